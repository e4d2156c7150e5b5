/*
 * Tests the app's push side: device registration on the first Home start, the Firebase token sent
 * through MyFirebaseMessagingService.onNewToken, notifications built from data messages in the
 * current language, and a launch intent with an item id that opens a product. Notifications are
 * read back under id 1 from Robolectric's NotificationManager, and the second message's
 * notification is found there in place of the first. Tapping a notification goes through
 * SplashActivity, which then starts Home on the tab for the message's code.
 */
package nortenix.user.start;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.firebase.MyFirebaseMessagingService;
import nortenix.user.models.Client;
import nortenix.user.ui.activity.BrandDetailsActivity;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.SplashActivity;
import utils.SharedPrefrencesUtils;
import utils.Utils;

/** Device registration, the Firebase token, push messages, and a launch that opens a product. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The registration request as it appears in the server's request log, used to count calls.
     */
    private static final String REGISTER = "POST /appApi/api/Devices/RegisterName";

    @Test
    public void firstHomeStartRegistersTheDeviceOnce() {
        device(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // Gives the phone two SIM slots with different ids; the test expects each id to be
        // registered.
        shadowOf(phone).setDeviceId(0, "352099001761481");
        shadowOf(phone).setDeviceId(1, "352099001761499");
        start(HomeUserActivity.class);
        waitFor("the registration", () -> server().registeredDevices().containsKey("352099001761499"));
        assertTrue(server().registeredDevices().containsKey("352099001761481"));
        // Counts registration requests after the first start; a second start plus a settle must
        // add none.
        long sent = server().requests().stream().filter(REGISTER::equals).count();
        start(HomeUserActivity.class);
        settle(1000);
        assertEquals(sent, server().requests().stream().filter(REGISTER::equals).count());
    }

    @Test
    public void newTokenIsSentToTheServer() {
        device(Manifest.permission.READ_PHONE_STATE);
        // onNewToken must still send the token with this empty user.
        Utils.user = new Client(); // a process started for the push service alone: nobody has signed in
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-push-test");
        waitFor("the Firebase id", () -> server().firebaseIds().containsValue("fcm-token-push-test"));
    }

    @Test
    public void pushShowsNotificationInTheLanguageAndOpensItsTab() throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // CURRENT_LANG is static, and it selects which of the message's ar and en titles and
        // bodies go into the notification.
        SharedPrefrencesUtils.CURRENT_LANG = "en";
        service.onMessageReceived(message("AdminPushNotification"));
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("New offers", shadowOf(shown).getContentTitle().toString());
        // The saved intent's params extra names the target; for AdminPushNotification it is home.
        assertEquals("home", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("params"));

        SharedPrefrencesUtils.CURRENT_LANG = "ar";
        service.onMessageReceived(message("PromoterPoints"));
        shown = shadowOf(notifications).getNotification(1);
        assertEquals("عروض جديدة", shadowOf(shown).getContentTitle().toString());
        assertEquals("تسوق الآن", shadowOf(shown).getContentText().toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Sending the content intent acts as the user's tap and starts the splash.
        shown.contentIntent.send(); // the user taps the notification
        assertTrue(startNext() instanceof SplashActivity);
        waitFor("the home screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        startNext();
        // PromoterPoints lands on the tab at index 3, the same tab profileTab selects in the
        // promoter tests.
        assertEquals(3, HomeUserActivity.viewPager.getCurrentItem());
    }

    @Test
    public void launchWithItemIdOpensTheProduct() throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        // item_id is passed as a string extra, yet the product screen must receive it as the int
        // 2.
        launch(launcher().putExtra("item_id", "2"));
        waitFor("the home screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(startNext() instanceof HomeUserActivity);
        // The product screen is the activity queued right after Home.
        Intent product = shadowOf(app()).getNextStartedActivity();
        assertEquals(BrandDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(2, product.getIntExtra(BrandDetailsActivity.EXTRA_ITEM_ID, -1));
    }

    /**
     * Builds a data-only message with both languages; only the code differs between calls.
     */
    private static RemoteMessage message(String code) {
        return new RemoteMessage.Builder("nortenix@fcm.googleapis.com").addData("code", code)
                .addData("arTitle", "عروض جديدة").addData("arBody", "تسوق الآن")
                .addData("enTitle", "New offers").addData("enBody", "Shop now").build();
    }
}
