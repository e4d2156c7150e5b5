/*
 * Shows a list of photo URLs as images loaded with Picasso and marks one photo as selected by
 * giving its overlay layout a highlight drawable. Every holder that gets bound is remembered in
 * holders. Tapping a row, or calling setSelectedPhoto, highlights the matching holder and clears
 * the overlay on every other remembered holder. An optional OnImageClick listener receives the
 * tapped position.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import nortenix.user.R;

public class BrandPhotoAdapter extends RecyclerView.Adapter<BrandPhotoAdapter.ViewHolder> {

    public Context context;
    List<String> photos;
    /**
     * Holds each distinct ViewHolder ever bound. Since RecyclerView reuses holders, the list grows
     * only with the number of holders created, not with the number of photos.
     */
    List<ViewHolder> holders = new ArrayList<>();
    OnImageClick onImageClick;

    public BrandPhotoAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnImageClickListner(OnImageClick onImageClick) {
        this.onImageClick = onImageClick;
    }


    @Override
    public BrandPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.raw_brand_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandPhotoAdapter.ViewHolder holder, int position) {
        // The contains check keeps a reused holder from being added twice.
        if (!holders.contains(holder))
            holders.add(holder);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onImageClick != null) {
                    // Passes the position captured when this row was bound.
                    onImageClick.onImageClick(position);
                }
                // Highlights the tapped row first, then clears every other remembered row.
                holder.fadeLinear.setBackgroundResource(R.drawable.primary_color_fade);
                updateFadeBackgroubd(position);
            }
        });
        // Any exception thrown while starting the image load is only printed, so one bad URL
        // leaves its row without an image instead of stopping the bind.
        try {
            Picasso.with(context).load(photos.get(position)).placeholder(R.drawable.wait).fit().into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Clears the overlay on each remembered holder whose current adapter position differs from
     * pos. For pos 2 with holders at positions 0, 1 and 2, holders 0 and 1 are cleared and 2 is
     * left as is.
     */
    void updateFadeBackgroubd(int pos) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).getAdapterPosition() != pos) {
                holders.get(i).fadeLinear.setBackground(null);
            }
        }
    }

    /**
     * Highlights only a remembered holder currently at pos. If no holder shows pos, nothing is
     * highlighted, but every other overlay is still cleared.
     */
    public void setSelectedPhoto(int pos) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).getAdapterPosition() == pos) {
                holders.get(i).fadeLinear.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.primary_color_fade));
            }
        }
        updateFadeBackgroubd(pos);

    }

    public interface OnImageClick {
        void onImageClick(int position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout fadeLinear;


        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            fadeLinear = itemView.findViewById(R.id.fade_liner);
        }

    }
}
