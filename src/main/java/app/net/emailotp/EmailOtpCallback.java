/*
 * Retrofit callback for a request made from EmailOtpPage that returns an OrderResponse. Both
 * outcomes hide the shared progress indicator first. Only a response where the HTTP status and the
 * body's own code are both 200 starts the page's timer and shows the server message as a success
 * toast. A body code other than 200 shows the server message as an error. A non-200 HTTP status or
 * a transport failure shows the generic retry string.
 */
package app.net.emailotp;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.EmailOtp.Activity.EmailOtpPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.model.response.OrderResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EmailOtpCallback implements Callback<OrderResponse> {
  public final EmailOtpPage page;

  public EmailOtpCallback(final EmailOtpPage page) {
    this.page = page;
  }

  @Override
  public void onResponse(@NotNull final Call<OrderResponse> call,
                         @NotNull final Response<OrderResponse> response) {
    AppUtils.INSTANCE.hideProgress();
    if (response.code() == 200) {
      assert response.body() != null;
      // The HTTP status alone is not enough; the body's code decides between success and error.
      if (response.body().code == 200) {
        page.startTimer();
        ToastHelper.INSTANCE.showSuccessToast(page, response.body().message);
      } else {
        ToastHelper.INSTANCE.showErrorToast(page, response.body().message);
      }
    } else {
      ToastHelper.INSTANCE.showErrorToast(page, page.getString(R.string.please_try_again));
    }
  }

  @Override
  public void onFailure(@NotNull final Call<OrderResponse> call, @NotNull final Throwable t) {
    AppUtils.INSTANCE.hideProgress();
    ToastHelper.INSTANCE.showErrorToast(page, page.getString(R.string.please_try_again));
  }
}
