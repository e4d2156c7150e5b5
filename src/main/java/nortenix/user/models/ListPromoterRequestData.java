/*
 * Result reply carrying a single PromoterRequestData under the key "Item".
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListPromoterRequestData extends Result {


    @Expose
    @SerializedName("Item")
    public PromoterRequestData item;

    public PromoterRequestData getItem() {
        return item;
    }

    public void setItem(PromoterRequestData item) {
        this.item = item;
    }
}
