/*
 * Handles the zone-check reply for a taxi ride. When pickup and drop share a zone, it opens the
 * trip confirmation screen and hands over the coordinates, addresses, route summary and route list
 * gathered on CreateTaxiRidePage. Otherwise it shows a no-booking dialog or a retry toast. The
 * progress indicator is hidden first in every outcome.
 */
package app.ride.callbacks;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.GarnoDex.Activity.ConfirmTripBikeTaxi;
import com.welmeto.ordering.ui.GarnoDex.Activity.CreateTaxiRidePage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.ride.model3.ZoneCheckResponse;
import app.ui.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CreateTaxiBookingCallback implements Callback<ZoneCheckResponse> {

  public final CreateTaxiRidePage page;

  public CreateTaxiBookingCallback(CreateTaxiRidePage page) {
    this.page = page;
  }

  @Override
  public void onResponse(Call<ZoneCheckResponse> call, Response<ZoneCheckResponse> response) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    AppUtils.INSTANCE.hideProgress();
    if (response.code() == 200) {
      // Throws if a 200 reply has no body, so the statusCode read below never runs on null.
      Intrinsics.checkNotNull(response.body());
      if (response.body().statusCode == 200) {
        // Only a sameZone of 1 proceeds; any other value, such as 0, falls to the no-booking
        // dialog.
        if (response.body().sameZone == 1) {
          Intent intent = new Intent(page, ConfirmTripBikeTaxi.class);
          intent.putExtra("pickupLatitude", page.pickupLat);
          intent.putExtra("pickupLongitude", page.pickupLng);
          intent.putExtra("dropLatitude", page.dropLat);
          intent.putExtra("dropLongitude", page.dropLng);
          intent.putExtra("pickupZoneId", page.primaryAddressId);
          intent.putExtra("ridePickupAddress",
              ((TextView) page.findCachedView(ViewIds.crateTaxiRidePickup)).getText().toString());
          intent.putExtra("rideDropAddress",
              ((TextView) page.findCachedView(ViewIds.crateTaxiRideDrop)).getText().toString());
          // pickupLabel and dropLabel hold the first route leg's duration and distance text, as
          // set by RouteDrawCallback, so they go out as the minute and kilometre extras.
          intent.putExtra("routeMinute", page.pickupLabel);
          intent.putExtra("routeKilometer", page.dropLabel);
          // The route list travels as a Gson JSON string, whose type matches RouteListTypeToken.
          intent.putExtra("distanceRoutes", new Gson().toJson(page.routeSteps));
          page.startActivity(intent);
          return;
        }
        String message = page.getResources().getString(R.string.no_booking_msg);
        Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.string.no_booking_msg)");
        CreateTaxiRidePage.showNoAddressDialog(page, message);
        return;
      }
    }
    // Reached for a non-200 HTTP code or a body statusCode other than 200, for example HTTP 200
    // with statusCode 500.
    ToastHelper.ToastUtil.showToast(page,
        page.getResources().getString(R.string.please_try_again));
  }

  @Override
  public void onFailure(Call<ZoneCheckResponse> call, Throwable t) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
    AppUtils.INSTANCE.hideProgress();
    ToastHelper.ToastUtil.showToast(page,
        page.getResources().getString(R.string.please_try_again));
  }
}
