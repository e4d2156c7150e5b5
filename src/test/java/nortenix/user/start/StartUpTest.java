/*
 * Covers the splash screen's start path from the launcher intent. With the phone-state permission
 * it preloads banners, dealers, social links and categories into static holders and starts Home;
 * without it, it shows a toast and finishes. A failing version check is retried and then ends in a
 * dialog that closes the app, while a newer server version downloads the APK and opens the
 * installer once that download completes. The version tests override the server and restore it in
 * finally, and ApkDownloads is a shadow used only by the download test.
 */
package nortenix.user.start;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import brokers.ApiClient;
import nortenix.user.R;
import nortenix.user.models.BannerListResponse;
import nortenix.user.models.DealersResult;
import nortenix.user.models.SocialLinks;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.SplashActivity;
import utils.InitResults;
import utils.Utils;

/** Start (permission, preload, version gate) and forced update, from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private static final String VERSION = "/appApi/CurrentAppVersion";

    @Test
    public void grantedStartPreloadsAndReachesHome() {
        device(Manifest.permission.READ_PHONE_STATE);
        // Resets the static holders to empty objects and categories to null, so the assertions
        // below can pass only on data loaded by this launch.
        InitResults.bannerListResponse = new BannerListResponse();
        InitResults.dealersResult = InitResults.dealersResultIncludeNortenixOnly = new DealersResult();
        InitResults.socialLinks = new SocialLinks();
        Utils.listCategories = null;
        launch(launcher());
        waitFor("the home screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(HomeUserActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, InitResults.bannerListResponse.getBanners().size());
        assertEquals(4, InitResults.dealersResult.getDealerList().size());
        assertEquals(2, InitResults.dealersResultIncludeNortenixOnly.getDealerList().size());
        assertEquals("https://t.me/nortenix", InitResults.socialLinks.getTelegramLink());
        assertEquals(3, Utils.listCategories.getItems().size());
    }

    @Test
    public void refusedPermissionWarnsAndCloses() {
        // No permissions are granted, so the splash has to ask for the phone-state one.
        device();
        SplashActivity splash = (SplashActivity) launch(launcher());
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        // The test answers the request itself with a denial.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(R.string.permission), visibleText(ShadowToast.getLatestToast().getView()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failingVersionCheckIsRetriedThenDialogCloses() {
        device(Manifest.permission.READ_PHONE_STATE);
        server().force(VERSION, 500, "{\"Message\":\"An error has occurred.\"}");
        try {
            int before = versionChecks();
            SplashActivity splash = (SplashActivity) launch(launcher());
            waitFor("the version dialog", () -> ShadowDialog.getLatestDialog() != null);
            // The version check runs once plus MAX_CALL_TRIES retries; for example, with
            // MAX_CALL_TRIES of 2 the server sees 3 GETs. Counting from before ignores checks made
            // by earlier tests.
            assertEquals(ApiClient.MAX_CALL_TRIES + 1, versionChecks() - before);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(visibleText(dialog.getWindow().getDecorView()).contains(app().getString(R.string.unable_to_check_app_version)));
            // button1 is the dialog's positive button; pressing it finishes the splash without
            // starting Home.
            dialog.findViewById(android.R.id.button1).performClick();
            idle();
            assertTrue(splash.isFinishing());
            assertNull(shadowOf(app()).getNextStartedActivity());
        } finally {
            server().force(VERSION, 0, null);
        }
    }

    /** Robolectric's DownloadManager keeps no media type; a device's gives the downloaded APK's type. */
    @Implements(DownloadManager.class)
    public static class ApkDownloads extends ShadowDownloadManager {
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            return "application/vnd.android.package-archive";
        }
    }

    @Test
    @Config(shadows = ApkDownloads.class)
    public void newerVersionDownloadsAndOpensInstaller() throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        // as on a phone, the public Download folder lies under the external storage root; FileProvider keeps the
        // roots of the first test's (Robolectric) storage for the whole JVM: let it read this test's
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Clearing this static map makes FileProvider rebuild its roots from this test's
        // directories the next time a URI is made.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Announces version 28 with an APK URL, which starts the forced update; finally puts back
        // version 27.
        server().setAppVersion("28", "{base}files/nortenix.apk");
        try {
            launch(launcher());
            DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
            // The splash enqueues exactly one download.
            waitFor("the download", () -> shadowOf(downloads).getRequestCount() == 1);
            assertTrue(visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app().getString(R.string.download_needed)));
            assertNull(shadowOf(app()).getNextStartedActivity());

            // With downloads numbered from 0, the last request's id is the count minus 1, so 0
            // when there is only one.
            long id = shadowOf(downloads).getRequestCount() - 1; // Robolectric numbers downloads from 0
            // another app's download finishes first: this one is still under way
            app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 7));
            idle();
            assertNull(shadowOf(app()).getNextStartedActivity());

            app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            idle();
            Intent install = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The APK is shared through the app's FileProvider under its downloads path rather
            // than as a file URI, with read permission granted to the installer.
            assertEquals("content://nortenix.user.fileprovider/downloads/Nortenix.apk", install.getDataString());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            server().setAppVersion("27", "{base}files/nortenix.apk");
        }
    }

    private static int versionChecks() {
        // Counts GET requests to the version path across the server's whole log, including those
        // of earlier tests.
        return (int) server().requests().stream().filter(r -> r.equals("GET " + VERSION)).count();
    }
}
