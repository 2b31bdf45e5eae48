package app.ride.viewmodel;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.api.RestApiService;
import app.network.auth.RetrofitProvider;
import app.ride.model.DirectionsResponse;
import app.ride.model.RideCancelResponse;
import app.ride.model.RideStatusResponse;
import app.ride.model.RiderDetailsResponse;
import app.ride.model.RiderResult;
import app.ride.model.RideTrackingData;
import app.ride.repository.LocationAware;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import d.p.q;
import d.p.w;

import h.a.j.a;

import java.util.Collection;
import java.util.List;

import k.r.c.h_2;

import o.d0;

/**
 * Ride screen state. Server replies change it only when their status code is 200, and only the
 * first rider in a reply is read.
 */
public final class RideViewModel extends w {

    public a disposables = new a();
    public q<String> errorMessage = new q<>();
    public q<DirectionsResponse> routeData = new q<>();
    /**
     * Visibility fields start at 8, except ratingVisibility, which starts at 0.
     */
    public final q<Integer> riderInfoVisibility = new q<>(Integer.valueOf(8));
    public final q<Integer> onlineStatusVisibility = new q<>(Integer.valueOf(8));
    public final q<Integer> progressVisibility = new q<>(Integer.valueOf(8));
    public final q<Integer> bookingVisibility = new q<>(Integer.valueOf(8));
    public final q<Integer> cancelVisibility = new q<>(Integer.valueOf(8));
    public final q<String> statusText = new q<>("");
    public final q<Integer> ratingVisibility = new q<>(0);
    public final q<String> fareText = new q<>("");
    public final q<String> vehicleNumberText = new q<>("");
    public final q<String> riderNameText = new q<>("");
    /**
     * A plain field, unlike its observable neighbours. Only the first status branch of
     * onBookingResponse writes it, so otherwise it keeps its last value.
     */
    public String driverPhoneNo = "";
    public final q<String> pickupAddressText = new q<>("");
    public final q<String> dropAddressText = new q<>("");
    public final q<String> orderDateText = new q<>("");
    public final q<Boolean> isProgressVisible = new q<>(false);
    public q<Boolean> cancelSuccess = new q<>(false);
    public final q<RideStatusResponse> rideDetails = new q<>();
    public final q<RideTrackingData> rideTrackingData = new q<>();

    public RideViewModel(LocationAware helper, Context context) {
        h_2.e(helper, "helper");
        h_2.e(context, "context");
        // live data instances that are created but never stored
        new q<>();
        new q<>(Boolean.FALSE);
        h_2.e(context, "context");
        // the returned preferences are not used
        context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    }

    /**
     * Sends newstatus "1" for the ride and applies the reply in onBookingResponse. Errors go to
     * EmptyErrorConsumer, so a failed request changes no state and, unlike cancelRide, sets no
     * errorMessage.
     */
    public final void acceptRide(Context context, String taxiBookingId) {
        h_2.e(context, "context");
        h_2.e(taxiBookingId, "taxiBookingId");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ride_id", taxiBookingId);
        jsonObject.addProperty("newstatus", "1");
        d0 it = RetrofitProvider.INSTANCE.getApiClient(context);
        h_2.c(it);
        RestApiService dataManager = it.b(RestApiService.class);
        // Without a service instance nothing is sent and no state changes.
        if (dataManager != null) {
            this.disposables.d(dataManager.getRideDetails(jsonObject).f(h.a.n.a.a_3).b(h.a.i.b.a.a())
                    .c(response -> onBookingResponse(this, response), EmptyErrorConsumer.INSTANCE));
        }
    }

    /**
     * Acts only on code 200, and a null code counts as not 200. progressVisibility is set to 0
     * even when riders is null or empty; everything after that needs at least one rider.
     */
    public static final void onBookingResponse(RideViewModel this$0, RiderDetailsResponse it) {
        h_2.e(this$0, "this$0");
        Integer statusCode = it.statusCode;
        if (statusCode != null && statusCode.intValue() == 200) {
            List<RiderResult> riderArray = it.riders;
            RiderResult riderResult = riderArray == null || riderArray.isEmpty() ? null : riderArray.get(0);
            this$0.progressVisibility.i(0);
            Collection<RiderResult> riders = it.riders;
            if (riders != null && !riders.isEmpty()) {
                this$0.onlineStatusVisibility.i(8);
                this$0.bookingVisibility.i(8);
                // This branch is for statuses other than "0", "4" and "12".
                if (!k.w.e_2.f(riderResult == null ? null : riderResult.orderStatus, "0", false, 2)
                        && !k.w.e_2.f(riderResult == null ? null : riderResult.orderStatus, "4", false, 2)
                        && !k.w.e_2.f(riderResult == null ? null : riderResult.orderStatus, "12", false, 2)) {
                    // String.valueOf turns a null pickupOtp into the text "null", not "".
                    this$0.fareText.i(String.valueOf(riderResult == null ? null : riderResult.pickupOtp));
                    String riderName = riderResult == null ? null : riderResult.riderName;
                    if (riderName == null) {
                        riderName = "";
                    }
                    this$0.riderNameText.i(h_2.k("Rider Name: ", riderName));
                    this$0.riderInfoVisibility.i(0);
                    this$0.onlineStatusVisibility.i(8);
                    this$0.bookingVisibility.i(8);
                    this$0.ratingVisibility.i(8);
                    String driverPhoneNo = riderResult == null ? null : riderResult.driverPhoneNo;
                    if (driverPhoneNo == null) {
                        driverPhoneNo = "";
                    }
                    this$0.driverPhoneNo = driverPhoneNo;
                    String vehicleNumber = riderResult == null ? null : riderResult.vehicleNumber;
                    if (vehicleNumber == null) {
                        vehicleNumber = "";
                    }
                    this$0.vehicleNumberText.i(h_2.k("Vehicle Number: ", vehicleNumber));
                } else if (k.w.e_2.f(riderResult == null ? null : riderResult.orderStatus, "0", false, 2)
                        || k.w.e_2.f(riderResult == null ? null : riderResult.orderStatus, "12", false, 2)) {
                    // The else-if tests only "0" and "12". A status that hits the "4" check takes
                    // neither branch, so onlineStatusVisibility and bookingVisibility stay at the
                    // 8 set above.
                    if ((riderResult == null ? null : riderResult.paymentMethod) != null) {
                        String paymentMethod = riderResult == null ? null : riderResult.paymentMethod;
                        h_2.c(paymentMethod);

                        Integer defaultValue;
                        // Exact, case-sensitive match. Only "Online" gives 8; any other method, or
                        // none, gives 0.
                        if (paymentMethod.equals("Online"))
                            defaultValue = 8;
                        else
                            defaultValue = 0;
                        this$0.onlineStatusVisibility.i(defaultValue);
                    } else {
                        this$0.onlineStatusVisibility.i(0);
                    }
                    this$0.bookingVisibility.i(0);
                    this$0.riderInfoVisibility.i(8);
                }
                // Addresses, order date and tracking data update for every status, including one
                // that took neither branch.
                String pickupAddress = riderResult == null ? null : riderResult.pickupAddress;
                if (pickupAddress == null) {
                    pickupAddress = "";
                }
                this$0.pickupAddressText.j(pickupAddress);
                String dropAddress = riderResult == null ? null : riderResult.dropAddress;
                if (dropAddress == null) {
                    dropAddress = "";
                }
                this$0.dropAddressText.j(dropAddress);
                this$0.orderDateText.j(riderResult == null ? null : riderResult.orderStatusName);
                h_2.c(riderResult);
                String pickupLatitude = riderResult.pickupLatitude;
                if (pickupLatitude == null) {
                    // A null coordinate becomes 0.0. Double.parseDouble throws
                    // NumberFormatException for an empty or non-numeric string.
                    pickupLatitude = "0.0";
                }
                double parseDouble = Double.parseDouble(pickupLatitude);
                String pickupLongitude = riderResult.pickupLongitude;
                if (pickupLongitude == null) {
                    pickupLongitude = "0.0";
                }
                LatLng startLatLng = new LatLng(parseDouble, Double.parseDouble(pickupLongitude));
                String dropLatitude = riderResult.dropLatitude;
                if (dropLatitude == null) {
                    dropLatitude = "0.0";
                }
                double parseDouble2 = Double.parseDouble(dropLatitude);
                String dropLongitude = riderResult.dropLongitude;
                if (dropLongitude == null) {
                    dropLongitude = "0.0";
                }
                LatLng endLatLng = new LatLng(parseDouble2, Double.parseDouble(dropLongitude));
                String riderLatitude = riderResult.riderLatitude;
                String riderLongitude = riderResult.riderLongitude;
                // Rider position is parsed only when both parts are non-empty. Otherwise it falls
                // back to (0.0, 0.0).
                LatLng riderLatLng = riderLatitude != null && riderLatitude.length() != 0
                        && riderLongitude != null && riderLongitude.length() != 0
                        ? new LatLng(Double.parseDouble(riderLatitude), Double.parseDouble(riderLongitude))
                        : new LatLng(0.0d, 0.0d);
                // An empty locationPath or any exception from parsing keeps this empty
                // DirectionsResponse.
                DirectionsResponse locationPathData = new DirectionsResponse();
                try {
                    String locationPath = riderResult.locationPath;
                    if (!(locationPath == null || locationPath.length() == 0)) {
                        Object fromJson = new Gson().fromJson(riderResult.locationPath, DirectionsResponse.class);
                        h_2.d(fromJson, "Gson().fromJson(riderRes…ionsResponse::class.java)");
                        locationPathData = (DirectionsResponse) fromJson;
                    }
                } catch (Exception unused) {
                }
                // Only riderComeInTime gets a "" fallback here. riderProfile, rideType and
                // driverReachedTime are passed on as they come.
                String riderComeInTime = riderResult.riderCameinTime;
                if (riderComeInTime == null) {
                    riderComeInTime = "";
                }
                String riderProfile = riderResult.riderProfile;
                h_2.c(riderProfile);
                String rideType = riderResult.rideType;
                h_2.c(rideType);
                String driverReachedTime = riderResult.driverReachedTime;
                h_2.c(driverReachedTime);
                // isRideActive is always true on this path.
                this$0.rideTrackingData.j(new RideTrackingData(true, startLatLng, endLatLng, riderResult.orderStatus, riderLatLng, riderProfile, rideType, driverReachedTime, locationPathData, riderComeInTime, String.valueOf(riderResult.riderId), riderResult.vehicleName));
            }
        }
    }

    /**
     * Sends the booking id and cancel reason. Unlike acceptRide, request errors reach onError and
     * fill errorMessage.
     */
    public final void cancelRide(Context context, String taxiBookingId, String cancelDesc) {
        h_2.e(context, "context");
        h_2.e(taxiBookingId, "taxiBookingId");
        h_2.e(cancelDesc, "cancelDesc");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("booking_id", taxiBookingId);
        jsonObject.addProperty("cancel_desc", cancelDesc);
        d0 it = RetrofitProvider.INSTANCE.getApiClient(context);
        h_2.c(it);
        RestApiService dataManager = it.b(RestApiService.class);
        if (dataManager != null) {
            this.disposables.d(dataManager.cancelRide(jsonObject).f(h.a.n.a.a_3).b(h.a.i.b.a.a())
                    .c(response -> onCancelResponse(this, response), throwable -> onError(this, throwable)));
        }
    }

    /**
     * errorMessage gets the server msg on success and failure alike, with null turned into "".
     * cancelSuccess is only ever set to true here, never reset.
     */
    public static final void onCancelResponse(RideViewModel this$0, RideCancelResponse it) {
        h_2.e(this$0, "this$0");
        Integer code = it.code;
        if (code != null && code.intValue() == 200) {
            this$0.cancelSuccess.j(Boolean.TRUE);
        }
        String msg = it.msg;
        this$0.errorMessage.i(msg == null ? "" : msg);
    }

    public static final void onError(RideViewModel this$0, Throwable th) {
        h_2.e(this$0, "this$0");
        // Throwable.getMessage can return null, so errorMessage may hold null.
        this$0.errorMessage.i(th.getMessage());
    }

    /**
     * Fades from transparent to opaque over 1350 ms, then back, without end. One full blink takes
     * 2700 ms and starts 20 ms after the animation starts. Each call builds a new instance, so
     * views never share one.
     */
    public final Animation blinkAnimation() {
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1350L);
        alphaAnimation.setStartOffset(20L);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        return alphaAnimation;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        this.disposables.e();
    }

}
