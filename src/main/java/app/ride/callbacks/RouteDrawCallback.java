/*
 * Draws the route from a directions reply onto CreateTaxiRidePage's map and fits the camera around
 * pickup and drop. It also leaves the route list and the first leg's duration and distance text on
 * the page, where CreateTaxiBookingCallback later reads them as intent extras. Drawing and the
 * camera move sit in separate try blocks, so a failure while drawing still lets the camera step
 * run.
 */
package app.ride.callbacks;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.GarnoDex.Activity.CreateTaxiRidePage;

import androidx.core.content.ContextCompat;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.ride.model3.DirectionsResponse;
import app.ui.ids.ViewIds;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RouteDrawCallback implements Callback<DirectionsResponse> {

  public final CreateTaxiRidePage page;

  public RouteDrawCallback(CreateTaxiRidePage page) {
    this.page = page;
  }

  @Override
  public void onResponse(Call<DirectionsResponse> call, Response<DirectionsResponse> response) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    AppUtils.INSTANCE.hideProgress();
    if (response.code() == 200) {
      try {
        ((TextView) page.findCachedView(ViewIds.rideBookingRoutesBtn)).setVisibility(View.VISIBLE);
        ArrayList<LatLng> points = new ArrayList<>();
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        ArrayList<DirectionsResponse.Route2> routes = response.body().routes;
        // Stored before any step that can fail, so routeSteps is updated even when a later step
        // throws.
        page.routeSteps = routes;
        // Points from every route are joined into one list, so several routes are drawn as a
        // single polyline.
        for (DirectionsResponse.Route2 route1 : routes) {
          points.addAll(
              AppUtils.INSTANCE.decodePolyline(route1.overviewPolyline.points));
        }
        for (LatLng point1 : points) {
          bounds.include(point1);
        }
        PolylineOptions polyLineOptions = new PolylineOptions()
            .addAll(points)
            .color(ContextCompat
            .getColor(page.getApplicationContext(), R.color.app_orange));
        GoogleMap map = page.map;
        // With no map yet, the polyline is skipped but the labels below are still set.
        if (map != null) {
          map.addPolyline(polyLineOptions);
        }
        // Reads only the first leg of the first route; an empty list throws, the catch below shows
        // a toast, and the previous labels stay unchanged.
        page.pickupLabel = response.body().routes.get(0).legs.get(0).duration.text;
        page.dropLabel = response.body().routes.get(0).legs.get(0).distance.text;
      } catch (Exception e) {
        ToastHelper.ToastUtil
            .showToast(page,
                page.getResources().getString(R.string.try_again));
      }
      try {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The camera fits only the pickup and drop points, not every route point.
        builder.include(new LatLng(page.pickupLat, page.pickupLng));
        builder.include(new LatLng(page.dropLat, page.dropLng));
        LatLngBounds bounds = builder.build();
        int width = page.getResources().getDisplayMetrics().widthPixels;
        int height = page.getResources().getDisplayMetrics().heightPixels / 2;
        // The target view is the full screen width and half its height, with padding of 8% of the
        // width: a 1080-pixel-wide screen gives (int) 86.4 = 86 pixels.
        int padding = (int) (width * 0.08);
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
        // A null map throws here and lands in the fallback, which checks for null before zooming.
        page.map.animateCamera(cu);
      } catch (Exception e) {
        // Fall back to zooming on the pickup point when the bounds cannot be shown
        LatLng latLng = new LatLng(page.pickupLat, page.pickupLng);
        if (page.map != null) {
          page.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0F));
        }
      }
    } else {
      ToastHelper.ToastUtil.showToast(page,
          page.getResources().getString(R.string.try_again));
    }
  }

  @Override
  public void onFailure(Call<DirectionsResponse> call, Throwable t) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
    AppUtils.INSTANCE.hideProgress();
    ToastHelper.ToastUtil.showToast(page,
        page.getResources().getString(R.string.try_again));
  }
}
