/*
 * Drives LocationService against Robolectric's shadow location manager. Providers are switched on
 * and off and given last known fixes, then a newly built service is asked for latitude and
 * longitude. With the network provider off it must give the GPS fix; with both providers on it
 * must give the network one.
 */
package app.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * LocationService as AddAddressActivity builds it, a plain object over the device's location
 * manager: the address screen's fallback when the fused provider gives no fix.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    @Test
    public void readsTheNetworkFixElseTheGpsOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted first, because the location manager's last-known
        // reads need one of them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 12.97, 77.59));
        // The network provider is off here, so the GPS fix at 12.97, 77.59 is the only possible
        // answer.
        LocationService gps = new LocationService(app);
        assertEquals(12.97, gps.getLatitude(), 1e-9);
        assertEquals(77.59, gps.getLongitude(), 1e-9);

        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 12.95, 77.61));
        // A new service is built after the network provider comes on. With both providers enabled,
        // the network fix at 12.95, 77.61 wins over the GPS fix that is still there.
        LocationService network = new LocationService(app);
        assertEquals(12.95, network.getLatitude(), 1e-9);
        assertEquals(77.61, network.getLongitude(), 1e-9);
    }

    /**
     * Builds a fix stamped with the current time, as a fix just received would be.
     */
    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
