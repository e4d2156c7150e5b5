/*
 * Result reply whose "Items" array Gson maps to ReviewResult entries. The list is null when the
 * key is absent.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResultReviews extends Result {

    @Expose
    @SerializedName("Items")
    public List<ReviewResult> items;

    public List<ReviewResult> getItems() {
        return items;
    }

    public void setItems(List<ReviewResult> items) {
        this.items = items;
    }
}
