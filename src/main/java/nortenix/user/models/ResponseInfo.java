/*
 * Holds the "ResponseMessages" strings from a reply, not marked with @Expose.
 */
package nortenix.user.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseInfo {

    @SerializedName("ResponseMessages")
    public List<String> responseMessages;
}
