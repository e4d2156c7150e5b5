/*
 * Promoter details nested inside a profile: code, points balance, counts and the promoted items.
 * Gson sets the fields, and only Code has a setter, so the balance, counts and list change only by
 * deserialization.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Promoter {

    @Expose
    @SerializedName("Code")
    private String Code;

    @Expose
    @SerializedName("PointsBalance")
    private int PointsBalance;


    public int getPromotedDevicesCount() {
        return PromotedDevicesCount;
    }

    @Expose
    @SerializedName("PromotedDevicesCount")
    private int PromotedDevicesCount;

    public int getPointsBalance() {
        return PointsBalance;
    }

    public int getSuccessfulLiquidationsCount() {
        return SuccessfulLiquidationsCount;
    }

    @Expose
    @SerializedName("SuccessfulLiquidationsCount")
    private int SuccessfulLiquidationsCount;

    /**
     * Filled from the "PromotedItems" key. The field is named Items, as is its getter.
     */
    @Expose
    @SerializedName("PromotedItems")
    private ArrayList<PromoterItem> Items;

    public ArrayList<PromoterItem> getItems() {
        return Items;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
