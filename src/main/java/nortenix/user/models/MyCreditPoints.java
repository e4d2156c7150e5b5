/*
 * Result reply holding the user's total credit points and the date of the last liquidation, kept
 * as a String.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyCreditPoints extends Result {


    @Expose
    @SerializedName("TotalCreditPoints")
    public int totalCreditPoints;
    @Expose
    @SerializedName("LastLiquidationDate")
    public String lastLiquidationDate;
}
