/*
 * Opens the profile edit dialog for a user signed in through Facebook and checks three paths.
 * Edited name, mobile and a picked gallery photo are saved, shown on the card and uploaded once. A
 * cancelled pick followed by an expired session gives a sign-in message, a closed dialog and no
 * upload. A promoter's name and phone fields are disabled. Each test starts its user through
 * FacebookSignInTest.profileOf, and openEditDialog takes the dialog as the newest child fragment
 * of the profile.
 */
package nortenix.user.account;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.facebook.AccessToken;

import androidx.fragment.app.Fragment;

import nortenix.user.R;
import nortenix.user.ui.activity.EditProfileDialog;
import nortenix.user.ui.fragment.ProfileFragment;

/** The pencil opens EditProfileDialog; name, mobile and a gallery photo are saved and shown on the card. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void editNameMobileAndPhoto() throws Exception {
        // The nanoTime suffix makes a new token on every run, so the server sees a user with no
        // earlier edits.
        ProfileFragment profile = FacebookSignInTest.profileOf("fb-token-new-" + System.nanoTime());
        EditProfileDialog dialog = openEditDialog(profile);
        dialog.etFirstName.setText("Maya");
        dialog.etLastName.setText("Odeh");
        dialog.etMobileNum.setText("0911222333");

        dialog.getDialog().findViewById(R.id.iv_Person).performClick();
        // Tapping the photo must start an ACTION_PICK for a result; that same intent is answered
        // below as a gallery would answer it.
        ShadowActivity.IntentForResult pick = shadowOf(profile.getActivity()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(app().getCacheDir(), "portrait.png");
        // A real 48x48 PNG is written to the cache directory so the Uri handed back points at a
        // decodable image.
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(profile.getActivity()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The upload count is taken before saving so that exactly one new upload can be asserted,
        // whatever earlier tests uploaded.
        int uploads = server().uploadedFiles().size();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View card = profile.getView();
        waitFor("the new name", () -> visibleText(card).contains("Maya Odeh"));
        assertTrue(visibleText(card).contains("0911222333"));
        List<String> files = server().uploadedFiles();
        assertEquals(uploads + 1, files.size());
        // The photo counts as shown once the card requests the most recently uploaded file from
        // the server.
        waitFor("the new photo", () -> server().requests().contains("GET /files/" + files.get(files.size() - 1)));
    }

    @Test
    public void cancelledPickAndExpiredSessionAreToldNotHung() throws Exception {
        ProfileFragment profile = FacebookSignInTest.profileOf("fb-token-new-" + System.nanoTime());
        EditProfileDialog dialog = openEditDialog(profile);
        dialog.getDialog().findViewById(R.id.iv_Person).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile.getActivity()).getNextStartedActivityForResult();
        // the user backs out of the gallery, which hands back an empty answer
        shadowOf(profile.getActivity()).receiveResult(pick.intent, Activity.RESULT_CANCELED, new Intent());

        AccessToken token = AccessToken.getCurrentAccessToken();
        // The token is rebuilt with every field kept except its expiry, which is set to 1000 ms
        // after the epoch, so the session has expired by the time Save is pressed.
        AccessToken.setCurrentAccessToken(new AccessToken(token.getToken(), token.getApplicationId(), token.getUserId(),
                token.getPermissions(), null, null, token.getSource(), new Date(1000), null, null));
        int uploads = server().uploadedFiles().size();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(profile.getString(R.string.sign_in_to_edit_profile), lastToast());
        // The dialog must be closed rather than left open waiting, and the unchanged upload count
        // shows nothing was sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(uploads, server().uploadedFiles().size());
    }

    @Test
    public void promoterNameAndPhoneStayLocked() throws Exception {
        EditProfileDialog dialog = openEditDialog(FacebookSignInTest.profileOf("fb-token-promoter"));
        assertFalse(dialog.etFirstName.isEnabled());
        assertFalse(dialog.etLastName.isEnabled());
        assertFalse(dialog.etMobileNum.isEnabled());
    }

    /**
     * Taps the pencil, then idles so the dialog's fragment transaction runs before the child
     * fragments are read; the last one in the list is cast to EditProfileDialog.
     */
    private static EditProfileDialog openEditDialog(ProfileFragment profile) {
        profile.getView().findViewById(R.id.iv_edit_profile).performClick();
        idle();
        List<Fragment> shown = profile.getChildFragmentManager().getFragments();
        return (EditProfileDialog) shown.get(shown.size() - 1);
    }
}
