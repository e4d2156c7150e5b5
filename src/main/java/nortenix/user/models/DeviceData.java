/*
 * Models a device's Name and Model in public fields; it implements Serializable so it can be
 * stored in a Bundle or Intent as a Serializable.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceData implements Serializable {

    @Expose
    @SerializedName("Name")
    public String name;
    @Expose
    @SerializedName("Model")
    public String model;
}
