/*
 * Checks that switching the language in Settings restarts the app in that language. The test
 * launches from the launcher, expects a right-to-left Home window, then switches to English and
 * back to Arabic with choose, checking the layout direction after each restart. choose also checks
 * that the requests sent during the restart carry only the chosen Language header value. The
 * default Locale is restored in finally, since a language choice can change it for the whole JVM.
 */
package nortenix.user.start;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import nortenix.user.R;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.SettingsActivity;
import nortenix.user.ui.activity.SplashActivity;

/** Settings → language dialog → the app restarts through the splash in the chosen language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void choosingEnglishThenArabicRestartsInThatLanguage() throws Exception {
        Locale before = Locale.getDefault();
        try {
            device(Manifest.permission.READ_PHONE_STATE);
            HomeUserActivity home = home(launch(launcher()));
            assertEquals(View.LAYOUT_DIRECTION_RTL, home.getWindow().getDecorView().getLayoutDirection());

            home = choose(home, R.id.rBtnEnglish, "en");
            assertEquals(View.LAYOUT_DIRECTION_LTR, home.getWindow().getDecorView().getLayoutDirection());
            home = choose(home, R.id.rBtnArabic, "ar");
            assertEquals(View.LAYOUT_DIRECTION_RTL, home.getWindow().getDecorView().getLayoutDirection());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** More → Settings → Language → the radio button → OK; then the restart, checking the requests' Language. */
    private static HomeUserActivity choose(HomeUserActivity home, int radio, String language) throws Exception {
        settle(1000); // the home screen has loaded
        home.findViewById(R.id.imgMore).performClick();
        // The Settings entry is found by its label, and tap clicks the label's parent row.
        tap(home.getWindow().getDecorView(), app().getString(R.string.setting));
        SettingsActivity settings = (SettingsActivity) startNext();
        settings.findViewById(R.id.cardLanguage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(radio).performClick();
        dialog.findViewById(R.id.tvOk).performClick();
        // Confirming finishes both Settings and Home; the activity started next is the splash that
        // performs the restart.
        assertTrue(settings.isFinishing() && home.isFinishing());

        // Headers recorded from here on belong to the restart's requests.
        int sent = server().requestHeaders().size();
        home = home(startNext());
        List<Map<String, String>> headers = server().requestHeaders();
        // Requests without a Language header are ignored; the distinct values of the rest must be
        // exactly the chosen code, for example ["en"], so any request still sending the old
        // language fails the test.
        assertEquals(List.of(language), headers.subList(sent, headers.size()).stream().map(h -> h.get("Language"))
                .filter(Objects::nonNull).distinct().collect(Collectors.toList()));
        return home;
    }

    /**
     * Checks that the activity is the splash, waits for it to start its next activity and returns
     * that one as Home; the cast fails if something else was started.
     */
    private static HomeUserActivity home(Activity splash) throws Exception {
        assertTrue(splash instanceof SplashActivity);
        waitFor("the home screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return (HomeUserActivity) startNext();
    }

    /**
     * Depth-first search for a TextView whose text equals text. It clicks that view's parent
     * rather than the label itself, stops at the first match, and otherwise returns false when
     * nothing matches.
     */
    private static boolean tap(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // Returns performClick's result, which is true only when the parent has a click
            // listener.
            return ((View) v.getParent()).performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tap(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
