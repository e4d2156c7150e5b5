// Stand-in for KProgressHUD (com.kaopiz.kprogresshud, not served by Maven Central):
// a non-cancellable Dialog with a ProgressBar spinner on a dark rounded box, built in code.
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class KProgressHUD {

    /**
     * Only the indeterminate spinner exists here, whereas KProgressHUD also offers determinate
     * pie, annular and bar styles.
     */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private final Dialog dialog;
    private Style style = Style.SPIN_INDETERMINATE;

    private KProgressHUD(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing() && !isActivityGone(true)) {
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);
            FrameLayout box = new FrameLayout(context);
            box.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#B0000000"));
            background.setCornerRadius(10 * density);
            box.setBackground(background);
            ProgressBar spinner = new ProgressBar(context);
            spinner.setIndeterminate(style == Style.SPIN_INDETERMINATE);
            box.addView(spinner);
            dialog.setContentView(box);
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing() && !isActivityGone(false)) {
            dialog.dismiss();
        }
    }

    private boolean isActivityGone(boolean orFinishing) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return activity.isDestroyed() || (orFinishing && activity.isFinishing());
    }
}
