/*
 * Plain review model built in code through its constructor and edited through setters. It holds
 * the buyer's name, id, image, comment, date, rate, like and dislike counts, and the current
 * user's like and dislike flags. It carries no Gson annotations, so any JSON mapping uses the
 * field names as keys. getFullname is the one derived value. The rest of the accessors are direct
 * reads and writes.
 */
package nortenix.user.models;

public class Review {
    private String ReviewId;
    private String BuyerFirstName;
    private String BuyerLastName;
    private String BuyerId;
    private String ReviewComment;
    private String ReviewDate;
    private String ReviewRate;
    private int LikeCount;
    private int DisLikeCount;
    /**
     * Not set by the constructor, so both flags start false until setLiked or setDisliked runs.
     * Nothing here keeps them from both being true.
     */
    private boolean IsLiked;
    private boolean IsDisliked;

    public String getBuyerImage() {
        return BuyerImage;
    }

    public void setBuyerImage(String buyerImage) {
        BuyerImage = buyerImage;
    }

    /**
     * Also left out of the constructor, so it is null until setBuyerImage is called.
     */
    private String BuyerImage;

    /**
     * Fills the nine text and count fields. The image and the two flags keep their Java defaults.
     */
    public Review(String reviewId, String buyerFirstName, String buyerLastName, String buyerId, String reviewComment
            , String reviewDate, String reviewRate, int likeCount, int disLikeCount) {
        ReviewId = reviewId;
        BuyerFirstName = buyerFirstName;
        BuyerLastName = buyerLastName;
        BuyerId = buyerId;
        ReviewComment = reviewComment;
        ReviewDate = reviewDate;
        ReviewRate = reviewRate;
        LikeCount = likeCount;
        DisLikeCount = disLikeCount;
    }

    public String getReviewId() {
        return ReviewId;
    }

    public void setReviewId(String reviewId) {
        ReviewId = reviewId;
    }

    public String getBuyerFirstName() {
        return BuyerFirstName;
    }


    /**
     * Joins the first and last names with one space. Java string concatenation turns a null part
     * into the text "null", so first "First" with a null last name gives "First null".
     */
    public String getFullname() {
        return BuyerFirstName + " " + BuyerLastName;
    }

    public void setBuyerFirstName(String buyerFirstName) {
        BuyerFirstName = buyerFirstName;
    }

    public String getBuyerLastName() {
        return BuyerLastName;
    }

    public void setBuyerLastName(String buyerLastName) {
        BuyerLastName = buyerLastName;
    }

    public String getBuyerId() {
        return BuyerId;
    }

    public void setBuyerId(String buyerId) {
        BuyerId = buyerId;
    }

    public String getReviewComment() {
        return ReviewComment;
    }

    public void setReviewComment(String reviewComment) {
        ReviewComment = reviewComment;
    }

    public String getReviewDate() {
        return ReviewDate;
    }

    public void setReviewDate(String reviewDate) {
        ReviewDate = reviewDate;
    }

    public String getReviewRate() {
        return ReviewRate;
    }

    public void setReviewRate(String reviewRate) {
        ReviewRate = reviewRate;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public int getDisLikeCount() {
        return DisLikeCount;
    }

    public void setDisLikeCount(int disLikeCount) {
        DisLikeCount = disLikeCount;
    }


    public boolean isDisliked() {
        return IsDisliked;
    }

    public void setDisliked(boolean disliked) {
        IsDisliked = disliked;
    }
    public boolean isLiked() {
        return IsLiked;
    }

    public void setLiked(boolean liked) {
        IsLiked = liked;
    }
}
