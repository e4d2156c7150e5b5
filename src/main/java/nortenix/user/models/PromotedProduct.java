/*
 * One promoted product in a sales reply. It has public fields that Gson fills.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromotedProduct extends Result {
    @Expose
    @SerializedName("ItemId")
    public int itemId;

    @Expose
    @SerializedName("Image")
    public String image;

    @Expose
    @SerializedName("Name")
    public String name;

    /**
     * Boxed, so a missing "Points" key leaves null here, while the int count fields fall back to
     * 0.
     */
    @Expose
    @SerializedName("Points")
    public Integer points;

    @Expose
    @SerializedName("SoldDate")
    public  String soldDate;

    @Expose
    @SerializedName("CountOfSoldProducts")
    public int countOfSoldProducts;
}
