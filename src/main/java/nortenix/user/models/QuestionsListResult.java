/*
 * Result reply whose "Items" array Gson maps to QuizQuestion entries. It is read-only because
 * there is no setter.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuestionsListResult extends Result {

    @Expose
    @SerializedName("Items")
    private ArrayList<QuizQuestion> items;

    public ArrayList<QuizQuestion> getItems() {
        return items;
    }
}
