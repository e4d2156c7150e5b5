/*
 * Request body with a client name and mobile number, sent under the field names.
 */
package nortenix.user.models;

public class PromotionRequestModel {

    public String ClientName;

    public  String MobileNumber;
}
