package com.welmeto.ordering.ui.Wallet.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.Device;
import com.welmeto.ordering.ui.address.AppSession;

import app.backend.Store;
import app.ui.ids.ViewIds;
import app.wallet.transactions.WalletTransactionFragment;
import app.wallet.transactions.ui.FragmentTitlePagerAdapter;
import com.welmeto.ordering.ui.tab.Page.Profile.ProfileJobsTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The wallet page from the profile: the balance and the latest transactions from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WalletDashboardActivityTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        // The seeded user signs in as the login screen does.
        store = AppSession.signIn("9000000001", "secret1").store;
    }

    /** From the start: Profile tab → wallet row → the wallet page, its balance and list loaded. */
    static Wallet_Dashboard_Activity openWallet() throws Exception {
        RecyclerView menu = ProfileJobsTest.openProfileMenu();
        ProfileJobsTest.tapRow(menu, menu.getContext().getString(R.string.welmeto_wallet_profile));
        Wallet_Dashboard_Activity wallet = AppSession.next((Activity) menu.getContext(), Wallet_Dashboard_Activity.class);
        Device.runUntil(() -> wallet.balance > 0 && !wallet.transactions.isEmpty());
        return wallet;
    }

    @Test
    public void showsTheBalanceAndAllTransactionsByType() throws Exception {
        // An order paid from the wallet earlier.
        store.walletEntry("1", 120, "Debit", "Success", "5001");
        Wallet_Dashboard_Activity activity = openWallet();
        assertEquals(store.walletBalance("1"), activity.balance, 0.001);

        activity.findViewById(R.id.walletDashboardSeeAllTrans).performClick();
        Wallet_Transaction_Activity all = AppSession.next(activity, Wallet_Transaction_Activity.class);
        List<WalletTransactionFragment> tabs = new ArrayList<>();
        TabLayout tabBar = all.findViewById(ViewIds.walletTransactionTabLayout);
        for (int i = 0; i < 3; i++) {
            // Each tab loads its page when it is shown.
            tabBar.getTabAt(i).select();
            int shown = i;
            Device.runUntil(() -> {
                tabs.clear();
                for (Fragment f : all.getSupportFragmentManager().getFragments()) {
                    tabs.add((WalletTransactionFragment) f);
                }
                return tabs.size() == 3 && tabs.get(shown).loaded && tabs.get(shown).transactions != null
                        && tabs.get(shown).getRootView().findViewById(ViewIds.walletTransactionLoadingLayout).getVisibility() != View.VISIBLE;
            });
        }
        // All: the opening credit and the debit, newest first; then money in, then money out
        // (a null row is the loading row of a next page).
        assertEquals("Debit", tabs.get(0).transactions.get(0).paymentType);
        assertEquals("Credit", tabs.get(0).transactions.get(1).paymentType);
        assertEquals("Credit", tabs.get(1).transactions.get(0).paymentType);
        assertEquals("Debit", tabs.get(2).transactions.get(0).paymentType);
        assertTrue(tabs.get(1).transactions.stream().allMatch(t -> t == null || "Credit".equals(t.paymentType)));
        assertTrue(tabs.get(2).transactions.stream().allMatch(t -> t == null || "Debit".equals(t.paymentType)));
    }

    @Test
    public void transactionTabsKeepTheirTypeWhenTheScreenIsRecreated() throws Exception {
        ActivityController<Wallet_Transaction_Activity> screen = Robolectric.buildActivity(Wallet_Transaction_Activity.class).setup();
        // A rotation: the system builds the tabs again from their saved state.
        screen.recreate();
        List<String> types = new ArrayList<>();
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            types.add(((WalletTransactionFragment) f).walletItemType);
        }
        assertEquals(Arrays.asList("", "2", "1"), types);
    }

    @Test
    public void firstTabShowsItsListAgainWhenThePagerBringsItBack() throws Exception {
        Wallet_Transaction_Activity all = Robolectric.buildActivity(Wallet_Transaction_Activity.class).setup().get();
        ViewPager pager = all.findViewById(ViewIds.walletTransactioniewPager);
        WalletTransactionFragment first = (WalletTransactionFragment) ((FragmentTitlePagerAdapter) pager.getAdapter()).fragments.get(0);
        Device.runUntil(() -> first.adapter != null);
        // Keeping one page either side, the last tab's page drops the first tab's view.
        pager.setOffscreenPageLimit(1);
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        Device.runUntil(() -> first.getRootView().findViewById(ViewIds.walletTransactionLoadingLayout).getVisibility() != View.VISIBLE);
        RecyclerView list = first.getRootView().findViewById(ViewIds.walletTransactionRecyler);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
