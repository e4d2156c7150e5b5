/*
 * Provider entry from a reply, plus a local isClicked flag for selection state.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Providers extends Result {

    @Expose
    @SerializedName("ProviderId")
    public int providerId;

    @Expose
    @SerializedName("ProviderImage")
    public String providerImage;

    @Expose
    @SerializedName("Id")
    public int id;

    /**
     * Not exposed and starts false. A Gson set to use only exposed fields ignores it.
     */
    public boolean isClicked=false;
}
