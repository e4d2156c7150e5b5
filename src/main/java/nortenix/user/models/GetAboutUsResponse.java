/*
 * Gives the about-us text from the key Content, with Result's IsOk flag and Message.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAboutUsResponse extends Result {

    @Expose
    @SerializedName("Content")
    private String content;

    public String getContent() {
        return content;
    }
}
