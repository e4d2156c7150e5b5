/*
 * Asks the server to start a password reset for a user name, then moves on to NewPasswordActivity.
 * It relies on AbstractActivity for the spinner-and-toast apiCalls and for the back icon: onClick
 * calls super first so ivBack goes back, then btnSend runs postForgetPassword.
 */
package nortenix.user.ui.activity.userManagment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import nortenix.user.R;
import nortenix.user.models.Result;
import nortenix.user.models.payload.ForgetPasswordPayload;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.abstracts.AbstractActivity;

public class ResetPasswordActivity extends AbstractActivity {

    private Button btnSend;
    private ImageView ivBack;
    private EditText etUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initViews();
    }

    void initViews() {
        btnSend = findViewById(R.id.btnSend);
        etUserName = findViewById(R.id.etUserName);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnSend)
            postForgetPassword();
    }

    /**
     * Whitespace-only counts as empty; the field gets focus and an error, and nothing is sent.
     */
    private boolean checkInformation() {
        if (etUserName.getText().toString().trim().isEmpty()) {
            etUserName.requestFocus();
            etUserName.setError(getString(R.string.insert_data));
            return false;
        }
        return true;
    }

    void postForgetPassword() {
        if (checkInformation()) {
            ForgetPasswordPayload forgetPasswordPayload = new ForgetPasswordPayload();
            forgetPasswordPayload.UserName = etUserName.getText().toString().trim();
            // Scope is a fixed value sent with every request from this screen.
            forgetPasswordPayload.Scope = "nortenix";
            // Disabled while the call is pending so a second tap cannot send another request; both
            // callbacks enable it again.
            btnSend.setEnabled(false);

            apiCalls.postForgetPassword(new CallbackWrapped<Result>() {
                @Override
                public void onResponse(Result response) {
                    btnSend.setEnabled(true);
                    // message may be null, and toast also ignores a null or blank content.
                    if (response.message != null)
                        toast(response.message.content);
                    // Any successful reply leads on to NewPasswordActivity and this screen is
                    // finished, so back does not return to it.
                    startActivity(new Intent(ResetPasswordActivity.this, NewPasswordActivity.class));
                    finish();
                }

                @Override
                public void onFailure(String errorMessage) {
                    // the error itself is toasted by apiCalls
                    btnSend.setEnabled(true);
                }
            }, forgetPasswordPayload);
        }
    }
}
