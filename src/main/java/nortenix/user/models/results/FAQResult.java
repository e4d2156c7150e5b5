/*
 * Models one FAQ entry: its Id, Question and Answer.
 */
package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FAQResult {

    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("Question")
    private String question;
    @Expose
    @SerializedName("Answer")
    private String answer;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
