/*
 * Loads one order for the order status screen and picks where to show it. A successful reply
 * stores the first result as the screen's payment details. A cancelled order goes as JSON to the
 * order details screen and this screen closes, while any other order is shown in place. Errors and
 * failures close the screen.
 */
package app.order.callbacks;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.imagepicker.AppUtils;
import app.order.model.OrdersResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class OrderDetailsCallback implements Callback<OrdersResponse> {
    public final OrderStatus_Activity activity;

    public OrderDetailsCallback(OrderStatus_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<OrdersResponse> call, Response<OrdersResponse> response) {
        AppUtils.INSTANCE.hideLoader();
        if (response.isSuccessful()
                && response.body().code == 200) {
            // An empty result list returns without showing anything or closing the screen, with
            // the loader already hidden.
            if (response.body().result.isEmpty()) {
                return;
            }

            activity.setPaymentDetails(response.body().result.get(0));

            // The comparison is exact and case-sensitive, so only the status "Cancelled" leaves
            // this screen.
            if (!"Cancelled".equals(activity.getPaymentDetails().orderStatus)) {
                activity.showOrderDetails();
            } else {
                String orderDetails = new Gson().toJson(activity.getPaymentDetails());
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
    public void onFailure(Call<OrdersResponse> call, Throwable throwable) {
        throwable.printStackTrace();
        AppUtils.INSTANCE.hideLoader();
        activity.finish();
    }
}
