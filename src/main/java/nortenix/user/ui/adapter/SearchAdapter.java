/*
 * Shows category names as selectable cards for search and marks the one that was tapped. A tap
 * stores the row in row_index, rebinds every row and passes the category and its id to the
 * RecyclerViewClickListner given to the constructor. onBindViewHolder then colours each card from
 * row_index and the item's isClicked flag.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.results.Category;
import nortenix.user.ui.activity.RecyclerViewClickListner;

public class SearchAdapter extends   RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private Context mContext;
    private List<Category> mItems ;
    private LayoutInflater layoutInflater;
    /**
     * Index of the last tapped row. It is RecyclerView.NO_POSITION (-1) until the first tap, so no
     * card matches it at first.
     */
    public int row_index ;
    RecyclerViewClickListner listner;

    public SearchAdapter(Context mContext, List<Category> mItems , RecyclerViewClickListner listner) {
        this.mContext = mContext;
        this.mItems = mItems;
        this.layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row_index = RecyclerView.NO_POSITION;
        this.listner = listner;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  itemView = layoutInflater.inflate(R.layout.raw_search, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Category item = mItems.get(position);
        holder.tvCategoryName.setText(item.getName());

        holder.cardSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured when this row was bound. Rebinding every row
                // repaints the old selection white before the new one is coloured.
                row_index=position;
                notifyDataSetChanged();
                // The listener runs after the rebind request, with the tapped view, the category
                // id and the category itself.
                listner.recyclerViewListClicked(view , item.getId() , item);
            }
        });
        // After a tap on row 2, row 2 turns light blue with white text if its isClicked is true,
        // and white with black text if it is false. All other rows are white with black text.
        if(row_index==position){
            if (mItems.get(position).isClicked){
                holder.cardSearch.getBackground().setTint(mContext.getResources().getColor(R.color.light_blue));
                holder.tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.white));

            }
            else{
                holder.cardSearch.getBackground().setTint(mContext.getResources().getColor(R.color.white));
                holder.tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.black));

            }

        }
        else
        {
            // Colours are set in every branch because holders are recycled. Without this, a reused
            // card would keep the highlight of the row it showed before.
            holder.cardSearch.getBackground().setTint(mContext.getResources().getColor(R.color.white));
            holder.tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.black));
        }


    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View mView;
        public TextView tvCategoryName;
        public CardView cardSearch;



        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvCategoryName = itemView.findViewById(R.id.tv_category_name);
            cardSearch = itemView.findViewById(R.id.card_search);

        }
        @Override
        public void onClick(View view) {

        }

    }



}
