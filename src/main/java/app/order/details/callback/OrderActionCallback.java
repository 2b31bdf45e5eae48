/*
 * Handles the Retrofit reply to an order-action request from the order-details screen. The
 * progress indicator is hidden on every outcome. Only an HTTP 200 whose body status code is also
 * 200 opens the payment-success dialog. Any other reply, and any transport failure, shows the
 * localized "something went wrong" text as an error toast.
 */
package app.order.details.callback;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.DataResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OrderActionCallback implements Callback<DataResponse> {

    public final ViewOrderDetails orderDetails;

    public OrderActionCallback(ViewOrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    @Override
    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.hideProgress();
        // An HTTP 200 alone is not enough: the body's own statusCode must be 200 too, and a null
        // statusCode counts as failure.
        if (response.code() == 200) {
            Object body = response.body();
            // A 200 reply with no body throws here instead of reaching the error toast.
            Intrinsics.checkNotNull(body);
            Integer code = ((DataResponse) body).statusCode;
            if (code != null && code.intValue() == 200) {
                this.orderDetails.showPaymentSuccessDialog(this.orderDetails);
                return;
            }
        }
        // Reached for non-200 HTTP codes and for bodies whose status code is missing or not 200.
        String message = app.ui.helpers.AppUtils.getViewOrderDetailsString(this.orderDetails, R.string.Something_went_wrong_Try_again_later, "getResources()\n         …nt_wrong_Try_again_later)");
        ToastHelper.INSTANCE.showErrorToast(this.orderDetails, message);
    }

    @Override
    public void onFailure(Call<DataResponse> call, Throwable throwable) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
        String message = app.ui.helpers.AppUtils.getViewOrderDetailsString(this.orderDetails, R.string.Something_went_wrong_Try_again_later, "getResources()\n         …nt_wrong_Try_again_later)");
        ToastHelper.INSTANCE.showErrorToast(this.orderDetails, message);
        AppUtils.INSTANCE.hideProgress();
    }
}
