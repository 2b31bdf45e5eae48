/*
 * Holds LiveData for the booking screen and offers static callbacks that write the results of a
 * location check and of a directions request into it. The location-check result callbacks use
 * setValue, so they must run on the main thread. The route callbacks use postValue and may run on
 * any thread. The finish and route callbacks reset requestInProgress to false. Subscriptions added
 * to disposables end when the view model is cleared.
 */
package app.ride.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welmeto.ordering.R;

import app.ride.model.DirectionsResponse;
import app.ride.model.LocationVerifyResult;
import app.ride.model.NearestVehicleDetail;
import app.ride.model3.RideRequestParams;

import app.location.model.LocationVerificationResponse;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Holds the booking screen state. The visibility fields start GONE, so the
 * panel, button, footer and progress views stay hidden until a handler changes them.
 */
public final class BookingViewModel extends ViewModel {
    /**
     * Collects Rx subscriptions so onCleared can dispose of them together; a CompositeDisposable
     * disposes anything added to it after it has itself been disposed.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Origin and destination start as empty strings rather than null, so bound views get text from
     * the first emission.
     */
    public MutableLiveData<String> origin = new MutableLiveData<>("");
    public MutableLiveData<String> destination = new MutableLiveData<>("");

    public final MutableLiveData<List<NearestVehicleDetail>> tripOptions = new MutableLiveData<>();

    /**
     * Set by the location-check callbacks; observers read success, message and GST percentage from
     * it.
     */
    public MutableLiveData<LocationVerifyResult> loadResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> requestInProgress = new MutableLiveData<>();

    /**
     * Posted by onRouteReceived with duration and distance text taken from the first route leg.
     */
    public MutableLiveData<RideRequestParams> routeDetails = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();



    public MutableLiveData<Integer> panelVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> buttonVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> footerVisibility = new MutableLiveData<>(View.GONE);
    /**
     * The passenger count starts at 0 with an empty label; no method here changes either.
     */
    public MutableLiveData<Integer> passengerCount = new MutableLiveData<>(0);
    public MutableLiveData<String> passengerLabel = new MutableLiveData<>("");
    public MutableLiveData<Integer> progressVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Boolean> hasError = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isEmpty = new MutableLiveData<>(false);

    /**
     * Read-only view of requestInProgress for observers, so the view cannot write it back.
     */
    public LiveData<Boolean> loadingState = requestInProgress;



    @Override
    public void onCleared() {
        super.onCleared();
        // Disposing here stops pending requests from delivering results to a view model whose
        // screen is gone.
        disposables.dispose();
    }

    /**
     * An address counts as verified only when code is exactly 200 and isValidAddress is exactly 1.
     * A null in either field gives a failure result. response.item must be non-null, because its
     * gstPercentage is read in every branch.
     */
    public static final void onLocationChecked(final BookingViewModel viewModel, LocationVerificationResponse response) {
        // setValue delivers synchronously and needs the main thread. Both failure branches build
        // the same result; the success branch differs only in its true flag.
        viewModel.loadResult.setValue((response.code == null || response.code != 200)
                ? new LocationVerifyResult(false, response.message, response.item.gstPercentage)
                : (response.isValidAddress == null || response.isValidAddress != 1)
                ? new LocationVerifyResult(false, response.message, response.item.gstPercentage)
                : new LocationVerifyResult(true, response.message, response.item.gstPercentage));

    }

    /**
     * Any failure becomes an unverified result with the localized retry text and a GST percentage
     * of "0"; the Throwable is not read. setValue needs the main thread.
     */
    public static final void onLocationCheckFailed(final Context context, final BookingViewModel viewModel, final Throwable error) {
        viewModel.loadResult.setValue(new LocationVerifyResult(
                false,
                context.getResources().getString(R.string.please_try_again),
                "0")
        );
    }

    /**
     * This and onLocationCheckFinished only clear the in-progress flag; postValue lets them be
     * called from a background thread.
     */
    public static final void onRouteRequestFinished(BookingViewModel viewModel) {
        viewModel.requestInProgress.postValue(Boolean.FALSE);
    }

    public static final void onLocationCheckFinished(BookingViewModel viewModel) {
        viewModel.requestInProgress.postValue(Boolean.FALSE);
    }

    public static final void onRouteReceived(final BookingViewModel viewModel, final DirectionsResponse directionsResponse) {
        viewModel.requestInProgress.postValue(Boolean.FALSE);
        // Duration and distance both come from the first leg of the first route. A null or empty
        // step anywhere in that chain gives an empty string instead of throwing; for example, an
        // empty routes list posts RideRequestParams(response, "", "").
        viewModel.routeDetails.postValue(new RideRequestParams(
                directionsResponse,
                directionsResponse.routes != null && !directionsResponse.routes.isEmpty() && directionsResponse.routes.get(0) != null && directionsResponse.routes.get(0).legs != null && !directionsResponse.routes.get(0).legs.isEmpty() && directionsResponse.routes.get(0).legs.get(0) != null && directionsResponse.routes.get(0).legs.get(0).duration != null && directionsResponse.routes.get(0).legs.get(0).duration.text != null
                ? directionsResponse.routes.get(0).legs.get(0).duration.text
                : "",
                (directionsResponse.routes != null) && (!directionsResponse.routes.isEmpty()) && (directionsResponse.routes.get(0) != null) && (directionsResponse.routes.get(0).legs != null) && (!directionsResponse.routes.get(0).legs.isEmpty()) && (directionsResponse.routes.get(0).legs.get(0) != null) && (directionsResponse.routes.get(0).legs.get(0).distance != null) && (directionsResponse.routes.get(0).legs.get(0).distance.text != null)
                        ? directionsResponse.routes.get(0).legs.get(0).distance.text
                        : "")
        );
    }

    /**
     * Observers get the fixed try_again string; the Throwable's own message is not shown.
     */
    public static final void onRouteRequestFailed(final BookingViewModel viewModel, final Context context, final Throwable error) {
        viewModel.requestInProgress.postValue(Boolean.FALSE);
        viewModel.errorMessage.postValue(context.getResources().getString(R.string.try_again));
    }

}
