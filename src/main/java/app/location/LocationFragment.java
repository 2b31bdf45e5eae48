/*
 * Abstract base fragment that turns a location-permission grant into a stream of high-accuracy
 * location fixes for a listener. onCreate pulls preferences and optional host interfaces from the
 * activity, creates the fused location client, and registers a permission helper. That helper's
 * grant callback builds a location request and checks the device location settings. A satisfied
 * check, or a resolvable failure once its resolution is launched, leads to startLocationUpdates,
 * and each fix then flows through locationCallback to locationListener on the main thread.
 * Permission results reach the helper through onRequestPermissionsResult, and subclasses free
 * their own resources in releaseResources when the view is destroyed.
 */
package app.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

import app.imagepicker.LocationPermissionHelper;
import app.imagepicker.PermissionHelper;
import app.location.model.LocationPrefs;
import app.ui.listener.ItemActionListener;
import app.ui.listener.LocationUpdateListener;
import app.ui.listener.ProgressView;
import app.ui.listener.ResultListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class LocationFragment extends Fragment {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public LocationPrefs preferences;
    /**
     * Each of these three is the host activity cast to that interface, or null when the activity
     * does not implement it; they are set once in onCreate.
     */
    public ResultListener permissionCallbacks;
    public ItemActionListener activityListener;
    public ProgressView locationHost;
    /**
     * Created in onCreate; startLocationUpdates throws an uninitialized-property exception if it
     * is still null.
     */
    public FusedLocationProviderClient locationClient;
    /**
     * Not assigned in this class; while it is null, locationCallback drops every fix.
     */
    public LocationUpdateListener locationListener;
    /**
     * Stays null until the permission-granted callback builds it.
     */
    public LocationRequest locationRequest;
    public LocationPermissionHelper permissionHelper;

    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location lastLocation;
            // A result with no last location is ignored, and only the newest fix of a batch is
            // forwarded, not every location in it.
            if (locationResult != null && (lastLocation = locationResult.getLastLocation()) != null) {
                LocationUpdateListener locationListener2 = LocationFragment.this.locationListener;
                if (locationListener2 != null) {
                    locationListener2.onLocationChanged(lastLocation);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Activity activity = getActivity();
        if (activity != null) {
            FragmentActivity hostActivity = getActivity();
            Intrinsics.checkNotNull(hostActivity);
            Intrinsics.checkNotNullExpressionValue(hostActivity, "activity!!");
            this.preferences = new LocationPrefs(hostActivity);
            this.activityListener = activity instanceof ItemActionListener ? (ItemActionListener) activity : null;
            this.permissionCallbacks = activity instanceof ResultListener ? (ResultListener) activity : null;
            this.locationHost = activity instanceof ProgressView ? (ProgressView) activity : null;
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
            Intrinsics.checkNotNullExpressionValue(fusedLocationProviderClient, "getFusedLocationProviderClient(it)");
            this.locationClient = fusedLocationProviderClient;
            LocationPrefs locationPrefs = this.preferences;
        }
        // The helper is created even when the block above was skipped, and checkNotNull throws
        // here when no activity is attached.
        FragmentActivity helperActivity = getActivity();
        Intrinsics.checkNotNull(helperActivity);
        Intrinsics.checkNotNullExpressionValue(helperActivity, "activity!!");
        // Only the granted and single-denied callbacks act; permanent and multi-permission denials
        // are ignored.
        this.permissionHelper = new LocationPermissionHelper(helperActivity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermanentlyDenied(int requestCode) {
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                final LocationFragment locationFragment = LocationFragment.this;
                Activity activity2 = locationFragment.getActivity();
                if (activity2 != null) {
                    // Asks for a fix about every 5000 ms, but accepts fixes as often as every 2000
                    // ms, at high accuracy.
                    LocationRequest create = LocationRequest.create();
                    create.setInterval(5000);
                    create.setFastestInterval(2000);
                    create.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    locationFragment.locationRequest = create;
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                    LocationRequest locationRequest = locationFragment.locationRequest;
                    Intrinsics.checkNotNull(locationRequest);
                    builder.addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    Task<LocationSettingsResponse> checkLocationSettings = LocationServices.getSettingsClient(activity2).checkLocationSettings(builder.build());
                    Intrinsics.checkNotNullExpressionValue(checkLocationSettings, "getSettingsClient(mActiv\u2026Settings(builder.build())");
                    // The complete listener also fires on failure, but then getResult throws and
                    // its catch does nothing, so the failure listener below is the one that
                    // reacts.
                    checkLocationSettings.addOnCompleteListener(task -> LocationFragment.onLocationSettingsComplete(locationFragment, task));
                    FragmentActivity activity3 = locationFragment.getActivity();
                    Intrinsics.checkNotNull(activity3);
                    // Passing the activity scopes this listener to it, so it is removed when the
                    // activity stops.
                    checkLocationSettings.addOnFailureListener(activity3, exception -> LocationFragment.onLocationSettingsFailure(locationFragment, exception));
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, ArrayList<String> permissions) {
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                // A plain denial finishes the whole host activity; checkNotNull throws if the
                // fragment is already detached.
                Activity activity2 = LocationFragment.this.getActivity();
                Intrinsics.checkNotNull(activity2);
                activity2.finish();
            }
        });
    }

    /**
     * Static so the lambda can pass the fragment explicitly. getResult(ApiException.class)
     * rethrows a failed task's ApiException, so updates start only after a satisfied settings
     * check.
     */
    public static final void onLocationSettingsComplete(LocationFragment locationFragment, Task<LocationSettingsResponse> task) {
        Intrinsics.checkNotNullParameter(locationFragment, "this$0");
        Intrinsics.checkNotNullParameter(task, "it");
        try {
            LocationSettingsResponse locationSettingsResponse = task.getResult(ApiException.class);
            Intrinsics.checkNotNullExpressionValue(locationSettingsResponse, "it.getResult(ApiException::class.java)");
            locationFragment.startLocationUpdates();
        } catch (ApiException e) {
            // Settings are not satisfied; updates are not started here.
        }
    }

    /**
     * Only a ResolvableApiException is handled: it launches the system resolution screen with
     * request code 1, then starts updates at once rather than waiting for the user's answer. Other
     * failures and a failed launch do nothing.
     */
    public static final void onLocationSettingsFailure(LocationFragment locationFragment, Exception exception) {
        Intrinsics.checkNotNullParameter(locationFragment, "this$0");
        Intrinsics.checkNotNullParameter(exception, "e");
        if (exception instanceof ResolvableApiException) {
            try {
                ResolvableApiException resolvable = (ResolvableApiException) exception;
                FragmentActivity activity = locationFragment.getActivity();
                Intrinsics.checkNotNull(activity);
                resolvable.startResolutionForResult(activity, 1);
                locationFragment.startLocationUpdates();
            } catch (IntentSender.SendIntentException unused) {
            }
        }
    }

    /**
     * Logs through Timber whether the given task succeeded; nothing else is done with the task.
     */
    public static final void onLocationCallbackRemoved(Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            timber.log.Timber.d("Location Callback removed.");
        } else {
            timber.log.Timber.d("Failed to remove Location Callback.");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Delegates to the helper, which runs the permission callbacks registered in onCreate;
        // before onCreate the helper is null and this throws.
        LocationPermissionHelper locationPermissionHelper = this.permissionHelper;
        if (locationPermissionHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("helper");
            throw null;
        }
        locationPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclass cleanup runs after the base view teardown, each time the view is destroyed
        // rather than only when the fragment is.
        releaseResources();
    }

    public abstract void releaseResources();

    /**
     * Returns null when the resource has no drawable. Otherwise the drawable is drawn at its
     * intrinsic size into a new ARGB_8888 bitmap, so a 48 by 64 drawable gives a 48 by 64 bitmap.
     * Drawables without an intrinsic size report -1, which createBitmap rejects.
     */
    public final BitmapDescriptor createMarkerIcon(Context context, int resId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public final void startLocationUpdates() {
        // A detached fragment has no context, so nothing happens.
        Context context = getContext();
        if (context != null) {
            // Skip only when neither location permission is granted and no request has been built.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && this.locationRequest == null) {
                return;
            }
            FusedLocationProviderClient fusedLocationProviderClient = this.locationClient;
            if (fusedLocationProviderClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fusedLocationProviderClient");
                throw null;
            }
            // Fixes are delivered on the main looper, so locationListener runs on the UI thread.
            fusedLocationProviderClient.requestLocationUpdates(this.locationRequest, this.locationCallback, Looper.getMainLooper());
        }
    }

    /**
     * Does nothing when the fragment has no view; duration 0 is Snackbar.LENGTH_LONG.
     */
    public final void showSnackbar(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        View view = getView();
        if (view != null) {
            Snackbar.make(view, message, 0).show();
        }
    }
}
