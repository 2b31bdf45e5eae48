/*
 * Shows a restaurant's information tab: it requests the restaurant details the first time the
 * fragment resumes and places the restaurant's address on an embedded Google map. loadData checks
 * connectivity. It then either enqueues the details call with a WorkingHoursCallback or shows a
 * no-internet prompt that calls loadData again. The map and addressInfo can become available in
 * either order, so getMapAsync and showLocationOnMap each check for the other, and whichever comes
 * second draws the marker. The call is kept in request so that onDestroy can cancel it.
 */
package app.menu.response

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.booking.model.Restaurant
import app.imagepicker.AppUtils
import app.imagepicker.SimpleCallback
import app.restaurant.schedule.details.DetailsRequest
import app.restaurant.schedule.details.RestaurantDetailsResponse
import app.restaurant.schedule.details.ShopTimeStatus
import app.ui.ids.ViewIds
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.welmeto.ordering.R
import retrofit2.Call
import java.text.ParseException
import java.text.SimpleDateFormat

class RestaurantInfoFragment : Fragment() {

    lateinit var rootview: View
    var googleMap: GoogleMap? = null
    var request: Call<RestaurantDetailsResponse>? = null
    /**
     * Must hold a restaurant before the fragment resumes, because loadData reads its restaurantId
     * with a non-null assertion.
     */
    @JvmField var galleryAdapter: Restaurant? = null
    var addressInfo: RestaurantDetailsResponse.RestaurantInfo? = null
    private var dataLoaded = false
    val deliveryHours = HashMap<String, ArrayList<ShopTimeStatus>>()
    val pickupHours = HashMap<String, ArrayList<ShopTimeStatus>>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootview = inflater.inflate(R.layout.restaurant_info_layout, container, false)
        rootview.findViewById<LinearLayout>(ViewIds.bottomCurveView)
            .visibility = View.GONE
        return rootview
    }

    private fun loadData() {
        val connectivityManager =
            activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected: Boolean
        // On API 23 and above, the active network's capabilities are asked for internet access;
        // older versions use the NetworkInfo connected-or-connecting state.
        isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities =
                activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            networkCapabilities != null &&
                    networkCapabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else { // we are below API 23
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo != null && networkInfo.isConnectedOrConnecting
        }
        if (isConnected) {
            AppUtils.showLoading(activity!!)
            val request1 = DetailsRequest()
            request1.restaurantId = galleryAdapter!!.restaurantId
            request1.isLanguage = "E"
            val retrofit = RetrofitProvider.instance.getRetrofit(activity)!!
            val api = retrofit.create(RestApiService::class.java)
            request = api.getRestaurantDetail(request1)
            request!!.enqueue(WorkingHoursCallback(this))
        } else {
            // Each retry repeats all of loadData, including the connectivity check, the hiding of
            // the hour layouts and the map setup.
            AppUtils.showNoInternetMessage(activity!! ,object : SimpleCallback{
                override fun onComplete() {
                    loadData()
                }
            })
        }
        rootview.findViewById<LinearLayout>(ViewIds.layoutWorkingHourDelivery).visibility = View.GONE
        rootview.findViewById<LinearLayout>(ViewIds.layoutWorkingHourPickup).visibility = View.GONE
        // An existing map fragment under mapAddress is reused, and a new one is created and added
        // only when none is found.
        var mapFragment =
            childFragmentManager.findFragmentById(R.id.mapAddress) as SupportMapFragment?
        if (mapFragment == null) {
            val fm = childFragmentManager
            val ft = fm!!.beginTransaction()
            mapFragment = SupportMapFragment.newInstance()
            ft.add(R.id.mapAddress, mapFragment)
            ft.commit()
        }

        mapFragment?.getMapAsync { google ->
            googleMap = google
            // addressInfo is only set once details have arrived, so a map that is ready before the
            // reply draws nothing here.
            addressInfo?.let { showLocationOnMap() }
        }
    }

    fun showLocationOnMap() {
        // A reply that comes before the map is ready leaves the marker to the map's ready callback.
        if (googleMap == null) return
        val markers = mutableListOf<Marker>()
        // Latitude, longitude and address are all asserted non-null, so a detail reply that lacks
        // any of them throws here.
        val latitude = addressInfo!!.latitude!!
        val longitude = addressInfo!!.longitude!!
        val title = addressInfo!!.address!!
        val ny = LatLng(latitude.toDouble(), longitude.toDouble())
        markers += googleMap!!.addMarker(
            MarkerOptions()
                .position(ny)
                .icon(AppUtils.bitmapFromVector(activity!!, R.drawable.res_loc_pin))
                .title(title)
        )
        // Zoom level 14 centres the camera on the pin through an animated move rather than a jump.
        val update = CameraUpdateFactory.newLatLngZoom(ny, 14f)
        googleMap!!.animateCamera(update)
    }

    fun formatTime(time: String?): String? {
        // Turns a 24-hour time into 12-hour form with the default locale's AM/PM marker, so
        // "14:30:00" becomes "02:30 PM". Text that does not match makes parse throw a
        // ParseException, which is caught, and null is returned.
        val parser = SimpleDateFormat("HH:mm:ss")
        val formatter = SimpleDateFormat("hh:mm a")
        var formattedTime: String? = null
        try {
            formattedTime = formatter.format(parser.parse(time))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formattedTime
    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            // Cancels the details call, if one was enqueued, when the fragment is destroyed.
            if (request != null)
                request!!.cancel()
        } catch (e: Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
        // Restricts loadData to one run per fragment instance, although onResume fires every time
        // the fragment returns to the foreground. Running it from onResume also ensures that
        // rootview is already set by onCreateView.
        if (!dataLoaded) {
            dataLoaded = true
            loadData()
        }
    }
}
