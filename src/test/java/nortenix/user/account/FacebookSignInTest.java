/*
 * Covers Facebook sign-in against the backend. The login button's request is answered with a token
 * result built the way the SDK's login activity builds it; Home then finishes, the splash runs,
 * and the profile shows the user and loads the photo. In the second test the server's token
 * exchange is forced to refuse, which must give a toast, a cleared token and a signed-out Home.
 * The static helpers set the SDK token, build tokens, follow the splash to Home and select the
 * Profile tab, and other tests reuse them to start as a chosen user.
 */
package nortenix.user.account;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import nortenix.user.R;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.SplashActivity;
import nortenix.user.ui.fragment.ProfileFragment;

/** Facebook sign-in from the Profile tab, the backend exchange and the restart through the splash. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

    @Test
    public void loginButtonSignsInAndProfileShowsTheUser() throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        facebookSession(null);
        HomeUserActivity home = start(HomeUserActivity.class);
        View button = profileTab(home).getView().findViewById(R.id.login_button);
        waitFor("the Facebook button", button::isShown);
        // Avatar requests are counted first, so the later wait proves a new load rather than one
        // left by an earlier test.
        int photoLoads = Collections.frequency(server().requests(), "GET /files/avatar-sami.png");

        button.performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(home).getNextStartedActivityForResult();
        // Facebook's login activity answers with the user's token, as LoginFragment does
        Parcelable request = facebook.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // createTokenResult is not public, so it is looked up by reflection using the request's
        // runtime class and AccessToken as parameter types, then made accessible.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Parcelable result = (Parcelable) tokenResult.invoke(null, request, facebookToken("fb-token-user"));
        shadowOf(home).receiveResult(facebook.intent, Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginFragment:Result", result));

        // Accepting the login restarts the app: Home finishes and the next started activity must
        // be the splash.
        assertTrue(home.isFinishing());
        assertTrue(startNext() instanceof SplashActivity);
        HomeUserActivity signedIn = homeAfterSplash();
        ProfileFragment profile = (ProfileFragment) fragment(signedIn, ProfileFragment.class);
        waitFor("the user's name", () -> profile != null && visibleText(profile.getView()).contains("Sami Haddad"));
        waitFor("the user's photo", () -> Collections.frequency(server().requests(), "GET /files/avatar-sami.png") > photoLoads);
        assertTrue(profile.getView().findViewById(R.id.image_Person).isShown());
    }

    @Test
    public void failedExchangeShowsTheMessageAndGoesHomeSignedOut() throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        String path = "/appApi/api/Account/FacebookLogin";
        // Every FacebookLogin call now gets a 200 with IsOk false and an error message; the
        // finally block resets the path with status 0 and no body so later tests get the normal
        // answer.
        server().force(path, 200, "{\"IsOk\":false,\"Message\":{\"Id\":\"1\",\"Type\":\"Error\",\"Result\":\"The Facebook token has expired\"}}");
        try {
            facebookSession("fb-token-user");
            SplashActivity splash = start(SplashActivity.class);
            waitFor("the message", () -> "The Facebook token has expired".equals(lastToast()));
            assertNull(AccessToken.getCurrentAccessToken());
            assertTrue(splash.isFinishing());
            assertTrue(homeAfterSplash().findViewById(R.id.tablayout).isShown());
        } finally {
            server().force(path, 0, null);
        }
    }

    /**
     * The Facebook SDK of this app process (AppRun.boot binds it to this test's application), holding the
     * user's token or none.
     */
    static void facebookSession(String token) throws Exception {
        boot();
        AccessToken.setCurrentAccessToken(token == null ? null : facebookToken(token));
    }

    /** The token Facebook hands the app for this user. */
    static AccessToken facebookToken(String token) {
        // The user id is "10" followed by the absolute hash of the token string, so one token
        // always maps to the same user id; for example, a hash of -42 gives "1042".
        return new AccessToken(token, FacebookSdk.getApplicationId(), "10" + Math.abs(token.hashCode()),
                Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
    }

    /** A returning Facebook user (the SDK holds the token) starts the app and opens the Profile tab. */
    static ProfileFragment profileOf(String fbToken) throws Exception {
        device(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        facebookSession(fbToken);
        start(SplashActivity.class);
        ProfileFragment profile = profileTab(homeAfterSplash());
        waitFor("the profile", () -> profile.getView().findViewById(R.id.linear_profile).isShown());
        return profile;
    }

    static HomeUserActivity homeAfterSplash() throws Exception {
        // Only a started HomeUserActivity ends the wait; peekNextStartedActivity leaves the intent
        // queued, so startNext can still take it.
        waitFor("the home screen", () -> shadowOf(app()).peekNextStartedActivity() != null
                && HomeUserActivity.class.getName().equals(shadowOf(app()).peekNextStartedActivity().getComponent().getClassName()));
        return (HomeUserActivity) startNext();
    }

    /**
     * Tab index 3 is taken as the Profile tab; idle lets the tab change run before the fragment is
     * looked up.
     */
    static ProfileFragment profileTab(HomeUserActivity home) {
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(3).select();
        idle();
        return (ProfileFragment) fragment(home, ProfileFragment.class);
    }
}
