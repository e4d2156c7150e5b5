/*
 * Reads and writes app settings, such as login data, language, sort order and flags, in the
 * default SharedPreferences. The constructor stores the preferences and a single editor in static
 * fields, so every instance and the static methods share them. The static setLanguage and getLang
 * therefore work only after an instance has been created. Each setter commits at once, so the
 * value is on disk when the call returns.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.Client;
import nortenix.user.models.ItemReason;
import nortenix.user.models.enums.LangEnum;

public class SharedPreferencesUtils {

    private final static String KEY_USER_NAME = "userName";
    private final static String KEY_PASSWORD = "password";
    private final static String KEY_ACCESS_TOKEN = "accessToken";
    public static final String name = "name";
    public static final String remamber = "remamber";
    public static final String phone = "phone";
    public static final String profileDevice = "profileDevice";
    private final static String KEY_PROMOTER_NOTE = "promoternote";

    public static List<ItemReason> strItemReasons;
    public static final String first = "first";
    public static String strLanguage = "Language";
    public static String strSortedBy = "Sort";
    public static boolean appIsArabic = true;

    /**
     * One editor is reused for every write; each setter commits its own change straight after
     * putting it.
     */
    private static SharedPreferences.Editor editor;

    private static SharedPreferences sharedPreferences;

    private Context context;

    /**
     * Each new instance replaces the shared static preferences and editor with ones from the given
     * context.
     */
    public SharedPreferencesUtils(Context context) {
        this.sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
        this.context = context;
    }

    public void setLayoutDirection(Activity activity) {
        // Only the English value gives left-to-right; any other stored code, including the default
        // "ar", gives right-to-left.
        if (getLang().equals(LangEnum.English.getValue()))
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        else
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }


    //Profile device
    public void setProfileDevice(boolean value) {
        editor.putBoolean(profileDevice, value);
        editor.commit();
    }


    public Boolean getProfileDevice() {
        return sharedPreferences.getBoolean(profileDevice, false);
    }

    // promoter note

    public void setPromoterNote(String value) {
        editor.putString(KEY_PROMOTER_NOTE, value);
        editor.commit();
    }

    public String getPromoterNote() {
        // Returns null until a note has been saved.
        return sharedPreferences.getString(KEY_PROMOTER_NOTE, null);
    }

    //remamber
    public void setRemamber(String value) {
        editor.putString(remamber, value);
        editor.commit();
    }

    public String getRemamber() {
        return sharedPreferences.getString(remamber, null);
    }

    //first
    public void setFirst(String value) {
        editor.putString(first, value);
        editor.commit();
    }

    public String getFirst() {
        return sharedPreferences.getString(first, null);
    }


    //Name
    public void setName(String value) {
        editor.putString(name, value);
        editor.commit();
    }

    public String getName() {
        return sharedPreferences.getString(name, null);
    }

    //phone

    public void setPhone(String value) {
        editor.putString(phone, value);
        editor.commit();
    }

    public String getPhone() {
        return sharedPreferences.getString(phone, null);
    }

    // Language

    public static void setLanguage(String Lang_code) {
        editor.putString(strLanguage, Lang_code);
        editor.commit();
    }

    public static String getLang() {
        // Falls back to "ar" when no language has been saved.
        return sharedPreferences.getString(strLanguage, "ar");
    }

    // Sorted By
    public void setSortedBy(Integer ResString) {
        editor.putInt(strSortedBy, ResString);
        editor.commit();
    }

    public Integer getSortedBy() {
        // Stores a string resource id rather than text; with nothing saved it returns the id of
        // txt_price_increasing.
        return sharedPreferences.getInt(strSortedBy, R.string.txt_price_increasing);
    }

    // First Launch for Mobile

    public void setFirstLaunchMobile(boolean value) {
        editor.putBoolean("FirstLaunchMobile", value);
        editor.commit();
    }

    public Boolean getFirstLaunchMobile() {
        // Defaults to true, so it reads as a first launch until false is saved.
        return sharedPreferences.getBoolean("FirstLaunchMobile", true);
    }

    /**
     * Depends only on the static appIsArabic flag, not on the saved language.
     */
    public static String languageToLoad() {
        if (appIsArabic) {
            return "ar"; //arabic
        }
        return "en";
    }


    /* Returns the saved user only when both the user name and
       the access token are stored, otherwise null.
     */
    public Client getUserInfo() {
        // getUserInfo needs both keys; a user name without a token, for example, yields null.
        String username = sharedPreferences.getString(KEY_USER_NAME, null);
        String accessToken = sharedPreferences.getString(KEY_ACCESS_TOKEN, null);

        if (username == null ||
                accessToken == null)
            return null;
        else {
            Client user = new Client();
            user.setUserName(username);
            user.setAccess_token(accessToken);
            return user;
        }
    }

    public void removeName() {
        editor.putString(name, null);
    }

    /**
     * Saves the user name and token that getUserInfo reads back, and removes any stored password
     * entry.
     */
    public void saveLoginCredentials(String userName, String pwd, String accessToken) {
        editor.putString(KEY_USER_NAME, userName);
        editor.remove(KEY_PASSWORD);
        editor.putString(KEY_ACCESS_TOKEN, accessToken);
        editor.commit();
    }

    public void removeUserData() {
        // Putting null removes each key, so getUserInfo returns null after this.
        editor.putString(KEY_USER_NAME, null);
        editor.putString(KEY_PASSWORD, null);
        editor.putString(KEY_ACCESS_TOKEN, null);
        editor.commit();

    }


}
