/*
 * Retrofit callback for the booking request made from GarnoDexBookingStatusPage. Every response
 * dismisses the progress dialog first. HTTP 200 with a body statusCode of 200 opens
 * GarnoDexBookingOrderDetails, passing the page's riderTaxiBookingModel as JSON and the response
 * data as extras. Every other result, including network failure, shows the generic error toast.
 */
package app.ride.callbacks;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingOrderDetails;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingStatusPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;

import app.payment.model.DataResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RideBookingCallback implements Callback<DataResponse> {
    public final GarnoDexBookingStatusPage page;

    public RideBookingCallback(GarnoDexBookingStatusPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.dismissProgressDialog();
        // Both the HTTP code and the body's statusCode must be 200; for example, HTTP 200 with
        // statusCode 500 or null falls through to the toast.
        if (response.code() == 200) {
            Integer num = response.body().statusCode;
            boolean success = false;
            if (num != null && num.intValue() == 200) {
                success = true;
            }
            if (success) {
                Intent intent = new Intent(this.page.getApplicationContext(), GarnoDexBookingOrderDetails.class);
                intent.putExtra("riderTaxiModel", new Gson().toJson(this.page.getRiderTaxiBookingModel()));
                intent.putExtra("placeOrderData", response.body().data);
                this.page.startActivity(intent);
                // Returning here skips the error toast below.
                return;
            }
        }
        // Reached for any HTTP code other than 200, and for an HTTP 200 whose statusCode is not
        // 200.
        String string = this.page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(string, "getResources()\n         \u2026nt_wrong_Try_again_later)");
        ToastHelper.ToastUtil.showToast(this.page, string);
    }

    @Override
    public void onFailure(Call<DataResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Shows the same generic message as onResponse when the call fails before any response
        // arrives.
        ToastHelper.ToastUtil.showToast(this.page, this.page.getResources().getString(R.string.Something_went_wrong_Try_again_later));
        AppUtils.INSTANCE.dismissProgressDialog();
    }
}
