/*
 * Extends Result with warranty fields that Gson reads by their capitalised keys: a status and
 * three dates kept as raw strings, plus the remaining months.
 */
package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nortenix.user.models.Result;

public class CheckWarrantyResponse  extends Result{


        @SerializedName("Status")
        @Expose
        public String status;
        @SerializedName("StartingDate")
        @Expose
        public String startingDate;
        @SerializedName("EndingDate")
        @Expose
        public String endingDate;
        @SerializedName("ExpiryDate")
        @Expose
        public String expiryDate;
        /**
         * This is a primitive int, so a response without RemainingMonths leaves it at 0 rather
         * than null.
         */
        @SerializedName("RemainingMonths")
        @Expose
        public int RemainingMonths;

        /**
         * Only status and expiry date have getters; read the other fields directly.
         */
        public String getStatus() {
            return status;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

}
