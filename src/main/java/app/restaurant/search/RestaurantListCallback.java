/*
 * Fills RestaurantList_Page from a restaurant list response. The loader is hidden in every case.
 * On HTTP 200 the page list is replaced by the server result, then rebuilt through
 * buildRestaurantList. The search layout is then shown, and either the empty-state view or the
 * recycler is displayed before splitByType runs. Other HTTP codes change nothing beyond the
 * loader. A transport failure shows the empty state.
 */
package app.restaurant.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.ui.tab.Activity.RestaurantList_Page;

import app.restaurant.search2.RestaurantListResponse;
import app.ui.ids.ViewIds;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RestaurantListCallback implements Callback<RestaurantListResponse> {
    public final RestaurantList_Page page;

    public RestaurantListCallback(final RestaurantList_Page page) {
        this.page = page;
    }

    @Override
    public void onResponse(@NotNull final Call<RestaurantListResponse> call,
                           @NotNull final Response<RestaurantListResponse> response) {
        page.hideLoader();
        if (response.code() == 200) {
            // Clears the page's current list object before setRestaurantList swaps in the server's
            // list.
            page.getRestaurantList().clear();
            page.setRestaurantList(response.body().result);
            // The rebuilt list replaces the raw result, so the emptiness check and splitByType
            // below both see the built list, not the raw one.
            final ArrayList temp = RestaurantList_Page.Companion.buildRestaurantList(page, page.getRestaurantList());
            page.setRestaurantList(temp);
            ((LinearLayout) page._$_findCachedViewById(ViewIds.edittextlayout)).setVisibility(View.VISIBLE);
            // Zero restaurants shows list_no_restaurant and hides the recycler; any non-empty list
            // does the opposite.
            if (page.getRestaurantList().isEmpty()) {
                page._$_findCachedViewById(ViewIds.list_no_restaurant).setVisibility(View.VISIBLE);
                ((RecyclerView) page._$_findCachedViewById(ViewIds.recyclerViewList)).setVisibility(View.GONE);
            } else {
                page._$_findCachedViewById(ViewIds.list_no_restaurant).setVisibility(View.GONE);
                ((RecyclerView) page._$_findCachedViewById(ViewIds.recyclerViewList)).setVisibility(View.VISIBLE);
            }
            page.splitByType();
        }
    }

    @Override
    public void onFailure(@NotNull final Call<RestaurantListResponse> call,
                          @NotNull final Throwable t) {
        page.hideLoader();
        page._$_findCachedViewById(ViewIds.list_no_restaurant).setVisibility(View.VISIBLE);
        ((RecyclerView) page._$_findCachedViewById(ViewIds.recyclerViewList)).setVisibility(View.GONE);
    }
}
