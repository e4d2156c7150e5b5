/*
 * Models one category: Id, Name and a public list of Providers read from Items. It also keeps a
 * local clicked flag that Gson never touches.
 */
package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import nortenix.user.models.Providers;

public class Category {

    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Items")
    public List<Providers> items;
    /**
     * transient keeps Gson from reading or writing isClicked, so it only holds state in memory and
     * starts false after parsing.
     */
    public transient boolean isClicked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
