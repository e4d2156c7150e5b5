/*
 * Extends Result with one public Email string that Gson matches to the key Email.
 */
package nortenix.user.models.results;

import nortenix.user.models.Result;

public class GetUserInfoResult extends Result {


    public String Email;


}
