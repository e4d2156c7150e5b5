/*
 * One liquidation entry in a list reply, exposed as public fields that Gson fills. The numeric
 * fields default to 0 when their keys are missing.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListLiquidation extends Result {


    @Expose
    @SerializedName("Id")
    public int id;

    /**
     * Status and StatusText come in as separate keys and are stored independently. Nothing here
     * derives one from the other.
     */
    @Expose
    @SerializedName("StatusText")
    public String statusText;


    @Expose
    @SerializedName("Status")
    public String status;

    @Expose
    @SerializedName("BundleId")
    public int bundleId;

    @Expose
    @SerializedName("BundleName")
    public String bundleName;

    @Expose
    @SerializedName("BundleImage")
    public String bundleImage;

    @Expose
    @SerializedName("PointsAmount")
    public int pointsAmount;

    @Expose
    @SerializedName("Date")
    public String date;
}
