/*
 * Binds a list of photo entries to RecyclerView rows inflated from raw_brand_details_photo, each
 * showing an image loaded through Picasso and a description text. The adapter keeps the list
 * reference it was given, not a copy, so later changes to that list show only once the caller
 * notifies the adapter.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.PhotoDetials;

public class BrandDetialsPhotoAdapter extends RecyclerView.Adapter<BrandDetialsPhotoAdapter.ViewHolder> {
    private Context mContext;
    private List<PhotoDetials> mItems;

    public BrandDetialsPhotoAdapter(Context mContext, List<PhotoDetials> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.raw_brand_details_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PhotoDetials photo = mItems.get(position);
        // Picasso is asked to load only a non-null, non-empty URL; the wait drawable is shown as a
        // placeholder while the image loads.
        if (!(photo.getImageUrl() == null || photo.getImageUrl().isEmpty())) {
            Picasso.with(mContext).load(photo.getImageUrl()).placeholder(R.drawable.wait).into(holder.image);
        }
        holder.description.setText(photo.getDescription());
    }

    @Override
    public int getItemCount() {
        // mItems must be non-null; this adapter has no null guard on its list.
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            // The two views are looked up once, when the holder is created, so binding a row needs
            // no further findViewById calls.
            image = itemView.findViewById(R.id.image);
            description = itemView.findViewById(R.id.description);
        }
    }
}
