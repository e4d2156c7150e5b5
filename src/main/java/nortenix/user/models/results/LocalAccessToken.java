/*
 * Models a token response: access token, token type, expiry and the issue and expiry times, all as
 * strings, plus a nested Profile object. Each field has a getter, and profile is also public.
 */
package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nortenix.user.models.ProfileInfo;

public class LocalAccessToken {

    @Expose
    @SerializedName("access_token")
    private String access_token;
    @Expose
    @SerializedName("token_type")
    private String token_type;
    @Expose
    @SerializedName("expires_in")
    private String expires_in;
    /**
     * The dotted keys .issued and .expires can only reach Java fields through SerializedName.
     */
    @Expose
    @SerializedName(".issued")
    private String issued;
    @Expose
    @SerializedName(".expires")
    private String expires;
    /**
     * Gson parses the nested Profile object through ProfileInfo; it stays null if the key is
     * absent.
     */
    @Expose
    @SerializedName("Profile")
    public ProfileInfo profile;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getIssued() {
        return issued;
    }

    public String getExpires() {
        return expires;
    }

    public ProfileInfo getProfile() {
        return profile;
    }
}
