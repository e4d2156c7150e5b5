/*
 * Lists the current user's favorite items in a two-column grid, and each item can be toggled as a
 * favorite from the list. onCreate shows a waiting state, builds the request filter and starts the
 * first load, then wires the toolbar, pull-to-refresh and retry button, each of which reloads
 * through getmyFavorites. Every load stops any refresh spinner and ends in one StatesLayoutView
 * state: success, no data or no connection.
 */
package nortenix.user.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import nortenix.user.R;
import nortenix.user.models.FavoritesItemsFilter;
import nortenix.user.models.ListResultItems;
import nortenix.user.models.Result;
import nortenix.user.models.enums.LayoutStatesEnum;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.adapter.AllBrandAdapter;
import nortenix.user.ui.view.StatesLayoutView;

import utils.SharedPrefrencesUtils;
import utils.Utils;

public class MyFavotieActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    RecyclerView myFavoriteRecycler;
    AppBarLayout appBarLayout;

    StatesLayoutView statesLayoutView;
    Button btnRetry;
    ApiCalls apiCalls;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * One filter instance is reused by the first load, pull-to-refresh and retry, so the user id
     * that onCreate puts in it applies to every reload.
     */
    FavoritesItemsFilter favoritesItemsFilter= new FavoritesItemsFilter();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefrencesUtils.setLayoutDirection(this);
        setContentView(R.layout.activity_my_favorite);
        statesLayoutView = findViewById(R.id.stateView);
        statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
      // The user id is set only when a user exists with a non-null, non-empty id; otherwise the
      // filter is sent without one.
      if(Utils.user!=null&&Utils.user.getId()!=null&&!Utils.user.getId().isEmpty())
          favoritesItemsFilter.setUserId(Utils.user.getId());
        myFavoriteRecycler = findViewById(R.id.faqs_recycler);
        // The progress and error hooks are empty, so loading and errors reach the user only
        // through the state view and the refresh spinner.
        if (apiCalls == null)
            apiCalls = new ApiCalls() {
                @Override
                public void showProgress(boolean isShow) {

                }

                @Override
                public void toastError(String errorMessage) {

                }
            };

        myFavoriteRecycler.setHasFixedSize(true);

        myFavoriteRecycler.setHasFixedSize(true);
        myFavoriteRecycler.setLayoutManager(new GridLayoutManager(this,2));
        // The response callbacks call stopRefreshing, which reads swipeRefreshLayout. That field
        // is assigned further down, so a response must not arrive before onCreate returns.
        getmyFavorites(favoritesItemsFilter);


        toolbarInit();

        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setProgressViewOffset(false,
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_activity),
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_end_activity));
        swipeRefreshLayout.setOnRefreshListener(() -> getmyFavorites(favoritesItemsFilter));
        btnRetry = statesLayoutView.findViewById(R.id.btn_retry);
        // Retry flips back to the waiting state before reloading, while pull-to-refresh reloads
        // with the current content left in place under its own spinner.
        btnRetry.setOnClickListener(view -> {
            statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
            getmyFavorites(favoritesItemsFilter);
        });
    }


    private void stopRefreshing() {
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A response counts as success only when it is non-null, isOk is true and the item list is
     * non-null and non-empty. For example, an ok response with zero items shows the no data
     * layout, and a failed call shows the no connection layout. Each success builds a new
     * AllBrandAdapter, replacing the previous list.
     */
    private void getmyFavorites(FavoritesItemsFilter favoritesItemsFilter) {
        apiCalls.getFavoritItemsFilter(new CallbackWrapped<ListResultItems>() {
            @Override
            public void onResponse(ListResultItems response) {
                stopRefreshing();
                if (response != null && response.isOk && response.getItems()!=null&& response.getItems().size() > 0) {

                    myFavoriteRecycler.setAdapter( new AllBrandAdapter(response.getItems(),
                            getBaseContext(), new AllBrandAdapter.AddRemoveFavorite() {
                        @Override
                        public void addRemove(Integer productId) {
                            // Toggles the favorite on the server for this product id. Success
                            // leaves the list as it is; only a failure is shown, as a long toast
                            // with the error message.
                            apiCalls.addRemoveFavoriteItem(new CallbackWrapped<Result>() {
                                @Override
                                public void onResponse(Result mResult) {

                                }

                                @Override
                                public void onFailure(String errorMessage) {
                                    Toast.makeText(MyFavotieActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                                }
                            },productId);
                        }
                    }) );
                    statesLayoutView.FlipLayout(LayoutStatesEnum.SuccessLayout);
                } else {
                    statesLayoutView.FlipLayout(LayoutStatesEnum.Nodatalayout);

                }
            }

            @Override
            public void onFailure(String errorMessage) {
                stopRefreshing();
                statesLayoutView.FlipLayout(LayoutStatesEnum.Noconnectionlayout);
            }
        }, favoritesItemsFilter);
    }




    /**
     * Relies on the theme providing an action bar: getSupportActionBar() returns null otherwise,
     * and these calls would throw.
     */
    void toolbarInit() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.my_favorite));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                break;
        }
    }

    public void preventClicks(View v) {
        //nothing to be prevented
    }


    /**
     * The home/up arrow enabled in toolbarInit closes the screen, and returning true marks the
     * event as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
