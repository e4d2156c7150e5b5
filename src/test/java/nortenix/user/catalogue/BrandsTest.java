/*
 * Signs in a promoter through the splash with a Facebook token and drives the Brands tab. Choosing
 * a category and then a brand narrows the grid to the expected tiles, and tapping a tile's heart
 * flips whether the item is among the user's favourites on the server. The second test forces the
 * item filter endpoint to fail, then to return an empty list, then restores it, expecting no
 * connection, no data and a filled grid in turn. tap and find search the view tree by exact text.
 */
package nortenix.user.catalogue;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.SplashActivity;
import nortenix.user.ui.fragment.BrandFragment;

/** The Brands tab narrows its grid by category and brand; a signed-in user's heart toggles the favourite on the server. */
@RunWith(RobolectricTestRunner.class)
public class BrandsTest {

    /** The launcher run by a user Facebook has signed in: Facebook's part (the current token) is supplied here, the rest is the app's. */
    static HomeUserActivity signedInHome(String facebookToken) throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        // Only the token string varies between callers; the user id is fixed and the permissions
        // and expiry are left null.
        AccessToken.setCurrentAccessToken(new AccessToken(facebookToken, FacebookSdk.getApplicationId(), "fb-user",
                null, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));
        start(SplashActivity.class);
        // Any started activity ends the wait and is cast to HomeUserActivity, so this expects the
        // splash to go straight to Home.
        waitFor("Home", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return (HomeUserActivity) startNext();
    }

    /** Taps the view showing this text (its clickable parent, as a finger would). */
    static void tap(View root, String text) {
        View v = find(root, text);
        // Climbs from the matched label through its parents until one has a click listener, which
        // is the view a finger tap would reach.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // Compares the text as a String with equals, so only an exact, case-sensitive match
        // counts.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void categoryAndBrandNarrowTheGridAndTheHeartTogglesTheFavourite() throws Exception {
        HomeUserActivity home = signedInHome("fb-token-promoter");
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(1).select();
        View tab = fragment(home, BrandFragment.class).getView();
        RecyclerView grid = tab.findViewById(R.id.recycler);
        RecyclerView brands = tab.findViewById(R.id.rv_search_brand);
        // The categories are followed directly by the first item, which shows that both the
        // category strip and the grid have loaded.
        waitFor("categories and items", () -> visibleText(tab).startsWith("Smartphones\nTablets\nAccessories\nNortenix N10 Pro"));

        tap(tab, "Tablets");
        // Two tablet tiles and exactly two brand cards are expected; adapter position 1 below is
        // the second brand.
        waitFor("the tablets", () -> visibleText(grid).equals(
                "Orbia Tab 11\n2,800,000 SYP\n60 points\nNortenix Pad 10\n2,100,000 SYP\n45 points") && brands.getChildCount() == 2);
        brands.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_search).performClick();
        waitFor("the Orbia tablets", () -> visibleText(grid).equals("Orbia Tab 11\n2,800,000 SYP\n60 points"));
        View tile = grid.getChildAt(0);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.imgGift).getVisibility());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.imgFavorite).getVisibility());

        // The heart's effect is read as a change in whether item 4 is in the server's favourites,
        // so the test passes whichever state it started in.
        boolean wasFavourite = server().favorites("promoter@example.com").contains(4);
        tile.findViewById(R.id.imgFavorite).performClick();
        waitFor("the server's favourites", () -> server().favorites("promoter@example.com").contains(4) != wasFavourite);
    }

    @Test
    public void failureShowsNoConnectionAndRetryAnEmptyListOrTheGrid() {
        device(Manifest.permission.READ_PHONE_STATE);
        // No Facebook token is set, so Home is started by an anonymous user.
        AccessToken.setCurrentAccessToken(null);
        String filter = "/appApi/api/Items/Filter";
        server().force(filter, 500, "{}");
        try {
            BrandFragment brands = (BrandFragment) fragment(start(HomeUserActivity.class), BrandFragment.class);
            waitFor("no connection", () -> visibleText(brands.getView()).contains("No connection\nRetry"));
            // Each force call sets the endpoint's next answers before Retry is pressed: first an
            // empty item list, then status 0 with no body for the normal list.
            server().force(filter, 200, "{\"IsOk\":true,\"Items\":[]}");
            brands.getView().findViewById(R.id.btn_retry).performClick();
            waitFor("no data", () -> visibleText(brands.getView()).contains("No data"));
            server().force(filter, 0, null);
            brands.getView().findViewById(R.id.btn_retry).performClick();
            waitFor("the grid", () -> visibleText(brands.getView()).contains("Orbia One"));
        } finally {
            server().force(filter, 0, null);
        }
    }
}
