/*
 * Opens BrandDetailsActivity directly for three item ids. Item 1 shows full details, the image
 * slider and four showroom rows. Item 2 gets an empty showroom answer and must fall back to a
 * single image with the gift, slider and availability sections hidden. Item 999 fails, and Retry
 * must ask again and fail again.
 */
package nortenix.user.catalogue;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.BrandDetailsActivity;
import nortenix.user.ui.activity.HomeUserActivity;

/** A product's details from the server and the showrooms that have it; a failed item call offers Retry. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {

    /**
     * Builds the launch intent the details screen reads: the item id as an int extra and its
     * display name.
     */
    private static Activity details(int id, String name) {
        return start(BrandDetailsActivity.class, new Intent(app(), BrandDetailsActivity.class).putExtra("id", id).putExtra("name", name));
    }

    @Test
    public void showsTheItemWhereItIsInStockAndRetryAfterAFailedCall() throws Exception {
        // With the phone-state permission passed to device setup and no Facebook token, Home
        // starts signed out before any details screen opens.
        device(Manifest.permission.READ_PHONE_STATE);
        AccessToken.setCurrentAccessToken(null);
        start(HomeUserActivity.class);

        Activity pro = details(1, "Nortenix N10 Pro");
        RecyclerView rooms = pro.findViewById(R.id.available_recycler);
        // Waiting for both the four showroom rows and a related item's name means the text read
        // below holds every section.
        waitFor("the details and showrooms", () -> rooms.getChildCount() == 4 && visibleText(pro).contains("Orbia One"));
        String text = visibleText(pro);
        // The first entry pins the name directly above the price, formatted with thousands
        // separators and a currency suffix.
        for (String shown : new String[]{"Nortenix N10 Pro\n2,450,000 SYP\n", "Free back cover and screen protector",
                "8 GB", "6.7 inch", "5000 mAh", "50 MP", "Triple camera with night mode", "Two days of battery life",
                "Display", "AMOLED", "Performance", "Octa-core 2.4 GHz", "Nortenix Showroom Damascus\nDamascus",
                "City Phones\nAleppo", "Nortenix N8\n1,650,000 SYP"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
        assertEquals(View.VISIBLE, pro.findViewById(R.id.slider).getVisibility());
        assertEquals(View.GONE, pro.findViewById(R.id.imgOneImage).getVisibility());
        assertTrue(((CheckBox) rooms.getChildAt(0).findViewById(R.id.checkBoxTitle)).isChecked());
        assertFalse(((CheckBox) rooms.getChildAt(3).findViewById(R.id.checkBoxTitle)).isChecked());

        String rooms2 = "/appApi/api/Items/GetItemShowrooms/2";
        // Item 2's showroom call is forced to succeed with an empty list, the case that must hide
        // the availability section.
        server().force(rooms2, 200, "{\"IsOk\":true,\"Showrooms\":[]}");
        try {
            Activity n8 = details(2, "Nortenix N8");
            // Waiting on the logged showroom request as well as the single image ensures the empty
            // answer has arrived before the hidden sections are checked.
            waitFor("the single image", () -> n8.findViewById(R.id.imgOneImage).getVisibility() == View.VISIBLE
                    && server().requests().stream().anyMatch(r -> r.endsWith("GetItemShowrooms/2")));
            settle(300);
            assertEquals(View.GONE, n8.findViewById(R.id.slider).getVisibility());
            assertEquals(View.GONE, n8.findViewById(R.id.cvGift).getVisibility());
            assertEquals(View.GONE, n8.findViewById(R.id.available).getVisibility());
        } finally {
            // Status 0 with no body lifts the forced answer, so later requests for this path get
            // the normal reply.
            server().force(rooms2, 0, null);
        }

        Activity unknown = details(999, "Gone");
        waitFor("no connection", () -> visibleText(unknown).contains("No connection\nRetry"));
        unknown.findViewById(R.id.btn_retry).performClick();
        // Exactly two requests for item 999 prove Retry made one new call, and the no-connection
        // state must still show after it.
        waitFor("the second try", () -> server().requests().stream().filter(r -> r.endsWith("Items/Get/999")).count() == 2
                && visibleText(unknown).contains("No connection\nRetry"));
    }
}
