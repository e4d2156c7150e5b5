package nortenix.user.models.results;

public class PostLogOutResult {
}
