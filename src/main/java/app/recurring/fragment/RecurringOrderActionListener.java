/*
 * Handles adapter events for the recurring-order list using the fragment it holds. A tap opens the
 * history screen with the record as JSON. A load-more request shows a progress row and fetches the
 * next page from the fragment's current pageOffset.
 */
package app.recurring.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.RecurringOrderDetail.Activity.RecurringOrderListHistory;

import app.order.recurring.RecurringOrderResponse.RecurringOrderDetail;
import app.recurring.adapter.RecurringOrderHistoryAdapter;
import app.ui.ids.ViewIds;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RecurringOrderActionListener implements RecurringOrderHistoryAdapter.RecurringOrderHistoryListener {
    public final RecurringOrderHistoryFragment fragment;

    public RecurringOrderActionListener(RecurringOrderHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(int position, RecurringOrderDetail detail) {
        // The record travels as a Gson JSON string under "recurringHistoryData"; the fragment must
        // still be attached, because a null activity fails the check below.
        String json = new Gson().toJson(detail);
        FragmentActivity activity = fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        Intent intent = new Intent(activity, RecurringOrderListHistory.class);
        intent.putExtra("recurringHistoryData", json);
        fragment.startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // A null entry shows the progress row while the next page loads
        fragment.recurringOrders.add(null);
        ((RecyclerView) fragment.getRootView().findViewById(ViewIds.recurringOrderListRecylerView)).post(() -> notifyAdapterChanged(fragment));
        RecurringOrderHistoryFragment recurringOrderHistoryFragment = fragment;
        // showLoader is false, so only the progress row shows.
        recurringOrderHistoryFragment.loadRecurringOrders(false, recurringOrderHistoryFragment.pageOffset);

    }

    public static final void notifyAdapterChanged(RecurringOrderHistoryFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        RecurringOrderHistoryAdapter recurringOrderHistoryAdapter = fragment.adapter;
        Intrinsics.checkNotNull(recurringOrderHistoryAdapter);
        recurringOrderHistoryAdapter.notifyDataSetChanged();
    }
}
