/*
 * Loads a booking for the status page and decides whether the page stays open. An active booking
 * is stored on the page and bound to its views. A cancelled one is sent to the order details
 * screen as JSON. Empty results, HTTP errors, a body statusCode other than 200 and network
 * failures all close the page.
 */
package app.ride.callbacks;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingOrderDetails;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingStatusPage;

import app.imagepicker.AppUtils;
import app.ride.model3.RideListResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GarnoDexBookingFetchCallback implements Callback<RideListResponse> {

  public final GarnoDexBookingStatusPage page;

  public GarnoDexBookingFetchCallback(GarnoDexBookingStatusPage page) {
    this.page = page;
  }

  @Override
  public void onResponse(Call<RideListResponse> call, Response<RideListResponse> response) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    AppUtils.INSTANCE.hideProgress();
    if (response.isSuccessful()) {
      Intrinsics.checkNotNull(response.body());
      if (response.body().statusCode == 200) {
        // An empty result closes the page
        if (response.body().results.isEmpty()) {
          page.finish();
          return;
        }
        // Only the first result is used; any further entries are ignored.
        page.riderTaxiBookingModel = response.body().results.get(0);
        if (!page.getRiderTaxiBookingModel().orderStatus.equals("Cancelled")) {
          page.bindBookingDetails();
          return;
        }
        // The cancelled case does not return, so control falls through to finish below and the
        // status page closes behind the details screen.
        Intent intent = new Intent(page.getApplicationContext(), GarnoDexBookingOrderDetails.class);
        intent.putExtra("riderTaxiModel", new Gson().toJson(page.getRiderTaxiBookingModel()));
        page.startActivity(intent);
      }
    }
    page.finish();
  }

  @Override
  public void onFailure(Call<RideListResponse> call, Throwable t) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
    t.printStackTrace();
    AppUtils.INSTANCE.hideProgress();
    page.finish();
  }
}
