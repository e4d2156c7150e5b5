/*
 * Checks the toolbar search on Home end to end. Expanding the search lists all items. Typing
 * "orbia" narrows the list to the two matches, with the typed part coloured in each name. Tapping
 * a result opens that item's details with its price.
 */
package nortenix.user.catalogue;

import static nortenix.user.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.HomeUserActivity;

/** The toolbar search asks the server for the typed text and lists only the matching items. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void typingANameListsTheMatchesHighlightedAndATapOpensOne() throws Exception {
        device(Manifest.permission.READ_PHONE_STATE);
        AccessToken.setCurrentAccessToken(null);
        HomeUserActivity home = start(HomeUserActivity.class);
        SearchView searchView = home.findViewById(R.id.searchView);
        RecyclerView list = home.findViewById(R.id.search).findViewById(R.id.recycler);
        searchView.setIconified(false);
        // More than two rows before typing shows the filter below really narrows the list.
        waitFor("all items", () -> list.getChildCount() > 2);
        // The query is lower case while the names are capitalised, so the match ignores case;
        // false sets the text without submitting it.
        searchView.setQuery("orbia", false);
        waitFor("the matches", () -> visibleText(list).equals("Orbia One\nOrbia Tab 11"));
        TextView first = list.getChildAt(0).findViewById(R.id.name);
        Spanned name = (Spanned) first.getText();
        ForegroundColorSpan[] marks = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // Exactly one colour span, covering just "Orbia" in "Orbia One", marks the matched part.
        assertEquals("Orbia", name.subSequence(name.getSpanStart(marks[0]), name.getSpanEnd(marks[0])).toString());

        list.getChildAt(0).performClick();
        Activity details = startNext();
        waitFor("the item's details", () -> visibleText(details).contains("1,990,000 SYP"));
        assertEquals("Orbia One", ((TextView) details.findViewById(R.id.name)).getText().toString());
    }
}
