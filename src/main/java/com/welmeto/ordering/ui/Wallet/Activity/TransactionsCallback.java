/*
 * Handles one wallet-history page response for Wallet_Dashboard_Activity, where offset 0 marks a
 * fresh first page and any other offset a load-more request. Before reading the body it resets the
 * list for a first page, or strips the trailing null loading row for a later page. On HTTP 200
 * with body statusCode 200 and a non-empty list, it advances loadedCount and page and then either
 * builds a new adapter or appends and refreshes. Success and failure both end in updateEmptyState,
 * so the list and the no-transactions text follow the final list size.
 */
package com.welmeto.ordering.ui.Wallet.Activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import app.wallet.transactions.ui.WalletTransactionAdapter;
import app.wallet.model.WalletHistoryResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TransactionsCallback implements Callback<WalletHistoryResponse> {
    /**
     * True when the request showed the full loading layout, so onResponse hides it only in that
     * case.
     */
    public final  boolean showLoading;
    public final Wallet_Dashboard_Activity dashboard;
    /**
     * The loadedCount value sent with the request; zero selects the first-page path.
     */
    public final  int offset;

    public TransactionsCallback(boolean showLoading, Wallet_Dashboard_Activity dashboard, int offset) {
        this.showLoading = showLoading;
        this.dashboard = dashboard;
        this.offset = offset;
    }

    @Override
    public void onResponse(Call<WalletHistoryResponse> call, Response<WalletHistoryResponse> response) {
        if (showLoading) {
            ((LinearLayout) dashboard.findCachedViewById(ViewIds.walletDashboardLoadingLayout)).setVisibility(View.GONE);
        }
        // Any exception in this cleanup is swallowed; for example, an empty list with a nonzero
        // offset makes get(-1) throw, and the response is still processed below.
        try {
            if (offset == 0) {
                // Dropping the adapter here means a new one is built below only when items arrive,
                // so an empty first page leaves adapter null.
                dashboard.adapter = null;
                dashboard.setTransactions(new ArrayList<>());
            } else if (dashboard.transactions.get(dashboard.transactions.size() - 1) == null) {
                // Remove the loading row added before this page was requested.
                dashboard.transactions.remove(dashboard.transactions.size() - 1);
                WalletTransactionAdapter walletTransactionAdapter = dashboard.adapter;
                // After the removal, size equals the old index of the loading row: 11 entries with
                // null at 10 become 10, and position 10 is reported as removed.
                walletTransactionAdapter.notifyItemRemoved(dashboard.transactions.size());
            }
        } catch (Exception e) {
        }
        // Both the HTTP code and the body statusCode must be 200; any other result only updates
        // the empty state.
        if (response.code() == 200) {
            WalletHistoryResponse walletHistoryResponse = response.body();
            if (walletHistoryResponse.statusCode == 200) {
                WalletHistoryResponse walletHistoryResponse2 = response.body();
                ArrayList<WalletHistoryResponse.TransactionItem> arrayList = walletHistoryResponse2.transactions;
                if (!arrayList.isEmpty()) {
                    // For example, loadedCount 10 and page 2 with 10 new items become 20 and 3, so
                    // the next load-more sends offset 20.
                    dashboard.loadedCount += response.body().transactions.size();
                    dashboard.page++;
                    if (offset == 0) {
                        ((RecyclerView) dashboard.findCachedViewById(ViewIds.walletDashboardTransactionRecyler)).setHasFixedSize(true);
                        Context applicationContext = dashboard.getApplicationContext();
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(applicationContext, 1, false);
                        ((RecyclerView) dashboard.findCachedViewById(ViewIds.walletDashboardTransactionRecyler)).setLayoutManager(linearLayoutManager);
                        // The empty list is immediately replaced by the response list, so the
                        // adapter and dashboard.transactions share one list object, and later
                        // appends and loading rows go into it.
                        dashboard.setTransactions(new ArrayList<>());
                        ArrayList<WalletHistoryResponse.TransactionItem> transactionsList = response.body().transactions;
                        dashboard.setTransactions(transactionsList);

                        Context applicationContext2 = dashboard.getApplicationContext();
                        ArrayList<WalletHistoryResponse.TransactionItem> transactions = dashboard.transactions;
                        RecyclerView recyclerView = (RecyclerView) dashboard.findCachedViewById(ViewIds.walletDashboardTransactionRecyler);
                        TransactionLoadMoreListener transactionLoadMoreListener = new TransactionLoadMoreListener(dashboard);
                        // A new TransactionLoadMoreListener ties the adapter's load-more and
                        // pending-item events back to this dashboard.
                        dashboard.adapter = new WalletTransactionAdapter(applicationContext2, transactions, recyclerView, transactionLoadMoreListener);
                        ((RecyclerView) dashboard.findCachedViewById(ViewIds.walletDashboardTransactionRecyler)).setAdapter(dashboard.adapter);
                    } else {
                        ArrayList<WalletHistoryResponse.TransactionItem> transactions2 = dashboard.transactions;
                        ArrayList<WalletHistoryResponse.TransactionItem> moreItems = response.body().transactions;
                        // Appends to the shared list, then notifyDataSetChanged rebinds every row.
                        transactions2.addAll(moreItems);
                        WalletTransactionAdapter walletTransactionAdapter2 = dashboard.adapter;
                        walletTransactionAdapter2.notifyDataSetChanged();
                    }
                    WalletTransactionAdapter walletTransactionAdapter3 = dashboard.adapter;
                    // Clearing isLoading lets the adapter request another page; it is reset here
                    // only when the page contained items.
                    walletTransactionAdapter3.isLoading = false;
                }
            }
        }
        dashboard.updateEmptyState();
    }

    @Override
    public void onFailure(Call<WalletHistoryResponse> call, Throwable t) {
        ((LinearLayout) dashboard.findCachedViewById(ViewIds.walletDashboardLoadingLayout)).setVisibility(View.GONE);
        // For a failed later page, the loading row is removed if it is still last and isLoading is
        // cleared; a failed first page only hides the loading layout.
        if (offset != 0 && dashboard.adapter != null) {
            // The last >= 0 check keeps an empty list from being indexed at -1.
            int last = dashboard.transactions.size() - 1;
            if (last >= 0 && dashboard.transactions.get(last) == null) {
                // Remove the loading row added before this page was requested.
                dashboard.transactions.remove(last);
                dashboard.adapter.notifyItemRemoved(last);
            }
            dashboard.adapter.isLoading = false;
        }
        dashboard.updateEmptyState();
    }
}
