/*
 * Reports the outcome of a GarnoDex booking request to the order details page. onResponse hides
 * progress first. It shows the page's success dialog only when both the HTTP code and the body's
 * statusCode are 200. Every other reply, and any failure, shows the same generic toast.
 */
package app.ride.callbacks;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingOrderDetails;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.DataResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the booking request from the order details page; only a body statusCode of 200 shows the
 * success dialog
 */
public final class GarnoDexBookingRequestCallback implements Callback<DataResponse> {

  /**
   * The page is the context for resources and the toast, and it also shows the success dialog.
   */
  public final GarnoDexBookingOrderDetails page;

  public GarnoDexBookingRequestCallback(GarnoDexBookingOrderDetails page) {
    this.page = page;
  }

  @Override
  public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
    // Throws if a null argument arrives, as Kotlin's non-null parameter checks require.
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    AppUtils.INSTANCE.hideProgress();
    if (response.code() == 200) {
      // A 200 reply with no body throws here instead of falling through to the toast.
      Intrinsics.checkNotNull(response.body());
      Integer statusCode = response.body().statusCode;
      // statusCode is boxed, so null is checked before comparing it
      if (statusCode != null && statusCode == 200) {
        page.showBookingSuccessDialog(page);
        return;
      }
    }
    // Every other outcome falls through to the same generic toast
    String message = page.getResources()
        .getString(R.string.Something_went_wrong_Try_again_later);
    Intrinsics.checkNotNullExpressionValue(message, "getResources()\n         \u2026nt_wrong_Try_again_later)");
    ToastHelper.ToastUtil.showToast(page, message);
  }

  @Override
  public void onFailure(Call<DataResponse> call, Throwable t) {
    // Unlike onResponse, this path shows the toast before progress is hidden.
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
    String message = page.getResources()
        .getString(R.string.Something_went_wrong_Try_again_later);
    Intrinsics.checkNotNullExpressionValue(message, "getResources()\n         \u2026nt_wrong_Try_again_later)");
    ToastHelper.ToastUtil.showToast(page, message);
    AppUtils.INSTANCE.hideProgress();
  }
}
