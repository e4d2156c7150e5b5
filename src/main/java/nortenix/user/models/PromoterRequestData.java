/*
 * Holds the front and back ID images of a promoter request under "IDFrontImage" and "IDBackImage".
 * The accessors spell the prefix as Id, but they read and write the same fields. Either field is
 * null when its key is absent.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoterRequestData {

    @Expose
    @SerializedName("IDFrontImage")
    private IDFrontImage IDFrontImage;

    @Expose
    @SerializedName("IDBackImage")
    private IDBackImage IDBackImage;

    public IDFrontImage getIdFrontImage() {
        return IDFrontImage;
    }

    public void setIdFrontImage(IDFrontImage idFrontImage) {
        this.IDFrontImage = idFrontImage;
    }

    public IDBackImage getIdBackImage() {
        return IDBackImage;
    }

    public void setIdBackImage(IDBackImage idBackImage) {
        this.IDBackImage = idBackImage;
    }
}
