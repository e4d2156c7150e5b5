/*
 * Holds the common part of the responses that extend it: IsOk tells success and Message carries
 * the server's text. Both fields are public and also have getters.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @Expose
    @SerializedName("IsOk")
    public boolean isOk;
    @Expose
    @SerializedName("Message")
    public Message message;

    public boolean isOk() {
        return isOk;
    }

    public Message getMessage() {
        return message;
    }
}
