/*
 * Holds the views of one news row in a RecyclerView list, inflated from item_news. newInstance
 * inflates the layout and passes it to the private constructor, which finds the cover, comment,
 * date, brand name, brand logo and details button once by id. An adapter then fills these public
 * fields.
 */
package nortenix.user.ui.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import nortenix.user.R;

public class NewsItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView imgCover;

    public TextView tvComment;

    public TextView tvProductDate;

    public TextView tvBrandName;

    public CircleImageView civBrandLogo;

    public Button btnDetails;

    /**
     * Private, so every holder is built through newInstance with item_news; each lookup assumes
     * that layout has a view of the field's type under that id.
     */
    private NewsItemViewHolder(View itemView) {
        super(itemView);

        imgCover = itemView.findViewById(R.id.imgCover);
        tvComment = itemView.findViewById(R.id.tvComment);
        tvProductDate = itemView.findViewById(R.id.tvProductDate);
        tvBrandName = itemView.findViewById(R.id.tvBrandName);
        civBrandLogo = itemView.findViewById(R.id.civBrandLogo);
        btnDetails = itemView.findViewById(R.id.btnDetails);

    }


    /**
     * Inflates with attachToRoot false so the row gets the parent's layout params while
     * RecyclerView still adds it itself.
     */
    public static NewsItemViewHolder newInstance(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent,false);

        return new NewsItemViewHolder(view);

    }

}
