/*
 * Connects the rider buttons in the order status list to the order status screen. A call request
 * opens that screen's call dialog. A chat request opens the rider chat screen with the order
 * details as JSON under the "OrderData" extra.
 */
package app.order.callbacks;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.RiderChat.Activity.RiderChatActivity;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.order.model.OrderDetails;

public final class RiderChatListener implements app.order.chat.adapter.OrderStatusAdapter.OrderStatusListener {
    public final OrderStatus_Activity activity;

    public RiderChatListener(OrderStatus_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCallRider(OrderDetails details) {
        activity.showCallDriverDialog(details);
    }

    @Override
    public void onChatRider(OrderDetails details) {
        Gson gson = new Gson();
        String orderDetails = gson.toJson(details);
        Intent intent = new Intent(activity.getApplicationContext(), RiderChatActivity.class);
        intent.putExtra("OrderData", orderDetails);
        activity.startActivity(intent);
    }
}
