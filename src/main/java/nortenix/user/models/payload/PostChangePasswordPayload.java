package nortenix.user.models.payload;

public class PostChangePasswordPayload {


    /**
     * NewPassword : string
     * ConfirmPassword : string
     * OldPassword : string
     */

    public String NewPassword;
    public String ConfirmPassword;
    public String OldPassword;

}
