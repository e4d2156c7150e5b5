/*
 * Builds a swipeable slider of image and video pages on a ViewPager that fills the layout. The
 * host calls setFragmentManager first and then setImages, which turns each LinkHolder into a page
 * fragment tagged with its type. The pager's page-change listener walks the adapter's pages on
 * every selection, starting the selected video page and pausing every other video page.
 */
package ixlaLix.materialslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ixlaLix.materialslider.fragment.CustomPagerAdapter;
import ixlaLix.materialslider.fragment.FragmentHolder;
import ixlaLix.materialslider.fragment.ImageFragment;
import ixlaLix.materialslider.fragment.LinkHolder;
import ixlaLix.materialslider.fragment.VideoFragment;

/**
 * A slider of image and video pages. The host gives its FragmentManager first, then the links;
 * only the video on the selected page plays.
 */
public class MaterialSliderLayout extends FrameLayout {

    /**
     * Type codes read from LinkHolder and stored in each page's FragmentHolder; setImages treats
     * any value other than TYPE_VIDEO as an image page.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    private ViewPager viewPager;
    /**
     * Read only when setImages builds the adapter, so it must be set before that call.
     */
    private FragmentManager fragmentManager;
    /**
     * Null until setImages runs; the page listener reads it, and page changes can only happen once
     * an adapter with pages is set.
     */
    private CustomPagerAdapter adapter;

    public MaterialSliderLayout(Context context) {
        super(context);
        init();
    }

    public MaterialSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Both constructors call this, so the pager exists whichever one the layout inflater or
        // code uses.
        viewPager = new ViewPager(getContext());
        // The pager adapter finds its page fragments through the pager's id
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every page change goes through playSelectedVideoOnly.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                playSelectedVideoOnly(position);
            }
        });
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Each call builds fresh fragments and a new adapter, replacing any earlier pages. For links
     * [image, video] this gives an ImageFragment at page 0 and a VideoFragment at page 1.
     */
    public void setImages(List<LinkHolder> links) {
        List<FragmentHolder> holders = new ArrayList<>();
        for (LinkHolder link : links) {
            if (link.getType() == TYPE_VIDEO) {
                VideoFragment videoFragment = new VideoFragment();
                // The video link is set on the fragment instance directly, not passed through
                // newInstance as the image link is.
                videoFragment.setVideoLink(link.getLink());
                holders.add(new FragmentHolder(videoFragment, TYPE_VIDEO));
            } else {
                holders.add(new FragmentHolder(ImageFragment.newInstance(link.getLink()), TYPE_IMAGE));
            }
        }
        // Uses whatever fragmentManager holds at this moment.
        adapter = new CustomPagerAdapter(fragmentManager, holders);
        viewPager.setAdapter(adapter);
    }

    /**
     * For three pages [image, video, video] and position 1, page 0 is skipped, page 1 starts and
     * page 2 pauses.
     */
    private void playSelectedVideoOnly(int position) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemType(i) != TYPE_VIDEO)
                continue;
            Fragment fragment = adapter.getHolder().get(i).getFragment();
            // The casts rely on setImages tagging only VideoFragment pages with TYPE_VIDEO.
            if (i == position)
                ((VideoFragment) fragment).startVideo();
            else
                ((VideoFragment) fragment).pauseVideo();
        }
    }
}
