/*
 * Shows a splash screen that, once the phone-state permission is granted, reads the device id,
 * applies the saved language, starts background loading of banners, dealers, social links and
 * categories into static holders, and plays a bouncing-ball animation. When the bounce settles it
 * asks the server for the app version. Depending on the answer it opens the home screen, logging
 * in through Facebook first when a valid Facebook token exists, starts an update download, or
 * shows a dialog that closes the splash. Static fields on Utils, InitResults, AppConfig and
 * HomeUserActivity carry results to later screens. Navigation does not wait for the background
 * requests.
 */
package nortenix.user.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.os.ConfigurationCompat;

import brokers.ApiClient;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import config.AppConfig;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

import nortenix.user.R;
import nortenix.user.models.AppVersion;
import nortenix.user.models.BannerListResponse;
import nortenix.user.models.DealersResult;
import nortenix.user.models.FacebookLoginModel;
import nortenix.user.models.SocialLinks;
import nortenix.user.models.results.FacebookLoginResponse;
import nortenix.user.models.results.ListCategories;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.abstracts.AbstractActivity;

import utils.AppDownloader;
import utils.DialogBuilder;
import utils.InitResults;
import utils.SharedPreferencesUtils;
import utils.SharedPrefrencesUtils;
import utils.Utils;

/**
 * Control passes through callbacks: onCreate → askPermissions → permission result →
 * initAfterPermission → layout listener → bounce animation → checkAppVersion → goToHomeActivity or
 * loginWithFacebook.
 */
public class SplashActivity extends AbstractActivity {
    /**
     * Set in initForAppVersion and used as the owner of the version dialogs and the download; it
     * is null until initAfterPermission runs.
     */
    private Context mContext;
    private static final String TAG = "Splash activity";

    /**
     * Vertical distance from the circle's laid-out position to the logo's, measured once after the
     * first layout; the ball drops by this amount on each bounce.
     */
    float standerdHeight;
    ImageView circle, logo;
    /**
     * Guards the global layout listener so that measuring and starting the bounce happen on the
     * first layout pass only.
     */
    boolean OnViewCreated = true;
    /**
     * Set true when the version check continues to the home screen or gives up retrying.
     */
    boolean isLaunchedReady = false;
    private VideoView videoView;
    /**
     * Item id passed to the home screen; stays -1 when no "item_id" extra is present or it is not
     * a number.
     */
    private int promotionItemId = -1;
    /**
     * Counts checkAppVersion calls, the first one included, for the retry limit against
     * ApiClient.MAX_CALL_TRIES.
     */
    private int checkVersionTries = 0;
    ApiCalls apiCalls;
    boolean bannersLoaded;
    boolean dealersLoaded;
    /**
     * Name under which AppDownloader stores the downloaded update.
     */
    private final String fileName = "Nortenix.apk";
    /**
     * Rebound height in pixels for the next bounce; it is halved after each rebound, and reaching
     * 1 ends the animation.
     */
    int step = 200;

    boolean socialLinksLoaded = false;
    /**
     * Shared by all four init requests: a failure in any of them adds one here.
     */
    int numOfTries = 0;
    /**
     * Also bounds the extra device id reads in initAfterPermission.
     */
    int MAX_NUM_OF_TRIES = 4;

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when the activity is already open and receives a new intent; only the promotion
        // item id is taken from it, while getIntent() elsewhere still returns the launching
        // intent.
        if (intent.hasExtra("item_id") &&
                intent.getStringExtra("item_id") != null &&
                !intent.getStringExtra("item_id").isEmpty())
            try {
                // A non-numeric value throws NumberFormatException, which is caught below, so the
                // previous id stays in place.
                promotionItemId = Integer.parseInt(intent.getStringExtra("item_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        super.onNewIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allowed here because setContentView is only called later, in initAfterPermission.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Both hooks are empty, so calls made through this instance show no progress indicator and
        // no error toast of their own; each callback below handles its own outcome.
        apiCalls = new ApiCalls() {
            @Override
            public void showProgress(boolean showProgress) {

            }

            @Override
            public void toastError(String error) {

            }
        };

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // All further setup, the layout included, waits for the permission outcome; without the
        // permission the activity shows a warning and closes.
        askPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Copies a non-empty "params" extra into a static field that the home screen reads; an
        // empty or missing value leaves that field unchanged.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String notificationParams = extras.getString("params");
                if (notificationParams != null && !notificationParams.isEmpty()) {
                    HomeUserActivity.notificationParams = notificationParams;
                }
            }
        }
    }


    /**
     * Exchanges a Facebook access token for an app session and copies the returned profile and
     * token data into the shared Utils.user.
     */
    private void loginWithFacebook(FacebookLoginModel facebookLoginModel) {
        apiCalls.facebookLogin(new CallbackWrapped<FacebookLoginResponse>() {
            @Override
            public void onResponse(FacebookLoginResponse response) {
                if (response != null) {
                    // If the response is null or not ok, this callback does nothing further and
                    // the splash stays open.
                    if (response.isOk) {


                        Utils.user.setPromoter(response.item.getProfile().isPromoter());
                        Utils.user.setHasSentPromoterJoinRequest(response.item.profile.isHasSentPromoterJoinRequest());
                        Utils.user.setImageURL(response.item.getProfile().getImage());
                        Utils.user.setPhoneNumber(response.item.getProfile().getMobileNumber());
                        Utils.user.setLastName(response.item.getProfile().getLastName());
                        Utils.user.setFirstName(response.item.getProfile().getFirstName());
                        Utils.user.setAccess_token(response.item.getAccess_token());
                        Utils.user.setExpires(response.item.getExpires());
                        Utils.user.setTokenType(response.item.getToken_type());
                        Utils.user.setExpires_in("" + response.item.getExpires_in());
                        Utils.user.setIssued(response.item.getIssued());
                        Utils.user.setId(response.item.getProfile().getId());
                        Utils.user.setWarranty(response.item.getProfile().getWarranty());
                        Utils.user.setAdPhoto(response.item.getProfile().getAdPhoto());

                        // A profile without a first name ends the Facebook session locally, but
                        // the home screen still opens with the data just stored.
                        try {
                            if (Utils.user.getFirstName() == null) {
                                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                                boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                                if (isLoggedIn) {
                                    LoginManager.getInstance().logOut();

                                }
                            }
                        } catch (Exception e) {

                        }

                        // finish() removes the splash from the back stack, so Back from the home
                        // screen does not return here.
                        Intent i = new Intent(getApplicationContext(), HomeUserActivity.class);
                        i.putExtra(HomeUserActivity.EXTRA_ITEM_ID, promotionItemId);
                        startActivity(i);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String failureMsg) {

                // Resets the home screen's static position before falling back to a start without
                // login.
                HomeUserActivity.position = 0;
                Toast.makeText(getApplicationContext(), failureMsg, Toast.LENGTH_LONG).show();
                // Logging out clears the current access token, so goToHomeActivity below opens the
                // home screen directly instead of calling loginWithFacebook again.
                try {
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                    if (isLoggedIn) {
                        LoginManager.getInstance().logOut();

                    }
                } catch (Exception e) {

                }
                goToHomeActivity();
            }
        }, facebookLoginModel);

    }

    /**
     * Applies the language stored by setLanguage to static config fields and to this activity's
     * Resources, so strings loaded afterwards use it.
     */
    private void setLang() {


        String lang = SharedPreferencesUtils.getLang();

        SharedPrefrencesUtils.CURRENT_LANG = lang;
        AppConfig.currentLanguage = SharedPrefrencesUtils.CURRENT_LANG;
        AppConfig.APP_DEFAULT_LANG = SharedPrefrencesUtils.CURRENT_LANG;
        // Sets the layout direction from the language tag; for example "ar" gives right-to-left.
        getResources().getConfiguration().setLayoutDirection(Locale.forLanguageTag(lang));
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Requests READ_PHONE_STATE only when it is missing and otherwise continues at once; after a
     * request, setup continues in onRequestPermissionsResult, which acts on the first grant result
     * whatever the request code.
     */
    public void askPermissions() {
        // check permission for read phone state to get unique id for any device that nortenix app runs in
        int PERMISSION_ALL = 1;
        String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
        if (!SplashActivity.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        } else {
            initAfterPermission();
        }
    }

    @SuppressLint("MissingPermission")
    private void getIMEI() {
        TelephonyManager telephonyManager =
                (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        // The early return only applies when the manager is non-null; a null manager falls
        // through, and the guarded call below then skips the read.
        if (telephonyManager != null
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        try {
            if (telephonyManager != null)
                Utils.IMEI = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            Log.d(TAG, "intercept: with Security Exception" + e.getMessage());
        } catch (NullPointerException e) {
            Log.d(TAG, "intercept: with Null Pointer Exception" + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "intercept: with generic  exception" + e.getMessage());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // empty results: the request was interrupted or cancelled, which counts as a denial
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initAfterPermission();
        } else {
            Toasty.warning(thisActivity, getResources().getString(R.string.permission), Toast.LENGTH_LONG, true).show();
            finish();
        }


    }

    /**
     * Runs once the permission is available and does its work in this order: device id, layout
     * direction, promotion id, layout, language, then the background data requests.
     */
    private void initAfterPermission() {
        getIMEI();
        // keep reading the device id a few times on API levels that still allow it
        int imeiTries = 0;
        while (Utils.IMEI == null && imeiTries++ < MAX_NUM_OF_TRIES) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                getIMEI();
            } else break;
        }

        SharedPrefrencesUtils.setLayoutDirection(this);
        // Same parsing as in onNewIntent, applied to the launching intent.
        if (getIntent().hasExtra("item_id") &&
                getIntent().getStringExtra("item_id") != null &&
                !getIntent().getStringExtra("item_id").isEmpty())
            try {
                promotionItemId = Integer.parseInt(getIntent().getStringExtra("item_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        // The layout is inflated only here, so circle and logo are null until the permission step
        // completes.
        setContentView(R.layout.activity_splash);
        circle = findViewById(R.id.circle);
        logo = findViewById(R.id.logo);


        // View positions are only valid after layout, so measuring waits for the first global
        // layout pass.
        logo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (OnViewCreated) {
                    // For example, a circle at y=100 and a logo at y=600 give 500, the drop that
                    // brings the circle down onto the logo's top.
                    standerdHeight = logo.getY() - circle.getY();
                    Log.i("SSDebug", "onGlobalLayout: " + standerdHeight);
                    startBallAnimation();
                    setMargins();

                    OnViewCreated = false;
                }
            }
        });


        // Maps the stored language to one of two setting codes: "ar", in any letter case, gives
        // the Arabic code and anything else gives the English code.
        if (SharedPreferencesUtils.getLang().equalsIgnoreCase("ar")) {
            AppConfig.getInstance(this).addToSettings(AppConfig.DEFAULT_LANG_SETTING_TAG, AppConfig.LANG_AR_CODE);
        } else
            AppConfig.getInstance(this).addToSettings(AppConfig.DEFAULT_LANG_SETTING_TAG, AppConfig.LANG_EN_CODE);
        // setLanguage must run before setLang, because setLang reads back the value that
        // setLanguage stores.
        setLanguage();
        setLang();
        initForAppVersion();

        // These requests fill static holders for later screens; navigation does not wait for them.
        getInitData();


        apiCalls.getCategories(new CallbackWrapped<ListCategories>() {
            @Override
            public void onResponse(ListCategories response) {
                // A failure leaves Utils.listCategories as it was, and no retry is made.
                Utils.listCategories = response;
            }

            @Override
            public void onFailure(String failureMsg) {
            }
        });
    }

    /**
     * Returns false at the first permission not granted; returns true without any check below
     * Lollipop or when context or permissions is null.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads the language setting; when it is absent or empty, falls back to the system locale's
     * language, or to "en" if that lookup throws, and saves the result back into settings.
     */
    private void setLanguage() {
        String lang = AppConfig.getInstance(this).readFromSettings(AppConfig.DEFAULT_LANG_SETTING_TAG);
        Log.i("LangDebug", "setLanguage: " + lang);
        if (lang == null || lang.isEmpty()) {

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On N and later the first entry of the system locale list is used, taken from
                    // Resources.getSystem() so that an app-level override does not affect it.
                    lang = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
                } else {
                    lang = Locale.getDefault().getLanguage();
                }
            } catch (Exception e) {

                lang = "en";
                AppConfig.APP_DEFAULT_LANG = lang;
            }
            AppConfig.getInstance(this).addToSettings(AppConfig.DEFAULT_LANG_SETTING_TAG, lang);
        }
        AppConfig.currentLanguage = lang;
        SharedPreferencesUtils.setLanguage(lang);
    }

    /**
     * Places the progress dots just below the logo by translating them down to the logo's bottom
     * edge.
     */
    void setMargins() {
        View v = findViewById(R.id.dote_progress);
        v.animate().translationY(logo.getY() + logo.getHeight()).start();
    }

    /**
     * Each rebound lifts the circle step pixels above its landed position and then halves step,
     * giving rebounds of 200, 100, 50, 25, 12, 6 and 3; after that step is 1 and the version check
     * runs instead.
     */
    void startBallAnimationBack() {
        if (step != 1) {
            // The listener set here replaces the one from startBallAnimation on the same view
            // animator, so each end callback starts the opposite movement.
            circle.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    startBallAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).translationY(standerdHeight - step).setDuration(200).start();


            // Halving happens after the animation has started, so the current rebound uses the old
            // value; integer division turns 25 into 12.
            step /= 2;
            Log.i("NotDebug", "startBallAnimationBack: acctly" + (logo.getHeight() + logo.getY()));
            Log.i("NotDebug", "startBallAnimationBack: step " + ((logo.getHeight() + logo.getY()) - step));
        } else {
            final int call_time = 0;
            // Waits a short moment after the last landing before the server check starts.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    checkAppVersion();

                }
            }, 100);
        }

    }

    /**
     * Drops the circle onto the logo over 200 ms; the end of the drop starts the next rebound, so
     * the two methods alternate until step reaches 1.
     */
    void startBallAnimation() {
        Log.i("SSDebug", "onAnimationEnd: " + standerdHeight);
        circle.animate().setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                startBallAnimationBack();

                Log.i("SSDebug", "onAnimationEnd: " + logo.getY());
                Log.i("SSDebug", "onAnimationEnd: " + circle.getY());
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).translationY(standerdHeight).setDuration(200).start();
    }

    /**
     * With a Facebook token that is present and not expired, the home screen is opened from the
     * login callback; otherwise it opens right away, and both paths pass promotionItemId.
     */
    private void goToHomeActivity() {
        FacebookLoginModel facebookLoginModel = new FacebookLoginModel();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            facebookLoginModel.token = accessToken.getToken();
            loginWithFacebook(facebookLoginModel);
        } else {
            Intent i = new Intent(getApplicationContext(), HomeUserActivity.class);
            i.putExtra(HomeUserActivity.EXTRA_ITEM_ID, promotionItemId);
            startActivity(i);
            finish();
        }
    }

    /**
     * Must run before checkAppVersion, whose dialogs and download use mContext.
     */
    private void initForAppVersion() {
        mContext = this;
    }

    /**
     * A version of 27 or lower, a null version, a null response or a missing url continue to the
     * home screen; a higher version with a url starts the update download; repeated failures end
     * with a dialog that closes the splash.
     */
    private void checkAppVersion() {
        checkVersionTries++;
        Log.i(TAG, "checkAppVersion: ");
        apiCalls.checkVersion(new CallbackWrapped<AppVersion>() {
            @Override
            public void onResponse(AppVersion response) {
                DialogBuilder.hideDialog();
                Log.i(TAG, "onResponse: " + response);
                if (response != null) {
                    int version = -1;
                    // The value is parsed as a double and truncated, so "27.9" becomes 27 and
                    // takes the branch that continues; a non-numeric string throws
                    // NumberFormatException here.
                    if (response.version != null)
                        version = (int) Double.parseDouble(response.version);


                    if (27 >= version) {// the case of latest version on server
                        Log.i(TAG, "url : " + response.url);
                        isLaunchedReady = true;
                        goToHomeActivity();
                    } else {
                        if (response.url != null) {
                            Log.i(TAG, "url :  " + response.url);
                            // The download starts before the network check below; that check only
                            // decides which dialog appears.
                            AppDownloader.downloadFile(mContext, response.url, fileName);
                            if (isNetworkConnected()) {
                                // This dialog cannot be dismissed with Back or a touch outside;
                                // its OK button closes the dialog but leaves the splash open.
                                AlertDialog.Builder builder =
                                        new AlertDialog.Builder(mContext);
                                builder.setTitle(R.string.download_needed);
                                builder.setCancelable(false);
                                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.show();
                            } else {
                                // Without a network the only way out is OK, which finishes the
                                // splash.
                                try {
                                    new AlertDialog.Builder(mContext)
                                            .setTitle(R.string.app_update)
                                            .setMessage(R.string.no_wifi)
                                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            })
                                            .setCancelable(false)
                                            .create().show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Log.e(TAG, "URL is null");
                            goToHomeActivity();
                        }
                    }

                } else {
                    Log.e("API/CheckVersion", "API returns null values");
                    isLaunchedReady = true;
                    goToHomeActivity();
                }
            }

            @Override
            public void onFailure(String failureMsg) {
                DialogBuilder.hideDialog();
                Log.i(TAG, "onFailure : " + failureMsg);
                // checkVersionTries includes the first call, so the check runs up to
                // MAX_CALL_TRIES + 1 times before giving up.
                if (checkVersionTries <= ApiClient.MAX_CALL_TRIES) {
                    checkAppVersion();
                } else {
                    isLaunchedReady = true;
                    try {

                        new AlertDialog.Builder(mContext)
                                .setTitle(R.string.app_version)
                                .setMessage(R.string.unable_to_check_app_version)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * The OK button closes every activity in this task and then ends the process.
     */
    private void noConnection() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.sign_out))
                .setMessage(getResources().getString(R.string.error_server))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finishAffinity();
                        System.exit(0);
                    }
                });
    }

    /**
     * Only tests whether the system reports an active network info object.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Issues four independent requests (banners, dealers with the flag false, dealers with the
     * flag true, social links) and stores their results in InitResults for other screens.
     */
    void getInitData() {

        apiCalls.getBanners(new CallbackWrapped<BannerListResponse>() {
            @Override
            public void onResponse(BannerListResponse response) {
                InitResults.bannerListResponse = response;
                bannersLoaded = true;
            }

            @Override
            public void onFailure(String failureMsg) {
                // Any failed request re-runs the whole method, all four requests, while the shared
                // counter stays below MAX_NUM_OF_TRIES; for example, the first three failures
                // across all requests each start a new round and the fourth starts none.
                numOfTries++;
                if (numOfTries < MAX_NUM_OF_TRIES)
                    getInitData();
            }
        });

        Log.v("getDealers", "from splach");
        apiCalls.getDealers(0.0, 0.0, false, new CallbackWrapped<DealersResult>() {
            @Override
            public void onResponse(DealersResult response) {
                InitResults.dealersResult = response;
                // Both dealer requests set this same flag, so it becomes true when either one
                // succeeds.
                dealersLoaded = true;
            }

            @Override
            public void onFailure(String failureMsg) {
                // Same retry rule as for banners, sharing the same counter.
                numOfTries++;
                if (numOfTries < MAX_NUM_OF_TRIES)
                    getInitData();
            }
        });


        apiCalls.getDealers(0.0, 0.0, true, new CallbackWrapped<DealersResult>() {
            @Override
            public void onResponse(DealersResult response) {
                // Stored apart from the first dealer result; the only difference in the request is
                // the third argument.
                InitResults.dealersResultIncludeNortenixOnly = response;
                dealersLoaded = true;
            }

            @Override
            public void onFailure(String failureMsg) {
                // Same shared-counter retry as the other requests.
                numOfTries++;
                if (numOfTries < MAX_NUM_OF_TRIES)
                    getInitData();
            }
        });
        
        apiCalls.getSocialLinks(new CallbackWrapped<SocialLinks>() {
            @Override
            public void onResponse(SocialLinks response) {
                InitResults.socialLinks = response;
                socialLinksLoaded = true;
            }

            @Override
            public void onFailure(String failureMsg) {
                // Same shared-counter retry as the other requests.
                numOfTries++;
                if (numOfTries < MAX_NUM_OF_TRIES)
                    getInitData();
            }
        });

    }

    /**
     * Loops a fade-in and a fade-out on the logo without end, because the end of each animation
     * starts the other.
     */
    private void animation() {
        final Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        final Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        logo.startAnimation(fadeIn);
        // The listener is attached after startAnimation; the first fade-in's end still reaches it
        // because that callback fires only when the animation finishes.
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                logo.startAnimation(fadeOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                logo.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
