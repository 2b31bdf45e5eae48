/*
 * Handles the server reply to an action started from GarnoDexHistoryFragment. Both callbacks close
 * the shared loader. On HTTP 200 the reply's message is shown as a toast and the fragment reloads
 * through initialize(). Any other status, or a failed call, shows a retry or generic error toast
 * instead.
 */
package app.ride.callbacks2;

import com.welmeto.ordering.R;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.order.model2.StatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ActionCallback implements Callback<StatusResponse> {

  /**
   * The fragment's activity hosts the toasts, and its initialize() is called again after a
   * successful reply.
   */
  public final GarnoDexHistoryFragment fragment;

  public ActionCallback(GarnoDexHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
    AppUtils.INSTANCE.dismissLoader();
    if (response.code() == 200) {
      ToastHelper.ToastUtil.show(fragment.getActivity(), response.body().message);
      fragment.initialize();
    } else if (fragment.isAdded()) {
      // The retry toast is shown only while the fragment is attached, because getString needs the
      // fragment's context.
      ToastHelper.ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.please_try_again));
    }
  }

  @Override
  public void onFailure(Call<StatusResponse> call, Throwable t) {
    ToastHelper.ToastUtil.show(fragment.getActivity(), fragment.getResources().getString(R.string.Something_went_wrong_Try_again_later));
    AppUtils.INSTANCE.dismissLoader();
  }
}
