/*
 * Wraps the banner list that Gson reads from the key Items, with Result's IsOk flag and Message;
 * the list stays null if the key is absent.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerListResponse extends Result {

    @Expose
    @SerializedName("Items")
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }
}
