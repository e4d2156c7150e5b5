package nortenix.user.ui.abstracts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

import nortenix.user.R;
import nortenix.user.networks.retrofit.ApiCalls;

import utils.SharedPreferencesUtils;

/**
 * Base of the app's screens: builds the preferences helper (the static SharedPreferencesUtils
 * methods need one instance first), keeps the current activity in thisActivity, and offers one
 * ApiCalls whose progress is a spinner and whose errors are toasts.
 */
public abstract class AbstractActivity extends AppCompatActivity implements View.OnClickListener {

    protected Activity thisActivity;
    private KProgressHUD hud;
    // Calls run side by side, so the spinner stays until the last one has finished.
    private int runningCalls = 0;

    // Created with the activity object, so it is ready before any subclass onCreate line runs.
    protected ApiCalls apiCalls = new ApiCalls() {
        @Override
        public void showProgress(boolean show) {
            if (show) {
                runningCalls++;
                if (runningCalls == 1 && !isFinishing()) {
                    if (hud == null)
                        hud = KProgressHUD.create(AbstractActivity.this)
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = this;
        new SharedPreferencesUtils(this);
    }

    @Override
    protected void onDestroy() {
        if (hud != null)
            hud.dismiss();
        super.onDestroy();
    }

    public void toast(String message) {
        if (message == null || message.trim().isEmpty())
            return;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Subclasses call this first from their own onClick; the back icon (ivBack) of the screens
     * without an action bar is handled here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack)
            onBackPressed();
    }
}
