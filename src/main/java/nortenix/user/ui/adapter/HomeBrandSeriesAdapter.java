/*
 * Binds each ItemsListingResult as a titled row holding a horizontal list. Each bind requests page
 * 1 of that listing's items through ItemsFilteringRequest. When the response arrives, the items
 * are stored on the result and shown with HomeBrandSeriesListingAdapter, but only if the holder
 * still shows the same position. Tapping a row opens SeriesDetailsActivity once its items have
 * loaded. The title and the items, as JSON, go in the intent, and the title and list take part in
 * a shared-element transition.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import java.util.List;

import nortenix.user.models.ItemsFilter;
import nortenix.user.models.ItemsListingResult;
import nortenix.user.models.ListResultItems;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.retrofit_requests.ItemsFilteringRequest;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.SeriesDetailsActivity;

public class HomeBrandSeriesAdapter extends BrandSeriesAdapter {
    String TAG = "seriesDebug";
    public ApiCalls apiCalls;


    public HomeBrandSeriesAdapter(Context context, List<ItemsListingResult> results) {
        super(context, results);

    }


    @Override
    public void onBindViewHolder(BrandSeriesAdapter.ViewHolder holder, int position) {
        ItemsListingResult result = results.get(position);
        holder.title.setText(result.getTitle());

        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));


        // Only logs. The missing items are fetched by the request further down.
        if (results.get(position).getItems() == null) {
            Log.i(TAG, "onBindViewHolder: its null");

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, SeriesDetailsActivity.class);
                Bundle bundle = new Bundle();


                // A tap before the response has stored the items does nothing, so the details
                // screen never opens without data.
                if (result.getItems() == null) {
                    return;
                }

                intent.putExtra("title", result.getTitle());
                // The item list travels as a Gson JSON string in the intent extras.
                intent.putExtra("recycler", new Gson().toJson(result.getItems()));

                // The strings "title" and "recycler" are the transition names paired with the two
                // views for the scene transition.
                Pair<View, String> p1 = Pair.create(holder.title, "title");
                Pair p2 = Pair.create(holder.recyclerView, "recycler");


                // The context must be a HomeUserActivity, or this cast throws when the row is
                // tapped.
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation((HomeUserActivity) context, p1, p2);
                context.startActivity(intent, options.toBundle());

            }
        });


        ItemsFilteringRequest filteringRequest = new ItemsFilteringRequest(context, new ItemsFilteringRequest.CallActions() {
            @Override
            public void onResponseItemsFiltering(ListResultItems resource, String tag) {
                // The items are stored on the result even when the holder has moved on, so a later
                // tap on this series still has data.
                result.setItems(resource.getItems());

                // the holder may show another series by now
                if (holder.getAdapterPosition() == position)
                    holder.recyclerView.setAdapter(new HomeBrandSeriesListingAdapter(context, resource.getItems()));


                if (resource.getItems() == null) {
                    Log.i("crushDebug", "onResponseItemsFiltering: crus " + resource.getMessage().content);
                    Log.i("crushDebug", "onResponseItemsFiltering: in liting " + result.getId());
                }
            }

            // Failures are ignored, and the row keeps whatever inner adapter it already had.
            @Override
            public void onFailureItemsFiltering() {

            }
        });

        ItemsFilter itemsFilter = new ItemsFilter();
        // The listing id is turned into a string by concatenating it with an empty string.
        itemsFilter.setListingId("" + result.getId());
        // Only the first page is requested, and the "details" tag is passed back with the
        // response.
        itemsFilter.setPageNum(1);

        filteringRequest.getItemsFiltering(itemsFilter, "details");


    }


}
