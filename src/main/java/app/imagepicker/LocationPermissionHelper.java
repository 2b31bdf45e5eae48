/*
 * Wraps PermissionHelper to request fine and coarse location together, with a rationale string.
 * The constructor gives PermissionHelper the caller's callback, not this object. The host must
 * forward onRequestPermissionsResult here so PermissionHelper receives the outcome.
 */
package app.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.welmeto.ordering.R;

import java.util.ArrayList;
import java.util.Objects;

public final class LocationPermissionHelper implements PermissionHelper.PermissionCallback {
    public Context context;
    public final ArrayList<String> permissions;
    public PermissionHelper permissionHelper;

    public LocationPermissionHelper(Context context, PermissionHelper.PermissionCallback mPermissionCallback) {
        this.context = context;
        permissions = new ArrayList<>();
        // The context must be an Activity, or the cast throws ClassCastException. A null callback
        // fails here through requireNonNull.
        permissionHelper = new PermissionHelper((Activity) context, Objects.requireNonNull(mPermissionCallback));
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public void requestLocationPermission() {
        permissionHelper.requestPermissions(
                permissions,
                context.getResources().getString(R.string.Need_location_permission),
                1
        );
    }

    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {}

    @Override
    public void onPermissionsDenied(
            int requestCode,
            ArrayList<String> requiredPermissionNotGrantedList
    ) {
    }

    @Override
    public void onPermanentlyDenied(int requestCode) {}

    @Override
    public void onPermissionDenied(int requestCode) {}
}
