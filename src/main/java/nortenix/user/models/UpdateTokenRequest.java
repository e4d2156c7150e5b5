/*
 * Request body with one string, which Gson writes under the JSON key FireBaseId; the getter and
 * setter read and replace it.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateTokenRequest {


    @SerializedName("FireBaseId")
    @Expose
    String fireBaseId;


    public String getFireBaseId() {
        return fireBaseId;
    }

    public void setFireBaseId(String fireBaseId) {
        this.fireBaseId = fireBaseId;
    }



}
