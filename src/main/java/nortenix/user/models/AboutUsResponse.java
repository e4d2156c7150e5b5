/*
 * Holds the about-us contact data that Gson parses from a server reply, which also carries the
 * Result fields; the SerializedName keys map capitalised JSON names such as SocialLinkFacebook
 * onto the fields.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUsResponse extends Result {
    @SerializedName("Email")
    @Expose
    String email;
    @SerializedName("Description")
    @Expose
    String description;
    @SerializedName("MobileNumber")
    @Expose
    String mobileNumber;
    @SerializedName("SocialLinkFacebook")
    @Expose
    String socialLinkFacebook;
    @SerializedName("SocialLinkInstagram")
    @Expose
    String socialLinkInstagram;
    @SerializedName("SocialLinkTwitter")
    @Expose
    String socialLinkTwitter;

    /**
     * Only getters exist, so the values stay as parsed, and a key absent from the JSON leaves its
     * field null.
     */
    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSocialLinkFacebook() {
        return socialLinkFacebook;
    }

    public String getSocialLinkInstagram() {
        return socialLinkInstagram;
    }

    public String getSocialLinkTwitter() {
        return socialLinkTwitter;
    }
}
