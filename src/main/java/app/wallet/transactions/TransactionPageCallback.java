/*
 * Applies one page of transaction history to WalletTransactionFragment for the offset that request
 * was sent with. Offset 0 rebuilds the list, layout manager and adapter from the response. Any
 * other offset first drops the trailing null loading row and then appends to the existing list.
 * Each non-empty page advances the fragment's itemOffset by its item count and pageNumber by one,
 * and clears the adapter's isLoading flag so scrolling can request more. Both callbacks finish
 * with updateEmptyState, unless the fragment is no longer added when a response arrives.
 */
package app.wallet.transactions;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import app.wallet.model.WalletHistoryResponse;
import app.wallet.transactions.ui.WalletTransactionAdapter;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TransactionPageCallback implements Callback<WalletHistoryResponse> {
    public final boolean isFirstLoad;
    public final WalletTransactionFragment fragment;
    public final int offset;

    @Override
    public void onResponse(Call<WalletHistoryResponse> call, Response<WalletHistoryResponse> response) {
        // A page that was re-created (rotation) while this request ran is left to its new instance
        if (!fragment.isAdded())
            return;
        // Only a first load showed the full-page loading layout, so only a first load hides it
        // here.
        if (isFirstLoad)
            fragment.getRootView().findViewById(ViewIds.walletTransactionLoadingLayout).setVisibility(View.GONE);

        try {
            // Clearing the list before the status checks means an error or an empty reply for
            // offset 0 ends with the empty-state view shown.
            if (offset == 0) {
                fragment.adapter = null;
                fragment.setTransactions(new ArrayList<>());
            } else {
                // Remove the loading row added for this page
                if (fragment.transactions.get(fragment.transactions.size() - 1) == null) {
                    fragment.transactions.remove(fragment.transactions.size() - 1);
                    // After the removal, the list's size equals the index the null row held.
                    fragment.adapter.notifyItemRemoved(fragment.transactions.size());
                }
            }
        } catch (Exception e) {
        }

        // When the reply fails these checks or the page is empty, itemOffset and pageNumber stay
        // unchanged and isLoading is not reset here.
        if (response.code() == 200)
            if (response.body().statusCode == 200)
                if (!response.body().transactions.isEmpty()) {
                    // For example, 10 items read at offset 20 move itemOffset to 30, which the
                    // next load-more request sends as its offset.
                    fragment.itemOffset += response.body().transactions.size();
                    fragment.pageNumber++;

                    if (offset == 0) {
                        RecyclerView recyclerView = fragment.getRootView().findViewById(ViewIds.walletTransactionRecyler);
                        recyclerView.setHasFixedSize(true);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.VERTICAL, false);
                        ((RecyclerView) fragment.getRootView().findViewById(ViewIds.walletTransactionRecyler)).setLayoutManager(layoutManager);

                        fragment.setTransactions(new ArrayList<>());
                        fragment.setTransactions(response.body().transactions);
                        // The adapter gets the same list object that later pages are appended to,
                        // so notifyDataSetChanged below is enough to show them.
                        fragment.adapter = new WalletTransactionAdapter(
                                Objects.requireNonNull(fragment.getActivity()),
                                fragment.transactions,
                                fragment.getRootView().findViewById(ViewIds.walletTransactionRecyler),
                                new LoadMoreListener(fragment)
                        );
                        ((RecyclerView) fragment.getRootView().findViewById(ViewIds.walletTransactionRecyler)).setAdapter(fragment.adapter);

                    } else {
                        fragment.transactions.addAll(response.body().transactions);
                        fragment.adapter.notifyDataSetChanged();
                    }

                    fragment.adapter.isLoading = false;
                }

        fragment.updateEmptyState();
    }

    @Override
    public void onFailure(Call<WalletHistoryResponse> call, Throwable t) {
        fragment.getRootView().findViewById(ViewIds.walletTransactionLoadingLayout).setVisibility(View.GONE);
        // For a later page, drop the loading row and let the adapter ask again
        try {
            // A failed first page leaves the list as it was; only a later page has a placeholder
            // row to take out.
            if (offset != 0) {
                fragment.adapter.isLoading = false;
                if (fragment.transactions.get(fragment.transactions.size() - 1) == null) {
                    fragment.transactions.remove(fragment.transactions.size() - 1);
                    fragment.adapter.notifyItemRemoved(fragment.transactions.size());
                }
            }
        } catch (Exception e) {
        }
        fragment.updateEmptyState();
    }

    /**
     * isFirstLoad tells whether loadPage showed the loading layout, and offset is the one the
     * request sent.
     */
    public TransactionPageCallback(boolean isFirstLoad, WalletTransactionFragment fragment, int offset) {
        this.isFirstLoad = isFirstLoad;
        this.fragment = fragment;
        this.offset = offset;
    }
}
