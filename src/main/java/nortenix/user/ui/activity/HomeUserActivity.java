/*
 * Hosts the user's main screen: a four-page pager of home, brands, sellers and profile fragments
 * with custom tab icons, a toolbar search view that swaps the pager for a live result list, and a
 * bottom-sheet menu that opens other screens or signs out. Login state comes from the current
 * Facebook access token. When the token is missing or expired, stored user data is cleared and
 * Utils.user becomes a fresh Client. onCreate runs initViews first, which builds the pager and
 * must come before any setCurrentItem call, then sets up the sheet and sends the Firebase
 * messaging token to the server. Public static fields such as position, toProfile and
 * notificationParams are read to choose which page shows.
 */
package nortenix.user.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import nortenix.user.R;
import nortenix.user.firebase.MyFirebaseMessagingService;
import nortenix.user.models.Client;
import nortenix.user.models.FragmentHolder;
import nortenix.user.models.ItemResult;
import nortenix.user.models.ItemsFilter;
import nortenix.user.models.ListResultItems;
import nortenix.user.models.Points;
import nortenix.user.models.Result;
import nortenix.user.models.SetUpProfilePayload;
import nortenix.user.models.UpdateTokenRequest;
import nortenix.user.models.results.PostLogOutResult;
import nortenix.user.networks.retrofit.APIInterface;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.networks.retrofit.Singleton;
import nortenix.user.ui.abstracts.AbstractActivity;
import nortenix.user.ui.adapter.AutoCompleteAdapter;
import nortenix.user.ui.adapter.CustomPagerAdapter;
import nortenix.user.ui.fragment.BrandFragment;
import nortenix.user.ui.fragment.HomeFragment;
import nortenix.user.ui.fragment.ProfileFragment;
import nortenix.user.ui.fragment.SellerFragment;
import nortenix.user.ui.view.NotScrolledViewPager;

import utils.SharedPreferencesUtils;
import utils.SharedPrefrencesUtils;
import utils.Utils;

/**
 * Each created instance stores itself in thisActivity and its pager in the static viewPager, so
 * those statics refer to the most recently created instance.
 */
public class HomeUserActivity extends AbstractActivity {

    /**
     * Intent extra key read by checkPromotion; a positive int stored under it opens
     * BrandDetailsActivity for that id.
     */
    public static final String EXTRA_ITEM_ID = "PromotionItemId";

    /**
     * Compared with 3 in onCreate, and index 3 is the profile page in the list built by
     * getHomePageFragment.
     */
    public static int position = 0;
    public static Activity thisActivity;
    public static NotScrolledViewPager viewPager;
    /**
     * Static, so once checkFirstBoot sets it to false it stays false for the life of the process;
     * nothing shown here sets it back to true.
     */
    public static boolean first = true;
    /**
     * Consumed in onResume: "Profile" in any letter case selects page 3, any other non-empty value
     * selects page 0, and then it is reset to "" so it acts only once.
     */
    public static String notificationParams;
    /**
     * Action that receiver is registered for in onResume.
     */
    public static String BROADCAST_ACTION = "nortenix.user.SHOWTOKEN";
    /**
     * Action for notificationBodyReceiver, which logs the "notificationBody" string extra of the
     * broadcast.
     */
    public static String BROADCAST_ACTION_SHOW_BODY = "nortenix.user.SHOWBODY";
    String TAG = "HomeDebug";


    /**
     * Initial Views
     *
     */
    AppBarLayout appBarLayout;
    TabLayout tabLayout;
    Toolbar toolbar;
    TextView title;
    View search;
    SearchView searchView;
    View card;
    /**
     * Search results; getItemsFilter replaces the whole list with each accepted response rather
     * than appending to it.
     */
    private List<ItemResult> mItems;
    RecyclerView recyclerView;
    FrameLayout root;

    ImageView imgMore;
    /**
     * One-shot flag: for a logged-in user, onCreate clears it and moves the pager to the profile
     * page.
     */
    public static boolean toProfile = false;

    /**
     * Filled by tablayoutInitIcons in tab order, so index i here matches tab i and entry i of the
     * fragment list.
     */
    List<ImageView> icons = new ArrayList<>();
    List<TextView> texts = new ArrayList<>();

    /** ON tool bar animation hide - show */
    public OnToolBarAnimation onToolBarAnimation;
    /** ON tool bar animation interface*/
    public interface OnToolBarAnimation {
        void onHide();
        void onShow();
    }

    /**
     * Shared by initViews, which creates it, and getItemsFilter, which refills it. The search
     * listeners are registered before it exists, which works because they only run on later user
     * input.
     */
    AutoCompleteAdapter mAutoCompleteAdapter;

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Registered and unregistered together with receiver in onResume and onPause.
     */
    private BroadcastReceiver notificationBodyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("firebaseToken2 :", intent.getStringExtra("notificationBody"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_user);
        initViews();
        thisActivity = this;

        /**
         * BottomSheet menu ADD Item
         */
        final BottomSheetLayout bottomSheet = findViewById(R.id.bottomsheet);
        // Each menu item maps to one helper method. Sign-out runs only with a valid token, and
        // after any item the sheet is dismissed if it is still showing. Returning true marks the
        // click as handled.
        MenuSheetView menuSheetView = new MenuSheetView(this, MenuSheetView.MenuType.GRID, null, new MenuSheetView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.item_my_favorite:
                        myFavoriteOnClick();
                        break;
                    case R.id.item_settings:
                        settingClick();
                        break;
                    case R.id.item_about_us:
                        aboutUsClick();
                        break;
                    case R.id.item_contact_us:
                        contactUsOnClick();
                        break;
                    case R.id.item_faqs:
                        faqsOnClick();
                        break;
                    case R.id.item_notifications:
                        notificationsOnClick();
                        break;
                    case R.id.item_services:
                        servicesOnClick();
                        break;
                    case R.id.item_sign_out:
                        // The token is checked again at click time because it may have expired
                        // after onCreate built the menu.
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                        if (isLoggedIn) signOutClicked();
                        break;

                }
                if (bottomSheet.isSheetShowing()) bottomSheet.dismissSheet();
                return true;
            }
        });

        /** ADD items */
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // This one check picks the menu resource and decides whether stored user data is cleared
        // below.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        if (isLoggedIn)
            menuSheetView.inflateMenu(R.menu.create);
        else menuSheetView.inflateMenu(R.menu.promoter);


        if (isLoggedIn) {
            // Example: a logged-in non-promoter with position 3 gets the profile page selected and
            // IntroActivity started on top. Any other logged-in case only consumes toProfile.
            if (!Utils.user.isPromoter() && position == 3) {
                viewPager.setCurrentItem(3);
                Intent intent = new Intent(thisActivity, IntroActivity.class);
                startActivity(intent);
            } else {
                if (toProfile) {
                    toProfile = false;
                    viewPager.setCurrentItem(3);
                }
            }
        }
        // The empty Client gives later code that reads Utils.user an object to work with instead
        // of null.
        if (!isLoggedIn) {
            SharedPreferencesUtils prefs = new SharedPreferencesUtils(this);
            prefs.removeUserData();
            Utils.user = null;
            Utils.user = new Client();
        }
        /** On more option click BottomSheet click */
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same sheet view instance is shown again on every tap.
                bottomSheet.showWithSheetView(menuSheetView);
            }
        });


        ////////firebaseToken////////
        runFirebaseServices();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps each receiver registered
        // exactly once while the screen is in the foreground.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);
        registerReceiver(receiver, filter);

        IntentFilter notificationBodyFilter = new IntentFilter();
        notificationBodyFilter.addAction(BROADCAST_ACTION_SHOW_BODY);
        registerReceiver(notificationBodyReceiver, notificationBodyFilter);

        // Runs after initViews has built the pager in onCreate, so setCurrentItem acts on a pager
        // that already has its pages.
        if (notificationParams != null && !notificationParams.isEmpty()){
            if (notificationParams.equalsIgnoreCase("Profile"))
                viewPager.setCurrentItem(3);
            else
                viewPager.setCurrentItem(0);
            notificationParams = "";
        }
    }

    @Override
    protected void onPause() {
        // These calls must match the registrations in onResume; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        unregisterReceiver(receiver);
        unregisterReceiver(notificationBodyReceiver);
        super.onPause();
    }

    ////////////////firebaseToken////////////////
    private void runFirebaseServices() {

        Intent mServiceIntent = new Intent(this, MyFirebaseMessagingService.class);
        // It is used to ask for generate new firebase device token when we need it

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // getToken completes asynchronously. A failed task is only logged, while a successful one
        // sends the token to the server through updateFireBase.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        updateFireBase(token);

                        // Log
                        Log.d(TAG, token);

                    }
                });
    }

    /** Sends the firebase token to the server */
    void updateFireBase(String token) {
        // The token goes into an UpdateTokenRequest, and the call is enqueued so it runs off the
        // main thread. A failure only prints its stack trace.
        UpdateTokenRequest updateFireBaseToken = new UpdateTokenRequest();
        updateFireBaseToken.setFireBaseId(token);

        APIInterface apiInterface = Singleton.getInstance("").getApiInterface("");
        Call < Result > call = apiInterface.updateFirebaseId(updateFireBaseToken);
        call.enqueue(new Callback < Result > () {
            @Override
            public void onResponse(Call < Result > call, Response < Result > response) {

                if (response.isSuccessful()) {

                    response.body().isOk();
                }

            }

            @Override
            public void onFailure(Call < Result > call, Throwable t) {
                t.printStackTrace();
            }
        });
    }



    /**
     * Sign-out runs in four steps: the Facebook session is closed (any exception is ignored), the
     * server logout is enqueued without waiting for it, local user data is cleared, and the
     * activity restarts.
     */
    private void signOutClicked() {
        try{
            LoginManager.getInstance().logOut();
        }catch (Exception e){}
        apiCalls.postLogOut(new CallbackWrapped < PostLogOutResult > (){@Override
        public void onResponse(PostLogOutResult response) {
        //done
        toast("done");
    }

    @Override
        public void onFailure(String errorMessage) {
    }
    });

        SharedPreferencesUtils prefs = new SharedPreferencesUtils(this);
        prefs.removeUserData();
        Utils.user = null;
        Utils.user = new Client();
        prefs.removeUserData();
        // Finishing and starting a new instance reruns onCreate without a valid token, so the
        // logged-out menu resource is inflated.
        finish();
        Intent intent = new Intent(this, HomeUserActivity.class);
        startActivity(intent);
}

    private void pointsClick() {
}

    /**
     * This handler and the ones below start their screen with a plain intent and no extras; the
     * menu listener dismisses the sheet afterwards.
     */
    void aboutUsClick() {
        Intent i = new Intent(this, AboutUsActivity.class);
        startActivity(i);
    }

    void contactUsOnClick() {
        Intent i = new Intent(this, ContactUsActivity.class);
        startActivity(i);
    }

    void faqsOnClick() {
        Intent i = new Intent(this, FAQsActivity.class);
        startActivity(i);
    }

    void notificationsOnClick() {
        Intent i = new Intent(this, NotificationsActivity.class);
        startActivity(i);
    }

    void myFavoriteOnClick() {
        Intent i = new Intent(this, MyFavotieActivity.class);
        startActivity(i);
    }

    void servicesOnClick() {
        Intent i = new Intent(this, OurServicesActivity.class);
        startActivity(i);
    }

    void settingClick() {
        Intent i = new Intent(this, SettingsActivity.class);
        startActivity(i);
    }

    public void preventClicks(View view) {
}

    void eWarrantyClick() {
        Intent i = new Intent(this, EwarrntyActivity.class);
        startActivity(i);
    }

    /**
     * Sends the given IMEI list with the points request. The failure message is shown as a toast.
     */
    void getPoints(ArrayList < String > deviceIMEIs) {
        apiCalls.getPoints(new CallbackWrapped < Points > (){@Override
        public void onResponse(Points res) {
        res.isOk();
    }

        @Override
        public void onFailure(String errorMessage) {
        toast(errorMessage);
    }
    }, deviceIMEIs);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    /**
     * Order matters here: the adapter is set before setupWithViewPager so the tabs exist when
     * tablayoutInitIcons calls getTabAt(i), and the pager exists before checkPromotion and
     * viewPagerChecking select pages.
     */
    private void initViews() {
        mItems = new ArrayList<>();
        SharedPrefrencesUtils.setLayoutDirection(this);


        appBarLayout = findViewById(R.id.appBarLayout);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tablayout);


        // getHomePageFragment is called again for tablayoutInitIcons, but that second list is only
        // read for titles and icons.
        viewPager.setAdapter(new CustomPagerAdapter(this, getHomePageFragment()));
        tabLayout.setupWithViewPager(viewPager);
        searchView = findViewById(R.id.searchView);
        title = findViewById(R.id.title);
        search = findViewById(R.id.search);
        card = findViewById(R.id.cardview);
        root = findViewById(R.id.rootLayout);
        viewPager.setOffscreenPageLimit(0);

        imgMore = findViewById(R.id.imgMore);
        // Registers the search view listeners that show and hide the result list.
        initAutoComplete();
        /**
         * Initial Auto complete
         *
         */



        // Create the adapter passing in the items list
        mAutoCompleteAdapter = new AutoCompleteAdapter(this, mItems);
        // Attach the adapter to the recyclerview to populate items
        recyclerView = findViewById(R.id.recycler);
        // Set layout manager to position the items
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(mAutoCompleteAdapter);

        toolbarInit();
        tablayoutInitIcons(getHomePageFragment());
        setOnToolBarAnimationSetting();
        checkFirstBoot();
        viewPagerChecking();
        checkPromotion();

        final SharedPreferencesUtils prefs = new SharedPreferencesUtils(this);
        // Device profile setup is retried on each creation until the server confirms it. Example:
        // if Utils.getDeviceIMEI returns null, IMEIs stays null and no request is sent this time.
        if(!prefs.getProfileDevice()){
            SetUpProfilePayload setUpProfilePayload = new SetUpProfilePayload();
            ArrayList < String > imeis = Utils.getDeviceIMEI(this);
            if (imeis != null) {
                setUpProfilePayload.IMEIs = imeis.toArray(new String[imeis.size()]);
            }
            if (setUpProfilePayload.IMEIs != null) {
                apiCalls.setUpProfile(new CallbackWrapped < Result > (){@Override
                public void onResponse(Result res) {
                // The flag is set only on a non-null, ok response. Failures are ignored, so the
                // next launch tries again.
                if (res != null && res.isOk)
                    prefs.setProfileDevice(true);
            }
                @Override
                public void onFailure(String errorMessage) {

                }
            }, setUpProfilePayload);
            }
        }


    }

    private void checkPromotion() {
        // getIntExtra falls back to -1, and only ids above zero open a screen. Example: an extra
        // of 15 starts BrandDetailsActivity with "id" set to 15, while 0 or -1 does nothing.
        if (getIntent().hasExtra(EXTRA_ITEM_ID)) {
            try {
                int id = getIntent().getIntExtra(EXTRA_ITEM_ID, -1);
                if (id > 0)
                {
                    Intent intent = new Intent(this, BrandDetailsActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * When the launching intent carries "act" equal to "fromLang", item 4 is selected; any other
     * value, or no extras, leaves the current page.
     */
    void viewPagerChecking() {
        if (getIntent().getExtras() != null) {
            String act = getIntent().getStringExtra("act");
            if (act != null && act.equals("fromLang")) {
                viewPager.setCurrentItem(4);
            }
        }
    }

    /**
     * Clears the first-launch flag once a first-run value is stored
     *
     */
    void checkFirstBoot() {
        // first becomes false only after a first-run value has been stored, as shown by a non-null
        // getFirst result.
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this);
        sharedPreferencesUtils.getFirst();
        if (sharedPreferencesUtils.getFirst() != null) {
            if (first) {
                first = false;
            }
        }
    }



    void toolbarInit() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Installs callbacks with empty bodies, so callers of onToolBarAnimation always get a non-null
     * object.
     */
    void setOnToolBarAnimationSetting() {
        onToolBarAnimation = new OnToolBarAnimation() {
            @Override
            public void onHide() {
            }

            @Override
            public void onShow() {
            }

        };
    }

    /**
     * Init Icons In Table Layout and get set On Tab Selected
     *
     * @param list
     */
    void tablayoutInitIcons(final List < FragmentHolder > list) {
        // For each fragment, a raw_custom_tab view is inflated and attached to the existing tab at
        // the same index, and its title and icon views are recorded. Tab 0 starts with its accent
        // icon because the pager opens on page 0.
        for (int i = 0; i < list.size(); i++) {
            final View v;
            v = getLayoutInflater().inflate(R.layout.raw_custom_tab, null);
            tabLayout.getTabAt(i).setCustomView(v);
            texts.add(v.findViewById(R.id.title));
            texts.get(i).setText(list.get(i).getTitle());
            icons.add(v.findViewById(R.id.icon));
            if (icons.get(i) == null) {
                Log.i(TAG, "tablayoutInitIcons: icon null");
            }

            icons.get(i).setImageDrawable(getResources().getDrawable(list.get(i).getIcon()));
            if (i == 0) {
                icons.get(i).setImageDrawable(getResources().getDrawable(list.get(i).getAccentIcon()));
            }

        }
        // Selecting a tab gives it the accent icon and resets every other tab to its normal icon.
        // Example: selecting tab 2 sets accent on 2 and normal on 0, 1 and 3. Because all icons
        // are reset here, the unselect and reselect hooks need no work.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                icons.get(tab.getPosition()).setImageDrawable(getResources().getDrawable(list.get(tab.getPosition()).getAccentIcon()));
                for (int i = 0; i < list.size(); i++) {
                    if (i != tab.getPosition()) {
                        icons.get(i).setImageDrawable(getResources().getDrawable(list.get(i).getIcon()));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Builds the holder list: title, fragment, normal icon and accent icon. The list order sets
     * the page indexes used elsewhere: 0 home, 1 brands, 2 sellers, 3 profile. Each call creates
     * new fragment instances.
     */
    List < FragmentHolder > getHomePageFragment() {
        List < FragmentHolder > list = new ArrayList < >();
        list.add(new FragmentHolder(getResources().getString(R.string.home), new HomeFragment(), R.drawable.home, R.drawable.dhome));
        list.add(new FragmentHolder(getResources().getString(R.string.brands), new BrandFragment(), R.drawable.brand, R.drawable.dbrand));
        list.add(new FragmentHolder(getResources().getString(R.string.sellers), new SellerFragment(), R.drawable.room, R.drawable.droom));
        list.add(new FragmentHolder(getResources().getString(R.string.profile), new ProfileFragment(), R.drawable.profile, R.drawable.dprofile));
        return list;
    }

    /**
     * Init Actions On BackPressed to get set Views.
     *
     */
    @Override
    public void onBackPressed() {
        // Back first closes search and restores the title, pager and tabs. On page 0 it uses the
        // default behaviour. On page 2 it first hides a visible seller web view and shows the list
        // again. On any other page it returns to page 0. Example: on brands, back goes to home and
        // a second back leaves.
        if (search.getVisibility() == View.VISIBLE) {
            title.setVisibility(View.VISIBLE);
            search.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            searchView.setIconified(true);
        } else {
            if (viewPager.getCurrentItem() == 0) {
                super.onBackPressed();
            }else if (viewPager.getCurrentItem() == 2){
                // These SellerFragment statics can be null before that fragment has built its
                // views, so they are checked first.
                if (SellerFragment.webView != null && SellerFragment.mRecyclerViewLinearLayout != null) {
                    if (SellerFragment.webView.getVisibility() == View.VISIBLE) {
                        SellerFragment.webView.setVisibility(View.GONE);
                        SellerFragment.mRecyclerViewLinearLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * AutoComplete From SearchView
     *
     */
    private void initAutoComplete() {

        // Restores the normal views. Returning false lets SearchView carry out its default close
        // as well.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                title.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Opening search loads an unfiltered list with a null filter text, so that response is
        // accepted whatever the query box holds.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getItemsFilter(new ItemsFilter(), null);
                title.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            }
        });

        // Reloads the items and filters the list while the user types
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change of text sends a new request; the text check in getItemsFilter keeps
                // stale answers out of the list.
                ItemsFilter itemsFilter = new ItemsFilter();
                itemsFilter.setSearchQuery(newText);
                getItemsFilter(itemsFilter, newText);
                return false;
            }
        });

    }



    /**
     * Get Items
     *
     */


    void getItemsFilter(ItemsFilter i, final String FilterText) {
        // A null FilterText always passes the check. The adapter gets the filter text before the
        // new items, and a failed call leaves the previous list in place.
        apiCalls.getItemsFilter(new CallbackWrapped < ListResultItems > (){@Override
        public void onResponse(ListResultItems res) {
        // answers to older search text may arrive late; only the current text's answer fills the list
        if (res.isOk && (FilterText == null || FilterText.equals(searchView.getQuery().toString()))) {
            Log.d(TAG, "onResponse:  ");
            mItems = res.getItems();
            mAutoCompleteAdapter.setFilter(FilterText);
            mAutoCompleteAdapter.setItems(mItems);
        }
    }

        @Override
        public void onFailure(String errorMessage) {
    }
    }, i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded to the static ProfileFragment.callbackManager when it is
        // set, so login flows started from the profile page get their result before super handles
        // it.
        if (ProfileFragment.callbackManager != null) {
            ProfileFragment.callbackManager.onActivityResult(
                requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



}
