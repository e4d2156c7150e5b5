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
    public  Date activationEndDate;

    @SerializedName("CurrentTime")
    public  Date serverCurrentDate;

    @SerializedName("IsBlocked")
    public boolean isBlocked;

    public DeviceIEMIInformation() {
    }

    public DeviceIEMIInformation(Parcel in) {
        IEMI = in.readString();
        activationLat = in.readString();
        activationLng = in.readString();
        activationCellId = in.readString();
        warrantyStatus = in.readString();
        warrantyStatusId = in.readInt();
        activationDate = new Date(in.readLong());
        activationEndDate = new Date(in.readLong());
        serverCurrentDate = new Date(in.readLong());
        isBlocked = in.readByte() != 0;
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
        if (activationDate != null)
            dest.writeLong(activationDate.getTime());

        if (activationEndDate != null)
            dest.writeLong(activationEndDate.getTime());

        if (serverCurrentDate != null)
            dest.writeLong(serverCurrentDate.getTime());

        dest.writeByte((byte) (isBlocked ? 1 : 0));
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
