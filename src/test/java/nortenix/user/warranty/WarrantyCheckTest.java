/*
 * Tests the warranty check on the Profile tab of Home for a freshly signed-in Facebook user.
 * newUserHome() sets a unique access token, runs SplashActivity and returns the Home intent it
 * starts. profileTab() selects the fourth tab and waits for the profile, and check() types an
 * IMEI, taps check and waits until the IMEI entry view is no longer visible. signOut() clears the
 * token after each test so the next one starts signed out. One test destroys Home while a check is
 * pending; the other reads the active-warranty card and follows the contact link shown for an IMEI
 * without warranty.
 */
package nortenix.user.warranty;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import nortenix.user.R;
import nortenix.user.ui.activity.ContactUsActivity;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.SplashActivity;
import nortenix.user.ui.fragment.ProfileFragment;

/** A Facebook user whose profile has no warranty checks IMEIs on the Profile tab. */
@RunWith(RobolectricTestRunner.class)
public class WarrantyCheckTest {

    @After
    public void signOut() {
        // Without this, the next test's SplashActivity would still find the previous user's token.
        AccessToken.setCurrentAccessToken(null);
        idle();
    }

    /** Opens the Profile tab of a Home screen and waits for the profile. */
    private static View profileTab(HomeUserActivity home) {
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(3).select();
        // getTabAt(3) is the fourth tab; the fragment may be added only after the selection is
        // handled, hence the wait.
        waitFor("the Profile tab", () -> fragment(home, ProfileFragment.class) != null);
        View tab = fragment(home, ProfileFragment.class).getView();
        waitFor("the profile", () -> tab.findViewById(R.id.linear_profile).isShown());
        return tab;
    }

    /** A new Facebook user (the server opens an account that has no device, so no warranty) starts the app: the Home intent. */
    private static Intent newUserHome() {
        device(Manifest.permission.READ_PHONE_STATE);
        // nanoTime makes each call's token differ from every earlier one in the run.
        String fbToken = "fb-token-imei-" + System.nanoTime();
        // The token string is also passed as the user id, the third argument; the permission,
        // expiry, source and refresh arguments are left null.
        AccessToken.setCurrentAccessToken(new AccessToken(fbToken, FacebookSdk.getApplicationId(), fbToken,
                null, null, null, null, null, null, null));
        idle(); // Facebook tells its trackers, also of a sign-out left pending before this test
        // Queued starts from earlier work are dropped, so the start peeked next is the one
        // SplashActivity makes.
        shadowOf(app()).clearNextStartedActivities();
        start(SplashActivity.class);
        waitFor("Home", () -> shadowOf(app()).peekNextStartedActivity() != null);
        // The intent is returned rather than consumed so callers can build Home with the same
        // extras.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void check(View tab, String imei) {
        ((EditText) tab.findViewById(R.id.etIMEI)).setText(imei);
        tab.findViewById(R.id.btnCheck).performClick();
        // The answer counts as shown once the entry view is GONE or INVISIBLE, whichever page the
        // answer leads to.
        waitFor("the warranty answer", () -> tab.findViewById(R.id.enter_imei_view).getVisibility() != View.VISIBLE);
    }

    @Test
    public void leavingHomeWhileACheckIsPendingTakesTheAnswer() throws Exception {
        // buildActivity keeps the controller, so the test can drive Home's lifecycle itself after
        // the click.
        ActivityController<HomeUserActivity> home = Robolectric.buildActivity(HomeUserActivity.class, newUserHome()).setup();
        View tab = profileTab(home.get());

        ((EditText) tab.findViewById(R.id.etIMEI)).setText("356938035643809");
        tab.findViewById(R.id.btnCheck).performClick();
        home.get().finish(); // the user backs out of Home before the answer comes
        // Home is paused, stopped and destroyed before the answer arrives, so the wait below only
        // succeeds if the pending answer is still applied to the detached tab view without
        // failing.
        home.pause().stop().destroy();
        waitFor("the warranty answer", () -> tab.findViewById(R.id.enter_imei_view).getVisibility() != View.VISIBLE);
    }

    @Test
    public void activeImeiShowsTheCardAndAnImeiWithoutWarrantyLinksToContactUs() throws Exception {
        View tab = profileTab(start(HomeUserActivity.class, newUserHome()));
        check(tab, "356938035643809");
        String card = visibleText(tab.findViewById(R.id.frame_warrantly));
        // (?s) lets .* cross line breaks, so the End date and Remaining lines may sit anywhere in
        // the card text, but must be consecutive and in that order.
        assertTrue(card, card.contains("Active") && card.matches("(?s).*End date\\n20\\d\\d-\\d\\d-\\d\\d\\nRemaining\\n\\d+ months.*"));

        // No intent is passed this time; the access token set by newUserHome() is still current
        // for this second Home.
        tab = profileTab(start(HomeUserActivity.class));
        check(tab, "356938035643825");
        assertEquals(View.GONE, tab.findViewById(R.id.frame_warrantly).getVisibility());
        String shown = visibleText(tab.findViewById(R.id.not_active_view));
        TextView link = tab.findViewById(R.id.error_in_warranty_text_view);
        // The contact link's own text must be part of the visible not-active view, next to the
        // not-active sentence.
        assertTrue(shown, shown.contains("The warranty of this device is not active") && shown.contains(link.getText()));
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        // Clicking the first ClickableSpan of the link text must queue a start of
        // ContactUsActivity.
        assertEquals(ContactUsActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
