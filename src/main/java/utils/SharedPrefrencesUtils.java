/*
 * Applies the language saved in AppConfig to an activity. setLanguage sets the default Locale and
 * the activity's resource configuration, and setLayoutDirection mirrors the window for non-English
 * languages. Both return without change when no language is saved.
 */
package utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import config.AppConfig;

import java.util.Locale;

public class SharedPrefrencesUtils {
    static String TAG = "sharedPrefrencesDebug";
    public static String CURRENT_LANG = "ar";
    /**
     * Only logs the current language; it changes nothing.
     */
    public static void setLayOutDurotion(Activity activity) {
        Log.i(TAG, "setLayOutDurotion: "+AppConfig.currentLanguage);
    }

    public static void setLanguage(Activity activity) {
        String userLanguage = AppConfig.getInstance(activity).readFromSettings(AppConfig.DEFAULT_LANG_SETTING_TAG);
        // No saved language leaves the current locale unchanged.
        if (userLanguage == null)
            return;
        // Both the default locale and the resources' configuration are set, so strings resolved
        // through the activity afterwards use the saved language.
        Locale myLocale = new Locale(userLanguage);
        Locale.setDefault(myLocale);
        Resources res = activity.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
    public static void setLayoutDirection(Activity activity) {
        String lang = AppConfig.getInstance(activity).readFromSettings(AppConfig.DEFAULT_LANG_SETTING_TAG);
        if (lang == null)
            return;
        // The layout-direction call needs API level 17 (JELLY_BEAN_MR1), so older devices keep
        // their direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Only the English code gives left-to-right; any other saved code gives right-to-left.
            if (lang.equals(AppConfig.LANG_EN_CODE))
                activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            else
                activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

}
