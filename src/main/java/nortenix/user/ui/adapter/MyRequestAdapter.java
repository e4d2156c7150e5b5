/*
 * Shows PromotionRequestResult entries in rows built by MyRequestViewHolder. Each row shows the
 * mobile number, the client name and the status text, which gets read-more and read-less labels. A
 * product block with the item's name, credit points and image is shown only when the entry has an
 * item. Every position uses the same view type, and onBindViewHolder casts each holder to
 * MyRequestViewHolder.
 */
package nortenix.user.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.devs.readmoreoption.ReadMoreOption;
import com.squareup.picasso.Picasso;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.PromotionRequestResult;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.ui.view_holders.MyRequestViewHolder;

public class MyRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PromotionRequestResult> data;
    ApiCalls apiCalls;
    Context context;
    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private static final int TYPE_NEWS = 2;
    ReadMoreOption readMoreOption;

    public MyRequestAdapter(List<PromotionRequestResult> data, Activity activity) {
        this.data = data;
        this.context = activity;
        // The field is still null when the constructor runs, so a no-op ApiCalls is always
        // installed. Its progress and error callbacks do nothing.
        if (apiCalls == null) {
            apiCalls = new ApiCalls() {
                @Override
                public void showProgress(boolean is_show) {

                }

                @Override
                public void toastError(String message) {

                }
            };
        }

        // One ReadMoreOption is built here and shared by every row. Its labels start with a space
        // so they do not run into the text, its label colour is gray with no underline, and
        // expansion is not animated.
        readMoreOption = new ReadMoreOption.Builder(context)
                .moreLabel(" " + context.getResources().getString(R.string.trim_collapsed_text))
                .lessLabel(" " + context.getResources().getString(R.string.trim_expanded_text)).moreLabelColor(Color.GRAY)
                .lessLabelColor(Color.GRAY)
                .labelUnderLine(false)
                .expandAnimation(false)
                .build();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holdertype, int position) {
        PromotionRequestResult result = getItem(position);

        // Null fields are skipped rather than cleared.
        if (result.MobileNumber != null) {
            ((MyRequestViewHolder) holdertype).tvBrandName.setText(result.MobileNumber);
        }
        if (result.ClientName != null) {
            ((MyRequestViewHolder) holdertype).tvProductDate.setText(result.ClientName);
        }
        if (result.StatusText != null) {
            ((MyRequestViewHolder) holdertype).tvComment.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns StatusText into a string before the
            // read-more labels are added.
            readMoreOption.addReadMoreTo(((MyRequestViewHolder) holdertype).tvComment, "" + result.StatusText);

        } else {
            ((MyRequestViewHolder) holdertype).tvComment.setVisibility(View.GONE);
        }


        // The product block is shown only when the request carries an item and is hidden
        // otherwise.
        if (result.Item != null) {
            ((MyRequestViewHolder) holdertype).llProduct.setVisibility(View.VISIBLE);


            if (result.Item.getName() != null) {
                ((MyRequestViewHolder) holdertype).tvItemName.setText(result.Item.getName());
            }

            if (result.Item.getCreditPoints() != null) {
                ((MyRequestViewHolder) holdertype).tvItemCreditPoints.setText(result.Item.getCreditPoints() + " " + context.getResources().getString(R.string.point));
            }
            if (result.Item.getImageUrl() != null) {
                // The image is requested only for a non-null URL, with background_fade shown until
                // it loads.
                Picasso.with(context).load(result.Item.getImageUrl()).placeholder(R.drawable.background_fade).into(((MyRequestViewHolder) holdertype).civBrandLogo);
            }
        } else

        {
            ((MyRequestViewHolder) holdertype).llProduct.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NEWS;
    }

    private PromotionRequestResult getItem(int position) {
        return data.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MyRequestViewHolder.newInstance(parent);

    }

}
