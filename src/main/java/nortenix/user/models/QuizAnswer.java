/*
 * Models one answer choice of a quiz question: its Id and Answer text.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizAnswer {

    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("Answer")
    private String answer;

    public int getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }
}
