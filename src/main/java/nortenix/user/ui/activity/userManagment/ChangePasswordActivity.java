/*
 * Lets a signed-in user change their password. The save button runs local checks on the old, new
 * and confirmation fields, and a change-password request goes out through the shared apiCalls
 * client only when every check passes. On success the server's message is shown and the screen
 * closes. On failure the error text is shown and the form keeps what was typed, so the user can
 * retry. The toolbar's up arrow is routed to the same back action.
 */
package nortenix.user.ui.activity.userManagment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import nortenix.user.R;
import nortenix.user.models.Result;
import nortenix.user.models.payload.PostChangePasswordPayload;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.abstracts.AbstractActivity;

public class ChangePasswordActivity extends AbstractActivity {

    private Button btnSave;
    private ImageView ivBack;
    private EditText etConfirmPass,etNewPass,etOldPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initViews();
        toolbarInit();
    }

    /**
     * Binds the three password fields and the save button. Clicks go to this activity's onClick,
     * so without this listener the form could never be submitted.
     */
    void initViews()
    {
        btnSave =  findViewById(R.id.btnSave);
        etConfirmPass =  findViewById(R.id.etConfirmPass);
        etNewPass =  findViewById(R.id.etNewPass);
        etOldPassword = findViewById(R.id.etOldPassword);

        btnSave.setOnClickListener(this);

    }

    /**
     * Shows the up arrow with an empty title. getSupportActionBar returns null when the theme
     * supplies no action bar, so this relies on the screen's theme providing one.
     */
    void toolbarInit() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }


    /**
     * Runs the checks in a fixed order and stops at the first failure, which gets the focus and an
     * inline error. Every field must be non-empty, then the new password and its confirmation must
     * each be at least 8 characters, and then they must match. For example, new "abcdefgh" with
     * confirmation "abcdefg" fails on the confirmation's length before the match check is reached.
     */
    private boolean checkInformation() {
        if (etOldPassword.getText().toString().isEmpty()) {
            etOldPassword.requestFocus();
            etOldPassword.setError(getResources().getString(R.string.insert_data));
            return false;
        }
        if (etNewPass.getText().toString().isEmpty()) {
            etNewPass.requestFocus();
            etNewPass.setError(getResources().getString(R.string.insert_data));
            return false;
        }

        if (etConfirmPass.getText().toString().isEmpty()) {
            etConfirmPass.requestFocus();
            etConfirmPass.setError(getResources().getString(R.string.insert_data));
            return false;
        }

        // The old password has no length rule; only the new value and its confirmation must reach
        // 8. Length counts the raw characters of the text, spaces included, with no trimming.
        if (etNewPass.getText().toString().length() < 8) {
            etNewPass.requestFocus();
            etNewPass.setError(getResources().getString(R.string.error_password_length));
            return false;
        }

        if (etConfirmPass.getText().toString().length() < 8) {
            etConfirmPass.requestFocus();
            etConfirmPass.setError(getResources().getString(R.string.error_password_length));
            return false;
        }

        // The comparison is exact and case-sensitive, and its error is placed on the confirmation
        // field, not on the new-password field.
        if (!etNewPass.getText().toString().equals(etConfirmPass.getText().toString())) {
            etConfirmPass.requestFocus();
            etConfirmPass.setError(getResources().getString(R.string.error_password_confirmation_mismatch));
            return false;
        }


        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the toolbar's up arrow behave like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        switch (id) {
            case R.id.btnSave :
                postChangePassword();

                break;
        }
    }


    void postChangePassword()
    {
        // If validation fails nothing is sent, and the failing field already shows its error.
        if (checkInformation()) {

        PostChangePasswordPayload postChangePasswordPayload = new PostChangePasswordPayload();
        postChangePasswordPayload.OldPassword = etOldPassword.getText().toString();
        postChangePasswordPayload.NewPassword = etNewPass.getText().toString();
        postChangePasswordPayload.ConfirmPassword = etConfirmPass.getText().toString();


        // Both text fields' raw values are sent as typed. A successful response toasts
        // response.message.content and leaves the screen; a failure only toasts the message, so
        // the entered values remain.
        apiCalls.postChangePassword(new CallbackWrapped<Result>() {
            @Override
            public void onResponse(Result response) {
                toast(response.message.content);
                onBackPressed();
            }

            @Override
            public void onFailure(String errorMessage) {
                toast(errorMessage);
            }
        },postChangePasswordPayload);
         }

    }
}
