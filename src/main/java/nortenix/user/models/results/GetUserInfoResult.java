package nortenix.user.models.results;

public class GetUserInfoResult {


    public String Email;


}
