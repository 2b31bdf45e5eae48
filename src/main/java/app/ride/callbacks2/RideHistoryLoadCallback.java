/*
 * Receives one page of ride history and merges it into GarnoDexHistoryFragment. It first clears
 * the list for a first page or removes the load-more placeholder. Then, on a successful non-empty
 * reply, it advances rideOffset, fills rideList, and either attaches a new adapter or refreshes
 * the current one. Failure also removes the placeholder and clears the adapter's loadingMore flag.
 * Both paths end by refreshing the empty-state views.
 */
package app.ride.callbacks2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import app.garnodex.adapter.GarnoDexHistoryAdapter;
import app.ride.model3.RideHistoryResponse;
import app.ride.model3.RideHistoryResponse.RideOrder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public final class RideHistoryLoadCallback implements Callback<RideHistoryResponse> {
    /**
     * showLoading is true only for loads that showed the full loading layout; offset is the
     * requested page start and selects first-page or append handling.
     */
    public final boolean showLoading;
    public final GarnoDexHistoryFragment fragment;
    public final int offset;

    public RideHistoryLoadCallback(boolean showLoading, GarnoDexHistoryFragment fragment, int offset) {
        this.showLoading = showLoading;
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void onResponse(Call<RideHistoryResponse> call, Response<RideHistoryResponse> response) {
        if (showLoading) {
            ((LinearLayout) fragment.getRootView().findViewById(ViewIds.rideOrderLoadingLayout))
                    .setVisibility(View.GONE);
        }
        try {
            // A first page discards the old adapter and list. For later pages, the last entry is
            // removed and its index reported, so the view stays in step. For example, with ten
            // rides plus the placeholder, the size drops from 11 to 10 and index 10 is reported
            // removed. An empty list makes get throw, which the catch absorbs.
            if (offset == 0) {
                fragment.rideAdapter = null;
                fragment.rideList = new ArrayList<>();
            } else if (fragment.rideList.get(fragment.rideList.size() - 1) == null) {
                // Drop the loading placeholder added for the next page
                fragment.rideList.remove(fragment.rideList.size() - 1);
                fragment.rideAdapter.notifyItemRemoved(fragment.rideList.size());
            }
        } catch (Exception e) {
        }

        try {
            if (response.code() == 200) {
                // Success needs both HTTP 200 and a statusCode of 200; any other reply only
                // reaches updateEmptyState.
                if (response.body().statusCode == 200) {
                    HashMap<String, ArrayList<RideOrder>> results = response.body().results;
                    // An empty page leaves rideAdapter.loadingMore unchanged and only refreshes the
                    // empty state.
                    if (!results.isEmpty()) {
                        // The offset grows by the number of groups in the map, so a page with two
                        // groups adds 2, however many rides those groups hold.
                        fragment.rideOffset = fragment.rideOffset + results.size();
                        fragment.populateRideList(results, offset);
                        // The adapter is built only for the first page, from the freshly filled
                        // rideList, while later pages just notify the existing adapter.
                        if (offset == 0) {
                            RecyclerView recyclerView = (RecyclerView) fragment.getRootView()
                                    .findViewById(ViewIds.rideOrderListRecylerView);
                            fragment.rideAdapter = new GarnoDexHistoryAdapter(fragment.getActivity(),
                                    fragment.rideList, recyclerView, new RideHistoryItemListener(fragment));
                            ((RecyclerView) fragment.getRootView().findViewById(ViewIds.rideOrderListRecylerView))
                                    .setAdapter(fragment.rideAdapter);
                        } else {
                            fragment.rideAdapter.notifyDataSetChanged();
                        }
                        fragment.rideAdapter.loadingMore = false;
                    }
                }
            }
            fragment.updateEmptyState();
        } catch (Exception e) {
        }
    }

    /**
     * Hides the loading layout whether or not it was shown. Unlike onResponse, it checks that the
     * list is non-empty before looking for the placeholder.
     */
    @Override
    public void onFailure(Call<RideHistoryResponse> call, Throwable t) {
        ((LinearLayout) fragment.getRootView().findViewById(ViewIds.rideOrderLoadingLayout))
                .setVisibility(View.GONE);
        try {
            if (offset != 0 && !fragment.rideList.isEmpty()
                    && fragment.rideList.get(fragment.rideList.size() - 1) == null) {
                // Drop the loading placeholder added for the next page
                fragment.rideList.remove(fragment.rideList.size() - 1);
                fragment.rideAdapter.notifyItemRemoved(fragment.rideList.size());
            }
            if (fragment.rideAdapter != null) {
                fragment.rideAdapter.loadingMore = false;
            }
        } catch (Exception e) {
        }
        fragment.updateEmptyState();
    }
}
