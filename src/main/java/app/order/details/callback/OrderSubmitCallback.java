/*
 * Handles the Retrofit reply to an order submission made from the order-details screen. Success
 * and failure both hide progress and reset the four shared AppUtils schedule fields to empty, so
 * no earlier slot carries into the next attempt. A 200 reply whose body code is 200 shows the
 * server message as a success toast and reloads the order details. Any other outcome shows the
 * min-order dialog, with either the server message or a generic retry text.
 */
package app.order.details.callback;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.model.status.StatusResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OrderSubmitCallback implements Callback<StatusResponse> {

    public final ViewOrderDetails orderDetails;
    public OrderSubmitCallback(ViewOrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.hideProgress();
        // Clear the selected schedule slot
        AppUtils.selectedDate = "";
        AppUtils.selectedTime = "";
        AppUtils.selectedStartTime = "";
        AppUtils.selectedEndTime = "";
        // The slot fields are cleared above the status checks, so the reset applies to every
        // onResponse path.
        if (response.code() == 200) {
            StatusResponse body = response.body();
            Intrinsics.checkNotNull(body);
            // A 200 HTTP reply with no body throws at the check above before this code is read.
            if (body.code == 200) {
                ToastHelper toastHelper = ToastHelper.INSTANCE;
                ViewOrderDetails orderDetails = this.orderDetails;
                StatusResponse body2 = response.body();
                Intrinsics.checkNotNull(body2);
                toastHelper.showSuccessToast(orderDetails, body2.message);
                // Only confirmed success refreshes the screen; the error paths leave it as it was.
                this.orderDetails.reloadOrderDetails(this.orderDetails);
            } else {
                ViewOrderDetails orderDetails2 = this.orderDetails;
                StatusResponse body2 = response.body();
                Intrinsics.checkNotNull(body2);
                String message = body2.message;
                // A rejection that carries no message throws here rather than opening an empty
                // dialog.
                Intrinsics.checkNotNull(message);
                orderDetails2.showMinOrderDialog(orderDetails2, message);
            }
        } else {
            // Non-200 HTTP codes fall back to the localized generic message instead of any server
            // text.
            String message = app.ui.helpers.AppUtils.getViewOrderDetailsString(this.orderDetails, R.string.Something_went_wrong_Try_again_later, "getResources()\n         …nt_wrong_Try_again_later)");
            this.orderDetails.showMinOrderDialog(this.orderDetails, message);
        }
    }


    @Override
    public void onFailure(Call<StatusResponse> call, Throwable throwable) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
        String message = app.ui.helpers.AppUtils.getViewOrderDetailsString(this.orderDetails, R.string.Something_went_wrong_Try_again_later, "getResources()\n         …nt_wrong_Try_again_later)");
        this.orderDetails.showMinOrderDialog(this.orderDetails, message);
        // Unlike onResponse, progress is hidden only after the dialog is shown, and the slot
        // fields are cleared last.
        AppUtils.INSTANCE.hideProgress();
        AppUtils.selectedDate = "";
        AppUtils.selectedTime = "";
        AppUtils.selectedStartTime = "";
        AppUtils.selectedEndTime = "";
    }
}
