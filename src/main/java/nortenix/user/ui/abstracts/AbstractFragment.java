package nortenix.user.ui.abstracts;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;

import nortenix.user.networks.retrofit.ApiCalls;

/**
 * Base of the home tabs: one ApiCalls whose progress is a spinner over the hosting activity and
 * whose errors are toasts, plus small view helpers.
 */
public abstract class AbstractFragment extends Fragment {

    private KProgressHUD hud;
    // Calls run side by side, so the spinner stays until the last one has finished.
    private int runningCalls = 0;

    // Created with the fragment object; the activity is only looked up when a call starts.
    protected ApiCalls apiCalls = new ApiCalls() {
        @Override
        public void showProgress(boolean show) {
            if (show) {
                runningCalls++;
                Activity activity = getActivity();
                if (runningCalls == 1 && activity != null && !activity.isFinishing()) {
                    if (hud == null)
                        hud = KProgressHUD.create(activity)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    hud.show();
                }
            } else {
                if (runningCalls > 0)
                    runningCalls--;
                if (runningCalls == 0 && hud != null)
                    hud.dismiss();
            }
        }

        @Override
        public void toastError(String s) {
            toast(s);
        }
    };

    @Override
    public void onDestroy() {
        if (hud != null)
            hud.dismiss();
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
