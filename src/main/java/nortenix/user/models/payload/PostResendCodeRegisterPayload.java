/*
 * Payload holding one public UserId string.
 */
package nortenix.user.models.payload;

public class PostResendCodeRegisterPayload {


    /**
     * UserId : string
     */

    public String UserId;

}
