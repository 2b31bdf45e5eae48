/*
 * Wallet home screen. Each onResume calls loadDashboard, which resets the paging state and
 * transaction list, shows a zero balance, requests the wallet amount through
 * WalletDashboardCallback and wires the see-all and add-money buttons. loadTransactions fetches
 * transaction pages using the current loadedCount as offset plus the page number.
 * TransactionsCallback writes the results straight back into the public transactions, adapter,
 * loadedCount and page fields. showBalance both displays and stores the balance that openAddMoney
 * passes on as an extra.
 */
package com.welmeto.ordering.ui.Wallet.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.api.RestApiService;
import app.network.auth.RetrofitProvider;
import app.wallet.transactions.ui.WalletTransactionAdapter;
import app.ui.wallet.callback.WalletActionCallback;
import app.ui.wallet.callback.WalletDashboardCallback;
import app.wallet.model.WalletHistoryResponse.TransactionItem;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Retrofit;

public final class Wallet_Dashboard_Activity extends AppCompatActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Last amount given to showBalance; sent to Add_Wallet_Money_Activity as
     * "walletBalanceAmount".
     */
    public float balance;
    /**
     * Created by TransactionsCallback on a non-empty first page; null before that and after a
     * first-page reset.
     */
    public WalletTransactionAdapter adapter;
    /**
     * May hold a trailing null as the loading row during a load-more; setTransactions replaces it
     * with a new list on first pages.
     */
    public ArrayList<TransactionItem> transactions = new ArrayList<>();
    /**
     * loadedCount is the offset for the next request and starts at Java's default 0, while page
     * starts at 1; TransactionsCallback advances both and loadDashboard resets them.
     */
    public int loadedCount,page = 1;

    public static final void goBack(Wallet_Dashboard_Activity activity, View view) {
        activity.finish();
    }

    /**
     * The balance text is the currency symbol directly followed by the formatted amount, with no
     * space.
     */
    public final void showBalance(float amount) {
        AppUtils INSTANCE = AppUtils.INSTANCE;
        Context applicationContext = getApplicationContext();
        String balanceText = INSTANCE.getCurrencySymbol(applicationContext) + AppUtils.INSTANCE.formatAmount(amount);
        ((TextView) findCachedViewById(ViewIds.walletDashboardUserBalanceAmount)).setText(balanceText);
        this.balance = amount;
    }

    public static final void openAllTransactions(Wallet_Dashboard_Activity activity, View view) {
        activity.startActivity(new Intent(activity, Wallet_Transaction_Activity.class));
    }

    public static final void openAddMoney(Wallet_Dashboard_Activity activity, View view) {
        Intent intent = new Intent(activity, Add_Wallet_Money_Activity.class);
        intent.putExtra("walletBalanceAmount", activity.balance);
        activity.startActivity(intent);
    }

    /**
     * Prepares headers, then sends both ids to updateWalletPaymentStatus; WalletActionCallback
     * receives the dashboard to handle the result.
     */
    public static final void loadTransactionDetails(Wallet_Dashboard_Activity wallet_Dashboard_Activity, String transId, String transactionId) {
        AppUtils.INSTANCE.prepareHeaders(wallet_Dashboard_Activity);
        RetrofitProvider INSTANCE = RetrofitProvider.instance;
        Context applicationContext = wallet_Dashboard_Activity.getApplicationContext();
        Retrofit retrofit = INSTANCE.getRetrofit(applicationContext);
        Object service = retrofit.create(RestApiService.class);
        ((RestApiService) service).updateWalletPaymentStatus(transId, transactionId).enqueue(new WalletActionCallback(wallet_Dashboard_Activity));
    }

    public final void loadDashboard() {
        AppUtils.INSTANCE.initActivity(this);
        ((ImageView) findCachedViewById(ViewIds.imageViewBack)).setOnClickListener(view -> Wallet_Dashboard_Activity.goBack(this, view));
        ((TextView) findCachedViewById(ViewIds.textViewTitle)).setText(getResources().getString(R.string.welmeto_wallet));
        // Reset so the first request after a resume starts again from offset 0 and page 1.
        loadedCount = 0;
        page = 1;
        // Cleared in place so an existing adapter, which shares this list, sees it empty when
        // notified below; any exception from the refresh is ignored.
        transactions.clear();
            try {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            }catch (Exception e){
            }
        ((TextView) findCachedViewById(ViewIds.walletDashboardSeeAllTrans)).setOnClickListener(view -> Wallet_Dashboard_Activity.openAllTransactions(this, view));

        // Shows zero until the wallet amount response arrives.
        showBalance(0.0f);

        AppUtils.INSTANCE.prepareHeaders(this);
        RetrofitProvider INSTANCE = RetrofitProvider.instance;
        Retrofit retrofit = INSTANCE.getRetrofit(this);
        Object service = retrofit.create(RestApiService.class);
        ((RestApiService) service).getWalletAmount().enqueue(new WalletDashboardCallback(this));
        ((LinearLayout) findCachedViewById(ViewIds.walletDashboardAddMoneyBtn)).setOnClickListener(view -> Wallet_Dashboard_Activity.openAddMoney(this, view));
    }

    /**
     * loadCount is the offset sent to the server; zero makes TransactionsCallback treat the
     * response as a fresh first page. With showLoading, the loading layout replaces the see-all
     * link, empty text and list until the response.
     */
    public final void loadTransactions(boolean showLoading, int loadCount) {

        if (showLoading) {
            ((LinearLayout) findCachedViewById(ViewIds.walletDashboardLoadingLayout)).setVisibility(View.VISIBLE);
            ((TextView) findCachedViewById(ViewIds.walletDashboardSeeAllTrans)).setVisibility(View.GONE);
            ((TextView) findCachedViewById(ViewIds.walletDashboardNoTrans)).setVisibility(View.GONE);
            ((RecyclerView) findCachedViewById(ViewIds.walletDashboardTransactionRecyler)).setVisibility(View.GONE);
        }
        RetrofitProvider INSTANCE = RetrofitProvider.instance;
        Retrofit retrofit = INSTANCE.getRetrofit(this);
        Object service = retrofit.create(RestApiService.class);
        ((RestApiService) service).getTransactionHistory(String.valueOf(loadCount), "10", "",String.valueOf(page)).enqueue(new TransactionsCallback(showLoading, this, loadCount));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_dashboard);

        Context applicationContext = getApplicationContext();
        // Same lazy shared-preferences setup as other screens, done before getUserLogin
        // reads it.
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            AppPreferences.editor = sharedPreferences.edit();
        }
        AppPreferences.INSTANCE.getUserLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume means returning from the add-money or transactions screens
        // refreshes the balance and resets the list.
        loadDashboard();
    }

    /**
     * Calls findViewById only on the first request for an id and caches non-null results; a
     * missing id returns null uncached.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Stores the given list itself, so the caller's list becomes the one the activity and adapter
     * mutate.
     */
    public final void setTransactions(ArrayList<TransactionItem> transactions) {
        this.transactions = transactions;
    }

    /**
     * An empty list shows the no-transactions text and hides the list and see-all link, otherwise
     * the reverse; a list holding only a null loading row counts as non-empty.
     */
    public final void updateEmptyState() {
        if (transactions.size() == 0) {
            findCachedViewById(ViewIds.walletDashboardSeeAllTrans).setVisibility(View.GONE);
            findCachedViewById(ViewIds.walletDashboardNoTrans).setVisibility(View.VISIBLE);
            findCachedViewById(ViewIds.walletDashboardTransactionRecyler).setVisibility(View.GONE);
        } else {
            findCachedViewById(ViewIds.walletDashboardSeeAllTrans).setVisibility(View.VISIBLE);
            findCachedViewById(ViewIds.walletDashboardNoTrans).setVisibility(View.GONE);
            findCachedViewById(ViewIds.walletDashboardTransactionRecyler).setVisibility(View.VISIBLE);
        }
    }

}
