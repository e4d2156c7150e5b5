/*
 * Lists dealers through SellerAdapter with a contact layout that adds an underlined phone number.
 * Tapping the number opens the phone dialer with it filled in.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.Dealer;

public class ContactUsDealerAdapter extends SellerAdapter {
    public ContactUsDealerAdapter(Context context, List<Dealer> dealers) {
        super(context, dealers);
    }

    @Override
    public SellerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SellerAdapter.ViewHolder(inflater.inflate(R.layout.raw_contact_us_dealer, parent, false));
    }

    @Override
    public void onBindViewHolder(SellerAdapter.ViewHolder holder, int position) {
        // Lets SellerAdapter bind its shared fields before the phone view is filled.
        super.onBindViewHolder(holder, position);
        Dealer d = dealers.get(position);
        // The base holder has no phone field, so a CustomHolder is built on the same row view at
        // each bind just to look up the phone view.
        CustomHolder customHolder = new CustomHolder(holder.itemView);
        customHolder.phone.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        customHolder.phone.setText(d.getPhone());
        customHolder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + d.getPhone()));
                // The new-task flag lets startActivity work even when the adapter's context is not
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }


    /**
     * Adds the phone view lookup on top of SellerAdapter's holder.
     */
    class CustomHolder extends ViewHolder {

        TextView phone;

        CustomHolder(View v) {
            super(v);
            phone = v.findViewById(R.id.phone);
        }
    }
}
