/*
 * Result reply holding one ItemPredictionResult under the key "Item".
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nortenix.user.models.results.ItemPredictionResult;

public class PredictionResult extends Result {

    @Expose
    @SerializedName("Item")
    public ItemPredictionResult itemPredictionResult;
}
