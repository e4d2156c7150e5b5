/*
 * Result reply with one points value, set only by Gson because there is no setter.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Points extends Result {
    @Expose
    @SerializedName("Points")
    private int Points;

    public int getPoints() {
        return Points;
    }


}
