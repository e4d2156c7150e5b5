/*
 * Models a server message whose text Gson reads from the key Result, not Message; content is
 * public and getContent also returns it.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {

    @Expose
    @SerializedName("Result")
    public String content;

    public String getContent() {
        return content;
    }
}
