/*
 * Retrofit callback for the payment order-id request made from GarnoDexPaymentPage. The progress
 * dialog is dismissed first. HTTP 200 with a body statusCode of 200 passes the returned orderId,
 * as a string, to placeBookingOrder and stops. Every other outcome shows a toast and calls
 * setProcessing(false).
 */
package app.ride.callbacks;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexPaymentPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;

import app.payment.model.OrderIdResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RidePaymentCallback implements Callback<OrderIdResponse> {
    public final GarnoDexPaymentPage page;

    public RidePaymentCallback(GarnoDexPaymentPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<OrderIdResponse> call, Response<OrderIdResponse> response) {
        String message;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.dismissProgressDialog();
        if (response.code() == 200) {
            Integer statusCode = response.body().statusCode;
            if (statusCode != null && statusCode.intValue() == 200) {
                // String.valueOf turns a null orderId into the text "null". This path leaves the
                // processing flag as it is for placeBookingOrder, and the return skips the toast
                // and reset below.
                this.page.placeBookingOrder(String.valueOf(response.body().orderId));
                return;
            }
            // With HTTP 200 but another statusCode, the server's message is shown. A null message
            // falls back to the generic error text.
            message = response.body().message;
            if (message == null) {
                message = this.page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            }
            Intrinsics.checkNotNull(message);
        } else {
            // For a non-200 HTTP code the body is not read and the generic text is used.
            message = this.page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            Intrinsics.checkNotNullExpressionValue(message, "getResources()\n         \u2026nt_wrong_Try_again_later)");
        }
        ToastHelper.ToastUtil.showToast(this.page, message);
        // Reached on every failure path of onResponse, so the page's processing flag is cleared
        // whenever no order is placed.
        this.page.setProcessing(false);
    }

    @Override
    public void onFailure(Call<OrderIdResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        ToastHelper.ToastUtil.showToast(this.page, this.page.getResources().getString(R.string.Something_went_wrong_Try_again_later));
        AppUtils.INSTANCE.dismissProgressDialog();
        // Gives a failed call the same cleanup as a failed response: toast, dialog dismissed and
        // processing cleared.
        this.page.setProcessing(false);
    }
}
