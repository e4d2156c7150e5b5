/*
 * Gives a category's Id and Name in public fields, alongside Result's IsOk flag and Message.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryResult extends Result {

    @Expose
    @SerializedName("Id")
    public int id;
    @Expose
    @SerializedName("Name")
    public String name;
}
