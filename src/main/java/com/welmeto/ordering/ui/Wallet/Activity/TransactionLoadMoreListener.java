/*
 * Passes events from WalletTransactionAdapter back into Wallet_Dashboard_Activity. onLoadMore
 * appends a null loading row, notifies the adapter of it and requests the next page starting at
 * loadedCount. onPendingItemClicked sends the item's transactionId and id to
 * loadTransactionDetails. TransactionsCallback removes the null row when the page arrives.
 */
package com.welmeto.ordering.ui.Wallet.Activity;

import app.wallet.transactions.ui.WalletTransactionAdapter;
import app.wallet.model.WalletHistoryResponse.TransactionItem;

public final class TransactionLoadMoreListener implements WalletTransactionAdapter.WalletTransactionListener {

    public final Wallet_Dashboard_Activity dashboard;

    public TransactionLoadMoreListener(Wallet_Dashboard_Activity dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onLoadMore() {

        // A null entry is the loading row shown while the next page is fetched.
        dashboard.transactions.add(null);
        WalletTransactionAdapter walletTransactionAdapter = dashboard.adapter;
        // The inserted position is size minus one, the index of the null just appended; with 10
        // items loaded it is position 10.
        walletTransactionAdapter.notifyItemInserted(dashboard.transactions.size() - 1);
        dashboard.loadTransactions(false, dashboard.loadedCount);
    }

    @Override
    public void onPendingItemClicked(int position, TransactionItem transactionItem) {
        TransactionItem mItem = transactionItem;
        Wallet_Dashboard_Activity.loadTransactionDetails(dashboard, String.valueOf(mItem.transactionId), String.valueOf(mItem.id));
    }

}
