/*
 * One post (a product) as Gson fills it: product id, cover photo, price, name, points, provider
 * name and image, creation date, comment and last update date.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class PostResult extends Result {
    @Expose
    @SerializedName("ProductId")
    private Integer id;

    @Expose
    @SerializedName("CoverPhoto")
    private String cover;

    /**
     * Stored as a Double, but getPrice hands it out only as formatted text.
     */
    @Expose
    @SerializedName("Price")
    private Double price;
    @Expose
    @SerializedName("ProductName")
    private String ProductName;

    @Expose
    @SerializedName("Points")
    private Integer points;

    /**
     * Filled from the "ProviderName" key, although the field and its accessors use the word Brand.
     * BrandPhoto likewise reads "ProviderImage".
     */
    @Expose
    @SerializedName("ProviderName")
    private String BrandName;
    @Expose
    @SerializedName("ProviderImage")
    private String BrandPhoto;
    @Expose
    @SerializedName("ProductCreateDate")
    private String ProductCreateDate;

    @Expose
    @SerializedName("Comment")
    private String Comment;

    @Expose
    @SerializedName("LastUpdatedate")
    private String LastUpdatedate;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getLastUpdatedate() {
        return LastUpdatedate;
    }

    public void setLastUpdatedate(String lastUpdatedate) {
        LastUpdatedate = lastUpdatedate;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Formats the price with the default-locale DecimalFormat pattern, which groups thousands and
     * keeps at most three fraction digits, rounding half-even. In an English locale 1500.0 gives
     * "1,500", 12.5 gives "12.5" and 1.23456 gives "1.235". A missing price returns null rather
     * than an empty string.
     */
    public String getPrice() {
        if (null != price) {
            // A fresh formatter on each call, so the current default locale decides the
            // separators.
            DecimalFormat df = new DecimalFormat();
            df.setDecimalSeparatorAlwaysShown(false);
            return df.format(price);
        } else {
            return null;
        }
    }



    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getPoints() {
        return points;
    }

    public  void setPoints(Integer points)
    {
        this.points=points;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getBrandPhoto() {
        return BrandPhoto;
    }

    public void setBrandPhoto(String brandPhoto) {
        BrandPhoto = brandPhoto;
    }

    public String getProductCreateDate() {
        return ProductCreateDate;
    }

    public void setProductCreateDate(String productCreateDate) {
        ProductCreateDate = productCreateDate;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }
}
