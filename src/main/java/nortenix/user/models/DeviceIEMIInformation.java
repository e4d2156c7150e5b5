/*
 * Describes one device identified by its IEMI field: model details, device data, activation
 * location, warranty state, key dates and a blocked flag, all mapped from JSON with Gson. It is
 * also Parcelable. The parcel layout writes the strings and the warranty id first, then the three
 * dates as serialized objects, the blocked byte, the nested details parcelable, and finally the
 * device as a serialized object.
 */
package nortenix.user.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DeviceIEMIInformation implements Parcelable {
    @SerializedName("Details")
    public  DeviceCategoryData details;

    @SerializedName("Device")
    public  DeviceData device;

    @SerializedName("IEMI")
    public  String IEMI;

    @SerializedName("ActivationLat")
    public  String activationLat;

    @SerializedName("ActivationLng")
    public  String activationLng;

    @SerializedName("ActivationCellId")
    public  String activationCellId;

    @SerializedName("WarrantyStatus")
    public  String warrantyStatus;

    @SerializedName("WarrantyStatusId")
    public int warrantyStatusId;

    @SerializedName("ActivationDate")
    public  Date activationDate;

    @SerializedName("WarrantyEndDate")
    public  Date warrantyEndDate;

    /**
     * Named serverCurrentDate here but read from the CurrentTime key.
     */
    @SerializedName("CurrentTime")
    public  Date serverCurrentDate;

    @SerializedName("IsBlocked")
    public boolean isBlocked;

    public DeviceIEMIInformation() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, since a parcel is positional; a date
     * written as null comes back as null.
     */
    public DeviceIEMIInformation(Parcel in) {
        IEMI = in.readString();
        activationLat = in.readString();
        activationLng = in.readString();
        activationCellId = in.readString();
        warrantyStatus = in.readString();
        warrantyStatusId = in.readInt();
        activationDate = (Date) in.readSerializable();
        warrantyEndDate = (Date) in.readSerializable();
        serverCurrentDate = (Date) in.readSerializable();
        isBlocked = in.readByte() != 0;
        // The class loader of DeviceCategoryData lets the nested parcelable's CREATOR be found.
        details = in.readParcelable(DeviceCategoryData.class.getClassLoader());
        device = (DeviceData) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(IEMI);
        dest.writeString(activationLat);
        dest.writeString(activationLng);
        dest.writeString(activationCellId);
        dest.writeString(warrantyStatus);
        dest.writeInt(warrantyStatusId);
        dest.writeSerializable(activationDate);
        dest.writeSerializable(warrantyEndDate);
        dest.writeSerializable(serverCurrentDate);
        dest.writeByte((byte) (isBlocked ? 1 : 0));
        dest.writeParcelable(details, flags);
        // details goes through its own writeToParcel, while the device and the dates are written
        // through Java serialization.
        dest.writeSerializable(device);
    }

    public static final Creator<DeviceIEMIInformation> CREATOR = new Creator<DeviceIEMIInformation>() {
        @Override
        public DeviceIEMIInformation createFromParcel(Parcel in) {
            return new DeviceIEMIInformation(in);
        }

        @Override
        public DeviceIEMIInformation[] newArray(int size) {
            return new DeviceIEMIInformation[size];
        }
    };
}
