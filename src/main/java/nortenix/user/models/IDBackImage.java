/*
 * Gson model of the back image of an ID, with a full and a semi URL read from FullUrl and SemiUrl
 * and changeable through setters.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IDBackImage {
    @SerializedName("FullUrl")
    @Expose
    private String fullUrl;
    @SerializedName("SemiUrl")
    @Expose
    private String semiUrl;

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getSemiUrl() {
        return semiUrl;
    }

    public void setSemiUrl(String semiUrl) {
        this.semiUrl = semiUrl;
    }

}
