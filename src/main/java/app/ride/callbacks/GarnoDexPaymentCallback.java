/*
 * Turns a payment status reply into either the page's payment success dialog or a toast. A gateway
 * status of authorized or CHARGED counts as success. Any other status shows the server's message,
 * while HTTP errors or network failures show a generic retry message.
 */
package app.ride.callbacks;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingStatusPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.PaymentStatusResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GarnoDexPaymentCallback implements Callback<PaymentStatusResponse> {

  public final GarnoDexBookingStatusPage page;

  public GarnoDexPaymentCallback(GarnoDexBookingStatusPage page) {
    this.page = page;
  }

  @Override
  public void onResponse(Call<PaymentStatusResponse> call,
      Response<PaymentStatusResponse> response) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    AppUtils.INSTANCE.hideProgress();
    String message;
    if (response.code() == 200) {
      Intrinsics.checkNotNull(response.body());
      // statusCode is checked for null before the comparison, so a missing code takes the else
      // branch instead of failing on unboxing.
      boolean statusOkWithInner =
          response.body().statusCode != null
              && response.body().statusCode == 200;
      if (statusOkWithInner) {
        // Both checks are case sensitive and match whole strings, so "Authorized" or "charged"
        // would not count as success.
        if (response.body().result.razorpayStatusMessage.equals("authorized")) {
          page.showPaymentSuccessDialog(page);
          return;
        }
        if (response.body().result.razorpayStatusMessage.equals("CHARGED")) {
          page.showPaymentSuccessDialog(page);
          return;
        }
        message = response.body().message;
      } else {
        message = response.body().message;
      }
      // Throws if the server message is null, and the toast below is then not shown.
      Intrinsics.checkNotNull(message);
    } else {
      // Any HTTP code other than 200, including other 2xx codes, skips the body entirely.
      message = page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
    }
    ToastHelper.ToastUtil.showToast(page, message);
  }

  @Override
  public void onFailure(Call<PaymentStatusResponse> call, Throwable t) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
    String message = page.getResources()
        .getString(R.string.Something_went_wrong_Try_again_later);
    Intrinsics.checkNotNullExpressionValue(message, "getResources()\n         \u2026nt_wrong_Try_again_later)");
    ToastHelper.ToastUtil.showToast(page, message);
    AppUtils.INSTANCE.hideProgress();
  }
}
