/*
 * Extends Result with one public UserId string that Gson reads from the key UserId.
 */
package nortenix.user.models.results;

import nortenix.user.models.Result;

public class PostRegisterAccount extends Result {


    public String UserId;

}
