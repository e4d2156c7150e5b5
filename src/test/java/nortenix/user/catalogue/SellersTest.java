/*
 * Checks Home's Sellers tab: the dealer list, the dial intent a phone number starts, and the map
 * the location row loads into the in-page WebView. Without a device location the map shows the
 * dealer's place. With fine-location permission and a last GPS fix, it shows a route from the
 * device to the dealer, device first. MapActivity, given latitude and longitude as string extras,
 * loads the same place form.
 */
package nortenix.user.catalogue;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.MapActivity;
import nortenix.user.ui.fragment.SellerFragment;

/** The Sellers tab lists the dealers, dials one, and maps one (the place, or the route from the device). */
@RunWith(RobolectricTestRunner.class)
public class SellersTest {

    /**
     * Selects the third tab and waits until the first dealer's name, description and phone and the
     * next dealer's name are listed, so callers get a filled list.
     */
    private static RecyclerView sellersTab(HomeUserActivity home) {
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(2).select();
        RecyclerView list = fragment(home, SellerFragment.class).getView().findViewById(R.id.seller_recycler);
        waitFor("the dealers", () -> visibleText(list).startsWith("Nortenix Showroom Damascus\nCompany showroom and service centre\n0112223344\nNortenix Showroom Latakia"));
        return list;
    }

    @Test
    public void listsDealersDialsOneAndShowsItsPlaceOrTheRouteOnTheMap() throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        AccessToken.setCurrentAccessToken(null);
        HomeUserActivity home = start(HomeUserActivity.class);
        RecyclerView list = sellersTab(home);
        BrandsTest.tap(list, "0112223344");
        Intent dial = shadowOf(app()).getNextStartedActivity();
        // Action and tel: URI are joined into one string so a failure shows both.
        assertEquals(Intent.ACTION_DIAL + " tel:0112223344", dial.getAction() + " " + dial.getData());

        list.getChildAt(0).findViewById(R.id.LocationLinearLayout).performClick();
        WebView map = home.findViewById(R.id.seller_map);
        assertEquals(View.VISIBLE, map.getVisibility());
        assertEquals("https://www.google.com/maps/place/33.5138,36.2765", shadowOf(map).getLastLoadedUrl());
        // Back closes the map and returns to the dealer list instead of leaving Home.
        home.onBackPressed();
        assertEquals(View.GONE, map.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.seller_list_layout).getVisibility());

        // A new Home is started after the permission, the enabled provider and the fix at
        // 33.51,36.29 are set. Its route URL then puts that fix before the dealer's
        // 33.5138,36.2765.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.51);
        here.setLongitude(36.29);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        HomeUserActivity located = start(HomeUserActivity.class);
        sellersTab(located).getChildAt(0).findViewById(R.id.LocationLinearLayout).performClick();
        assertEquals("https://www.google.com/maps/dir/33.51,36.29/33.5138,36.2765",
                shadowOf((WebView) located.findViewById(R.id.seller_map)).getLastLoadedUrl());

        MapActivity mapScreen = start(MapActivity.class,
                new Intent(app(), MapActivity.class).putExtra("latitude", "35.5317").putExtra("longitude", "35.79"));
        assertEquals("https://www.google.com/maps/place/35.5317,35.79", shadowOf((WebView) mapScreen.findViewById(R.id.map)).getLastLoadedUrl());
    }
}
