/*
 * Handles the reply to the item search request. When the fragment is still attached, it replaces
 * the fragment's result list with the server's items, refreshes the adapter, switches the
 * empty-state message and stops the loading animation. A failed request only stops the animation
 * and leaves the list and the empty state as they were.
 */
package app.item.search;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.order.model3.MenuItemResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ItemSearchCallback implements Callback<MenuItemResponse> {

    public final ItemSearchFragment fragment;

    @Override
    public void onResponse(Call<MenuItemResponse> call, Response<MenuItemResponse> response) {
        ItemSearchFragment fragment = this.fragment;
        // The reply can arrive after the fragment has been removed, and its resources and views
        // can't be used then, so the reply is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        // The list is cleared before the status checks. An HTTP error, or a body whose own code
        // isn't 200, therefore ends with an empty list and the no-results message.
        fragment.items.clear();
        if (response.code() == 200) {
            MenuItemResponse itemResponse = response.body();
            if (itemResponse.code == 200) {
                ArrayList<MenuItemResponse.ItemWithRestaurant> arrayList = fragment.items;
                MenuItemResponse itemResponse2 = response.body();
                arrayList.addAll(itemResponse2.result);
            }
        }
        RecyclerView.Adapter adapter = fragment.itemAdapter;
        adapter.notifyDataSetChanged();
        if (fragment.items.isEmpty()) {
            fragment.showEmptyState(true, fragment.getResources().getString(R.string.no_search_data));
        } else {
            fragment.showEmptyState(false, "");
        }
        fragment.hideLoading();
    }

    @Override
    public void onFailure(Call<MenuItemResponse> call, Throwable t) {
        this.fragment.hideLoading();
    }

    public ItemSearchCallback(ItemSearchFragment fragment) {
        this.fragment = fragment;
    }
}
