/*
 * Lists promoted products in a RecyclerView, one row per item in the list given to the
 * constructor. onCreateViewHolder inflates the promoted-devices row layout with the inflater
 * fetched once in the constructor. The inner ViewHolder looks up its views once per row, and
 * onBindViewHolder fills them with the product's name, sold date, sold count, points and image. No
 * field is checked for null before use.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.PromotedProduct;

public class PrizesHistoryAdapter extends RecyclerView.Adapter<PrizesHistoryAdapter.ViewHolder> {
    private List<PromotedProduct> mItems ;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public PrizesHistoryAdapter(Context context, List<PromotedProduct> items) {
        mContext = context;
        mItems = items;
        // The inflater comes from the given context's system service, so a null context fails
        // here.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public PrizesHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.raw_promoted_devices, parent, false);
        return new PrizesHistoryAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PrizesHistoryAdapter.ViewHolder holder, int position) {
        final PromotedProduct promotedProduct = mItems.get(position);
        holder.tvPromotedDevice.setText(promotedProduct.name);
        // The sold date is turned into text with String.valueOf, whatever its type.
        holder.tvPromotedDeviceDate.setText(String.valueOf(promotedProduct.soldDate));
        // Count and points are each followed by a space and a localized label, for example 5 and
        // the sold-products label.
        holder.tvCountOfSoldProduct.setText(promotedProduct.countOfSoldProducts + " " + mContext.getResources().getString(R.string.sold_products));
        holder.tvPromotedDevicePoint.setText(promotedProduct.points + " " + mContext.getResources().getString(R.string.point));
        // Load image using Picasso
        Picasso.with(mContext).load(promotedProduct.image).placeholder(R.drawable.wait).fit().into(holder.ivPromotedDevice);

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView tvPromotedDevice, tvPromotedDeviceDate, tvPromotedDevicePoint,tvCountOfSoldProduct;
        public CircleImageView ivPromotedDevice;



        public ViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;

            tvPromotedDevice = itemView.findViewById(R.id.tv_promoted_device);
            tvPromotedDeviceDate = itemView.findViewById(R.id.tv_promoted_device_date);
            tvPromotedDevicePoint = itemView.findViewById(R.id.tv_promoted_device_point);
            ivPromotedDevice = itemView.findViewById(R.id.iv_promoted_device);
            tvCountOfSoldProduct = itemView.findViewById(R.id.tv_count_of_sold_product);
        }
    }
}
