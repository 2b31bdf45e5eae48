/*
 * Robolectric tests of buying a membership plan, run against the backend store of the seeded user.
 * setUp signs the user in, keeps that session's Store, and turns on the wallet option in the app
 * preferences so the wallet payment row can show. openPlans reaches the plan list through the
 * Profile menu and opens the first plan's details, and the tests then go on to the payment page.
 * The outcome is checked on the store's purchases list and wallet balance, and, for online
 * payment, by changing the stored purchase's payment_status before the page reports success.
 */
package com.welmeto.ordering.ui.MembershipPage.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.Device;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.tab.Page.Profile.ProfileJobsTest;

import app.api.RestApiService;
import app.network.auth.RetrofitProvider;
import app.ui.ids.ViewIds;

import app.backend.Store;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying a membership plan from the wallet or online, as the plan list opens the payment page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MemberSubscriptionPaymentPageTest {
    /**
     * The backend store of the signed-in session; tests read purchases and wallet balances from it
     * and edit its records in place.
     */
    private Store store;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The seeded user signs in as the login screen does.
        store = AppSession.signIn("9000000001", "secret1").store;
        context = RuntimeEnvironment.getApplication();
        // Value 1 enables the wallet option; open() waits for the wallet row, which relies on it.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("IS_CUSTOMER_WALLET_OPTION_ENABLE", 1).commit();
    }

    /**
     * Opens the payment page directly with the extras the plan list would pass: plan 51 at an
     * amount of 99 with 10 free deliveries, and no current plan.
     */
    private MemberSubscriptionPaymentPage open() throws InterruptedException {
        Intent i = new Intent(context, MemberSubscriptionPaymentPage.class);
        i.putExtra("memberSubscriptionData", "{\"row_id\":51,\"plan_name\":\"Free Delivery Monthly\",\"is_all_vendors\":1,"
                + "\"vendors_list\":[],\"is_unlimited\":\"0\",\"plan_validity_days\":30,\"amount\":\"99\",\"free_delivery_count\":10,"
                + "\"termsandcondition\":\"Valid 30 days\",\"discount_desc\":\"\",\"discount_amt\":\"0\",\"description\":\"10 free deliveries\"}");
        i.putExtra("isCurrentPlanAvailable", false);
        i.putExtra("isUnlimitedFreeDelivery", false);
        i.putExtra("reminingFreeDeliveryCount", 0);
        MemberSubscriptionPaymentPage page = Robolectric.buildActivity(MemberSubscriptionPaymentPage.class, i).setup().get();
        // Returns only once the wallet row is visible, meaning the page has finished its setup and
        // loading.
        Device.runUntil(() -> page.findViewById(R.id.mShipBuyWalletLayout).getVisibility() == View.VISIBLE);
        return page;
    }

    /** From the start: Profile tab → membership row → the plan list, its first plan tapped. */
    static MemberSubscriptionListPage openPlans() throws Exception {
        RecyclerView menu = ProfileJobsTest.openProfileMenu();
        ProfileJobsTest.tapRow(menu, menu.getContext().getString(R.string.welmeto_membership));
        MemberSubscriptionListPage list = AppSession.next((Activity) menu.getContext(), MemberSubscriptionListPage.class);
        // Row 0 can be tapped only once the list has loaded its plans.
        Device.runUntil(() -> !list.memberSubscriptionList.isEmpty());
        AppSession.row(list.findViewById(ViewIds.mShipListRecylerView), 0).performClick();
        return list;
    }

    @Test
    public void walletPaysForThePlanAndActivatesIt() throws Exception {
        // The user's wallet balance and purchase count are read first, so the debit and the new
        // purchase can be measured against them.
        double balance = store.walletBalance("1");
        int before = store.purchases.size();
        MemberSubscriptionListPage list = openPlans();
        View details = list.findViewById(ViewIds.mShipListDetailView);
        assertEquals("Free Delivery Monthly", ((TextView) details.findViewById(ViewIds.mShipItemName)).getText().toString());
        details.findViewById(ViewIds.mShipItemBuyButton).performClick();
        MemberSubscriptionPaymentPage page = AppSession.next(list, MemberSubscriptionPaymentPage.class);
        // The page starts with the wallet selected, so the first purchase here is paid from the
        // wallet.
        Device.runUntil(() -> "Wallet".equals(page.paymentMethod));
        page.findViewById(R.id.mShipBuyPaymentBtn).performClick();
        // The buy button opens a confirmation dialog, and the purchase is sent only after its
        // submit button is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        Device.runUntil(() -> store.purchases.size() > before);
        // Waits for a dialog other than the confirmation: the result dialog, which also uses the
        // common submit button.
        Device.runUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn) != null);

        // The plan's amount of 99 is taken from the wallet, so a balance of 500 would become 401.
        assertEquals(balance - 99, store.walletBalance("1"), 0.001);
        // The newest purchase is the last entry in the store list.
        Map<String, Object> bought = store.purchases.get(store.purchases.size() - 1);
        assertEquals("Paid", bought.get("payment_status"));
        assertEquals(1, bought.get("is_active_plan"));
        // Done closes the payment page; the plan list, resumed, shows the plan as current.
        ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Online payment: the purchase is created as Pending and the checkout activity is started;
     * success is shown only once the stored purchase has been marked as paid.
     */
    @Test
    public void onlinePurchaseOpensTheCheckoutAndSucceedsOnceTheGatewayHasBeenPaid() throws Exception {
        MemberSubscriptionListPage list = openPlans();
        list.findViewById(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemBuyButton).performClick();
        MemberSubscriptionPaymentPage page = AppSession.next(list, MemberSubscriptionPaymentPage.class);
        Device.runUntil(() -> "Wallet".equals(page.paymentMethod));
        // Choosing the online row switches the payment method away from the wallet default before
        // paying.
        page.findViewById(R.id.mShipBuyOnlineLayout).performClick();
        page.findViewById(R.id.mShipBuyPaymentBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        // A non-empty orderId shows that the server created the purchase and the page is about to
        // start the checkout.
        Device.runUntil(() -> !page.orderId.isEmpty());
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> bought = store.purchases.get(store.purchases.size() - 1);
        assertEquals("Pending", bought.get("payment_status"));

        // The checkout reports back before the gateway has the money: the page says so, no success.
        page.onPaymentSuccess("pay_unconfirmed");
        // Moves the main looper clock forward five seconds so work the page posts with a delay
        // after the callback can run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Device.runUntil(() -> "Payment not received".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No dialog is showing after the toast, so no success dialog was raised.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The gateway captured the payment (the test's own call): the success dialog, whose Done closes the page.
        bought.put("payment_status", "Paid");
        page.onPaymentSuccess("pay_captured");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Device.runUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * A plan already bought shows as the current plan on the list, with payment mode and expiry on
     * the current-plan page and one entry in the history.
     */
    @Test
    public void plansPageShowsTheCurrentPlanItsDetailsAndTheHistory() throws Exception {
        // A plan bought earlier from the wallet.
        RetrofitProvider.instance.getRetrofit(context).create(RestApiService.class).generateSubscriptionOrder("1", "51", "Wallet").execute();
        // Commas are removed from the stored expiry text before the comparison with the
        // current-plan page.
        String expiry = ((String) store.purchases.get(store.purchases.size() - 1).get("expiry_date_format")).replace(",", "");
        MemberSubscriptionListPage list = openPlans();
        Device.runUntil(() -> list.currentPlanAvailable);
        // The alert text starts with the plan's free delivery count of 10.
        assertTrue(((TextView) list.findViewById(ViewIds.mShipCurrentFreeDeliveryAlert)).getText().toString().startsWith("10 "));

        list.findViewById(ViewIds.mShipItemInfoButton).performClick();
        MSubscriptionCurrentPlanPage current = AppSession.next(list, MSubscriptionCurrentPlanPage.class);
        assertEquals("Wallet", ((TextView) current.findViewById(ViewIds.mShipCPlanPaymentMode)).getText().toString());
        assertTrue(((TextView) current.findViewById(ViewIds.mShipCPlanExpiryDate)).getText().toString().equals(expiry));

        list.findViewById(ViewIds.memberShipViewHistory).performClick();
        MemberSubscriptionHistoryPage history = AppSession.next(list, MemberSubscriptionHistoryPage.class);
        // Exactly one history entry is expected: the purchase made at the start of this test.
        Device.runUntil(() -> history.historyItems.size() == 1);
        assertEquals("Free Delivery Monthly", history.historyItems.get(0).planName);
    }

    /**
     * With the terms box unchecked, the pay button neither opens a new dialog nor records a
     * purchase.
     */
    @Test
    public void planIsNotBoughtUntilTheTermsAreAccepted() throws Exception {
        int before = store.purchases.size();
        MemberSubscriptionPaymentPage page = open();
        page.findViewById(R.id.mShipBuyWalletLayout).performClick();
        ((android.widget.CheckBox) page.findViewById(R.id.mShipBuyTermsCheckBox)).setChecked(false);
        // The latest dialog is saved so the test can tell whether the pay button raised a new one.
        Dialog shown = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.mShipBuyPaymentBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the saved one, so no confirmation dialog opened.
        assertEquals(shown, ShadowDialog.getLatestDialog());
        assertEquals(before, store.purchases.size());
    }
}
