/*
 * Binds product results to rows by handing the shared fields to BrandAdapter.bind and then filling
 * the price here. The holder reuses BrandAdapter's ViewHolder, so the same binding works for
 * whatever row layout a subclass inflates.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.ItemResult;

/**
 * Products of a series; subclasses only choose the row layout in onCreateViewHolder.
 */
public abstract class BrandSeriesListingAdapter extends RecyclerView.Adapter<BrandSeriesListingAdapter.ViewHolder> {
    protected Context context;
    protected List<ItemResult> results;

    public BrandSeriesListingAdapter(Context context, List<ItemResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BrandAdapter.bind(context, holder, results.get(position));
        String p = results.get(position).getPrice();
        // Null, empty, "0" or "error" in any letter case clears the price; any other value gets
        // the syp string appended after a space, so "1500" shows as "1500" plus that suffix.
        // Clearing matters because holders are recycled.
        if (p == null || p.isEmpty() || p.equalsIgnoreCase("0") || p.equalsIgnoreCase("error"))
            holder.price.setText("");
        else
            holder.price.setText(p + " " + context.getResources().getString(R.string.syp));
    }

    @Override
    public int getItemCount() {
        // Null results give zero rows.
        return results == null ? 0 : results.size();
    }

    public static class ViewHolder extends BrandAdapter.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
