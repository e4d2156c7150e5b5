/*
 * Profile setup request body with IMEIs and name and phone fields.
 */
package nortenix.user.models;

public class SetUpProfilePayload {

    public String[] IMEIs;

    public String FirstName;
    public String LastName;
    public String PhoneNumber;
}
