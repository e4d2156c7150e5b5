/*
 * Shows a contact screen with social-link buttons, tappable phone numbers and a list of dealers.
 * onCreate binds the views and routes every social and phone tap through the one onClick switch.
 * It fills the link fields from the cached InitResults.socialLinks, or fetches them when that
 * cache is missing or has no Facebook link, and shows each button when its link is non-empty.
 * Dealers come from the cached InitResults.dealersResultIncludeNortenixOnly when it has entries;
 * otherwise getDealers fetches them, as do pull-to-refresh and the retry button, and a successful
 * fetch writes the cache back. The state view moves between waiting, success, no-data and
 * no-connection, and scrolling slides the social card out or back.
 */
package nortenix.user.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import nortenix.user.R;
import nortenix.user.listener.HideScrollListenr;
import nortenix.user.models.Dealer;
import nortenix.user.models.DealersResult;
import nortenix.user.models.SocialLinks;
import nortenix.user.models.enums.LayoutStatesEnum;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.adapter.ContactUsDealerAdapter;
import nortenix.user.ui.view.StatesLayoutView;

import utils.InitResults;
import utils.SharedPrefrencesUtils;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    NestedScrollView nestedScrollView;
    CardView socialCard;
    RecyclerView dealerRecycler;
    View insta, face, whatsApp, telegram, youtube;
    /**
     * These link fields stay null until social links are applied in onCreate; the click handlers
     * parse them without a null check.
     */
    String facebookLink, instaLink;
    public String whatsAppLink;
    String telegramLink, youtubeLink;
    TextView phoneDamas1, phoneDamas2, phoneLatakia;
    StatesLayoutView statesLayoutView;
    Button btnRetry;
    AppBarLayout appBarLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    ApiCalls apiCalls;
    /**
     * Both stay 0 in this class and are sent as the coordinates on every getDealers request.
     */
    double latitude = 0, longitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefrencesUtils.setLayoutDirection(this);
        setContentView(R.layout.activity_contact_us);
        statesLayoutView = findViewById(R.id.stateView);
        // The waiting layout stays up until the dealer list is known, from the cache or from
        // getDealers.
        statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
        insta = findViewById(R.id.insta);
        face = findViewById(R.id.facebook);
        whatsApp = findViewById(R.id.twitter);
        telegram = findViewById(R.id.telgram);
        youtube = findViewById(R.id.youtube);
        insta.setOnClickListener(this);
        face.setOnClickListener(this);
        whatsApp.setOnClickListener(this);
        telegram.setOnClickListener(this);
        youtube.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);

        socialCard = findViewById(R.id.social_card);
        nestedScrollView = findViewById(R.id.scroll);

        phoneDamas1 = findViewById(R.id.phone_damas1);
        phoneDamas2 = findViewById(R.id.phone_damas2);
        phoneLatakia = findViewById(R.id.phone_lattakia);
        phoneDamas2.setOnClickListener(this);
        phoneDamas2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneDamas1.setOnClickListener(this);
        phoneDamas1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneLatakia.setOnClickListener(this);
        phoneLatakia.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        dealerRecycler = findViewById(R.id.dealer_recycler);

        // The anonymous ApiCalls has empty showProgress and toastError, so this screen reports
        // progress and errors only through its own callbacks and the state view.
        if (null == apiCalls) {
            apiCalls = new ApiCalls() {
                @Override
                public void showProgress(boolean show) {

                }

                @Override
                public void toastError(String errorMessage) {

                }
            };
        }
        // HideScrollListenr decides when to fire; the activity's onHide and onShow do the sliding.
        nestedScrollView.setOnScrollChangeListener(new HideScrollListenr() {
            @Override
            public void onHide() {
                ContactUsActivity.this.onHide( );
            }

            @Override
            public void onShow() {
                ContactUsActivity.this.onShow( );
            }
        });
        // The cache counts as complete only when it has a Facebook link: cached links with an
        // empty Facebook link but a valid Instagram link still trigger a fresh fetch.
        if (InitResults.socialLinks == null || InitResults.socialLinks.getFacebookLink() == null || InitResults.socialLinks.getFacebookLink().isEmpty( )) {
            apiCalls.getSocialLinks(new CallbackWrapped<SocialLinks>( ) {
                @Override
                public void onResponse(SocialLinks response) {
                    // Storing the response in the shared cache lets later openings of this screen
                    // take the else branch without a network call.
                    InitResults.socialLinks = response;

                    if (InitResults.socialLinks.getFacebookLink( ) != null && !InitResults.socialLinks.getFacebookLink( ).isEmpty( )) {
                        facebookLink = InitResults.socialLinks.getFacebookLink( );
                        face.setVisibility(View.VISIBLE);
                    }
                    if (InitResults.socialLinks.getInstagramLink( ) != null && !InitResults.socialLinks.getInstagramLink( ).isEmpty( )) {
                        instaLink = InitResults.socialLinks.getInstagramLink( );
                        insta.setVisibility(View.VISIBLE);
                    }
                    if (InitResults.socialLinks.getWhatsApp( ) != null && !InitResults.socialLinks.getWhatsApp( ).isEmpty( )) {
                        whatsAppLink = InitResults.socialLinks.getWhatsApp( );
                        whatsApp.setVisibility(View.VISIBLE);
                    }
                    if (InitResults.socialLinks.getTelegramLink( ) != null && !InitResults.socialLinks.getTelegramLink( ).isEmpty( )) {
                        telegramLink = InitResults.socialLinks.getTelegramLink( );
                        telegram.setVisibility(View.VISIBLE);
                    }
                    if (InitResults.socialLinks.getYoutubeLink( ) != null && !InitResults.socialLinks.getYoutubeLink( ).isEmpty( )) {
                        youtubeLink = InitResults.socialLinks.getYoutubeLink( );
                        youtube.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String errorMessage) {

                }
            });
        } else {
            // Same five checks as the fetch callback, run against the cached links.
            if (InitResults.socialLinks.getFacebookLink( ) != null && !InitResults.socialLinks.getFacebookLink( ).isEmpty( )) {

                facebookLink = InitResults.socialLinks.getFacebookLink( );
                face.setVisibility(View.VISIBLE);
            }
            if (InitResults.socialLinks.getInstagramLink( ) != null && !InitResults.socialLinks.getInstagramLink( ).isEmpty( )) {
                instaLink = InitResults.socialLinks.getInstagramLink( );
                insta.setVisibility(View.VISIBLE);
            }
            if (InitResults.socialLinks.getWhatsApp( ) != null && !InitResults.socialLinks.getWhatsApp( ).isEmpty( )) {
                whatsAppLink = InitResults.socialLinks.getWhatsApp( );
                whatsApp.setVisibility(View.VISIBLE);
            }
            if (InitResults.socialLinks.getTelegramLink( ) != null && !InitResults.socialLinks.getTelegramLink( ).isEmpty( )) {
                telegramLink = InitResults.socialLinks.getTelegramLink( );
                telegram.setVisibility(View.VISIBLE);
            }
            if (InitResults.socialLinks.getYoutubeLink( ) != null && !InitResults.socialLinks.getYoutubeLink( ).isEmpty( )) {
                youtubeLink = InitResults.socialLinks.getYoutubeLink( );
                youtube.setVisibility(View.VISIBLE);
            }
        }
        // Each dealer row is laid out vertically, one per line.
        dealerRecycler.setHasFixedSize(true);
        dealerRecycler.setLayoutManager(new LinearLayoutManager(this));

        List<Dealer> dealers = InitResults.dealersResultIncludeNortenixOnly.getDealerList( );
        // A non-empty cached list is shown at once, skipping the network; null or empty falls
        // through to a fetch.
        if (dealers != null && dealers.size( ) > 0) {
            dealerRecycler.setAdapter(new ContactUsDealerAdapter(this, dealers));
            statesLayoutView.FlipLayout(LayoutStatesEnum.SuccessLayout);

        } else {
            // The waiting layout set earlier stays until getDealers' callback flips it.
            getDealers( );
        }



        toolbarInit( );

        swipeRefreshLayout = findViewById(R.id.swipe);
        // The start and end offsets come from dimension resources and set where the refresh
        // spinner appears.
        swipeRefreshLayout.setProgressViewOffset(false, getResources( ).getDimensionPixelSize(R.dimen.refresher_offset_activity), getResources( ).getDimensionPixelSize(R.dimen.refresher_offset_end_activity));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener( ) {
            @Override
            public void onRefresh() {
                getDealers( );
            }

        });

        // The retry button lives inside the state view's layout, so it is looked up there rather
        // than in the activity.
        btnRetry = statesLayoutView.findViewById((R.id.btn_retry));
        btnRetry.setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick(View view) {
                // Flipping back to waiting first replaces the error layout while the new request
                // runs.
                statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
                getDealers( );
            }
        });
    }

    /**
     * Both getDealers callbacks call this, so the swipe spinner stops whether the request started
     * from a swipe, the retry button or onCreate.
     */
    private void stopRefreshing() {
        if (swipeRefreshLayout.isRefreshing( )) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Success needs a non-null response with isOk set and at least one dealer; it then replaces
     * the shared cache and the adapter. An empty or not-ok response shows the no-data layout, and
     * a failure shows no-connection.
     */
    private void getDealers() {
        Log.v("getDealers", "from COntect");
        apiCalls.getDealers(latitude, longitude, true, new CallbackWrapped<DealersResult>( ) {
            @Override
            public void onResponse(DealersResult response) {
                stopRefreshing( );
                if (null != response && response.isOk && null != response.getDealerList( ) && response.getDealerList( ).size( ) > 0) {
                    InitResults.dealersResultIncludeNortenixOnly = response;
                    dealerRecycler.setAdapter(new ContactUsDealerAdapter(getBaseContext( ),response.getDealerList()));
                    statesLayoutView.FlipLayout(LayoutStatesEnum.SuccessLayout);
                } else {
                    statesLayoutView.FlipLayout(LayoutStatesEnum.Nodatalayout);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                stopRefreshing( );
                statesLayoutView.FlipLayout(LayoutStatesEnum.Noconnectionlayout);
            }
        });
    }

    /**
     * The up arrow enabled here is answered by the home case in onOptionsItemSelected.
     */
    void toolbarInit() {
        getSupportActionBar( ).setHomeButtonEnabled(true);
        getSupportActionBar( ).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar( ).setTitle(getResources( ).getString(R.string.contact_us));
    }

    public void preventClicks(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up item closes this screen; other items go to the default handling.
        if (item.getItemId( ) == android.R.id.home) {

            // RESPONSE ON BACK BUTTON CLICK.....
            finish( );
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Translating by the card's own height moves it fully below its place, e.g. a 200px-tall card
     * goes to translationY 200. The factor 2 makes the slide slow down more sharply than the
     * default deceleration.
     */
    void onHide() {
        socialCard.animate( ).translationY(socialCard.getHeight( )).setInterpolator(new DecelerateInterpolator(2));
    }

    /**
     * Returning translationY to 0 puts the card back where the layout placed it.
     */
    void onShow() {
        socialCard.animate( ).translationY(0).setInterpolator(new DecelerateInterpolator(2));

    }

    /**
     * The link is first pinned to the Instagram app package; if no activity there can handle it,
     * the ActivityNotFoundException path opens the same link with a plain view intent the system
     * resolves.
     */
    void instaOnClick() {
        Uri uri = Uri.parse(instaLink);
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
        instagramIntent.setPackage("com.instagram.android");

        try {
            startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instaLink)));
        }



    }


    void faceBookOnClick() {
        Intent i;
        try {
            Uri uri = Uri.parse(facebookLink);
            ApplicationInfo applicationInfo = getPackageManager( ).getApplicationInfo("com.facebook.katana", 0);

            if (applicationInfo.enabled)

                uri = Uri.parse("fb://facewebmodal/f?href=" + facebookLink);
            i = new Intent(Intent.ACTION_VIEW, uri);

            startActivity(i);


        } catch (Exception e) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookLink));
            startActivity(i);
        }
    }


    private void whatsappOnClick() {


        if (whatsAppLink != null) {
            try {
                Intent waIntent = new Intent(Intent.ACTION_VIEW);
                waIntent.setPackage("com.whatsapp");
                waIntent.setData(Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s", whatsAppLink)));
                if (getPackageManager( ).resolveActivity(waIntent, 0) != null) {
                    startActivity(waIntent);
                }
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The WhatsApp view is bound to R.id.twitter, so that case leads to whatsappOnClick. Each
        // phone case dials the text its TextView currently shows.
        switch (view.getId( )) {
            case R.id.insta:
                instaOnClick( );
                break;
            case R.id.facebook:
                faceBookOnClick( );
                break;
            case R.id.twitter:
                whatsappOnClick( );
                break;
            case R.id.telgram:
                telegramClick( );
                break;
            case R.id.youtube:
                youtubeClick( );
                break;
            case R.id.phone_damas1:
                onPhoneClick(phoneDamas1.getText( ).toString( ));

                break;
            case R.id.phone_damas2:
                onPhoneClick(phoneDamas2.getText( ).toString( ));
                break;
            case R.id.phone_lattakia:
                onPhoneClick(phoneLatakia.getText( ).toString( ));
                break;
        }
    }

    /**
     * No package is set, so the system picks the app that handles the Telegram link.
     */
    void telegramClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
        startActivity(intent);
    }

    /**
     * The explicit component points at the YouTube player activity. queryIntentActivities returns
     * an empty list when that component is absent, and the plain view intent is used instead.
     */
    void youtubeClick() {
        Intent youtubeAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeLink));
        youtubeAppIntent.setComponent(new ComponentName("com.google.android.youtube", "com.google.android.youtube.PlayerActivity"));
        List<ResolveInfo> list = getPackageManager( ).queryIntentActivities(youtubeAppIntent, 0);
        if (list.size( ) > 0) {
            startActivity(youtubeAppIntent);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeLink)));
        }

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call, so
     * no call permission is involved; text "12 34" becomes tel:12 34.
     */
    void onPhoneClick(String numb) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + numb));
        startActivity(intent);
    }
}
