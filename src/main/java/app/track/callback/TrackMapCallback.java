/*
 * Handles the reply to one poll for a tracked order. On success it redraws the activity's map with
 * destination and driver markers and fits the camera to them. On failure it only queues the next
 * poll. It shares a call holder with the activity and writes null into it when the call finishes.
 * It reads the activity's map, marker list, handler and refresh runnable directly. Each successful
 * redraw and each failure posts the runnable again after the shared interval; a reply that is not
 * a success with body code 200 posts nothing.
 */
package app.track.callback;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Handler;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.track.Activity.TrackMapActivity;

import app.imagepicker.AppUtils;
import app.track.model.ApiResponse;
import app.track.model.RideInfo;
import app.ui.ids.ViewIds;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Draws destination and driver markers for a tracked order and schedules the next refresh.
public final class TrackMapCallback implements Callback<ApiResponse> {

  /**
   * Shared with the activity; both callbacks set it to null first, so it no longer holds a
   * finished call.
   */
  public final ObjectRef<Call<ApiResponse>> callHolder;
  /**
   * Owner of the map, marker list, name view, handler and runnable this callback updates.
   */
  public final TrackMapActivity activity;

@Override
@SuppressLint({"SetTextI18n"})
public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Cleared before any check, so even a rejected reply releases the finished call.
        callHolder.element = null;
        String errorMessage = activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(errorMessage, "getResources()\n         …nt_wrong_Try_again_later)");
        // Both the HTTP status and the body's own code must be 200; any other reply falls through
        // with no redraw and no next poll posted.
        if (response.code() == 200) {
            ApiResponse trackRideResponse = response.body();
            if (response.isSuccessful() && trackRideResponse != null && trackRideResponse.code == 200) {
                GoogleMap mMap = activity.googleMap;
                Intrinsics.checkNotNull(mMap);
                // Removes the markers from the previous poll so only this reply's markers remain.
                mMap.clear();
                Intrinsics.checkNotNull(trackRideResponse.message);
                TextView textViewHIName = activity.findViewById(ViewIds.textViewHIName);
                RideInfo mRideResult = trackRideResponse.result;
                Intrinsics.checkNotNull(mRideResult);
                RideInfo responseResult = mRideResult;
                // String.valueOf and concatenation render a null name as "null"; for example,
                // first name "Sam" with no last name shows "Sam null".
                String firstName = String.valueOf(responseResult.firstName);
                RideInfo nameResult = trackRideResponse.result;
                Intrinsics.checkNotNull(nameResult);
                textViewHIName.setText(firstName + " " + nameResult.lastName);
                RideInfo res = trackRideResponse.result;
                Intrinsics.checkNotNull(res);
                // A fresh list, so the bounds below include only the markers added in this pass.
                activity.markers = new ArrayList<>();
                String destinationLatitude = res.destinationLatitude;
                // Coordinates arrive as strings and must be non-null decimal text; a null field or
                // unparsable text throws here, ending the redraw before the camera move and the
                // next poll.
                Intrinsics.checkNotNull(destinationLatitude);
                String destinationLongitude = res.destinationLongitude;
                Intrinsics.checkNotNull(destinationLongitude);
                String destinationTitle = res.destinationAddress;
                Intrinsics.checkNotNull(destinationTitle);
                LatLng dropLatLng = new LatLng(Double.parseDouble(destinationLatitude), Double.parseDouble(destinationLongitude));
                mMap = activity.googleMap;
                Intrinsics.checkNotNull(mMap);
                Marker destinationMark = mMap.addMarker(
                        new MarkerOptions().position(dropLatLng).icon(AppUtils.INSTANCE.getBitmapDescriptor(
                                activity, R.drawable.group_4)).title(destinationTitle)
                );
                Intrinsics.checkNotNullExpressionValue(destinationMark, "mMap!!.addMarker(\n      …stinationTitle)\n        )");
                activity.markers.add(destinationMark);
                String pickupLatitude = res.pickupLatitude;
                Intrinsics.checkNotNull(pickupLatitude);
                String pickupLongitude = res.pickupLongitude;
                Intrinsics.checkNotNull(pickupLongitude);
                String pickupTitle = res.pickupAddress;
                Intrinsics.checkNotNull(pickupTitle);
                LatLng pickupLatLng = new LatLng(Double.parseDouble(pickupLatitude), Double.parseDouble(pickupLongitude));
                String driverlatitude = res.driverLatitude;
                Intrinsics.checkNotNull(driverlatitude);
                String driverlongitude = res.driverLongitude;
                Intrinsics.checkNotNull(driverlongitude);
                String driverTitle = res.firstName;
                Intrinsics.checkNotNull(driverTitle);
                double driverLat = Double.parseDouble(driverlatitude);
                // The driver marker is drawn with the delivery icon and titled with the driver's
                // first name.
                LatLng driverLatLng = new LatLng(driverLat, Double.parseDouble(driverlongitude));
                mMap = activity.googleMap;
                Intrinsics.checkNotNull(mMap);
                Marker driverMark = mMap.addMarker(
                        new MarkerOptions().position(driverLatLng).icon(AppUtils.INSTANCE.getBitmapDescriptor(
                                activity, R.drawable.ic_delivery)).title(driverTitle)
                );
                Intrinsics.checkNotNullExpressionValue(driverMark, "mMap!!.addMarker(\n      …le(driverTitle)\n        )");
                activity.markers.add(driverMark);
                // The bounds span both markers; for example, destination (12.90, 77.50) and driver
                // (12.95, 77.60) give south-west (12.90, 77.50) and north-east (12.95, 77.60).
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Marker mMarker : activity.markers) {
                    builder.include(mMarker.getPosition());
                }
                LatLngBounds bounds = builder.build();
                mMap = activity.googleMap;
                Intrinsics.checkNotNull(mMap);
                mMap.getUiSettings().setScrollGesturesEnabled(true);
                mMap = activity.googleMap;
                Intrinsics.checkNotNull(mMap);
                mMap.getUiSettings().setZoomControlsEnabled(true);
                // The display size supplies the viewport width for the camera fit; getSize fills
                // the Point in place.
                Point displayS = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(displayS);
                mMap = activity.googleMap;
                Intrinsics.checkNotNull(mMap);
                int padding = 30;
                int mapHeight = 250;
                // This form of newLatLngBounds takes width, height and padding in pixels: here the
                // display width, a height of 250 and 30 pixels of padding.
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, displayS.x, mapHeight, padding));
                // The next poll is posted after a successful redraw. If the handler or
                // runnable is null, tracking stops refreshing.
                Handler handler = activity.handler;
                if (handler != null) {
                    Runnable refreshRunnable = activity.refreshRunnable;
                    if (refreshRunnable != null) {
                        AppUtils appUtils = AppUtils.INSTANCE;
                        // The delay is the shared AppUtils interval, the same one the failure path
                        // uses.
                        long refreshInterval = AppUtils.refreshInterval;
                        handler.postDelayed(refreshRunnable, refreshInterval);
                    }
                }
            }
        }
    }

/**
 * Failure path. It clears the pending call and posts the next refresh, so polling continues after
 * a network error.
 */
@Override
public void onFailure(Call<ApiResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        callHolder.element = null;
        Handler handler = activity.handler;
        Runnable refreshRunnable = activity.refreshRunnable;
        if (handler != null && refreshRunnable != null) {
            handler.postDelayed(refreshRunnable, AppUtils.refreshInterval);
        }
    }

    /**
     * Stores the shared call holder and the owning activity; the callbacks later write null into
     * the holder and read the activity's fields.
     */
    public TrackMapCallback(ObjectRef<Call<ApiResponse>> callHolder, TrackMapActivity activity) {
        this.callHolder = callHolder;
        this.activity = activity;
    }
}
