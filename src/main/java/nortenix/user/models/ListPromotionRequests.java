/*
 * Result reply whose "Items" array Gson maps to PromotionRequestResult entries. The list is null
 * when the key is missing.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListPromotionRequests extends Result {

    @Expose
    @SerializedName("Items")
    public List<PromotionRequestResult> items;

    public List<PromotionRequestResult> getItems() {
        return items;
    }

    public void setItems(List<PromotionRequestResult> items) {
        this.items = items;
    }
}
