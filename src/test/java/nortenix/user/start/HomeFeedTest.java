/*
 * Checks the Home tab's news feed against the server's seed data and against forced replies. The
 * first test checks the feed text, the header's social links and slider, and where three rows
 * lead: a tab switch, a product screen and a browser link. The second walks through the error,
 * empty and loaded states by overriding the news path and pulling down to refresh. The third
 * checks that a refresh does not add banner dots while the news reply is held back. pullDown
 * drives SwipeRefreshLayout with touch events and then calls its listener by reflection, and
 * browser registers an activity for http and https links.
 */
package nortenix.user.start;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.slider.library.SliderLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import nortenix.user.R;
import nortenix.user.ui.activity.BrandDetailsActivity;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.fragment.HomeFragment;

/** The news feed of the Home tab (seed: 5 news, fewer than one page of 50). */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * The news list endpoint whose replies the failure test overrides and then restores.
     */
    private static final String NEWS = "/appApi/api/Home/ListNews";

    @Test
    public void feedShowsNewsAndHeaderAndRowsOpenTheirTargets() throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        // Gives view intents for web links an activity to resolve to, so the details button can
        // open one.
        browser();
        View feed = fragment(start(HomeUserActivity.class), HomeFragment.class).getView();
        RecyclerView rows = feed.findViewById(R.id.rv_posts);
        waitFor("the news", () -> visibleText(feed).contains("Summer offers"));
        String shown = visibleText(feed);
        assertTrue(shown, shown.contains("Nortenix N10 Pro is here") && shown.contains("Facebook") && shown.contains("YouTube"));
        // The slider's current slide must come from a banner file URL.
        assertTrue(((SliderLayout) feed.findViewById(R.id.slider)).getCurrentSlider().getUrl().contains("files/banner-"));

        row(rows, 2).performClick(); // Target 1: the Brands tab
        // viewPager is static on HomeUserActivity, so the tab switch can be read without the
        // activity instance.
        assertEquals(1, HomeUserActivity.viewPager.getCurrentItem());
        row(rows, 1).performClick(); // Target 4: the product
        Intent product = shadowOf(app()).getNextStartedActivity();
        assertEquals(BrandDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1, product.getIntExtra("id", -1));
        row(rows, 5).findViewById(R.id.btnDetails).performClick(); // Url without a scheme
        assertEquals("http://www.example.com/offers", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void failureShowsRetryEmptyShowsNoDataPullRefreshes() throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        // A 500 reply makes the first load fail, which should show the no-connection state with
        // its retry button.
        server().force(NEWS, 500, "{\"Message\":\"An error has occurred.\"}");
        try {
            View feed = fragment(start(HomeUserActivity.class), HomeFragment.class).getView();
            String noConnection = app().getString(R.string.states_no_connection);
            waitFor("no connection", () -> visibleText(feed).contains(noConnection));

            // An empty item list with IsOk true must show the no-data state, not the error state.
            server().force(NEWS, 200, "{\"IsOk\":true,\"Items\":[]}");
            feed.findViewById(R.id.btn_retry).performClick();
            waitFor("no data", () -> visibleText(feed).contains(app().getString(R.string.states_no_data)));

            // Clearing the override restores the seed news for the refresh.
            server().force(NEWS, 0, null);
            SwipeRefreshLayout swipe = feed.findViewById(R.id.swipe);
            pullDown(swipe);
            // Also waits for the spinner to stop, so the refresh has fully ended before the test
            // finishes.
            waitFor("the news after a refresh", () -> visibleText(feed).contains("Summer offers") && !swipe.isRefreshing());
        } finally {
            server().force(NEWS, 0, null);
        }
    }

    @Test
    public void refreshShowsEachBannerOnceInTheHeader() throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        View feed = fragment(start(HomeUserActivity.class), HomeFragment.class).getView();
        ViewGroup dots = feed.findViewById(R.id.custom_indicator);
        waitFor("the news and a dot per banner", () -> visibleText(feed).contains("Summer offers") && dots.getChildCount() == 3);
        SwipeRefreshLayout swipe = feed.findViewById(R.id.swipe);
        // While this block holds the server's monitor, the refreshed news cannot be answered, so
        // the dots are checked mid-refresh: they must stay 3 and not grow with the reloaded
        // banners.
        synchronized (server()) { // a slow network: the list waits for the refreshed news
            pullDown(swipe);
            settle(300);
            assertEquals(3, dots.getChildCount());
        }
        // Once the monitor is released, the held reply goes out and the refresh ends.
        waitFor("the refreshed news", () -> !swipe.isRefreshing());
    }

    private static View row(RecyclerView rows, int position) {
        // The row must already be laid out, since findViewHolderForAdapterPosition returns null
        // for positions not bound on screen.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A browser on the device, for the links the feed opens. */
    private static void browser() {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        // Only the intent filter matters for resolving view intents; the component names just give
        // it an owner.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
    }

    /**
     * The user's finger drags the list down from below the banners and lets go: the spinner shows. Its animation ends on
     * a drawn frame, which Robolectric does not draw, so the end's call to the refresh listener is made here.
     */
    private static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        // Every event shares down time t, and each move's event time is t + y, so time rises with
        // the finger's position.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        // The finger goes from y 300, below the banners, down to 1500 in 100-pixel steps, a long
        // drag so that the release starts refreshing.
        for (int y = 300; y <= 1500; y += 100) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, x, 1500, 0));
        // The release has switched on the refreshing state, but the listener has not been called
        // yet.
        assertTrue(swipe.isRefreshing());
        // mListener is the layout's private field holding the listener that the fragment set;
        // reading it ties the test to that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
