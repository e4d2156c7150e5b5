/*
 * Drives the e-warranty screen under Robolectric against the test server, checking the page each
 * warranty answer gives and the fallback when the answer can't be used. open() grants the
 * phone-state permission, puts an IMEI in SIM slot 0 of the shadow TelephonyManager and only then
 * starts the activity. status() builds on open() by waiting for the WarrntyStatus fragment to have
 * a view and returning its visible text. checks() counts CheckWarranty POSTs in the server log, so
 * the failure test can compare the count before and after one screen. That test forces the
 * endpoint to answer with an HTML page and undoes the force in a finally block.
 */
package nortenix.user.warranty;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brokers.ApiClient;

import nortenix.user.R;
import nortenix.user.ui.activity.ContactUsActivity;
import nortenix.user.ui.activity.EwarrntyActivity;
import nortenix.user.ui.fragment.warrenty.Splash;
import nortenix.user.ui.fragment.warrenty.WarrntyStatus;

/** The e-warranty screen checks the device's own IMEIs through the warranty API (brokers.ApiInterface). */
@RunWith(RobolectricTestRunner.class)
public class EWarrantyTest {

    /** The device reports this IMEI in its first SIM slot; the user opens the e-warranty screen. */
    private static EwarrntyActivity open(String imei) {
        device(Manifest.permission.READ_PHONE_STATE);
        // The IMEI goes onto the shadow before start(), so anything the screen reads from slot 0
        // while it starts up is this value and not the shadow's default.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(0, imei);
        return start(EwarrntyActivity.class);
    }

    private static long checks() {
        // Only log entries equal to this exact method-and-path string are counted, so a request
        // logged with another method or with extra text after the path is not.
        return server().requests().stream().filter("POST /Warranty.Api/CheckWarranty"::equals).count();
    }

    private static String status(String imei) {
        EwarrntyActivity screen = open(imei);
        // Both conditions are needed because the fragment can already be attached before its view
        // exists; reading getView() at that point gives null.
        waitFor("the status page", () -> fragment(screen, WarrntyStatus.class) != null
                && fragment(screen, WarrntyStatus.class).getView() != null);
        return visibleText(fragment(screen, WarrntyStatus.class).getView());
    }

    @Test
    public void statusPageShowsActiveExpiredOrNotActive() {
        // matches() must cover the whole visible text, so the page may show only the heading, a
        // line break and a yyyy-MM-dd date whose year starts with 20.
        assertTrue(status(DEVICE_IMEI).matches("Warranty active until\\n20\\d\\d-\\d\\d-\\d\\d"));
        assertTrue(status("356938035643817").matches("Warranty expired on\\n20\\d\\d-\\d\\d-\\d\\d"));
        assertEquals("The warranty of this device is not active", status("356938035643825"));
    }

    @Test
    public void afterTheLastFailedTryTheContactLinkShows() {
        // every try gets a page that is not the warranty answer (a proxy's error page)
        server().force("/Warranty.Api/CheckWarranty", 200, "<html>Service unavailable</html>");
        // The count is taken first because the server log also holds requests from earlier tests;
        // only the difference belongs to this screen.
        long before = checks();
        try {
            EwarrntyActivity screen = open(DEVICE_IMEI);
            View page = fragment(screen, Splash.class).getView();
            waitFor("the no-warranty view", () -> page.findViewById(R.id.no_warrnty_view).isShown());
            // Besides the no-warranty view appearing, the head view must be GONE and no status
            // fragment may have been added.
            assertEquals(View.GONE, page.findViewById(R.id.head).getVisibility());
            assertNull(fragment(screen, WarrntyStatus.class));
            // One screen must make exactly 1 + MAX_CALL_TRIES CheckWarranty POSTs; with
            // MAX_CALL_TRIES at 3, the difference must be 4.
            assertEquals(1 + ApiClient.MAX_CALL_TRIES, checks() - before);
            page.findViewById(R.id.contact_us).performClick();
            assertEquals(ContactUsActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // This runs even when an assertion fails, so the forced HTML answer does not carry
            // over to other tests that share the server.
            server().force("/Warranty.Api/CheckWarranty", 200, null);
        }
    }
}
