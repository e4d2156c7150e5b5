/*
 * Models a quiz question: its Id, the question text, its answer choices, whether it is answered
 * and its remaining time. Gson fills every field, and the answered flag and remaining time can
 * then be changed locally through setters.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizQuestion {

    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("Question")
    private String question;
    @Expose
    @SerializedName("Answers")
    private List<QuizAnswer> answers;
    /**
     * Stays false when IsAnswered is absent.
     */
    @Expose
    @SerializedName("IsAnswered")
    private boolean isAnswered;
    /**
     * Kept as a String as sent; nothing here parses it into a duration.
     */
    @Expose
    @SerializedName("RemainingTime")
    private String remainingTime;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<QuizAnswer> getAnswers() {
        return answers;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    /**
     * Changes only this object in memory, not the server's copy.
     */
    public void setAnswered(boolean isAnswered) {
        this.isAnswered = isAnswered;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }
}
