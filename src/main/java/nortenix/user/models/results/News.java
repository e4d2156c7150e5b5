/*
 * Extends Result with a list of PostResult objects read from the JSON key Items, which can be
 * reached directly or through getItems and setItems.
 */
package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import nortenix.user.models.PostResult;
import nortenix.user.models.Result;

public class News extends Result {



    @SerializedName("Items")
    @Expose
   public  List<PostResult> items ;

    public List<PostResult> getItems() {
        return items;
    }

    public void setItems(List<PostResult> items) {
        this.items = items;
    }
}
