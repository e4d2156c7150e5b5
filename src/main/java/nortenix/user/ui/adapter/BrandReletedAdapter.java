/*
 * Shows ItemResult rows through BrandAdapter with the raw_brand_detail layout. After the parent
 * binding runs, it rewrites the price text: blank when there is no usable price, otherwise the
 * price followed by the syp string.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.ItemResult;

public class BrandReletedAdapter extends BrandAdapter {

    public BrandReletedAdapter(Context context, List<ItemResult> results) {
        super(context, results);
    }


    @Override
    public BrandAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BrandAdapter.ViewHolder(inflater.inflate(R.layout.raw_brand_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandAdapter.ViewHolder holder, int position) {
        // The parent binds first, so the price text set below overrides whatever it wrote.
        super.onBindViewHolder(holder, position);

        // The null test comes first so the later calls cannot fail. For example, "0" or an empty
        // price gives a blank field, while "1500" gives "1500" plus a space and the syp string.
        if (results.get(position).getPrice() == null || results.get(position).getPrice().length() == 0 || results.get(position).getPrice().isEmpty() || results.get(position).getPrice().equalsIgnoreCase("0")) {
            holder.price.setText("");
        } else {
            holder.price.setText(results.get(position).getPrice() + " " + context.getResources().getString(R.string.syp));
        }
    }

}
