/*
 * Models one banner, holding the image URL Gson reads from the JSON key ImageUrl.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {

    @Expose
    @SerializedName("ImageUrl")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
