/*
 * Shows ItemResult rows by reusing BrandSeriesListingAdapter. It keeps that adapter's data,
 * binding and item count and only swaps the row layout for raw_brand_details.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.ItemResult;

public class BrandDetailAdapter extends BrandSeriesListingAdapter {

    public BrandDetailAdapter(Context c, List<ItemResult> seriesList) {
        super(c, seriesList);
    }


    /**
     * Only the inflated layout differs from the superclass; each row is still bound by the
     * inherited onBindViewHolder.
     */
    @Override
    public BrandSeriesListingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.raw_brand_details, parent, false));
    }


}
