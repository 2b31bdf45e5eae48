package com.welmeto.ordering.ui.PaymentInfo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.ui.address.AppSession;
import app.backend.Store;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Paying for a cart: the payment screen as the cart opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PaymentInfoActivityTest {
    private Store store;
    private Context context;

    @Before
    public void setUp() throws Exception {
        Device.start();
        // The seeded user signs in as the login screen does.
        store = AppSession.signIn("9000000001", "secret1").store;
        context = RuntimeEnvironment.getApplication();
    }

    /** The intent ViewCartPage builds for two Veg Thalis of Spice Route, delivered home. */
    private Intent cartIntent(String amount) {
        Intent i = new Intent(context, PaymentInfoActivity.class);
        i.putExtra("restaurantData", "{\"restaurant_id\":\"21\",\"name\":\"Spice Route\",\"delivery_time\":\"30\","
                + "\"delivery_payment_option\":\"Both\",\"pickup_payment_option\":\"Both\"}");
        i.putExtra("cartItemList", "[{\"item_id\":\"2001\",\"item_name\":\"Veg Thali\",\"price\":\"150\",\"discount_price\":0,"
                + "\"discount_percentage\":\"\",\"menuOrderCount\":2,\"customize_type\":[]}]");
        i.putExtra("amountToPay", amount);
        i.putExtra("deliveryAddressDetail", "{\"id\":101,\"address\":\"5 Park Road\",\"locality\":\"Indiranagar\","
                + "\"zip\":\"560038\",\"adress_clarification\":\"Home\"}");
        i.putExtra("isPickupOrder", false);
        i.putExtra("gstAmount", "15");
        i.putExtra("parcelCharge", "10");
        i.putExtra("couponDiscount", "0");
        i.putExtra("specialInstructionNotes", "");
        i.putExtra("gstPercentage", "5");
        i.putExtra("isGstAvailable", "1");
        i.putExtra("cartDeliveryCharge", "20");
        i.putExtra("deliveryDistanceKm", "2");
        i.putExtra("deliveryDistanceTime", "10");
        return i;
    }

    private Map<String, Object> lastOrderOfUser1() {
        List<Map<String, Object>> orders = store.orders;
        for (int i = orders.size() - 1; i >= 0; i--) {
            if ("1".equals(String.valueOf(orders.get(i).get("user_id")))) {
                return orders.get(i);
            }
        }
        return null;
    }

    @Test
    public void cashOrderIsPlacedAndTrackingOpensTheOrdersTab() throws Exception {
        int before = store.orders.size();
        PaymentInfoActivity activity = Robolectric.buildActivity(PaymentInfoActivity.class, cartIntent("355")).setup().get();
        Device.runUntil(() -> activity.findViewById(R.id.payInfoCashLayout).getVisibility() == android.view.View.VISIBLE);

        activity.findViewById(R.id.payInfoCashLayout).performClick();
        assertEquals("CASH", activity.paymentMode);
        // The button ignores taps within a second of the last one (the clock starts near 0).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        activity.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Place Order", ((TextView) confirm.findViewById(R.id.commonEditDialogTitleText)).getText().toString());
        confirm.findViewById(R.id.commonEditDialogSubmitBtn).performClick();

        Device.runUntil(() -> store.orders.size() > before && ShadowDialog.getLatestDialog() != confirm);
        Map<String, Object> order = lastOrderOfUser1();
        assertNotNull(order);
        assertEquals("Placed", order.get("order_status"));
        // Two thalis at the menu price of 150, delivery 20, GST 15, parcel 10.
        assertEquals("345.00", order.get("total_amount"));

        Dialog placed = ShadowDialog.getLatestDialog();
        Button track = placed.findViewById(R.id.commonEditDialogSubmitBtn);
        assertEquals(activity.getString(R.string.trackOrder), track.getText().toString());
        track.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("redirectHistory", false));
    }
    private PaymentInfoActivity open(String amount) throws InterruptedException {
        PaymentInfoActivity activity = Robolectric.buildActivity(PaymentInfoActivity.class, cartIntent(amount)).setup().get();
        Device.runUntil(() -> activity.findViewById(R.id.payInfOnlineLayout).getVisibility() == android.view.View.VISIBLE);
        // The place-order button ignores taps within a second of the last one (the clock starts near 0).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void walletPaysWhenItCoversTheTotalAndOffersATopUpOtherwise() throws Exception {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("IS_CUSTOMER_WALLET_OPTION_ENABLE", 1).commit();
        double balance = store.walletBalance("1");

        PaymentInfoActivity tooMuch = open(String.valueOf(balance + 100));
        assertEquals(android.view.View.VISIBLE, tooMuch.findViewById(R.id.payInfoWalletPopupBtn).getVisibility());
        assertEquals(android.view.View.GONE, tooMuch.findViewById(R.id.payInfoWalletSelection).getVisibility());

        PaymentInfoActivity activity = open("355");
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.payInfoWalletSelection).getVisibility());
        activity.findViewById(R.id.payInfoWalletLayout).performClick();
        assertEquals("WALLET", activity.paymentMode);
        int before = store.orders.size();
        activity.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        Device.runUntil(() -> store.orders.size() > before && ShadowDialog.getLatestDialog() != confirm);
        assertEquals("Placed", lastOrderOfUser1().get("order_status"));
        assertEquals(balance - 345, store.walletBalance("1"), 0.001);
    }

    @Test
    public void unpaidCardOrderOffersARepay() throws Exception {
        PaymentInfoActivity activity = open("355");
        activity.findViewById(R.id.payInfOnlineLayout).performClick();
        assertEquals("CARD", activity.paymentMode);
        int before = store.orders.size();
        activity.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        Device.runUntil(() -> store.orders.size() > before && !activity.orderNumber.isEmpty());
        Map<String, Object> order = lastOrderOfUser1();
        assertEquals("Payment Pending", order.get("order_status"));
        assertEquals(order.get("order_id"), activity.orderNumber);

        // The checkout reports back; the stand-in gateway has not been paid, so the server's status
        // decides: the repay dialog.
        activity.onPaymentSuccess("pay_unconfirmed");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Device.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.closeDialog) != null;
        });
        Button repay = ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn);
        assertEquals(activity.getString(R.string.repay_order_label_new), repay.getText().toString());
        assertEquals("Payment Pending", order.get("order_status"));
    }
    @Test
    public void recurringOrderIsSetUpAndPaidFromTheWallet() throws Exception {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("IS_CUSTOMER_WALLET_OPTION_ENABLE", 1).commit();
        double balance = store.walletBalance("1");
        int before = store.recurring.size();
        // The cart's recurring dialog: weekday lunches for a week, 100 a day without GST.
        Intent i = cartIntent("120");
        i.putExtra("isRecurringAdded", true);
        i.putExtra("recurringFromDate", "2030-01-07");
        i.putExtra("recurringToDate", "2030-01-11");
        i.putExtra("recurringAmTime", "11:30 AM - 12:30 PM");
        i.putExtra("recurringPmTime", "");
        i.putExtra("recurringOrderName", "Office lunch");
        i.putExtra("recurringOrderDeliveryFee", "20");
        i.putExtra("recurringOrderParcelFee", "10");
        i.putExtra("recurringDays", "Mon,Tue,Wed,Thu,Fri");
        i.putExtra("recurringDaysCount", 5);
        i.putExtra("recurringPerItemOrderPayAmount", 120f);
        i.putExtra("recurringPerGstAmount", 20f);
        PaymentInfoActivity activity = Robolectric.buildActivity(PaymentInfoActivity.class, i).setup().get();
        Device.runUntil(() -> activity.findViewById(R.id.payInfoWalletLayout).getVisibility() == android.view.View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Recurring orders are not paid in cash.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.payInfoCashLayout).getVisibility());

        activity.findViewById(R.id.payInfoWalletLayout).performClick();
        activity.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.commonEditDialogMessageText)).getText().toString()
                .contains("from 07/01/2030 to 11/01/2030"));
        confirm.findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        Device.runUntil(() -> store.recurring.size() > before && ShadowDialog.getLatestDialog() != confirm);

        Map<String, Object> plan = store.recurring.get(store.recurring.size() - 1);
        assertEquals("Wallet", plan.get("payment_mode"));
        assertEquals("Office lunch", plan.get("recurr_name"));
        assertEquals("11:30", plan.get("am_time"));
        assertEquals(5, ((List<?>) plan.get("days")).size());
        assertEquals(balance - 100, store.walletBalance("1"), 0.001);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogMessageText)).getText().toString()
                .contains("Orders will be placed one day before the scheduled time"));
    }
}
