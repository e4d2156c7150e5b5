/*
 * Checks the services list. The first row's long description is cut to end in "... Read more", and
 * its clickable span expands it to the full text ending in "Read less". The list then scrolls to
 * the third service. A second test forces twelve services, only the last six with a description.
 * It scrolls to the end so rows are reused, and a reused row must show its own service's
 * description.
 */
package nortenix.user.info;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.OurServicesActivity;

/** The services list; a long description is folded behind "Read more" and unfolds on a tap. */
@RunWith(RobolectricTestRunner.class)
public class OurServicesTest {

    @Test
    public void showsServicesWithReadMore() {
        device();
        Activity services = start(OurServicesActivity.class);
        waitFor("services", () -> visibleText(services).contains("Maintenance centre"));
        RecyclerView list = services.findViewById(R.id.services_recycler);
        TextView desc = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvComment);
        assertTrue(desc.getText().toString(), desc.getText().toString().endsWith("... Read more"));
        Spanned text = (Spanned) desc.getText();
        // Calling the first clickable span directly does what a tap on "Read more" does.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(desc);
        assertTrue(desc.getText().toString(), desc.getText().toString().endsWith("the cost before any repair. Read less"));
        list.scrollToPosition(2);
        waitFor("the last service", () -> visibleText(services).contains("Order by phone and receive your device at home."));
    }

    @Test
    public void reusedRowShowsTheDescriptionOfItsService() {
        device();
        String path = "/appApi/api/Home/ListServices";
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 12; i++) { // the first six have no description
            items.append(i > 1 ? "," : "").append("{\"Id\":" + i + ",\"Title\":\"Service " + i + "\"")
                    .append(i > 6 ? ",\"Desc\":\"About service " + i + "\"}" : "}");
        }
        // The whole list is forced for this test; services 1 to 6 get no Desc field at all.
        server().force(path, 200, "{\"IsOk\":true,\"Items\":[" + items + "]}");
        try {
            Activity services = start(OurServicesActivity.class);
            waitFor("services", () -> visibleText(services).contains("Service 1"));
            RecyclerView list = services.findViewById(R.id.services_recycler);
            // Scrolling across all twelve rows makes the list rebind rows first used for services
            // without a description.
            list.smoothScrollToPosition(11);
            waitFor("the last service", () -> list.findViewHolderForAdapterPosition(11) != null);
            View last = list.findViewHolderForAdapterPosition(11).itemView;
            // Service 12's row must show "About service 12" directly under its title.
            assertTrue(visibleText(last), visibleText(last).contains("Service 12\nAbout service 12"));
        } finally {
            server().force(path, 0, null);
        }
    }
}
