/*
 * Result reply whose "Items" array Gson maps to PromotedProduct entries.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotedProducts extends Result {

    @Expose
    @SerializedName("Items")
    public List<PromotedProduct> items;
}
