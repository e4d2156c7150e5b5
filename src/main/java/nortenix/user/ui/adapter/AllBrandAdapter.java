/*
 * Binds a list of ItemResult entries to raw_series rows. Each row shows the name, a price with
 * currency, credit points for promoters, a gift marker, a remote image and a favorite toggle.
 * Tapping a row opens BrandDetailsActivity with the item's name and id. Tapping the favorite icon
 * reports the id through the AddRemoveFavorite callback and flips the item's flag and icon
 * locally. Binding reads the shared Utils.user, which must already be set.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.squareup.picasso.Picasso;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.ItemResult;
import nortenix.user.models.ProfileInfo;
import nortenix.user.ui.activity.BrandDetailsActivity;

import utils.Utils;

public class AllBrandAdapter extends RecyclerView.Adapter<AllBrandAdapter.ViewHolder> {
    public Context context;
    String TAG ="AllBrandDebug";
    AddRemoveFavorite addRemoveFavorite;
    ProfileInfo profileInfo;
    /**
     * The list is kept by reference, so addItems writes into the caller's list as well.
     */
    public AllBrandAdapter( List<ItemResult> list, Context context, AddRemoveFavorite addRemoveFavorite) {
        this.context = context;
        this.list = list;
        this.addRemoveFavorite = addRemoveFavorite;
    }


    /**
     * No notify call is made here; the caller must notify the adapter for the new rows to appear.
     */
    public void addItems(List<ItemResult> mList ){
        list.addAll(mList);
    }


     List<ItemResult> list;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.raw_series, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Captured by both click listeners, so each listener acts on the item bound at this
        // position.
        ItemResult itemResult = list.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BrandDetailsActivity.class);
                i.putExtra("name",itemResult.getName());
                Log.i(TAG, "onClick: id : "+itemResult.getId());
                i.putExtra("id",itemResult.getId());
                // NEW_TASK is set because the stored context may not be an Activity, and starting
                // an activity from a non-activity context requires the flag.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });


        holder.name.setText(itemResult.getName());
        String p = itemResult.getPrice();

        // Null, empty, "0" or "error" leave the price blank; a value such as "1500" becomes "1500"
        // followed by a space and the currency string.
        if (p==null||p.length()==0||p.isEmpty()||p.equalsIgnoreCase("0")||p.equalsIgnoreCase("error"))
            holder.price.setText("");
        else {
            try {
                holder.price.setText(p+" "+context.getResources().getString(R.string.syp));
            } catch (Exception e) {
                holder.price.setText("");
            }

        }

        // Reset to hidden before the promoter check because recycled holders keep the visibility
        // from their previous row.
        holder.points.setVisibility(View.GONE);
        holder.viewSpace.setVisibility(View.GONE);

        // Promoters also see the spacer and a text like "25 " followed by the points string;
        // Utils.user must be non-null here.
        if (Utils.user.isPromoter()) {
           holder.points.setVisibility(View.VISIBLE);
                holder.viewSpace.setVisibility(View.VISIBLE);
            holder.points.setText(itemResult.getCreditPoints()+" "+context.getResources().getString(R.string.point));
        }

        // A gift that is null or only whitespace hides the gift icon.
        if (itemResult.getGift()==null||itemResult.getGift().trim().isEmpty()) {
            holder.imgGift.setVisibility(View.GONE);
        }else {
            holder.imgGift.setVisibility(View.VISIBLE);
        }

        try {
            Log.i(TAG, "onBindViewHolder: "+itemResult.getImageUrl());
            // The wait drawable is shown while loading, and any exception from Picasso is printed
            // instead of breaking the bind.
            Picasso.with(context).load(itemResult.getImageUrl()).placeholder(R.drawable.wait).into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // favorites are only shown to users logged in with Facebook
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        if (isLoggedIn)
            holder.imgFavorite.setVisibility(View.VISIBLE);
        else
            holder.imgFavorite.setVisibility(View.GONE);

        // The icon is set from the item's own flag on every bind, so a recycled row never shows
        // the previous item's state.
        if (itemResult.getFavorite()){
            holder.imgFavorite.setImageDrawable(context.getDrawable(R.drawable.icon_favorite_on));
        }else {
            holder.imgFavorite.setImageDrawable(context.getDrawable(R.drawable.icon_favorite_off));
        }



        holder.imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The owner is told first, then the flag and icon flip at once without waiting
                 // for a result, so a failed request is not reflected here.
                 addRemoveFavorite.addRemove(itemResult.getId());
                if (itemResult.getFavorite()) {
                    itemResult.setFavorite(false);
                    holder.imgFavorite.setImageDrawable(context.getDrawable(R.drawable.icon_favorite_off));
                } else {
                    itemResult.setFavorite(true);
                    holder.imgFavorite.setImageDrawable(context.getDrawable(R.drawable.icon_favorite_on));
                }
            }
        });

    }

    /**
     * Implemented by the screen that owns the adapter; it receives the id of each item whose
     * favorite icon is tapped.
     */
    public interface AddRemoveFavorite{
        void addRemove(Integer id);
    }


    @Override
    public int getItemCount() {
        Log.i(TAG, "getItemCount: ");
        return list.size();
    }


    /**
     * Looks up every child view once per holder so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, price,points;
        View viewSpace;
        ImageView imgFavorite,imgGift;
        ImageView image;
        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
            price = itemView.findViewById(R.id.price);
            viewSpace =itemView.findViewById(R.id.viewSpace);
            points = itemView.findViewById(R.id.point);
            imgGift = itemView.findViewById(R.id.imgGift);
            imgFavorite = itemView.findViewById(R.id.imgFavorite);
        }
    }
}
