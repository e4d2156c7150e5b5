/*
 * Holds the views of one row in a RecyclerView list built from the item_my_request layout, so an
 * adapter can fill a row without looking its views up again. newInstance inflates the layout and
 * passes it to the private constructor. The constructor resolves each view once by id into a
 * public field, and the adapter then binds data by writing to those fields.
 */
package nortenix.user.ui.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import nortenix.user.R;

public class MyRequestViewHolder extends RecyclerView.ViewHolder {

    public ImageView imgCover;

    public TextView tvComment;

    public TextView tvProductDate;

    public TextView tvBrandName;

    public CircleImageView civBrandLogo;

    public TextView tvItemName;

    public TextView tvItemCreditPoints;

    public LinearLayout llProduct;

    /**
     * Private so holders are only built through newInstance with the matching layout; each look-up
     * fails if the layout's view under that id has another type.
     */
    private MyRequestViewHolder(View itemView) {
        super(itemView);

        imgCover = itemView.findViewById(R.id.imgCover);
        tvComment = itemView.findViewById(R.id.tvComment);
        tvProductDate = itemView.findViewById(R.id.tvProductDate);
        tvBrandName = itemView.findViewById(R.id.tvBrandName);
        civBrandLogo = itemView.findViewById(R.id.civBrandLogo);
        tvItemName = itemView.findViewById(R.id.tvItemName);
        tvItemCreditPoints = itemView.findViewById(R.id.tvItemCreditPoints);
        llProduct = itemView.findViewById(R.id.llProduct);

    }

    /**
     * Creates a holder for a new row; the adapter calls it whenever RecyclerView needs another row
     * view.
     */
    public static MyRequestViewHolder newInstance(ViewGroup parent) {

        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_request, parent,false);

        return new MyRequestViewHolder(view);

    }

}
