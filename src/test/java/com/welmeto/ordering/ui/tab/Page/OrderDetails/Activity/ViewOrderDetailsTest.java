/*
 * Robolectric tests that drive the order details screen and its delivery-slot picker. The three
 * screen tests share one path: sign in, seed an order map in the backend store, open its status
 * screen, click through to details, and wait with Device.runUntil before asserting. The seeded map
 * is checked again afterwards, so it serves as both test input and observed result. The last test
 * builds the picker alone in a bare activity to check that it closes itself on empty input.
 */
package com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity;

import static app.orders.history.OrderHistoryFragmentTest.openStatus;
import static app.orders.history.OrderHistoryFragmentTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.backend.Store;
import app.ordering.timeslot.TimeSlotDialog;
import app.ordering.timeslot.TimeSlotFragment;
import app.ui.ids.ViewIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** From the start: Orders tab → the order → its status → the order's details. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ViewOrderDetailsTest {
    @Test
    public void detailsShowTheItemsNumberAndPayment() throws Exception {
        Store store = AppSession.signIn("9000000001", "secret1").store;
        Map<String, Object> order = order(store, "Placed", "Cash On Delivery");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("restaurant_menu_item_name", "Veg Thali");
        item.put("quantity", "2");
        item.put("price", "150.00");
        item.put("amount", "300.00");
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item);
        // The single line item must agree with the bill below: 2 × 150.00 = 300.00, which is the
        // sub_total.
        order.put("restaurant_item_details", items);
        // The bill: two thalis, a coupon of 10, GST of 5% on the 290 left, delivery 20, packing 10.
        order.put("sub_total", "300.00");
        order.put("coupon_discount", "10");
        order.put("gst_total_amount", "14.5");
        order.put("delivery_fee", "20.00");
        order.put("parcel_charges", "10");
        // The total adds up as 290 + 14.5 + 20 + 10 = 334.50, so the screen's figure can be
        // checked against the seeded value.
        order.put("total_amount", "334.50");
        OrderStatus_Activity status = openStatus(order);
        // Tapping the top row of the status screen is what starts the details activity, and
        // AppSession.next then returns that activity.
        status.findViewById(ViewIds.relativeLayoutTop).performClick();
        ViewOrderDetails details = AppSession.next(status, ViewOrderDetails.class);
        // Both conditions are required, so no assertion runs before the order info and its items
        // have been loaded.
        Device.runUntil(() -> details.getOrderDetailsInfo() != null && !details.getOrderItems().isEmpty());
        assertEquals("Veg Thali", details.getOrderItems().get(0).name);
        StringBuilder shown = new StringBuilder();
        // Every text under the content root is collected into one string. That string is also
        // passed as the assertion message, so a failure prints everything that was shown.
        AppSession.texts(details.findViewById(android.R.id.content), shown);
        assertTrue(shown.toString(), shown.toString().contains("Veg Thali"));
        assertTrue(shown.toString(), shown.toString().contains("#" + order.get("order_id")));
        assertTrue(shown.toString(), shown.toString().contains("Cash On Delivery"));
        // GST is seeded as "14.5" but is expected as "₹14.50", so the screen is expected to format
        // amounts with the rupee sign and two decimals.
        assertEquals("₹14.50", ((TextView) details.findViewById(ViewIds.textViewGST)).getText().toString());
        assertEquals("₹334.50", ((TextView) details.findViewById(ViewIds.textViewToPay)).getText().toString());
    }

    @Test
    public void aFutureOrderMovesToTheSlotPickedInItsDetails() throws Exception {
        Store store = AppSession.signIn("9000000001", "secret1").store;
        Map<String, Object> order = order(store, "Placed", "Cash On Delivery");
        java.util.Calendar tomorrow = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        tomorrow.add(java.util.Calendar.DATE, 1);
        // All three date fields come from the one Calendar argument, so the seeded delivery is at
        // 18:00 tomorrow.
        order.put("future_delivery_date", String.format("%1$tY-%1$tm-%1$td 18:00:00", tomorrow));
        OrderStatus_Activity status = openStatus(order);
        status.findViewById(ViewIds.relativeLayoutTop).performClick();
        ViewOrderDetails details = AppSession.next(status, ViewOrderDetails.class);
        Device.runUntil(() -> details.getOrderDetailsInfo() != null);
        details.findViewById(ViewIds.orderDetailsLayout).findViewById(R.id.changeBookingDate).performClick();
        String tag = details.getString(R.string.select_date);
        Device.runUntil(() -> details.getSupportFragmentManager().findFragmentByTag(tag) != null);
        app.ordering.timeslot.TimeSlotDialog dialog = (app.ordering.timeslot.TimeSlotDialog) details.getSupportFragmentManager().findFragmentByTag(tag);
        // The same index picks both the date row and the pager page below, so the date list and
        // the pages must line up.
        int day = dialog.scheduleDates.indexOf("Tomorrow");
        AppSession.row(dialog.getView().findViewById(R.id.scheduleDateRecyle), day).performClick();
        app.ordering.timeslot.TimeSlotFragment page = (app.ordering.timeslot.TimeSlotFragment) dialog.pagerAdapter.getItem(day);
        Device.runUntil(() -> page.getAdapter() != null);
        // The second slot: the zone opens at 00:00, plus the 30-minute start gap, plus 15 minutes.
        AppSession.row(page.getRecyclerView(), 1).performClick();
        dialog.getView().findViewById(R.id.linearTimeSlotSet).performClick();
        // After the slot is set, the most recently shown dialog is confirmed through its submit
        // button.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.commonEditDialogSubmitBtn).performClick();
        // Integer.valueOf(1).equals is false while the key is missing, so the wait ends only when
        // the flag is stored as the integer 1.
        Device.runUntil(() -> Integer.valueOf(1).equals(order.get("is_schedule_date_changed")));
        // The expected value is formatted from the same Calendar as the seeded one, so only the
        // time part differs.
        assertEquals(String.format("%1$tY-%1$tm-%1$td 00:45:00", tomorrow), order.get("future_delivery_date"));
    }

    @Test
    public void theSlotPickerOpenInTheDetailsComesBackWhenTheScreenIsRecreated() throws Exception {
        Map<String, Object> order = order(AppSession.signIn("9000000001", "secret1").store, "Placed", "Cash On Delivery");
        // A date in 2099 keeps the order in the future whatever day the test runs.
        order.put("future_delivery_date", "2099-01-01 18:00:00");
        OrderStatus_Activity status = openStatus(order);
        status.findViewById(ViewIds.relativeLayoutTop).performClick();
        // The details activity is built from the intent the status screen started, so the test
        // holds an ActivityController that can recreate it.
        ActivityController<ViewOrderDetails> screen = Robolectric.buildActivity(ViewOrderDetails.class, shadowOf(status).getNextStartedActivity()).setup();
        Device.runUntil(() -> screen.get().getOrderDetailsInfo() != null);
        screen.get().findViewById(ViewIds.orderDetailsLayout).findViewById(R.id.changeBookingDate).performClick();
        String tag = screen.get().getString(R.string.select_date);
        Device.runUntil(() -> screen.get().getSupportFragmentManager().findFragmentByTag(tag) != null);
        TimeSlotDialog before = (TimeSlotDialog) screen.get().getSupportFragmentManager().findFragmentByTag(tag);
        // The first page's slots must be loaded before recreation, otherwise there would be
        // nothing to compare afterwards.
        Device.runUntil(() -> ((TimeSlotFragment) before.pagerAdapter.getItem(0)).getAdapter() != null);
        // After recreate, screen.get() returns the new activity instance, and the dialog is looked
        // up again under the same tag.
        screen.recreate();
        TimeSlotDialog after = (TimeSlotDialog) screen.get().getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(before.zoneStartTime + before.zoneEndTime + before.pageTitle, after.zoneStartTime + after.zoneEndTime + after.pageTitle);
        // The page shown for the first date comes back with that date's slots.
        TimeSlotFragment page = (TimeSlotFragment) after.getChildFragmentManager().getFragments().get(0);
        Device.runUntil(() -> page.getAdapter() != null);
        assertEquals(((TimeSlotFragment) before.pagerAdapter.getItem(0)).getTimeStrings(), page.getTimeStrings());
    }

    @Test
    public void withoutZoneTimesOrStoredSettingsTheSlotPickerClosesInsteadOfCrashing() throws Exception {
        Device.start();
        // A plain FragmentActivity hosts the dialog, so no order, sign-in or details screen is
        // involved.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new TimeSlotDialog(false, "", "", "").show(host.getSupportFragmentManager(), "slots");
        // Idling the main looper runs the pending show transaction along with anything the dialog
        // does as it starts.
        shadowOf(Looper.getMainLooper()).idle();
        // If the dialog had thrown, the test would already have failed. A null lookup here means
        // it removed itself.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("slots"));
    }

}
