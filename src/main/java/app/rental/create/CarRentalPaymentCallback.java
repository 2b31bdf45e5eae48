/*
 * Handles the reply to an order-id request made from the rental payment page. A successful reply
 * passes the order id to placeBooking. Every other outcome shows a toast and turns the page's
 * loading state off through updateLoadingState.
 */
package app.rental.create;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.CarRental.Activity.CarRentalPaymentPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.OrderIdResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CarRentalPaymentCallback implements Callback<OrderIdResponse> {
    public final CarRentalPaymentPage page;

    public CarRentalPaymentCallback(CarRentalPaymentPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<OrderIdResponse> call, Response<OrderIdResponse> response) {
        AppUtils.INSTANCE.hideLoader();
        String msg;
        if (response.code() == 200) {
            Integer statusCode = response.body().statusCode;
            // A null statusCode counts as failure. For example, HTTP 200 with statusCode 400
            // toasts the body's own message.
            if (statusCode != null && statusCode.intValue() == 200) {
                // On success no toast is shown, and the loading state is left for
                // placeBooking to handle.
                page.placeBooking(String.valueOf(response.body().orderId));
                return;
            }
            msg = response.body().message;
        } else {
            // On a non-200 HTTP status the body is not read, and the generic message is used.
            msg = page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        }
        ToastHelper.INSTANCE.showToast(page, msg);
        CarRentalPaymentPage.updateLoadingState(page, false);
    }

    @Override
    public void onFailure(Call<OrderIdResponse> call, Throwable t) {
        // Network and conversion failures end the same way as an HTTP error.
        String msg = page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        ToastHelper.INSTANCE.showToast(page, msg);
        AppUtils.INSTANCE.hideLoader();
        CarRentalPaymentPage.updateLoadingState(page, false);
    }
}
