package nortenix.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.FacebookSdk;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Plays the host's part for the tests and the start command: runs the stand-in backend in this JVM and
 * points the app at it (the nortenix.server setting, read once by ApiURLs), starts activities the way
 * Android would, lets the main looper and the clock run while the app waits for the network, and reads
 * the screen back (visible text, PNG).
 */
public final class AppRun {
    /** IMEI the device reports; the seed data gives it an active warranty. */
    public static final String DEVICE_IMEI = "356938035643809";
    private static StandInServer server;

    private AppRun() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            // the device's runtime: Retrofit then delivers callbacks on the main looper, as on a phone
            System.setProperty("java.vm.name", "Dalvik");
            server = StandInServer.start(0);
            System.setProperty("nortenix.server", server.baseUrl());
        }
        return server;
    }

    private static Application booted;

    /** Process start: the content providers of the manifest (Facebook and Firebase initialisation, the FileProvider). */
    @SuppressWarnings("unchecked")
    public static void boot() {
        server();
        if (booted == app()) {
            return;
        }
        booted = app();
        try {
            // the Facebook SDK keeps the context of the process's first start in a static: this test's
            // application is the app process now
            Field facebookContext = FacebookSdk.class.getDeclaredField("applicationContext");
            facebookContext.setAccessible(true);
            facebookContext.set(null, app());
            // a new process: receivers that screens of earlier tests left registered (Facebook's token
            // trackers) are gone
            LocalBroadcastManager local = LocalBroadcastManager.getInstance(app());
            for (String name : new String[] {"mReceivers", "mActions"}) {
                Field field = LocalBroadcastManager.class.getDeclaredField(name);
                field.setAccessible(true);
                ((Map<?, ?>) field.get(local)).clear();
            }
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device: the user grants these permissions, and the phone reports its IMEI. */
    public static void device(String... grantedPermissions) {
        boot();
        if (Boolean.getBoolean("nortenix.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        shadowOf(app()).grantPermissions(grantedPermissions);
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(DEVICE_IMEI);
        shadowOf(tm).setImei(DEVICE_IMEI);
    }

    /** The manifest's MAIN/LAUNCHER entry, as the device's home screen starts it. */
    public static Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ActivityInfo found = app().getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
        return intent.setClassName(found.packageName, found.name);
    }

    /** Starts the app from its launcher entry. */
    public static Activity launch(Intent launcher) {
        try {
            return start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(app(), activity));
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        boot();
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        idle();
        return controller.get();
    }

    /** Starts the activity that the app asked Android to start last, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity startNext() throws ClassNotFoundException {
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            throw new AssertionError("no activity was started");
        }
        return start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Runs the main looper (and its clock) until the condition holds, while network calls finish. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step();
        }
        idle();
    }

    /** Lets pending work run for a while (network answers, delayed handlers, animations). */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private static void step() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The text a user sees: every shown TextView (buttons and fields too) under the view, in order. */
    public static String visibleText(View root) {
        List<String> lines = new ArrayList<>();
        collect(root, lines);
        return String.join("\n", lines);
    }

    public static String visibleText(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window to target/screens/NAME.png. */
    public static File png(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
