/*
 * Reports the outcome of a request whose reply is a StatusResponse. An HTTP 200 reply shows the
 * server's message and closes the page. Any other code, or a network failure, shows a retry toast
 * and leaves the page open. The progress indicator is hidden first in each case.
 */
package app.ride.callbacks;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingStatusPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.order.model2.StatusResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GarnoDexStatusCallback implements Callback<StatusResponse> {

  public final GarnoDexBookingStatusPage page;

  public GarnoDexStatusCallback(GarnoDexBookingStatusPage page) {
    this.page = page;
  }

  @Override
  public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    AppUtils.INSTANCE.hideProgress();
    if (response.code() == 200) {
      // Only the HTTP code is checked, not any field of the body, so any 200 reply counts as
      // success.
      ToastHelper.ToastUtil.showToast(page, response.body().message);
      page.finish();
    } else {
      ToastHelper.ToastUtil.showToast(page, page.getString(R.string.please_try_again));
    }
  }

  @Override
  public void onFailure(Call<StatusResponse> call, Throwable t) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
    AppUtils.INSTANCE.hideProgress();
    ToastHelper.ToastUtil.showToast(page, page.getString(R.string.please_try_again));
  }
}
