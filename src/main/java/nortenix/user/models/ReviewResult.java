/*
 * Gives one review's Id, Comment and float Rating in public fields, with Result's IsOk and
 * Message.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewResult extends Result {

    @Expose
    @SerializedName("Id")
    public int id;
    @Expose
    @SerializedName("Comment")
    public String comment;
    @Expose
    @SerializedName("Rating")
    public float rating;
}
