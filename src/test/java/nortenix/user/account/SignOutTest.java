/*
 * Signs out through the bottom sheet of Home. The first test checks one Logout request on the
 * server, the cleared Facebook token and backend token, a finished Home, and a restart that shows
 * the Facebook button of an anonymous user. The second test leaves and reopens the Profile tab
 * first, so the profile builds its view again. It then counts the splash starts the sign-out
 * causes, which must be exactly one. withText finds the menu label by its exact text.
 */
package nortenix.user.account;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.android.material.tabs.TabLayout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.SplashActivity;
import nortenix.user.ui.fragment.ProfileFragment;
import utils.Utils;

/** The bottom sheet's "Sign out": server Logout, Facebook session and backend token dropped, anonymous restart. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void signOutLogsOutAndRestartsAnonymous() throws Exception {
        // The nanoTime suffix gives a new user on each run, so this sign-out does not reuse
        // another test's session.
        HomeUserActivity home = (HomeUserActivity) FacebookSignInTest.profileOf("fb-token-leaving-" + System.nanoTime()).getActivity();
        String logout = "POST /appApi/api/Account/Logout";
        // Logout requests are counted before the tap, so exactly one more must follow it.
        int logouts = Collections.frequency(server().requests(), logout);

        // The "Sign out" label is found inside the bottom sheet and its parent is clicked, since
        // the row holds the click, not the text.
        home.findViewById(R.id.imgMore).performClick();
        ((View) withText(home.findViewById(R.id.bottomsheet), home.getString(R.string.sign_out)).getParent()).performClick();
        // The server's answer to Logout is expected to surface as the toast "done" before the
        // local sessions are checked.
        waitFor("the server's answer", () -> "done".equals(lastToast()));
        assertEquals(logouts + 1, Collections.frequency(server().requests(), logout));
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(Utils.user.getAccess_token());
        assertTrue(home.isFinishing());

        Activity next = startNext();
        // Either the splash or Home may be the next started activity; both paths end at a Home
        // screen to inspect.
        HomeUserActivity restarted = next instanceof SplashActivity ? FacebookSignInTest.homeAfterSplash() : (HomeUserActivity) next;
        View login = FacebookSignInTest.profileTab(restarted).getView().findViewById(R.id.login_button);
        waitFor("the Facebook button of an anonymous user", login::isShown);
    }

    @Test
    public void signOutAfterTheProfileTabWasReopenedRestartsOnce() throws Exception {
        ProfileFragment profile = FacebookSignInTest.profileOf("fb-token-leaving-" + System.nanoTime());
        HomeUserActivity home = (HomeUserActivity) profile.getActivity();
        View first = profile.getView();
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(0).select();
        idle();
        FacebookSignInTest.profileTab(home);
        // Leaving and reopening the tab must give the profile a new view; the test waits until it
        // differs from the first one and is shown.
        waitFor("the profile shown anew", () -> profile.getView() != first && profile.getView().findViewById(R.id.linear_profile).isShown());
        // Intents started earlier are dropped, so only those caused by the sign-out are counted
        // below.
        shadowOf(app()).clearNextStartedActivities();

        home.findViewById(R.id.imgMore).performClick();
        ((View) withText(home.findViewById(R.id.bottomsheet), home.getString(R.string.sign_out)).getParent()).performClick();
        idle();
        int splashes = 0;
        // Drains every queued started intent and counts those aimed at SplashActivity.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            splashes += SplashActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, splashes);
    }

    /**
     * Depth-first search that returns the first TextView whose text has the same characters as the
     * given string, or null if none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
