/*
 * Names the user whose favorites are wanted, sent as UserId; like Client's Id, it is a String.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavoritesItemsFilter {

    @Expose
    @SerializedName("UserId")
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
