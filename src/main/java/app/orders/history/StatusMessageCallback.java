/*
 * Handles the reply to a payment status check from the order history screen. A reply counts as
 * paid only when the HTTP code and the body's statusCode are both 200 and razorpayStatusMessage is
 * exactly "authorized" or "CHARGED". In that case the history is reloaded and a success dialog is
 * shown, with no toast. Every other reply ends in a single toast carrying either the server's
 * message or generic error text.
 */
package app.orders.history;

import androidx.fragment.app.FragmentActivity;

import app.payment.model.PaymentStatusResponse;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StatusMessageCallback implements Callback<PaymentStatusResponse> {
    public final OrderHistoryFragment host;
    
    public StatusMessageCallback(OrderHistoryFragment host) { this.host = host; }
    
    @Override
    public void onResponse(Call<PaymentStatusResponse> call, Response<PaymentStatusResponse> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        
        AppUtils.INSTANCE.hideProgress();
        
        // Set by whichever branch below does not return, then shown by the single toast at the
        // end.
        String message = null;
        if (response.code() == 200) {
            Intrinsics.checkNotNull(response.body());
            // A null statusCode counts as not 200 and takes the else branch, which toasts the
            // body's message.
            if (response.body().statusCode != null && response.body().statusCode.intValue() == 200) {
                Intrinsics.checkNotNull(response.body());
                PaymentStatusResponse.Result razorpayResult = response.body().result;
                Intrinsics.checkNotNull(razorpayResult);
                String razorpayStatusMessage = razorpayResult.razorpayStatusMessage;
                Intrinsics.checkNotNull(razorpayStatusMessage);
                // The comparison is case-sensitive: "Authorized" or "charged" do not match and end
                // in the message toast.
                if (razorpayStatusMessage.equals("authorized")) {
                    host.loadOrderHistory();
                    host.showPaymentSuccessDialog();
                    return;
                } else {
                    Intrinsics.checkNotNull(response.body());
                    PaymentStatusResponse.Result razorpayResult2 = response.body().result;
                    Intrinsics.checkNotNull(razorpayResult2);
                    String razorpayStatusMessage2 = razorpayResult2.razorpayStatusMessage;
                    Intrinsics.checkNotNull(razorpayStatusMessage2);
                    if (razorpayStatusMessage2.equals("CHARGED")) {
                        host.loadOrderHistory();
                        host.showPaymentSuccessDialog();
                        return;
                    } else {
                        Intrinsics.checkNotNull(response.body());
                        // For example, statusCode 200 with status "failed" toasts body.message.
                        // checkNotNull throws if that message is null.
                        message = response.body().message;
                        Intrinsics.checkNotNull(message);
                    }
                }
            } else {
                Intrinsics.checkNotNull(response.body());
                message = response.body().message;
                Intrinsics.checkNotNull(message);
            }
        } else {
            // Non-200 HTTP codes use the generic string resource instead of anything from the
            // body.
            message = host.getResources().getString(com.welmeto.ordering.R.string.Something_went_wrong_Try_again_later);
            Intrinsics.checkExpressionValueIsNotNull(message, "getResources()\n         …nt_wrong_Try_again_later)");
        }
        
        FragmentActivity activity = host.getActivity();
        // A detached fragment gets no toast here, whereas onFailure's checkNotNull throws on a
        // null activity.
        if (activity == null) {
            return;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        ToastHelper.ToastUtil.showToast(activity, message);
    }
    
    @Override
    public void onFailure(Call<PaymentStatusResponse> call, Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        
        String errorMessage = host.getResources().getString(com.welmeto.ordering.R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkExpressionValueIsNotNull(errorMessage, "getResources()\n         …nt_wrong_Try_again_later)");
        
        FragmentActivity activity = host.getActivity();
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        ToastHelper.ToastUtil.showToast(activity, errorMessage);
        AppUtils.INSTANCE.hideProgress();
    }
}
