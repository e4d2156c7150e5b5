/*
 * Callback with a single method to run when some work finishes.
 */
package ixlaLix.materialslider.view;

public interface InvalidateFinisher{
    void onFinish();
}
