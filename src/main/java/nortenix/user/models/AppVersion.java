/*
 * Gson model of a version string and a link, plus the inherited Result fields.
 */
package nortenix.user.models;

import com.google.gson.annotations.SerializedName;

public class AppVersion extends Result{
    @SerializedName("Version")
    public String version;

    @SerializedName("Url")
    public String url;
}
