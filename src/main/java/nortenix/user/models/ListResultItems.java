/*
 * Wraps a plain list of ItemResult read from Items, with Result's IsOk flag and Message.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResultItems extends Result {

    @Expose
    @SerializedName("Items")
    private List<ItemResult> items;

    public List<ItemResult> getItems() {
        return items;
    }
}
