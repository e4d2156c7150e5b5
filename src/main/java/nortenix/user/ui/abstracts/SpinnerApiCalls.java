package nortenix.user.ui.abstracts;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;

import nortenix.user.networks.retrofit.ApiCalls;

/**
 * The ApiCalls of the base screens: progress is a spinner over the screen's activity, errors are
 * toasts. Calls run side by side, so the spinner stays until the last one has finished.
 */
abstract class SpinnerApiCalls extends ApiCalls {
    private KProgressHUD hud;
    private int runningCalls = 0;

    /** The activity to show the spinner over, or null when there is none any more. */
    abstract Activity activity();

    abstract void toast(String message);

    @Override
    public void showProgress(boolean show) {
        if (show) {
            runningCalls++;
            Activity activity = activity();
            if (runningCalls == 1 && activity != null && !activity.isFinishing()) {
                if (hud == null)
                    hud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                hud.show();
            }
        } else {
            if (runningCalls > 0)
                runningCalls--;
            if (runningCalls == 0)
                dismiss();
        }
    }

    @Override
    public void toastError(String s) {
        toast(s);
    }

    void dismiss() {
        if (hud != null)
            hud.dismiss();
    }
}
