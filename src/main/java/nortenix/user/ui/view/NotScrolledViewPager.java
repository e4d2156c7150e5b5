/*
 * Both touch handlers return false, so this pager never consumes or intercepts a touch sequence.
 */
package nortenix.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes; pages change only through setCurrentItem (the tabs).
 */
public class NotScrolledViewPager extends ViewPager {

    public NotScrolledViewPager(Context context) {
        super(context);
    }

    public NotScrolledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves taps and scrolls to the page's own child views.
        return false;
    }
}
