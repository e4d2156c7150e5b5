/*
 * Request body that sends a list of Imeis together with the id of the chosen option.
 * SelectedOptionId is a primitive int, so it goes out as 0 unless it is set.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Prediction {

    @Expose
    @SerializedName("Imeis")
    private ArrayList<String> Imeis;
    @Expose
    @SerializedName("SelectedOptionId")
    private int SelectedOptionId;

    public int getSelectedOptionId() {
        return SelectedOptionId;
    }

    public void setSelectedOptionId(int selectedOptionId) {
        SelectedOptionId = selectedOptionId;
    }

    public ArrayList<String> getImeis() {
        return Imeis;
    }

    public void setImeis(ArrayList<String> imeis) {
        Imeis = imeis;
    }
}
