package app.order.callbacks;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.RazorpayStatusResponse;

import o.c0;
import o.d_2;
import o.f_2;

/**
 * Checks a payment's status after checkout. A paid status moves the order screen on; every other
 * path ends in the single toast below.
 */
public final class PaymentStatusCallback implements f_2<RazorpayStatusResponse> {
    public final OrderStatus_Activity activity;

    public PaymentStatusCallback(OrderStatus_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(d_2<RazorpayStatusResponse> call, c0<RazorpayStatusResponse> response) {
        AppUtils.Companion.hideLoader();
        String message;
        if (response.b() == 200) {
            RazorpayStatusResponse statusData = response.b;
            // The null check guards the equals call. A code of 200 is required before the result
            // is read.
            if (statusData.statusCode != null
                    && statusData.statusCode.equals(200)) {
                RazorpayStatusResponse.RazorpayResult result = statusData.result;
                // Both "authorized" and "CHARGED" count as paid. Matching is case-sensitive, so
                // any other spelling falls through to the toast.
                if (result.razorpayStatusMessage.equals("authorized")) {
                    OrderStatus_Activity.onPaymentSuccess(activity);
                    // Returning here skips the shared toast below.
                    return;
                } else if (result.razorpayStatusMessage.equals("CHARGED")) {
                    OrderStatus_Activity.onPaymentSuccess(activity);
                    return;
                } else
                    message = statusData.statusMessage;
            } else
                message = statusData.statusMessage;
        } else
            message = activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);

        ToastHelper.ToastUtil.showToast(activity, message);
    }

    @Override
    public void c(d_2<RazorpayStatusResponse> call, Throwable throwable) {
        String message = activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        ToastHelper.ToastUtil.showToast(activity, message);
        AppUtils.Companion.hideLoader();
    }
}
