/*
 * Covers the contact screen, reached from Home's bottom sheet or started directly. The main test
 * checks the social rows and the dealer list, dial intents from a dealer number and a fixed
 * number, and the social card hiding on scroll. It also checks that a pull to refresh asks for the
 * dealers again. The other tests cover a failed dealer call with Retry, and the Facebook link when
 * the Facebook app is installed. openFromMenu and textView are shared with other tests and find
 * rows by their shown text.
 */
package nortenix.user.info;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import nortenix.user.R;
import nortenix.user.models.DealersResult;
import nortenix.user.ui.activity.ContactUsActivity;
import nortenix.user.ui.activity.HomeUserActivity;
import utils.InitResults;

/** Contact us from the Home bottom sheet: social links, dealers that dial, fixed numbers, refresh, no connection. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Test
    public void contactUsFromMenuShowsLinksDealersAndDials() throws Exception {
        device();
        Activity contact = openFromMenu(start(HomeUserActivity.class), "Contact us");
        assertEquals(ContactUsActivity.class, contact.getClass());
        waitFor("dealers", () -> visibleText(contact).contains("Nortenix Showroom Latakia"));
        String shown = visibleText(contact);
        assertTrue(shown, shown.contains("Facebook") && shown.contains("Instagram") && shown.contains("WhatsApp")
                && shown.contains("Telegram") && shown.contains("YouTube") && !shown.contains("Al Noor Mobile"));
        contact.findViewById(R.id.telgram).performClick();
        assertEquals("https://t.me/nortenix", shadowOf(app()).getNextStartedActivity().getDataString());

        textView(contact.findViewById(R.id.dealer_recycler), "0414556677").performClick();
        assertDial("tel:0414556677");
        contact.findViewById(R.id.phone_damas2).performClick();
        assertDial("tel:0110000002");

        // the social card slides away while scrolling down, and comes back at the top
        NestedScrollView scroll = contact.findViewById(R.id.scroll);
        View card = contact.findViewById(R.id.social_card);
        scroll.scrollTo(0, 200);
        settle(300);
        // At 200 px down the card is translated by its own height, fully out of view; 0.5 allows
        // for rounding.
        assertEquals(card.getHeight(), card.getTranslationY(), 0.5f);
        scroll.scrollTo(0, 0);
        settle(300);
        assertEquals(0f, card.getTranslationY(), 0.5f);

        // pull to refresh asks the server again
        int asked = (int) server().requests().stream().filter(r -> r.startsWith("GET /appApi/api/ShowRooms/List")).count();
        // The swipe layout's private listener is called directly, as a pull gesture would. The
        // count taken before lets the wait see one more dealer request.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(contact.findViewById(R.id.swipe), "mListener").onRefresh();
        waitFor("refresh", () -> server().requests().stream().filter(r -> r.startsWith("GET /appApi/api/ShowRooms/List")).count() > asked);
        settle(300);
        assertTrue(visibleText(contact).contains("Nortenix Showroom Damascus"));
    }

    @Test
    public void dealersFailureShowsNoConnectionThenRetryLoads() throws Exception {
        device();
        // The shared dealers result is reset before the screen starts, so what shows depends on
        // this test's server answers.
        InitResults.dealersResultIncludeNortenixOnly = new DealersResult();
        server().force("/appApi/api/ShowRooms/List", 500, "{}");
        Activity contact = start(ContactUsActivity.class);
        try {
            waitFor("no connection", () -> visibleText(contact).contains("No connection"));
        } finally {
            // The failure is lifted once seen, so the Retry below gets the normal dealer list.
            server().force("/appApi/api/ShowRooms/List", 0, null);
        }
        textView(contact.getWindow().getDecorView(), "Retry").performClick();
        waitFor("dealers", () -> visibleText(contact).contains("Nortenix Showroom Damascus"));
    }

    @Test
    public void facebookPageOpensInTheFacebookApp() throws Exception {
        device();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(app().getPackageManager()).installPackage(facebook);
        // Cleared links are loaded again by the screen; waiting for them to be non-null ensures
        // the tap below has a link to open.
        InitResults.socialLinks = null;
        Activity contact = start(ContactUsActivity.class);
        waitFor("the social links", () -> InitResults.socialLinks != null);
        contact.findViewById(R.id.facebook).performClick();
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/NortenixOfficial",
                shadowOf(app()).getNextStartedActivity().getDataString());
    }

    /**
     * Checks the next started intent is a dial, not a call, with exactly this tel: URI.
     */
    private static void assertDial(String uri) {
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(uri, dial.getDataString());
    }

    /** Taps Home's "more" icon, then the bottom sheet's row with this title; starts the screen it asks for. */
    static Activity openFromMenu(Activity home, String row) throws Exception {
        home.findViewById(R.id.imgMore).performClick();
        // The last child of the sheet holds the rows; the click goes to the matching text view's
        // parent, the whole row.
        ViewGroup sheetLayout = home.findViewById(R.id.bottomsheet);
        ((View) textView(sheetLayout.getChildAt(sheetLayout.getChildCount() - 1), row).getParent()).performClick();
        return startNext();
    }

    /**
     * Depth-first search for the first TextView whose trimmed text equals text, returning null
     * when none matches. A view that is not a ViewGroup ends its branch, because the loop
     * condition fails at once.
     */
    static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
