/*
 * Looks up a free-text address on a background thread and reports the result to a Handler. run
 * asks the platform Geocoder for one match and keeps that match's latitude and longitude. Its
 * finally block always builds one Message whose Bundle holds a display text, a success flag and
 * both coordinates. The caller starts the thread and reads that Bundle in its Handler.
 */
package app.imagepicker

import android.content.Context
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import com.welmeto.ordering.R
import java.io.IOException
import java.util.Locale

class GeocodeThread(private val context: Context, private val address: String, private val handler: Handler) : Thread() {

    override fun run() {
        val geocoder = Geocoder(context, Locale.getDefault())
        // The coordinates stay 0.0 when nothing is found or the lookup throws, and they are still
        // sent, so receivers must check the result flag before using them.
        var latitude = 0.0
        var longitude = 0.0
        var addressFound: String? = null
        try {
            // Asks for at most one result, and only the first match is used.
            val addressArray = geocoder.getFromLocationName(address, 1)
            if (addressArray != null && addressArray.size > 0) {
                val location = addressArray[0]
                latitude = location.latitude
                longitude = location.longitude
                // A non-null addressFound is what marks success for the finally block. For
                // example, 52.5 and 13.4 give "52.5\n13.4\n", which is then put into the display
                // text.
                addressFound = location.latitude.toString() + "\n" +
                        location.longitude + "\n"
            }
        } catch (e: IOException) {
            Log.e("GeoCodingLocation", "Unable to connect to Geocoder", e)
        } finally {
            // The handler is always told the outcome, also when the lookup failed
            val message = Message.obtain()
            message.target = handler
            // Both branches set what to 1, so receivers tell success from failure by the "result"
            // boolean, not by what.
            if (addressFound != null) {
                message.what = 1
                val bundle = Bundle()
                val res = """
                            Address: $address
                            
                            Latitude and Longitude :
                            $addressFound
                            """.trimIndent()
                bundle.putString("address", res)
                bundle.putBoolean("result", true)
                bundle.putDouble("latitude", latitude)
                bundle.putDouble("longitude", longitude)
                message.data = bundle
                message.sendToTarget()
            } else {
                message.what = 1
                val bundle = Bundle()
                bundle.putString("address", context.getString(R.string.not_get_latlng,address))
                bundle.putBoolean("result", false)
                bundle.putDouble("latitude", latitude)
                bundle.putDouble("longitude", longitude)
                message.data = bundle
                message.sendToTarget()
            }
        }
    }
}
