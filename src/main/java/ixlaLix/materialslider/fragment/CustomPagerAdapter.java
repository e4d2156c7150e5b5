/*
 * Feeds a ViewPager one page per holder from a list kept by reference, so the list's size sets the
 * page count and each page's fragment comes from its holder.
 */
package ixlaLix.materialslider.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CustomPagerAdapter extends FragmentPagerAdapter {
    List<FragmentHolder> holders ;

    public CustomPagerAdapter(FragmentManager fm, List<FragmentHolder> holders) {
        super(fm);
        this.holders = holders;
    }

    @Override
    public int getCount() {
        return holders.size();
    }

    @Override
    public Fragment getItem(int position) {
        return holders.get(position).getFragment();
    }



    public List<FragmentHolder> getHolder() {
        return holders;
    }

    /**
     * Returns the type of the holder at that page; a position outside the list throws.
     */
    public int getItemType(int pos) {
        return holders.get(pos).getType();
    }
}
