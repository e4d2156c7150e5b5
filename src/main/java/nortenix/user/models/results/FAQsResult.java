/*
 * Extends Result with the list that Gson reads from the JSON key Items, which is read and replaced
 * through the getter and setter.
 */
package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import nortenix.user.models.Result;

public class FAQsResult extends Result {




    /**
     * Stays null, not empty, when the response has no Items key.
     */
    @SerializedName("Items")
    @Expose
    List<FAQResult> faqsList;


    public List<FAQResult> getFAQsList() {
        return faqsList;
    }

    public void setFAQsList(List<FAQResult> faqsList) {
        this.faqsList = faqsList;
    }

}
