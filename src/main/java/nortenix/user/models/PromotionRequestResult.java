/*
 * One promotion request entry with client details, item, status and creation text.
 */
package nortenix.user.models;

public class PromotionRequestResult extends Result{

    /**
     * No annotations, so Gson matches keys to these field names exactly, e.g. "ClientName".
     */
    public Integer Id;

    public String ClientName;

    public String MobileNumber;

    public Integer ItemId;

    public Integer Status;

    public ItemResult Item;

    public  String StatusText;

    public String CreateData;


}
