/*
 * Holds a warranty status, starting and ending dates kept as raw strings, and a whole number of
 * remaining months.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarrantyResult {


    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("StartingDate")
    @Expose
    public String startingDate;
    @SerializedName("EndingDate")
    @Expose
    public String endingDate;
    @SerializedName("RemainingMonths")
    @Expose
    public int RemainingMonths;
}
