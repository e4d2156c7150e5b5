/*
 * Registers a new account through the app's own ApiCalls, opens the verification screen for it,
 * and tries an empty code, a wrong code, a resend and finally the server's current code. The last
 * one signs in, clears the pending code and starts Home. register and verifyScreen are also used
 * by ChangePasswordTest to get a verified, signed-in user.
 */
package nortenix.user.account;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.models.Client;
import nortenix.user.models.payload.RegisterPayload;
import nortenix.user.models.results.PostRegisterAccount;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.userManagment.VerifyAfterRegisteringActivity;
import utils.Utils;

/** Verify a newly registered account with the code the server sent, then sign in. */
@RunWith(RobolectricTestRunner.class)
public class VerifyAccountTest {

    @Test
    public void codeVerifiesAndSignsIn() throws Exception {
        device();
        String mobile = register("Verify1234");
        VerifyAfterRegisteringActivity screen = verifyScreen(mobile, "Verify1234");
        EditText code = screen.findViewById(R.id.etVerificationCode);

        screen.findViewById(R.id.btnSendCode).performClick();
        // An empty code is refused on the field itself, before any server call.
        assertEquals(screen.getString(R.string.insert_data), String.valueOf(code.getError()));

        code.setText("0000");
        screen.findViewById(R.id.btnSendCode).performClick();
        waitFor("the wrong-code message", () -> "The verification code is wrong".equals(lastToast()));

        screen.findViewById(R.id.tvResendCode).performClick();
        waitFor("the new code", () -> ("A new verification code was sent to " + mobile).equals(lastToast()));

        // The code is read after the resend, so the newest one is entered.
        code.setText(server().lastVerificationCode(mobile));
        screen.findViewById(R.id.btnSendCode).performClick();
        waitFor("the sign-in", screen::isFinishing);
        // A null pending code shows the server used up the code when it accepted it.
        assertNull(server().lastVerificationCode(mobile));
        assertEquals("Welcome Nour", lastToast());
        assertTrue(startNext() instanceof HomeUserActivity);
    }

    /** A new account registered through the app's ApiCalls.register by a user who is not signed in; returns its user name. */
    static String register(String password) {
        // Utils.user is replaced with a new Client before the call, so the registration goes out
        // without an earlier user's state.
        Utils.user = new Client();
        RegisterPayload payload = new RegisterPayload();
        payload.FirstName = "Nour";
        payload.LastName = "Salem";
        // The mobile number is "09" plus eight digits: Math.random() times 89999999 gives 0 to
        // 89999998 after the cast, so the suffix is 10000000 to 99999998 and the number always has
        // 10 digits.
        payload.MobileNumber = "09" + (10000000 + (int) (Math.random() * 89999999));
        payload.Password = password;
        payload.ConfirmPassword = password;
        // A one-element array lets the anonymous callback hand the user id back to this method.
        String[] userId = {null};
        // An anonymous ApiCalls with empty progress and error hooks, so nothing is shown on screen
        // during the call.
        new ApiCalls() {
            @Override
            public void showProgress(boolean show) {
            }

            @Override
            public void toastError(String s) {
            }
        }.register(new CallbackWrapped<PostRegisterAccount>() {
            @Override
            public void onResponse(PostRegisterAccount data) {
                userId[0] = data.UserId;
            }

            @Override
            public void onFailure(String msg) {
                // A registration failure is turned into an AssertionError that carries the
                // server's message.
                throw new AssertionError(msg);
            }
        }, payload);
        // The mobile number, not the returned user id, is what later serves as the user name for
        // verification and sign-in.
        waitFor("the registration", () -> userId[0] != null);
        return payload.MobileNumber;
    }

    static VerifyAfterRegisteringActivity verifyScreen(String userName, String password) {
        // The user name travels under the extra key "Email" and the password under "password".
        Intent intent = new Intent(app(), VerifyAfterRegisteringActivity.class).putExtra("Email", userName).putExtra("password", password);
        return start(VerifyAfterRegisteringActivity.class, intent);
    }
}
