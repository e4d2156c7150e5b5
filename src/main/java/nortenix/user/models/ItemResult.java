/*
 * Represents a catalogue item from the server, with each field mapped from a JSON key by Gson. It
 * holds the name, description, image, price, category, review count and rating, phone specs,
 * slider and highlight images, a gift, a post, related items, a dealer price and credit points.
 * Most members are plain accessors. Only getPrice computes its result, turning the stored price
 * text into a rounded number grouped by locale. It also implements Serializable.
 */
package nortenix.user.models;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ItemResult extends Result implements Serializable {
    @SerializedName("Id")
    @Expose
    Integer id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("CreateDate")
    @Expose
    private String createDate;
    @SerializedName("IsFavorite")
    @Expose
    private Boolean isFavorite;
    @SerializedName("Price")
    @Expose
    private String price;
    @SerializedName("Category")
    @Expose
    private CategoryResult category;

    @SerializedName("ReviewsCount")
    @Expose
    int reviewsCount;

    @SerializedName("Rating")
    @Expose
    int rating;

    @SerializedName("ReviewsDetails")
    @Expose
    private HashMap<String, String> reviewsDetails;
    @SerializedName("Camera")
    @Expose
    public String camera;
    @SerializedName("Ram")
    @Expose
    public String ram;
    @SerializedName("Screen")
    @Expose
    public String screen;
    @SerializedName("Battery")
    @Expose
    public String battery;
    @SerializedName("Specifications")
    @Expose
    public List<Detail> Specifications;
    /**
     * Slider and highlight images share the Image type but come from separate keys.
     */
    @SerializedName("SliderImages")
    @Expose
    List<Image> slider;
    @SerializedName("Highlights")
    @Expose
    List<Image> highlights;
    @SerializedName("Gift")
    @Expose
    private String gift;
    @SerializedName("Post")
    @Expose
    PostResult post;

    /**
     * Related items nest the same type, so a parsed item can hold further full items.
     */
    @SerializedName("RelatedBrands")
    @Expose
    private List<ItemResult> relatedBrands;
    @SerializedName("DealerPrice")
    @Expose
    private String DealerPrice;
    @SerializedName("CreditPoints")
    @Expose
    Integer CreditPoints;
    /**
     * Log tag for getPrice, set once in the constructor.
     */
    final String TAG;

    public ItemResult(){
        TAG = "itemResultDebug";
    }
    /**
     * The price text goes through BigDecimal, is rounded to a whole number with %.0f, parsed as a
     * long and grouped with the default locale's number format. For "1234.56" under a US English
     * locale, BigDecimal gives "1234.56", %.0f gives "1235", and the result is "1,235".
     */
    public String getPrice() {
        String formattedPrice,price = this.price;
        try {
            price = new BigDecimal(price).toString();
            price = String.format("%.0f", Double.valueOf(price));
            Long num = Long.parseLong(price);
            Log.i(TAG, "getPrice: * "+num);
            formattedPrice= NumberFormat.getNumberInstance(Locale.getDefault()).format(num);
            Log.i(TAG, "getPrice: ** "+formattedPrice);
            return formattedPrice;
        }catch (Exception e){
            e.printStackTrace();
            return "error";
        }
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public List<ItemResult> getRelatedBrands() {
        return relatedBrands;
    }

    public void setRelatedBrands(List<ItemResult> relatedBrands) {
        this.relatedBrands = relatedBrands;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Takes a primitive int, while getId returns the boxed Integer, which is null when the JSON
     * had no Id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }


    /**
     * Boxed, so it is null when IsFavorite was missing, and unboxing it directly would then throw.
     */
    public Boolean getFavorite() {
        return isFavorite;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }


    public CategoryResult getCategory() {
        return category;
    }

    public void setCategory(CategoryResult category) {
        this.category = category;
    }

    /**
     * Primitive, so a missing ReviewsCount or Rating key reads as 0 rather than null.
     */
    public int getReviewsCount() {
        return reviewsCount;
    }

    public void setReviewsCount(int reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this item.
     */
    public HashMap<String, String> getReviewsDetails() {
        return reviewsDetails;
    }

    public void setReviewsDetails(HashMap<String, String> reviewsDetails) {
        this.reviewsDetails = reviewsDetails;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public List<Detail> getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(List<Detail> specifications) {
        Specifications = specifications;
    }

    public List<Image> getSlider() {
        return slider;
    }

    public void setSlider(List<Image> slider) {
        this.slider = slider;
    }

    public List<Image> getHighlights() {
        return highlights;
    }

    public void setHighlights(List<Image> highlights) {
        this.highlights = highlights;
    }

    public String getTAG() {
        return TAG;
    }

    public PostResult getPost() {
        return post;
    }

    public void setPost(PostResult post) {
        this.post = post;
    }


    /**
     * Kept as raw text; unlike getPrice, no formatting is applied.
     */
    public String getDealerPrice() {
        return DealerPrice;
    }

    public void setDealerPrice(String dealerPrice) {
        DealerPrice = dealerPrice;
    }

    /**
     * Boxed, so it is null when CreditPoints was absent from the JSON.
     */
    public Integer getCreditPoints() {
        return CreditPoints;
    }

    public void setCreditPoints(Integer creditPoints) {
        CreditPoints = creditPoints;
    }
}
