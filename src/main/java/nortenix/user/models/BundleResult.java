/*
 * Models one bundle entry: its id, name, image and points, read by Gson from the keys Id, Name,
 * Image and Points.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BundleResult {

    /**
     * If Id or Points is missing from the JSON, Gson leaves the int at 0, so a zero can mean
     * either a real value or an absent key.
     */
    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Image")
    private String image;
    @Expose
    @SerializedName("Points")
    private int points;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getPoints() {
        return points;
    }
}
