/*
 * Abstract RecyclerView adapter over a list of ItemResult. onBindViewHolder hands each position to
 * the static bind, which other code can also call with its own holder. Subclasses supply
 * onCreateViewHolder and with it the row layout. A tap on a tile opens BrandDetailsActivity with
 * the item's name and id.
 */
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
 * Horizontal product tiles; subclasses choose the row layout and may format the price.
 */
public abstract class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {
    protected Context context;
    protected List<ItemResult> results;

    public BrandAdapter(Context context, List<ItemResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bind(context, holder, results.get(position));
    }

    /** Name, price as the server gives it, image, and a tap that opens the product. */
    static void bind(final Context context, ViewHolder holder, final ItemResult itemResult) {
        holder.name.setText(itemResult.getName());
        holder.price.setText(itemResult.getPrice());
        // The image is loaded only when a URL is present, and the wait drawable shows until
        // Picasso finishes.
        if (!(itemResult.getImageUrl() == null || itemResult.getImageUrl().isEmpty())) {
            Picasso.with(context).load(itemResult.getImageUrl()).placeholder(R.drawable.wait).into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen gets the item under the extras "name" and "id".
                Intent i = new Intent(context, BrandDetailsActivity.class);
                i.putExtra("name", itemResult.getName());
                i.putExtra("id", itemResult.getId());
                // NEW_TASK is set because bind accepts any Context, and starting an activity from
                // a context that is not an Activity needs this flag.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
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
