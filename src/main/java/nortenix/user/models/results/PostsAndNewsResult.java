/*
 * Extends Result with one NewsResult under the key News and one PostResult under the key Post;
 * each is null if absent.
 */
package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nortenix.user.models.PostResult;
import nortenix.user.models.Result;

public class PostsAndNewsResult  extends Result{




    @SerializedName("News")
    @Expose
    public NewsResult news ;

    @SerializedName("Post")
    @Expose
    public PostResult post ;


}
