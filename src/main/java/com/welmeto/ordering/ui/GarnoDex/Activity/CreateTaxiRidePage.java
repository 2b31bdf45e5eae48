/*
 * Lets a user choose a pickup and a drop point for a bike taxi ride, shows both on a map with the
 * route between them, and submits the booking. Tapping the pickup or drop row sets
 * selectedLocation to 1 or 2 and opens an address picker. onActivityResult stores the returned
 * coordinates and label for that point, then refreshMapMarkers redraws the markers and, once both
 * points are set, requests directions that RouteDrawCallback handles. The map field is assigned
 * only by onMapReady and is used without a null check, so it must be set before any result comes
 * back. Creating the trip needs both labels filled and a logged-in session; without a session the
 * user is sent to SplashActivity.
 */
package com.welmeto.ordering.ui.GarnoDex.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.SplashActivity;
import com.welmeto.ordering.ui.deliveryDetails.DeliveryDetails;

import app.ui.ids.ViewIds;
import app.api.RestApiService;
import app.model.address.AddressData;
import app.network.auth.RetrofitProvider;
import app.ride.callbacks.CreateTaxiBookingCallback;
import app.ride.callbacks.CreateTaxiRideListener;
import app.ride.callbacks.RouteDrawCallback;
import app.ride.model3.DirectionsResponse;
import app.settings.model.AppSettings;
import app.login.otp.UserDetails;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.LocationPermissionHelper;
import app.imagepicker.ToastHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** @noinspection deprecation*/
public final class CreateTaxiRidePage  extends AppCompatActivity {

/**
 * App settings read from AppPreferences in onCreate; its googleMapKey becomes accessToken.
 */
@NotNull
    public AppSettings userData;

/**
 * Built in onCreate; permission results are forwarded to it through onRequestPermissionsResult.
 */
@NotNull
    public LocationPermissionHelper helper;

/**
 * Map key sent as the last argument of getDirections; it stays empty until onCreate copies it from
 * settings.
 */
@NotNull
   public String accessToken;

    /**
     * Logged-in user, reloaded in onResume and after each address result; null makes
     * onCreateTripClicked open the login flow instead of booking.
     */
    public UserDetails userSession;

   /**
    * Request code 10, which onActivityResult treats as an Autocomplete place result;
    * openAddressPicker uses 100 instead.
    */
   public final int placeRequestCode;

    /**
     * 1 means results update the pickup and 2 means the drop; any other value, including the
     * initial 0, updates neither point.
     */
    public int selectedLocation;

    /**
     * A point counts as set only when both its latitude and longitude are non-zero. For example,
     * (0.0, 77.2) is treated as unset and gets no marker.
     */
    public double pickupLat=0.0;

    public double pickupLng=0.0;

    /**
     * Drop coordinates follow the same zero-means-unset rule as the pickup coordinates.
     */
    public double dropLat=0.0;

    public double dropLng=0.0;

@NotNull
  public String pickupLabel;

   public String dropLabel;

    public ArrayList<DirectionsResponse.Route2> routeSteps;

    /**
     * Null until onMapReady runs; refreshMapMarkers and the camera moves dereference it directly.
     */
    public GoogleMap map;

    /**
     * Receives the zoneId of the most recent address picked through request code 100.
     */
    public String primaryAddressId = "";

    /**
     * Memoizes findViewById lookups by view id, in insertion order.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public CreateTaxiRidePage() {
        this.placeRequestCode = 10;
        this.pickupLabel = "";
        this.dropLabel = "";
        this.routeSteps = new ArrayList();
        this.accessToken = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_taxi_ride_page);

        Context context = this.getApplicationContext();
        Objects.requireNonNull(context);
        // Makes sure the shared static preferences and editor exist before AppPreferences.instance
        // is read.
        if (AppPreferences.preferences == null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = prefs;
            Objects.requireNonNull(prefs);
            AppPreferences.editor = prefs.edit();
        }

        AppSettings appSettings = AppPreferences.instance.getAppSettings();
        Objects.requireNonNull(appSettings);
        this.userData = appSettings;
        // A missing map key makes requireNonNull throw, so onCreate fails instead of running with
        // an empty key.
        String googleMapKey = this.userData.googleMapKey;
        Objects.requireNonNull(googleMapKey);
        this.accessToken = googleMapKey;
        AppUtils.INSTANCE.prepareActivity(this);
        Context applicationContext = this.getApplicationContext();
        if (AppPreferences.preferences == null) {
            SharedPreferences prefs = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = prefs;
            Objects.requireNonNull(prefs);
            AppPreferences.editor = prefs.edit();
        }

        AppPreferences.instance.getUserLocation();

        ((ImageView) this.findCachedView(ViewIds.include).findViewById(ViewIds.rTaxiBack)).setOnClickListener((view) -> {
            onBackClicked(this, view);
        });

        ((TextView) this.findCachedView(ViewIds.include).findViewById(ViewIds.rTaxiTitle)).setText(this.getResources().getString(R.string.bike_taxi_label));

        // The permission request starts as soon as the screen is built; its answer comes back
        // through onRequestPermissionsResult and the listener.
        LocationPermissionHelper permissionHelper = new LocationPermissionHelper(this, new CreateTaxiRideListener(this));
        this.helper = permissionHelper;
        this.getHelper().requestLocationPermission();

        ((TextView) this.findCachedView(ViewIds.rideBookingRoutesBtn)).setOnClickListener((view) -> {
           onRoutesButtonClicked(this, view);
        });


        ((LinearLayout) this.findCachedView(ViewIds.crateTaxiCreateTrip)).setOnClickListener((view) -> {
            onCreateTripClicked(this, view);
        });

        ((LinearLayout) this.findCachedView(ViewIds.crateTaxiRidePickupLayout)).setOnClickListener((view) -> {
            onPickupClicked(this, view);
        });

        ((LinearLayout) this.findCachedView(ViewIds.crateTaxiRideDropLayout)).setOnClickListener((view) -> {
            onDropClicked(this, view);
        });

        ((LinearLayout) this.findCachedView(ViewIds.crateTaxiRidePickupEdit)).setOnClickListener((view) -> {
            // The edit buttons reuse the row click, so editing goes through the same
            // selectedLocation setup as the first pick.
            onPickupEditClicked(this, view);
        });

        ((LinearLayout) this.findCachedView(ViewIds.crateTaxiRideDropEdit)).setOnClickListener((view) -> {
            onDropEditClicked(this, view);
        });
    }

    /**
     * Reloading the session on every resume lets a login done in SplashActivity (request 50) count
     * when the user returns to this screen.
     */
    @Override
    public void onResume(){
        super.onResume();
        Context context = this.getApplicationContext();
        if (AppPreferences.preferences == null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = prefs;
            Objects.requireNonNull(prefs);
            AppPreferences.editor = prefs.edit();
        }

        this.userSession = AppPreferences.instance.getUserLogin();
    }

    /**
     * A lookup that finds nothing returns null without caching it, so a later call tries again.
     * Callers cast and dereference the result with no null check.
     */
    public View findCachedView(int id) {
        Map viewMap = this.viewCache;
        View view = (View) viewMap.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view == null) {
                return null;
            }

            viewMap.put(id, view);
        }

        return view;
    }


    /**
     * Forwards all permission results to the helper, which owns the location-permission flow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        this.getHelper();
        this.getHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



     /**
      * Handles request code 10 (place autocomplete), code 1 when cancelled (closes the screen) and
      * code 100 (address picker). The code 100 check is a separate if, so it runs after the first
      * chain.
      */
     @Override
     public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.placeRequestCode) {
           if (resultCode == RESULT_OK) {
               Objects.requireNonNull(data);
               // Failures after this point, such as a null map, are caught and ignored, so a bad
               // place result leaves the coordinates as they were or only partly updated.
               Place place = Autocomplete.getPlaceFromIntent(data);

                try {
                    LatLng latLng = place.getLatLng();
                    if (latLng != null) {
                        // Which point changes depends on selectedLocation, which the click handler
                        // set before the picker opened.
                        if (this.selectedLocation == 1) {
                            this.pickupLat = latLng.latitude;
                            this.pickupLng = latLng.longitude;
                        } else if (this.selectedLocation == 2) {
                            this.dropLat = latLng.latitude;
                            this.dropLng = latLng.longitude;
                        }

                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0F));

                        // A place with no address gives the text "null" here. That is non-empty,
                        // so setAddressText keeps the coordinates and still refreshes the markers.
                        this.setAddressText(String.valueOf(place .getAddress()));
                    }
                }catch (Exception e){

                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            this.finish();
        }

        // Result from openAddressPicker. It is ignored when the intent has no AddressData extra.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null && data.hasExtra("AddressData")) {
                   Context context = this.getApplicationContext();
                    Objects.requireNonNull(context);
                if (AppPreferences.preferences == null) {
                    SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    AppPreferences.preferences = prefs;
                    Objects.requireNonNull(prefs);
                    AppPreferences.editor = prefs.edit();
                }

                this.userSession = AppPreferences.instance.getUserLogin();

                // The picker returns the address as a JSON string, which Gson turns back into an
                // AddressData.
                AddressData addressData = new Gson().fromJson(data.getStringExtra("AddressData"), AddressData.class);
                String addressClarification = addressData.addressClarification;

                // For "Current Location" only the shipping address is shown. Otherwise the label
                // is locality, zip and address, for example locality "Ridge", zip "560001" and
                // address "12 Main St" give "Ridge, 560001" then a newline and "12 Main St".
                String addMsg = Objects.equals(addressClarification, "Current Location") ? Objects.requireNonNull(addressData.shippingAddress) : addressData.locality + ", " + addressData.zip + "\n" + addressData.shippingAddress;

                primaryAddressId = addressData.zoneId;
                String coordinate;
                LatLng selectedLocationInMap;
                if (this.selectedLocation == 1) {
                    coordinate = addressData.latitude;
                    Objects.requireNonNull(coordinate);
                    // Coordinates arrive as strings. A null or non-numeric value throws here, and
                    // nothing catches it.
                    this.pickupLat = Double.parseDouble(coordinate);
                    coordinate = addressData.longitude;
                    Objects.requireNonNull(coordinate);
                    this.pickupLng = Double.parseDouble(coordinate);
                    ((TextView) this.findCachedView(ViewIds.crateTaxiRidePickup)).setText(addMsg);
                    selectedLocationInMap = new LatLng(this.pickupLat, this.pickupLng);
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLocationInMap, 18.0F));
                } else if (this.selectedLocation == 2) {
                    coordinate = addressData.latitude;
                    Objects.requireNonNull(coordinate);
                    this.dropLat = Double.parseDouble(coordinate);
                    coordinate = addressData.longitude;
                    Objects.requireNonNull(coordinate);
                    this.dropLng = Double.parseDouble(coordinate);
                    ((TextView) this.findCachedView(ViewIds.crateTaxiRideDrop)).setText(addMsg);
                    selectedLocationInMap = new LatLng(this.dropLat, this.dropLng);
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLocationInMap, 18.0F));
                }

                // Redraws the map only after the new coordinates are stored, so both markers and
                // the route reflect this pick.
                this.refreshMapMarkers();


            }
        }

    }



    /**
     * Clears everything on the map, adds a marker for each set point and shows that point's edit
     * button. When both points are set, it fires an asynchronous directions request. Because of
     * the clear, each call also drops any route drawn earlier.
     */
    public final void refreshMapMarkers() {
        map.clear();
        MarkerOptions pickupMarker = new MarkerOptions();
        MarkerOptions dropMarker = new MarkerOptions();
        LatLng latLng;
        // The pickup marker uses the pickup icon; a point with either coordinate at zero is
        // skipped.
        if (this.pickupLat != 0.0 && this.pickupLng != 0.0) {
            latLng = new LatLng(this.pickupLat, this.pickupLng);
            MarkerOptions markerOptions = pickupMarker.position(latLng);
            Context context = this.getApplicationContext();
            markerOptions.icon(this.createMarkerIcon(context, R.drawable.ic_pickup_map));
            map.addMarker(pickupMarker);
            ((LinearLayout) this.findCachedView(ViewIds.crateTaxiRidePickupEdit)).setVisibility(View.VISIBLE);
        }

        if (this.dropLat != 0.0 && this.dropLng != 0.0) {
            latLng = new LatLng(this.dropLat, this.dropLng);
            MarkerOptions markerOptions = dropMarker.position(latLng);
            Context context = this.getApplicationContext();
            markerOptions.icon(this.createMarkerIcon(context, R.drawable.bike_taxi_map_icon));
            map.addMarker(dropMarker);
            ((LinearLayout) this.findCachedView(ViewIds.crateTaxiRideDropEdit)).setVisibility(View.VISIBLE);
        }

        // Both points are set: request the route between them
        if (this.pickupLat != 0.0 && this.pickupLng != 0.0 && this.dropLat != 0.0 && this.dropLng != 0.0) {
            LatLng fromLatLng = new LatLng(this.pickupLat, this.pickupLng);
            latLng = new LatLng(this.dropLat, this.dropLng);
            // The loader is shown before the asynchronous call is queued.
            AppUtils.INSTANCE.showLoader(this);
            OkHttpClient client = RetrofitProvider.instance.getHttpClient();
            // A new Retrofit instance is built for each refresh, using the shared OkHttp client
            // and a lenient Gson converter for the directions response.
            Gson gson = new GsonBuilder().setLenient().create();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(RetrofitProvider.baseUrl("https://api.example/public/api/v1/"));
            builder.client(client);
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            Object api = builder.build().create(RestApiService.class);
            ((RestApiService) api).getDirections(this.latLngToString(fromLatLng), this.latLngToString(latLng), this.accessToken)
              .enqueue(new RouteDrawCallback(this));
        }

    }

    /**
     * A non-empty message only updates the label of the selected point. An empty one clears that
     * label and zeroes its coordinates, so the marker and route disappear on the refresh that
     * always follows.
     */
    public final void setAddressText(@NotNull String msg) {
        TextView addressView;
        if (msg.length() > 0) {
        int location = this.selectedLocation;
            if (location == 1) {
                addressView = (TextView) this.findCachedView(ViewIds.crateTaxiRidePickup);
                    addressView.setText(msg);
            } else if (location == 2) {
                addressView = (TextView) this.findCachedView(ViewIds.crateTaxiRideDrop);
                    addressView.setText(msg);
                }
        } else {
           int location = this.selectedLocation;
            if (location == 1) {
                    ((TextView) this.findCachedView(ViewIds.crateTaxiRidePickup)).setText("");
                    this.pickupLat = 0.0;
                    this.pickupLng = 0.0;
                } else if (location == 2) {
                    ((TextView) this.findCachedView(ViewIds.crateTaxiRideDrop)).setText("");
                    this.dropLat = 0.0;
                    this.dropLng = 0.0;
                }
    }
        this.refreshMapMarkers();
}

    /**
     * Closes the screen without passing any result back.
     */
    public static final void onBackClicked(CreateTaxiRidePage page, View view) {
        page.finish();
    }

    /**
     * Shows the pickup/drop panel when it is hidden and hides it with GONE when it is shown, then
     * updates the button text to match.
     */
    public static final void onRoutesButtonClicked(CreateTaxiRidePage page, View view) {
        // Toggles the pickup/drop panel.
        if (((LinearLayout) page.findCachedView(ViewIds.bikePickupDropLayout)).getVisibility() == View.VISIBLE) {
            ((LinearLayout) page.findCachedView(ViewIds.bikePickupDropLayout)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) page.findCachedView(ViewIds.bikePickupDropLayout)).setVisibility(View.VISIBLE);
        }

        page.updateRoutesButtonLabel();



    }

   /**
    * selectedLocation has to be set before the picker opens, because onActivityResult reads it to
    * decide which point to update.
    */
   public static final void onPickupClicked(CreateTaxiRidePage page, View view) {
        page.selectedLocation = 1;
        page.openAddressPicker();
    }

    public static final void onDropClicked(CreateTaxiRidePage page, View view) {
        page.selectedLocation = 2;
        page.openAddressPicker();
}

    /**
     * Acts exactly like tapping the pickup row.
     */
    public static final void onPickupEditClicked(CreateTaxiRidePage page, View view) {
        ((LinearLayout) page.findCachedView(ViewIds.crateTaxiRidePickupLayout)).performClick();
    }

    /**
     * Acts exactly like tapping the drop row.
     */
    public static final void onDropEditClicked(CreateTaxiRidePage page, View view) {
        ((LinearLayout) page.findCachedView(ViewIds.crateTaxiRideDropLayout)).performClick();
    }

    /**
     * Checks in order: the pickup label, then the drop label, then the session. Only the first
     * failing check shows its toast. Coordinates are sent as String.valueOf text, for example 12.5
     * becomes "12.5".
     */
    public static final void onCreateTripClicked(CreateTaxiRidePage page, View view) {
        ToastHelper ToastUtil;
        if ((!(((TextView) page.findCachedView(ViewIds.crateTaxiRidePickup)).getText().toString().length() == 0))) {
                if ((!(((TextView) page.findCachedView(ViewIds.crateTaxiRideDrop)).getText().toString().length() == 0))) {
                    if (page.userSession != null) {
                        AppUtils.INSTANCE.showLoader(page);
                        // Booking uses the app's shared Retrofit from RetrofitProvider rather than
                        // the per-call builder used for directions. CreateTaxiBookingCallback
                        // handles the response.
                        Retrofit ApiClient = RetrofitProvider.instance.getRetrofit(page.getApplicationContext());
                        Objects.requireNonNull(ApiClient);
                        Object ApiInterface = ApiClient.create(RestApiService.class);
                        ((RestApiService) ApiInterface).createTaxiRide(String.valueOf(page.pickupLat), String.valueOf(page.pickupLng),
                                String.valueOf(page.dropLat), String.valueOf(page.dropLng)).enqueue((new CreateTaxiBookingCallback(page)));
                    } else {
                        // Not logged in: go through the splash/login flow first
                        Context context = page.getApplicationContext();
                        // isFromAfterSkip tells SplashActivity the user came from a guest action.
                        // The session is picked up again in onResume when this screen returns.
                        Intent intent = new Intent(context, SplashActivity.class);
                        intent.putExtra("isFromAfterSkip", true);
                        page.startActivityForResult(intent, 50);
                    }
                } else {
                    ToastUtil = ToastHelper.ToastUtil;
                    // Message is "Please " followed by the localized drop prompt.
                    ToastUtil.showToast(page, "Please " + page.getResources().getString(R.string.create_booking_drop_label));
                }
        } else {
            ToastUtil = ToastHelper.ToastUtil;
            ToastUtil.showToast(page, "Please " + page.getResources().getString(R.string.create_booking_pickup_label));
        }
    }

    /**
     * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap and wraps it for map
     * markers. It returns null when the resource cannot be loaded. Bitmap.createBitmap throws when
     * the width or height is not positive, so the drawable needs a real intrinsic size.
     */
    public final BitmapDescriptor createMarkerIcon(@NotNull Context context, int drawableId) {
        Object result = ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap;
        if (result == null ) {
                result = null;
            } else {
                Drawable drawable = (Drawable) result;
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
                result = BitmapDescriptorFactory.fromBitmap(bitmap);
            }

            return (BitmapDescriptor) result;
    }


    public final LocationPermissionHelper getHelper() {
        return this.helper;
    }



    /**
     * Formats a point as "latitude,longitude" with no space, for example (12.5, 77.25) gives
     * "12.5,77.25". It falls back to an empty string if formatting throws.
     */
    @NotNull
    public final String latLngToString(@NotNull LatLng latLng) {
        String result = "";

        try {
            result = latLng.latitude + "," + latLng.longitude;
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Request code 100 routes the picked address into the AddressData branch of onActivityResult.
     * primaryAddressSelection is passed as false.
     */
    public final void openAddressPicker() {
        Intent intent = new Intent(this.getApplicationContext(), DeliveryDetails.class);
        intent.putExtra("primaryAddressSelection", false);
        this.startActivityForResult(intent, 100);
    }

    /**
     * Maps the panel state to the button text: when the panel is visible the label is
     * view_direction, and when it is hidden the label is hide_direction.
     */
    public final void updateRoutesButtonLabel() {
        TextView routesButton;
        Resources resources;
        int labelId;
        if (((LinearLayout) this.findCachedView(ViewIds.bikePickupDropLayout)).getVisibility() == View.VISIBLE) {
                routesButton = (TextView) findCachedView(ViewIds.rideBookingRoutesBtn);
                resources = this.getResources();
                labelId = R.string.view_direction;
        } else {
                routesButton = (TextView) findCachedView(ViewIds.rideBookingRoutesBtn);
                resources = this.getResources();
                labelId = R.string.hide_direction ;
            }

            routesButton.setText(resources.getString(labelId));
        }

    /**
     * The only place map is assigned; marker and camera code assume this has already run.
     */
    public static final void onMapReady(CreateTaxiRidePage page, @NotNull GoogleMap googleMap) {
       page.map = googleMap;
    }

    /**
     * Builds a non-cancelable dialog with a transparent background that shows the given message
     * and only its submit button. It is sized to fill the screen with a dimmed backdrop.
     */
    public static final void showNoAddressDialog(CreateTaxiRidePage page, String message) {
        Dialog noAddressDialog = new Dialog(page);
        noAddressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noAddressDialog.setCancelable(false);
        noAddressDialog.setContentView(R.layout.common_edit_dialog);
        Window noAddressDialogWindow = noAddressDialog.getWindow();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        noAddressDialogWindow.setBackgroundDrawable(colorDrawable);
        TextView noAddressDialogTitle = noAddressDialog.findViewById(R.id.commonEditDialogTitleText);
        View v = noAddressDialog.findViewById(R.id.commonEditDialogMessageText);
        TextView msgText = (TextView) v;
        v = noAddressDialog.findViewById(R.id.commonEditDialogImage);
        ImageView msgImage = (ImageView)v;
        v = noAddressDialog.findViewById(R.id.commonEditDialogNotNowBtn);
        Button notNowButton = (Button)v;
        v = noAddressDialog.findViewById(R.id.commonEditDialogSubmitBtn);
        Button submitButton = (Button)v;
        msgImage.setImageResource(R.drawable.oops_icon);
        notNowButton.setOnClickListener((new OnClickListener() {
            public final void onClick(View it) {
               dismissOnNotNow(noAddressDialog, it);
               }
           }));
        submitButton.setOnClickListener((new OnClickListener() {
            public final void onClick(View it) {
                dismissOnSubmit(noAddressDialog, it);
            }
           }));
        // Both buttons only dismiss the dialog; the submit button just gets the address-check
        // label.
        submitButton.setText(page.getResources().getString(R.string.please_check_address_label));
        // Leaves only the submit button.
        notNowButton.setVisibility(View.GONE);
        msgText.setVisibility(View.VISIBLE);
        msgText.setText(message);
        noAddressDialogTitle.setVisibility(View.GONE);
        // Size and dim flag are applied after show, on the window the dialog is now using.
        noAddressDialog.show();
        Objects.requireNonNull(noAddressDialogWindow);
        noAddressDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        noAddressDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Dismisses the dialog; the view argument is not used.
     */
    public static final void dismissOnNotNow(Dialog noAddressDialog, View view) {
        noAddressDialog.dismiss();
    }

    /**
     * Dismisses the dialog in the same way as the not-now button.
     */
    public static final void dismissOnSubmit(Dialog noAddressDialog, View view) {
        noAddressDialog.dismiss();
    }
}
