/*
 * Handles the server's check of a payment made from the order status screen. A result of
 * "authorized" or "CHARGED" reloads saved preferences and shows the success dialog. Any other
 * result shows the server's message, and an HTTP error or network failure shows a generic error
 * text. The loader is hidden in every path.
 */
package app.order.callbacks;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.PaymentStatusResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class PaymentStatusCallback implements Callback<PaymentStatusResponse> {
    public final OrderStatus_Activity activity;

    public PaymentStatusCallback(OrderStatus_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PaymentStatusResponse> call, Response<PaymentStatusResponse> response) {
        AppUtils.INSTANCE.hideLoader();
        String message;
        if (response.code() == 200) {
            PaymentStatusResponse statusData = response.body();
            // The null test on statusCode comes first, so equals is never called on null. The
            // result is read only when the status code equals 200.
            if (statusData.statusCode != null
                    && statusData.statusCode.equals(200)) {
                PaymentStatusResponse.Result result = statusData.result;
                // Both accepted values are matched case-sensitively. A lower-case "charged", for
                // example, falls through to the message toast.
                if (result.razorpayStatusMessage.equals("authorized")) {
                    activity.loadPreferences();
                    activity.showPaymentSuccessDialog();
                    return;
                } else if (result.razorpayStatusMessage.equals("CHARGED")) {
                    activity.loadPreferences();
                    activity.showPaymentSuccessDialog();
                    return;
                } else
                    message = statusData.message;
            } else
                message = statusData.message;
        } else
            message = activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);

        ToastHelper.ToastUtil.showToast(activity, message);
    }

    @Override
    public void onFailure(Call<PaymentStatusResponse> call, Throwable throwable) {
        String message = activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        ToastHelper.ToastUtil.showToast(activity, message);
        AppUtils.INSTANCE.hideLoader();
    }
}
