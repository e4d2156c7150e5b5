/*
 * Models one selectable reason as an Id and a Name in public fields.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemReason {

    @Expose
    @SerializedName("Id")
    public int id;
    @Expose
    @SerializedName("Name")
    public String name;
}
