package nortenix.user.listener;

import androidx.core.widget.NestedScrollView;

/**
 * Tells when content scrolls down past a small distance (hide the floating views) and when it
 * scrolls back up or reaches the top (show them again).
 */
public abstract class HideScrollListenr implements NestedScrollView.OnScrollChangeListener {

    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int dy = scrollY - oldScrollY;

        if (scrollY == 0) {
            if (!controlsVisible) {
                onShow();
                controlsVisible = true;
            }
            scrolledDistance = 0;
            return;
        }

        // Only count movement in the direction that would change the state
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }

        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
