/*
 * Shows a two-column grid of items fetched with an ItemsFilter, with horizontal rows above it for
 * narrowing the grid by category and then by one of that category's providers. onViewCreated loads
 * the categories, from the Utils.listCategories cache or the network, and the first page of items.
 * getItemsFilter is the one request path, used by retry, pull-to-refresh, the category and
 * provider rows and the "more" button. Its loadMode string decides whether the grid's adapter is
 * rebuilt ("0") or appended to ("1"). The shared itemsFilter field and page counter carry the
 * current category, provider and page between these handlers.
 */
package nortenix.user.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.ItemsFilter;
import nortenix.user.models.ListResultItems;
import nortenix.user.models.Providers;
import nortenix.user.models.Result;
import nortenix.user.models.enums.LayoutStatesEnum;
import nortenix.user.models.results.Category;
import nortenix.user.models.results.ListCategories;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.abstracts.AbstractFragment;
import nortenix.user.ui.activity.BrandRecycleViewClickListner;
import nortenix.user.ui.activity.RecyclerViewClickListner;
import nortenix.user.ui.adapter.AllBrandAdapter;
import nortenix.user.ui.adapter.SearchAdapter;
import nortenix.user.ui.adapter.SearchBrandAdapter;
import nortenix.user.ui.view.StatesLayoutView;

import utils.Utils;

public class BrandFragment extends AbstractFragment implements View.OnClickListener {


    /**
     * Built in onCreateView only while still null, with empty toastError and showProgress, so
     * ApiCalls' own error and progress hooks show nothing here; the HUD and the state layout give
     * the feedback instead.
     */
    ApiCalls apiCalls;

    Button btnRetry;
    String TAG = "brandDebug";
    /**
     * Next page number for the "more" button; onViewCreated leaves it at 2 because the initial
     * load uses page 1, and each moreClick requests the current value and then increments it.
     */
    int page;
    TextView more;
    ProgressBar moreProgess;
    ProgressBar searchProgress;
    StatesLayoutView statesLayoutView;
    AllBrandAdapter adapter;
    RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private KProgressHUD hud;
    SearchAdapter searchAdapter;
    SearchBrandAdapter searchBrandAdapter;
    RecyclerViewClickListner listner;
    RecyclerView rvSearch, rvSearchBrand;
    /**
     * Holds the same list as the Utils.listCategories cache; its Category objects also carry the
     * isClicked selection flags and each category's providers.
     */
    List<Category> categories;
    /**
     * One filter reused by every load; handlers change its page, category and brand fields in
     * place, so a later refresh or retry repeats the last selection.
     */
    ItemsFilter itemsFilter;
    List<Providers> allProviders;



    public BrandFragment() {
        this.page = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_series, container, false);
        // Shown at the start of every getItemsFilter call and dismissed on both its success and
        // failure paths.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);

        if (apiCalls == null)
            apiCalls = new ApiCalls() {
                @Override
                public void toastError(String errorMessage) {

                }

                @Override
                public void showProgress(boolean state) {

                }
            };

        return view;
    }

    private void getCategories(){

        // The network fetch happens only when the cache is missing or empty; the cached branch
        // only assigns categories and does not build the row, which onViewCreated does itself
        // afterwards.
        if (Utils.listCategories == null || Utils.listCategories.items == null || Utils.listCategories.getItems().size() == 0)
        {
            apiCalls.getCategories(new CallbackWrapped<ListCategories>() {
                @Override
                public void onResponse(ListCategories response) {

                    if (response != null && response.items != null){
                        // Filling the cache makes later calls take the cached branch and skip the
                        // request.
                        Utils.listCategories = response;
                        categories = response.items;
                        if (categories.size() > 0){
                            setRecyclerView();
                        }
                    }
                }

                @Override
                public void onFailure(String errorMessage) {

                }
            });
        }

        else {
            categories = Utils.listCategories.getItems();

        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Reset so a recreated view starts again at page 1; getCategories can run before the views
        // are looked up because its cached branch touches no views and setRecyclerView is only
        // reached from the response callback.
        page = 1;
        getCategories();
        super.onViewCreated(view, savedInstanceState);
        rvSearch = view.findViewById(R.id.rv_search);
        rvSearchBrand = view.findViewById(R.id.rv_search_brand);
        rvSearchBrand.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));

        statesLayoutView = view.findViewById(R.id.stateView);
        Log.i(TAG, "onViewCreated: ");
        statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);

        // Retry reloads the grid with the current filter in replace mode and refetches categories
        // only if the cache is still empty.
        btnRetry = statesLayoutView.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);
                getItemsFilter(itemsFilter,"0");
                getCategories();
            }
        });

        // A page length of 1000 lets the first request return up to 1000 items at once.
        itemsFilter = new ItemsFilter();
        itemsFilter.setPageNum(page);
        itemsFilter.setPageLength(1000);

        // When this fragment instance survives but its view is recreated, an adapter with at least
        // one item is reattached and no request is made.
        if (adapter != null && adapter.getItemCount() >= 1)
        {
            recyclerView.setAdapter(adapter);
            statesLayoutView.FlipLayout(LayoutStatesEnum.SuccessLayout);
            view.findViewById(R.id.search_progress).setVisibility(View.GONE);
        }

        else {
            getItemsFilter(itemsFilter,"0");
        }

        more = view.findViewById(R.id.more);
        moreProgess = view.findViewById(R.id.more_progress);
        searchProgress = view.findViewById(R.id.search_progress);
        moreProgess.setVisibility(View.GONE);
        searchProgress.setVisibility(View.GONE);
        page++;
        more.setOnClickListener(this);

        // Covers the cached-categories case; when categories come from the network, the response
        // callback builds the row instead.
        if (categories != null && categories.size() > 0)
            setRecyclerView();
       

        swipeRefreshLayout = view.findViewById(R.id.swipe);
        swipeRefreshLayout.setProgressViewOffset(false,
                getResources().getDimensionPixelSize(R.dimen.refresher_offset),
                getResources().getDimensionPixelSize(R.dimen.refresher_offset_end));
        // Pull-to-refresh replaces the grid using the current filter and refetches categories only
        // if the cache is empty.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               getItemsFilter(itemsFilter,"0");
               getCategories();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.more)
            moreClick();
    }
    /**
     * Loads started by other triggers also end here, so the spinner is only cleared when a pull is
     * actually in progress.
     */
    private void stopRefreshing(){
        if (swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The button is hidden and its spinner shown until the response decides what is visible.
     * Example: after onViewCreated page is 2, so this requests page 2 and leaves page at 3 for the
     * next click.
     */
    private void moreClick() {
        moreProgess.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);

        Log.i(TAG, "moreClick: page " + page);
        itemsFilter.setPageNum(page);
        page++;
        getItemsFilter(itemsFilter,"1");
    }


    /**
     * In mode "0", a non-empty result gets a new AllBrandAdapter and the success layout, and an
     * empty or null list shows the no-data layout. Any other mode appends: an empty page hides
     * both the button and its spinner, ending paging, and otherwise the items are added to the
     * existing adapter. A null response only stops the HUD and refresh spinner; a failure shows
     * the no-connection layout in either mode.
     */
    void getItemsFilter(ItemsFilter itemsFilter,String loadMode)
    {
        hud.show();
        apiCalls.getItemsFilter(new CallbackWrapped<ListResultItems>() {
            @Override
            public void onResponse(ListResultItems response) {
                stopRefreshing();
                hud.dismiss();
                if (response != null) {
                    if (loadMode.equals("0"))
                        if (response.getItems() != null && response.getItems().size() > 0) {
                            adapter = new AllBrandAdapter(response.getItems(), getContext(), new AllBrandAdapter.AddRemoveFavorite() {
                                @Override
                                public void addRemove(Integer id) {
                                    // Favorite toggles are sent by item id; a successful result is
                                    // ignored and only failures are shown as a toast.
                                    apiCalls.addRemoveFavoriteItem(new CallbackWrapped<Result>() {
                                        @Override
                                        public void onResponse(Result response) {

                                        }

                                        @Override
                                        public void onFailure(String errorMessage) {
                                            toast(errorMessage);
                                        }
                                    }, id);
                                }
                            });
                            recyclerView.setAdapter(adapter);
                            statesLayoutView.FlipLayout(LayoutStatesEnum.SuccessLayout);
                            searchProgress.setVisibility(View.GONE);
                        } else
                            statesLayoutView.FlipLayout(LayoutStatesEnum.Nodatalayout);
                    else {
                        if (response.getItems().size() == 0) {
                            moreProgess.setVisibility(View.GONE);
                            more.setVisibility(View.GONE);
                        } else {
                            more.setVisibility(View.VISIBLE);
                            moreProgess.setVisibility(View.GONE);
                            adapter.addItems(response.getItems());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                stopRefreshing();
                hud.dismiss();
                statesLayoutView.FlipLayout(LayoutStatesEnum.Noconnectionlayout);

            }
        },itemsFilter);
    }

    /**
     * Tapping the selected category clears the category and brand filters, hides the provider row
     * and reloads. Tapping any other category makes it the only selected one, restarts at page 1
     * and shows a provider row built from that category's items.
     */
    private void setRecyclerView() {
        searchAdapter = new SearchAdapter(getContext(), categories, new RecyclerViewClickListner() {
            @Override
            public void recyclerViewListClicked(View v, int Id, Category category) {
                searchProgress.setVisibility(View.GONE);
                if (category.isClicked){
                    category.isClicked = false;
                    rvSearchBrand.setVisibility(View.GONE);
                    itemsFilter.setCategoryId(null);
                    itemsFilter.setBrandId(null);
                    getItemsFilter(itemsFilter,"0");

                }
                else {
                    for (int i = 0; i < categories.size(); i++) {
                        categories.get(i).isClicked = false;
                    }
                    category.isClicked = true;
                    // Page 1 is requested, then page is raised to 2 so that "more" continues from
                    // the second page.
                    itemsFilter.setPageNum(1);
                    page=1;
                    itemsFilter.setPageLength(1000);
                    itemsFilter.setCategoryId(Id);
                    itemsFilter.setBrandId(null);
                    getItemsFilter(itemsFilter,"0");
                    rvSearchBrand.setVisibility(View.VISIBLE);
                    page++;
                    allProviders = category.items;
                    searchBrandAdapter = new SearchBrandAdapter(getContext(), allProviders, new BrandRecycleViewClickListner() {
                        @Override
                        public void recyclerViewListClicked(View v, int Id, Providers providers) {
                            // Provider taps toggle like categories. Selecting one makes it the
                            // only selected provider and adds its brand id to the category filter.
                            // Deselecting clears only the brand id. Both cases reload the grid and
                            // increment page.
                            if (!providers.isClicked) {
                                for (int i = 0; i < allProviders.size(); i++) {
                                    allProviders.get(i).isClicked = false;
                                }
                                providers.isClicked = true;
                                itemsFilter.setBrandId(Id);
                                getItemsFilter(itemsFilter,"0");
                                page++;
                            } else {
                                providers.isClicked = false;
                                itemsFilter.setBrandId(null);
                                getItemsFilter(itemsFilter,"0");
                                page++;
                            }

                        }
                    });
                    rvSearchBrand.setAdapter(searchBrandAdapter);
                    // The third argument, reverseLayout true, lays the row out from its end, the
                    // same as the category row below.
                    rvSearchBrand.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, true));
                }
            }
        });
        rvSearch.setAdapter(searchAdapter);
        rvSearch.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
    }



}
