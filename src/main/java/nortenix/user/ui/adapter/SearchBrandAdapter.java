/*
 * Shows brand logos as selectable cards, one raw_search_brand row per Providers item, with logos
 * loaded by Picasso. Selection is kept in a single row_index. A tap records the row, rebinds all
 * rows and sends the provider and its providerId to the BrandRecycleViewClickListner. Binding
 * tints a card light blue only for the recorded row, and only if that row's isClicked is set.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.Providers;
import nortenix.user.ui.activity.BrandRecycleViewClickListner;

public class SearchBrandAdapter extends   RecyclerView.Adapter<SearchBrandAdapter.ViewHolder> {
    private Context mContext;
    private List<Providers> mItems ;
    private LayoutInflater layoutInflater;
    public int row_index ;
    private BrandRecycleViewClickListner listener;

    public SearchBrandAdapter(Context mContext, List<Providers> mItems, BrandRecycleViewClickListner listener) {
        this.mContext = mContext;
        this.mItems = mItems;
        this.layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // NO_POSITION means no card is selected yet, so every card starts white.
        row_index = RecyclerView.NO_POSITION;
        this.listener = listener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  itemView = layoutInflater.inflate(R.layout.raw_search_brand, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Providers item = mItems.get(position);

        // The wait drawable shows until the logo is downloaded. fit() scales the logo to the image
        // view once that view has been measured.
        Picasso.with(mContext)
                .load(item.providerImage)
                .placeholder(R.drawable.wait)
                .fit()
                .into(holder.ivBrand);

        holder.cardSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                row_index=position;
                // notifyDataSetChanged rebinds every row, so the card selected before turns white
                // again. The listener runs afterwards.
                notifyDataSetChanged();
                listener.recyclerViewListClicked(view , item.providerId , item);
            }
        });
        // With row_index 3, only row 3 can be light blue, and only if its isClicked flag is true.
        if(row_index==position){
            if (item.isClicked){
                holder.cardSearch.getBackground().setTint(mContext.getResources().getColor(R.color.light_blue));
            }
            else{
                holder.cardSearch.getBackground().setTint(mContext.getResources().getColor(R.color.white));
            }

        }
        else
        {
            // White is set explicitly because a recycled card would otherwise keep the tint of an
            // earlier row.
            holder.cardSearch.getBackground().setTint(mContext.getResources().getColor(R.color.white));
        }


    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public ImageView ivBrand;
        public CardView cardSearch;



        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ivBrand = itemView.findViewById(R.id.iv_brand);
            cardSearch = itemView.findViewById(R.id.card_search);

        }

    }



}
