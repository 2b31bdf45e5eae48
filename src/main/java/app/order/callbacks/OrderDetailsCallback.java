package app.order.callbacks;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.imagepicker.AppUtils;
import app.order.model.OrdersResponse;

import o.c0;
import o.d_2;
import o.f_2;

/**
 * Loads the order for the status screen. Cancelled orders go to the details screen instead, and
 * failures close this one.
 */
public final class OrderDetailsCallback implements f_2<OrdersResponse> {
    public final OrderStatus_Activity activity;

    public OrderDetailsCallback(OrderStatus_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(d_2<OrdersResponse> call, c0<OrdersResponse> response) {
        AppUtils.Companion.hideLoader();
        if (response.d()
                && response.b.code == 200) {
            // An empty result leaves the screen open as it is, whereas a failed call finishes it.
            if (response.b.result.isEmpty()) {
                return;
            }

            activity.orderDetails = response.b.result.get(0);

            // Putting the constant first keeps a null orderStatus on the live-status path.
            if (!"Cancelled".equals(activity.orderDetails.orderStatus)) {
                activity.initOrderViews();
                activity.showOrderDetails(activity.orderDetails, true);
            } else {
                // The order is passed as JSON under "OrderData". This activity then finishes, so
                // back does not return to it.
                String orderDetails = new Gson().toJson(activity.orderDetails);
                Intent intent = new Intent(activity.getApplicationContext(), ViewOrderDetails.class);
                intent.putExtra("OrderData", orderDetails);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public void c(d_2<OrdersResponse> call, Throwable throwable) {
        throwable.printStackTrace();
        AppUtils.Companion.hideLoader();
        activity.finish();
    }
}
