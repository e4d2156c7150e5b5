/*
 * Drives the sign-in screen through an empty submit, a wrong password and the right one. It
 * expects a field error, then the wrong-credentials toast, then the welcome toast, a finished
 * screen and Home started next.
 */
package nortenix.user.account;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.userManagment.SignInActivity;

/** Sign in with e-mail and password on SignInActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInReachesHomeAndRejectsWrongOrMissingInput() throws Exception {
        device();
        SignInActivity screen = start(SignInActivity.class);
        EditText email = screen.findViewById(R.id.etEmail);
        EditText password = screen.findViewById(R.id.etPassword);

        screen.findViewById(R.id.btnSignIn).performClick();
        // With both fields empty, the error is expected on the e-mail field first.
        assertEquals(screen.getString(R.string.insert_data), String.valueOf(email.getError()));

        email.setText("user@example.com");
        password.setText("not-my-password");
        screen.findViewById(R.id.btnSignIn).performClick();
        // The message is resolved before waiting, so the condition compares against a fixed
        // string.
        String wrong = screen.getString(R.string.error_name_password);
        waitFor("the wrong-password message", () -> wrong.equals(lastToast()));

        password.setText("Passw0rd!");
        screen.findViewById(R.id.btnSignIn).performClick();
        waitFor("the welcome message", () -> "Welcome Sami".equals(lastToast()));
        // Success must both close the sign-in screen and start HomeUserActivity as the next
        // activity.
        assertTrue(screen.isFinishing());
        assertTrue(startNext() instanceof HomeUserActivity);
    }
}
