/*
 * Models a showroom with Name, City and IsExist, in public fields named like their JSON keys.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Showrooms {

    @Expose
    @SerializedName("Name")
    public String Name;
    @Expose
    @SerializedName("City")
    public String City;
    @Expose
    @SerializedName("IsExist")
    public boolean IsExist;
}
