/*
 * Starts SeriesDetailsActivity with a series passed as a JSON array in the recycler extra plus a
 * title. Checks the page text and that the two items share one row. Tapping the second item must
 * start BrandDetailsActivity with that item's id and name.
 */
package nortenix.user.catalogue;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.SeriesDetailsActivity;

/** A series' items (the JSON extra HomeBrandSeriesAdapter sends) in a two-column grid under its title. */
@RunWith(RobolectricTestRunner.class)
public class SeriesDetailsTest {

    @Test
    public void showsTheSeriesInTwoColumnsAndATapOpensTheProduct() throws Exception {
        // Prices arrive as digit strings; the page shows 2450000 as "2,450,000 SYP".
        String items = "[{\"Id\":1,\"Name\":\"Nortenix N10 Pro\",\"Price\":\"2450000\"},"
                + "{\"Id\":3,\"Name\":\"Orbia One\",\"Price\":\"1990000\"}]";
        Activity series = start(SeriesDetailsActivity.class, new Intent(app(), SeriesDetailsActivity.class)
                .putExtra("recycler", items).putExtra("title", "Best sellers"));
        RecyclerView grid = series.findViewById(R.id.review_recycler);
        waitFor("the grid", () -> grid.getChildCount() == 2);
        assertEquals("Nortenix\nBest sellers\nNortenix N10 Pro\n2,450,000 SYP\nOrbia One\n1,990,000 SYP", visibleText(series));
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        // Equal tops put both cells in the same row, which is the two-column layout.
        assertEquals(first.getTop(), second.getTop());

        second.performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        // The regex drops everything up to the last dot, so the component reduces to its simple
        // class name before joining with the extras.
        assertEquals("BrandDetailsActivity 3 Orbia One", next.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + " " + next.getIntExtra("id", -1) + " " + next.getStringExtra("name"));
    }
}
