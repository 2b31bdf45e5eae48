package com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.Device;
import com.welmeto.ordering.ui.address.AppSession;

import app.backend.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Following a placed order and cancelling it, as the order history opens the status screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderStatusActivityTest {
    private Store store;
    private Context context;

    @Before
    public void setUp() throws Exception {
        Device.start();
        // The seeded user signs in as the login screen does.
        store = AppSession.signIn("9000000001", "secret1").store;
        context = RuntimeEnvironment.getApplication();
    }

    /** An order of user 1 as the stand-in keeps a placed one. */
    private Map<String, Object> order(String paymentMethod) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("order_id", store.newId());
        o.put("user_id", "1");
        o.put("user_name", "Asha");
        o.put("restaurant_id", "21");
        o.put("restaurant_name", "Spice Route");
        o.put("order_status", "Placed");
        o.put("payment_method", paymentMethod);
        o.put("total_amount", "345.00");
        o.put("delivery_pickup_types", "Delivery");
        o.put("order_date", Store.now());
        o.put("restaurant_item_details", new ArrayList<>());
        o.put("preCheckOnlineStatus", new ArrayList<>());
        store.orders.add(o);
        return o;
    }

    private OrderStatus_Activity open(Map<String, Object> order) throws InterruptedException {
        Intent i = new Intent(context, OrderStatus_Activity.class);
        i.putExtra("OrderData", new Gson().toJson(order));
        OrderStatus_Activity activity = Robolectric.buildActivity(OrderStatus_Activity.class, i).setup().get();
        Device.runUntil(() -> activity.currentOrder != null);
        return activity;
    }

    @Test
    public void placedCashOrderShowsItsStepsAndCanBeCancelled() throws Exception {
        Map<String, Object> order = order("Cash On Delivery");
        OrderStatus_Activity activity = open(order);
        assertEquals(8, activity.orderSteps.size());
        assertTrue(activity.orderSteps.get(0).completed);
        assertTrue(!activity.orderSteps.get(1).completed);
        View cancel = activity.findViewById(R.id.linearCancelOrder);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        cancel.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView reasons = sheet.findViewById(R.id.cancelListRecycle);
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        reasons.layout(0, 0, 1080, 1920);
        reasons.getChildAt(2).findViewById(R.id.cancelitemName).performClick();
        Device.runUntil(activity::isFinishing);

        assertEquals("Cancelled", order.get("order_status"));
        assertEquals(context.getString(R.string.changed_my_mind_cancel), order.get("cancelled_desc"));
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isCancelOrder", false));
    }

    @Test
    public void onlinePaidOrderCannotBeCancelledHere() throws Exception {
        OrderStatus_Activity activity = open(order("Online"));
        assertEquals(View.GONE, activity.findViewById(R.id.linearCancelOrder).getVisibility());
    }
}
