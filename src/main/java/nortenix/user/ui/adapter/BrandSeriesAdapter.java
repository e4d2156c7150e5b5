/*
 * Base adapter for rows that each hold a title and a nested RecyclerView, inflated from
 * raw_brand_series. It supplies only row creation and the count; the data sits in the protected
 * results list that subclasses read when they bind a position.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.ItemsListingResult;

/**
 * Rows of curated listings (a title over a horizontal list); subclasses bind the rows.
 */
public abstract class BrandSeriesAdapter extends RecyclerView.Adapter<BrandSeriesAdapter.ViewHolder> {
    protected Context context;
    protected List<ItemsListingResult> results;

    public BrandSeriesAdapter(Context context, List<ItemsListingResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.raw_brand_series, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null results list gives zero rows instead of an exception, so an adapter can be
        // attached before its data arrives.
        return results == null ? 0 : results.size();
    }

    /**
     * Static, so a holder keeps no reference to its adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recycler);
        }
    }
}
