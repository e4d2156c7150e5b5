/*
 * Wraps the list of ItemReason read from Items in a public field, with Result's IsOk flag and
 * Message.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReasonResponse extends Result {

    @Expose
    @SerializedName("Items")
    public List<ItemReason> items;
}
