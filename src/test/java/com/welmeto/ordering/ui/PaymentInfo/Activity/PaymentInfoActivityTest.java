/*
 * Robolectric tests of the payment screen for a cart, checked against the signed-in user's backend
 * store. Some tests build the cart from the start through the RestaurantMenuCartTest helpers and
 * check out to reach PaymentInfoActivity; others start the activity directly from cartIntent,
 * which repeats the extras the cart would pass for two Veg Thalis. The options shown depend on the
 * shop's payment fields, the user's switches and the wallet balance, and the tests change these by
 * editing the store's maps before opening the screen. The results are read from the store's
 * orders, recurring plans and wallet entries and from the dialog on screen, using
 * placedDialogShown, lastOrderOfUser1 and placeAndSee.
 */
package com.welmeto.ordering.ui.PaymentInfo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuCartTest;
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

/**
 * Paying for a cart against the backend stand-in: the cash and card orders from the start; the
 * wallet, Juspay and recurring rules on the payment screen as the cart opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PaymentInfoActivityTest {
    /**
     * The signed-in session's store; its orders, users, vendors and wallet are read and edited
     * directly.
     */
    private Store store;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The seeded user signs in as the login screen does.
        store = AppSession.signIn("9000000001", "secret1").store;
        context = RuntimeEnvironment.getApplication();
    }

    /** The intent ViewCartPage builds for two Veg Thalis of Spice Route, delivered home. */
    private Intent cartIntent(String amount) {
        // "Both" for delivery and pickup lets the shop take every payment type for either kind of
        // order.
        return cartIntent(amount, "Both", "Both");
    }

    /**
     * Two thalis at 150 make 300; with GST 15, packing 10 and delivery 20 the charges total 345,
     * while the amountToPay extra is set separately by the caller.
     */
    private Intent cartIntent(String amount, String deliveryPayment, String pickupPayment) {
        Intent i = new Intent(context, PaymentInfoActivity.class);
        i.putExtra("restaurantData", "{\"restaurant_id\":\"21\",\"name\":\"Spice Route\",\"delivery_time\":\"30\","
                + "\"delivery_payment_option\":\"" + deliveryPayment + "\",\"pickup_payment_option\":\"" + pickupPayment + "\"}");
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

    /** The order-placed dialog: its one button tracks the order. */
    private boolean placedDialogShown() {
        // Each step is null-safe, so calling this while no dialog exists returns false instead of
        // throwing.
        Dialog d = ShadowDialog.getLatestDialog();
        Button b = d == null ? null : d.findViewById(R.id.commonEditDialogSubmitBtn);
        // The placed dialog is the one whose submit button shows the track-order label.
        return b != null && d.isShowing() && context.getString(R.string.trackOrder).contentEquals(b.getText());
    }

    /**
     * Walks the orders from the end so the newest order of user 1 is returned; returns null when
     * user 1 has none. user_id goes through String.valueOf so numeric and text ids both match.
     */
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
    public void cashOrderScheduledInTheCartIsPlacedForTheSlotAndTrackingOpensTheOrdersTab() throws Exception {
        // From the start: Spice Route from the dashboard, a Veg Thali, the cart bar.
        com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage cart =
                RestaurantMenuCartTest.addFirstItemAndOpenCart(new app.restaurant.menu.model.RestaurantMenuItem[1]);
        // Scheduled for tomorrow's first slot (the zone opens at 00:00, plus the 30-minute start gap).
        cart.findViewById(R.id.cartScheduleDeliveryLayout).performClick();
        Device.runUntil(() -> cart.getSupportFragmentManager().findFragmentByTag("Select Date") != null);
        app.ordering.timeslot.TripTimeDialog slots = (app.ordering.timeslot.TripTimeDialog) cart.getSupportFragmentManager().findFragmentByTag("Select Date");
        // indexOf returns -1 when no "Tomorrow" entry exists, and the row lookup then fails.
        int tomorrow = slots.scheduleDates.indexOf("Tomorrow");
        AppSession.row(slots.getView().findViewById(R.id.scheduleDateRecyle), tomorrow).performClick();
        // The time-slot fragment at the same index as the date holds that day's slots.
        app.ordering.timeslot.TimeSlotFragment page = (app.ordering.timeslot.TimeSlotFragment) slots.pagerAdapter.getItem(tomorrow);
        // Slot rows can be clicked only once the fragment's adapter is set.
        Device.runUntil(() -> page.getAdapter() != null);
        AppSession.row(page.getRecyclerView(), 0).performClick();
        slots.getView().findViewById(R.id.linearTimeSlotSet).performClick();
        assertEquals("Tomorrow", ((TextView) cart.findViewById(R.id.cartScheduleDeliveryTitle)).getText().toString());
        // The cart shows the selected slot's text as the scheduled time.
        assertEquals(page.getSelectedTime(), ((TextView) cart.findViewById(R.id.cartScheduleDate)).getText().toString());
        // The payment screen is expected to ask for 187.5: 150 for the thali, 7.50 GST, 10 packing
        // and 20 delivery.
        PaymentInfoActivity activity = RestaurantMenuCartTest.checkOut(cart, "187.5");
        // The order count is taken before the order is placed, so the new order can be detected.
        int before = store.orders.size();
        Device.runUntil(() -> activity.findViewById(R.id.payInfoCashLayout).getVisibility() == android.view.View.VISIBLE);

        activity.findViewById(R.id.payInfoCashLayout).performClick();
        assertEquals("CASH", activity.paymentMode);
        // The button ignores taps within a second of the last one (the clock starts near 0).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        activity.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Place Order", ((TextView) confirm.findViewById(R.id.commonEditDialogTitleText)).getText().toString());
        // The order is sent only when the confirmation dialog's submit button is tapped.
        confirm.findViewById(R.id.commonEditDialogSubmitBtn).performClick();

        // Both the new order in the store and the placed dialog are awaited, so the dialog checks
        // below read the final dialog.
        Device.runUntil(() -> store.orders.size() > before && placedDialogShown());
        Map<String, Object> order = lastOrderOfUser1();
        assertNotNull(order);
        assertEquals("Placed", order.get("order_status"));
        // The thali at the menu price of 150, GST 7.50, packing 10, delivery 20.
        assertEquals("187.50", order.get("total_amount"));
        // The cart is emptied once the order is in.
        assertFalse(store.carts.containsKey("1"));
        // The expected date is built in Asia/Kolkata time, so the next day is counted in that zone
        // and not in the machine's zone.
        java.util.Calendar day = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        day.add(java.util.Calendar.DATE, 1);
        assertEquals(String.format("%1$tY-%1$tm-%1$td 00:30:00", day), order.get("future_delivery_date"));

        Dialog placed = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) placed.findViewById(R.id.commonEditDialogMessageText)).getText().toString()
                .endsWith("Spice Route will review your order 1 hour before your scheduled time and will confirm."));
        Button track = placed.findViewById(R.id.commonEditDialogSubmitBtn);
        assertEquals(activity.getString(R.string.trackOrder), track.getText().toString());
        track.performClick();
        // Tracking opens Home with redirectHistory set, which is how the orders tab is reached.
        assertTrue(AppSession.next(activity, HomeActivity.class).getIntent().getBooleanExtra("redirectHistory", false));
    }
    /**
     * A second address, farther from the shop, raises the delivery fee from 20 to 40, and a rider
     * tip of 10 is added to the total and sent with the order.
     */
    @Test
    public void deliveryAfterPickupToASecondAddressChargesItsFeeAndTheTipGoesWithTheOrder() throws Exception {
        // A second address of the user, 4.8 km from the shop: the zone's 3-15 km fee of 40.
        Map<String, Object> office = new java.util.HashMap<>(store.addresses.get(0));
        office.put("shiping_id", "12");
        office.put("Shiping_address", "7 Hebbal Road");
        office.put("latitude", "13.0150");
        office.put("is_primary_address", "0");
        store.addresses.add(office);
        com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage cart =
                RestaurantMenuCartTest.addFirstItemAndOpenCart(new app.restaurant.menu.model.RestaurantMenuItem[1]);
        TextView pay = cart.findViewById(R.id.CardButtonAmountText);
        // Pickup drops the delivery fee of 20; back to delivery charges it again.
        Device.runUntil(() -> pay.getText().toString().endsWith("187.5"));
        cart.findViewById(R.id.cartPickupTabLayout).performClick();
        Device.runUntil(() -> pay.getText().toString().endsWith("167.5"));
        cart.findViewById(R.id.cartDeliveryTabLayout).performClick();
        Device.runUntil(() -> pay.getText().toString().endsWith("187.5"));

        // The cart's address link: the second address from the list.
        cart.findViewById(R.id.cartItemAddAddress).performClick();
        com.welmeto.ordering.ui.address.AddressList_Page list = AppSession.next(cart, com.welmeto.ordering.ui.address.AddressList_Page.class);
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recyclerViewList);
        // The list must show both addresses before row 1, the added one, is tapped.
        Device.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        AppSession.row(rows, 1).performClick();
        Device.runUntil(list::isFinishing);
        // Passes the address list's result back to the cart, since the cart only updates its
        // address when it receives that result.
        shadowOf(cart).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The fee of 40 replaces 20, so 187.5 becomes 207.5.
        Device.runUntil(() -> pay.getText().toString().endsWith("207.5"));
        // A tip of 10 for the rider.
        AppSession.row(cart.findViewById(R.id.cartRiderTipRecylerView), 0).performClick();

        // The 10 tip makes 217.5.
        PaymentInfoActivity activity = RestaurantMenuCartTest.checkOut(cart, "217.5");
        assertEquals(10f, activity.getIntent().getFloatExtra("riderTipAmount", 0f), 0);
        placeAndSee(activity, R.id.payInfoCashLayout, "Thank you for ordering");
        Map<String, Object> order = lastOrderOfUser1();
        assertEquals("Delivery", order.get("delivery_pickup_types"));
        assertEquals("7 Hebbal Road", order.get("delivery_address"));
        // The server stores the fee with two decimals and the tip as the float's text, hence
        // "40.00" and "10.0".
        assertEquals("40.00", order.get("delivery_fee"));
        assertEquals("10.0", order.get("driver_tip"));
        assertEquals("217.50", order.get("total_amount"));
    }

    /**
     * Opens the screen straight from cartIntent, waits for the online row, which shows that the
     * options have loaded, then moves the clock past the place-order button's one-second guard.
     */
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

        // A total 100 above the balance shows the wallet top-up button instead of the wallet
        // choice.
        PaymentInfoActivity tooMuch = open(String.valueOf(balance + 100));
        assertEquals(android.view.View.VISIBLE, tooMuch.findViewById(R.id.payInfoWalletPopupBtn).getVisibility());
        assertEquals(android.view.View.GONE, tooMuch.findViewById(R.id.payInfoWalletSelection).getVisibility());

        // 355 is below the user's balance, so the wallet can be chosen.
        PaymentInfoActivity activity = open("355");
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.payInfoWalletSelection).getVisibility());
        activity.findViewById(R.id.payInfoWalletLayout).performClick();
        assertEquals("WALLET", activity.paymentMode);
        int before = store.orders.size();
        activity.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        Device.runUntil(() -> store.orders.size() > before && placedDialogShown());
        assertEquals("Placed", lastOrderOfUser1().get("order_status"));
        // 345 is debited, the sum of the cart's charges (300 + 15 + 10 + 20), not the 355 passed
        // as amountToPay.
        assertEquals(balance - 345, store.walletBalance("1"), 0.001);
    }

    /**
     * A card order is stored as PaymentPending and the checkout is started; the order is placed
     * only once the store shows the payment as successful.
     */
    @Test
    public void unpaidCardOrderOffersARepayAndACapturedOneIsPlaced() throws Exception {
        // From the start: a Veg Thali through the cart bar to checkout, paid by card.
        PaymentInfoActivity activity = RestaurantMenuCartTest.checkOut(
                RestaurantMenuCartTest.addFirstItemAndOpenCart(new app.restaurant.menu.model.RestaurantMenuItem[1]), "187.5");
        Device.runUntil(() -> activity.findViewById(R.id.payInfOnlineLayout).getVisibility() == android.view.View.VISIBLE);
        // Clears the place-order button's one-second guard; this path does not go through open().
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        activity.findViewById(R.id.payInfOnlineLayout).performClick();
        assertEquals("CARD", activity.paymentMode);
        int before = store.orders.size();
        activity.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        // A non-empty orderNumber means the server answered and the checkout is next.
        Device.runUntil(() -> store.orders.size() > before && !activity.orderNumber.isEmpty());
        Map<String, Object> order = lastOrderOfUser1();
        assertEquals("PaymentPending", order.get("order_status"));
        assertEquals(order.get("order_id"), activity.orderNumber);
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The checkout reports back; the stand-in gateway has not been paid, so the server's status
        // decides: the repay dialog.
        activity.onPaymentSuccess("pay_unconfirmed");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Device.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The repay dialog is recognised by its closeDialog view, which the placed dialog
            // lacks.
            return d != null && d.isShowing() && d.findViewById(R.id.closeDialog) != null;
        });
        Button repay = ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn);
        assertEquals(activity.getString(R.string.repay_order_label_new), repay.getText().toString());
        // An unconfirmed payment leaves the stored order unpaid.
        assertEquals("PaymentPending", order.get("order_status"));

        // The gateway captures the payment (the test's own call): the next status check places the order.
        ShadowDialog.getLatestDialog().dismiss();
        // order is the store's own map, so the next status check sees the success.
        order.put("payment_status", "Success");
        activity.onPaymentSuccess("pay_captured");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Device.runUntil(this::placedDialogShown);
        assertEquals("Placed", order.get("order_status"));
    }

    /** The payment choices the screen offers once the user's switches have come back. */
    private String offered(Intent intent) throws InterruptedException {
        PaymentInfoActivity a = Robolectric.buildActivity(PaymentInfoActivity.class, intent).setup().get();
        int[] ids = {R.id.payInfoCashLayout, R.id.payInfOnlineLayout, R.id.payInfoWalletLayout, R.id.disableCODPaymentText};
        String[] names = {"cash", "online", "wallet", "no-cash note"};
        // The options show only after the user's settings have loaded, so the test waits until
        // cash or online is visible.
        Device.runUntil(() -> a.findViewById(ids[0]).getVisibility() == android.view.View.VISIBLE
                || a.findViewById(ids[1]).getVisibility() == android.view.View.VISIBLE);
        StringBuilder shown = new StringBuilder();
        for (int k = 0; k < ids.length; k++) {
            shown.append(a.findViewById(ids[k]).getVisibility() == android.view.View.VISIBLE ? " " + names[k] : "");
        }
        // trim removes the leading space added before the first name.
        return shown.toString().trim();
    }

    @Test
    public void theShopsOptionsForTheOrderTypeAndTheUsersSwitchesChooseThePayments() throws Exception {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("IS_CUSTOMER_WALLET_OPTION_ENABLE", 1).commit();
        // A user barred from cash and from the wallet: card only, with the note on how to get cash back.
        Map<String, Object> user = store.user("1");
        user.put("is_cod_enable", "0");
        user.put("is_wallet_enable", "0");
        assertEquals("online no-cash note", offered(cartIntent("355")));
        user.put("is_cod_enable", "1");
        user.put("is_wallet_enable", "1");
        // The shop takes only online payment for deliveries and only cash for pickups.
        assertEquals("online wallet", offered(cartIntent("355", "PAY ONLINE", "COD")));
        // The same shop takes only cash for pickups, so the pickup order shows cash and no online
        // option.
        assertEquals("cash wallet", offered(cartIntent("355", "PAY ONLINE", "COD").putExtra("isPickupOrder", true)));
    }

    /**
     * The shop's cash limits: above the amount limit cash is refused outright, and once an order
     * count is also set, cash above the amount is allowed for only that many open cash orders.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void cashAboveTheLimitIsRefusedOnceTheUserHasAsManyOpenCashOrders() throws Exception {
        // The vendor record the payment screen reads its cash limits from.
        Map<String, Object> vendor = (Map<String, Object>) store.vendors.get("40818");
        vendor.put("customer_cod_limit_amt", "300");
        // No cash at all above 300: the cash card goes, the alert says why; below 300 cash is taken.
        PaymentInfoActivity above = open("355");
        above.findViewById(R.id.payInfoCashLayout).performClick();
        // Tapping cash above the limit hides the cash row and shows an alert instead of selecting
        // it.
        assertEquals(android.view.View.GONE, above.findViewById(R.id.payInfoCashLayout).getVisibility());
        String says = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogMessageText)).getText().toString();
        assertTrue(says, says.startsWith(context.getString(R.string.cod_alert_amount_payment_page)) && says.contains("300"));
        assertFalse("CASH".equals(above.paymentMode));
        // 200 is under the limit of 300, so cash is selected.
        PaymentInfoActivity below = open("200");
        below.findViewById(R.id.payInfoCashLayout).performClick();
        assertEquals("CASH", below.paymentMode);

        // One open cash order above 300 is allowed: the first goes in, the second is refused.
        vendor.put("customer_cod_limit_order_cnt", "1");
        int before = store.orders.size();
        PaymentInfoActivity first = open("355");
        first.findViewById(R.id.payInfoCashLayout).performClick();
        first.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        Device.runUntil(() -> store.orders.size() > before && placedDialogShown());
        // The first order is still open, so the second tap on cash is refused.
        PaymentInfoActivity second = open("355");
        second.findViewById(R.id.payInfoCashLayout).performClick();
        says = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogMessageText)).getText().toString();
        // The alert names the count of 1 between its two labels.
        assertTrue(says, says.startsWith(context.getString(R.string.cod_alert_one) + " 1 " + context.getString(R.string.order_label)));
        assertFalse("CASH".equals(second.paymentMode));
    }

    /** Chooses the payment, taps "place order" and confirms; waits for a dialog that says the text. */
    private void placeAndSee(PaymentInfoActivity activity, int payment, String text) throws InterruptedException {
        activity.findViewById(payment).performClick();
        activity.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        Device.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView says = d == null || !d.isShowing() ? null : d.findViewById(R.id.commonEditDialogMessageText);
            return says != null && says.getText().toString().contains(text);
        });
    }

    /**
     * Each refusal is checked with its message, and the order count shows that none of the three
     * attempts created an order.
     */
    @Test
    public void placingIsRefusedWhenTheShopClosedTheWalletFallsShortOrTheOrderIsBelowTheMinimum() throws Exception {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("IS_CUSTOMER_WALLET_OPTION_ENABLE", 1).commit();
        int before = store.orders.size();
        Map<String, Object> shop = store.restaurant("21");
        // The shop is closed only for the first attempt and reopened right after it.
        shop.put("restaurant_on_off", "0");
        placeAndSee(open("355"), R.id.payInfoCashLayout, "Spice Route is closed at your scheduled time.");
        shop.put("restaurant_on_off", "1");

        // The wallet covered the order when the screen opened, and was spent before it was placed.
        PaymentInfoActivity wallet = open("355");
        double balance = store.walletBalance("1");
        // A debit of the balance minus 100 leaves exactly 100, below the 355 total.
        store.walletEntry("1", balance - 100, "Debit", "Success", "");
        placeAndSee(wallet, R.id.payInfoWalletLayout, "Not enough money in the wallet");
        assertEquals(100, store.walletBalance("1"), 0.001);

        // The shop's minimum rose above the two thalis (300).
        shop.put("minimum_order_value", "400");
        // The minimum of 400 is above the 300 of the two thalis.
        placeAndSee(open("355"), R.id.payInfoCashLayout, "Minimum order value is 400");
        assertEquals(before, store.orders.size());
    }
    /**
     * With the shop's Juspay switch on, an unpaid card order offers a retry, keeps polling while
     * the payment is pending, and is placed once the store shows the payment as successful.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void juspayCardOrderOffersARepayPollsWhilePendingAndIsPlacedOncePaid() throws Exception {
        Map<String, Object> vendor = (Map<String, Object>) store.vendors.get("40818");
        // put returns the previous value so the finally block can restore it even when an
        // assertion fails.
        Object was = vendor.put("is_enable_juspay", 1);
        try {
            PaymentInfoActivity activity = open("355");
            // Waits until retryCount is 1 and hyperServices is set before choosing online payment.
            Device.runUntil(() -> activity.retryCount == 1 && activity.hyperServices != null);
            activity.findViewById(R.id.payInfOnlineLayout).performClick();
            int before = store.orders.size();
            activity.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
            // The order goes in first, then the SDK stand-in's payment page is left unpaid.
            Device.runUntil(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                // The failure dialog is recognised by its closeDialog view, and it must come after
                // the order was stored.
                return store.orders.size() > before && d != null && d.isShowing() && d.findViewById(R.id.closeDialog) != null;
            });
            Map<String, Object> order = lastOrderOfUser1();
            assertEquals("PaymentPending", order.get("order_status"));
            assertEquals(order.get("order_id"), activity.orderNumber);
            Dialog failed = ShadowDialog.getLatestDialog();
            Button retry = failed.findViewById(R.id.commonEditDialogSubmitBtn);
            assertEquals(activity.getString(R.string.try_again_label), retry.getText().toString());

            // Trying again opens a new payment session for the same order, which is left unpaid too.
            retry.performClick();
            Device.runUntil(() -> ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog().isShowing());
            // The retry reuses the existing order: still only one more order than before.
            assertEquals(before + 1, store.orders.size());
            assertEquals("PaymentPending", order.get("order_status"));

            // The gateway reports the payment under way (the test's own call): while it is pending
            // the screen keeps its progress up and polls; once captured, the order status loads.
            ShadowDialog.getLatestDialog().dismiss();
            // The static callback is invoked with an empty JSON object, as the payment SDK would
            // report back.
            PaymentInfoActivity.onPaymentSuccess2(activity, "{}");
            // At least two attempts show the screen polled again while the payment was still
            // pending.
            Device.runUntil(() -> activity.retryAttempts >= 2);
            assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.payInfoProcessProgress).getVisibility());
            assertEquals("PaymentPending", order.get("order_status"));
            // With the payment marked successful in the store, the next poll leads to the placed
            // dialog.
            order.put("payment_status", "Success");
            Device.runUntil(this::placedDialogShown);
            assertEquals("Placed", order.get("order_status"));
        } finally {
            vendor.put("is_enable_juspay", was);
        }
    }
    /** The date picker the cart's recurring dialog opens, set to the day and confirmed. */
    private static void pickDate(android.widget.TextView field, java.time.LocalDate day) {
        field.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the start: a Veg Thali in the cart, the cart's recurring dialog for a week from the day, then checkout. */
    private PaymentInfoActivity recurringCheckout(java.time.LocalDate from) throws Exception {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("IS_CUSTOMER_WALLET_OPTION_ENABLE", 1).commit();
        // Spice Route takes recurring lunch orders between 11:00 and 12:00.
        Map<String, Object> shop = store.restaurant("21");
        shop.put("is_recurring_order_enable", "1");
        shop.put("recurr_am_frm_time", "11:00:00");
        shop.put("recurr_am_to_time", "12:00:00");
        com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage cart =
                RestaurantMenuCartTest.addFirstItemAndOpenCart(new app.restaurant.menu.model.RestaurantMenuItem[1]);
        android.view.View recurring = cart.findViewById(R.id.cartRecurringOrderLayout);
        Device.runUntil(() -> recurring.getVisibility() == android.view.View.VISIBLE);
        recurring.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pickDate(dialog.findViewById(R.id.recurringOrderDiaFromDate), from);
        pickDate(dialog.findViewById(R.id.recurringOrderDiaToDate), from.plusDays(6));
        androidx.recyclerview.widget.RecyclerView days = dialog.findViewById(R.id.recurringOrderDiaDayOfWeekList);
        // Taps the day toggle in each of the seven weekday rows.
        for (int d = 0; d < 7; d++) {
            AppSession.row(days, d).findViewById(R.id.recurringOrderDiaItemDays).performClick();
        }
        android.widget.Spinner am = dialog.findViewById(R.id.recurringOrderDiaTimeSpinnerAM);
        // The third quarter-hour offered (the "Set Time" prompt comes first).
        assertEquals("11:30 AM - 11:45 AM", am.getAdapter().getItem(3));
        // The listener is called directly with position 3, as choosing that slot in the spinner
        // would.
        am.getOnItemSelectedListener().onItemSelected(am, am.getAdapter().getView(3, null, am), 3, 3);
        ((android.widget.EditText) dialog.findViewById(R.id.recurringOrderDiaNameyourOrder)).setText("Office lunch");
        dialog.findViewById(R.id.recurringOrderDiaUpdateBtn).performClick();
        // Seven days in the range with every weekday ticked give seven orders.
        assertTrue(((TextView) cart.findViewById(R.id.cartRecurringOrderDescription)).getText().toString()
                .contains("7 Recurring orders added."));

        // Seven orders of thali 150 + GST 7.50 (no packing or delivery fee on recurring orders here).
        PaymentInfoActivity activity = RestaurantMenuCartTest.checkOut(cart, "1102.5");
        // The payment options appear once the user's wallet and limits have come back.
        Device.runUntil(() -> activity.walletBalance > 0);
        // Moves the clock past the place-order button's one-second guard.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Recurring orders are not paid in cash.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.payInfoCashLayout).getVisibility());
        return activity;
    }

    @Test
    public void recurringOrderIsSetUpAndPaidFromTheWallet() throws Exception {
        // The wallet was topped up for the week's lunches.
        store.walletEntry("1", 1000, "Credit", "Success", "");
        double balance = store.walletBalance("1");
        int before = store.recurring.size();
        // The plan starts seven days from today, so every chosen date is in the future.
        java.time.LocalDate from = java.time.LocalDate.now().plusDays(7);
        PaymentInfoActivity activity = recurringCheckout(from);
        activity.findViewById(R.id.payInfoWalletLayout).performClick();
        activity.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog shows the start date in day/month/year form.
        String fromText = from.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertTrue(((TextView) confirm.findViewById(R.id.commonEditDialogMessageText)).getText().toString()
                .contains("from " + fromText));
        confirm.findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        Device.runUntil(() -> store.recurring.size() > before && placedDialogShown());

        Map<String, Object> plan = store.recurring.get(store.recurring.size() - 1);
        assertEquals("Wallet", plan.get("payment_mode"));
        assertEquals("Office lunch", plan.get("recurr_name"));
        // The 11:30 AM - 11:45 AM slot is stored as am_time 11:30.
        assertEquals("11:30", plan.get("am_time"));
        assertEquals(7, ((List<?>) plan.get("days")).size());
        // The plan is paid from the wallet: its seven orders, the total the pay screen asked.
        assertEquals(1102.5, Store.toDouble(plan.get("total_amt")), 0.001);
        assertEquals(balance - 1102.5, store.walletBalance("1"), 0.001);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogMessageText)).getText().toString()
                .contains("Orders will be placed one day before the scheduled time"));
    }

    /**
     * A recurring plan paid by card is stored as Pending and the checkout is started; it is placed
     * only once its stored payment_status is Success.
     */
    @Test
    public void recurringOrderPaidByCardOpensTheCheckoutAndIsPlacedOnceTheGatewayHasBeenPaid() throws Exception {
        int before = store.recurring.size();
        PaymentInfoActivity activity = recurringCheckout(java.time.LocalDate.now().plusDays(7));
        activity.findViewById(R.id.payInfOnlineLayout).performClick();
        activity.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        // Both the new plan in the store and the order number returned to the screen are awaited
        // before the checkout is checked.
        Device.runUntil(() -> store.recurring.size() > before && !activity.orderNumber.isEmpty());
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The new plan sits at index before, the list's old size.
        Map<String, Object> plan = store.recurring.get(before);
        assertEquals("Pending", plan.get("payment_status"));

        // The checkout reports back before the gateway has the money: the repay dialog.
        activity.onPaymentSuccess("pay_unconfirmed");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Device.runUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.closeDialog) != null);
        // The gateway captured the payment (the test's own call): the plan is placed.
        ShadowDialog.getLatestDialog().dismiss();
        // plan is the store's own map, so the next status check reads Success and places the plan.
        plan.put("payment_status", "Success");
        activity.onPaymentSuccess("pay_captured");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Device.runUntil(this::placedDialogShown);
    }
}
