package nortenix.user.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.ItemResult;
import nortenix.user.ui.activity.BrandDetailsActivity;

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
        final ItemResult itemResult = results.get(position);
        holder.name.setText(itemResult.getName());
        String p = itemResult.getPrice();
        if (p == null || p.isEmpty() || p.equalsIgnoreCase("0") || p.equalsIgnoreCase("error"))
            holder.price.setText("");
        else
            holder.price.setText(p + " " + context.getResources().getString(R.string.syp));
        if (!(itemResult.getImageUrl() == null || itemResult.getImageUrl().isEmpty())) {
            Picasso.with(context).load(itemResult.getImageUrl()).placeholder(R.drawable.wait).into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BrandDetailsActivity.class);
                i.putExtra("name", itemResult.getName());
                i.putExtra("id", itemResult.getId());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
        }
    }
}
