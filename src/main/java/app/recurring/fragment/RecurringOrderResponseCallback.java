/*
 * Merges one page of recurring orders, fetched at a given offset, into the fragment's list and
 * adapter. For offset 0 it discards the old list and adapter and builds new ones from the results.
 * For a later offset it first removes the trailing null progress row and then appends the results.
 * It advances the fragment's pageOffset and clears the adapter's loading flag only when the page
 * has records, then refreshes the empty state.
 */
package app.recurring.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.order.recurring.RecurringOrderResponse;
import app.order.recurring.RecurringOrderResponse.RecurringOrderDetail;
import app.recurring.adapter.RecurringOrderHistoryAdapter;
import app.ui.ids.ViewIds;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RecurringOrderResponseCallback implements Callback<RecurringOrderResponse> {
    public final RecurringOrderHistoryFragment fragment;
    /**
     * Offset the request was made with; 0 marks the first page and selects rebuilding over
     * appending.
     */
    public final int offset;
    /**
     * True only for the first load, whose full-screen loader is hidden here.
     */
    public final boolean showLoader;

    public RecurringOrderResponseCallback(boolean showLoader, RecurringOrderHistoryFragment recurringOrderHistoryFragment, int offset) {
        this.showLoader = showLoader;
        this.fragment = recurringOrderHistoryFragment;
        this.offset = offset;

    }

    @Override
    public void onResponse(Call<RecurringOrderResponse> call, Response<RecurringOrderResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // This runs before the body is checked, so the loader is hidden even for error codes.
        if (showLoader) {
            fragment.getRootView().findViewById(ViewIds.recurringOrderLoadingLayout).setVisibility(View.GONE);
        }
        try {
            // For the first page the old adapter is dropped and an empty list is set before the
            // body is read, so an empty first page leaves the list empty and the empty state
            // shows.
            if (offset == 0) {
                fragment.adapter = null;
                fragment.setRecurringOrders(new ArrayList<>());
            } else if (fragment.recurringOrders.get(fragment.recurringOrders.size() - 1) == null) {
                // Drop the progress row added for this page
                fragment.recurringOrders.remove(fragment.recurringOrders.size() - 1);
                RecyclerView.Adapter adapter = fragment.adapter;
                Intrinsics.checkNotNull(adapter);
                // After removal, the old last index equals the new size: 11 entries ending in null
                // become 10, and row 10 is reported removed. On an empty list the get throws and
                // the catch skips this step.
                adapter.notifyItemRemoved(fragment.recurringOrders.size());
            }
        } catch (Exception unused) {
        }
        try {
            RecurringOrderResponse recurringOrderResponse;
            // A page is used only when the HTTP code and the body's statusCode are both 200 and
            // results is non-empty; otherwise nothing is merged.
            if (response.code() == 200) {
                recurringOrderResponse = response.body();
                Intrinsics.checkNotNull(recurringOrderResponse);

                if (recurringOrderResponse.statusCode == 200) {
                    recurringOrderResponse = response.body();
                    Intrinsics.checkNotNull(recurringOrderResponse);

                    if (!recurringOrderResponse.results.isEmpty()) {
                        RecurringOrderHistoryFragment recurringOrderHistoryFragment = fragment;
                        int i = recurringOrderHistoryFragment.pageOffset;
                        RecurringOrderResponse recurringOrderResponse2 = response.body();
                        Intrinsics.checkNotNull(recurringOrderResponse2);
                        // For example, pageOffset 10 and a page of 10 results give 20, the offset
                        // of the next request.
                        recurringOrderHistoryFragment.pageOffset = i + recurringOrderResponse2.results.size();
                        if (offset == 0) {
                            fragment.setRecurringOrders(new ArrayList<>());
                            RecurringOrderHistoryFragment recurringOrderHistoryFragment2 = fragment;
                            recurringOrderResponse = response.body();
                            Intrinsics.checkNotNull(recurringOrderResponse);
                            recurringOrderHistoryFragment2.setRecurringOrders(recurringOrderResponse.results);
                            RecurringOrderHistoryFragment recurringOrderHistoryFragment3 = fragment;
                            FragmentActivity paymentActivityLink = fragment.getActivity();
                            Intrinsics.checkNotNull(paymentActivityLink);
                            Intrinsics.checkNotNullExpressionValue(paymentActivityLink, "activity!!");
                            ArrayList<RecurringOrderDetail> recurringOrders = fragment.recurringOrders;

                            RecyclerView recyclerView = fragment.getRootView().findViewById(ViewIds.recurringOrderListRecylerView);
                            Intrinsics.checkNotNullExpressionValue(recyclerView, "rootview.recurringOrderListRecylerView");
                            RecurringOrderHistoryFragment recurringOrderHistoryFragment4 = fragment;
                            RecurringOrderActionListener recurringOrdersClickListener = new RecurringOrderActionListener(recurringOrderHistoryFragment4);
                            // The new adapter shares the results list as fragment.recurringOrders,
                            // so later appends reach it directly.
                            recurringOrderHistoryFragment3.adapter = new RecurringOrderHistoryAdapter(paymentActivityLink, recurringOrders, recyclerView, recurringOrdersClickListener);
                            ((RecyclerView) fragment.getRootView().findViewById(ViewIds.recurringOrderListRecylerView)).setAdapter(fragment.adapter);
                        } else {
                            ArrayList<RecurringOrderDetail> recurringOrderHistoryArrayList = fragment.recurringOrders;
                            RecurringOrderResponse recurringOrderResponse3 = response.body();
                            Intrinsics.checkNotNull(recurringOrderResponse3);
                            recurringOrderHistoryArrayList.addAll(recurringOrderResponse3.results);
                            RecyclerView.Adapter adapter2 = fragment.adapter;
                            Intrinsics.checkNotNull(adapter2);
                            adapter2.notifyDataSetChanged();
                        }
                        RecurringOrderHistoryAdapter recurringOrderHistoryAdapter3 = fragment.adapter;
                        Intrinsics.checkNotNull(recurringOrderHistoryAdapter3);
                        // Only a non-empty page reaches here; an empty later page leaves loading
                        // true, so scrolling requests no further page.
                        recurringOrderHistoryAdapter3.loading = false;
                    }
                }
            }
            fragment.updateEmptyState();
        } catch (Exception unused) {
        }
    }

    @Override
    public void onFailure(Call<RecurringOrderResponse> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        fragment.getRootView().findViewById(ViewIds.recurringOrderLoadingLayout).setVisibility(View.GONE);
        // A failed later page drops its progress row and lets the adapter ask again.
        if (offset != 0 && fragment.adapter != null) {
            // The emptiness check guards the index, and the last entry is removed only if it is
            // the null placeholder.
            if (!fragment.recurringOrders.isEmpty() && fragment.recurringOrders.get(fragment.recurringOrders.size() - 1) == null) {
                fragment.recurringOrders.remove(fragment.recurringOrders.size() - 1);
                fragment.adapter.notifyItemRemoved(fragment.recurringOrders.size());
            }
            // A first-page failure skips this block, since no progress row or loading flag belongs
            // to the first load.
            fragment.adapter.loading = false;
        }
        fragment.updateEmptyState();
    }
}
