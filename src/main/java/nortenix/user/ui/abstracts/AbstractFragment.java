package nortenix.user.ui.abstracts;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import nortenix.user.networks.retrofit.ApiCalls;

/**
 * Base of the home tabs: one ApiCalls whose progress is a spinner over the hosting activity and
 * whose errors are toasts, plus small view helpers.
 */
public abstract class AbstractFragment extends Fragment {

    // Created with the fragment object; the activity is only looked up when a call starts.
    protected ApiCalls apiCalls = new SpinnerApiCalls() {
        @Override
        Activity activity() {
            return getActivity();
        }

        @Override
        void toast(String message) {
            AbstractFragment.this.toast(message);
        }
    };

    @Override
    public void onDestroy() {
        if (apiCalls instanceof SpinnerApiCalls)
            ((SpinnerApiCalls) apiCalls).dismiss();
        super.onDestroy();
    }

    public void toast(String message) {
        // A reply can arrive after the fragment has left its activity.
        if (getActivity() == null || message == null || message.trim().isEmpty())
            return;
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows view with value written into tv, or hides view when there is no value.
     */
    public void setTextIfNotNull(String value, View view, TextView tv) {
        if (value != null && !value.isEmpty()) {
            tv.setText(value);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
