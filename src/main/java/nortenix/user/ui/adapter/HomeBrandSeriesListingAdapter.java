/*
 * Shows ItemResult rows inside the home screen's horizontal series lists by reusing
 * BrandSeriesListingAdapter. Only the row layout changes, to raw_home_series_listing.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.ItemResult;

public class HomeBrandSeriesListingAdapter extends BrandSeriesListingAdapter {
    public HomeBrandSeriesListingAdapter(Context c, List<ItemResult> itemResults) {
        super(c, itemResults);
    }

    /**
     * Binding and item count come unchanged from BrandSeriesListingAdapter; only the inflated
     * layout differs.
     */
    @Override
    public BrandSeriesListingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BrandSeriesListingAdapter.ViewHolder(inflater.inflate(R.layout.raw_home_series_listing, parent, false));
    }


}
