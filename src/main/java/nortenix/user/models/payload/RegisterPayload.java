/*
 * Payload of registration fields: names, mobile number, password with its confirmation, a promoter
 * flag, and two ID image strings.
 */
package nortenix.user.models.payload;

public class RegisterPayload {
    public String FirstName;
    public String LastName;
    public String MobileNumber;
    public String Password;
    public String ConfirmPassword;
    public boolean IsPromoter;
    public String IDFrontImage;
    public String IDBackImage;
}
