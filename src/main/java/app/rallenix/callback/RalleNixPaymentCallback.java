/*
 * Retrofit callback for the order-id request made from the payment page. When the HTTP code and
 * the body status are both 200, it passes the returned order id as a string to
 * placeOrderWithTransaction and leaves the processing flag as it is. Every other outcome shows a
 * toast and clears the flag through setProcessing(page, false). The loading indicator is hidden on
 * every path.
 */
package app.rallenix.callback;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixPaymentPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.OrderIdResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RalleNixPaymentCallback implements Callback<OrderIdResponse> {
    public final RalleNixPaymentPage page;

    public RalleNixPaymentCallback(RalleNixPaymentPage ralleNixPaymentPage) {
        this.page = ralleNixPaymentPage;
    }

    @Override
    public void onFailure(Call<OrderIdResponse> call, Throwable th) {
        ToastHelper.instance.showToast(this.page, this.page.getResources().getString(R.string.Something_went_wrong_Try_again_later));
        AppUtils.INSTANCE.hideLoading();
        RalleNixPaymentPage.setProcessing(this.page, false);
    }

    @Override
    public void onResponse(Call<OrderIdResponse> call, Response<OrderIdResponse> response) {
        AppUtils.INSTANCE.hideLoading();
        // Only HTTP 200 reads the body. Any other code gets the generic error text.
        if (response.code() == 200) {
            Integer statusCode = response.body().statusCode;
            // A null statusCode counts as failure, like any value other than 200, and the server's
            // own message is shown.
            if (statusCode != null && statusCode.intValue() == 200) {
                RalleNixPaymentPage ralleNixPaymentPage = this.page;
                // Appending "" turns the order id into its string form, so an id of 4521 is passed
                // on as "4521".
                StringBuilder sb = new StringBuilder();
                sb.append(response.body().orderId);
                sb.append("");
                RalleNixPaymentPage.placeOrderWithTransaction(ralleNixPaymentPage, sb.toString());
                return;
            }
            ToastHelper.instance.showToast(this.page, response.body().message);
        } else {
            ToastHelper.instance.showToast(this.page, this.page.getResources().getString(R.string.Something_went_wrong_Try_again_later));
        }
        // Reached from both failure branches of onResponse. The success path returns earlier and
        // does not touch the flag.
        RalleNixPaymentPage.setProcessing(this.page, false);
    }
}
