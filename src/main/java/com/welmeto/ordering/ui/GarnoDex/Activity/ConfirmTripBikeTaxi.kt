/*
 * Shows a bike-taxi trip summary before booking. It reads the pickup, drop, route and distance
 * from the launching intent, draws markers and the route polyline on a map, and works out the fare
 * from the tiered bike charges in the app settings. Settings come first from a cached JSON string
 * in shared preferences and are then fetched again from the settings API for the pickup zone. Each
 * response or failure runs calculateDeliveryCharge and then updateFareViews, in that order,
 * because the second reads the deliveryCharge the first sets. The ride-now button passes the
 * computed values to the payment screen when a user is logged in, and opens the splash screen
 * otherwise.
 */
package com.welmeto.ordering.ui.GarnoDex.Activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.common.EmojiExcludeEditText
import com.welmeto.ordering.ui.SplashActivity
import app.ui.ids.ViewIds
import app.api.RestApiService
import app.login.otp.UserDetails
import app.network.auth.RetrofitProvider
import app.ordering.timeslot.TripTimeDialog
import app.ride.callbacks.ConfirmTripScrollListener
import app.ride.callbacks.RouteListTypeToken
import app.ride.model3.DirectionsResponse
import app.settings.model.AppSettings
import app.settings.model.AppSettingsResponse
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfirmTripBikeTaxi : AppCompatActivity() {

    var googleMap: GoogleMap? = null
    var pickupAddress = ""
    var dropAddress = ""
    /**
     * distanceKm and routeTime hold the intent text as given, such as "3.4 km", and are passed on
     * unchanged; fareDistance holds the parsed value in kilometres.
     */
    var distanceKm = ""
    var routeTime = ""
    var pickupLatitude = 0.0
    var pickupLongitude = 0.0
    var dropLatitude = 0.0
    var dropLongitude = 0.0
    var settings: AppSettings? = null
    /**
     * deliveryCharge, gstAmount and totalAmount are filled by calculateDeliveryCharge and
     * updateFareViews and stay 0 until a settings load finishes.
     */
    var deliveryCharge = 0.0f
    var userSession: UserDetails? = null
    var gstAmount = 0.0f
    var gstPercentage = 0.0f
    var totalAmount = 0.0f
    var pickupZoneId = ""
    /**
     * Filled from the JSON in the "distanceRoutes" extra; the overview polyline of each route is
     * decoded and drawn once the map is ready.
     */
    var distanceRoutes: ArrayList<DirectionsResponse.Route2> = ArrayList()
    /**
     * Kept so the ride-now button can repeat the settings load with the same distance.
     */
    private var fareDistance = 0.0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_trip_bike_taxi)
        AppUtils.attachActivity(this)
        val rTaxiBack = findViewById<View>(ViewIds.include).findViewById<ImageView>(ViewIds.rTaxiBack)
        rTaxiBack.setOnClickListener { v: View? -> finish() }

        val rTaxiTitle = findViewById<View>(ViewIds.include).findViewById<TextView>(ViewIds.rTaxiTitle)
        rTaxiTitle.text = resources.getString(R.string.confirm_booking)
        findViewById<TextView>(ViewIds.confirmTripChange).setOnClickListener { finish() }

        findViewById<LinearLayout>(ViewIds.confirmTripeRideNow).setOnClickListener {
            // Without settings no fare can be worked out, so they are requested again first.
            if (settings == null) {
                loadBikeCharges(fareDistance)
                return@setOnClickListener
            }
            // userSession is read again in onResume, so a login made on the splash screen is seen
            // when the user comes back here.
            if (userSession != null) {
                val tIntent = Intent(this@ConfirmTripBikeTaxi, GarnoDexPaymentPage::class.java)
                tIntent.putExtra("pickupAddress", pickupAddress)
                tIntent.putExtra("dropAddress", dropAddress)
                tIntent.putExtra("routeTime", routeTime)
                tIntent.putExtra("distanceKm", distanceKm)
                // Coordinates and amounts are sent as strings, so the payment screen has to read
                // them with getStringExtra and parse them.
                tIntent.putExtra("pickupLatitude", pickupLatitude.toString() + "")
                tIntent.putExtra("pickupLongitude", pickupLongitude.toString() + "")
                tIntent.putExtra("dropLatitude", dropLatitude.toString() + "")
                tIntent.putExtra("dropLongitude", dropLongitude.toString() + "")
                tIntent.putExtra("deliveryChargeAmount", deliveryCharge.toString() + "")
                tIntent.putExtra("tripGstAmount", gstAmount.toString() + "")
                tIntent.putExtra("tripGstPercentage", gstPercentage.toString() + "")
                tIntent.putExtra("tripTotalAmount", totalAmount.toString() + "")
                tIntent.putExtra("spacialNotes", findViewById<EmojiExcludeEditText>(ViewIds.enterRideSpacialNotes).text.toString())
                startActivity(tIntent)
            } else {
                val tIntent = Intent(applicationContext, SplashActivity::class.java)
                tIntent.putExtra("isFromAfterSkip", true)
                // Started with request code 50; the new login is picked up by onResume when this
                // activity shows again.
                startActivityForResult(tIntent, 50)
            }
        }

        // The AppPreferences holder is filled here, from the preferences file named after the
        // package, when it is still empty, so the read below does not hit a null holder.
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        // "NA" means nothing is cached; settings then stay null until loadBikeCharges returns.
        val settingsStrData = AppPreferences.preferences!!.getString("APP_SETTINGS_OBJ", "NA")
        if (!settingsStrData.equals("NA", ignoreCase = true)) {
            Log.d("", "APP_SETTINGS_OBJ $settingsStrData")
            settings = Gson().fromJson(settingsStrData, AppSettings::class.java)
        }

        // A missing required extra throws on !!, and the catch swallows it. The rest of this
        // block, including the fare load, is then skipped, while the map below still draws with
        // whatever coordinates were read.
        try {
            var distanceTxt = intent.getStringExtra("routeKilometer")!!
            pickupAddress = intent.getStringExtra("ridePickupAddress")!!
            dropAddress = intent.getStringExtra("rideDropAddress")!!
            routeTime = intent.getStringExtra("routeMinute")!!
            distanceKm = intent.getStringExtra("routeKilometer")!!

            findViewById<TextView>(ViewIds.confirmTripPickup).text = pickupAddress
            findViewById<TextView>(ViewIds.confirmTripDrop).text = dropAddress
            findViewById<TextView>(ViewIds.confirmTripKm).text = distanceTxt
            findViewById<TextView>(ViewIds.confirmTripTime).text = routeTime
            findViewById<TextView>(ViewIds.confirmTripAmountLabel).text = AppUtils.getCurrencySymbol(applicationContext)

            pickupLatitude = intent.getDoubleExtra("pickupLatitude", 0.0)
            pickupLongitude = intent.getDoubleExtra("pickupLongitude", 0.0)
            dropLatitude = intent.getDoubleExtra("dropLatitude", 0.0)
            dropLongitude = intent.getDoubleExtra("dropLongitude", 0.0)
            pickupZoneId = intent.getStringExtra("pickupZoneId")!!

            val routes = intent.getStringExtra("distanceRoutes")
            // An empty string means there are no routes; the list then stays empty and no polyline
            // is drawn.
            if (!routes.equals("", ignoreCase = true)) {
                distanceRoutes = Gson().fromJson(routes, RouteListTypeToken().getType())
            }
            // Thousands separators are removed so that "1,250 m" parses as 1250.
            if (distanceTxt.contains(",")) {
                distanceTxt = distanceTxt.replace(",", "")
            }
            // Only the first space-separated token is parsed: "3.4 km" gives 3.4 and "850 m" gives
            // 850.
            val distance = if (distanceTxt != "") distanceTxt.split(" ").toTypedArray()[0].toDouble() else 0.0
            // A distance text without "km" is given in metres
            val dist = if (!distanceTxt.contains("km")) distance / 1000 else distance
            // For example, "850 m" becomes 0.85 here, while "3.4 km" stays 3.4.
            fareDistance = dist
            loadBikeCharges(dist)
        } catch (ignored: Exception) {
        }

        // Map
        val supportMapFragment = supportFragmentManager.findFragmentById(R.id.confirmTripMap) as SupportMapFragment
        supportMapFragment.getMapAsync { googleMap: GoogleMap ->
            this.googleMap = googleMap
            val pickupMarker = MarkerOptions()
            val dropMarker = MarkerOptions()

            // Keep the scroll view from taking the touch while the map moves
            googleMap.setOnCameraMoveStartedListener { reason: Int ->
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE || reason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                    // This stops the ScrollView from taking over drags while the camera moves; the
                    // idle listener below hands the touches back.
                    findViewById<ScrollView>(ViewIds.confirmTripScrollView)!!.requestDisallowInterceptTouchEvent(true)
                }
            }
            googleMap.setOnCameraIdleListener {
                findViewById<ScrollView>(ViewIds.confirmTripScrollView)!!.requestDisallowInterceptTouchEvent(false)
            }

            // A zero coordinate is treated as absent, so no marker is added for it.
            if (pickupLatitude != 0.0 && pickupLongitude != 0.0) {
                pickupMarker.position(LatLng(pickupLatitude, pickupLongitude))
                pickupMarker.icon(createMarkerIcon(applicationContext, R.drawable.ic_pickup_map))
                googleMap.addMarker(pickupMarker)
            }
            if (dropLatitude != 0.0 && dropLongitude != 0.0) {
                dropMarker.position(LatLng(dropLatitude, dropLongitude))
                dropMarker.icon(createMarkerIcon(applicationContext, R.drawable.bike_taxi_map_icon))
                googleMap.addMarker(dropMarker)
            }

            val path = ArrayList<LatLng>()
            val builder = LatLngBounds.builder()

            for (route in distanceRoutes) {
                // The decoded points of each route are appended in order, so several routes join
                // into one path for a single polyline.
                path.addAll(AppUtils.decodePolyline(route.overviewPolyline?.points!!)!!)
            }
            for (latLng in path) builder.include(latLng)
            val polylineOptions = PolylineOptions().addAll(path).color(ContextCompat.getColor(applicationContext, R.color.app_orange))
            googleMap.addPolyline(polylineOptions)

            // The camera fits pickup and drop into a box the width of the screen and 300 px high,
            // with no padding. If building or applying these bounds throws, the camera zooms to
            // level 18 on the pickup point instead.
            try {
                val boundsBuilder = LatLngBounds.Builder()
                boundsBuilder.include(LatLng(pickupLatitude, pickupLongitude))
                boundsBuilder.include(LatLng(dropLatitude, dropLongitude))
                val width: Int = resources.displayMetrics.widthPixels
                val height = 300
                val cameraUpdate: CameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), width, height, 0)
                googleMap.animateCamera(cameraUpdate)
            } catch (ignored: Exception) {
                val latlng = LatLng(pickupLatitude, pickupLongitude)
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 18f))
            }

        }

        // Shows any schedule already held in the shared AppUtils values from an earlier choice.
        updateScheduleViews()

        findViewById<LinearLayout>(ViewIds.tripeScheduleDateBtn).setOnClickListener {
            val timeSlotDialog = TripTimeDialog(false, true, false)
            // The chosen slot is delivered to ConfirmTripScrollListener, which is given this
            // activity.
            timeSlotDialog.setTimeSlotListener(ConfirmTripScrollListener(this@ConfirmTripBikeTaxi))
            timeSlotDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
            timeSlotDialog.show(supportFragmentManager, resources.getString(R.string.select_date))
        }
        findViewById<TextView>(ViewIds.tripeScheduleDateRemove).setOnClickListener {
            // Clearing all four schedule values makes updateScheduleViews hide the schedule row.
            AppUtils.setScheduleDate("")
            AppUtils.setScheduleTimeText("")
            AppUtils.setScheduleDateText("")
            AppUtils.setScheduleTime("")
            updateScheduleViews()
        }

        // The 500-character limit is added to the field's existing filters instead of replacing
        // them, so any filters already set on the notes field keep working.
        val filter = InputFilter.LengthFilter(500)
        val currFilters = findViewById<EmojiExcludeEditText>(ViewIds.enterRideSpacialNotes)!!.filters
        val newFilters = arrayOfNulls<InputFilter>(currFilters.size + 1)
        System.arraycopy(currFilters, 0, newFilters, 0, currFilters.size)
        newFilters[currFilters.size] = filter
        findViewById<EmojiExcludeEditText>(ViewIds.enterRideSpacialNotes)!!.filters = newFilters

    }

    override fun onResume() {
        super.onResume()
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        userSession = AppPreferences.getUserLogin()
    }

    /**
     * GST is a percentage of the delivery charge: a charge of 40 at 5 percent gives 2.0 and a
     * total of 42.0. If settings is null, the !! throws and the catch keeps the earlier amounts,
     * but the views below are still refreshed. Without a percentage text, gstPercentage keeps its
     * previous value.
     */
    fun updateFareViews() {
        try {
            val gstPercentageText = settings!!.bikeGstPercentage
            if (!gstPercentageText.isNullOrEmpty()) {
                gstPercentage = settings!!.bikeGstPercentage!!.toFloat()
            }
            if (deliveryCharge > 0) gstAmount= (deliveryCharge / 100) * gstPercentage
            else gstAmount = 0.0f
            totalAmount = deliveryCharge + gstAmount
        } catch (ignored: java.lang.Exception) {
        }

        findViewById<TextView>(ViewIds.confirmTripDeliveryCharge)!!.text = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(deliveryCharge.toDouble())
        // The GST row is hidden first and shown again only when there is a positive GST amount.
        findViewById<LinearLayout>(ViewIds.confirmTripGstLayout)!!.visibility = View.GONE
        if (gstAmount > 0) {
            findViewById<LinearLayout>(ViewIds.confirmTripGstLayout)!!.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.confirmTripGstAmount)!!.text = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(gstAmount.toDouble())
        }
        findViewById<TextView>(ViewIds.confirmTripAmount)!!.text = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(totalAmount.toDouble())
    }

    fun updateScheduleViews() {
        // The row is shown only when both a date and a time are set; either one alone counts as no
        // schedule.
        if (AppUtils.scheduleDate.length > 0 && AppUtils.scheduleTime.length > 0) {
            findViewById<LinearLayout>(ViewIds.tripeScheduleDateLayout)!!.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tripeScheduleDateText)!!.text = AppUtils.scheduleDateText.toString()
            findViewById<TextView>(ViewIds.tripeScheduleTimeText)!!.text = AppUtils.scheduleTimeText
        } else {
            findViewById<LinearLayout>(ViewIds.tripeScheduleDateLayout)!!.visibility = View.GONE
        }
    }


    // Takes the charge of the tier holding the distance; the tier starting at "0" is the fallback
    fun calculateDeliveryCharge(distance: Double) {
        var defDeliveryCharge = 0.0f
        try {
            // A tier matches when the distance lies between its min and max values, both ends
            // included, and a later match overwrites an earlier one. With tiers 0–5 at 30 and 5–10
            // at 50, a distance of 5.0 gives 50. A value that fails to parse stops the loop and
            // keeps whatever was set so far.
            for (bike in settings!!.bikeCharges!!) {
                // Any minValue starting with "0", such as "0.5", sets the fallback charge; with
                // several such tiers the last one counts.
                if (bike.minValue.startsWith("0")) defDeliveryCharge = bike.deliveryCharges!!.toFloat()
                val fromKM = bike.minValue!!.toFloat()
                val toKM = bike.maxValue!!.toFloat()
                if (distance >= fromKM && distance <= toKM) deliveryCharge = bike.deliveryCharges!!.toFloat()
            }
            // The fallback applies only while deliveryCharge is still 0. For example, a distance
            // of 12 with tiers up to 10 takes the charge of the tier that starts with "0".
            if (deliveryCharge == 0.0f) deliveryCharge = defDeliveryCharge
        } catch (ignored: java.lang.Exception) { }
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB bitmap, because map markers need a
     * BitmapDescriptor. It returns null when the resource cannot be loaded, and the marker then
     * keeps the default Maps icon.
     */
    fun createMarkerIcon(context: Context, drawableId: Int): BitmapDescriptor? {
        val d = ContextCompat.getDrawable(context, drawableId)
            ?: return null
        d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        val bm = Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        d.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bm)
    }

    /**
     * Shows progress and requests settings for pickupZoneId. The fare is worked out again on
     * success and on failure alike, so a failed call recomputes with the cached settings. On
     * Android, Retrofit delivers these callbacks on the main thread, so the views can be updated
     * directly.
     */
    fun loadBikeCharges(distance: Double) {
        AppUtils.showProgress(this@ConfirmTripBikeTaxi)
        val apiService: RestApiService = RetrofitProvider.instance.client!!.create(RestApiService::class.java)
        val settingsCall = apiService.getSettings("40818", pickupZoneId)
        settingsCall.enqueue(object : Callback<AppSettingsResponse> {
            override fun onResponse(call: Call<AppSettingsResponse>, response: Response<AppSettingsResponse>) {
                AppUtils.hideProgress()
                val mApiResponse = response.body()
                if (response.isSuccessful && mApiResponse != null) {
                    if (mApiResponse.statusCode == 200) {
                        // Only a body with statusCode 200 replaces settings; any other reply keeps
                        // the previously loaded settings.
                        settings = response.body()!!.settings
                    }
                }
                calculateDeliveryCharge(distance)
                updateFareViews()
            }
            override fun onFailure(call: Call<AppSettingsResponse>, throwable: Throwable) {
                AppUtils.hideProgress()
                calculateDeliveryCharge(distance)
                updateFareViews()
            }
        })
    }

}
