/*
 * Lists prize liquidation requests in a RecyclerView, one row per item in the given list.
 * onCreateViewHolder inflates the prizes-request row with the inflater made in the constructor,
 * and the inner ViewHolder caches its five views. onBindViewHolder sets the bundle name, date,
 * status text, points and image, skipping each text or image field that is null.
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
import nortenix.user.models.ListLiquidation;

public class PrizesRequestAdapter extends RecyclerView.Adapter<PrizesRequestAdapter.ViewHolder> {
    private List<ListLiquidation> mItems ;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public PrizesRequestAdapter(Context context, List<ListLiquidation> items) {
        mContext = context;
        mItems = items;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public PrizesRequestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.raw_prizes_request, parent, false);
        return new PrizesRequestAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PrizesRequestAdapter.ViewHolder holder, int position) {
        final ListLiquidation liquidation = mItems.get(position);
        // A null entry leaves the recycled row showing whatever it last displayed.
        if(liquidation!=null)
        {
          // When a name, date, status or image is null, that view keeps its previous content
          // instead of being cleared.
          if(liquidation.bundleName!=null)
              holder.tvPromotedDevice.setText(liquidation.bundleName);
          if(liquidation.date!=null)
              holder.tvPromotedDeviceDate.setText(liquidation.date);
          if(liquidation.statusText!=null)
              holder.tvPromotedDeviceSuccess.setText(liquidation.statusText);
              // This line is not under the status check above. It runs for every non-null entry
              // and joins the points amount, a space and the localized points label.
              holder.tvPromotedDevicePoint.setText(liquidation.pointsAmount+" "+mContext.getResources().getString(R.string.point));
           // Load image using Picasso
          if(liquidation.bundleImage!=null)
              Picasso.with(mContext).load(liquidation.bundleImage).placeholder(R.drawable.wait).fit().into(holder.ivPromotedDevice);
        }


    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView tvPromotedDevice, tvPromotedDeviceDate,tvPromotedDeviceSuccess, tvPromotedDevicePoint;
        public CircleImageView ivPromotedDevice;



        public ViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;

            tvPromotedDevice = itemView.findViewById(R.id.tv_promoted_device);
            tvPromotedDeviceDate = itemView.findViewById(R.id.tv_promoted_device_date);
            tvPromotedDeviceSuccess = itemView.findViewById(R.id.tv_promoted_device_success);
            tvPromotedDevicePoint = itemView.findViewById(R.id.tv_promoted_device_point);
            ivPromotedDevice = itemView.findViewById(R.id.iv_promoted_device);
        }
    }
}
