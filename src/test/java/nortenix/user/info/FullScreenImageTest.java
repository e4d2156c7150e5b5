/*
 * Signs in with NotificationsTest.homeLoggedIn, selects the fourth tab and taps the IMEI help
 * icon. The picture must open in FullScreenImageActivity, filling the whole window, and a tap on
 * it must finish the screen.
 */
package nortenix.user.info;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.FullScreenImageActivity;

/** The Profile tab's IMEI help icon opens the help picture full screen; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenImageTest {

    @Test
    public void imeiHelpIconShowsImageFullScreen() throws Exception {
        try {
            // a user without a warranty sees the IMEI entry with its help icon
            Activity home = NotificationsTest.homeLoggedIn("fb-token-user");
            ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(3).select();
            View info = home.findViewById(R.id.infoImei);
            // Waits until the icon is actually shown, not merely present in the layout.
            waitFor("the IMEI help icon", info::isShown);
            info.performClick();
            Activity image = startNext();
            assertEquals(FullScreenImageActivity.class, image.getClass());
            ImageView full = image.findViewById(R.id.full_screen_image);
            View window = image.getWindow().getDecorView();
            assertTrue(full.getDrawable() != null && full.isShown());
            // Width and height are joined into one string so a mismatch shows both sizes at once.
            assertEquals(window.getWidth() + "x" + window.getHeight(), full.getWidth() + "x" + full.getHeight());
            full.performClick();
            assertTrue(image.isFinishing());
        } finally {
            // Clearing the Facebook token in finally keeps the session from leaking into later
            // tests even when a check fails.
            AccessToken.setCurrentAccessToken(null);
        }
    }
}
