/*
 * Fragment meant to show a device's warranty activation details, holding fields for an image,
 * remaining time, start and end dates, a status message, the warranty response and a host
 * listener. The only behaviour given here is opening the contact screen.
 */
package nortenix.user.ui.fragment.warrenty;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;

import nortenix.user.models.results.CheckWarrantyResponse;
import nortenix.user.ui.activity.ContactUsActivity;

public class ActivationStatusFragment extends Fragment {

    DateFormat mFormatter;
    private ImageView mImageView;
    private TextView mTimeRemainingTv , mStartDateTv, mEndDateTv, clickHere ;
    private String Tag = "ActivationStatusFragment";
    private CheckWarrantyResponse warrantyResponse;
    private static final String ARG_DATA = "IMEI data";
    private OnFragmentInteractionListener mListener;
    private TextView mStatusMessage;

    /**
     * Callback a host can implement to receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    /**
     * Builds the intent from getContext(), so call it only while the fragment is attached.
     */
    void clickHereClick() {
        Intent i = new Intent(getContext(), ContactUsActivity.class);
        startActivity(i);
    }

}
