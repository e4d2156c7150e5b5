/*
 * Lists the prize bundles the promoter can afford and, on a tap, asks the server to liquidate
 * points for that bundle. Bundles come from the shared InitResults.bundlePoints cache when it
 * holds items, or else from getBundle, which also fills the cache. showBundles keeps only bundles
 * whose points fit totalCreditPoints from the arguments. requestLiquidation sends the choice once,
 * then calls the host's refresh and closes the dialog.
 */
package nortenix.user.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import nortenix.user.R;
import nortenix.user.models.BundlePoints;
import nortenix.user.models.BundleResult;
import nortenix.user.models.LiquidationResult;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;

import utils.InitResults;

/**
 * Lists the prize bundles the promoter's points can pay for; tapping one requests it.
 */
public class AddPrizeDialog extends AppCompatDialogFragment {
    /**
     * Told after a successful request so the host can reload its products and prizes.
     */
    private RefreshProductsAndPrizes refreshProductsAndPrizes;
    private RecyclerView rvBundles;
    private TextView tvNoBundles;
    private Context context;
    private KProgressHUD hud;
    /**
     * Read from the TotalCreditPoints argument; without arguments it stays 0, so only bundles
     * costing 0 points or less are listed.
     */
    private int totalCreditPoints;
    // one prize request at a time
    private boolean isRequesting = false;
    ApiCalls apiCalls;

    public interface RefreshProductsAndPrizes {
        void refresh();
    }

    public AddPrizeDialog(RefreshProductsAndPrizes refreshProductsAndPrizes) {
        this.refreshProductsAndPrizes = refreshProductsAndPrizes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_prize, container, false);
        context = getActivity();
        if (getArguments() != null)
            totalCreditPoints = getArguments().getInt("TotalCreditPoints");
        rvBundles = view.findViewById(R.id.rv_bundles);
        rvBundles.setLayoutManager(new LinearLayoutManager(context));
        tvNoBundles = view.findViewById(R.id.tv_no_bundles);

        // One HUD per dialog, shown and dismissed by showProgress around each call.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        apiCalls = new ApiCalls() {
            @Override
            public void showProgress(boolean show) {
                if (show)
                    hud.show();
                else
                    hud.dismiss();
            }

            @Override
            public void toastError(String errorMessage) {
                if (errorMessage != null && !errorMessage.isEmpty())
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        };

        // A cached non-empty list skips the request, so a list changed on the server is not seen
        // until the cache is replaced.
        if (InitResults.bundlePoints.Items != null && InitResults.bundlePoints.Items.size() > 0)
            showBundles(InitResults.bundlePoints.Items);
        else
            getBundles();
        return view;
    }

    private void getBundles() {
        apiCalls.getBundle(new CallbackWrapped<BundlePoints>() {
            @Override
            public void onResponse(BundlePoints response) {
                // Cached for the next time the dialog opens.
                InitResults.bundlePoints = response;
                showBundles(response.Items);
            }

            @Override
            public void onFailure(String errorMessage) {
                // The same text view as the empty-list message, here with a load-failure text.
                tvNoBundles.setText(R.string.prize_bundles_not_loaded);
                tvNoBundles.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showBundles(List<BundleResult> bundles) {
        // Filter example: with 500 points and bundles costing 300, 500 and 800, the first two are
        // listed (<= keeps the exact match) and 800 is left out. A null list gives an empty
        // adapter and shows the no-bundles text.
        List<BundleResult> affordable = new ArrayList<>();
        if (bundles != null) {
            for (BundleResult bundle : bundles) {
                if (bundle.getPoints() <= totalCreditPoints)
                    affordable.add(bundle);
            }
        }
        rvBundles.setAdapter(new BundlesAdapter(affordable));
        tvNoBundles.setVisibility(affordable.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void requestLiquidation(int bundleId) {
        // Taps while a request is pending are ignored. The flag is reset only on failure; on
        // success the dialog closes, so no second request is made from it.
        if (isRequesting)
            return;
        isRequesting = true;
        apiCalls.requestLiquidation(bundleId, new CallbackWrapped<LiquidationResult>() {
            @Override
            public void onResponse(LiquidationResult response) {
                if (response.message != null && response.message.content != null)
                    Toast.makeText(context, response.message.content, Toast.LENGTH_LONG).show();
                refreshProductsAndPrizes.refresh();
                // dismissAllowingStateLoss lets the dialog close even when the reply lands after
                // the host has saved its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(String errorMessage) {
                // Clearing the flag lets the user tap a bundle again.
                isRequesting = false;
            }
        });
    }

    class BundlesAdapter extends RecyclerView.Adapter<BundlesAdapter.ViewHolder> {
        private List<BundleResult> bundles;

        BundlesAdapter(List<BundleResult> bundles) {
            this.bundles = bundles;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_prize_bundle, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final BundleResult bundle = bundles.get(position);
            holder.name.setText(bundle.getName());
            // Shows the number, a space and the localised word for point, e.g. "300 " followed by
            // that word.
            holder.points.setText(bundle.getPoints() + " " + context.getResources().getString(R.string.point));
            // Picasso is asked to load only when an image URL exists; otherwise the image view is
            // left as it is.
            if (!(bundle.getImage() == null || bundle.getImage().isEmpty())) {
                Picasso.with(context).load(bundle.getImage()).placeholder(R.drawable.wait).into(holder.image);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id comes from the bundle captured for this position, so each row
                    // requests its own bundle.
                    requestLiquidation(bundle.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return bundles.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView points;
            ImageView image;

            ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
                points = itemView.findViewById(R.id.points);
                image = itemView.findViewById(R.id.image);
            }
        }
    }
}
