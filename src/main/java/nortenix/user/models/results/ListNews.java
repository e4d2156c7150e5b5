/*
 * Extends Result with a public NewsResult list read from the key Items; if that key is absent, the
 * list stays null.
 */
package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import nortenix.user.models.Result;

public class ListNews extends Result {



    @SerializedName("Items")
    @Expose
    public List<NewsResult> items;

}
