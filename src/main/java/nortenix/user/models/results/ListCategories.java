/*
 * Wraps the Category list read from Items, kept in a public field that also has a getter, with
 * Result's IsOk and Message.
 */
package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import nortenix.user.models.Result;

public class ListCategories extends Result {

    @Expose
    @SerializedName("Items")
    public List<Category> items;

    public List<Category> getItems() {
        return items;
    }
}
