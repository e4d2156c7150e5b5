/*
 * Request body of IMEI strings with a location and a cell id; the array starts with one null slot.
 */
package nortenix.user.models;

import com.google.gson.annotations.SerializedName;

public class IEMIData {

    @SerializedName("IMEIs")
    public String[] IMEIs = new String[1];

    @SerializedName("Lat")
    public Double lat;

    @SerializedName("Lng")
    public Double lng;

    @SerializedName("CellId")
    public String cellId;
}
