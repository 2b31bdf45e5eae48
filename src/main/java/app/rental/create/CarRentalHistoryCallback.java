/*
 * Handles an OrderResponse call made from the rental history status page. The loader is hidden
 * first on both success and failure, and a toast follows in every case.
 */
package app.rental.create;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.CarRental.Activity.CarRentalHistoryStatusPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.model.response.OrderResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CarRentalHistoryCallback implements Callback<OrderResponse> {
    public final CarRentalHistoryStatusPage page;

    public CarRentalHistoryCallback(CarRentalHistoryStatusPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
        AppUtils.INSTANCE.hideLoader();
        // Two checks: the HTTP status, then the code inside the body. Only when both are 200 does
        // the page close through onBackPressed. Otherwise it stays open and shows the server's
        // message or, on an HTTP error, the generic retry text.
        if (response.code() == 200) {
            if (response.body().code == 200) {
                ToastHelper.INSTANCE.showToast(page, response.body().message);
                page.onBackPressed();
            } else {
                ToastHelper.INSTANCE.showToast(page, response.body().message);
            }
        } else {
            ToastHelper.INSTANCE.showToast(page, page.getString(R.string.please_try_again));
        }
    }

    @Override
    public void onFailure(Call<OrderResponse> call, Throwable t) {
        AppUtils.INSTANCE.hideLoader();
        ToastHelper.INSTANCE.showToast(page, page.getString(R.string.please_try_again));
    }
}
