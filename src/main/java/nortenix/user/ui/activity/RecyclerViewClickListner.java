/*
 * Callback that receives a row click with the clicked view, its position and that row's Category.
 */
package nortenix.user.ui.activity;

import android.view.View;

import nortenix.user.models.results.Category;

public interface RecyclerViewClickListner {
    void recyclerViewListClicked(View v,int position, Category category);
}
