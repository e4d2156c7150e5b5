/*
 * Payload holding two public strings, UserName and Scope.
 */
package nortenix.user.models.payload;

public class ForgetPasswordPayload {


    public String UserName;
    public String Scope;

}
