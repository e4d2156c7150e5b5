package nortenix.user.models.payload;

public class PostRegisterAccountPayload {


    /**
     * FirstName : string
     * LastName : string
     * MobileNumber : string
     * Email : string
     * Username : string
     * Password : string
     * ConfirmPassword : string
     * IsPromoter : true
     * IsMale : true
     * IDFrontImage : string
     * IDBackImage : string
     */

    public String FirstName;
    public String LastName;
    public String MobileNumber;
    public String Email;
    public String Username;
    public String Password;
    public String ConfirmPassword;
    public boolean IsPromoter;
    public boolean IsMale;
    public String IDFrontImage;
    public String IDBackImage;

}
