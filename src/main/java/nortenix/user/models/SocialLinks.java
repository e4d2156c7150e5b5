/*
 * Gives the links to the social profiles, each read from its own key, with Result's IsOk and
 * Message. Any link whose key is absent stays null.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialLinks extends Result {

    @Expose
    @SerializedName("FacebookLink")
    private String facebookLink;
    @Expose
    @SerializedName("InstagramLink")
    private String instagramLink;
    /**
     * This key is WhatsApp, with no Link suffix like the others, so the name must stay exactly as
     * the JSON sends it.
     */
    @Expose
    @SerializedName("WhatsApp")
    private String whatsApp;
    @Expose
    @SerializedName("TelegramLink")
    private String telegramLink;
    @Expose
    @SerializedName("YoutubeLink")
    private String youtubeLink;

    public String getFacebookLink() {
        return facebookLink;
    }

    public String getInstagramLink() {
        return instagramLink;
    }

    public String getWhatsApp() {
        return whatsApp;
    }

    public String getTelegramLink() {
        return telegramLink;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }
}
