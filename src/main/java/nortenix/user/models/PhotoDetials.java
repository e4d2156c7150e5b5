/*
 * Holds an image URL and its description, both fixed at construction and read through getters.
 */
package nortenix.user.models;

public class PhotoDetials {

    private String imageUrl;
    private String description;

    public PhotoDetials(String imageUrl, String description) {
        this.imageUrl = imageUrl;
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }
}
