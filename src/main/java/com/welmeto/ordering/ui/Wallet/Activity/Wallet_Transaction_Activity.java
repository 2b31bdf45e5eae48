/*
 * Shows all wallet transactions in three tabs. onCreate sets the title and back arrow, then builds
 * a FragmentTitlePagerAdapter holding three WalletTransactionFragment instances, each with its own
 * string argument and tab title. It attaches the adapter to the ViewPager and links the TabLayout,
 * so the tabs take their titles from the adapter. Views are cached through findCachedViewById.
 */
package com.welmeto.ordering.ui.Wallet.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.wallet.transactions.ui.FragmentTitlePagerAdapter;
import app.wallet.transactions.WalletTransactionFragment;
import app.imagepicker.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Wallet_Transaction_Activity extends AppCompatActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final void goBack(Wallet_Transaction_Activity activity, View view) {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transaction);
        AppUtils.INSTANCE.initActivity(this);
        ((ImageView) findCachedViewById(ViewIds.imageViewBack)).setOnClickListener(view -> Wallet_Transaction_Activity.goBack(this, view));
        ((TextView) findCachedViewById(ViewIds.textViewTitle)).setText(getResources().getString(R.string.wallet_all_transactions_label));
        FragmentTitlePagerAdapter fragmentTitlePagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager());
        // The all-transactions tab passes an empty string, the money-in tab "2" and the money-out
        // tab "1"; the order of the addFragment calls sets the tab order.
        fragmentTitlePagerAdapter.addFragment(new WalletTransactionFragment(""), getResources().getString(R.string.all_transaction));
        fragmentTitlePagerAdapter.addFragment(new WalletTransactionFragment("2"), getResources().getString(R.string.wallet_money_in));
        fragmentTitlePagerAdapter.addFragment(new WalletTransactionFragment("1"), getResources().getString(R.string.wallet_money_out));
        ((ViewPager) findCachedViewById(ViewIds.walletTransactioniewPager)).setAdapter(fragmentTitlePagerAdapter);
        ((ViewPager) findCachedViewById(ViewIds.walletTransactioniewPager)).setOffscreenPageLimit(3);
        ((TabLayout) findCachedViewById(ViewIds.walletTransactionTabLayout)).setupWithViewPager((ViewPager) findCachedViewById(ViewIds.walletTransactioniewPager));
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
}
