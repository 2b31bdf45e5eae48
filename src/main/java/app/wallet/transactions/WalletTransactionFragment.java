/*
 * Shows one type of wallet transactions as a paged list. onResume starts the first load once per
 * view. loadPage sends a history request with the fragment's offset and page number, and
 * TransactionPageCallback fills transactions and the adapter and advances itemOffset and
 * pageNumber. LoadMoreListener adds a loading row and asks for later pages. Both callbacks read
 * and write the fragment's public fields directly. submitRequest updates a pending item's payment
 * status, and on success StatusCallback resets paging and reloads.
 */
package app.wallet.transactions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.api.RestApiService;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.network.auth.RetrofitProvider;
import app.ui.ids.ViewIds;
import app.wallet.model.WalletHistoryResponse;
import app.wallet.transactions.ui.WalletTransactionAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Retrofit;

public final class WalletTransactionFragment extends Fragment {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public View rootView;
    public String walletItemType;
    public ArrayList<WalletHistoryResponse.TransactionItem> transactions;
    public WalletTransactionAdapter adapter;
    /**
     * itemOffset counts the items loaded so far and is sent as the offset of the next page, and
     * pageNumber, starting at 1, is sent with it.
     */
    public int itemOffset;
    public int pageNumber;
    /**
     * Makes onResume load the first page only once per view, not on every resume. onDestroyView
     * clears it, so a view created again for the same instance loads its list again.
     */
    public boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every later view lookup goes through getRootView, so loadPage and the callbacks rely on
        // onCreateView having set this.
        rootView = inflater.inflate(R.layout.wallet_transaction_tab_page, container, false);
        // Set by the String constructor; the system keeps it across rotation and process restore
        walletItemType = requireArguments().getString("walletItemType");

        // Initialise the shared preferences once for the whole app
        Context context = Objects.requireNonNull(getActivity());
        // Only the first fragment that finds the preferences unset fills preferences and editor;
        // later ones reuse them.
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            AppPreferences.editor = sharedPreferences.edit();
        }

        AppPreferences.INSTANCE.getUserLogin();

        return getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
        loaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!loaded) {
            loaded = true;
            // Resetting to offset 0 makes the callback build a fresh list and adapter instead of
            // appending.
            itemOffset = 0;
            pageNumber = 1;
            loadPage(true, itemOffset);
        }
    }

    public final void loadPage(boolean isFirstload, int offset) {

        // A first load hides both the list and the empty view behind the loading layout, and the
        // callback later reveals one of them through updateEmptyState.
        if (isFirstload) {
            getRootView().findViewById(ViewIds.walletTransactionLoadingLayout).setVisibility(View.VISIBLE);
            getRootView().findViewById(ViewIds.walletTransactionNoTrans).setVisibility(View.GONE);
            getRootView().findViewById(ViewIds.walletTransactionRecyler).setVisibility(View.GONE);
        }

        Retrofit retrofit = RetrofitProvider.instance.getRetrofit(getActivity());
        RestApiService restApiInterface = retrofit.create(RestApiService.class);

        // Sends the offset and page number as strings along with the fixed "10", and hands the
        // same offset to the callback. The callback then replaces or appends by the offset of this
        // request, even if itemOffset has changed in the meantime.
        restApiInterface.getTransactionHistory(
                String.valueOf(offset),
                "10",
                walletItemType,
                String.valueOf(pageNumber)
        ).enqueue(new TransactionPageCallback(isFirstload, this, offset));
    }

    public final View getRootView() {
        return rootView;
    }

    public final void setTransactions(ArrayList<WalletHistoryResponse.TransactionItem> transactions) {
        this.transactions = transactions;
    }

    public final void updateEmptyState() {
        // Shows exactly one of the empty view and the list, chosen only by the size of
        // transactions.
        if (transactions.size() == 0) {
            getRootView().findViewById(ViewIds.walletTransactionNoTrans).setVisibility(View.VISIBLE);
            getRootView().findViewById(ViewIds.walletTransactionRecyler).setVisibility(View.GONE);
        } else {
            getRootView().findViewById(ViewIds.walletTransactionNoTrans).setVisibility(View.GONE);
            getRootView().findViewById(ViewIds.walletTransactionRecyler).setVisibility(View.VISIBLE);
        }
    }

    public static void submitRequest(WalletTransactionFragment fragment, String transactionId, String walletItemId) {
        // The progress dialog shown here is hidden by StatusCallback on both a response and a
        // failure.
        AppUtils.INSTANCE.showDialogueMethod(Objects.requireNonNull(fragment.getActivity()));

        Retrofit retrofit = RetrofitProvider.instance.getRetrofit(Objects.requireNonNull(fragment.getActivity()));
        RestApiService apiInterface = retrofit.create(RestApiService.class);

        apiInterface.updateWalletPaymentStatus(
                transactionId,
                walletItemId
        ).enqueue(new StatusCallback(fragment));
    }

    /**
     * The type is also stored in the arguments so that onCreateView can read it back after the
     * system re-creates the fragment through the no-argument constructor.
     */
    public WalletTransactionFragment(String walletItemType) {
        this();
        this.walletItemType = walletItemType;
        Bundle arguments = new Bundle();
        arguments.putString("walletItemType", walletItemType);
        setArguments(arguments);
    }

    /**
     * Used by the system to re-create the fragment, with the arguments the String constructor set
     */
    public WalletTransactionFragment() {
        // An empty list lets updateEmptyState and the callbacks work before any page has arrived.
        transactions = new ArrayList<>();
        pageNumber = 1;
    }
}
