/*
 * Handles the step after registration, where the user enters the code they received. The send
 * button posts the code; on success the server message is toasted and the account is logged in
 * with the email and password taken from this activity's intent extras. A successful login stores
 * the client in Utils.user, saves the credentials and token, and replaces this screen with
 * HomeUserActivity. The resend link posts a fresh PostResendCodeRegisterPayload and toasts
 * whatever comes back.
 */
package nortenix.user.ui.activity.userManagment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mehdi.sakout.fancybuttons.FancyButton;

import nortenix.user.R;
import nortenix.user.models.Client;
import nortenix.user.models.Login;
import nortenix.user.models.Result;
import nortenix.user.models.payload.PostResendCodeRegisterPayload;
import nortenix.user.models.payload.verifyAccountPayload;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.abstracts.AbstractActivity;
import nortenix.user.ui.activity.HomeUserActivity;

import utils.SharedPreferencesUtils;
import utils.Utils;

public class VerifyAfterRegisteringActivity extends AbstractActivity {


    private EditText etVerificationCode;
    private FancyButton btnSendCode;
    private TextView tvResendCode;
    private ImageView ivBack;
    SharedPreferences prefs = null;
    /**
     * Self-reference used as the Context inside the anonymous login callback.
     */
    private Activity verifyAfterRegisteringActivity;
    /**
     * mail and pass are filled from the intent extras on each verify attempt and read later by the
     * login callback, so they must be set before the request is sent.
     */
    String mail;
    String pass;
    private SharedPreferencesUtils mSharedPreferencesUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_after_registering);

        initViews();
    }

    void initViews(){
        btnSendCode = findViewById(R.id.btnSendCode);
        tvResendCode = findViewById(R.id.tvResendCode);
        etVerificationCode = findViewById(R.id.etVerificationCode);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
        tvResendCode.setOnClickListener(this);
        verifyAfterRegisteringActivity = this;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only btnSendCode and tvResendCode trigger network calls; the back-image case performs no
        // action here.
        switch (v.getId()) {
            case R.id.btnSendCode:
                postVerifyAccount();
                break;
            case R.id.ivBack:
                break;
            case R.id.tvResendCode:
                postResendCodeRegister();

                break;

        }

    }


    private boolean checkInformation() {
        if (etVerificationCode.getText().toString().isEmpty()) {
            etVerificationCode.requestFocus();
            etVerificationCode.setError(getResources().getString(R.string.insert_data));
            return false;
        }


        return true;
    }


    void postVerifyAccount() {
        // The launching activity has to supply the "Email" and "password" extras; they are read
        // before validation so they are ready for authenticate.
        Bundle bundle = getIntent().getExtras();
        mail = bundle.getString("Email");
        pass = bundle.getString("password");
        if (checkInformation()) {

            final verifyAccountPayload payload = new verifyAccountPayload();
            // The code is sent exactly as typed, without trimming.
            payload.Code = etVerificationCode.getText().toString();

            apiCalls.postVerifyAccount(new CallbackWrapped<Result>() {
                @Override
                public void onResponse(Result response) {

                    // A successful verification immediately chains into a login with the stored
                    // extras, so the user never sees the sign-in form.
                    toast(response.message.content);
                    authenticate(mail, pass, "password","nortenix");
                }

                @Override
                public void onFailure(String errorMessage) {

                    // The error text is shown unchanged.
                    toast(errorMessage);
                }
            }, payload);

        }
    }

    void postResendCodeRegister() {
        final PostResendCodeRegisterPayload postResendCodeRegisterPayload = new PostResendCodeRegisterPayload();

        apiCalls.postResendCodeRegister(new CallbackWrapped<Result>() {
            @Override
            public void onResponse(Result response) {
                toast(response.message.content);
            }

            @Override
            public void onFailure(String errorMessage) {
                toast(errorMessage);
            }
        }, postResendCodeRegisterPayload);
    }



    /**
     * Unlike the sign-in screen, this path does not set the promoter flag on Utils.user.
     */
    private void authenticate(String username, String password, String grant_type, String scope) {
        final Login login =
                new Login(username, password, grant_type);


        apiCalls.logIn(login, new CallbackWrapped<Client>() {
            @Override
            public void onResponse(Client response) {


                // A null response does nothing, leaving the user on the code screen.
                if (response != null) {
                    if (response.getMessage() != null)
                        Utils.showToastLong(verifyAfterRegisteringActivity, response.getMessage().getContent());
                    Utils.user = response;

                    Log.i("token", "access token received");
                    mSharedPreferencesUtils = new SharedPreferencesUtils(verifyAfterRegisteringActivity);

                    // Saves the extras-derived credentials rather than anything typed on this
                    // screen.
                    mSharedPreferencesUtils.saveLoginCredentials(mail, pass, response.getAccess_token());

                    Intent intent = new Intent(verifyAfterRegisteringActivity, HomeUserActivity.class);
                    startActivity(intent);
                    verifyAfterRegisteringActivity.finish();

                }
            }

            @Override
            public void onFailure(String errorMessage) {

                // Every login failure here shows the generic server error, with no matching on the
                // message text.
                Utils.showToastLong(verifyAfterRegisteringActivity, getResources().getString(R.string.error_server));

            }
        });
    }

}
