/*
 * Handles the two events the transaction list adapter raises for one fragment. A load-more request
 * appends a null placeholder row and fetches the next page from the fragment's current itemOffset.
 * A tap on a pending item sends a status update for that transaction.
 */
package app.wallet.transactions;

import app.wallet.model.WalletHistoryResponse;
import app.wallet.transactions.ui.WalletTransactionAdapter;

public final class LoadMoreListener implements WalletTransactionAdapter.WalletTransactionListener {
    public final WalletTransactionFragment fragment;

    @Override
    public void onLoadMore() {

        // A null entry shows the loading row at the end of the list
        fragment.transactions.add(null);
        fragment.adapter.notifyItemInserted(fragment.transactions.size() - 1);

        // Passing false keeps the full-page loading layout hidden, and TransactionPageCallback
        // removes the null row when the page arrives.
        fragment.loadPage(
                false,
                fragment.itemOffset
        );
    }

    @Override
    public void onPendingItemClicked(int position, WalletHistoryResponse.TransactionItem data) {
        WalletTransactionFragment.submitRequest(fragment, String.valueOf(data.transactionId), String.valueOf(data.id));
    }

    public LoadMoreListener(WalletTransactionFragment fragment) {
        this.fragment = fragment;
    }
}
