/*
 * Follows the reset link from sign-in to the reset screen. An unknown user name must be refused
 * with a toast. A known one must get the server's answer, a stored reset code, a finished screen
 * and NewPasswordActivity started next.
 */
package nortenix.user.account;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.userManagment.NewPasswordActivity;
import nortenix.user.ui.activity.userManagment.ResetPasswordActivity;
import nortenix.user.ui.activity.userManagment.SignInActivity;

/** The sign-in screen's reset link, the forgot-password call, then the new-password screen. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void forgotPasswordSendsUserNameAndOpensNewPassword() throws Exception {
        device();
        start(SignInActivity.class).findViewById(R.id.tvResetPass).performClick();
        ResetPasswordActivity screen = (ResetPasswordActivity) startNext();
        EditText userName = screen.findViewById(R.id.etUserName);

        userName.setText("nobody@example.com");
        screen.findViewById(R.id.btnSend).performClick();
        // The screen stays open after the refusal, which is why the same field is reused for the
        // second attempt.
        waitFor("the server's refusal", () -> "No account was found with this user name".equals(lastToast()));

        userName.setText("promoter@example.com");
        screen.findViewById(R.id.btnSend).performClick();
        waitFor("the server's answer", () -> "A code to reset your password was sent to 0944333444".equals(lastToast()));
        // A non-null code shows the server actually created a reset code for that user, not just a
        // message.
        assertNotNull(server().lastResetCode("promoter@example.com"));
        assertTrue(screen.isFinishing());
        assertTrue(startNext() instanceof NewPasswordActivity);
    }
}
