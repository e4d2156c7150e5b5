/*
 * Result reply whose "Items" array Gson maps into CategoryResult entries. The list stays null if
 * the key is absent.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResultCategories extends Result {

    @Expose
    @SerializedName("Items")
    public List<CategoryResult> items;

    public List<CategoryResult> getItems() {
        return items;
    }

    public void setItems(List<CategoryResult> items) {
        this.items = items;
    }
}
