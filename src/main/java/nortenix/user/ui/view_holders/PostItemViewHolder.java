/*
 * Holds the views of one post row in a RecyclerView list, inflated from item_post. newInstance
 * inflates the layout, and the private constructor resolves the points, price, cover, comment,
 * date and brand views once by id into public fields. The adapter binds data through those fields.
 */
package nortenix.user.ui.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import nortenix.user.R;

public class PostItemViewHolder extends RecyclerView.ViewHolder {

    public TextView tvPoints;

    public TextView tvPrice;

    public ImageView imgCover;

    public TextView tvComment;

    public TextView tvProductDate;

    public TextView tvBrandName;

    public CircleImageView civBrandLogo;

    /**
     * Each lookup assumes item_post has a view of the field's type under that id.
     */
    private PostItemViewHolder(View itemView) {
        super(itemView);

        tvPoints = itemView.findViewById(R.id.tvPoints);
        tvPrice = itemView.findViewById(R.id.tvPrice);
        imgCover = itemView.findViewById(R.id.imgCover);
        tvComment = itemView.findViewById(R.id.tvComment);
        tvProductDate = itemView.findViewById(R.id.tvProductDate);
        tvBrandName = itemView.findViewById(R.id.tvBrandName);
        civBrandLogo = itemView.findViewById(R.id.civBrandLogo);

    }

    /**
     * RecyclerView attaches the row itself, so attachToRoot is false while the parent still
     * supplies layout params.
     */
    public static PostItemViewHolder newInstance(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent,false);

        return new PostItemViewHolder(view);

    }

}
