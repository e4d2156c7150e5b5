/*
 * Read-only model of one liquidation reply built by Gson from the response JSON. No setters exist,
 * so values come only from deserialization. The int ids fall back to 0 and the Strings to null
 * when their keys are missing.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiquidationResult extends Result {
    @Expose
    @SerializedName("Id")
    private int Id;
    @Expose
    @SerializedName("BundleId")
    private int BundleId;
    @Expose
    @SerializedName("Bundle")
    private String Bundle;
    @Expose
    @SerializedName("RequestDate")
    private String RequestDate;
    @Expose
    @SerializedName("ReplyingDate")
    private String ReplyingDate;
    @Expose
    @SerializedName("ReplyingMessage")
    private String ReplyingMessage;
    /**
     * Status is kept as the raw String from the reply. Nothing here parses or maps it.
     */
    @Expose
    @SerializedName("Status")
    private String Status;

    public int getId() {
        return Id;
    }

    public int getBundleId() {
        return BundleId;
    }

    public String getBundle() {
        return Bundle;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public String getReplyingDate() {
        return ReplyingDate;
    }

    public String getReplyingMessage() {
        return ReplyingMessage;
    }

    public String getStatus() {
        return Status;
    }
}
