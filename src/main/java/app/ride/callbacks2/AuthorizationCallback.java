/*
 * Checks the result of a payment authorization request made from GarnoDexHistoryFragment. The
 * loader is closed first. Success needs three things: HTTP 200, a body code of 200, and a
 * razorpayStatusMessage of "authorized" or "CHARGED". Then the fragment reloads and shows its
 * success dialog, and no toast is shown. Every other reply ends in a toast: the server's message
 * for HTTP 200, or a generic error string otherwise.
 */
package app.ride.callbacks2;

import com.welmeto.ordering.R;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.PaymentStatusResponse;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AuthorizationCallback implements Callback<PaymentStatusResponse> {

  public final GarnoDexHistoryFragment fragment;

  public AuthorizationCallback(GarnoDexHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Call<PaymentStatusResponse> call, Response<PaymentStatusResponse> response) {
    AppUtils.INSTANCE.dismissLoader();

    String message;
    if (response.code() == 200) {
      // Objects.equals compares the boxed code with 200. A null code or any other value, such as
      // 400, falls through to the message toast.
      if (response.body().statusCode != null && Objects.equals(response.body().statusCode, 200)) {
        // Either status means the payment went through
        if (response.body().result.razorpayStatusMessage.equals("authorized")) {
          fragment.initialize();
          fragment.showPaymentSuccessDialog();
          // The early return skips the toast at the end of the method, so a success shows only the
          // dialog.
          return;
        } else if (response.body().result.razorpayStatusMessage.equals("CHARGED")) {
          fragment.initialize();
          fragment.showPaymentSuccessDialog();
          return;
        }
      }

      // Reached on HTTP 200 when the body code is not 200 or the status string is neither accepted
      // value.
      message = response.body().message;
    } else {
      message = fragment.getResources().getString(R.string.Something_went_wrong_Try_again_later);
    }

    ToastHelper.ToastUtil.show(fragment.getActivity(), message);
  }

  @Override
  public void onFailure(Call<PaymentStatusResponse> call, Throwable t) {
    ToastHelper.ToastUtil.show(fragment.getActivity(), fragment.getResources().getString(R.string.Something_went_wrong_Try_again_later));
    AppUtils.INSTANCE.dismissLoader();
  }
}
