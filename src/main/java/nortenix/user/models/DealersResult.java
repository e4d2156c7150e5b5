/*
 * Wraps the dealer list that Gson reads from Items, with Result's IsOk flag and Message; the list
 * stays null if the key is absent.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealersResult extends Result {

    @Expose
    @SerializedName("Items")
    private List<Dealer> dealerList;

    public List<Dealer> getDealerList() {
        return dealerList;
    }
}
