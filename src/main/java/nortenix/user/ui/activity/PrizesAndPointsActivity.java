/*
 * Shows the user's promoted products and prize requests (liquidations) in two expandable sections
 * and lets the user request a prize through AddPrizeDialog. onCreate binds views, shows one
 * progress HUD, starts both list requests and then sets which section starts open from the
 * optional "type" extra. historyFlag and requestFlag record whether each section is open. The open
 * and close methods toggle the ExpandableRelativeLayout and swap the arrow, so the flags must stay
 * in step with the real expanded state. When the dialog reports a change, the HUD is shown again
 * and both lists reload.
 */
package nortenix.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;
import java.util.Objects;

import nortenix.user.R;
import nortenix.user.models.ListLiquidation;
import nortenix.user.models.ListLiquidations;
import nortenix.user.models.PromotedProduct;
import nortenix.user.models.PromotedProducts;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.adapter.PrizesHistoryAdapter;
import nortenix.user.ui.adapter.PrizesRequestAdapter;

import utils.Utils;

public class PrizesAndPointsActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout llDropDown1, llDropDown2;
    ImageView ivHistoryArrow, ivRequestsArrow;
    /**
     * Each flag is 1 when its section is open (arrow drop_down) and 0 when closed (arrow
     * drop_down_down). toggle() only flips, so the flag is the only record of which way a section
     * currently is.
     */
    int historyFlag, requestFlag;
    ExpandableRelativeLayout prizesHistory, prizesRequest;
    Button btnRequestAPrize;
    Context mContext;
    /**
     * Stays null only when the intent has no extras. Bundle.getInt returns 0 for a missing key, so
     * extras without "type" behave like type 0.
     */
    Integer type = null;
    private RecyclerView rvPrizesHistory, rvPrizeRequest;
    private PrizesHistoryAdapter prizesHistoryAdapter;
    private PrizesRequestAdapter prizesRequestAdapter;
    private List<ListLiquidation> liquidations;
    private List<PromotedProduct> promotedProducts;
    private KProgressHUD hud;
    ImageView imgPrizesEmpty, imgProductsEmpty;
    ApiCalls apiCalls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prizes_and_points);
        mContext = this;
        actionBarInit();
        initVar();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        hud = KProgressHUD.create(Objects.requireNonNull(this))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        if (bundle != null)
            type = bundle.getInt("type");
        setListeners();
        // The two requests share this one HUD, and whichever callback arrives first dismisses it,
        // so the other list may still be loading after the HUD is gone.
        hud.show();
        getMyPromotedProducts();
        getListLiquidations();

        // These branches only ever close sections and otherwise just set the arrow and flag, which
        // assumes both sections start expanded as inflated. Type 0 leaves history open, 1 leaves
        // requests open and 2 closes both. Any other value leaves both expanded with both flags at
        // 0.
        if (type != null) {
            if (type == 0) {
                closeRequests();
                ivHistoryArrow.setImageDrawable(getResources().getDrawable(R.drawable.drop_down));
                historyFlag = 1;
            }
            if (type == 1)
            {
                closeHistory();
                ivRequestsArrow.setImageDrawable(getResources().getDrawable(R.drawable.drop_down));
                requestFlag = 1;
            }
            if (type == 2) {
                closeHistory();
                closeRequests();
            }
        } else {
            closeHistory();
            ivRequestsArrow.setImageDrawable(getResources().getDrawable(R.drawable.drop_down));
            requestFlag = 1;

        }
    }

    private void setListeners() {

    }

    private void initVar() {
        rvPrizesHistory = findViewById(R.id.rv_prizes_history);
        rvPrizeRequest = findViewById(R.id.rv_prize_request);
        rvPrizeRequest.setNestedScrollingEnabled(false);
        rvPrizesHistory.setNestedScrollingEnabled(false);
        prizesHistory = findViewById(R.id.prize_history);
        prizesRequest = findViewById(R.id.prize_request);
        ivHistoryArrow = findViewById(R.id.iv_drop_down);
        ivRequestsArrow = findViewById(R.id.iv_drop_down1);
        historyFlag = 0;
        requestFlag = 0;
        imgProductsEmpty = findViewById(R.id.imgProductsEmpty);
        imgPrizesEmpty = findViewById(R.id.imgPrizesEmpty);
        btnRequestAPrize = findViewById(R.id.btnRequestAPrize);
        btnRequestAPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrizeDialog();
            }
        });
        llDropDown1 = findViewById(R.id.ll_drop_down1);
        llDropDown2 = findViewById(R.id.ll_drop_down2);
        // Both header rows route to this activity's onClick, which decides by view id.
        llDropDown1.setOnClickListener(this);
        llDropDown2.setOnClickListener(this);

    }

    private void actionBarInit() {
        getSupportActionBar().setTitle(getResources().getString(R.string.points_prizes));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Replaces the apiCalls field with a new instance on every call, including reloads from the
     * dialog. Products fill rvPrizesHistory despite its name. A null response changes nothing on
     * screen, and a failure only dismisses the HUD, leaving any earlier list in place.
     */
    private void getMyPromotedProducts() {
        apiCalls = new ApiCalls() {
            @Override
            public void showProgress(boolean show) {

            }

            @Override
            public void toastError(String message) {

            }
        };

        apiCalls.getMyPromotedProducts(new CallbackWrapped<PromotedProducts>() {
            @Override
            public void onResponse(PromotedProducts response) {
                hud.dismiss();
                if (response != null) {
                    promotedProducts = response.items;
                    if (promotedProducts != null && promotedProducts.size() > 0) {
                        // A new adapter and layout manager are set on every non-empty response, so
                        // a reload replaces the list.
                        prizesHistoryAdapter = new PrizesHistoryAdapter(mContext, promotedProducts);
                        rvPrizesHistory.setLayoutManager(new LinearLayoutManager(mContext));
                        rvPrizesHistory.setAdapter(prizesHistoryAdapter);
                        imgProductsEmpty.setVisibility(View.GONE);
                    } else {
                        imgProductsEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                hud.dismiss();
            }
        });
    }


    /**
     * The dialog's refresh callback reloads both lists under the HUD. TotalCreditPoints is put
     * into the arguments only when both the user and the promoter are present; otherwise the
     * dialog gets an empty bundle.
     */
    private void openPrizeDialog() {
        AddPrizeDialog addPrizeDialog = new AddPrizeDialog(new AddPrizeDialog.RefreshProductsAndPrizes() {
            @Override
            public void refresh() {
                hud.show();
                getMyPromotedProducts();
                getListLiquidations();
            }
        });
        Bundle args = new Bundle();
        if (Utils.user != null && Utils.user.getPromoter() != null) {
            args.putInt("TotalCreditPoints", Utils.user.getPromoter().getPointsBalance());
        }
        addPrizeDialog.setArguments(args);
        addPrizeDialog.show(getSupportFragmentManager(), " ");
    }


    /**
     * Follows the same pattern as getMyPromotedProducts, but liquidations fill rvPrizeRequest and
     * toggle imgPrizesEmpty. A null response or a failure leaves the previous list shown.
     */
    private void getListLiquidations() {
        apiCalls = new ApiCalls() {
            @Override
            public void showProgress(boolean show) {

            }

            @Override
            public void toastError(String message) {

            }
        };

        apiCalls.getListLiquidations(new CallbackWrapped<ListLiquidations>() {
            @Override
            public void onResponse(ListLiquidations response) {
                hud.dismiss();
                if (response != null) {
                    liquidations = response.items;
                    if (liquidations != null && liquidations.size() > 0) {
                        prizesRequestAdapter = new PrizesRequestAdapter(mContext, liquidations);
                        rvPrizeRequest.setLayoutManager(new LinearLayoutManager(mContext));
                        rvPrizeRequest.setAdapter(prizesRequestAdapter);
                        imgPrizesEmpty.setVisibility(View.GONE);
                    } else {
                        imgPrizesEmpty.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                hud.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Works as an accordion: ll_drop_down1 controls the requests section and ll_drop_down2 the
        // history section, and opening one closes the other if its flag says it is open. Clicking
        // an open header closes it.
        switch (v.getId()) {
            case R.id.ll_drop_down1:

                if (requestFlag == 0) {
                    openRequests();

                    if (historyFlag == 1)
                        closeHistory();
                } else {
                    closeRequests();
                }


                break;
            case R.id.ll_drop_down2:
                if (historyFlag == 0) {
                    openHistory();

                    if (requestFlag == 1)
                        closeRequests();
                } else {
                    closeHistory();
                }
                break;
        }
    }

    /**
     * Calling this while history is already open would toggle it shut while setting the flag to 1,
     * so callers check historyFlag first. The same holds for the other three open and close
     * methods.
     */
    public void openHistory() {
        prizesHistory.toggle();
        ivHistoryArrow.setImageDrawable(getResources().getDrawable(R.drawable.drop_down));
        historyFlag = 1;
    }

    public void closeHistory() {
        prizesHistory.toggle();
        ivHistoryArrow.setImageDrawable(getResources().getDrawable(R.drawable.drop_down_down));
        historyFlag = 0;
    }

    public void openRequests() {
        prizesRequest.toggle();
        ivRequestsArrow.setImageDrawable(getResources().getDrawable(R.drawable.drop_down));
        requestFlag = 1;
    }

    public void closeRequests() {
        prizesRequest.toggle();
        ivRequestsArrow.setImageDrawable(getResources().getDrawable(R.drawable.drop_down_down));
        requestFlag = 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through back handling rather than finish(), so any back behaviour this
            // activity inherits also applies.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
