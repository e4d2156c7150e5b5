/*
 * Result reply carrying a single PromoterRequestData under the key "Item", even though the field
 * and its accessors are named items.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListPromoterRequestData extends Result {


    @Expose
    @SerializedName("Item")
    public PromoterRequestData items;

    public PromoterRequestData getItems() {
        return items;
    }

    public void setItems(PromoterRequestData items) {
        this.items = items;
    }
}
