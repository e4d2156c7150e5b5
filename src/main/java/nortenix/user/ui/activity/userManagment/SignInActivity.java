/*
 * Shows an email and password sign-in form, or skips it when a user is already stored. At
 * creation, a stored user from SharedPreferencesUtils is copied into the shared Utils.user field,
 * marked as a promoter, and HomeUserActivity opens in place of this screen. Otherwise the sign-in
 * button validates both fields, shows a progress HUD and sends a Login with grant type "password"
 * through apiCalls.logIn. A non-null reply becomes Utils.user, the credentials and access token
 * are saved, and home opens. Failures are turned into one of two toasts.
 */
package nortenix.user.ui.activity.userManagment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;

import mehdi.sakout.fancybuttons.FancyButton;

import nortenix.user.R;
import nortenix.user.models.Client;
import nortenix.user.models.Login;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.abstracts.AbstractActivity;
import nortenix.user.ui.activity.HomeUserActivity;

import utils.SharedPreferencesUtils;
import utils.Utils;

public class SignInActivity extends AbstractActivity {
    private TextView tvResetPass;
    private TextView tvNewAccount;
    private FancyButton btnSignIn;
    private EditText etPassword;
    private EditText etEmail;
    /**
     * Built once in initViews; shown in SignInClicked just before the request and dismissed first
     * thing in both login callbacks.
     */
    private KProgressHUD hud;
    private SharedPreferencesUtils mSharedPreferencesUtils;
    /**
     * Holds this activity so the anonymous login callback can pass it as a Context, since inside
     * the callback `this` is the callback object.
     */
    private Activity signInActivity;

    SharedPreferences prefs = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // Must follow setContentView because findViewById needs the inflated layout; initViews may
        // also call finish() right away when a stored user exists.
        initViews();
        // Enabling the home button here is what produces the android.R.id.home item handled in
        // onOptionsItemSelected.
        toolbarInit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow simply acts like the back button.
        if ( item.getItemId() == android.R.id.home ) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // These three ids are the only views registered with this listener in initViews; any other
        // id falls through with no action.
        switch (v.getId()) {
            case R.id.tvResetPass:
                Intent intent = new Intent(SignInActivity.this,ResetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tvNewAccount:
                Intent intent1 = new Intent(SignInActivity.this,NewAccountActivity.class);
                startActivity(intent1);
                break;
            case R.id.btnSignIn:
                SignInClicked();
                break;
        }
    }

    void toolbarInit() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    void initViews() {
        tvResetPass = findViewById(R.id.tvResetPass);
        tvNewAccount = findViewById(R.id.tvNewAccount);
        btnSignIn = findViewById(R.id.btnSignIn);

        etPassword = findViewById(R.id.etPassword);
        etEmail = findViewById(R.id.etEmail);

        tvResetPass.setOnClickListener(this);
        tvNewAccount.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);

        mSharedPreferencesUtils = new SharedPreferencesUtils(this);
        signInActivity = this;


        prefs = getSharedPreferences("nortenix.user", MODE_PRIVATE);

        // Indeterminate spinner that dims the screen behind it to half.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);

        // A null result means nothing is stored, and the sign-in form stays on screen.
        Client user = mSharedPreferencesUtils.getUserInfo();

        // an already stored user skips the sign-in screen
        if (user!=null){
            Utils.user =user;
            // The promoter flag is forced to true whatever was stored, while the join-request flag
            // is set again from the same object's current value.
            Utils.user.setPromoter(true);
            Utils.user.setHasSentPromoterJoinRequest(user.isHasSentPromoterJoinRequest());
            Intent intent = new Intent(SignInActivity.this,HomeUserActivity.class);
            startActivity(intent);
            // Finishing removes sign-in from the back stack, so Back on the home screen does not
            // return here.
            finish();
        }
    }

    /**
     * Checks email before password and stops at the first empty field, so with both empty only the
     * email field gets focus and the error.
     */
    private boolean checkInformation() {
        if (etEmail.getText().toString().isEmpty()) {
            etEmail.requestFocus();
            etEmail.setError(getResources().getString(R.string.insert_data));
            return false;
        }

        if (etPassword.getText().toString().isEmpty()) {
            etPassword.requestFocus();
            etPassword.setError(getResources().getString(R.string.insert_data));
            return false;
        }

        return true;
    }


    private void SignInClicked() {
        if (checkInformation()){
            String mail = etEmail.getText().toString();
            String pass = etPassword.getText().toString();
            // The HUD blocks the form until one of the callbacks in authenticate dismisses it.
            hud.show();
            TelephonyManager Tmgr = (TelephonyManager) SignInActivity.this.getSystemService(TELEPHONY_SERVICE);
            authenticate(mail,pass,"password");

        }
    }



    private void authenticate(String username, String password, String grant_type) {
        final Login login =
                new Login(username, password, grant_type);

        apiCalls.logIn(login, new CallbackWrapped<Client>() {
            @Override
            public void onResponse(Client response) {
                // Dismissing before any branch means a null response also clears the spinner; in
                // that case the user simply stays on the form.
                hud.dismiss();
                if (response != null) {
                    // A server message is toasted when present, but sign-in continues either way.
                    if (response.getMessage()!=null)
                                    Utils.showToastLong(signInActivity,response.getMessage().getContent());
                            Utils.user = response;
                            Utils.user.setPromoter(true);

                            Log.i("token" , "access token received");

                            mSharedPreferencesUtils = new SharedPreferencesUtils(signInActivity);

                            // Email and password are read again from the fields, not from
                            // authenticate's arguments, and stored with the new access token.
                            mSharedPreferencesUtils.saveLoginCredentials(etEmail.getText().toString(), etPassword.getText().toString(),response.getAccess_token());

                            Intent intent = new Intent(signInActivity,HomeUserActivity.class);
                            startActivity(intent);
                            signInActivity.finish();

                }
            }

            @Override
            public void onFailure(String errorMessage) {
                hud.dismiss();
                // Matched by substring: a message containing "name or password is" gives the
                // credentials error, and any other text gives the generic server error.
                if (errorMessage.contains("name or password is"))
                    Utils.showToastLong(signInActivity,getResources().getString(R.string.error_name_password));
                else
                    Utils.showToastLong(signInActivity,getResources().getString(R.string.error_server));
            }
        });
    }


}
