/*
 * Builds the request body for a new review: ItemId picks the item, with a Comment and a float
 * Rating.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostReview {

    @Expose
    @SerializedName("ItemId")
    public int itemId;
    @Expose
    @SerializedName("Comment")
    public String comment;
    @Expose
    @SerializedName("Rating")
    public float rating;
}
