/*
 * Shows a list of promoted devices in a RecyclerView, one raw_promoted_devices row per
 * PromoterItem. The constructor keeps the caller's list and a LayoutInflater taken from the
 * context. onCreateViewHolder inflates rows and ViewHolder caches their views. onBindViewHolder
 * fills each row with a name, a date, a points label and an image loaded by Picasso.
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

import java.util.ArrayList;

import nortenix.user.R;
import nortenix.user.models.PromoterItem;

public class PromotedDevicesAdapter extends RecyclerView.Adapter<PromotedDevicesAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<PromoterItem> mItems ;
    private LayoutInflater layoutInflater;

    public PromotedDevicesAdapter(Context mContext, ArrayList<PromoterItem> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
        // The inflater is fetched once here and reused for every row created in
        // onCreateViewHolder.
        this.layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }





    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView but leaves attaching the row to the RecyclerView itself.
        View  itemView = layoutInflater.inflate(R.layout.raw_promoted_devices, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PromoterItem item = mItems.get(position);
        holder.tvPromotedDevice.setText(item.getName());
        // Concatenating with "" turns the date into a String, so setText receives text whatever
        // type getPromotedDate returns.
        holder.tvPromotedDeviceDate.setText(  item.getPromotedDate() + "");
        // A value of 150 becomes "150", then a space, then the localized R.string.points text.
        String points = item.getPointsValue() + " " + mContext.getResources().getString(R.string.points);
        holder.tvPromotedDevicePoint.setText(points);
        // The wait drawable shows until the download finishes. fit() scales the image to the
        // bounds of the circular view once that view has been measured.
        Picasso.with(mContext).load(item.getImage()).placeholder(R.drawable.wait).fit().into(holder.ivPromotedDevice);

    }

    @Override
    public int getItemCount() {
        // The list must not be null. Its size is read on every call, so rows added to it appear
        // after the adapter is notified.
        return mItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView tvPromotedDevice;
        public TextView tvPromotedDeviceDate;
        public TextView tvPromotedDevicePoint;
        public CircleImageView ivPromotedDevice;


        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvPromotedDevice = itemView.findViewById(R.id.tv_promoted_device);
            tvPromotedDeviceDate = itemView.findViewById(R.id.tv_promoted_device_date);
            tvPromotedDevicePoint = itemView.findViewById(R.id.tv_promoted_device_point);
            ivPromotedDevice = itemView.findViewById(R.id.iv_promoted_device);


        }
    }



}
