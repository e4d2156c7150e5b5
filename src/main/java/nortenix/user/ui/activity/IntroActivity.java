/*
 * Shows a four-slide onboarding carousel built on the AppIntro library, after first applying the
 * app language held in a static field. onCreate picks English or Arabic. That choice updates the
 * static language fields, the saved settings, the default Locale and the base context's resource
 * configuration. The slides are then built from string and drawable resources. Skip and Done share
 * one exit rule: a missing user, or a user who is not a promoter, is sent to NewAccountActivity,
 * and the activity finishes in every case.
 */
package nortenix.user.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

import config.AppConfig;

import java.util.Locale;

import nortenix.user.R;
import nortenix.user.ui.activity.userManagment.NewAccountActivity;

import utils.SharedPreferencesUtils;
import utils.SharedPrefrencesUtils;
import utils.Utils;

public class IntroActivity extends AppIntro {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only "en", in any letter case, selects English; every other value falls through to
        // Arabic. Either branch runs before the slides below read their titles and descriptions
        // from resources.
        if (SharedPrefrencesUtils.CURRENT_LANG.equalsIgnoreCase("en")) {
            englishClicked();
        } else
            arabicClicked();
        // All four slides use the same dark text color and light grey background and differ only
        // in title, description and image, so changing the color scheme means editing each page.
        SliderPage sliderPage = new SliderPage();
        sliderPage.setTitle(getResources().getString(R.string.intro_code));
        sliderPage.setDescColor(Color.parseColor("#003458"));
        sliderPage.setTitleColor(Color.parseColor("#003458"));
        sliderPage.setDescription(getResources().getString(R.string.intro_code_desc));
        sliderPage.setImageDrawable(R.drawable.intro_code);
        sliderPage.setBgColor(Color.parseColor("#e5e5e5"));


        SliderPage sliderPage2 = new SliderPage();
        sliderPage2.setTitle(getResources().getString(R.string.intro_share));
        sliderPage2.setTitleColor(Color.parseColor("#003458"));
        sliderPage2.setDescColor(Color.parseColor("#003458"));
        sliderPage2.setDescription(getResources().getString(R.string.intro_share_desc));
        sliderPage2.setImageDrawable(R.drawable.intro_share);
        sliderPage2.setBgColor(Color.parseColor("#e5e5e5"));


        SliderPage sliderPage3 = new SliderPage();
        sliderPage3.setTitle(getResources().getString(R.string.intro_employee));
        sliderPage3.setDescColor(Color.parseColor("#003458"));
        sliderPage3.setTitleColor(Color.parseColor("#003458"));
        sliderPage3.setDescription(getResources().getString(R.string.intro_employee_desc));
        sliderPage3.setImageDrawable(R.drawable.intro_employee);
        sliderPage3.setBgColor(Color.parseColor("#e5e5e5"));



        SliderPage sliderPage4 = new SliderPage();
        sliderPage4.setTitle(getResources().getString(R.string.intro_gift));
        sliderPage4.setDescColor(Color.parseColor("#003458"));
        sliderPage4.setTitleColor(Color.parseColor("#003458"));
        sliderPage4.setDescription(getResources().getString(R.string.intro_gift_desc));
        sliderPage4.setImageDrawable(R.drawable.intro_gift);
        sliderPage4.setBgColor(Color.parseColor("#e5e5e5"));
        // Slides appear in the order they are added: code, share, employee, gift.
        addSlide(AppIntroFragment.newInstance(sliderPage));
        addSlide(AppIntroFragment.newInstance(sliderPage2));
        addSlide(AppIntroFragment.newInstance(sliderPage3));
        addSlide(AppIntroFragment.newInstance(sliderPage4));

        setBarColor(Color.parseColor("#4FB1D5"));

        // Both the skip button and the progress button are shown, so onSkipPressed and
        // onDonePressed are the two ways out of the intro.
        showSkipButton(true);
        setProgressButtonEnabled(true);
        setVibrate(false);
        setVibrateIntensity(30);
        setImageNextButton(null);
    }


    /**
     * Switches to English by writing the same "en" code to five places: the static CURRENT_LANG
     * that onCreate reads, both AppConfig language fields, the preferences through
     * SharedPreferencesUtils, and AppConfig's settings under its English code. It then sets the
     * layout direction on the current configuration, makes English the JVM default Locale, and
     * applies a configuration carrying that locale to the base context's resources.
     */
    void englishClicked() {
        SharedPrefrencesUtils.CURRENT_LANG = "en";
        AppConfig.currentLanguage = SharedPrefrencesUtils.CURRENT_LANG;
        AppConfig.APP_DEFAULT_LANG = SharedPrefrencesUtils.CURRENT_LANG;
        SharedPreferencesUtils.setLanguage(SharedPrefrencesUtils.CURRENT_LANG);
        AppConfig.getInstance(this).addToSettings(AppConfig.DEFAULT_LANG_SETTING_TAG, AppConfig.LANG_EN_CODE);
        getResources().getConfiguration().setLayoutDirection(Locale.forLanguageTag("en"));
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Arabic counterpart of englishClicked with the same steps and AppConfig's Arabic code; the
     * "ar" tag gives a right-to-left layout direction.
     */
    void arabicClicked() {
        SharedPrefrencesUtils.CURRENT_LANG = "ar";
        AppConfig.currentLanguage = SharedPrefrencesUtils.CURRENT_LANG;
        AppConfig.APP_DEFAULT_LANG = SharedPrefrencesUtils.CURRENT_LANG;
        SharedPreferencesUtils.setLanguage(SharedPrefrencesUtils.CURRENT_LANG);
        AppConfig.getInstance(this).addToSettings(AppConfig.DEFAULT_LANG_SETTING_TAG, AppConfig.LANG_AR_CODE);
        Locale locale = new Locale("ar");
        getResources().getConfiguration().setLayoutDirection(Locale.forLanguageTag("ar"));
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Sends a visitor with no user, or a user who is not a promoter, to account creation, while a
     * promoter gets no new screen. finish() runs on every path, so the intro is not left on the
     * back stack.
     */
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        if (Utils.user == null) {
            Intent in = new Intent(this, NewAccountActivity.class);
            startActivity(in);
        } else {
            if (!Utils.user.isPromoter()) {
                Intent in = new Intent(this, NewAccountActivity.class);
                startActivity(in);
            }
        }
        finish();
    }

    /**
     * Same exit rule as onSkipPressed, so finishing the last slide and skipping lead to the same
     * place.
     */
    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        if (Utils.user == null) {
            Intent in = new Intent(this, NewAccountActivity.class);
            startActivity(in);
        } else {
            if (!Utils.user.isPromoter()) {
                Intent in = new Intent(this, NewAccountActivity.class);
                startActivity(in);
            }
        }
        finish();
    }

    /**
     * Only defers to AppIntro; no slide has behavior of its own.
     */
    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }


}
