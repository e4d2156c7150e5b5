package nortenix.user.promoter;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.AddPrizeDialog;
import nortenix.user.ui.activity.PrizesAndPointsActivity;

/** J18: a promoter sees the prize history and promoted products, then requests a prize within the points balance. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndPrizesTest {

    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
        idle();
    }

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
        waitFor("the promoted products", () -> section(screen, R.id.prize_history).contains("Nortenix N10 Pro\n2024-04-10\n2 "));
        assertEquals("", section(screen, R.id.prize_request));

        screen.findViewById(R.id.btnRequestAPrize).performClick();
        waitFor("the prize dialog", () -> fragment(screen, AddPrizeDialog.class) != null);
        RecyclerView bundles = fragment(screen, AddPrizeDialog.class).getView().findViewById(R.id.rv_bundles);
        waitFor("the prizes", () -> bundles.getChildCount() > 0);
        String offered = visibleText(bundles);
        assertTrue(offered, offered.contains("Phone cover") && offered.contains("Smart watch") && !offered.contains("Orbia Tab 11"));
        bundles.getChildAt(0).performClick();
        waitFor("the request", () -> fragment(screen, AddPrizeDialog.class) == null);
        assertEquals("Your prize request was sent", lastToast());
        screen.findViewById(R.id.ll_drop_down1).performClick();
        waitFor("the new prize in the history", () -> section(screen, R.id.prize_request).contains("Phone cover\n"));
        assertTrue(section(screen, R.id.prize_request).contains("Pending"));
    }
}
