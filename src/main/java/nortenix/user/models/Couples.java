package nortenix.user.models;

public class Couples {

}
