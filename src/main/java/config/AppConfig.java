/*
 * Keeps app-wide language settings in public static fields and wraps one private SharedPreferences
 * file for string key/value storage. Call getInstance before addToSettings or readFromSettings,
 * because both use the context it stores. The preferences object is created once and then reused.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
    public static String LANG_AR_CODE = "ar";
    public static String LANG_EN_CODE = "en";
    public static String APP_DEFAULT_LANG = LANG_AR_CODE;
    public static String DEFAULT_LANG_SETTING_TAG = "default language";
    public static String currentLanguage = APP_DEFAULT_LANG;
    public static boolean languageSet = false;
    public static String FIRST_BOOT_TAG = "first";
    private static AppConfig appConfig = null;
    private static Context mContext = null;


    private static SharedPreferences settings;

    /**
     * Each call replaces the stored context, even when the singleton already exists.
     */
    static synchronized public AppConfig getInstance(Context context) {
        {
            mContext = context;
            if (appConfig == null) {
                appConfig = new AppConfig();
            }
        }
        return appConfig;
    }

    /**
     * Only the first caller's context opens the file, and later context arguments are ignored.
     */
    static public SharedPreferences getSharedPreferencesInstance(Context context) {
        // IF THE SETTINGS INSTANCE DOES NOT EXIST YET THEN CREATE AND INITIALIZE IT
        // THEN RETURN IT
        if (settings == null) {
            settings = context.getSharedPreferences("itlandtechnologies.eguarantee", Context.MODE_PRIVATE);
        }
        return settings;
    }

    public synchronized void addToSettings(String key, String value) {
        SharedPreferences mpreferences = AppConfig.getSharedPreferencesInstance(mContext);
        SharedPreferences.Editor prefsEditor = mpreferences.edit();
        // commit writes the value synchronously before it returns.
        prefsEditor.putString(key, value).commit();
    }

    public synchronized String readFromSettings(String key) {
        SharedPreferences mpreferences = AppConfig.getSharedPreferencesInstance(mContext);
        // Returns null when the key was never stored.
        return mpreferences.getString(key, null);
    }
}
