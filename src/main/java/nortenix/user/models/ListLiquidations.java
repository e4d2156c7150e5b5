/*
 * Result reply whose "Items" array Gson turns into ListLiquidation entries.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListLiquidations extends Result {

    @Expose
    @SerializedName("Items")
    public List<ListLiquidation> items;
}
