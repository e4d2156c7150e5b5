package nortenix.user.ui.abstracts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

    // Created with the activity object, so it is ready before any subclass onCreate line runs.
    protected ApiCalls apiCalls = new SpinnerApiCalls() {
        @Override
        Activity activity() {
            return AbstractActivity.this;
        }

        @Override
        void toast(String message) {
            AbstractActivity.this.toast(message);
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
        if (apiCalls instanceof SpinnerApiCalls)
            ((SpinnerApiCalls) apiCalls).dismiss();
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
