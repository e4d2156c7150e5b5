/*
 * Result reply that pairs an "Items" list of ItemsListingResult with an "Id" number.
 */
package nortenix.user.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResultItemsListingResult extends Result {

    @Expose
    @SerializedName("Items")
    public List<ItemsListingResult> items;

    @SerializedName("Id")
    public int id;

}
