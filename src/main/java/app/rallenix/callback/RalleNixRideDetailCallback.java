/*
 * Retrofit callback for a request from the ride-detail page whose reply is a DataResponse. When
 * the HTTP code and the body status are both 200, it opens the page's payment-success dialog. Any
 * other result, including a network failure, shows the generic error toast. The loading indicator
 * is hidden on every path.
 */
package app.rallenix.callback;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixRideDetailPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.DataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RalleNixRideDetailCallback implements Callback<DataResponse> {
    public final RalleNixRideDetailPage page;

    public RalleNixRideDetailCallback(RalleNixRideDetailPage ralleNixRideDetailPage) {
        this.page = ralleNixRideDetailPage;
    }

    @Override
    public void onFailure(Call<DataResponse> call, Throwable th) {
        String ralleNixRideString = this.page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        ToastHelper.instance.showToast(this.page, ralleNixRideString);
        AppUtils.INSTANCE.hideLoading();
    }

    @Override
    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
        AppUtils.INSTANCE.hideLoading();
        // Both checks must pass. A non-200 HTTP code, a null statusCode or a status other than 200
        // all fall through to the error toast below.
        if (response.code() == 200) {
            Integer num = response.body().statusCode;
            if (num != null && num.intValue() == 200) {
                this.page.showPaymentSuccessDialog(this.page);
                return;
            }
        }
        String ralleNixRideString = this.page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        ToastHelper.instance.showToast(this.page, ralleNixRideString);
    }
}
