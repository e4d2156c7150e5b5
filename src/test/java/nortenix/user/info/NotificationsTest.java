package nortenix.user.info;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.NotificationsActivity;
import nortenix.user.ui.activity.SplashActivity;

/** A user logged in with Facebook opens Notifications from the Home menu and sees the general ones and their own. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void loggedInUserSeesTheirNotifications() throws Exception {
        try {
            Activity notifications = ContactUsTest.openFromMenu(homeLoggedIn("fb-token-user"), "Notifications");
            assertEquals(NotificationsActivity.class, notifications.getClass());
            waitFor("notifications", () -> visibleText(notifications).contains("Complete your profile to get offers."));
            String shown = visibleText(notifications);
            assertTrue(shown, shown.contains("Welcome") && shown.contains("2024-03-02") && !shown.contains("Prize approved"));
        } finally {
            AccessToken.setCurrentAccessToken(null);
        }
    }

    /** The user has logged in with Facebook (Facebook's answer supplied as it would be); the app starts from its launcher. */
    static Activity homeLoggedIn(String facebookToken) throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        AccessToken.setCurrentAccessToken(new AccessToken(facebookToken, FacebookSdk.getApplicationId(), "1001",
                null, null, null, null, null, null, null));
        Activity screen = start(SplashActivity.class);
        while (!(screen instanceof HomeUserActivity)) {
            waitFor("the next screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
            screen = startNext();
        }
        return screen;
    }
}
