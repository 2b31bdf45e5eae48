/*
 * Reads the device position once, when the object is built. The init block checks which providers
 * are on, uses the network provider's last known fix first, and falls back to GPS only when the
 * network gave none. The result is copied into latitude and longitude. Updates are registered only
 * around that read, and the listener callbacks are empty, so the fields never change after
 * construction. Callers read location, latitude and longitude directly.
 */
package app.cart

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import android.util.Log

class LocationService(val context: Context) : Service(), LocationListener  {
    private lateinit var locationManager : LocationManager
    // Flag for network status
    var isNetworkEnabled = false

    // Flag for GPS status
    var isGpsProviderEnabled = false
    var location : Location? = null
    /**
     * Defaults to 0.0, like longitude, so a missing fix reads as 0.0, 0.0 rather than as null.
     */
    var latitude  = 0.0
    var longitude = 0.0

    init {
        try {
            locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // Getting GPS status
            isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            // Getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // First get location from Network Provider
            if (isNetworkEnabled) {
                // Asks for updates at most every 60000 ms or every 10 m of movement; only the
                // cached fix read just below is used.
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    60000L,
                    10f,
                    this
                )
                Log.d("Network", "Network")
                location =
                    locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (location != null) {
                    latitude = location!!.latitude
                    longitude = location!!.longitude
                }
            }
            // If GPS enabled, get latitude/longitude using GPS Services
            if (isGpsProviderEnabled) {
                // GPS is used only when the network step produced no fix, so with a cached network
                // fix GPS is never queried.
                if (location == null) {
                    locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        60000L,
                        10f,
                        this
                    )
                    Log.d("GPS Enabled", "GPS Enabled")
                    location =
                        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    if (location != null) {
                        latitude = location!!.latitude
                        longitude = location!!.longitude
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure here, such as a SecurityException from the location calls, leaves every
            // field at its default instead of failing construction.
            e.printStackTrace()
        } finally {
            // The fix is read once, so the listener is not kept registered after construction.
            if (::locationManager.isInitialized) {
                locationManager.removeUpdates(this)
            }
        }
    }


    /**
     * Empty, so live updates delivered to this listener are ignored.
     */
    override fun onLocationChanged(location: Location) {

    }


    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {

    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

}
