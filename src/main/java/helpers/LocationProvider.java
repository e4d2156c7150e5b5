package helpers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import utils.Utils;

/**
 * Gives the device's last known location, read from the location providers that are on.
 */
public class LocationProvider {
    private static final String TAG = "LocationProvider";

    private final Context context;

    public LocationProvider(Context context) {
        this.context = context;
    }

    /**
     * The most accurate last known fix of the enabled providers, or null without a location
     * permission, a location service or any fix.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (!Utils.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !Utils.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return null;

        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getAccuracy() < best.getAccuracy()))
                    best = location;
            }
        } catch (SecurityException e) {
            Log.d(TAG, "intercept: with Security Exception" + e.getMessage());
        }
        return best;
    }
}
