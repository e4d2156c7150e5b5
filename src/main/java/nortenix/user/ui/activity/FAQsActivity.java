/*
 * Shows a list of FAQs, reusing a list cached in the static InitResults.faqsResult when it holds
 * at least one entry, and otherwise fetching it through ApiCalls. A StatesLayoutView switches
 * between waiting, success, no-data and no-connection layouts to show how loading went.
 * Swipe-to-refresh and the retry button both call getFaqs again. A successful fetch replaces the
 * cache and the adapter, so later openings of the screen skip the network call.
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

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.enums.LayoutStatesEnum;
import nortenix.user.models.results.FAQResult;
import nortenix.user.models.results.FAQsResult;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.adapter.FAQsAdapter;
import nortenix.user.ui.view.StatesLayoutView;

import utils.InitResults;
import utils.SharedPrefrencesUtils;

public class FAQsActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    RecyclerView faqRecycler;
    ApiCalls apiCalls;
    Button btnRetry;
    private SwipeRefreshLayout swipeRefreshLayout;
    StatesLayoutView statesLayoutView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefrencesUtils.setLayoutDirection(this);
        setContentView(R.layout.activity_faqs);
        statesLayoutView=findViewById(R.id.stateView);
        statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
        toolbar=findViewById(R.id.toolbar);
        appBarLayout=findViewById(R.id.appBarLayout);
        faqRecycler=findViewById(R.id.faqs_recycler);
        if (apiCalls==null){
            // The progress and error hooks are left empty because this screen reports loading and
            // failures through statesLayoutView instead.
            apiCalls=new ApiCalls() {
                @Override
                public void showProgress(boolean b) {

                }

                @Override
                public void toastError(String s) {

                }
            };
        }
        faqRecycler.setHasFixedSize(true);
        faqRecycler.setLayoutManager(new LinearLayoutManager(this));
        List<FAQResult> faqResults= InitResults.faqsResult.getFAQsList();
        // A null or empty cached list both fall through to a network fetch; only a non-empty list
        // is shown straight away with the success layout.
        if (faqResults!=null){
            if (faqResults.size()>0){
                faqRecycler.setAdapter(new FAQsAdapter(this ,faqResults));
                statesLayoutView.FlipLayout(LayoutStatesEnum.SuccessLayout);
            }else {
                getFaqs();
            }

        }else {
            getFaqs();
        }
        toolbarInit();
        swipeRefreshLayout=findViewById(R.id.swipe);
        // The false argument means the spinner is not scaled; it moves between the two
        // dimension-resource offsets.
        swipeRefreshLayout.setProgressViewOffset(
                false, getResources().getDimensionPixelSize(R.dimen.refresher_offset_activity),
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_end_activity));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFaqs();
            }
        });
        // The retry button lives inside the state view's failure layouts, so it is looked up on
        // statesLayoutView rather than on the activity.
        btnRetry=statesLayoutView.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the waiting layout again so the user sees progress while the retry request
                // runs.
                statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
                getFaqs();
            }
        });



    }
    /**
     * Both response paths call this, but the first load and retries do not start a swipe refresh,
     * so the isRefreshing check lets those calls do nothing.
     */
    private void stopRefreshing() {
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }
    private void getFaqs(){
        apiCalls.getFAQs(new CallbackWrapped<FAQsResult>() {
            @Override
            public void onResponse(FAQsResult response) {
                stopRefreshing();
                // A null response, a not-ok flag, or a null or empty list all count as no data, so
                // the cache is never overwritten with an unusable result.
                if (response == null || !response.isOk || (response.getFAQsList() == null || response.getFAQsList().size() <= 0) ) {
                    statesLayoutView.FlipLayout(LayoutStatesEnum.Nodatalayout);
                    return;
                }else {
                    // Caching only non-empty, ok responses means the check in onCreate normally
                    // finds a usable list after one successful fetch.
                    InitResults.faqsResult=response;
                    faqRecycler.setAdapter(new FAQsAdapter(getBaseContext(),response.getFAQsList()));
                    statesLayoutView.FlipLayout(LayoutStatesEnum.SuccessLayout);

                }

            }

            @Override
            public void onFailure(String failureMessage) {
                stopRefreshing();
                // Any transport failure shows the no-connection layout, whose retry button starts
                // getFaqs again.
                statesLayoutView.FlipLayout(LayoutStatesEnum.Noconnectionlayout);
            }
        });
    }
    void toolbarInit(){

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.faqs));
    }
    /**
     * The body is empty, so any call returns without doing anything.
     */
    public void preventClicks(View view){

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Unlike a back press, this closes the screen directly with finish().
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The switch has no cases, so clicks routed here have no effect.
        switch (view.getId()) {

        }
    }
}
