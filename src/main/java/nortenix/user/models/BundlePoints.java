/*
 * A Result reply whose Items list Gson fills by the field's own name.
 */
package nortenix.user.models;

import java.util.List;

public class BundlePoints extends Result {
    public List<BundleResult> Items;
}
