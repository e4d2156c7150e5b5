/*
 * Models one notification: its Id, Title, Body and creation date.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationResult {

    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Body")
    private String body;
    /**
     * CreateDate stays the raw string sent; no date parsing happens here.
     */
    @Expose
    @SerializedName("CreateDate")
    private String createDate;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCreateDate() {
        return createDate;
    }
}
