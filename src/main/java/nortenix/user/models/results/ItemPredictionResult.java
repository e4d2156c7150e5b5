/*
 * Reads a question id and a missing-profile flag from JSON.
 */
package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemPredictionResult {

    /**
     * This is a boxed Integer, so an absent QuestionId stays null.
     */
    @SerializedName("QuestionId")
    @Expose
    public  Integer questionId;
    /**
     * Private; an absent key makes isMissingProfileInfo return false.
     */
    @SerializedName("IsMissingProfileInfo")
    @Expose
    private boolean missingProfileInfo;

    public boolean isMissingProfileInfo() {
        return missingProfileInfo;
    }

}
