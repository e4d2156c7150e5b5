package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ItemShowrooms extends Result implements Serializable {

    @Expose
    @SerializedName("Showrooms")
    public List<Showrooms> showrooms;

    public List<Showrooms> getShowrooms() {
        return showrooms;
    }

    public void setShowrooms(List<Showrooms> showrooms) {
        this.showrooms = showrooms;
    }
}
