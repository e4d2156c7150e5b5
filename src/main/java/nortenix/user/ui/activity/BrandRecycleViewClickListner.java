/*
 * Callback for a clicked list row, passing its view, position and provider.
 */
package nortenix.user.ui.activity;

import android.view.View;

import nortenix.user.models.Providers;

public interface BrandRecycleViewClickListner {
    void recyclerViewListClicked(View v, int position, Providers providers);
}
