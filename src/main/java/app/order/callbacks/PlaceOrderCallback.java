/*
 * Handles the server reply to placing an order from the order status screen. On HTTP 200 with a
 * body status code of 200, it opens the order details screen with two extras: the activity's order
 * details as JSON under "OrderData" and the reply data under "placeOrderData". Otherwise it shows
 * a generic error toast, and this screen stays open in both cases.
 */
package app.order.callbacks;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.DataResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class PlaceOrderCallback implements Callback<DataResponse> {
    public final OrderStatus_Activity activity;

    public PlaceOrderCallback(OrderStatus_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
        String message;
        AppUtils.INSTANCE.hideLoader();
        // The tests short-circuit in order, so statusCode is checked for null before equals. A
        // body without a status code therefore counts as a failure instead of throwing.
        if (response.code() != 200
                || response.body().statusCode == null
                || (!response.body().statusCode.equals(200))) {
            message = activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            ToastHelper.ToastUtil.showToast(activity, message);
        } else {
            String orderDetails = new Gson().toJson(activity.orderDetails);
            Intent intent = new Intent(activity.getApplicationContext(), ViewOrderDetails.class);
            intent.putExtra("OrderData", orderDetails);
            intent.putExtra("placeOrderData", response.body().data);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFailure(Call<DataResponse> call, Throwable throwable) {
        String message = activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        ToastHelper.ToastUtil.showToast(activity, message);
        AppUtils.INSTANCE.hideLoader();
    }
}
