/*
 * Models the signed-in user. It mixes token fields (access token, token type, expiry, issue and
 * expiry times, user name) with profile fields, promoter state, an ad photo, a nested warranty and
 * promoter, and a Message. The token and expiry values stay plain strings, as Gson reads them.
 * There are setters for every field except message, so a Client can be built or changed field by
 * field. Getters are offered only for some fields.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Client {

    @Expose
    @SerializedName("access_token")
    private String access_token;
    @Expose
    @SerializedName("token_type")
    private String tokenType;
    /**
     * expires_in is kept as a String, so any arithmetic on it needs parsing first.
     */
    @Expose
    @SerializedName("expires_in")
    private String expires_in;
    @Expose
    @SerializedName("userName")
    private String userName;
    /**
     * The keys .issued and .expires begin with a dot, which no Java field name can match, so
     * SerializedName is what maps them.
     */
    @Expose
    @SerializedName(".issued")
    private String issued;
    @Expose
    @SerializedName(".expires")
    private String expires;
    @Expose
    @SerializedName("Id")
    private String id;
    /**
     * FirstName, LastName, Image and MobileNumber are the same JSON keys EditProfilePayload
     * writes.
     */
    @Expose
    @SerializedName("FirstName")
    private String firstName;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    @Expose
    @SerializedName("Image")
    private String imageURL;
    @Expose
    @SerializedName("MobileNumber")
    private String phoneNumber;
    /**
     * When IsPromoter or HasSentPromoterJoinRequest is absent, the flag stays false.
     */
    @Expose
    @SerializedName("IsPromoter")
    private boolean isPromoter;
    @Expose
    @SerializedName("HasSentPromoterJoinRequest")
    private boolean hasSentPromoterJoinRequest;
    @Expose
    @SerializedName("AdPhoto")
    private String adPhoto;
    /**
     * Gson parses the Warranty and Promoter objects through their own classes; a missing key
     * leaves the field null.
     */
    @Expose
    @SerializedName("Warranty")
    private WarrantyResult warranty;
    @Expose
    @SerializedName("Promoter")
    private Promoter promoter;
    /**
     * Client does not extend Result, so this Message is its own field, not Result's.
     */
    @Expose
    @SerializedName("Message")
    private Message message;

    public String getAccess_token() {
        return access_token;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * The getter is named after the flag, not the field, so the setter for it is the boolean
     * overload setPromoter.
     */
    public boolean isPromoter() {
        return isPromoter;
    }

    public boolean isHasSentPromoterJoinRequest() {
        return hasSentPromoterJoinRequest;
    }

    public Promoter getPromoter() {
        return promoter;
    }

    public Message getMessage() {
        return message;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIssued(String issued) {
        this.issued = issued;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * One of two setPromoter overloads: this one sets the boolean flag and the Promoter one sets
     * the nested object. The argument type picks which one runs.
     */
    public void setPromoter(boolean isPromoter) {
        this.isPromoter = isPromoter;
    }

    public void setHasSentPromoterJoinRequest(boolean hasSentPromoterJoinRequest) {
        this.hasSentPromoterJoinRequest = hasSentPromoterJoinRequest;
    }

    public void setAdPhoto(String adPhoto) {
        this.adPhoto = adPhoto;
    }

    public void setWarranty(WarrantyResult warranty) {
        this.warranty = warranty;
    }

    public void setPromoter(Promoter promoter) {
        this.promoter = promoter;
    }
}
