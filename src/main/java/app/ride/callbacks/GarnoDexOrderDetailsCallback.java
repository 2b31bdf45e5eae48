package app.ride.callbacks;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingOrderDetails;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.GenericResponse;

import k.r.c.Intrinsics;

import o.Call;
import o.Callback;
import o.Response;

/**
 * Handles the booking request from the order details page; only a body statusCode of 200 shows the
 * success dialog
 */
public final class GarnoDexOrderDetailsCallback implements Callback<GenericResponse> {

  public final GarnoDexBookingOrderDetails page;

  public GarnoDexOrderDetailsCallback(GarnoDexBookingOrderDetails page) {
    this.page = page;
  }

  @Override
  public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
    Intrinsics.e(call, "call");
    Intrinsics.e(response, "response");
    AppUtils.INSTANCE.hideProgress();
    if (response.b() == 200) {
      Intrinsics.c(response.b);
      Integer statusCode = response.b.statusCode;
      // statusCode is boxed, so null is checked before comparing it
      if (statusCode != null && statusCode == 200) {
        GarnoDexBookingOrderDetails.showBookingSuccessDialog(page);
        return;
      }
    }
    // Every other outcome falls through to the same generic toast
    String message = page.getResources()
        .getString(R.string.Something_went_wrong_Try_again_later);
    Intrinsics.d(message, "getResources()\n         \u2026nt_wrong_Try_again_later)");
    ToastHelper.ToastUtil.showToast(page, message);
  }

  @Override
  public void onFailure(Call<GenericResponse> call, Throwable t) {
    Intrinsics.e(call, "call");
    Intrinsics.e(t, "t");
    String message = page.getResources()
        .getString(R.string.Something_went_wrong_Try_again_later);
    Intrinsics.d(message, "getResources()\n         \u2026nt_wrong_Try_again_later)");
    ToastHelper.ToastUtil.showToast(page, message);
    AppUtils.INSTANCE.hideProgress();
  }
}
