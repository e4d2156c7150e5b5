/*
 * Shows the about-us details fetched by ApiCalls.AboutUs and turns each one into a tap that opens
 * mail, the dialer or a browser. onCreate binds the views and builds an ApiCalls whose only
 * progress work is to stop the pull-to-refresh spinner, then calls getAboutUs. The retry button
 * and a swipe call getAboutUs again. The reply is kept in aboutUs, which onClick reads, and
 * StatesLayoutView is flipped between the waiting, success, no-data and no-connection layouts.
 */
package nortenix.user.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nortenix.user.R;
import nortenix.user.models.AboutUsResponse;
import nortenix.user.models.enums.LayoutStatesEnum;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.view.StatesLayoutView;

import utils.SharedPrefrencesUtils;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    StatesLayoutView statesLayoutView;
    Button btnRetry;
    TextView tvDescription, tvEmail, tvMobileNumber, tvFacebook, tvInstagram, tvTwitter;
    ApiCalls apiCalls;
    AboutUsResponse aboutUs;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefrencesUtils.setLayoutDirection(this);
        setContentView(R.layout.activity_about_us);
        statesLayoutView = findViewById(R.id.stateView);
        // The waiting layout stays up until the first reply or failure flips it.
        statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
        toolbar = findViewById(R.id.toolbar);
        tvDescription = findViewById(R.id.tv_about_description);
        tvEmail = findViewById(R.id.tv_about_email);
        tvMobileNumber = findViewById(R.id.tv_about_mobile);
        tvFacebook = findViewById(R.id.tv_about_facebook);
        tvInstagram = findViewById(R.id.tv_about_instagram);
        tvTwitter = findViewById(R.id.tv_about_twitter);
        tvEmail.setOnClickListener(this);
        tvMobileNumber.setOnClickListener(this);
        tvFacebook.setOnClickListener(this);
        tvInstagram.setOnClickListener(this);
        tvTwitter.setOnClickListener(this);

        // show(true) is ignored because the state view already shows waiting on the first load and
        // the swipe layout draws its own spinner, so only the end of a call has work to do.
        if (apiCalls == null)
            apiCalls = new ApiCalls() {
                @Override
                public void showProgress(boolean show) {
                    if (!show)
                        stopRefreshing();
                }

                @Override
                public void toastError(String errorMessage) {
                    // Blank messages are dropped, so no empty toast appears.
                    if (errorMessage != null && !errorMessage.isEmpty())
                        Toast.makeText(AboutUsActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            };

        toolbarInit();

        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setProgressViewOffset(false,
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_activity),
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_end_activity));
        // A swipe reloads without flipping to the waiting layout, so the current content stays
        // visible while the refresh spinner runs.
        swipeRefreshLayout.setOnRefreshListener(() -> getAboutUs());
        btnRetry = statesLayoutView.findViewById(R.id.btn_retry);
        // Retry flips back to waiting first, so the no-connection layout goes away while the
        // request is in flight.
        btnRetry.setOnClickListener(view -> {
            statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
            getAboutUs();
        });
        getAboutUs();
    }

    private void stopRefreshing() {
        // The check is needed because showProgress(false) also arrives after the first load and
        // after a retry, when no swipe is running.
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    private void getAboutUs() {
        apiCalls.AboutUs(new CallbackWrapped<AboutUsResponse>() {
            @Override
            public void onResponse(AboutUsResponse response) {
                // && binds tighter than ||, so the no-data layout appears when the reply is null
                // or when description, email and mobile are all blank. A reply with only an email
                // still counts as data, while social links alone do not.
                if (response == null || isEmpty(response.getDescription()) && isEmpty(response.getEmail()) && isEmpty(response.getMobileNumber())) {
                    statesLayoutView.FlipLayout(LayoutStatesEnum.Nodatalayout);
                    return;
                }
                // Stored before the views are filled so onClick can build intents from it; it
                // stays null until a reply with data arrives.
                aboutUs = response;
                setTextOrHide(tvDescription, response.getDescription());
                setTextOrHide(tvEmail, response.getEmail());
                setTextOrHide(tvMobileNumber, response.getMobileNumber());
                // Only visibility is set for the social rows; their text is not set here, and the
                // link itself is read from aboutUs on tap.
                tvFacebook.setVisibility(isEmpty(response.getSocialLinkFacebook()) ? View.GONE : View.VISIBLE);
                tvInstagram.setVisibility(isEmpty(response.getSocialLinkInstagram()) ? View.GONE : View.VISIBLE);
                tvTwitter.setVisibility(isEmpty(response.getSocialLinkTwitter()) ? View.GONE : View.VISIBLE);
                statesLayoutView.FlipLayout(LayoutStatesEnum.SuccessLayout);
            }

            @Override
            public void onFailure(String errorMessage) {
                // Any failure, including one during a swipe refresh of content already shown,
                // replaces the screen with the no-connection layout, whose retry button reloads.
                statesLayoutView.FlipLayout(LayoutStatesEnum.Noconnectionlayout);
            }
        });
    }

    /**
     * Whitespace-only counts as empty, so "  " hides a row just as null does.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private void setTextOrHide(TextView textView, String value) {
        textView.setText(value);
        textView.setVisibility(isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    private void open(String action, String uri) {
        // When no app can handle the intent, startActivity throws ActivityNotFoundException, and
        // the raw URI is toasted instead so the address or number can still be read.
        try {
            startActivity(new Intent(action, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, uri, Toast.LENGTH_SHORT).show();
        }
    }

    void toolbarInit() {
        // If the theme already supplies an action bar, setSupportActionBar would throw, so the
        // layout toolbar is hidden and the existing bar is used. Either way getSupportActionBar is
        // non-null below.
        if (getSupportActionBar() == null)
            setSupportActionBar(toolbar);
        else
            toolbar.setVisibility(View.GONE);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.about_us_title));
    }

    @Override
    public void onClick(View v) {
        // Taps before the first successful load do nothing, since there is no address to open yet.
        if (aboutUs == null)
            return;
        switch (v.getId()) {
            case R.id.tv_about_email:
                // ACTION_SENDTO with mailto: offers mail apps only, and ACTION_DIAL fills in the
                // number without placing the call.
                open(Intent.ACTION_SENDTO, "mailto:" + aboutUs.getEmail());
                break;
            case R.id.tv_about_mobile:
                open(Intent.ACTION_DIAL, "tel:" + aboutUs.getMobileNumber());
                break;
            case R.id.tv_about_facebook:
                // Social links are passed as they are, so they must be complete URLs for a browser
                // to take them.
                open(Intent.ACTION_VIEW, aboutUs.getSocialLinkFacebook());
                break;
            case R.id.tv_about_instagram:
                open(Intent.ACTION_VIEW, aboutUs.getSocialLinkInstagram());
                break;
            case R.id.tv_about_twitter:
                open(Intent.ACTION_VIEW, aboutUs.getSocialLinkTwitter());
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in toolbarInit arrives as android.R.id.home and simply closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
