/*
 * Reacts to device location updates on the add-address screen. Each fix is stored as
 * activity.currentLocation. The camera moves only while activity.previousAddress equals "",
 * ignoring case. The first fix that gets through sets it to "test", so later fixes only update the
 * stored location. When no address is being edited (addressInfo is null), it picks a target point,
 * animates the map camera there at activity.mapZoom, then calls updateAddressFromMap(false). The
 * provider callbacks only check their parameters, and onStatusChanged does nothing.
 */
package app.address.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.welmeto.ordering.ui.address.AddAddressActivity;

import app.cart.AreaAddress;
import app.imagepicker.AppPreferences;
import app.model.address.AddressData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LocationUpdateListener implements LocationListener {
    public final AddAddressActivity activity;
    public final AddressData addressInfo;

    public LocationUpdateListener(final AddAddressActivity activity, final AddressData addressInfo) {
        this.activity = activity;
        this.addressInfo = addressInfo;
    }

    @Override
    public void onLocationChanged(Location currentLocation) {
        Intrinsics.checkNotNullParameter(currentLocation, "location");
        // This placeholder Location is replaced by the received fix on the next assignment.
        this.activity.currentLocation = new Location("MyLocation");
        final AddAddressActivity activity = this.activity;
        activity.currentLocation = currentLocation;
        // Only the first location fix moves the camera
        if (StringsKt.equals(activity.previousAddress, "", true)) {
            final AddAddressActivity activity2 = this.activity;
            Intrinsics.checkNotNullParameter("test", "<set-?>");
            // Any non-empty value here keeps later fixes out of this block.
            activity2.previousAddress = "test";
            // When an existing address is being edited, the camera stays put; only the flag above
            // changes.
            if (this.addressInfo == null) {
                LatLng latLng;
                if (this.activity.getIntent().getStringExtra("redirectnewaddress") != null) {
                    // If "redirectnewaddress" is "1", the target is the saved user location rather
                    // than the device fix. Any other non-null value uses the device fix.
                    if (Intrinsics.areEqual(this.activity.getIntent().getStringExtra("redirectnewaddress"), "1")) {
                        final Context applicationContext = this.activity.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        Intrinsics.checkNotNullParameter(applicationContext, "context");
                        // Opens the app's private shared preferences on first use and caches them,
                        // with their editor, in AppPreferences statics.
                        if (AppPreferences.preferences == null) {
                            final SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE);
                            AppPreferences.preferences = sharedPreferences;
                            Intrinsics.checkNotNull(sharedPreferences);
                            AppPreferences.editor = sharedPreferences.edit();
                        }
                        final SharedPreferences preferences = AppPreferences.preferences;
                        Intrinsics.checkNotNull(preferences);
                        final String string = preferences.getString("USER_LOCATION_OBJ", "NA");
                        AreaAddress areaAddress = null;
                        // A missing USER_LOCATION_OBJ reads as the default "NA" and leaves
                        // areaAddress null. The checkNotNull below then throws, so this path needs
                        // a stored location.
                        if (!StringsKt.equals(string, "NA", true)) {
                            Log.d("", "getUserLocationInformation " + string);
                            areaAddress = new Gson().fromJson(string, AreaAddress.class);
                        }
                        Intrinsics.checkNotNull(areaAddress);
                        // The stored strings are parsed as float and then widened to double, so
                        // they keep only float precision.
                        latLng = new LatLng(Float.parseFloat(areaAddress.latitude), Float.parseFloat(areaAddress.longitude));
                    }
                    else {
                        latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    }
                }
                else {
                    // Without the extra, a location the user has already chosen wins and the
                    // camera is left alone. previousAddress has already been set, so no later fix
                    // moves the camera either.
                    if (this.activity.locationSelected) {
                        return;
                    }
                    latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                }
                final GoogleMap map = this.activity.map;
                Intrinsics.checkNotNull(map);
                final float mapZoom = this.activity.mapZoom;
                // Needs the map to be ready, because checkNotNull throws if activity.map is null.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapZoom));
                this.activity.updateAddressFromMap(false);
            }
        }
    }

    @Override
    public void onProviderDisabled(String s) {
        Intrinsics.checkNotNullParameter(s, "p0");
    }

    @Override
    public void onProviderEnabled(String s) {
        Intrinsics.checkNotNullParameter(s, "p0");
    }

    @Override
    public void onStatusChanged(String s, int n, Bundle bundle) {
    }
}
