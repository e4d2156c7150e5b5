/*
 * Checks the Profile tab against the server's ProfileInfo. For a promoter, each expected value is
 * read from the server's own profile record and must appear in the tab's visible text, and the
 * IMEI entry must be hidden. For an anonymous user, a forced 500 shows the no-connection state.
 * Retry, with the normal answer back, then shows the IMEI entry and not the warranty frame.
 */
package nortenix.user.account;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.HomeUserActivity;

/** The Profile tab shows ProfileInfo from the server: warranty or IMEI entry, promoter card, no-connection state. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void promoterSeesWarrantyAndPromoterCard() throws Exception {
        View profile = FacebookSignInTest.profileOf("fb-token-promoter").getView();
        JsonObject info = server().profile("promoter@example.com");
        JsonObject warranty = info.getAsJsonObject("Warranty");
        JsonObject promoter = info.getAsJsonObject("Promoter");
        // The wait ends once the promoter code is shown; the text is then read once so every check
        // in the loop runs against the same snapshot.
        waitFor("the promoter card", () -> visibleText(profile).contains(promoter.get("Code").getAsString()));
        String text = visibleText(profile);
        // Expected strings come from the same JSON the server serves, so the test follows its
        // data; the months and prizes values carry the suffixes the card adds to them.
        for (String shown : new String[]{info.get("FirstName").getAsString() + " " + info.get("LastName").getAsString(),
                info.get("PromoterJobDescription").getAsString(), warranty.get("Status").getAsString(),
                warranty.get("EndingDate").getAsString(), warranty.get("RemainingMonths").getAsString() + " months",
                promoter.get("PromotedDevicesCount").getAsString(), promoter.get("PointsBalance").getAsString(),
                promoter.get("SuccessfulLiquidationsCount").getAsString() + " prizes",
                promoter.getAsJsonArray("PromotedItems").get(0).getAsJsonObject().get("Name").getAsString()}) {
            // The failure message includes the whole visible text, so a missing value can be
            // traced from the test output alone.
            assertTrue(shown + " missing from:\n" + text, text.contains(shown));
        }
        assertFalse(profile.findViewById(R.id.enter_imei_view).isShown());
    }

    @Test
    public void failureShowsNoConnectionAndRetryLoadsTheImeiEntry() throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        FacebookSignInTest.facebookSession(null);
        String path = "/appApi/api/Account/ProfileInfo";
        server().force(path, 500, "{}");
        View profile;
        try {
            profile = FacebookSignInTest.profileTab(start(HomeUserActivity.class)).getView();
            waitFor("the no-connection state", () -> profile.findViewById(R.id.btn_retry).isShown());
        } finally {
            // The override is removed whether or not the wait succeeded, so the Retry below and
            // later tests get the server's normal ProfileInfo.
            server().force(path, 0, null);
        }
        assertTrue(visibleText(profile).contains("No connection"));
        profile.findViewById(R.id.btn_retry).performClick();
        waitFor("the IMEI entry", () -> profile.findViewById(R.id.enter_imei_view).isShown());
        assertFalse(profile.findViewById(R.id.frame_warrantly).isShown());
    }
}
