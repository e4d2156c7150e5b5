package nortenix.user.models.payload;

public class verifyAccountPayload {

    /**
     * Code : string
     * UserId : string
     */

    public String Code;
    public String UserId;

}
