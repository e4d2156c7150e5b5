/*
 * Gson model of one news entry, filled from JSON whose keys are the capitalised names in
 * @SerializedName. Every field carries @Expose, so it is still read when Gson is set to skip
 * unmarked fields. There are only getters, so values come from parsing alone.
 */
package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsResult {

    /**
     * Numeric fields are boxed Integer, so a key that is missing or sent as null reads back as
     * null rather than 0, and unboxing getId, getTarget or getItemId into an int would then throw.
     */
    @Expose
    @SerializedName("Id")
    private Integer id;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Desc")
    private String desc;
    @Expose
    @SerializedName("CoverImage")
    private String coverImage;
    @Expose
    @SerializedName("ProviderName")
    private String providerName;
    @Expose
    @SerializedName("ProviderLogo")
    private String providerLogo;
    @Expose
    @SerializedName("Url")
    private String url;
    @Expose
    @SerializedName("Target")
    private Integer target;
    @Expose
    @SerializedName("ItemId")
    private Integer itemId;
    @Expose
    @SerializedName("ItemName")
    private String itemName;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderLogo() {
        return providerLogo;
    }

    public String getUrl() {
        return url;
    }

    public Integer getTarget() {
        return target;
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }
}
