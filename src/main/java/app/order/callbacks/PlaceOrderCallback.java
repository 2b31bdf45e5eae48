package app.order.callbacks;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.GenericResponse;

import o.c0;
import o.d_2;
import o.f_2;

/**
 * Handles the place-order reply. Success opens the order details screen; anything else shows the
 * generic error toast.
 */
public final class PlaceOrderCallback implements f_2<GenericResponse> {
    public final OrderStatus_Activity activity;

    public PlaceOrderCallback(OrderStatus_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(d_2<GenericResponse> call, c0<GenericResponse> response) {
        String message;
        AppUtils.Companion.hideLoader();
        // statusCode is null-checked before equals, so a missing code takes the error branch
        // instead of throwing.
        if (response.b() != 200
                || response.b.statusCode == null
                || (!response.b.statusCode.equals(200))) {
            message = activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            ToastHelper.ToastUtil.showToast(activity, message);
        } else {
            // Passes the current orderDetails as JSON and the reply data under "placeOrderData".
            // Unlike the cancelled-order path, this activity is not finished.
            String orderDetails = new Gson().toJson(activity.orderDetails);
            Intent intent = new Intent(activity.getApplicationContext(), ViewOrderDetails.class);
            intent.putExtra("OrderData", orderDetails);
            intent.putExtra("placeOrderData", response.b.data);
            activity.startActivity(intent);
        }
    }

    @Override
    public void c(d_2<GenericResponse> call, Throwable throwable) {
        String message = activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        ToastHelper.ToastUtil.showToast(activity, message);
        AppUtils.Companion.hideLoader();
    }
}
