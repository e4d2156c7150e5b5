package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceData {

    @Expose
    @SerializedName("Name")
    public String name;
    @Expose
    @SerializedName("Model")
    public String model;
}
