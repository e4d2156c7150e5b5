/*
 * Lists dealers with image, name, description and phone, and links each row to the phone dialer
 * and to a map. A tap on the phone opens the dialer with the number. A tap on the location area
 * shows SellerFragment's shared WebView, hides its list layout and loads a map of the dealer's
 * coordinates. The map shows directions when a location was passed in through SetMyLocation.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.Dealer;
import nortenix.user.ui.fragment.SellerFragment;

public class SellerAdapter extends RecyclerView.Adapter<SellerAdapter.ViewHolder> {
    public Context context;
    List<Dealer> dealers;
    /**
     * Set only through SetMyLocation and read when the location area is tapped, so a later update
     * takes effect without rebinding.
     */
    Location myLocation;

    public SellerAdapter(Context context, List<Dealer> dealers) {
        this.context = context;
        this.dealers = dealers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.raw_seller, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

     final Dealer dealer = dealers.get(position);
        // The image request is made only when the dealer has a non-empty image string.
        if (!(dealer.getImage() == null || dealer.getImage().isEmpty())) {
            Picasso.with(context)
                    .load(dealer.getImage())
                    .placeholder(R.drawable.wait)
                    .fit()
                    .into(holder.image);
        }
        holder.description.setText(dealer.getDescription());
        holder.name.setText(dealer.getName());
        // setPaintFlags replaces all paint flags with underline, so the number looks like a link.
        holder.phone.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.phone.setText(dealer.getPhone());
        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + dealer.getPhone()));
                context.startActivity(intent);
            }
        });

        // The row layout may lack LocationLinearLayout, so the click is wired only when that view
        // was found.
        if(holder.mLocationLinearLayout!=null)
            holder.mLocationLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These fields are static on SellerFragment and are null-checked, since they may
                // not be set when this row is tapped.
                if(SellerFragment.webView !=null) {
                    SellerFragment.webView.setVisibility(View.VISIBLE);
                }
                if(SellerFragment.mRecyclerViewLinearLayout!=null) {
                    SellerFragment.mRecyclerViewLinearLayout.setVisibility(View.GONE);
                }
                // A latitude or longitude of exactly 0 counts as no location. With myLocation
                // 30.1,31.2 and a dealer at 30.0,31.4 the URL is
                // ".../maps/dir/30.1,31.2/30.0,31.4". Without a location it is
                // ".../maps/place/30.0,31.4".
                if (myLocation!=null&&myLocation.getLatitude()!=0&&myLocation.getLongitude()!=0) {
                    if(SellerFragment.webView !=null)SellerFragment.webView.loadUrl("https://www.google.com/maps/dir/" + myLocation.getLatitude() + "," + myLocation.getLongitude() + "/" + dealers.get(position).getLatitude() + "," + dealers.get(position).getLongitude());
                }
                else {
                    if(SellerFragment.webView !=null)SellerFragment.webView.loadUrl("https://www.google.com/maps/place/" + dealers.get(position).getLatitude() + "," + dealers.get(position).getLongitude());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return dealers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        CircleImageView image;
        TextView description;
        LinearLayoutCompat mLocationLinearLayout;
        TextView phone;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            image = view.findViewById(R.id.image);
            description = view.findViewById(R.id.description);
            mLocationLinearLayout = view.findViewById(R.id.LocationLinearLayout);
            phone = view.findViewById(R.id.phone);


        }
    }

    /**
     * Stores the device location used for directions. Passing null falls back to the place URL.
     */
    public  void  SetMyLocation(Location location){ myLocation = location;}
}
