/*
 * Walks one signed-in user through the whole favourites cycle. Favourites first shows "No data". A
 * product marked with the heart icon in the Brands grid then appears as the only favourite, with
 * its name and price. Unmarking it from the favourites list empties the list again. Each look
 * reopens the favourites screen through the private open helper from the same Home instance, so no
 * earlier favourites activity is reused.
 */
package nortenix.user.catalogue;

import static nortenix.user.AppRun.*;
import static nortenix.user.catalogue.BrandsTest.signedInHome;
import static nortenix.user.catalogue.BrandsTest.tap;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nortenix.user.R;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.fragment.BrandFragment;

/** The favourites screen lists what the user marked on the server; marks set or removed anywhere show there. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void markedInTheGridShowsInFavouritesAndRemovingItThereEmptiesTheList() throws Exception {
        HomeUserActivity home = signedInHome("fb-token-new-favourites-user");
        Activity favourites = open(home);
        // The rest of the test depends on this user starting with no favourites; any leftover mark
        // fails here.
        waitFor("no favourites yet", () -> visibleText(favourites).contains("No data"));
        favourites.finish();

        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView grid = fragment(home, BrandFragment.class).getView().findViewById(R.id.recycler);
        waitFor("the grid", () -> visibleText(grid).startsWith("Nortenix N10 Pro"));
        grid.getChildAt(0).findViewById(R.id.imgFavorite).performClick();
        // The pause gives the mark time to take effect before favourites is opened again.
        settle(500);
        Activity marked = open(home);
        RecyclerView list = marked.findViewById(R.id.faqs_recycler);
        waitFor("the marked item", () -> visibleText(list).equals("Nortenix N10 Pro\n2,450,000 SYP"));
        list.getChildAt(0).findViewById(R.id.imgFavorite).performClick();
        settle(500);
        marked.finish();

        Activity after = open(home);
        waitFor("the emptied list", () -> visibleText(after).contains("No data"));
    }

    /** The "more" icon's bottom sheet → My favorites. */
    private static Activity open(HomeUserActivity home) throws Exception {
        home.findViewById(R.id.imgMore).performClick();
        tap(home.getWindow().getDecorView(), "My favorites");
        return startNext();
    }
}
