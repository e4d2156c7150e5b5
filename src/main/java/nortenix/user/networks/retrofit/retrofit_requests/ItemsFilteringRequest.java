package nortenix.user.networks.retrofit.retrofit_requests;

import android.content.Context;
import android.util.Log;

import nortenix.user.models.ItemsFilter;
import nortenix.user.models.ListResultItems;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;

/**
 * Loads a filtered item list (api/Items/Filter) for a list row without a screen-wide progress;
 * the tag passed in comes back with the reply so one listener can serve several requests.
 */
public class ItemsFilteringRequest {
    private static final String TAG = "ItemsFilteringRequest";

    private CallActions callActions;
    private ApiCalls apiCalls = new ApiCalls() {
        @Override
        public void showProgress(boolean show) {
            // the row shows its own content as it arrives
            Log.d(TAG, "showProgress: " + show);
        }

        @Override
        public void toastError(String s) {
            Log.d(TAG, "toastError: " + s);
        }
    };

    // The reply goes to callActions only, so nothing here needs the caller's context.
    public ItemsFilteringRequest(Context context, CallActions callActions) {
        this.callActions = callActions;
    }

    public void getItemsFiltering(ItemsFilter itemsFilter, final String tag) {
        apiCalls.getItemsFilter(new CallbackWrapped<ListResultItems>() {
            @Override
            public void onResponse(ListResultItems response) {
                callActions.onResponseItemsFiltering(response, tag);
            }

            @Override
            public void onFailure(String msg) {
                Log.d(TAG, "onFailure: " + msg);
                callActions.onFailureItemsFiltering();
            }
        }, itemsFilter);
    }

    public interface CallActions {
        void onResponseItemsFiltering(ListResultItems r, String tag);

        void onFailureItemsFiltering();
    }
}
