/*
 * Drives a whole promoter application through the UI. signedInProfile installs a Facebook access
 * token, follows the splash to Home and opens the Profile tab, openForm pages through the intro to
 * the application form, and pick answers each ID side's gallery request with a generated PNG. The
 * single test first checks the form's validation for a missing phone and then for missing photos.
 * It then uploads both sides and sends the request, reopens Home to see the pending note, and
 * resubmits through the same form in its update mode. signedInProfile is also reused by
 * PromotionRequestsTest, and signOut clears the token after each test so the next sign-in starts
 * fresh.
 */
package nortenix.user.promoter;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.material.tabs.TabLayout;
import com.vansuita.pickimage.dialog.PickImageDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import nortenix.user.R;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.IntroActivity;
import nortenix.user.ui.activity.SplashActivity;
import nortenix.user.ui.activity.userManagment.NewAccountActivity;
import nortenix.user.ui.fragment.ProfileFragment;

/** A Facebook user applies to become a promoter from the Profile tab, then updates the pending request. */
@RunWith(RobolectricTestRunner.class)
public class PromoterApplicationTest {

    /**
     * Runs after each test so a later test that signs in starts with no current token; idle lets
     * the sign-out's listeners run before the next test begins.
     */
    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
        idle();
    }

    /** Facebook answers with the user's token, the app exchanges it on its way Home, and the user taps the Profile tab. */
    static ProfileFragment signedInProfile(String fbToken) throws Exception {
        // Grants the phone-state permission so the splash does not stop at its permission request.
        device(Manifest.permission.READ_PHONE_STATE);
        // The token string is also passed as the user id, so each distinct fbToken is a distinct
        // Facebook user; the permission and date arguments are left null.
        AccessToken.setCurrentAccessToken(new AccessToken(fbToken, FacebookSdk.getApplicationId(), fbToken,
                null, null, null, null, null, null, null));
        idle(); // Facebook tells its trackers, also of a sign-out left pending before this test
        // Drops activities queued by earlier steps, so the wait below reacts only to the one the
        // splash starts.
        shadowOf(app()).clearNextStartedActivities();
        start(SplashActivity.class);
        // The splash hands over to Home by starting an activity, so a queued activity is the
        // signal that sign-in has finished.
        waitFor("Home", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return profileTab((HomeUserActivity) startNext());
    }

    /**
     * Selects the tab at index 3, then waits twice: first until the ProfileFragment is attached,
     * then until its linear_profile section is shown. Callers therefore get a fragment whose
     * profile is visible, not merely attached.
     */
    static ProfileFragment profileTab(HomeUserActivity home) {
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(3).select();
        waitFor("the Profile tab", () -> fragment(home, ProfileFragment.class) != null);
        ProfileFragment profile = (ProfileFragment) fragment(home, ProfileFragment.class);
        waitFor("the profile", () -> profile.getView().findViewById(R.id.linear_profile).isShown());
        return profile;
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals text exactly and that is
     * itself VISIBLE; returns the first match in child order, or null. Hidden buttons are skipped,
     * which is what lets the intro loop tell when NEXT has gone.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(text) && root.getVisibility() == View.VISIBLE) {
            return (Button) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            Button found = button(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The ad frame opens the intro; the user pages through its slides to the application form. */
    private static NewAccountActivity openForm(ProfileFragment profile) throws Exception {
        // The ad frame on the profile opens the intro activity.
        profile.getView().findViewById(R.id.client_part).performClick();
        IntroActivity intro = (IntroActivity) startNext();
        // Presses NEXT for as long as a visible NEXT exists; it is looked up again each round
        // because each press changes the slide, and the loop ends on the slide where only DONE
        // shows.
        while (button(intro.getWindow().getDecorView(), "NEXT") != null) {
            button(intro.getWindow().getDecorView(), "NEXT").performClick();
            idle();
        }
        button(intro.getWindow().getDecorView(), "DONE").performClick();
        return (NewAccountActivity) startNext();
    }

    /** Taps an ID side, chooses Gallery, and the gallery answers with a PNG; waits for its upload. */
    private static void pick(NewAccountActivity form, int side, int progress) throws Exception {
        // Opens the image picker dialog for that ID side.
        form.findViewById(side).performClick();
        idle();
        PickImageDialog dialog = (PickImageDialog) fragment(form, PickImageDialog.class);
        button(dialog.getDialog().getWindow().getDecorView(), "Gallery").performClick();
        // Choosing Gallery starts a pick intent for a result; the test answers it itself with a
        // file, as a gallery app would.
        IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        File png = new File(app().getCacheDir(), "id-" + side + ".png");
        // A blank 64x40 RGB image is enough for a valid PNG; the view id in the name gives the two
        // sides separate files.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // That side's upload counts as done once its progress view is GONE.
        waitFor("the upload", () -> form.findViewById(progress).getVisibility() == View.GONE);
    }

    @Test
    public void userAppliesWithPhoneAndIdPhotosThenUpdatesThePendingRequest() throws Exception {
        // a new Facebook user: the server opens an account without a mobile number
        NewAccountActivity form = openForm(signedInProfile("fb-token-applicant-" + System.nanoTime()));

        EditText phone = form.findViewById(R.id.etPhoneNumber);
        // First tap with an empty phone: the field shows the insert_data error.
        form.findViewById(R.id.btnSignUp).performClick();
        assertEquals(form.getString(R.string.insert_data), String.valueOf(phone.getError()));
        phone.setText("0933111222");
        // Second tap with a phone but no ID photos yet: the form answers with the complete toast
        // instead of sending.
        form.findViewById(R.id.btnSignUp).performClick();
        assertEquals(form.getString(R.string.complete), lastToast());

        // Uploads are counted relative to the server's current total, since earlier tests may
        // already have added files; exactly two new ones are expected.
        int uploads = server().uploadedFiles().size();
        pick(form, R.id.ivIdFront, R.id.progressFront);
        pick(form, R.id.ivIdBack, R.id.progressBack);
        assertEquals(uploads + 2, server().uploadedFiles().size());
        form.findViewById(R.id.btnSignUp).performClick();
        waitFor("the request to be sent", form::isFinishing);
        assertTrue(server().requests().contains("POST /appApi/api/Account/SwitchToPromoter"));

        // Starting Home again reloads the profile, which should now show the pending-request note.
        HomeUserActivity home = start(HomeUserActivity.class);
        ProfileFragment profile = profileTab(home);
        waitFor("the note", () -> visibleText(home).contains("Your request to join the promoters was sent"));

        NewAccountActivity update = openForm(profile);
        ImageView front = update.findViewById(R.id.ivIdFront);
        // Keeps the placeholder drawable so the wait can tell when a stored ID image replaces it.
        Drawable camera = front.getDrawable();
        waitFor("the stored ID images", () -> visibleText(update).contains(update.getString(R.string.update_info))
                && front.getDrawable() != camera);
        // In update mode the phone field is hidden, and submitting needs no new photos.
        assertEquals(View.GONE, update.findViewById(R.id.etPhoneNumber).getVisibility());
        update.findViewById(R.id.btnSignUp).performClick();
        waitFor("the update", update::isFinishing);
        assertEquals("Your request information was updated", lastToast());
        assertTrue(server().requests().contains("POST /appApi/api/Account/ChangePromoterRequestInfo"));
    }
}
