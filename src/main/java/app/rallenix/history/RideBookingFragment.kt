/*
 * Shows a live ride booking on a Google Map and reacts to LiveData from RideViewModel: tracking
 * updates store pickup, drop and driver positions and post directions back into routeData, whose
 * observer redraws the polyline, the pickup and drop markers and an animated car marker. Ride
 * results and status codes decide whether to open RalleNixRideDetailPage, leave the screen once
 * through exitToHome, or run a countdown while status is 5. The camera follows new positions only
 * after onMapReady has stored the map and while no gesture or zoom-button move is in progress. A
 * local "pushNotification" broadcast, registered in onResume and removed in onStop, triggers
 * acceptRide for the current booking.
 */
package app.rallenix.history

import android.Manifest
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixRideDetailPage

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.ybq.android.spinkit.style.PulseRing

import app.ui.binding.PickupArrivingBinding
import app.location.LocationFragment
import app.ride.factory.ContextViewModelFactory
import app.ride.model.DirectionsResponse
import app.ride.model.RideStatusResponse
import app.ride.model.RideTrackingData
import app.ride.viewmodel.RideViewModel
import app.ride.trip.state.RideScreen
import app.order.chat.adapter.CancelListAdapter
import app.settings.model.AppSettings
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.abs
import kotlin.math.atan

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Data binding sends the layout's clicks to onClick, and the map calls onMapReady once getMapAsync
 * finishes.
 */
class RideBookingFragment : LocationFragment(), OnMapReadyCallback, View.OnClickListener {
    lateinit var binding: PickupArrivingBinding

    lateinit var viewModel: RideViewModel
    private lateinit var sessionHelper: ContextViewModelFactory

    var pushReceiver: BroadcastReceiver? = null
    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    private lateinit var userSession: AppSettings
    private var coroutineJob: Job? = null
    /**
     * The first automatic camera move uses a fixed zoom of 15; later moves keep the user's zoom
     * unless it is below 15.
     */
    private var isCameraPositioned = false

    private var pickupLatLng: LatLng? = null
    private var dropLatLng: LatLng? = null
    /**
     * driverLatLng is the latest driver position from tracking; currentLatLng and previousLatLng
     * are the end and start points of the car-marker animation.
     */
    private var driverLatLng: LatLng? = null
    private var currentLatLng: LatLng? = null
    private var previousLatLng: LatLng? = null
    /**
     * This is reset to null whenever onRouteUpdated clears the map, because clear() removes this
     * marker too.
     */
    private var carMarker: Marker? = null
    @JvmField var bookingOrderId = ""
    private var rideType = ""
    private var rideStarted = false
    /**
     * The first value is stored silently; a later different id counts as a driver change and
     * resets the countdown.
     */
    private var driverId = ""
    /**
     * This is reset to false on each tracking update and set only for status 8 or 11 round trips;
     * it picks the polyline colour.
     */
    private var isRoundTrip = false

    @JvmField var countDownTimer: CountDownTimer? = null
    /**
     * This is true while a gesture or a custom zoom button moves the camera and is cleared by the
     * idle listener; while it is true, moveCameraTo does nothing.
     */
    private var isCameraMoving = false
    /**
     * This keeps exitToHome from notifying the listener more than once, even when cancellation
     * arrives through several paths.
     */
    private var isFinishing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Binding
        binding = PickupArrivingBinding.inflate(layoutInflater)
        // Clicks on views bound to clickHandler reach onClick below.
        binding.clickHandler = this
        binding.lifecycleOwner = viewLifecycleOwner

        // View Model
        sessionHelper = ContextViewModelFactory(activity!!)
        // The ViewModel is scoped to this fragment, but onDestroyView clears the activity's whole
        // ViewModelStore.
        viewModel = ViewModelProvider(this, sessionHelper).get(RideViewModel::class.java)
        binding.viewModel = viewModel

        // Initialise the shared preferences on first use
        val context: Context = requireActivity()
        // The shared preferences are set up once and then shared through AppPreferences by every
        // caller.
        if (AppPreferences.preferences == null) {
            val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        // The non-null assertion throws if no app settings have been saved.
        userSession = AppPreferences.getAppSettings()!!
        // The result is discarded; this line only throws if the user id is null.
        userSession.userId!!

        if (arguments != null) {
            // When arguments exist, "taxiBookingId" must be present or this throws; without
            // arguments the id stays empty and no initial fetch is started.
            bookingOrderId = requireArguments().getString("taxiBookingId")!!
            requireArguments().getBoolean("isCarPaymentPage")
        }

        // The receiver is only created here; onResume registers it, and each matching broadcast
        // asks the ViewModel to reload the same booking.
        pushReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "pushNotification") {
                    // Refresh Ride Details
                    viewModel.acceptRide(activity!!, bookingOrderId)
                }
            }
        }

        return binding.root
    }

    override fun releaseResources() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancel the coroutine job if it's active
        coroutineJob?.cancel()
        // ViewModelStore.clear() calls onCleared on every ViewModel the activity holds, not just
        // this fragment's.
        activity!!.viewModelStore.clear()

        // Unregister the receiver safely
        try {
            // onStop may already have removed the receiver; the catch also absorbs a null activity
            // when the fragment is detached.
            pushReceiver?.let {
                LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(it)
            }
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        permissionCallbacks?.showMessage(getString(R.string.finding_trip), true, false)

        // Map fragment
        val fragment = childFragmentManager.findFragmentById(R.id.map)
        mapFragment = fragment as? SupportMapFragment
        // onMapReady runs later; until then googleMap is null and every map call through ?. does
        // nothing.
        mapFragment?.getMapAsync(this)

        try {
            // The built-in zoom buttons are found by tag and hidden, and the binding's own buttons
            // are used instead; a missing view or tag makes the lookup fail, and the catch skips
            // the rest of this block.
            val zoomControls = mapFragment!!.view!!.findViewWithTag<View>("GoogleMapZoomInButton")
            (zoomControls.layoutParams as LinearLayout.LayoutParams).setMargins(0, 0, 0, 0)
            val zoomControls1 = mapFragment!!.view!!.findViewWithTag<View>("GoogleMapZoomOutButton")
            // For example, a 1920-pixel-high screen gives a bottom margin of 1920 / 2 - 50 = 910
            // pixels.
            val height = resources.displayMetrics.heightPixels
            (zoomControls1.layoutParams as LinearLayout.LayoutParams).setMargins(
                0,
                0,
                0,
                height / 2 - 50
            )

            zoomControls.visibility = View.GONE
            zoomControls1.visibility = View.GONE

        } catch (e: Exception) {

        }

        // Spinkit
        val progressView = binding.loadingSpinner
        val loadingSprite: com.github.ybq.android.spinkit.sprite.Sprite = PulseRing()
        loadingSprite.color = Color.GRAY
        progressView.setIndeterminateDrawable(loadingSprite)

        // Each observer is bound to the view lifecycle, so no handler runs after onDestroyView.
        viewModel.routeData.observe(viewLifecycleOwner) { onRouteUpdated(it) }
        viewModel.errorMessage.observe(viewLifecycleOwner) { showMessage(it) }
        // A true value cancels the fetch job started below.
        viewModel.isProgressVisible.observe(viewLifecycleOwner) { onStopPollingChanged(it) }
        viewModel.cancelSuccess.observe(viewLifecycleOwner) { onFinishRequested(it) }
        viewModel.rideTrackingData.observe(viewLifecycleOwner) { onRideStatusUpdated(it) }
        viewModel.rideDetails.observe(viewLifecycleOwner) { onRideStateChanged(it) }

        if (bookingOrderId.isNotEmpty()) {
            // Fetch the ride details in the lifecycle scope
            coroutineJob = lifecycle.coroutineScope.launch {
                refreshRideDetails()
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.uiSettings.isCompassEnabled = false

        // Track if user is actively moving/zooming the map
        this.googleMap!!.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                isCameraMoving = true
            } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                // Developer animations keep the current state; the idle listener clears it.
            }
        }

        this.googleMap!!.setOnCameraIdleListener {
            isCameraMoving = false
        }

        // The flag is set before animating so that tracking updates do not move the camera during
        // the zoom; ACTION_DOWN is consumed and other events are passed on.
        binding.zoomInButton.setOnTouchListener { v, event ->
            if (event.action == android.view.MotionEvent.ACTION_DOWN) {
                isCameraMoving = true
                this.googleMap!!.animateCamera(CameraUpdateFactory.zoomIn())
                return@setOnTouchListener true
            }
            false
        }

        binding.zoomOutButton.setOnTouchListener { v, event ->
            if (event.action == android.view.MotionEvent.ACTION_DOWN) {
                isCameraMoving = true
                this.googleMap!!.animateCamera(CameraUpdateFactory.zoomOut())
                return@setOnTouchListener true
            }
            false
        }

        // Enable the my-location layer only when both location permissions are granted.
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            this.googleMap?.isMyLocationEnabled = true
            val uiSettings = this.googleMap?.uiSettings
            uiSettings?.isMyLocationButtonEnabled = true

        }
    }

    override fun onClick(view: View?) {
        // The branches compare view identity against the binding's views; other views are ignored.
        when (view) {
            binding.backHeader.callButton -> makeCall()
            binding.backHeader.messageButton -> sendSms()
            binding.actionButton -> {
                // The sheet cannot be cancelled by back or outside taps, so it closes only through
                // the close button or the reason listener.
                val dialogBox = BottomSheetDialog(activity!!)
                dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialogBox.setCancelable(false)
                dialogBox.setContentView(R.layout.cancellist_dialog)
                dialogBox.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val titletext = dialogBox.findViewById<TextView>(R.id.titletext)!!
                val clossed = dialogBox.findViewById<Button>(R.id.closebtn)!!
                val cancelListRecycle = dialogBox.findViewById<RecyclerView>(R.id.cancelListRecycle)!!
                clossed.setOnClickListener { view ->
                    onBottomSheetDismissClick(
                        dialogBox, view
                    )
                }
                // The four reasons are added in a fixed order, and the same list is passed to both
                // the adapter and CancelReasonClickListener.
                val titlelist = ArrayList<String>()
                titlelist.add(resources.getString(R.string.fare_is_too_high_cancel))
                titlelist.add(resources.getString(R.string.just_trying_the_app_cancel))
                titlelist.add(resources.getString(R.string.changed_my_mind_cancel))
                titlelist.add(resources.getString(R.string.custom_reason_cancel))
                val titletadp = CancelListAdapter(
                    activity!!,
                    titlelist,
                    CancelReasonClickListener(dialogBox, titlelist, this)
                )
                cancelListRecycle.setHasFixedSize(true)
                // A GridLayoutManager with a span count of 1 lays the reasons out as one column.
                cancelListRecycle.layoutManager = GridLayoutManager(activity!!, 1)
                cancelListRecycle.adapter = titletadp
                titletext.text = resources.getString(R.string.cancel_booking)
                dialogBox.show()
                // The layout is set after show() so that the window exists and the sheet spans the
                // full width.
                dialogBox.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    fun exitToHome() {
        // Only the first call reaches the listener; later calls return without doing anything.
        if (!isFinishing) {
            isFinishing = true
            activityListener?.onItemToggled(RideScreen.RIDE_BOOKING_FRAGMENT, false)
        }
    }

    private fun makeCall() {
        val context = this.activity ?: return
        // With no driver number, a toast is shown; if no app can handle the dial intent, nothing
        // happens.
        if (viewModel.driverPhoneNo.isNotEmpty()) {
            val callIntent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:${viewModel.driverPhoneNo}")
            }
            if (callIntent.resolveActivity(context.packageManager) != null) {
                startActivity(callIntent)
            }
        } else {
            ToastHelper.showToast(activity!!, resources.getString(R.string.error_phone_no))
        }
    }

    private fun sendSms() {
        val context = this.activity ?: return
        // This uses the same checks as makeCall but opens an sms: URI with the driver's number.
        if (viewModel.driverPhoneNo.isNotEmpty()) {
            val smsIntent = Intent(Intent.ACTION_VIEW,
                Uri.parse("sms:${viewModel.driverPhoneNo}"))

            if (smsIntent.resolveActivity(context.packageManager) != null) {
                startActivity(smsIntent)
            }
        } else {
            ToastHelper.showToast(activity!!, resources.getString(R.string.error_phone_no))
        }
    }

    fun resetCountdown() {
        // postValue hides the cancel control from any thread before the timer is cancelled and
        // dropped, so a later status-5 update can start a new one.
        viewModel.cancelVisibility.postValue(View.GONE)
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = null
    }

    /**
     * All routes' overview polylines are decoded and joined into one point list, drawn as a single
     * polyline; the non-null assertions throw if a route lacks polyline points.
     */
    private fun onRouteUpdated(overviewPolylines: DirectionsResponse?) {
        if (overviewPolylines == null) return

        val decodeList = ArrayList<LatLng>()

        val builder = LatLngBounds.builder()

        overviewPolylines.routes?.forEach { route ->
            val path = AppUtils.decodePolyline(route.overviewPolyline?.points!!)!!
            decodeList.addAll(path)
        }

        for (mlatLng in decodeList) builder.include(mlatLng)

        val context = context ?: return

        val polylineOptions = PolylineOptions()
            .addAll(decodeList)
            .color(
                ContextCompat.getColor(
                    context, if (isRoundTrip) R.color.colorPrimary else R.color.app_orange
                )
            )

        // clear() removes the polyline and every marker, so everything, including the car marker,
        // is drawn again on each route update.
        googleMap?.clear()
        // The car marker was removed with the rest, so forget it and add a new one below
        carMarker = null
        googleMap?.addPolyline(polylineOptions)

        val options1 = MarkerOptions()
        val options2 = MarkerOptions()

        pickupLatLng?.let { options1.position(it).icon(createMarkerIcon(requireNotNull(context), R.drawable.ic_location)) }
        dropLatLng?.let { options2.position(it).icon(createMarkerIcon(requireNotNull(context), R.drawable.ic_location)) }

        googleMap?.addMarker(options1)
        googleMap?.addMarker(options2)

        val latLng = driverLatLng

        if (latLng != null) {
            if (carMarker == null && this.context != null) {

                // "AUTO" vehicles use the auto_rickshaw drawable scaled to 60x60 pixels; every
                // other type uses createMarkerIcon with ic_car_blue. A flat marker turns with the
                // map.
                this.carMarker = if (rideType == "AUTO") {
                    val drawable = ContextCompat.getDrawable(
                        requireActivity(), R.drawable.auto_rickshaw
                    )

                    val bitmap = (drawable as BitmapDrawable).bitmap

                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 60, 60, false)

                    googleMap?.addMarker(
                        MarkerOptions().position(latLng).flat(true)
                            .icon(BitmapDescriptorFactory.fromBitmap(scaledBitmap))
                    )

                } else {
                    googleMap?.addMarker(
                        MarkerOptions().position(latLng).flat(true)
                            .icon(createMarkerIcon(requireContext(), R.drawable.ic_car_blue))
                    )
                }
            }

            // On the first driver position, the marker is placed directly and the camera moves
            // there; there is no animation.
            if (previousLatLng == null) {
                currentLatLng = latLng
                previousLatLng = currentLatLng

                carMarker?.position = currentLatLng!!
                carMarker?.setAnchor(0.5f, 0.5f)

                moveCameraTo(latLng)

            } else {
                // Later positions animate over 3 seconds with linear timing from the previous
                // point to the new one; each frame calls onMarkerAnimationUpdate.
                previousLatLng = currentLatLng
                currentLatLng = latLng

                val valueAnimator = ValueAnimator.ofFloat(0f, 1f)

                valueAnimator.duration = 3000

                valueAnimator.interpolator = LinearInterpolator()

                valueAnimator.addUpdateListener { va -> onMarkerAnimationUpdate(va) }
                valueAnimator.start()
            }
        }
    }

    /**
     * The result strings are handled here: "Started" only sets the flag, "Completed" opens the
     * detail page with the booking id and finishes the activity, and "Cancelled" clears the stored
     * order id and leaves once with a toast.
     */
    private fun onRideStateChanged(details: RideStatusResponse?) {
        if (details == null) return
        when (details.result) {
            "Started" -> {
                if (!rideStarted) rideStarted = true
            }
            "Completed" -> {
                val intent = Intent(activity, RalleNixRideDetailPage::class.java)
                intent.putExtra("bookingOrderID", bookingOrderId)
                intent.putExtra("isCarPaymentClosePage", true)
                activity!!.startActivity(intent)
                activity!!.finish()
            }
            "Cancelled" -> {
                preferences?.setPreference("PREF_ORDER_ID", "")
                if (!isFinishing) {
                    exitToHome()
                    ToastHelper.showToast(activity!!, resources.getString(R.string.your_ride_cancelled))
                }
            }
        }
    }

    /**
     * Handles each tracking update: it stores the route endpoints and vehicle type, decides by
     * status code what to draw or where to go, loads the driver photo, and manages the status-5
     * countdown.
     */
    private fun onRideStatusUpdated(data : RideTrackingData?) {
        if (data == null) return

        isRoundTrip = false

        if (data.hasLocations) {
            pickupLatLng = data.pickupLatLng
            dropLatLng = data.dropLatLng
        }

        rideType = data.vehicleType

        // Statuses 0, 4 and 12 do not update the driver position; status 4 takes the same path as
        // the "Cancelled" ride result.
        if (data.status == "0" || data.status == "4" || data.status == "12") {

            if (data.status == "4") {
                preferences?.setPreference("PREF_ORDER_ID", "")
                if (!isFinishing) {
                    exitToHome()
                    ToastHelper.showToast(activity!!, "Your ride cancelled!!")
                }
            }

        } else {
            try {
                // The blink starts only if no animation is already running, so repeated updates do
                // not restart it.
                if (binding.backHeader.statusIndicator.animation == null) binding.backHeader.statusIndicator.startAnimation(viewModel.blinkAnimation())
            } catch (e: Exception) {
            }
            // For statuses 2, 5, 6, 8 and 11, the driver position is stored and the directions are
            // posted to routeData, whose observer then calls onRouteUpdated; status 7 opens the
            // detail page and finishes the activity.
            when (data.status) {
                "2" -> {
                    driverLatLng = data.driverLatLng
                    viewModel.routeData.postValue(data.directions)
                }
                "5" -> {
                    driverLatLng = data.driverLatLng
                    viewModel.routeData.postValue(data.directions)
                }
                "6" -> {
                    driverLatLng = data.driverLatLng
                    viewModel.routeData.postValue(data.directions)
                }
                "8" -> {
                    driverLatLng = data.driverLatLng
                    if (data.tripType == "roundtrip" && data.returnTime.isNotEmpty()) isRoundTrip =true
                    viewModel.routeData.postValue(data.directions)
                }
                "11" -> {
                    driverLatLng = data.driverLatLng
                    if (data.tripType == "roundtrip" && data.returnTime.isNotEmpty()) isRoundTrip =true
                    viewModel.routeData.postValue(data.directions)
                }
                "7" -> {
                    val intent = Intent(activity, RalleNixRideDetailPage::class.java)
                    intent.putExtra("bookingOrderID", bookingOrderId)
                    intent.putExtra("isCarPaymentClosePage", true)
                    activity!!.startActivity(intent)
                    activity!!.finish()
                }
            }
        }

        // For statuses 0 and 12, the title blinks and the camera centres on pickup; for any other
        // status, a running title blink is cancelled.
        if (data.status == "0" || data.status == "12") {
            if (binding.titleText.animation == null) binding.titleText.startAnimation(viewModel.blinkAnimation())
            moveCameraTo(data.pickupLatLng)
            viewModel.routeData.postValue(data.directions)
        } else {
            binding.titleText.animation?.cancel()
        }

        // The driver photo is cropped with 10-pixel rounded corners; white_profile is used as
        // placeholder, on error, and when the image URL is empty.
        if (data.driverImage.isNotEmpty()) {
            val imageUrl = AppUtils.getImageUrl(data.driverImage)
            if (imageUrl.isNotEmpty()) {
                val options = RequestOptions()
                options.placeholder(R.drawable.white_profile).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.white_profile)

                Glide.with(activity!!)
                    .load(imageUrl)
                    .transform(CenterCrop(), RoundedCorners(10))
                    .apply(options)
                    .into(binding.backHeader.driverImage)
            } else {
                binding.backHeader.driverImage.setImageResource(R.drawable.white_profile)
            }
        }

        if (driverId.isEmpty()) {
            driverId = data.driverId

        } else if (driverId != data.driverId) {
            driverId = data.driverId
            resetCountdown()
        }
        val additionTime = data.riderComeInTime
        // The status must be a numeric string; null or other text throws here.
        val status = data.status!!.toInt()
        // The countdown starts only while status is 5, no timer is running, and riderComeInTime is
        // set to something other than the all-zero date.
        if ((countDownTimer == null) && additionTime.isNotEmpty() && additionTime != "0000-00-00 00:00:00" && status == 5) {
            val dateFormatServerTime = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss"
            )
            var currentDate: Date? = null
            var additionalDate: Date? = null
            try {
                // The current Asia/Kolkata wall-clock time is formatted and then parsed back with
                // the same default-zone parser as riderComeInTime, so both are compared as Kolkata
                // wall-clock times.
                val dateFormatLocal = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                )
                dateFormatLocal.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
                currentDate = dateFormatServerTime.parse(dateFormatLocal.format(Date()))
                additionalDate = dateFormatServerTime.parse(additionTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // For example, a riderComeInTime of 10:05:00 at a Kolkata time of 10:00:00 gives a
            // 300000 ms timer; a time already passed, or a failed parse, resets the countdown
            // instead.
            if (currentDate != null && additionalDate != null && currentDate < additionalDate) {
                val timeDiffMilliseconds = additionalDate.time - currentDate.time
                val hours = (timeDiffMilliseconds - (timeDiffMilliseconds / 86400000).toInt() * 86400000) / 3600000
                countDownTimer = RideCountdownTimer(timeDiffMilliseconds, this)
                (countDownTimer as RideCountdownTimer).start()
            } else {
                resetCountdown()
            }
        } else if (countDownTimer != null && status != 5) {
            viewModel.cancelVisibility.postValue(View.GONE)
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    /**
     * Each frame blends the two points linearly; for example, from (10.0, 20.0) to (10.3, 20.6), a
     * fraction of 0.5 gives (10.15, 20.3).
     */
    private fun onMarkerAnimationUpdate(va : ValueAnimator) {
        if (currentLatLng == null || previousLatLng == null) return
        //This a float value between 0.0 and 1.0 indicating our current point in the animation
        //Imagine this variable as the current point in the timeline of the animation
        val fraction = va.animatedFraction
        val lng: Double = fraction * currentLatLng!!.longitude + (1 - fraction) * previousLatLng!!.longitude
        //Imagine this as the variable for the latitude path the car is moving along
        val lat: Double = fraction * currentLatLng!!.latitude + (1 - fraction) * previousLatLng!!.latitude
        val newPos = LatLng(lat, lng)

        carMarker?.position = newPos
        // The bearing is measured from the fixed start point, so the heading stays the same across
        // the whole animation.
        val oldPos: LatLng = previousLatLng!!
        val opposite = abs(oldPos.latitude - newPos.latitude)
        val adjacent = abs(oldPos.longitude - newPos.longitude)
        // The quadrant is chosen from the latitude and longitude signs and turned into degrees
        // clockwise from north; for example, equal north and east steps give atan(1) = 45, and an
        // equal south-east step gives 180 - 45 = 135.
        val bearingAngle: Float = if (oldPos.latitude < newPos.latitude && oldPos.longitude < newPos.longitude) Math.toDegrees(atan(adjacent / opposite)).toFloat() else if (oldPos.latitude >= newPos.latitude && oldPos.longitude < newPos.longitude) (90 - Math.toDegrees(atan(adjacent / opposite))
            + 90).toFloat() else if (oldPos.latitude >= newPos.latitude && oldPos.longitude >= newPos.longitude) (Math.toDegrees(
            atan(
                adjacent / opposite
            )
        ) + 180).toFloat() else if (oldPos.latitude < newPos.latitude && oldPos.longitude >= newPos.longitude) (90 - Math.toDegrees(
            atan(adjacent / opposite)
        ) + 270).toFloat() else -1f
        // At fraction 0 both differences are zero, so 0/0 gives NaN and the rotation is left
        // unchanged.
        if (!bearingAngle.isNaN()) carMarker?.rotation = bearingAngle
        carMarker?.setAnchor(0.5f, 0.5f)
        moveCameraTo(newPos)
    }

    fun onReasonSubmitClick(editText : EditText, dialogBox : Dialog, view : View) {
            val reason = editText.text.toString()
            // A trimmed reason of one character or fewer is rejected; for example, "a" shows the
            // validation toast and "ok" is accepted.
            if (reason.trim { it <= ' ' }.length <= 1)
                ToastHelper.showToast(activity!!, resources.getString(R.string.enter_reason_validation_msg))
            else {
                dialogBox.dismiss()

                val manager = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // API 23 and above checks the active network for the INTERNET capability; older
                // versions use the deprecated activeNetworkInfo.
                val isConn: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = manager.activeNetwork
                    if (network != null) {
                        val networkCapabilities = manager.getNetworkCapabilities(network)
                        networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                    } else {
                        false
                    }
                } else {
                    @Suppress("DEPRECATION")
                    val networkInfo = manager.activeNetworkInfo
                    networkInfo != null && networkInfo.isConnectedOrConnecting
                }

                if (isConn) {
                    // A successful cancellation reaches the cancelSuccess observer, which calls
                    // exitToHome.
                    viewModel.cancelRide(activity!!, bookingOrderId, reason)
                } else
                    AppUtils.showAlertDialog("", resources.getString(R.string.txt_No_Internet), resources.getText(R.string.OK) as String, activity!!, true)

            }

    }

    private fun showMessage(msg: String?) {
        if (msg != null) ToastHelper.showToast(activity!!, msg)
    }

    /**
     * Only a true value cancels the fetch job; false and null are ignored.
     */
    private fun onStopPollingChanged(changed: Boolean?) {
        if (changed == true) {
            coroutineJob?.cancel()
        }
    }

    /**
     * Only a true value leaves the screen, and exitToHome itself keeps that to one exit.
     */
    private fun onFinishRequested(finishRequested: Boolean?) {
        if (finishRequested == true) {
            exitToHome()
        }
    }
    private fun onBottomSheetDismissClick(dialogBox : BottomSheetDialog, view : View) {
            dialogBox.dismiss()
    }

    fun onDialogDismissClick(dialogBox : Dialog, view : View) {
        dialogBox.dismiss()
    }

    /**
     * Values below 10 get a leading zero; for example, 7 gives "07" and 42 gives "42".
     */
    fun padTwoDigits(value: Int): String {
        return if (value >= 10) {
            value.toString()
        } else "0$value"
    }

    override fun onResume() {
        super.onResume()
        try {
            // The receiver is registered for each resume and removed in onStop; if pushReceiver is
            // null, the catch absorbs the failure.
            LocalBroadcastManager.getInstance(activity!!).registerReceiver(
                pushReceiver!!, IntentFilter("pushNotification")
            )
        } catch (e: Exception) {
            // Registration failed
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            pushReceiver?.let {
                LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(it)
            }
        } catch (e: Exception) {
            // Unregistration failed
        }
    }

    /**
     * The countdown may outlive the view, so it is cancelled here when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This does nothing before onMapReady or while the user moves the camera; after the first
     * call, a zoom of 17 is kept, and a zoom of 12 is raised to 15.
     */
    fun moveCameraTo(position: LatLng) {
        if (!isCameraMoving && googleMap != null) {
            if (!isCameraPositioned) {
                isCameraPositioned = true
                val cameraPosition = CameraPosition.Builder().target(position).zoom(15f).build()
                googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            } else {
                val currentZoom = googleMap!!.cameraPosition.zoom
                val newZoom = if (currentZoom < 15f) 15f else currentZoom
                val cameraPosition = CameraPosition.Builder().target(position).zoom(newZoom).build()
                googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
        }
    }

}
