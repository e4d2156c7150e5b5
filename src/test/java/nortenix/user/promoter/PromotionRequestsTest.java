/*
 * Tests a promoter's requests list. Both tests sign in with the fixed token fb-token-promoter
 * through PromoterApplicationTest.signedInProfile and open screens from the Profile tab. The first
 * sends a request through AddPromotionRequestDialog and checks that MyRequestsActivity lists it
 * next to a request the server already holds. The second forces the server's MyRequests reply to
 * twelve items and scrolls to the last one to check that its row shows its own status.
 */
package nortenix.user.promoter;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.AddPromotionRequestDialog;
import nortenix.user.ui.activity.MyRequestsActivity;
import nortenix.user.ui.fragment.ProfileFragment;

/** A promoter reports a client who bought a device, then finds the request in My requests. */
@RunWith(RobolectricTestRunner.class)
public class PromotionRequestsTest {

    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
        idle();
    }

    @Test
    public void addedRequestAppearsInMyRequestsWithItsStatus() throws Exception {
        // Unlike the applicant test, the token is fixed, so every run signs in as the same
        // Facebook user.
        ProfileFragment profile = PromoterApplicationTest.signedInProfile("fb-token-promoter");
        profile.getView().findViewById(R.id.llAddAPromotionRequest).performClick();
        waitFor("the request dialog", () -> fragment(profile.requireActivity(), AddPromotionRequestDialog.class) != null);
        View dialog = fragment(profile.requireActivity(), AddPromotionRequestDialog.class).getView();
        ((EditText) dialog.findViewById(R.id.et_client_name)).setText("Hala Youssef");
        ((EditText) dialog.findViewById(R.id.et_client_mobile)).setText("0944777888");
        dialog.findViewById(R.id.btn_send_promotion_request).performClick();
        // The dialog's fragment is gone once the request has been sent, which ends the wait.
        waitFor("the request to be sent", () -> fragment(profile.requireActivity(), AddPromotionRequestDialog.class) == null);
        assertEquals("Your promotion request was sent and is pending review", lastToast());

        profile.getView().findViewById(R.id.llMyPromotionRequests).performClick();
        Activity requests = startNext();
        assertEquals(MyRequestsActivity.class, requests.getClass());
        waitFor("my requests", () -> visibleText(requests).contains("Hala Youssef"));
        // The text is read from the list alone; the assertion expects each row's fields as mobile,
        // name and status separated by newlines.
        String shown = visibleText(requests.findViewById(R.id.services_recycler));
        assertTrue(shown, shown.contains("0944777888\nHala Youssef\nPending") && shown.contains("0955666777\nOmar Saleh\nAccepted"));
    }

    @Test
    public void reusedRowShowsTheStatusOfItsRequest() throws Exception {
        String path = "/appApi/api/PromotionRequests/MyRequests";
        StringBuilder items = new StringBuilder();
        // Builds twelve items: items 1 to 6 have no StatusText and items 7 to 12 have "Accepted
        // i". For i = 12 this gives {"Id":12,"ClientName":"Client
        // 12","MobileNumber":"0944000022","StatusText":"Accepted 12"}, and a comma comes before
        // every item but the first.
        for (int i = 1; i <= 12; i++) { // the first six have no status text yet
            items.append(i > 1 ? "," : "").append("{\"Id\":" + i + ",\"ClientName\":\"Client " + i + "\",\"MobileNumber\":\"09440000" + (10 + i) + "\"")
                    .append(i > 6 ? ",\"StatusText\":\"Accepted " + i + "\"}" : "}");
        }
        // Overrides the server's reply for this path; force(path, 0, null) in finally restores it
        // so other tests see the normal data.
        server().force(path, 200, "{\"IsOk\":true,\"Items\":[" + items + "]}");
        try {
            ProfileFragment profile = PromoterApplicationTest.signedInProfile("fb-token-promoter");
            profile.getView().findViewById(R.id.llMyPromotionRequests).performClick();
            Activity requests = startNext();
            waitFor("my requests", () -> visibleText(requests).contains("Client 1"));
            RecyclerView list = requests.findViewById(R.id.services_recycler);
            // Scrolling to the end makes the list reuse rows first bound to status-less items, so
            // the last row must show its own "Accepted 12" and not a blank or stale status.
            list.smoothScrollToPosition(11);
            waitFor("the last request", () -> list.findViewHolderForAdapterPosition(11) != null);
            String last = visibleText(list.findViewHolderForAdapterPosition(11).itemView);
            assertTrue(last, last.contains("Client 12\nAccepted 12"));
        } finally {
            // Runs even when an assertion fails, so the forced reply never leaks into later tests.
            server().force(path, 0, null);
        }
    }
}
