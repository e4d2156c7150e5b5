/*
 * Shows search suggestions as rows with an image and a name, coloring the parts of the name that
 * match the current query in blue. setFilter stores the query and setItems swaps the whole list
 * and refreshes it. Tapping a row opens BrandDetailsActivity with the item's name and id. Matching
 * ignores case and accents by decomposing both strings, removing combining marks and lowercasing
 * them.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.Normalizer;
import java.util.List;
import java.util.Locale;

import nortenix.user.R;
import nortenix.user.models.ItemResult;
import nortenix.user.ui.activity.BrandDetailsActivity;

public class AutoCompleteAdapter extends RecyclerView.Adapter<AutoCompleteAdapter.ViewHolder> {
    private Context context;
    /**
     * Query used for highlighting; while it is null or empty, names are shown plain.
     */
    private String filter;
    private List<ItemResult> mItems;

    /**
     * The filter stays null until setFilter is called.
     */
    public AutoCompleteAdapter(Context context, List<ItemResult> items) {
        this.context = context;
        this.mItems = items;
        this.filter = filter;
    }


    @Override
    public AutoCompleteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new AutoCompleteAdapter.ViewHolder(layoutInflater.inflate(R.layout.raw_auto_complete, parent, false));
    }

    @Override
    public void onBindViewHolder(AutoCompleteAdapter.ViewHolder holder, int position) {
        ItemResult itemResult = mItems.get(position);
        try {
            // fit() scales the image to the ImageView; the wait drawable covers both loading and
            // failure.
            Picasso.with(context).load(itemResult.getImageUrl()).fit().placeholder(R.drawable.wait).error(R.drawable.wait).into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.name.setText(highlight(filter, itemResult.getName()));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    /**
     * This does not refresh the list; new highlighting appears only when rows are rebound, for
     * example after setItems.
     */
    public void setFilter(String s) {
        filter = s;
    }

    /**
     * Replaces the list reference outright, then rebinds all rows.
     */
    public void setItems(List<ItemResult> list) {
        mItems = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);

            // The position is read at click time, so a recycled holder opens its current item; the
            // try-catch absorbs a lookup that fails when the holder has no valid position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, BrandDetailsActivity.class);
                        intent.putExtra("name", mItems.get(getAdapterPosition()).getName());
                        intent.putExtra("id", mItems.get(getAdapterPosition()).getId());
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * The empty check uses the filter field while the search argument is what gets normalized;
     * they match because onBindViewHolder passes filter in.
     */
    private CharSequence highlight(String search, String originalText) {
        // ignore case and accents
        if (filter == null || filter.isEmpty())
            return originalText;
        // Decomposes the query and removes the accent marks, so "Café" becomes "Cafe".
        search = Normalizer.normalize(search, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        if (search.isEmpty())
            return originalText;
        String normalizedText = Normalizer.normalize(originalText, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase(Locale.ENGLISH);

        // The first match is found in the normalized, lowercased text, so "cafe" matches a name
        // containing "CAFÉ".
        int start = normalizedText.indexOf(search.toLowerCase(Locale.ENGLISH));
        if (start < 0) {
            // not found, nothing to do
            return originalText;
        } else {
            // highlight each appearance in the original text
            // while searching in normalized text
            Spannable highlighted = new SpannableString(originalText);
            while (start >= 0) {
                // Offsets come from the normalized text, so they are clamped to keep each span
                // inside the original string.
                int spanStart = Math.min(start, originalText.length());
                int spanEnd = Math.min(start + search.length(), originalText.length());

                highlighted.setSpan(new ForegroundColorSpan(Color.BLUE), spanStart, spanEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The next search starts after the end of this match, so overlaps are skipped:
                // "aa" in "aaa" colors only the first two characters.
                start = normalizedText.indexOf(search.toLowerCase(Locale.ENGLISH), start + search.length());
            }

            return highlighted;
        }
    }
}
