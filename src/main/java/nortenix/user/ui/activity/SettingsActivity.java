/*
 * Settings screen offering a password change and an English/Arabic language switch. The language
 * dialog is inflated once in onCreate, and its radio buttons are preset from the static
 * SharedPrefrencesUtils.CURRENT_LANG. Choosing a different language writes it to the static
 * fields, preferences and AppConfig, updates the locale and restarts from SplashActivity; choosing
 * the current one only closes the dialog. Every check here treats "ar" as Arabic and anything else
 * as English.
 */
package nortenix.user.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import config.AppConfig;

import java.util.Locale;

import nortenix.user.R;
import nortenix.user.ui.activity.userManagment.ChangePasswordActivity;

import utils.SharedPreferencesUtils;
import utils.SharedPrefrencesUtils;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private CardView cardChangePass;
    private CardView cardLanguage;
    TextView tvLanguage;
    View mView;
    AlertDialog languageDialog;
    private TextView tvOk;
    private RadioGroup radioGroup;
    RadioButton radioButton;
    private RadioButton rBtnEnglish, rBtnArabic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefrencesUtils.setLayoutDirection(this);
        setContentView(R.layout.activity_settings);
        cardChangePass = findViewById(R.id.cardChangePass);
        cardLanguage = findViewById(R.id.cardLanguage);
        tvLanguage = findViewById(R.id.tvLanguage);
        // Any value other than "ar", compared case-insensitively, is shown as English.
        if (SharedPrefrencesUtils.CURRENT_LANG.equalsIgnoreCase("ar")) {
            tvLanguage.setText("العربية");
        } else
            tvLanguage.setText("English");
        cardChangePass.setOnClickListener(this);
        cardLanguage.setOnClickListener(this);
        actionInit();

        // The dialog is built once here and reused each time the language card is tapped.
        mView = getLayoutInflater().inflate(R.layout.change_language_dialog, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(SettingsActivity.this);
        mBuilder.setView(mView);
        languageDialog = mBuilder.create();

        tvOk = mView.findViewById(R.id.tvOk);
        radioGroup = mView.findViewById(R.id.radioGroup);
        rBtnEnglish = mView.findViewById(R.id.rBtnEnglish);
        rBtnArabic = mView.findViewById(R.id.rBtnArabic);

        // Child 0 of the group is taken as Arabic and child 1 as English, so the dialog layout's
        // button order must match.
        if (SharedPrefrencesUtils.CURRENT_LANG.equalsIgnoreCase("ar"))
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        else ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);

    }


    void actionInit() {
        getSupportActionBar().setTitle((getResources().getString(R.string.setting)));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardChangePass:
                changePasswordClicked();
                break;
            case R.id.cardLanguage:
                LanguageClicked();
                break;
        }
    }

    /**
     * Sets the OK listener again on each open, replacing the previous one, then shows the shared
     * dialog. Any exception from show is only printed.
     */
    private void LanguageClicked() {
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the checked button by id inside the dialog view; anything other than
                // rBtnEnglish is treated as Arabic.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                radioButton = mView.findViewById(selectedId);
                if (radioButton.equals(rBtnEnglish)) {
                    // Only a real change restarts. With "ar" current and English picked,
                    // englishClicked and restart run; with "en" current and English picked, the
                    // dialog just closes.
                    if (SharedPrefrencesUtils.CURRENT_LANG.equalsIgnoreCase("ar")) {
                        englishClicked();
                        restart();
                    } else languageDialog.dismiss();
                } else {
                    if (!SharedPrefrencesUtils.CURRENT_LANG.equalsIgnoreCase("ar")) {
                        arabicClicked();
                        restart();
                    } else languageDialog.dismiss();
                }
            }
        });
        try {
            languageDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the home screen through its static reference and then this screen. It then starts
     * SplashActivity in a new task so the app rebuilds under the new language.
     */
    private void restart() {
        if (HomeUserActivity.thisActivity != null) {
            HomeUserActivity.thisActivity.finish();
        }

        finish();
        Intent intent = new Intent(getBaseContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void changePasswordClicked() {
        Intent i = new Intent(SettingsActivity.this, ChangePasswordActivity.class);
        startActivity(i);
    }

    /**
     * Writes "en" to every copy of the language setting: CURRENT_LANG, both AppConfig fields,
     * preferences and the AppConfig settings store. Then it switches the default Locale and the
     * base context's resource configuration.
     */
    void englishClicked() {
        SharedPrefrencesUtils.CURRENT_LANG = "en";
        AppConfig.currentLanguage = SharedPrefrencesUtils.CURRENT_LANG;
        AppConfig.APP_DEFAULT_LANG = SharedPrefrencesUtils.CURRENT_LANG;
        SharedPreferencesUtils.setLanguage(SharedPrefrencesUtils.CURRENT_LANG);
        AppConfig.getInstance(SettingsActivity.this).addToSettings(AppConfig.DEFAULT_LANG_SETTING_TAG, AppConfig.LANG_EN_CODE);
        Locale myLocale = new Locale("en");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        // This only updates resources of the current context; screens already shown keep their
        // text until recreated, which restart handles.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Same steps as englishClicked with "ar" and LANG_AR_CODE; the two methods must write the same
     * set of places to stay in step.
     */
    void arabicClicked() {

        SharedPrefrencesUtils.CURRENT_LANG = "ar";
        AppConfig.currentLanguage = SharedPrefrencesUtils.CURRENT_LANG;
        AppConfig.APP_DEFAULT_LANG = SharedPrefrencesUtils.CURRENT_LANG;
        SharedPreferencesUtils.setLanguage(SharedPrefrencesUtils.CURRENT_LANG);
        AppConfig.getInstance(SettingsActivity.this).addToSettings(AppConfig.DEFAULT_LANG_SETTING_TAG, AppConfig.LANG_AR_CODE);
        Locale myLocale = new Locale("ar");
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}
