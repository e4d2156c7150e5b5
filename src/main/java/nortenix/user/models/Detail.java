/*
 * Models one group of details: a GroupName and a Values JSON object, which Gson reads into a map
 * from string keys to string values.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Detail {

    @Expose
    @SerializedName("GroupName")
    private String groupName;
    /**
     * Every value in the map is read as a String, whatever the JSON holds.
     */
    @Expose
    @SerializedName("Values")
    private Map<String, String> values;

    public String getGroupName() {
        return groupName;
    }

    public Map<String, String> getValues() {
        return values;
    }
}
