/*
 * Shows the dealers list with waiting, no-data and no-connection states, and keeps a web view for
 * a dealer map in the same layout. On creation it uses dealers cached in InitResults, or fetches
 * them when the cache is empty. Swipe-to-refresh and the retry button both call getDealers, and
 * the ApiCalls hook for showProgress(false) ends the refresh spinner. The web view and list layout
 * are published in static fields for other classes and set to null in onDestroyView.
 */
package nortenix.user.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import helpers.LocationProvider;

import nortenix.user.R;
import nortenix.user.models.Dealer;
import nortenix.user.models.DealersResult;
import nortenix.user.models.enums.LayoutStatesEnum;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.adapter.SellerAdapter;
import nortenix.user.ui.view.StatesLayoutView;

import utils.InitResults;

/**
 * Sellers tab: the dealers list; a dealer's location opens the map in the web view in place of
 * the list (SellerAdapter), and HomeUserActivity's back button swaps them back.
 */
public class SellerFragment extends Fragment {
    /**
     * Static, so these fields point at the current fragment's views only between onCreateView and
     * onDestroyView, and are null otherwise.
     */
    public static WebView webView;
    public static View mRecyclerViewLinearLayout;

    RecyclerView sellerRecycler;
    StatesLayoutView statesLayoutView;
    Button btnRetry;
    ApiCalls apiCalls;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seller, container, false);
        mRecyclerViewLinearLayout = view.findViewById(R.id.seller_list_layout);
        webView = view.findViewById(R.id.seller_map);
        // A plain WebViewClient keeps navigation inside this view instead of handing links to an
        // outside browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setVisibility(View.GONE);

        // Created only once per fragment instance, so a recreated view reuses the same ApiCalls
        // object.
        if (apiCalls == null)
            apiCalls = new ApiCalls() {
                @Override
                public void showProgress(boolean show) {
                    // Only the hide signal is acted on; showing progress is left to the state view
                    // and the swipe spinner.
                    if (!show)
                        stopRefreshing();
                }

                @Override
                public void toastError(String errorMessage) {
                    // Toasts only while the fragment is attached and the message has text.
                    if (getContext() != null && errorMessage != null && !errorMessage.isEmpty())
                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            };

        statesLayoutView = view.findViewById(R.id.stateView);
        // The waiting state stays up until dealers are bound or the request fails.
        statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
        sellerRecycler = view.findViewById(R.id.seller_recycler);
        sellerRecycler.setHasFixedSize(true);
        sellerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        swipeRefreshLayout = view.findViewById(R.id.swipe);
        swipeRefreshLayout.setProgressViewOffset(false,
                getResources().getDimensionPixelSize(R.dimen.refresher_offset),
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_end));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDealers();
            }
        });
        btnRetry = statesLayoutView.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to waiting before the new request, so the no-connection screen does not
                // stay up during the retry.
                statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
                getDealers();
            }
        });

        // A non-empty cached list is shown directly with no network call.
        List<Dealer> dealers = InitResults.dealersResult.getDealerList();
        if (dealers != null && dealers.size() > 0)
            showDealers(dealers);
        else
            getDealers();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared so the statics do not outlive this view; other code must check them for null.
        webView = null;
        mRecyclerViewLinearLayout = null;
        super.onDestroyView();
    }

    private void stopRefreshing() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    private void showDealers(List<Dealer> dealers) {
        SellerAdapter sellerAdapter = new SellerAdapter(getContext(), dealers);
        // The device location is handed to the adapter before it is attached to the list.
        sellerAdapter.SetMyLocation(new LocationProvider(getContext()).getLocation());
        sellerRecycler.setAdapter(sellerAdapter);
        statesLayoutView.FlipLayout(LayoutStatesEnum.SuccessLayout);
    }

    private void getDealers() {
        apiCalls.getDealers(0.0, 0.0, false, new CallbackWrapped<DealersResult>() {
            @Override
            public void onResponse(DealersResult response) {
                // Answers that arrive after the fragment has detached are dropped, since its views
                // may be gone.
                if (getContext() == null)
                    return;
                // Only a non-empty list replaces the cache; a missing or empty one shows the
                // no-data state and leaves the cache as it was.
                if (response != null && response.getDealerList() != null && response.getDealerList().size() > 0) {
                    InitResults.dealersResult = response;
                    showDealers(response.getDealerList());
                } else {
                    statesLayoutView.FlipLayout(LayoutStatesEnum.Nodatalayout);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // A failure shows the no-connection state, whose retry button calls getDealers
                // again.
                if (getContext() != null)
                    statesLayoutView.FlipLayout(LayoutStatesEnum.Noconnectionlayout);
            }
        });
    }
}
