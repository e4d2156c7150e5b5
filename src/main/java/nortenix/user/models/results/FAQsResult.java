package nortenix.user.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import nortenix.user.models.Result;

public class FAQsResult extends Result {




    @SerializedName("Items")
    @Expose
    List<FAQResult> dealerList;


    public List<FAQResult> getFAQsList() {
        return dealerList;
    }

    public void setFAQsList(List<FAQResult> dealerList) {
        this.dealerList = dealerList;
    }

}
