/*
 * Drives the Orders tab end to end against the local backend. A test adds order maps to the
 * backend's store, opens home through AppSession, switches to the tab and waits until the
 * fragment's orders list holds the wanted id. The helpers order, ordersTab, openStatus and
 * placeFromItsDetails are reachable from other tests, which use them to get to an order's row, its
 * status page or its details the same way. Each order map is the very object held in store.orders,
 * so changing a field after adding it changes the order that the app's next load reads.
 */
package app.orders.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuCartTest;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;
import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.backend.Store;
import app.item.search.ShopListFragment;
import app.restaurant.menu.model.RestaurantMenuItem;
import app.ui.ids.ViewIds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** From the start, the Orders tab lists the user's orders by day, a row opens its status, and an unpaid order offers its retry there and on its status page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderHistoryFragmentTest {
    /**
     * Searches depth first through every fragment manager under home, since the tab's list may sit
     * inside another fragment. It only descends into added fragments, because
     * getChildFragmentManager throws for a fragment that is not attached. It returns null until
     * the tab has been shown.
     */
    static OrderHistoryFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof OrderHistoryFragment) {
                return (OrderHistoryFragment) f;
            }
            if (f.isAdded()) {
                OrderHistoryFragment inner = find(f.getChildFragmentManager());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** An order of the signed-in user 1 as the stand-in keeps a placed one. */
    public static Map<String, Object> order(Store store, String status, String paymentMethod) {
        Map<String, Object> o = new LinkedHashMap<>();
        // store.newId gives each order its own id, which the list and status checks later match
        // against.
        o.put("order_id", store.newId());
        o.put("user_id", "1");
        o.put("user_name", "Asha");
        o.put("restaurant_id", "21");
        o.put("restaurant_name", "Spice Route");
        o.put("restaurant_address", "1 MG Road, Bengaluru");
        o.put("restaurant_latitude", "12.9716");
        o.put("restaurant_longitude", "77.5946");
        o.put("order_status", status);
        o.put("payment_method", paymentMethod);
        o.put("total_amount", "345.00");
        o.put("driver_tip", "0");
        o.put("delivery_pickup_types", "Delivery");
        o.put("delivery_address", "12 Church Street, Bengaluru");
        // Store.now stamps the order with the present moment, so it falls under Today unless a
        // test overwrites order_date.
        o.put("order_date", Store.now());
        o.put("restaurant_item_details", new ArrayList<>());
        o.put("preCheckOnlineStatus", new ArrayList<>());
        // The map itself goes into the store, so a put made after this line changes the order the
        // app will load.
        store.orders.add(o);
        return o;
    }

    /** Splash → home → Orders tab; returns the delivery-orders list once it holds the order (if one is named). */
    public static OrderHistoryFragment ordersTab(HomeActivity home, Object orderId) throws Exception {
        // The dashboard has shown its shops, as the user sees it before tapping the tab.
        Device.runUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.homeFragment).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShopListFragment));
        // One more second of looper time lets whatever the dashboard posted after showing its
        // shops run before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.linearTabOrders).performClick();
        // A one-element array lets the lambda below hand back the fragment it found, since a
        // lambda cannot assign a local variable.
        OrderHistoryFragment[] list = new OrderHistoryFragment[1];
        Device.runUntil(() -> {
            list[0] = find(home.getSupportFragmentManager());
            // The wait goes on while the fragment is missing or its orders is still null.
            if (list[0] == null || list[0].orders == null) {
                return false;
            }
            if (orderId == null) {
                return true;
            }
            for (app.order.model.OrderDetails row : list[0].orders) {
                // Null entries are skipped. orderId is a String, so the map's id is turned into
                // one with String.valueOf before the comparison.
                if (row != null && String.valueOf(orderId).equals(row.orderId)) {
                    return true;
                }
            }
            return false;
        });
        // Holds the fragment whose list passed the check; runUntil fails the test otherwise, so
        // this is never null.
        return list[0];
    }

    /** The app's way to an order's status screen: the Orders tab, then the order's row. */
    public static OrderStatus_Activity openStatus(Map<String, Object> order) throws Exception {
        HomeActivity home = AppSession.openHome();
        OrderHistoryFragment history = ordersTab(home, order.get("order_id"));
        int position = 0;
        // The scan counts null entries too, so position is the adapter position of the order's
        // row. ordersTab waited until the order was in the list, so the scan stops inside it.
        while (history.orders.get(position) == null || !order.get("order_id").equals(history.orders.get(position).orderId)) {
            position++;
        }
        RecyclerView list = history.getView().findViewById(R.id.list).findViewById(R.id.recyclerViewList);
        // The row is clicked the way the user taps it, and AppSession.next then gives back the
        // started status activity.
        AppSession.row(list, position).performClick();
        OrderStatus_Activity status = AppSession.next(home, OrderStatus_Activity.class);
        // currentOrder is set once the status page has loaded the order.
        Device.runUntil(() -> status.currentOrder != null);
        return status;
    }

    @Test
    public void ordersTabListsThePlacedOrderAndOpensItsStatus() throws Exception {
        Store store = AppSession.signIn("9000000001", "secret1").store;
        // Newest first puts this just-placed cash order at row 0.
        Map<String, Object> placed = order(store, "Placed", "Cash On Delivery");
        HomeActivity home = AppSession.openHome();
        OrderHistoryFragment history = ordersTab(home, placed.get("order_id"));
        RecyclerView list = history.getView().findViewById(R.id.list).findViewById(R.id.recyclerViewList);
        View row = AppSession.row(list, 0);
        // The id field only has to contain the order id, so other text may surround the number.
        assertTrue(((TextView) row.findViewById(ViewIds.garnoDexId)).getText().toString().contains(placed.get("order_id").toString()));
        assertEquals("Spice Route", ((TextView) row.findViewById(ViewIds.garnoDexPickup)).getText().toString());

        row.performClick();
        OrderStatus_Activity status = AppSession.next(home, OrderStatus_Activity.class);
        Device.runUntil(() -> status.currentOrder != null);
        assertEquals(placed.get("order_id"), status.currentOrder.orderId);
    }

    @Test
    public void historyListsDaysNewestFirstWithTheDateOnEachDaysFirstOrder() throws Exception {
        Store store = AppSession.signIn("9000000001", "secret1").store;
        Map<String, Object> older = order(store, "PaymentFailure", "Online");
        older.put("order_date", "2023-01-02 09:00:00");
        older.put("is_failed_order_show", "Yes");
        Map<String, Object> hidden = order(store, "PaymentFailure", "Online");
        hidden.put("order_date", "2024-03-05 12:00:00");
        hidden.put("is_failed_order_show", "No");
        Map<String, Object> old = order(store, "Delivered", "Cash On Delivery");
        old.put("order_date", "2024-03-05 13:00:00");
        Map<String, Object> first = order(store, "Placed", "Cash On Delivery");
        Map<String, Object> second = order(store, "Placed", "Cash On Delivery");
        OrderHistoryFragment history = ordersTab(AppSession.openHome(), second.get("order_id"));
        // Each row shows its day above it, or no day line.
        RecyclerView list = history.getView().findViewById(R.id.list).findViewById(R.id.recyclerViewList);
        StringBuilder shown = new StringBuilder();
        // Only non-null entries are rows with a day line. A hidden day line is written as an empty
        // string.
        for (int i = 0; i < history.orders.size(); i++) {
            if (history.orders.get(i) != null) {
                TextView day = AppSession.row(list, i).findViewById(R.id.orderHistoryDay);
                shown.append(history.orders.get(i).orderId).append(' ').append(day.getVisibility() == View.VISIBLE ? day.getText() : "").append('\n');
            }
        }
        // With days written as dd-MM-yyyy: second shows Today, and first, on the same day, shows
        // no day line. old shows 05-03-2024 and older shows 02-01-2023. hidden, a failed payment
        // marked is_failed_order_show No, is not listed at all, while older, marked Yes, is.
        assertEquals(second.get("order_id") + " Today\n" + first.get("order_id") + " \n" + old.get("order_id") + " 05-03-2024\n"
                + older.get("order_id") + " 02-01-2023\n", shown.toString());
    }

    @Test
    public void unpaidCardOrderOffersToPayThenToPlaceOrCancelOnceTheGatewayHoldsThePayment() throws Exception {
        Store store = AppSession.signIn("9000000001", "secret1").store;
        // From the start: a Veg Thali through the cart to checkout, paid by card; the checkout is left unpaid.
        PaymentInfoActivity pay = RestaurantMenuCartTest.checkOut(RestaurantMenuCartTest.addFirstItemAndOpenCart(new RestaurantMenuItem[1]), "187.5");
        // Waits for the online payment option to show, then lets two more seconds run so the
        // screen has settled before the taps.
        Device.runUntil(() -> pay.findViewById(R.id.payInfOnlineLayout).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pay.findViewById(R.id.payInfOnlineLayout).performClick();
        pay.findViewById(R.id.payInfoPlaceOrderBtn).performClick();
        // orderNumber fills in once the backend has created the order, which is then looked up in
        // the store by order_id.
        Device.runUntil(() -> !pay.orderNumber.isEmpty());
        Map<String, Object> order = Store.find(store.orders, "order_id", pay.orderNumber);

        HomeActivity home = AppSession.openHome();
        RecyclerView list = ordersTab(home, order.get("order_id")).getView().findViewById(R.id.list).findViewById(R.id.recyclerViewList);
        View row = AppSession.row(list, 0);
        // The unpaid online order reads Payment pending and hides rideEnableTwo. Its retry control
        // starts the gateway's checkout activity.
        assertEquals("Payment pending", ((TextView) row.findViewById(ViewIds.garnoDexStatus)).getText().toString());
        assertEquals(View.GONE, row.findViewById(ViewIds.rideEnableTwo).getVisibility());
        row.findViewById(ViewIds.rideCheckPaymentStatus).performClick();
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Its status page offers the same retry: the order can be paid again from its status.
        OrderStatus_Activity status = openStatus(order);
        assertEquals(View.VISIBLE, status.findViewById(R.id.checkpaymentstatus).getVisibility());
        status.findViewById(R.id.checkpaymentstatus).performClick();
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(status).getNextStartedActivity().getComponent().getClassName());

        // The gateway authorises the payment (the test's own call): the order can be placed or cancelled.
        order.put("payment_status", "Authorized");
        // Home is opened again so the tab reloads and sees the changed payment_status.
        home = AppSession.openHome();
        row = AppSession.row(ordersTab(home, order.get("order_id")).getView().findViewById(R.id.list).findViewById(R.id.recyclerViewList), 0);
        assertEquals(View.GONE, row.findViewById(ViewIds.rideCheckPaymentStatus).getVisibility());
        // With the payment held, the retry control is hidden and the two buttons read Cancel Order
        // and Place Order.
        assertEquals("Cancel Order", ((TextView) row.findViewById(ViewIds.rideButtonTwo)).getText().toString());
        TextView place = row.findViewById(ViewIds.rideButtonOne);
        assertEquals("Place Order", place.getText().toString());
        placeFromItsDetails(home, place, order);
        // Placing the order turns the held payment into Success in the stored order.
        assertEquals("Success", order.get("payment_status"));
    }

    @Test
    public void heldPaymentOrderForTomorrowEveningIsPlacedFromItsDetailsAtItsEveningTime() throws Exception {
        Store store = AppSession.signIn("9000000001", "secret1").store;
        // Daily Basket is open 07:00-22:00: open at 18:30, closed at its morning twin 06:30.
        Map<String, Object> order = order(store, "PaymentPending", "Online");
        order.put("order_type", "food");
        order.put("payment_status", "Authorized");
        // Restaurant 22 replaces the default 21, so the order is bound by that restaurant's hours.
        order.put("restaurant_id", "22");
        java.util.Calendar tomorrow = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        tomorrow.add(java.util.Calendar.DATE, 1);
        // The date is tomorrow's in the Asia/Kolkata zone, written as yyyy-MM-dd followed by
        // 18:30:00, so placing the order depends on the evening slot.
        order.put("future_delivery_date", String.format("%1$tY-%1$tm-%1$td 18:30:00", tomorrow));
        HomeActivity home = AppSession.openHome();
        View row = AppSession.row(ordersTab(home, order.get("order_id")).getView().findViewById(R.id.list).findViewById(R.id.recyclerViewList), 0);
        // Passes only if the app places the order, since placeFromItsDetails waits for the status
        // Placed.
        placeFromItsDetails(home, row.findViewById(ViewIds.rideButtonOne), order);
    }

    /** The row's Place Order opens the order's details, where the order is placed. */
    static void placeFromItsDetails(HomeActivity home, View place, Map<String, Object> order) throws Exception {
        // Each getNextStartedActivity call removes the intent it returns, so the empty loop drains
        // the queue. The next intent seen is then the one the click opens.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home opened before
        }
        place.performClick();
        // peek waits for the intent without taking it, leaving it for AppSession.next.
        Device.runUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        ViewOrderDetails details = AppSession.next(home, ViewOrderDetails.class);
        details.findViewById(ViewIds.orderDetailPlaceOrderBtn).performClick();
        // The details screen asks for confirmation in a dialog, and its submit button sends the
        // order.
        ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        // Done when the store's copy of the order reads Placed.
        Device.runUntil(() -> "Placed".equals(order.get("order_status")));
    }
}
