/*
 * Profile reply for a user: name, images, mobile number, promoter status and job description,
 * join-request flag, plus nested Warranty and Promoter objects. Gson fills the private fields, and
 * the setters let callers build or edit a profile locally. The two boolean flags are primitives,
 * so a missing key reads as false. The two object fields are null when their keys are absent.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileInfo extends Result {
    @Expose
    @SerializedName("Id")
    private String Id;
    @Expose
    @SerializedName("FirstName")
    private String FirstName;
    @Expose
    @SerializedName("LastName")
    private String LastName;
    @Expose
    @SerializedName("Image")
    private String Image;
    @Expose
    @SerializedName("MobileNumber")
    private String MobileNumber;
    @Expose
    @SerializedName("AdPhoto")
    private String AdPhoto;
    /**
     * The flag comes from "IsPromoter" and has no link to the nested Promoter object. One can be
     * true while the other is null.
     */
    @Expose
    @SerializedName("IsPromoter")
    private boolean IsPromoter;

    @Expose
    @SerializedName("PromoterJobDescription")
    private String PromoterJobDescription;

    @Expose
    @SerializedName("HasSentPromoterJoinRequest")
    private boolean HasSentPromoterJoinRequest;

    @Expose
    @SerializedName("Warranty")
    private WarrantyResult Warranty;
    @Expose
    @SerializedName("Promoter")
    private Promoter Promoter;

    public String getPromoterJobDescription() {
        return PromoterJobDescription;
    }

    public void setPromoterJobDescription(String promoterJobDescription) {
        PromoterJobDescription = promoterJobDescription;
    }

    public boolean isHasSentPromoterJoinRequest() {
        return HasSentPromoterJoinRequest;
    }

    public void setHasSentPromoterJoinRequest(boolean hasSentPromoterJoinRequest) {
        HasSentPromoterJoinRequest = hasSentPromoterJoinRequest;
    }

    public String getId() {
        return Id;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }


    public String getImage() {
        return Image;
    }


    public String getMobileNumber() {
        return MobileNumber;
    }

    public String getAdPhoto() {
        return AdPhoto;
    }


    /**
     * Returns only the flag. Promoter details come from getPromoter, which may be null even when
     * this is true.
     */
    public boolean isPromoter() {
        return IsPromoter;
    }

    public WarrantyResult getWarranty() {
        return Warranty;
    }

    public Promoter getPromoter() {
        return Promoter;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public void setAdPhoto(String adPhoto) {
        AdPhoto = adPhoto;
    }

    /**
     * Overloaded with setPromoter(Promoter). A boolean argument sets the flag, and an object
     * argument sets the nested details. A literal null can't convert to boolean, so
     * setPromoter(null) always picks the Promoter overload and clears the details.
     */
    public void setPromoter(boolean promoter) {
        IsPromoter = promoter;
    }

    public void setWarranty(WarrantyResult warranty) {
        Warranty = warranty;
    }

    /**
     * Replaces only the nested object. IsPromoter keeps whatever value it had.
     */
    public void setPromoter(Promoter promoter) {
        Promoter = promoter;
    }
}
