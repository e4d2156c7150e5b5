/*
 * Wraps a titled listing: its Id, a Title and an Items list of ItemResult, plus Result's IsOk and
 * Message. The list stays null if Items is absent.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemsListingResult extends Result {

    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Items")
    private List<ItemResult> items;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ItemResult> getItems() {
        return items;
    }

    /**
     * Replaces the whole list, so code can swap in another list after Gson has parsed the
     * response.
     */
    public void setItems(List<ItemResult> items) {
        this.items = items;
    }
}
