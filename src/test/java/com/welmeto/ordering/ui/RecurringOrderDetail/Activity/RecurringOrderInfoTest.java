/*
 * Saves a recurring lunch plan through the REST API, reads the saved plan back, then walks the UI
 * from the home screen to that plan's info screen. It checks that the title ends with the plan's
 * id and that the schedule and bill sections show the saved dates, days, time and amounts. The API
 * calls run synchronously with execute() before the UI starts, so the recurring list already holds
 * the plan when the test reaches it.
 */
package com.welmeto.ordering.ui.RecurringOrderDetail.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.Device;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.orders.history.OrderHistoryFragmentTest;
import app.recurring.fragment.RecurringOrderHistoryFragment;
import app.ui.ids.ViewIds;

import app.api.RestApiService;
import app.network.auth.RetrofitProvider;
import app.order.recurring.RecurringOrderResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A saved recurring order, reached from the start through the Orders tab's recurring history. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RecurringOrderInfoTest {
    @Test
    public void showsTheScheduleAndTheBillOfTheSavedPlan() throws Exception {
        // The session is signed in before the API client is built and before the home screen
        // opens, so every call and screen below runs as this user.
        AppSession.signIn("9000000001", "secret1");
        Context context = RuntimeEnvironment.getApplication();
        RestApiService api = RetrofitProvider.instance.getRetrofit(context).create(RestApiService.class);
        // The plan the payment screen saves for weekday lunches paid from the wallet.
        String details = "[{\"recurring_details\":{\"title_name\":\"Office lunch\",\"from_dt\":\"2030-01-07\",\"to_dt\":\"2030-01-11\","
                + "\"days\":\"Mon,Tue\",\"am\":\"11:30\",\"pm\":\"\",\"parcel_fee\":\"10\",\"delivery_fee\":\"20\",\"payment_mode\":\"Wallet\"},"
                + "\"item_details\":[{\"item_id\":\"2001\",\"item_name\":\"Veg Thali\",\"price\":\"150.0\",\"quantity\":\"1\"}],"
                + "\"total_amt\":\"180\",\"total_gst_amt\":\"7.50\",\"total_delivery_fee\":\"20.00\",\"total_parcel_fee\":\"10\"}]";
        // The response is not checked here. A failed save surfaces at the next line, where an
        // empty results list makes get(0) throw.
        api.saveRecurringOrderSettings(details, "21", "", "Wallet", "2", "10", "ANDROID", "1", "1", "150", "100", "7.50", "",
                "Delivery", "150", "2", "0").execute();
        // Takes the first listed plan; its recId is what the info screen's title must end with.
        RecurringOrderResponse.RecurringOrderDetail plan = api.getRecurringSettings("0", "10").execute().body().results.get(0);

        // From the start: Orders tab → the recurring tab → the plan → its orders → its details.
        HomeActivity home = AppSession.openHome();
        OrderHistoryFragmentTest.ordersTab(home, null);
        TabLayout tabs = home.findViewById(ViewIds.orderTabLayout);
        // Index 2 is the recurring tab; selecting it is what adds the recurring history fragment.
        tabs.getTabAt(2).select();
        // A one-element array lets the polling lambda store the fragment it finds.
        RecurringOrderHistoryFragment[] recurring = new RecurringOrderHistoryFragment[1];
        // The fragment list is rescanned on every poll because the fragment may be added after the
        // tab switch. The wait also needs a loaded list so that row 0 exists.
        Device.runUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof RecurringOrderHistoryFragment) {
                    recurring[0] = (RecurringOrderHistoryFragment) f;
                }
            }
            return recurring[0] != null && !recurring[0].recurringOrders.isEmpty();
        });
        // Row 0 is the only plan saved by this test; its more-info control opens the plan's
        // orders.
        AppSession.row(recurring[0].getRootView().findViewById(ViewIds.recurringOrderListRecylerView), 0).findViewById(ViewIds.recurringOrderMoreInfo).performClick();
        RecurringOrderListHistory orders = AppSession.next(home, RecurringOrderListHistory.class);
        orders.findViewById(ViewIds.textViewTrack).performClick();
        RecurringOrderInfo activity = AppSession.next(orders, RecurringOrderInfo.class);

        // The title shows the id at its end, so only the suffix is compared.
        assertTrue(((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString().endsWith(String.valueOf(plan.recId)));
        assertEquals("Spice Route", ((TextView) activity.findViewById(R.id.recurrInfoShopName)).getText().toString());
        StringBuilder schedule = new StringBuilder();
        // Collects every text under the schedule section into one string; contains() checks then
        // do not depend on the layout order, and each failure message prints the whole text.
        AppSession.texts(activity.findViewById(R.id.recurrInfoRecurrDetails), schedule);
        assertTrue(schedule.toString(), schedule.toString().contains("2030-01-07"));
        // The plan was saved as "Mon,Tue" but is shown with a space after the comma.
        assertTrue(schedule.toString(), schedule.toString().contains("Mon, Tue"));
        // The "am" value "11:30" is shown with an AM suffix.
        assertTrue(schedule.toString(), schedule.toString().contains("11:30 AM"));
        StringBuilder bill = new StringBuilder();
        AppSession.texts(activity.findViewById(R.id.recurrBillDetailsLayout), bill);
        assertTrue(bill.toString(), bill.toString().contains("7.50"));
        // The newline shows that each amount's text comes directly before its label in the
        // collected text.
        assertTrue(bill.toString(), bill.toString().contains("₹180\nTotal Paid"));
        // Two orders of one 150 thali; each order's 100 (less GST) leaves 80 of its 150 + 10 parcel + 20 delivery as discount.
        assertTrue(bill.toString(), bill.toString().contains("₹300.00\nSub total") && bill.toString().contains("₹160.00\nDiscount"));
    }
}
