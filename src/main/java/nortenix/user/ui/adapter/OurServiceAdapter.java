/*
 * Shows news results as cards in a RecyclerView, one card per list entry and no header row.
 * getItemViewType gives the same type for every position, so onCreateViewHolder always builds a
 * news item holder. onBindViewHolder then fills that holder from the entry at the same index. The
 * constructor builds one ReadMoreOption that every bound row shares to trim long descriptions, and
 * the details button is hidden on every card.
 */
package nortenix.user.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.devs.readmoreoption.ReadMoreOption;
import com.squareup.picasso.Picasso;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.results.NewsResult;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.ui.view_holders.NewsItemViewHolder;

public class OurServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NEWS = 2;
    ApiCalls apiCalls;

    Context context;
    ReadMoreOption readMoreOption;
    List<NewsResult> data;

    public OurServiceAdapter(List<NewsResult> data, Activity activity) {
        this.data = data;

        context = activity;
        // The ApiCalls gets error and progress hooks that do nothing.
        if (apiCalls == null) {
            apiCalls = new ApiCalls() {
                @Override
                public void toastError(String error) {
                }

                @Override
                public void showProgress(boolean show) {
                }
            };
        }

        // One trimmer is built here and reused for every row. Its more and less labels come from
        // string resources with a leading space so they stand apart from the cut text, and they
        // are gray, not underlined and not animated.
        readMoreOption = new ReadMoreOption.Builder(context)
                .moreLabel(" " + context.getResources().getString(R.string.trim_collapsed_text))
                .lessLabel(" " + context.getResources().getString(R.string.trim_expanded_text))
                .moreLabelColor(Color.GRAY)
                .lessLabelColor(Color.GRAY)
                .labelUnderLine(false)
                .expandAnimation(false)
                .build();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only news holders are filled; any other holder is left as it was created.
        if (holder instanceof NewsItemViewHolder) {
            NewsResult item = getItem(position);
            ((NewsItemViewHolder) holder).btnDetails.setVisibility(View.GONE);

            // A null or empty cover path loads a null path, so Picasso shows only the placeholder,
            // replacing any image left on a recycled row.
            if (item.getCoverImage() != null && !item.getCoverImage().isEmpty())
                Picasso.with(context).load(item.getCoverImage()).placeholder(R.drawable.background_fade).into(((NewsItemViewHolder) holder).imgCover);
            else
                Picasso.with(context).load((String) null).placeholder(R.drawable.background_fade).into(((NewsItemViewHolder) holder).imgCover);
            // A null title or provider name sets empty text so a recycled row does not keep the
            // previous item's text.
            if (item.getTitle() != null)
                ((NewsItemViewHolder) holder).tvBrandName.setText(item.getTitle());
            else
                ((NewsItemViewHolder) holder).tvBrandName.setText("");

            if (item.getProviderName() != null)
                ((NewsItemViewHolder) holder).tvProductDate.setText(item.getProviderName());
            else
                ((NewsItemViewHolder) holder).tvProductDate.setText("");

            ((NewsItemViewHolder) holder).tvComment.setVisibility(View.VISIBLE);
            // The comment view is made visible first because a recycled row may have been hidden.
            // Only a non-empty description goes through the trimmer; otherwise the view is hidden
            // again.
            if (item.getDesc() != null && !item.getDesc().isEmpty())
                readMoreOption.addReadMoreTo(((NewsItemViewHolder) holder).tvComment, item.getDesc());
            else
                ((NewsItemViewHolder) holder).tvComment.setVisibility(View.GONE);

            if (item.getProviderLogo() != null)
                Picasso.with(context).load(item.getProviderLogo()).placeholder(R.drawable.background_fade).into(((NewsItemViewHolder) holder).civBrandLogo);
            else
                Picasso.with(context).load((String) null).placeholder(R.drawable.background_fade).into(((NewsItemViewHolder) holder).civBrandLogo);
        }
    }

    @Override
    public int getItemCount() {
        // Positions map straight to list indices, so 3 entries give positions 0 to 2.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_NEWS;
    }

    private NewsResult getItem(int position) {
        return data.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return NewsItemViewHolder.newInstance(parent);
    }
}
