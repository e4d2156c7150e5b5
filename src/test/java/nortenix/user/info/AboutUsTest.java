/*
 * Opens About us from Home's bottom sheet with ContactUsTest.openFromMenu. Checks that the
 * server's description, email, phone and both social handles are shown. Tapping the Instagram and
 * Twitter rows must each start an intent for that profile's web address.
 */
package nortenix.user.info;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.AboutUsActivity;
import nortenix.user.ui.activity.HomeUserActivity;

/** About from the Home bottom sheet shows the about-us content from the server and opens its social links. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void aboutFromMenuShowsContent() throws Exception {
        device();
        Activity about = ContactUsTest.openFromMenu(start(HomeUserActivity.class), "About us");
        assertEquals(AboutUsActivity.class, about.getClass());
        // The email is waited on as the sign the server content has arrived; the checks below read
        // the same text once.
        waitFor("about us", () -> visibleText(about).contains("info@example.com"));
        String shown = visibleText(about);
        assertTrue(shown, shown.contains("Nortenix sells and services mobile phones, tablets and accessories through its showrooms and dealers.")
                && shown.contains("0933000000") && shown.contains(about.getString(R.string.about_us_instagram))
                && shown.contains(about.getString(R.string.about_us_twitter)));
        about.findViewById(R.id.tv_about_instagram).performClick();
        // Reading the next started intent right after each tap ties the URL to the row just
        // tapped.
        assertEquals("https://www.instagram.com/nortenix", shadowOf(app()).getNextStartedActivity().getDataString());
        about.findViewById(R.id.tv_about_twitter).performClick();
        assertEquals("https://twitter.com/nortenix", shadowOf(app()).getNextStartedActivity().getDataString());
    }
}
