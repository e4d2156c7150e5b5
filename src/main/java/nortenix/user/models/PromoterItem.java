/*
 * One promoted item inside a Promoter, with id, name, image, promoted date and points value. Only
 * Gson fills it, since there are no setters. The two int fields read as 0 when their keys are
 * missing.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoterItem {

    @Expose
    @SerializedName("Id")
    private int Id;

    @Expose
    @SerializedName("Name")
    private String Name;

    @Expose
    @SerializedName("Image")
    private String Image;

    @Expose
    @SerializedName("PromotedDate")
    private String PromotedDate;

    @Expose
    @SerializedName("PointsValue")
    private int PointsValue;

    public int getId() {
        return Id;
    }
    public String getName() {
        return Name;
    }

    public String getImage() {
        return Image;
    }

    public String getPromotedDate() {
        return PromotedDate;
    }

    public int getPointsValue() {
        return PointsValue;
    }
}
