/*
 * Sends a Facebook login token under the JSON key Token.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacebookLoginModel {

    @Expose
    @SerializedName("Token")
    public String token;
}
