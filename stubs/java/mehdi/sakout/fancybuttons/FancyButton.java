// Stand-in for FancyButtons (mehdi.sakout.fancybuttons, not served by Maven Central): a button for layouts.
// Only android: attributes are read (text, textColor, background ...); without android:background it gets a
// rounded background in the theme's colorPrimary and white text. The fancy:fb_* attributes are not supported.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class FancyButton extends AppCompatButton {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
            GradientDrawable background = new GradientDrawable();
            background.setColor(theme.getColor(0, Color.DKGRAY));
            theme.recycle();
            background.setCornerRadius(6 * getResources().getDisplayMetrics().density);
            setBackground(background);
            if (attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
                setTextColor(Color.WHITE);
            }
        }
    }
}
