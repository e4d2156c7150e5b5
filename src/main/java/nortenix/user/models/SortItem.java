/*
 * One sort option: a resStr number and a selected flag, both boxed and stored unchanged.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SortItem {

    @Expose
    @SerializedName("ResStr")
    public Integer resStr;

    @Expose
    @SerializedName("selected")
    public Boolean selected;

    /**
     * Stores both arguments as passed; null is kept as null.
     */
    public SortItem(Integer resStr, Boolean selected) {
        this.resStr = resStr;
        this.selected = selected;
    }
}
