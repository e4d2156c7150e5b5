/*
 * Shows the user's promotion requests in a vertical list fetched through ApiCalls. onCreate shows
 * a waiting state and starts the first load, then sets up the toolbar, pull-to-refresh and a retry
 * button, all of which call getMyRequests again. Each load stops the refresh spinner and leaves
 * the state view on success, no data or no connection.
 */
package nortenix.user.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

import nortenix.user.R;
import nortenix.user.models.ListPromotionRequests;
import nortenix.user.models.enums.LayoutStatesEnum;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.adapter.MyRequestAdapter;
import nortenix.user.ui.view.StatesLayoutView;

import utils.SharedPrefrencesUtils;

public class MyRequestsActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    RecyclerView requestsRecycler;
    AppBarLayout appBarLayout;
    StatesLayoutView statesLayoutView;
    Button btnRetry;
    MyRequestAdapter myRequestAdapter;
    ApiCalls apiCalls;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefrencesUtils.setLayoutDirection(this);
        setContentView(R.layout.activity_my_requests);
        statesLayoutView = findViewById(R.id.stateView);
        statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        requestsRecycler = findViewById(R.id.services_recycler);
        // Both hooks are empty, so progress and errors are shown only through the state view and
        // the spinner.
        if (apiCalls == null)
            apiCalls = new ApiCalls() {
                @Override
                public void showProgress(boolean isShow) {

                }

                @Override
                public void toastError(String errorMessage) {

                }
            };

        requestsRecycler.setHasFixedSize(true);
        requestsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The callbacks call stopRefreshing, which reads swipeRefreshLayout, assigned only further
        // down; a response must therefore not arrive before onCreate returns.
        getMyRequests();


        toolbarInit();

        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setProgressViewOffset(false,
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_activity),
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_end_activity));
        swipeRefreshLayout.setOnRefreshListener(() -> getMyRequests());
        btnRetry = statesLayoutView.findViewById(R.id.btn_retry);
        // Retry resets to the waiting state before reloading, while a swipe refresh keeps the
        // current content visible.
        btnRetry.setOnClickListener(view -> {
            statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
            getMyRequests();
        });
    }


    private void stopRefreshing() {
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A null response, a null item list and an empty item list all show the no data layout. Unlike
     * the favorites and notifications screens, no isOk flag is checked here, so any non-empty list
     * is shown. Each successful load replaces myRequestAdapter with a new adapter.
     */
    private void getMyRequests() {
        apiCalls.getMyRequests(new CallbackWrapped<ListPromotionRequests>() {
            @Override
            public void onResponse(ListPromotionRequests response) {
                stopRefreshing();
                if (response != null) {
                    if (response.items != null) {
                        if (response.items.size() > 0) {
                            myRequestAdapter = new MyRequestAdapter(response.items, MyRequestsActivity.this);
                            requestsRecycler.setAdapter(myRequestAdapter);
                            statesLayoutView.FlipLayout(LayoutStatesEnum.SuccessLayout);
                        } else {
                            statesLayoutView.FlipLayout(LayoutStatesEnum.Nodatalayout);

                        }
                    } else statesLayoutView.FlipLayout(LayoutStatesEnum.Nodatalayout);
                } else statesLayoutView.FlipLayout(LayoutStatesEnum.Nodatalayout);
            }

            @Override
            public void onFailure(String errorMessage) {
                stopRefreshing();
                statesLayoutView.FlipLayout(LayoutStatesEnum.Noconnectionlayout);
            }
        });
    }

    /**
     * requireNonNull makes a missing action bar fail at the first call with a
     * NullPointerException; the next two calls rely on that check having passed.
     */
    void toolbarInit() {
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.my_promotion_requests));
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
     * The up arrow enabled in toolbarInit finishes the screen, and returning true consumes the
     * event.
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
