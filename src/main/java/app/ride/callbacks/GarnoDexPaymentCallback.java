package app.ride.callbacks;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingStatusPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.RazorpayStatusResponse;

import k.r.c.Intrinsics;

import o.Call;
import o.Callback;
import o.Response;

/**
 * Checks the payment status for a ride booking; either "authorized" or "CHARGED" counts as success
 */
public final class GarnoDexPaymentCallback implements Callback<RazorpayStatusResponse> {

  public final GarnoDexBookingStatusPage page;

  public GarnoDexPaymentCallback(GarnoDexBookingStatusPage page) {
    this.page = page;
  }

  @Override
  public void onResponse(Call<RazorpayStatusResponse> call,
      Response<RazorpayStatusResponse> response) {
    Intrinsics.e(call, "call");
    Intrinsics.e(response, "response");
    AppUtils.INSTANCE.hideProgress();
    String message;
    if (response.b() == 200) {
      Intrinsics.c(response.b);
      boolean statusOkWithInner =
          response.b.statusCode != null
              && response.b.statusCode == 200;
      if (statusOkWithInner) {
        // Exact, case-sensitive matches; any other payment status shows the server's statusMessage
        if (response.b.result.razorpayStatusMessage.equals("authorized")) {
          GarnoDexBookingStatusPage.showPaymentSuccessDialog(page);
          return;
        }
        if (response.b.result.razorpayStatusMessage.equals("CHARGED")) {
          GarnoDexBookingStatusPage.showPaymentSuccessDialog(page);
          return;
        }
        message = response.b.statusMessage;
      } else {
        // A null or non-200 inner statusCode also shows the server's statusMessage
        message = response.b.statusMessage;
      }
      Intrinsics.c(message);
    } else {
      // Only a failed outer check falls back to the generic text
      message = page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
    }
    ToastHelper.ToastUtil.showToast(page, message);
  }

  @Override
  public void onFailure(Call<RazorpayStatusResponse> call, Throwable t) {
    Intrinsics.e(call, "call");
    Intrinsics.e(t, "t");
    String message = page.getResources()
        .getString(R.string.Something_went_wrong_Try_again_later);
    Intrinsics.d(message, "getResources()\n         \u2026nt_wrong_Try_again_later)");
    ToastHelper.ToastUtil.showToast(page, message);
    AppUtils.INSTANCE.hideProgress();
  }
}
