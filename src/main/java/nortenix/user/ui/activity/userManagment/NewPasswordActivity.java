/*
 * Screen with a verification-code field and two password fields, where the save button starts
 * HomeUserActivity and the back image starts ResetPasswordActivity. Neither handler finishes this
 * activity, so it stays on the back stack beneath the screen it opens.
 */
package nortenix.user.ui.activity.userManagment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import nortenix.user.R;
import nortenix.user.ui.abstracts.AbstractActivity;
import nortenix.user.ui.activity.HomeUserActivity;

public class NewPasswordActivity extends AbstractActivity {

    private Button btnSave;
    private ImageView ivBack;
    private EditText etConfirmPass,etNewPass,etVerificationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        initViews();
    }

    /**
     * Binds the fields and sends both the save button and the back image to this activity's
     * onClick.
     */
    void initViews()
    {
        btnSave =  findViewById(R.id.btnSave);
        etConfirmPass =  findViewById(R.id.etConfirmPass);
        etNewPass =  findViewById(R.id.etNewPass);
        etVerificationCode =  findViewById(R.id.etVerificationCode);


        ivBack =  findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.btnSave: {
                saveClicked();

                break;
            }


            case R.id.ivBack: {

                // The back image starts the reset-password screen as a new activity instead of
                // returning to the previous one.
                Intent intent = new Intent(this, ResetPasswordActivity.class);
                startActivity(intent);

                break;
            }
        }
    }

    private void saveClicked()
    {
        Intent intent = new Intent(this,HomeUserActivity.class);
        startActivity(intent);

    }


}
