/*
 * Shows a warranty check result that the host passes in through setWarrantyResponse before the
 * view is created. Once the view is bound, viewsInit picks the panels to show. The not-active
 * panel is used when the response is not OK or has no expiry date. Otherwise an expiry panel with
 * the date is used for status Expired, and an active panel with the end date for Active. Any other
 * status gets the not-active panel plus the status text. A null response leaves the layout as
 * inflated.
 */
package nortenix.user.ui.fragment.warrenty;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import nortenix.user.R;
import nortenix.user.models.results.CheckWarrantyResponse;

public class WarrntyStatus extends Fragment {
/**
 * Read once by viewsInit during onViewCreated, so setting it afterwards does not update the
 * screen.
 */
CheckWarrantyResponse warrantyResponse;

    private LinearLayout activeview, notactiveview, parttimeremaining;
    private TextView status, devicespecfication, timeremaining , enddate, days;
    private  View expiryView;
    String TAG = "WarrntyDebug";
    private  TextView expiry_date;

    public void setWarrantyResponse(CheckWarrantyResponse warrantyResponse) {

        if(warrantyResponse == null)
        Log.i(TAG, "setWarrantyResponse: ");
        // Null is accepted and only logged above; viewsInit then changes nothing.
        this.warrantyResponse = warrantyResponse;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_warrny_status,null);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notactiveview = view.findViewById(R.id.not_active_view);
        status = view.findViewById(R.id.status);
        activeview = view.findViewById(R.id.active_view);
        enddate = view.findViewById(R.id.end_date);
        expiry_date = view.findViewById(R.id.expiry_date);
        expiryView = view.findViewById(R.id.expiry_view);
        // viewsInit needs the views bound above, because it sets their visibility and text.
        viewsInit();
    }


    private void viewsInit() {

        if (warrantyResponse == null) {
            Log.i(TAG, "viewsInit: its null");

        }
        else {

            // not active
            if (!warrantyResponse.isOk() || warrantyResponse.getExpiryDate() == null) {

                // Only this branch hides activeview. The others just make their own panel visible,
                // so the layout's default visibilities decide what else stays shown.
                activeview.setVisibility(View.GONE);
                notactiveview.setVisibility(View.VISIBLE);

            }

            // Active
            else {
                //expired
                if (warrantyResponse.getStatus().equals("Expired")) {
                    expiryView.setVisibility(View.VISIBLE);
                    expiry_date.setText(warrantyResponse.getExpiryDate());
                }
                //active
                else if (warrantyResponse.getStatus().equals("Active")) {
                    activeview.setVisibility(View.VISIBLE);
                    enddate.setText(warrantyResponse.getExpiryDate());

                }
                else {

                    notactiveview.setVisibility(View.VISIBLE);
                    status.setVisibility(View.VISIBLE);

                }
            }
        }
    }
}
