package nortenix.user;

import static nortenix.user.AppRun.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the stand-in backend, then launches the app's launcher activity from
 * the manifest's MAIN/LAUNCHER entry under Robolectric as the device's user would (READ_PHONE_STATE granted),
 * follows every activity the app starts until HomeUserActivity, and prints and draws each screen
 * (target/screens/*.png). Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        System.out.println("Stand-in backend: " + server().baseUrl());
        Activity screen = launch(launcher());
        for (int n = 1; ; n++) {
            settle(1500);
            show(screen, n);
            if (screen.getClass().getSimpleName().equals("HomeUserActivity")) {
                break;
            }
            waitFor("the next screen after " + screen.getClass().getSimpleName(),
                    () -> shadowOf(app()).peekNextStartedActivity() != null);
            screen = startNext();
        }
        settle(3000);
        show(screen, 99);
    }

    private static void show(Activity screen, int n) throws Exception {
        String name = String.format("%02d-%s", n, screen.getClass().getSimpleName());
        System.out.println("===== " + name + " (" + png(screen, name) + ")");
        System.out.println(visibleText(screen));
    }
}
