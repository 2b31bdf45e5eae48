/*
 * A map screen for choosing a pickup and a drop point, showing nearby vehicles and a route between
 * the points, and checking the pickup before moving on to booking. Tapping the start or end layout
 * sets pickMode and opens the address screen. Its result fills startLatLng or endLatLng, redraws
 * the markers and, once both points are set, requests directions. Route, vehicle, loading, error
 * and verification updates come back through BookingViewModel LiveData observed in onViewCreated.
 * googleMap stays null until onMapReady runs, so each map call checks it first.
 */
package app.rallenix.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.deliveryDetails.DeliveryDetails;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.api.RestApiService;
import app.ui.binding.TripLocationBinding;
import app.model.address.AddressData;
import app.location.model.RangeBound;
import app.ride.factory.BookingViewModelFactory;
import app.location.LocationFragment;
import app.ride.model.DirectionsRoute;
import app.ride.model.LocationVerifyResult;
import app.ride.model.NearestVehicleDetail;
import app.ride.viewmodel.BookingViewModel;
import app.network.auth.RetrofitProvider;
import app.ride.model3.RideRequestParams;
import app.ride.trip.state.RideScreen;
import app.settings.model.AppSettings;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import retrofit2.Retrofit;

import timber.log.Timber;

public final class TripLocationFragment extends LocationFragment
        implements View.OnClickListener, OnMapReadyCallback, GoogleMap.OnCameraIdleListener {
    /**
     * Cleared in onDestroyView and releaseResources.
     */
    public Map<Integer, View> tripViewCache = new LinkedHashMap<>();
    public TripLocationBinding binding;
    public BookingViewModel viewModel;
    public BookingViewModelFactory viewModelFactory;
    public GoogleMap googleMap;
    public SupportMapFragment mapFragment;
    /**
     * The last route delivered by routeDetails while the view was resumed; onLocationVerified
     * stores it as JSON.
     */
    public RideRequestParams directionDetail;
    public com.google.android.gms.maps.model.LatLng startLatLng;
    public com.google.android.gms.maps.model.LatLng endLatLng;
    /**
     * Chooses which endpoint a picker result fills. onClick sets it before each launch, so the
     * result lands on the field the user tapped.
     */
    public RangeBound pickMode = RangeBound.START;
    /**
     * Request code for the Places autocomplete result handled in onActivityResult.
     */
    public final int autocompleteRequestCode = 10;
    /**
     * Filled from the stored app settings in onViewCreated and sent as the key with each
     * directions request.
     */
    public String mapKey = "";
    public AppSettings userSession;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated with the fragment's own inflater rather than the one passed in; the binding's
        // root becomes this fragment's view.
        binding = TripLocationBinding.inflate(getLayoutInflater());
        binding.setClickHandler(this);
        // Binding to the view lifecycle lets LiveData expressions in the layout stop updating once
        // the view is destroyed, even if the fragment instance lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        viewModelFactory = new BookingViewModelFactory();

        // look up the view model in the store, creating it with the factory when missing
        viewModel = new ViewModelProvider(this, viewModelFactory).get(BookingViewModel.class);

        // The layout's expressions read the view model's LiveData, so the posted visibilities and
        // labels below show up without setting views by hand.
        binding.setViewModel(getViewModel());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Location updates from the inherited client are stopped when the view goes; the
        // completion result is passed on to onLocationCallbackRemoved.
        locationClient.removeLocationUpdates(locationCallback).addOnCompleteListener(task -> {
            onLocationCallbackRemoved(task);
        });
        tripViewCache.clear();
    }

    @Override
    public void releaseResources() {
        tripViewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::onFcmToken);
        if (permissionCallbacks != null) {
            permissionCallbacks.showMessage(getString(R.string.confirm_pickup),
                    true,
                    false);
        }

        Context context = requireActivity();
        // The static preferences must exist before getAppSettings is called on the next step, so
        // they are created from the package-named private file the first time through.
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            AppPreferences.editor = sharedPreferences.edit();
        }

        // requireNonNull throws if no settings or no map key are stored, so this screen needs both
        // to have been saved earlier.
        userSession = Objects.requireNonNull(AppPreferences.INSTANCE.getAppSettings());
        mapKey = Objects.requireNonNull(userSession.googleMapKey);

        Fragment mapFragment = getChildFragmentManager().findFragmentById(R.id.map);
        // Any other fragment type under R.id.map leaves mapFragment null, and then the map is
        // never requested.
        this.mapFragment = mapFragment instanceof SupportMapFragment ? (SupportMapFragment) mapFragment : null;
        if (this.mapFragment != null) {
            this.mapFragment.getMapAsync(this);
        }

        // Each observer is tied to the view lifecycle, so callbacks stop after onDestroyView and
        // start again with a fresh view.
        getViewModel().tripOptions.observe(getViewLifecycleOwner(), this::onDriversChanged);
        getViewModel().loadingState.observe(getViewLifecycleOwner(), this::onLoadingChanged);
        getViewModel().errorMessage.observe(getViewLifecycleOwner(), this::onErrorMessage);


        binding.addressText.setOnClickListener(this::onToggleDirectionsClick);
        binding.sourceDestination.destinationText.setOnClickListener(this::onDropModeClick);
        binding.sourceDestination.sourceText.setOnClickListener(this::onPickupModeClick);
        getViewModel().routeDetails.observe(getViewLifecycleOwner(), this::onDirectionDetailChanged);
        getViewModel().loadResult.observe(getViewLifecycleOwner(), this::onLocationVerified);
    }

    private void onFcmToken(Task<String> task) {
        if (task.isSuccessful()) {
            String token = task.getResult();

            // device id built from the lengths of the build properties
            String m_szDevIDShort = "35" +
                    Build.BOARD.length()%10 +
                    Build.BRAND.length()%10 +
                    Build.DEVICE.length()%10 +
                    Build.DISPLAY.length()%10 +
                    Build.HOST.length()%10 +
                    Build.ID.length()%10 +
                    Build.MANUFACTURER.length()%10 +
                    Build.MODEL.length()%10 +
                    Build.PRODUCT.length()%10 +
                    Build.TAGS.length()%10 +
                    Build.TYPE.length()%10 +
                    Build.USER.length() % 10;

            String serial = Build.getRadioVersion();

            UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), Objects.hashCode(serial));
            serial = deviceUuid.toString();
        }
    }

    private void onToggleDirectionsClick(View view) {
        Integer visibility = getViewModel().passengerCount.getValue();
        // A null or GONE value becomes VISIBLE, and VISIBLE becomes GONE.
        getViewModel().passengerCount.postValue(visibility == null || visibility != View.VISIBLE ?
                View.VISIBLE :
                View.GONE);
        // postValue applies the new value later on the main thread, so updateDirectionLabel,
        // called right after, still reads the value from before the toggle.
        updateDirectionLabel();
    }

    private void onDropModeClick(View view) {
        // Drop mode turns hasError on and isEmpty off; pickup mode below does the reverse, so the
        // two flags always differ after either click.
        getViewModel().hasError.postValue(true);
        getViewModel().isEmpty.postValue(false);
    }

    private void onPickupModeClick(View view) {
        getViewModel().isEmpty.postValue(true);
        getViewModel().hasError.postValue(false);
    }

    private void onErrorMessage(String errorMessage) {
        // Null or empty messages are ignored, so clearing the error LiveData shows no toast.
        if (errorMessage != null && errorMessage.length() > 0) {
            ToastHelper.INSTANCE.showToast(Objects.requireNonNull(getActivity()), errorMessage);
        }
    }

    private void onLoadingChanged(Boolean loadingState) {
        // A null state leaves the progress bar as it is; true shows it and false hides it through
        // locationHost, when one is set.
        if (loadingState == null) {
            return;
        }

        if (loadingState) {
            if (locationHost != null) {
                locationHost.showProgressBar();
            }
        } else {
            if (locationHost != null) {
                locationHost.hideProgressBar();
            }
        }
    }

    private void onDriversChanged(List<NearestVehicleDetail> vehicleDetails) {
        if (vehicleDetails == null) {
            return;
        }

        // An empty list wipes the map, including the pickup and drop markers, and does not redraw
        // them.
        if (vehicleDetails.isEmpty()) {
            if (googleMap != null) {
                googleMap.clear();
            }
            return;
        }

        if (googleMap != null) {
            // clear removes every marker and polyline, so the pickup and drop markers are drawn
            // again before the vehicles are added.
            googleMap.clear();
            showLocationMarkers();
            for (NearestVehicleDetail vehicleDetail : vehicleDetails) {
                // A missing latitude or longitude is read as "0.0", which puts that vehicle at
                // 0,0. A non-numeric string makes parseDouble throw.
                LatLng vehicleLatLng = new LatLng(Double.parseDouble(vehicleDetail.latitude == null ? "0.0" : vehicleDetail.latitude),
                        Double.parseDouble(vehicleDetail.longitude == null ? "0.0" : vehicleDetail.longitude));
                LatLngBounds.builder().include(vehicleLatLng);

                Context map = getContext();
                // Without an attached context no icon can be built, so that vehicle is skipped and
                // the loop carries on.
                if (map == null) continue;
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(vehicleLatLng)
                        .icon(createMarkerIcon(map, R.drawable.person_pin));

                googleMap.addMarker(markerOptions);
            }
        }
    }

    private void onDirectionDetailChanged(RideRequestParams details) {
        if (details == null) {
            return;
        }
        // Updates that arrive while the view is not resumed are dropped entirely, including the
        // directionDetail assignment below.
        if (getViewLifecycleOwner().getLifecycle().getCurrentState() != androidx.lifecycle.Lifecycle.State.RESUMED) {
            return;
        }

        getViewModel().footerVisibility.postValue(View.VISIBLE);
        getViewModel().progressVisibility.postValue(View.GONE);
        updateDirectionLabel();

        directionDetail = details;
        ArrayList<com.google.android.gms.maps.model.LatLng> coords = new ArrayList<>();
        LatLngBounds.Builder builder = LatLngBounds.builder();

        if (details.direction.routes != null) {
            for (DirectionsRoute route : details.direction
                    .routes) {
                // Each route's overview polyline is decoded and appended in order. A route with no
                // polyline or no points makes requireNonNull throw.
                List<LatLng> latLngList = AppUtils.INSTANCE.decodePolyline(Objects.requireNonNull(route.overviewPolyline == null ?
                        null : route.overviewPolyline.points));
                coords.addAll(Objects.requireNonNull(latLngList));
            }
        }

        for (LatLng point: coords) {
            builder.include(point);
        }

        Context context = getContext();
        if (context == null) return;
        // The polyline is drawn over whatever is already on the map; nothing is cleared first.
        PolylineOptions polyline = new PolylineOptions()
                .addAll(coords)
                .color(androidx.core.content.ContextCompat.getColor(context, R.color.app_orange));

        if (googleMap != null) {
            googleMap.addPolyline(polyline);
        }

        // Framing needs both endpoints; with either missing the camera is left where it is.
        if (this.startLatLng != null && this.endLatLng != null) {
            try {
                LatLngBounds bounds = new LatLngBounds.Builder()
                        .include(startLatLng)
                        .include(endLatLng)
                        .build();
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int displayWidth = displayMetrics.widthPixels;
                int displayHeight = displayMetrics.heightPixels;
                // Example: a screen 1080 px wide and 2340 px high gives 86 px of padding and
                // frames the bounds in an area 1080 by 1170 px.
                int padding = (int) (displayWidth * 0.08); //8% padding

                int headerHeightIncludingPadding = displayHeight / 2;
                //move map camera
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, displayWidth,
                        headerHeightIncludingPadding, padding);
                // If googleMap is still null, this call throws and the catch path runs, which
                // checks for null itself.
                googleMap.animateCamera(cu);
            } catch (Exception ex) {
                if (googleMap != null) {
                    // Fallback: jump to the pickup at zoom 10, then animate to zoom 11 rotated to
                    // bearing 90.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, 10));
                }
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(startLatLng) // Sets the new camera position
                        .zoom(11) // Sets the zoom
                        .bearing(90) // Rotate the camera
                        .build()); // Creates a CameraPosition from the builder

                if (googleMap != null) {
                    googleMap.animateCamera(update);
                }
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Autocomplete result: the place's coordinates and address fill whichever endpoint
        // pickMode names. Any exception is swallowed and leaves the fields as they were.
        if (requestCode == autocompleteRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(Objects.requireNonNull(data));
                try {
                    switch (pickMode) {
                        case START:
                            startLatLng = place.getLatLng();
                            getViewModel().origin.postValue(place.getAddress());
                            break;

                        case END:
                            endLatLng = place.getLatLng();
                            getViewModel().destination.postValue(place.getAddress());
                            break;
                    }
                } catch (Exception e) {
                    // ignored
                }

            } else {
                try {
                    if (requestCode == 2) {
                        Status status = Autocomplete.getStatusFromIntent(Objects.requireNonNull(data));
                        Timber.d(status.getStatusMessage());
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            DeliveryDetails.getDefaultRequestCode();
            // Result from the address screen opened by initiatePlacePicker: the extra
            // "AddressData" holds an AddressData object as JSON.
            if (requestCode == 100 && data != null && data.hasExtra("AddressData")) {
                String addressString = data.getStringExtra("AddressData");
                AddressData addressData = new Gson().fromJson(addressString, AddressData.class);

                // For "Current Location" only shippingAddress is shown. Otherwise locality
                // "Springfield", zip "12345" and shippingAddress "1 Main St" give "Springfield,
                // 12345" with "1 Main St" on the next line.
                String displayAddress = "Current Location".equals(addressData.addressClarification) ?
                        Objects.requireNonNull(addressData.shippingAddress) :
                        addressData.locality + ", " + addressData.zip
                                + "\n" + addressData.shippingAddress;

                if (googleMap != null) {
                    // The map is wiped here and showLocationMarkers below redraws both points, so
                    // a changed endpoint leaves no stale marker behind.
                    googleMap.clear();
                }

                switch (pickMode) {
                    case START:
                        // latitude and longitude must hold numeric strings; parseDouble throws
                        // here otherwise, outside any try.
                        double latitude = Double.parseDouble(addressData.latitude);
                        double longitude = Double.parseDouble(addressData.longitude);

                        startLatLng = new LatLng(latitude, longitude);
                        getViewModel().origin.postValue(displayAddress);

                        if (googleMap != null) {
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, 18f));
                        }
                        break;

                    case END:
                        latitude = Double.parseDouble(addressData.latitude);
                        longitude = Double.parseDouble(addressData.longitude);

                        endLatLng = new LatLng(latitude, longitude);
                        getViewModel().destination.postValue(displayAddress);

                        if (googleMap != null) {
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(endLatLng, 18f));
                        }
                        break;
                }

                showLocationMarkers();
                // A coordinate of exactly 0.0 counts as unset, so the route is requested only once
                // both points have nonzero latitude and longitude.
                if (startLatLng != null && startLatLng.latitude != 0.0
                        && startLatLng.longitude != 0.0
                        && endLatLng != null && endLatLng.latitude != 0.0
                        && endLatLng.longitude != 0.0) {
                    // request the route between pickup and drop
                    BookingViewModel bookingViewModel = getViewModel();
                    Context context = requireActivity();
                    Retrofit retrofit = Objects.requireNonNull(RetrofitProvider.instance.getApiClient(context));
                    RestApiService apiService = retrofit.create(RestApiService.class);
                    // The flag is raised before subscribing. doFinally runs on both success and
                    // error, so onRouteRequestFinished gets its turn on either path.
                    bookingViewModel.requestInProgress.postValue(Boolean.TRUE);
                    // The call runs on the io scheduler and is observed on the main thread. Adding
                    // the Disposable to the view model's disposables lets it be dropped along with
                    // the view model.
                    bookingViewModel.disposables.add(apiService.getTaxiDirections(AppUtils.INSTANCE.toLatLngString(startLatLng),
                            AppUtils.INSTANCE.toLatLngString(endLatLng),
                            mapKey)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doFinally(() -> BookingViewModel.onRouteRequestFinished(bookingViewModel))
                            .subscribe(response -> BookingViewModel.onRouteReceived(bookingViewModel, response),
                                    error -> BookingViewModel.onRouteRequestFailed(bookingViewModel, context, error)));
                }
            }
        }
    }

    public final void initiatePlacePicker() {
        // Request code 100 must match the check in onActivityResult. pickMode has to be set before
        // this call, because the result is applied according to it.
        Intent intent = new Intent(getActivity(), DeliveryDetails.class);
        intent.putExtra("primaryAddressSelection", false);
        DeliveryDetails.getDefaultRequestCode();
        startActivityForResult(intent, 100);
    }

    /**
     * Markers are added only while googleMap is set; only points that are set and nonzero get a
     * marker and reveal their panel or button.
     */
    public final void showLocationMarkers() {
        // requireActivity throws if the fragment is detached when an endpoint marker is built.
        if (startLatLng != null && startLatLng.latitude != 0.0 && startLatLng.longitude != 0.0) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(startLatLng)
                    .icon(createMarkerIcon(requireActivity(), R.drawable.ic_pickup_map));

            if (googleMap != null) {
                googleMap.addMarker(markerOptions);
            }
            getViewModel().panelVisibility.postValue(View.VISIBLE);
        }


        if (endLatLng != null && endLatLng.latitude != 0.0 && endLatLng.longitude != 0.0) {
            MarkerOptions markerOptions2 = new MarkerOptions()
                    .position(endLatLng)
                    .icon(createMarkerIcon(requireActivity(), R.drawable.person_pin));

            if (googleMap != null) {
                googleMap.addMarker(markerOptions2);
            }
            getViewModel().buttonVisibility.postValue(View.VISIBLE);
        }
    }

    public final void updateDirectionLabel() {
        // The label follows the value stored in passengerCount when this runs: anything but
        // VISIBLE selects hide_direction, and VISIBLE selects view_direction.
        Integer visibility = getViewModel().passengerCount.getValue();
        if (visibility == null || visibility != View.VISIBLE) {
            getViewModel().passengerLabel.postValue(requireActivity().getResources().getString(R.string.hide_direction));
        } else {
            getViewModel().passengerLabel.postValue(requireActivity().getResources().getString(R.string.view_direction));
        }
    }

    private void onLocationVerified(LocationVerifyResult result) {
        if (result == null) {
            return;
        }
        if (getViewLifecycleOwner().getLifecycle().getCurrentState() != androidx.lifecycle.Lifecycle.State.RESUMED) {
            return;
        }

        // A valid result saves the trip to preferences and opens TaxiBookingFragment; an invalid
        // one only shows its message.
        if (result.isValid) {
            if (preferences != null) {
                // The ternary yields a boxed Double, so a null point is stored as the text "null"
                // rather than a number.
                preferences.setPreference("PREF_START_LAT", String.valueOf(startLatLng == null ? null : Double.valueOf(startLatLng.latitude)));
            }
            if (preferences != null) {
                preferences.setPreference("PREF_START_LONG", String.valueOf(startLatLng == null ? null : Double.valueOf(startLatLng.longitude)));
            }
            if (preferences != null) {
                preferences.setPreference("PREF_END_LAT", String.valueOf(endLatLng == null ? null : Double.valueOf(endLatLng.latitude)));
            }
            if (preferences != null) {
                preferences.setPreference("PREF_END_LONG", String.valueOf(endLatLng == null ? null : Double.valueOf(endLatLng.longitude)));
            }
            if (preferences != null) {
                // subtitleText holds the pickup address and titleText the drop, matching how
                // onClick picks its pickup and drop error messages.
                preferences.setPreference("PREF_START_ADDRESS", binding.sourceDestination.subtitleText.getText().toString());
            }
            if (preferences != null) {
                preferences.setPreference("PREF_END_ADDRESS", binding.sourceDestination.titleText.getText().toString());
            }

            if (preferences != null) {
                preferences.setPreference("TAXI_ZONE_GST", result.gst);
            }

            if (preferences != null) {
                // A null directionDetail, when no route arrived while resumed, serializes as the
                // JSON "null".
                preferences.setPreference("TAXI_DIRECTION_DETAIL", new Gson().toJson(directionDetail));
            }

            if (activityListener != null) {
                // The third argument is passed as true; its effect depends on the activityListener
                // implementation.
                activityListener.onItemAction(new TaxiBookingFragment(), RideScreen.CREATE_TRIP_FRAGMENT, true);
            }
        } else {
            ToastHelper.INSTANCE.showToast(Objects.requireNonNull(getActivity()), result.locationVerifyMessage);
        }
    }

    @Override
    public void onCameraIdle() {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The listener is registered, but onCameraIdle does nothing, so camera moves have no
        // effect here.
        this.googleMap.setOnCameraIdleListener(this);

        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setCompassEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id and the click is ignored.
        Integer id = v == null ? null : v.getId();
        if (id == null) {
            return;
        }
        if (id == R.id.startLocationLayout) {
            pickMode = RangeBound.START;
            initiatePlacePicker();
        } else if (id == R.id.endLocationLayout) {
            pickMode = RangeBound.END;
            initiatePlacePicker();
        } else if (id ==R.id.bt_confirm_pickup) {
            // Both texts empty gives the combined message; otherwise the first empty one, pickup
            // (subtitle) before drop (title), chooses the message. The server check runs only when
            // both are filled.
            if ((binding.sourceDestination.subtitleText.getText() == null || binding.sourceDestination.subtitleText.getText().length() == 0) &&
                    (binding.sourceDestination.titleText.getText() == null || binding.sourceDestination.titleText.getText().length() == 0)) {
                String message = getString(R.string.pickup_drop_error);
                showSnackbar(message);
            } else if (binding.sourceDestination.subtitleText.getText() == null || binding.sourceDestination.subtitleText.getText().length() == 0) {
                String message = getString(R.string.pickup_error);
                showSnackbar(message);
            } else if (binding.sourceDestination.titleText.getText() == null || binding.sourceDestination.titleText.getText().length() == 0) {
                String message = getString(R.string.drop_error);
                showSnackbar(message);
            } else {
                // check that the pickup point can be served
                BookingViewModel bookingViewModel = getViewModel();
                // Only the pickup coordinates are sent. With startLatLng null, both arguments
                // become the text "null".
                String fromLatitude = String.valueOf(startLatLng == null ? null : startLatLng.latitude);
                String fromLongitude = String.valueOf(startLatLng == null ? null : startLatLng.longitude);
                Context activity = Objects.requireNonNull(getActivity());
                Retrofit retrofit = Objects.requireNonNull(RetrofitProvider.instance.getApiClient(activity));
                RestApiService apiService = retrofit.create(RestApiService.class);
                bookingViewModel.requestInProgress.postValue(Boolean.TRUE);
                // Same pattern as the directions request: io thread, main-thread callbacks, a
                // doFinally hook, and the Disposable kept by the view model.
                bookingViewModel.disposables.add(apiService.checkPickupLocation(fromLatitude, fromLongitude)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doFinally(() -> BookingViewModel.onLocationCheckFinished(bookingViewModel))
                        .subscribe(response -> BookingViewModel.onLocationChecked(bookingViewModel, response),
                                error -> BookingViewModel.onLocationCheckFailed(activity, bookingViewModel, error)));

            }
        }
    }

    /**
     * Returns the field set in onCreateView; it is null before the view has been created.
     */
    public final BookingViewModel getViewModel() {
        return viewModel;
    }


}
