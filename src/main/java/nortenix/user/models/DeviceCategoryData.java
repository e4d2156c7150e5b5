/*
 * Carries one device's specification sheet, parsed from JSON by the SerializedName keys and passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the same fields in the same order, because a parcel holds values by position, not by name.
 */
package nortenix.user.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeviceCategoryData implements Parcelable {
    @SerializedName("Id")
    public String id;
    @SerializedName("Name")
    public String name;
    @SerializedName("ImageURL")
    public String imageURL;
    @SerializedName("Screen")
    public String screen;
    @SerializedName("CPU")
    public String cpu;
    @SerializedName("RearCamera")
    public String rearCamera;
    @SerializedName("FrontCamera")
    public String frontCamera;
    @SerializedName("RAM")
    public String ram;
    @SerializedName("ROM")
    public String rom;
    @SerializedName("ThreeG")
    public boolean threeG;
    @SerializedName("FourG")
    public boolean fourG;
    @SerializedName("Fingerprint")
    public boolean fingerprint;
    @SerializedName("OSAndroid")
    public String osAndroid;
    @SerializedName("Battery")
    public String battery;
    @SerializedName("SIMCard")
    public String simCard;

    /**
     * Gson uses this constructor, then fills the fields reflectively.
     */
    public DeviceCategoryData() {
    }

    /**
     * Rebuilds the object in write order, id through simCard; a new field must sit at the same
     * position in both methods, or every later field reads the wrong value.
     */
    protected DeviceCategoryData(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageURL = in.readString();
        screen = in.readString();
        cpu = in.readString();
        rearCamera = in.readString();
        frontCamera = in.readString();
        ram = in.readString();
        rom = in.readString();
        // The three flags travel as single bytes, 1 for true and 0 for false, and on reading any
        // nonzero byte counts as true.
        threeG = in.readByte() != 0;
        fourG = in.readByte() != 0;
        fingerprint = in.readByte() != 0;
        osAndroid = in.readString();
        battery = in.readString();
        simCard = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageURL);
        dest.writeString(screen);
        dest.writeString(cpu);
        dest.writeString(rearCamera);
        dest.writeString(frontCamera);
        dest.writeString(ram);
        dest.writeString(rom);
        dest.writeByte((byte) (threeG ? 1 : 0));
        dest.writeByte((byte) (fourG ? 1 : 0));
        dest.writeByte((byte) (fingerprint ? 1 : 0));
        dest.writeString(osAndroid);
        dest.writeString(battery);
        dest.writeString(simCard);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Lets Android recreate instances, and arrays of them, from a parcel.
     */
    public static final Creator<DeviceCategoryData> CREATOR = new Creator<DeviceCategoryData>() {
        @Override
        public DeviceCategoryData createFromParcel(Parcel in) {
            return new DeviceCategoryData(in);
        }

        @Override
        public DeviceCategoryData[] newArray(int size) {
            return new DeviceCategoryData[size];
        }
    };
}
