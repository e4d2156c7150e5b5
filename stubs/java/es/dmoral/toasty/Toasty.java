// Stand-in for the Toasty library (es.dmoral.toasty, not served by Maven Central):
// a Toast with a coloured background and an optional icon beside the text, built in code.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class Toasty {
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");
    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        // Toasty uses its own warning icon, tinted in the text colour by default; this stub uses
        // the platform alert icon untinted, here and in custom.
        Drawable icon = ContextCompat.getDrawable(context, android.R.drawable.ic_dialog_alert);
        return make(context, message, withIcon ? icon : null, WARNING_COLOR, duration);
    }

    public static Toast custom(Context context, CharSequence message, int iconRes, int tintColorRes,
                               int duration, boolean withIcon, boolean shouldTint) {
        Drawable icon = withIcon ? ContextCompat.getDrawable(context, iconRes) : null;
        int color = shouldTint ? ContextCompat.getColor(context, tintColorRes) : NORMAL_COLOR;
        return make(context, message, icon, color, duration);
    }

    private static Toast make(Context context, CharSequence message, Drawable icon, int color, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * density);
        layout.setBackground(background);

        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            int size = (int) (24 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(padding);
            layout.addView(iconView, params);
        }

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        layout.addView(text);

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }
}
