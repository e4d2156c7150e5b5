package nortenix.user.info;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.ui.activity.AboutUsActivity;
import nortenix.user.ui.activity.HomeUserActivity;

/** J12: About from the Home bottom sheet shows the about-us content from the server. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void aboutFromMenuShowsContent() throws Exception {
        device();
        Activity about = ContactUsTest.openFromMenu(start(HomeUserActivity.class), "About us");
        assertEquals(AboutUsActivity.class, about.getClass());
        waitFor("about us", () -> visibleText(about).contains("info@example.com"));
        String shown = visibleText(about);
        assertTrue(shown, shown.contains("Nortenix sells and services mobile phones, tablets and accessories through its showrooms and dealers.")
                && shown.contains("0933000000"));
    }
}
