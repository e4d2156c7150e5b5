/*
 * Tests the owner-profile screen, which validates a name and phone and registers them with the
 * server under the device's IMEI. submit() fills both fields, clicks ok and returns the latest
 * toast, so each call checks which validation message the screen chose. The first test makes three
 * failing submits, checks nothing was registered, then submits a valid pair with the remember box
 * ticked. It then checks the stored JSON, that a new instance of the screen is prefilled, and that
 * skip goes Home. The second test has the shadow phone refuse the device id and checks that a
 * valid submit sends no request and starts nothing.
 */
package nortenix.user.warranty;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.ProfileInfoEditActivity;

/** The device owner registers a name and phone for this device's IMEI (brokers registerUser). */
@RunWith(RobolectricTestRunner.class)
public class OwnerRegistrationTest {
    /**
     * The first test looks up this fixed 15-digit IMEI in server().registeredDevices(), both to
     * check it is absent before the valid submit and to read the stored fields after.
     */
    private static final String IMEI = "356938035640011";

    private static String submit(ProfileInfoEditActivity screen, String name, String phone) {
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        screen.findViewById(R.id.ok).performClick();
        // The screen reports each outcome as a toast, so the returned text tells which check
        // rejected the input.
        return lastToast();
    }

    @Test
    public void validPairIsRegisteredRememberedAndSkipGoesHome() {
        device(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(0, IMEI);
        ProfileInfoEditActivity screen = start(ProfileInfoEditActivity.class);
        // The phone here is valid (ten digits starting 09), so the name_valid toast can only come
        // from the name "Sami H".
        assertEquals(screen.getString(R.string.name_valid), submit(screen, "Sami H", "0933111222"));
        // With the name fixed, a phone starting with 08 instead of 09 gives phone_start_mt.
        assertEquals(screen.getString(R.string.phone_start_mt), submit(screen, "Sami Haddad", "0833111222"));
        // "093311122" has nine digits against ten in the valid "0933111222", and it gives
        // phone_too_short.
        assertEquals(screen.getString(R.string.phone_too_short), submit(screen, "Sami Haddad", "093311122"));
        // None of the three rejected submits may have registered the IMEI on the server.
        assertFalse(server().registeredDevices().containsKey(IMEI));

        ((CheckBox) screen.findViewById(R.id.remamber_check_box)).setChecked(true);
        // This submit's toast is not returned; it is checked only after Home has been started.
        submit(screen, "Sami Haddad", "0933111222");
        // Home is started only after the registration round trip, so the test waits until a start
        // is queued before taking it.
        waitFor("Home", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(HomeUserActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(screen.getString(R.string.Thank_you_for_completing_your_profile), lastToast());
        // The server keeps the request body for each IMEI, so the field names Name and PhoneNumber
        // are those the app sent.
        JsonObject device = server().registeredDevices().get(IMEI);
        assertEquals("Sami Haddad", device.get("Name").getAsString());
        assertEquals("0933111222", device.get("PhoneNumber").getAsString());

        // A fresh instance shows the saved pair, so the remembered values outlive the first
        // activity.
        ProfileInfoEditActivity again = start(ProfileInfoEditActivity.class);
        assertEquals("Sami Haddad", ((EditText) again.findViewById(R.id.name)).getText().toString());
        assertEquals("0933111222", ((EditText) again.findViewById(R.id.phone)).getText().toString());
        again.findViewById(R.id.skip).performClick();
        assertEquals(HomeUserActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Skip must both start Home and finish this screen.
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutTheDeviceIdNothingIsSent() {
        // No permission is passed to device() here, unlike the first test.
        device();
        // the phone refuses the device id to the app, as Android 10 and later do
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow is switched back in finally, so the refusal does not outlast this test even
        // when an assertion fails.
        shadowOf(phone).setReadPhoneStatePermission(false);
        try {
            ProfileInfoEditActivity screen = start(ProfileInfoEditActivity.class);
            // The count is taken after start(), so requests made while the screen starts up are
            // excluded and only the submit is measured.
            int asked = server().requests().size();
            assertEquals(screen.getString(R.string.permission), submit(screen, "Sami Haddad", "0933111222"));
            // Gives a delayed request time to reach the log before the count is compared.
            settle(300);
            assertEquals(asked, server().requests().size());
            assertNull(shadowOf(app()).getNextStartedActivity());
        } finally {
            shadowOf(phone).setReadPhoneStatePermission(true);
        }
    }
}
