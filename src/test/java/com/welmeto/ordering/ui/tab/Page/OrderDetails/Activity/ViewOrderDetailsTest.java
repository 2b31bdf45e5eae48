package com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity;

import static app.orders.history.OrderHistoryFragmentTest.openStatus;
import static app.orders.history.OrderHistoryFragmentTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmeto.ordering.Device;
import com.welmeto.ordering.ui.address.AppSession;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.backend.Store;
import app.ui.ids.ViewIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the start: Orders tab → the order → its status → the order's details. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ViewOrderDetailsTest {
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void detailsShowTheItemsNumberAndPayment() throws Exception {
        Device.start();
        Store store = AppSession.signIn("9000000001", "secret1").store;
        Map<String, Object> order = order(store, "Placed", "Cash On Delivery");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("restaurant_menu_item_name", "Veg Thali");
        item.put("quantity", "2");
        item.put("price", "150.00");
        item.put("amount", "300.00");
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item);
        order.put("restaurant_item_details", items);
        OrderStatus_Activity status = openStatus(order);
        status.findViewById(ViewIds.relativeLayoutTop).performClick();
        ViewOrderDetails details = AppSession.next(status, ViewOrderDetails.class);
        Device.runUntil(() -> details.getOrderDetailsInfo() != null && !details.getOrderItems().isEmpty());
        assertEquals("Veg Thali", details.getOrderItems().get(0).name);
        StringBuilder shown = new StringBuilder();
        texts(details.findViewById(android.R.id.content), shown);
        assertTrue(shown.toString(), shown.toString().contains("Veg Thali"));
        assertTrue(shown.toString(), shown.toString().contains("#" + order.get("order_id")));
        assertTrue(shown.toString(), shown.toString().contains("Cash On Delivery"));
    }

}
