/*
 * Receives a batch of membership history from the server and merges it into the historyItems list
 * and adapter that MemberSubscriptionHistoryPage shares. An offset of zero marks a first load, so
 * the list and adapter are rebuilt and the RecyclerView is set up. Any other offset marks a later
 * page, so the null loading placeholder at the end of the list is removed and the results are
 * appended. On success loadedCount grows by the batch size, which gives the next offset. The
 * page's empty-state views are refreshed on every response.
 */
package com.welmeto.ordering.ui.MembershipPage.Activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.membership.adapter.MembershipHistoryAdapter;
import app.membership.model.MembershipListResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HistoryResponseCallback implements Callback<MembershipListResponse> {

    private final boolean showProgress;
    private final MemberSubscriptionHistoryPage  page;
    private final int offset;

    public HistoryResponseCallback(boolean showProgress, MemberSubscriptionHistoryPage page, int offset) {
        this.showProgress = showProgress;
        this.page = page;
        this.offset = offset;
    }
    @Override
    public void onResponse(Call<MembershipListResponse> call, Response<MembershipListResponse> response) {
        if (showProgress) {
            page.findViewCached(R.id.memberHistoryLoadingLayout).setVisibility(View.GONE);
        }

        try {
            // A first load drops the old adapter and list so stale rows never mix with the new
            // result. The try block swallows any failure here, such as get(-1) throwing on an
            // empty list.
            if (offset == 0) {
                page.adapter = null;
                page.historyItems = new ArrayList<>();
            } else {
                if (page.historyItems.get(page.historyItems.size() - 1) == null) {
                    page.historyItems.remove(page.historyItems.size() - 1);
                    page.adapter.notifyItemRemoved(page.historyItems.size());
                }
            }
        } catch (Exception ignored) {}


        // Only an HTTP 200 with a body status of 200 and at least one result changes the data.
        // Example: at offset 10 with loadedCount 10, four new results raise loadedCount to 14.
        if (response.code() == 200 && response.body().statusCode == 200 && !response.body().results.isEmpty()) {
            page.loadedCount += response.body().results.size();
            page.pageIndex++;

            if (offset == 0) {
                ((RecyclerView) page.findViewCached(R.id.mShipHistoryListRecylerView)).setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(page.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                ((RecyclerView) page.findViewCached(R.id.mShipHistoryListRecylerView)).setLayoutManager(layoutManager);
                page.historyItems = new ArrayList<>();
                page.historyItems = response.body().results;

                page.adapter = new MembershipHistoryAdapter(page.getApplicationContext(), page.historyItems, (RecyclerView) page.findViewCached(R.id.mShipHistoryListRecylerView), new HistoryItemListener(page));
                ((RecyclerView) page.findViewCached(R.id.mShipHistoryListRecylerView)).setAdapter(page.adapter);
            } else {
                page.historyItems.addAll(response.body().results);
                page.adapter.notifyDataSetChanged();
            }

            page.adapter.isLoading = false;
        }

        page.updateEmptyState();
    }

    @Override
    public void onFailure(Call<MembershipListResponse> call, Throwable t) {
        page.findViewCached(R.id.memberHistoryLoadingLayout).setVisibility(View.GONE);
        // Unlike onResponse, this hides the loader whatever showProgress is, and for a later page
        // it only strips the placeholder row.
        try {
            page.adapter.isLoading = false;
            if (offset != 0 && page.historyItems.get(page.historyItems.size() - 1) == null) {
                page.historyItems.remove(page.historyItems.size() - 1);
                page.adapter.notifyItemRemoved(page.historyItems.size());
            }
        } catch (Exception ignored) {}
        page.updateEmptyState();
    }
}
