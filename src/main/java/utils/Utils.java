package utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import nortenix.user.models.Client;
import nortenix.user.models.results.ListCategories;

/**
 * Session state shared by the screens (signed-in user, this device's IMEI, the categories loaded
 * at start) and small static helpers.
 */
public class Utils {
    private static final String TAG = "Utils";

    public static Client user = new Client();
    public static String IMEI;
    public static ListCategories listCategories;

    public static int dpToPx(Context context, float dp) {
        // The callers pass a static activity that may not have been set yet.
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    /**
     * Reads the device IMEIs (one per SIM slot, without duplicates), or null when there is no
     * telephony service, no READ_PHONE_STATE permission, or no IMEI could be read.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static ArrayList<String> getDeviceIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null
                || !hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }

        ArrayList<String> imeis = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String firstIMEI = telephonyManager.getDeviceId(0);
                if (firstIMEI != null && !firstIMEI.isEmpty())
                    imeis.add(firstIMEI);
                String secondIMEI = telephonyManager.getDeviceId(1);
                if (secondIMEI != null && !secondIMEI.isEmpty() && !imeis.contains(secondIMEI))
                    imeis.add(secondIMEI);
            } else {
                String imei = telephonyManager.getDeviceId();
                if (imei != null && !imei.isEmpty())
                    imeis.add(imei);
            }
        } catch (SecurityException e) {
            // API 29+ keeps the IMEI for privileged apps only
            Log.d(TAG, "intercept: with Security Exception" + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "intercept: with generic  exception" + e.getMessage());
        }
        return imeis.isEmpty() ? null : imeis;
    }

    /**
     * File path of a picked content uri; the uri's own path when the media store does not know it.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null)
                    return path;
            }
        } catch (Exception e) {
            Log.d(TAG, "getRealPathFromURI: " + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return uri.getPath();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void showToastLong(Context context, String message) {
        // ApiCalls passes HomeUserActivity.thisActivity, which is null until Home has started.
        if (context == null)
            return;
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
