/*
 * Signs a promoter in with PromoterApplicationTest.signedInProfile and reaches the prize screens
 * from two profile rows. From the prizes row, the test toggles between the prize history and the
 * promoted products, only one shown at a time. It then requests the first offered prize and sees
 * it added as Pending. From the request row, it requests a prize and checks the balance drops by
 * 100. The history must then list as many Pending entries as requests logged so far.
 */
package nortenix.user.promoter;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.AddPrizeDialog;
import nortenix.user.ui.activity.PrizesAndPointsActivity;
import nortenix.user.ui.fragment.ProfileFragment;

/** A promoter sees the prize history and promoted products, then requests a prize within the points balance. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndPrizesTest {

    /**
     * Runs after each test so the promoter's Facebook session cannot carry over into the next.
     */
    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
        idle();
    }

    /**
     * A hidden section yields an empty string, so a collapsed section compares equal to "".
     */
    private static String section(PrizesAndPointsActivity screen, int section) {
        View v = screen.findViewById(section);
        return v.isShown() ? visibleText(v) : "";
    }

    @Test
    public void promoterSeesBothSectionsAndRequestsAnAffordablePrize() throws Exception {
        PromoterApplicationTest.signedInProfile("fb-token-promoter").getView().findViewById(R.id.llPrizesRequest).performClick();
        PrizesAndPointsActivity screen = (PrizesAndPointsActivity) startNext();
        waitFor("the prize history", () -> section(screen, R.id.prize_request).contains("Smart watch"));
        assertTrue(section(screen, R.id.prize_request).contains("Approved"));
        assertEquals("", section(screen, R.id.prize_history));
        screen.findViewById(R.id.ll_drop_down2).performClick();
        // The second toggle shows promoted products with name, date and a count starting "2 ", and
        // hides the prize history.
        waitFor("the promoted products", () -> section(screen, R.id.prize_history).contains("Nortenix N10 Pro\n2024-04-10\n2 "));
        assertEquals("", section(screen, R.id.prize_request));

        screen.findViewById(R.id.btnRequestAPrize).performClick();
        waitFor("the prize dialog", () -> fragment(screen, AddPrizeDialog.class) != null);
        RecyclerView bundles = fragment(screen, AddPrizeDialog.class).getView().findViewById(R.id.rv_bundles);
        waitFor("the prizes", () -> bundles.getChildCount() > 0);
        String offered = visibleText(bundles);
        // The Orbia Tab 11 must be absent from the offered prizes.
        assertTrue(offered, offered.contains("Phone cover") && offered.contains("Smart watch") && !offered.contains("Orbia Tab 11"));
        bundles.getChildAt(0).performClick();
        // The dialog going away is the sign the request has finished.
        waitFor("the request", () -> fragment(screen, AddPrizeDialog.class) == null);
        assertEquals("Your prize request was sent", lastToast());
        screen.findViewById(R.id.ll_drop_down1).performClick();
        waitFor("the new prize in the history", () -> section(screen, R.id.prize_request).contains("Phone cover\n"));
        assertTrue(section(screen, R.id.prize_request).contains("Pending"));
    }

    @Test
    public void profileRowRequestsAPrizeAndShowsTheNewBalance() throws Exception {
        ProfileFragment profile = PromoterApplicationTest.signedInProfile("fb-token-promoter");
        JsonObject promoter = server().profile("promoter@example.com").getAsJsonObject("Promoter");
        // The balance is read from the server's profile before the request, so the check below is
        // relative: 500 before must show 400 after.
        int balance = promoter.get("PointsBalance").getAsInt();
        profile.getView().findViewById(R.id.llRequestAPrize).performClick();
        waitFor("the prize dialog", () -> fragment(profile.getActivity(), AddPrizeDialog.class) != null);
        RecyclerView bundles = fragment(profile.getActivity(), AddPrizeDialog.class).getView().findViewById(R.id.rv_bundles);
        waitFor("the prizes", () -> bundles.getChildCount() > 0);
        String offered = visibleText(bundles);
        assertTrue(offered, offered.startsWith("Phone cover") && offered.contains("Smart watch") && !offered.contains("Orbia Tab 11"));
        bundles.getChildAt(0).performClick();
        waitFor("the request", () -> fragment(profile.getActivity(), AddPrizeDialog.class) == null);
        assertEquals("Your prize request was sent", lastToast());
        TextView points = profile.getView().findViewById(R.id.tv_user_points);
        waitFor("the new balance", () -> points.getText().toString().equals(String.valueOf(balance - 100)));

        // Counts every liquidation request logged so far. split("Pending", -1) yields one more
        // part than there are matches: "a Pending b Pending" gives 3 parts, so 2 entries.
        long sent = server().requests().stream().filter(r -> r.endsWith("/Promoters/RequestLiquidation")).count();
        profile.getView().findViewById(R.id.llPrizesRequest).performClick();
        PrizesAndPointsActivity screen = (PrizesAndPointsActivity) startNext();
        waitFor("every request as Pending", () -> section(screen, R.id.prize_request).split("Pending", -1).length - 1 == sent);
    }
}
