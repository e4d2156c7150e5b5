/*
 * Declares a no-argument callback for code that must react to a refresh request.
 */
package nortenix.user.ui.view.listeners;

public interface OnRefreshLayoutListener {
    void onRefresh();
}
