/*
 * Opens the booking order details screen for one ride after the server confirms it. The reply must
 * be HTTP 200 with a body code of 200. Then the ride at the stored position in the fragment's
 * rideList is turned into JSON with Gson. It is sent together with the server's data as intent
 * extras. Any other reply, or a failed call, shows a generic error toast, and the loader is closed
 * in every case.
 */
package app.ride.callbacks2;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingOrderDetails;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.payment.model.DataResponse;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RideDetailsCallback implements Callback<DataResponse> {

  public final GarnoDexHistoryFragment fragment;
  /**
   * Index into fragment.rideList taken when the request was made. The list must still hold that
   * ride at the same index when the reply arrives.
   */
  public final int position;

  public RideDetailsCallback(GarnoDexHistoryFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
    AppUtils.INSTANCE.dismissLoader();

    if (response.code() == 200 && Objects.equals(response.body().statusCode, 200)) {
      Gson gson = new Gson();
      // The ride goes to the next screen as a JSON string, so the receiver has to rebuild it from
      // that text.
      String json = gson.toJson(fragment.rideList.get(position));

      Intent intent = new Intent(fragment.getContext(), GarnoDexBookingOrderDetails.class);
      // The keys "riderTaxiModel" and "placeOrderData" are the names the started activity must use
      // to read these extras.
      intent.putExtra("riderTaxiModel", json);
      intent.putExtra("placeOrderData", response.body().data);
      fragment.startActivity(intent);
    } else {
      ToastHelper.ToastUtil.show(fragment.getActivity(),
        fragment.getResources().getString(R.string.Something_went_wrong_Try_again_later));
    }
  }

  @Override
  public void onFailure(Call<DataResponse> call, Throwable t) {
    ToastHelper.ToastUtil.show(fragment.getActivity(), fragment.getResources().getString(R.string.Something_went_wrong_Try_again_later));
    AppUtils.INSTANCE.dismissLoader();
  }
}
