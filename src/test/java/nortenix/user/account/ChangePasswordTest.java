/*
 * Registers a new account and verifies it with the code the server recorded, which signs the app
 * in. It then opens the change-password screen from Settings and presses Save with empty,
 * too-short, mismatched, wrong-old-password and finally correct input. Field errors are checked
 * right after each click, while the server's refusal and its success message arrive as toasts and
 * are waited for.
 */
package nortenix.user.account;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.SettingsActivity;
import nortenix.user.ui.activity.userManagment.ChangePasswordActivity;
import nortenix.user.ui.activity.userManagment.VerifyAfterRegisteringActivity;

/** Settings, change password: field checks, the server's refusal of a wrong old password, success. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void changePassword() throws Exception {
        device();
        String userName = VerifyAccountTest.register("Before123");
        // The code is read back from the server under the mobile number that register returned, so
        // signing in needs no message from outside the test.
        VerifyAfterRegisteringActivity verify = VerifyAccountTest.verifyScreen(userName, "Before123");
        ((EditText) verify.findViewById(R.id.etVerificationCode)).setText(server().lastVerificationCode(userName));
        verify.findViewById(R.id.btnSendCode).performClick();
        waitFor("the sign-in", verify::isFinishing);

        // The card's click only requests ChangePasswordActivity; startNext is what brings the
        // requested screen up, so the cast below depends on that request being the next one.
        start(SettingsActivity.class).findViewById(R.id.cardChangePass).performClick();
        ChangePasswordActivity screen = (ChangePasswordActivity) startNext();
        EditText old = screen.findViewById(R.id.etOldPassword);
        EditText fresh = screen.findViewById(R.id.etNewPass);
        EditText confirm = screen.findViewById(R.id.etConfirmPass);
        View save = screen.findViewById(R.id.btnSave);

        // With every field empty, the first error is expected on the old-password field.
        save.performClick();
        assertEquals(screen.getString(R.string.insert_data), String.valueOf(old.getError()));
        old.setText("Wrong1234");
        fresh.setText("short");
        confirm.setText("short");
        save.performClick();
        assertEquals(screen.getString(R.string.error_password_length), String.valueOf(fresh.getError()));
        fresh.setText("After1234");
        confirm.setText("After12345");
        save.performClick();
        assertEquals(screen.getString(R.string.error_password_confirmation_mismatch), String.valueOf(confirm.getError()));

        // All local checks now pass with a wrong old password, so only the server can refuse it;
        // the same screen then retries with the password used at registration and must close on
        // success.
        confirm.setText("After1234");
        save.performClick();
        waitFor("the server's refusal", () -> "Wrong old password".equals(lastToast()));
        old.setText("Before123");
        save.performClick();
        waitFor("the success message", () -> "Your password has been changed".equals(lastToast()));
        assertTrue(screen.isFinishing());
    }
}
