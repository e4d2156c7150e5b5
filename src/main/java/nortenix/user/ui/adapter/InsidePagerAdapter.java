/*
 * Supplies a ViewPager from a list of FragmentHolder entries, giving each page the fragment stored
 * in its holder and a title made of an icon span and the holder's title. The FragmentManager is
 * passed in by the caller rather than taken from an activity, so any manager can be used, such as
 * a fragment's child manager.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import nortenix.user.models.FragmentHolder;

public class InsidePagerAdapter extends FragmentPagerAdapter {

    Context context;
    List<FragmentHolder> holders;
    Drawable myDrawable;
    String title;


    public InsidePagerAdapter(FragmentManager fm, Context activity, List<FragmentHolder> holders) {
        super(fm);
        this.holders = holders;
        context = activity;
    }

    @Override
    public int getCount() {
        return holders.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance stored in the holder rather than creating one.
        return holders.get(position).getFragment();
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // Get the icon and the title
        myDrawable = context.getResources().getDrawable(holders.get(position).getIcon());
        title = holders.get(position).getTitle();

        // Initialising the SpannableStringBuilder
        // and appending the title
        SpannableStringBuilder sb = new SpannableStringBuilder("   " + title); // leading spaces leave room for the icon span

        try {
            // The icon is drawn from (5,5) to its intrinsic size. A 24 by 24 icon therefore fills
            // a 19 by 19 area.
            myDrawable.setBounds(5, 5, myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight());
            // Setting imagespan to spannable
            ImageSpan span = new ImageSpan(myDrawable, ImageSpan.ALIGN_BASELINE);


            // Only the first leading space is replaced by the icon, and the other two spaces keep
            // it apart from the title. If this block throws, the plain title is returned.
            sb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
        }
        // Spannable text span from 0 to 1 index of our sb

        return sb;
    }

    /**
     * Hands out the list the adapter reads from, so edits through it change getCount.
     */
    public List<FragmentHolder> getHolder() {
        return holders;
    }


}
