/*
 * Loads a list of services from the server into a RecyclerView and uses a StatesLayoutView to
 * switch between waiting, success, no-data and no-connection layouts. onCreate starts in the
 * waiting layout, builds an ApiCalls instance and calls getServices. The same getServices is
 * reused by pull-to-refresh and by the retry button on the error layout. Every callback first
 * stops the refresh spinner and then picks the layout. The toolbar's home button closes the
 * screen.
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
import nortenix.user.models.enums.LayoutStatesEnum;
import nortenix.user.models.results.ListNews;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.adapter.OurServiceAdapter;
import nortenix.user.ui.view.StatesLayoutView;

import utils.InitResults;
import utils.SharedPrefrencesUtils;

public class OurServicesActivity extends AppCompatActivity implements View.OnClickListener {

    AppBarLayout appBarLayout;
    Button btnRetry;
    Toolbar toolbar;
    StatesLayoutView statesLayoutView;
    OurServiceAdapter ourServiceAdapter;
    RecyclerView servicesRecycler;
    ApiCalls apiCalls ;
    private SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefrencesUtils.setLayoutDirection(this);
        setContentView(R.layout.activity_our_services);
        statesLayoutView = findViewById(R.id.stateView);


        // The waiting layout stays until the first getServices callback flips it to another state.
        statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        servicesRecycler = findViewById(R.id.services_recycler);

        // The overridden hooks do nothing, so any progress or error display routed through them
        // stays silent here; the user sees feedback only through statesLayoutView in getServices.
        if(apiCalls == null ){
            apiCalls = new ApiCalls() {
                @Override
                public void showProgress(boolean show) {

                }

                @Override
                public void toastError(String message) {

                }
            };

        }


        servicesRecycler.setHasFixedSize(true);
        servicesRecycler.setLayoutManager(new LinearLayoutManager(this));

        InitResults.faqsResult.getFAQsList();

        // for services
        getServices();


        toolbarInit();


        // init swipeRefresh
        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setProgressViewOffset(false,
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_activity),
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_end_activity));
        // Pull-to-refresh reruns getServices without flipping to the waiting layout, so the
        // current list or state stays visible under the spinner until the callback replaces it.
        swipeRefreshLayout.setOnRefreshListener(() -> getServices());



        btnRetry = statesLayoutView.findViewById(R.id.btn_retry);

        // Unlike swipe refresh, retry flips back to the waiting layout first, because the
        // no-connection layout it sits on would otherwise stay shown during the request.
        btnRetry.setOnClickListener(view -> {
            statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
            getServices();
        });


    }



    /**
     * Guarded so the callbacks can call it whether the request came from a swipe, which shows the
     * spinner, or from onCreate or retry, which do not.
     */
    private void stopRefreshing(){
        if (swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Each non-empty response builds a new adapter, so a refresh replaces the list rather than
     * appending to it. A null response, null items or an empty list all end in the no-data layout.
     * Any failure ends in the no-connection layout, whatever the message.
     */
    private void getServices(){

        apiCalls.getListServices(new CallbackWrapped<ListNews>() {
            @Override
            public void onResponse(ListNews response) {

                stopRefreshing();
                if(response != null && response.items !=null)
                {
                    if (response.items.size()>0) {
                        ourServiceAdapter = new OurServiceAdapter(response.items, OurServicesActivity.this);
                        servicesRecycler.setAdapter(ourServiceAdapter);
                        statesLayoutView.FlipLayout(LayoutStatesEnum.SuccessLayout);
                    }else {
                        statesLayoutView.FlipLayout(LayoutStatesEnum.Nodatalayout);
                    }
                } else statesLayoutView.FlipLayout(LayoutStatesEnum.Nodatalayout);


            }

            @Override
            public void onFailure(String errorMessage) {

                stopRefreshing();

                statesLayoutView.FlipLayout(LayoutStatesEnum.Noconnectionlayout);
            }
        });

    }
    void toolbarInit() {

        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.our_services));


    }

    public void preventClicks(View view) {

        //do Nothing
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the toolbar finishes this activity directly instead of going through back
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ll_drop_down1:
                break;

            case R.id.ll_drop_down2:
                break;

        }
    }
}
