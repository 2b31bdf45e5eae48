/*
 * Holds the screen state for one taxi booking as LiveData and fills it from two REST calls.
 * acceptRide sends a status change for a ride and hands the reply to onBookingResponse. That
 * method picks the first rider, switches the booking, rider-info and online-payment views by
 * order-status prefix, fills the address texts and publishes a RideTrackingData built from parsed
 * coordinates and route JSON. cancelRide sends a cancel request whose reply sets cancelSuccess and
 * errorMessage. Both requests run on the io scheduler, deliver on the main thread and are kept in
 * disposables until onCleared disposes them.
 */
package app.ride.viewmodel;

import android.content.Context;
import android.view.View;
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

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

public final class RideViewModel extends ViewModel {

    /**
     * Collects every request subscription so onCleared can end them together; once disposed,
     * anything added to it is disposed at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Receives the cancel reply's msg, or "" when absent, and the message of a failed cancel
     * request, which can be null; booking errors never reach it.
     */
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<DirectionsResponse> routeData = new MutableLiveData<>();
    /**
     * Visibility fields start GONE, except ratingVisibility, which starts VISIBLE.
     */
    public final MutableLiveData<Integer> riderInfoVisibility = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<Integer> onlineStatusVisibility = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<Integer> progressVisibility = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<Integer> bookingVisibility = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<Integer> cancelVisibility = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<String> statusText = new MutableLiveData<>("");
    public final MutableLiveData<Integer> ratingVisibility = new MutableLiveData<>(View.VISIBLE);
    public final MutableLiveData<String> fareText = new MutableLiveData<>("");
    public final MutableLiveData<String> vehicleNumberText = new MutableLiveData<>("");
    public final MutableLiveData<String> riderNameText = new MutableLiveData<>("");
    /** Shown while the rider is on the way: the minutes or seconds left, and whether to show them. */
    public final MutableLiveData<Integer> countdownVisibility = new MutableLiveData<>(View.GONE);
    public final MutableLiveData<String> countdownText = new MutableLiveData<>("");
    /**
     * A plain field, not LiveData: nothing is notified when onBookingResponse replaces it, so it
     * must be read on demand.
     */
    public String driverPhoneNo = "";
    public final MutableLiveData<String> pickupAddressText = new MutableLiveData<>("");
    public final MutableLiveData<String> dropAddressText = new MutableLiveData<>("");
    public final MutableLiveData<String> orderDateText = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> isProgressVisible = new MutableLiveData<>(false);
    /**
     * Set to TRUE by a cancel reply with code 200; nothing here sets it back to false.
     */
    public MutableLiveData<Boolean> cancelSuccess = new MutableLiveData<>(false);
    public final MutableLiveData<RideStatusResponse> rideDetails = new MutableLiveData<>();
    /**
     * Replaced as a whole, with setValue, for each booking reply that has riders and parsable
     * coordinates.
     */
    public final MutableLiveData<RideTrackingData> rideTrackingData = new MutableLiveData<>();

    /**
     * Both arguments must be non-null; Intrinsics.checkNotNullParameter throws before anything
     * else runs.
     */
    public RideViewModel(LocationAware helper, Context context) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(context, "context");
        // live data instances that are created but never stored
        new MutableLiveData<>();
        new MutableLiveData<>(Boolean.FALSE);
        Intrinsics.checkNotNullParameter(context, "context");
        // the returned preferences are not used
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public final void acceptRide(Context context, String taxiBookingId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(taxiBookingId, "taxiBookingId");
        // The request body is {"ride_id": id, "newstatus": "1"}, and the reply is read as the ride
        // details that fill the screen.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ride_id", taxiBookingId);
        jsonObject.addProperty("newstatus", "1");
        // checkNotNull throws if the provider returns no Retrofit instance, so no request is built
        // in that case.
        Retrofit it = RetrofitProvider.instance.getApiClient(context);
        Intrinsics.checkNotNull(it);
        RestApiService dataManager = it.create(RestApiService.class);
        if (dataManager != null) {
            // The reply arrives on the main thread, which onBookingResponse needs for its setValue
            // calls. Errors go to EmptyErrorConsumer, so a failed request changes no state.
            this.disposables.add(dataManager.getRideDetails(jsonObject).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onBookingResponse(this, response), EmptyErrorConsumer.INSTANCE));
        }
    }

    /**
     * Static so the subscribe lambda passes the view model in explicitly. It must run on the main
     * thread because it calls setValue. A missing or non-200 statusCode is ignored entirely; a 200
     * with no riders only shows the progress view.
     */
    public static final void onBookingResponse(RideViewModel viewModel, RiderDetailsResponse response) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Integer statusCode = response.statusCode;
        if (statusCode != null && statusCode.intValue() == 200) {
            List<RiderResult> riderArray = response.riders;
            // Only the first rider is used.
            RiderResult riderResult = riderArray == null || riderArray.isEmpty() ? null : riderArray.get(0);
            // postValue delivers later on the main thread, after this method returns, and a value
            // posted twice before then is dispatched once with the last value. Observers therefore
            // see the setValue results below before any of these visibility changes.
            viewModel.progressVisibility.postValue(View.VISIBLE);
            Collection<RiderResult> riders = response.riders;
            if (riders != null && !riders.isEmpty()) {
                viewModel.onlineStatusVisibility.postValue(View.GONE);
                viewModel.bookingVisibility.postValue(View.GONE);
                // Status is matched by prefix, not whole value. For example, "2" or "10" take this
                // branch, "0" or "120" take the next one, and "4" or "45" take neither, which
                // leaves the views as posted above.
                if (!kotlin.text.StringsKt.startsWith(riderResult == null ? null : riderResult.orderStatus, "0", false)
                        && !kotlin.text.StringsKt.startsWith(riderResult == null ? null : riderResult.orderStatus, "4", false)
                        && !kotlin.text.StringsKt.startsWith(riderResult == null ? null : riderResult.orderStatus, "12", false)) {
                    // fareText is filled with the pickup OTP, not an amount.
                    viewModel.fareText.postValue(String.valueOf(riderResult == null ? null : riderResult.pickupOtp));
                    String riderName = riderResult == null ? null : riderResult.riderName;
                    if (riderName == null) {
                        riderName = "";
                    }
                    viewModel.riderNameText.postValue(Intrinsics.stringPlus("Rider Name: ", riderName));
                    viewModel.riderInfoVisibility.postValue(View.VISIBLE);
                    viewModel.onlineStatusVisibility.postValue(View.GONE);
                    viewModel.bookingVisibility.postValue(View.GONE);
                    viewModel.ratingVisibility.postValue(View.GONE);
                    String driverPhoneNo = riderResult == null ? null : riderResult.driverPhoneNo;
                    if (driverPhoneNo == null) {
                        driverPhoneNo = "";
                    }
                    // Assigned immediately, so it is already set by the time the posted visibility
                    // values reach observers.
                    viewModel.driverPhoneNo = driverPhoneNo;
                    String vehicleNumber = riderResult == null ? null : riderResult.vehicleNumber;
                    if (vehicleNumber == null) {
                        vehicleNumber = "";
                    }
                    viewModel.vehicleNumberText.postValue(Intrinsics.stringPlus("Vehicle Number: ", vehicleNumber));
                } else if (kotlin.text.StringsKt.startsWith(riderResult == null ? null : riderResult.orderStatus, "0", false)
                        || kotlin.text.StringsKt.startsWith(riderResult == null ? null : riderResult.orderStatus, "12", false)) {
                    if ((riderResult == null ? null : riderResult.paymentMethod) != null) {
                        String paymentMethod = riderResult == null ? null : riderResult.paymentMethod;
                        Intrinsics.checkNotNull(paymentMethod);

                        Integer defaultValue;
                        // Exact, case-sensitive match. Only "Online" gives GONE; any other method,
                        // or none, gives VISIBLE.
                        if (paymentMethod.equals("Online"))
                            defaultValue = View.GONE;
                        else
                            defaultValue = View.VISIBLE;
                        viewModel.onlineStatusVisibility.postValue(defaultValue);
                    } else {
                        viewModel.onlineStatusVisibility.postValue(View.VISIBLE);
                    }
                    // Pending statuses show the booking view and hide rider info.
                    viewModel.bookingVisibility.postValue(View.VISIBLE);
                    viewModel.riderInfoVisibility.postValue(View.GONE);
                }
                String pickupAddress = riderResult == null ? null : riderResult.pickupAddress;
                if (pickupAddress == null) {
                    pickupAddress = "";
                }
                // These run for every status, including those that match neither branch.
                viewModel.pickupAddressText.setValue(pickupAddress);
                String dropAddress = riderResult == null ? null : riderResult.dropAddress;
                if (dropAddress == null) {
                    dropAddress = "";
                }
                viewModel.dropAddressText.setValue(dropAddress);
                // orderDateText receives the status name, which may be null.
                viewModel.orderDateText.setValue(riderResult == null ? null : riderResult.orderStatusName);
                // Only fails if the list's first element is null, because the list is known to be
                // non-empty here.
                Intrinsics.checkNotNull(riderResult);
                String pickupLatitude = riderResult.pickupLatitude;
                // Only null falls back to "0.0". An empty or non-numeric string makes
                // Double.parseDouble throw NumberFormatException, and then no tracking data is
                // published for this reply.
                if (pickupLatitude == null) {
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
                // The rider position needs both strings non-empty; otherwise it is (0.0, 0.0). A
                // non-numeric value still throws.
                LatLng riderLatLng = riderLatitude != null && riderLatitude.length() != 0
                        && riderLongitude != null && riderLongitude.length() != 0
                        ? new LatLng(Double.parseDouble(riderLatitude), Double.parseDouble(riderLongitude))
                        : new LatLng(0.0d, 0.0d);
                // Defaults to an empty route. A missing path, malformed JSON, or a null result
                // from Gson caught by checkNotNullExpressionValue all leave this default in place.
                DirectionsResponse locationPathData = new DirectionsResponse();
                try {
                    String locationPath = riderResult.locationPath;
                    if (!(locationPath == null || locationPath.length() == 0)) {
                        Object fromJson = new Gson().fromJson(riderResult.locationPath, DirectionsResponse.class);
                        Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(riderRes…ionsResponse::class.java)");
                        locationPathData = (DirectionsResponse) fromJson;
                    }
                } catch (Exception unused) {
                }
                // riderComeInTime, riderProfile, rideType and driverReachedTime each get a ""
                // fallback here.
                String riderComeInTime = riderResult.riderCameinTime;
                if (riderComeInTime == null) {
                    riderComeInTime = "";
                }
                String riderProfile = riderResult.riderProfile;
                if (riderProfile == null) {
                    riderProfile = "";
                }
                String rideType = riderResult.rideType;
                if (rideType == null) {
                    rideType = "";
                }
                String driverReachedTime = riderResult.driverReachedTime;
                if (driverReachedTime == null) {
                    driverReachedTime = "";
                }
                // hasLocations is always true here. orderStatus and vehicleName get no fallback,
                // so a null in either makes the RideTrackingData constructor throw.
                viewModel.rideTrackingData.setValue(new RideTrackingData(true, startLatLng, endLatLng, riderResult.orderStatus, riderLatLng, riderProfile, rideType, driverReachedTime, locationPathData, riderComeInTime, String.valueOf(riderResult.riderId), riderResult.vehicleName));
            }
        }
    }

    public final void cancelRide(Context context, String taxiBookingId, String cancelDesc) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(taxiBookingId, "taxiBookingId");
        Intrinsics.checkNotNullParameter(cancelDesc, "cancelDesc");
        JsonObject jsonObject = new JsonObject();
        // The request body is {"booking_id": id, "cancel_desc": text}; unlike acceptRide, request
        // failures reach onError.
        jsonObject.addProperty("booking_id", taxiBookingId);
        jsonObject.addProperty("cancel_desc", cancelDesc);
        Retrofit it = RetrofitProvider.instance.getApiClient(context);
        Intrinsics.checkNotNull(it);
        RestApiService dataManager = it.create(RestApiService.class);
        if (dataManager != null) {
            this.disposables.add(dataManager.cancelRide(jsonObject).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onCancelResponse(this, response), throwable -> onError(this, throwable)));
        }
    }

    /**
     * errorMessage is posted on every reply, success or not, with "" when msg is absent; only code
     * 200 sets cancelSuccess. Because cancelSuccess uses setValue, it reaches observers before the
     * posted message.
     */
    public static final void onCancelResponse(RideViewModel viewModel, RideCancelResponse response) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Integer code = response.code;
        if (code != null && code.intValue() == 200) {
            viewModel.cancelSuccess.setValue(Boolean.TRUE);
        }
        String msg = response.msg;
        viewModel.errorMessage.postValue(msg == null ? "" : msg);
    }

    public static final void onError(RideViewModel viewModel, Throwable throwable) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // getMessage() can be null, and the null is posted as is.
        viewModel.errorMessage.postValue(throwable.getMessage());
    }

    /**
     * Returns a new animation on each call: alpha 0 to 1 over 1350 ms after a 20 ms start offset,
     * then reversed, repeating forever, so one fade in and out takes 2700 ms.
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
        // Ends any request still in flight, so no reply updates this view model after it is
        // cleared.
        this.disposables.dispose();
    }

}
