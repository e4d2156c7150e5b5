/*
 * Builds the request body for one page of an item's reviews: the ItemId, the Page and the
 * PageLength.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemReviewsRequest {

    @Expose
    @SerializedName("ItemId")
    public int itemId;
    @Expose
    @SerializedName("Page")
    public int page;
    @Expose
    @SerializedName("PageLength")
    public int pageLength;
}
