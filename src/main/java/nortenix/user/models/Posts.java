/*
 * Result reply whose "Items" array Gson maps to PostResult entries. The list is null when the key
 * is absent.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Posts extends Result {

    @Expose
    @SerializedName("Items")
    public List<PostResult> items;

    public List<PostResult> getItems() {
        return items;
    }

    public void setItems(List<PostResult> items) {
        this.items = items;
    }
}
