/*
 * Extends Result with one LocalAccessToken that Gson reads from the JSON key Item; the field is
 * public and also has a getter and setter.
 */
package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nortenix.user.models.Result;

public class FacebookLoginResponse extends Result {


    @SerializedName("Item")
    @Expose
    public LocalAccessToken item;

    public LocalAccessToken getItem() {
        return item;
    }

    public void setItem(LocalAccessToken item) {
        this.item = item;
    }
}
