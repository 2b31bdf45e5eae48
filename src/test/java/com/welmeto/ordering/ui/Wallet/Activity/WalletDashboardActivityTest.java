package com.welmeto.ordering.ui.Wallet.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welmeto.ordering.R;
import com.welmeto.ordering.Device;
import com.welmeto.ordering.ui.address.AppSession;

import app.backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wallet page from the profile: the balance and the latest transactions from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WalletDashboardActivityTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        Device.start();
        // The seeded user signs in as the login screen does.
        store = AppSession.signIn("9000000001", "secret1").store;
    }

    @Test
    public void showsTheBalanceAndOpensAllTransactions() throws Exception {
        Wallet_Dashboard_Activity activity = Robolectric.buildActivity(Wallet_Dashboard_Activity.class).setup().get();
        Device.runUntil(() -> activity.balance > 0 && !activity.transactions.isEmpty());
        assertEquals(store.walletBalance("1"), activity.balance, 0.001);
        assertFalse(activity.transactions.isEmpty());

        activity.findViewById(R.id.walletDashboardSeeAllTrans).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Wallet_Transaction_Activity.class.getName(), next.getComponent().getClassName());
    }
}
