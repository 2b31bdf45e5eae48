/*
 * These tests sign in the seeded user, set a wallet maximum of 1000 in the app's preferences, open
 * the add-money screen, type an amount and tap add. They then read the backend store's wallet
 * transactions to check whether a top-up row was made and, after reporting the gateway's result
 * through onPaymentSuccess or onPaymentError, whether the balance moved. The helpers follow a
 * fixed order: open the screen, note the transaction count, tap, wait in pendingTopUp, report the
 * result, then wait in settle.
 */
package com.welmeto.ordering.ui.Wallet.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.welmeto.ordering.R;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.ui.address.AppSession;
import app.backend.Store;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Adding money to the wallet through the gateway, which the stand-in leaves unpaid unless told. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddWalletMoneyActivityTest {
    /**
     * This is the signed-in session's backend store, and the tests read user "1"'s balance and
     * wallet transactions from it.
     */
    private Store store;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The seeded user signs in as the login screen does.
        store = AppSession.signIn("9000000001", "secret1").store;
        context = RuntimeEnvironment.getApplication();
        // This sets the cap the screen checks: 1500 in amountAboveTheMaximumIsRefused is over it,
        // while 200 and 150 are under it.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("WALLETMAXAMOUNT", "1000").commit();
    }

    private Add_Wallet_Money_Activity open() {
        Intent i = new Intent(context, Add_Wallet_Money_Activity.class);
        // The store returns a double, and the screen takes the balance as a float extra, hence the
        // cast.
        i.putExtra("walletBalanceAmount", (float) store.walletBalance("1"));
        Add_Wallet_Money_Activity activity = Robolectric.buildActivity(Add_Wallet_Money_Activity.class, i).setup().get();
        // The button ignores taps within 500 ms of the last one (the clock starts near 0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private Map<String, Object> pendingTopUp(Add_Wallet_Money_Activity activity, int before) throws InterruptedException {
        // The top-up is made and the screen has its wallet id when the checkout would open.
        Device.runUntil(() -> store.walletTransactions.size() > before && !activity.transactionRef.isEmpty());
        // New rows are appended, so the row at index before is the one this tap made; null is
        // returned only if the count did not grow, which assertNotNull then reports.
        return store.walletTransactions.size() > before ? store.walletTransactions.get(before) : null;
    }

    private void settle(Add_Wallet_Money_Activity activity) throws InterruptedException {
        // Clears earlier toasts so the wait below stops only on one raised by this settlement.
        ShadowToast.reset();
        // The screen asks for the top-up's status 5 s after the gateway reports back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Either outcome ends the wait: the screen finishes after a credited top-up, or it shows a
        // toast otherwise.
        Device.runUntil(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void paidTopUpIsCreditedAndClosesTheScreen() throws Exception {
        double balance = store.walletBalance("1");
        // From the start: Profile tab → wallet → Add money.
        Wallet_Dashboard_Activity wallet = WalletDashboardActivityTest.openWallet();
        wallet.findViewById(R.id.walletDashboardAddMoneyBtn).performClick();
        Add_Wallet_Money_Activity activity = AppSession.next(wallet, Add_Wallet_Money_Activity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The count is taken after navigation so that only the row made by this tap is examined.
        int before = store.walletTransactions.size();
        ((EditText) activity.findViewById(R.id.enterWalletAmount)).setText("200");
        activity.findViewById(R.id.addWalletBtn).performClick();
        Map<String, Object> topUp = pendingTopUp(activity, before);
        assertNotNull(topUp);
        assertEquals("Pending", topUp.get("payment_status"));
        assertEquals(200.0, Store.toDouble(topUp.get("amount")), 0.001);
        // The gateway's checkout is named by a string and only its intent is checked, so that
        // screen never actually runs.
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The gateway captured the payment (the test's own call).
        topUp.put("payment_status", "Success");
        // The row was marked Success first, so the status check 5 s later finds it paid, and the
        // balance rises by 200.
        activity.onPaymentSuccess("pay_test");
        settle(activity);
        assertTrue(activity.isFinishing());
        assertEquals(balance + 200, store.walletBalance("1"), 0.001);
    }

    @Test
    public void unpaidTopUpLeavesTheBalance() throws Exception {
        double balance = store.walletBalance("1");
        Add_Wallet_Money_Activity activity = open();
        int before = store.walletTransactions.size();
        ((EditText) activity.findViewById(R.id.enterWalletAmount)).setText("150");
        activity.findViewById(R.id.addWalletBtn).performClick();
        assertNotNull(pendingTopUp(activity, before));
        // The row stays "Pending", so the later status check credits nothing and the screen stays
        // open.
        activity.onPaymentError(2, "cancelled");
        settle(activity);
        assertFalse(activity.isFinishing());
        assertEquals(balance, store.walletBalance("1"), 0.001);
    }

    @Test
    public void amountAboveTheMaximumIsRefused() {
        Add_Wallet_Money_Activity activity = open();
        int before = store.walletTransactions.size();
        ((EditText) activity.findViewById(R.id.enterWalletAmount)).setText("1500");
        activity.findViewById(R.id.addWalletBtn).performClick();
        // Runs the posted main-thread work so the refusal toast is shown; no top-up row is
        // created.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, store.walletTransactions.size());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1000"));
    }
}
