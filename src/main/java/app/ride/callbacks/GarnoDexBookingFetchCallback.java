package app.ride.callbacks;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingOrderDetails;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingStatusPage;

import app.imagepicker.AppUtils;
import app.ride.model3.RideListResponse;

import k.r.c.Intrinsics;

import o.Call;
import o.Callback;
import o.Response;

/**
 * Loads the booking for the status page; the page closes unless a booking that is not cancelled
 * gets bound
 */
public final class GarnoDexBookingFetchCallback implements Callback<RideListResponse> {

  public final GarnoDexBookingStatusPage page;

  public GarnoDexBookingFetchCallback(GarnoDexBookingStatusPage page) {
    this.page = page;
  }

  @Override
  public void onResponse(Call<RideListResponse> call, Response<RideListResponse> response) {
    Intrinsics.e(call, "call");
    Intrinsics.e(response, "response");
    AppUtils.INSTANCE.hideProgress();
    if (response.d()) {
      Intrinsics.c(response.b);
      if (response.b.statusCode == 200) {
        // An empty result leaves the page open
        if (response.b.results.isEmpty()) {
          return;
        }
        page.riderTaxiBookingModel = response.b.results.get(0);
        // A cancelled booking opens the order details screen with the booking as JSON, then this
        // page closes
        if (!page.getRiderTaxiBookingModel().orderStatus.equals("Cancelled")) {
          page.bindBookingDetails();
          return;
        }
        Intent intent = new Intent(page.getApplicationContext(), GarnoDexBookingOrderDetails.class);
        intent.putExtra("riderTaxiModel", new Gson().toJson(page.getRiderTaxiBookingModel()));
        page.startActivity(intent);
      }
    }
    // Reached on an unsuccessful response, a non-200 statusCode or a cancelled booking
    page.finish();
  }

  @Override
  public void onFailure(Call<RideListResponse> call, Throwable t) {
    Intrinsics.e(call, "call");
    Intrinsics.e(t, "t");
    t.printStackTrace();
    AppUtils.INSTANCE.hideProgress();
    page.finish();
  }
}
