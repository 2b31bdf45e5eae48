/*
 * Feeds autocomplete results into DashboardSearchItem's shared autoCompleteItems list and its
 * adapter. The list is cleared on every outcome, so results from an earlier query never linger.
 * Items are added only when the HTTP status and the body code are both 200. The adapter is then
 * notified.
 */
package app.restaurant.search;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.DashboardSearchItem;

import app.order.model3.ItemListResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SearchCallback implements Callback<ItemListResponse> {
    public final DashboardSearchItem searchItem;

    public SearchCallback(final DashboardSearchItem searchItem) {
        this.searchItem = searchItem;
    }

    @Override
    public void onResponse(@NotNull final Call<ItemListResponse> call,
                           @NotNull final Response<ItemListResponse> response) {
        this.searchItem.setLoading(false);
        this.searchItem.autoCompleteItems.clear();

        if (response.code() == 200) {
            assert response.body() != null;
            if (response.body().code == 200) {
                this.searchItem.autoCompleteItems.addAll(response.body().result);
            }
        }
        this.searchItem.autoCompleteAdapter.notifyDataSetChanged();

        // A non-200 status or body code also leaves the list empty, so it too shows the
        // no_search_data message.
        if (this.searchItem.autoCompleteItems.isEmpty()) {
            searchItem.showEmptyState(
                    true,
                    searchItem.getResources().getString(R.string.no_search_data)
            );
        } else {
            searchItem.showEmptyState(false, "");
        }
    }

    @Override
    public void onFailure(@NotNull final Call<ItemListResponse> call, @NotNull final Throwable t) {
        // On failure the list is cleared and the adapter refreshed, but showEmptyState is not
        // called, so the previous empty-state display stays as it was.
        this.searchItem.setLoading(false);
        this.searchItem.autoCompleteItems.clear();
        this.searchItem.autoCompleteAdapter.notifyDataSetChanged();
    }
}
