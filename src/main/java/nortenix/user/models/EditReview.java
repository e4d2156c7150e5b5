/*
 * Builds the request body for changing a review: ReviewId picks the review, with the new Comment
 * and a float Rating.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditReview {

    @Expose
    @SerializedName("ReviewId")
    public int reviewId;
    @Expose
    @SerializedName("Comment")
    public String comment;
    @Expose
    @SerializedName("Rating")
    public float rating;
}
