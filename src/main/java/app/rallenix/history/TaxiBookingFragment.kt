/*
 * Books a taxi trip between a pickup and a drop point read from stored preferences, draws the
 * saved route on a Google map and fetches the vehicles available for those two points. onCreate
 * loads the coordinates, onCreateView builds the binding and FareViewModel, and onViewCreated
 * wires the tabs and dialogs, starts the map and sends the vehicle request. When zoneList arrives
 * with no tab chosen, a simulated one-way tab click builds the vehicle list through setUpRideList,
 * and select() then moves the selection and recomputes base fare, GST and total into view model
 * LiveData. The ride-now click checks the fare, then checkProfileAndBook opens the payment page
 * either directly or after a gender prompt and profile edit. tripType, selectedIndex,
 * gstPercentage, the coordinates and rideRequestParams are shared state read by several of these
 * steps.
 */
package app.rallenix.history

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixPaymentPage
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.EditProfilePage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.api.RestApiService
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import app.network.auth.RetrofitProvider
import app.ordering.timeslot.TripTimeDialog
import app.ui.binding.CarCreateTripBinding
import app.ride.list.TripRideListAdapter
import app.ride.factory.FareViewModelFactory
import app.ride.viewmodel.FareViewModel
import app.ride.model.VehicleDetailData
import app.ride.model3.RideRequestParams
import app.ride.repository.SelectionListener
import app.settings.model.AppSettings
import app.location.LocationFragment

/**
 * Acts as the map callback, as the click handler bound into the layout, and as the
 * SelectionListener passed to each TripRideListAdapter it creates.
 */
class TaxiBookingFragment : LocationFragment(),
    OnMapReadyCallback, View.OnClickListener, SelectionListener {

    /**
     * Assigned in onCreateView, so any access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CarCreateTripBinding
    lateinit var viewModel: FareViewModel
    lateinit var viewModelFactory: FareViewModelFactory

    var mapFragment: SupportMapFragment? = null
    /**
     * GST rate as a percentage, parsed from TAXI_ZONE_GST in onViewCreated; it stays 0 when that
     * preference is empty, which makes every GST amount 0.
     */
    var gstPercentage: Float = 0f
    var googleMap: GoogleMap? = null
    var tripRideListAdapter: TripRideListAdapter? = null
    /**
     * onCreate assigns a non-null LatLng to this and to dropLatLng, so the later null checks only
     * matter if something else clears them.
     */
    var pickupLatLng: LatLng? = null
    var dropLatLng: LatLng? = null
    /**
     * Parsed in onMapReady only when a stored route exists; openPaymentPage dereferences it with
     * !!, so booking needs the route to have been loaded first.
     */
    var rideRequestParams: RideRequestParams? = null
    /**
     * Empty until a tab is clicked; only the exact value "roundtrip" selects round-trip cost and
     * doubling, and any other value is treated as one-way.
     */
    var tripType = ""
    /**
     * Position in zoneList whose fare setUpRideList recomputes; it must stay a valid index when
     * the list is rebuilt.
     */
    var selectedIndex = 0

//region Lifecycle Events
    //region OnCreate Event
    // for initializing
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //TripDetail On Create Data Push
        val selectedStartLat: String =
            preferences?.getPreference("PREF_START_LAT") ?: "0.0"
        val selectedStartLng: String =
            preferences?.getPreference("PREF_START_LONG") ?: "0.0"
        // Coordinates are stored as strings: a missing preference falls back to "0.0", so both
        // missing gives LatLng(0.0, 0.0), while a non-numeric value throws NumberFormatException
        // here.
        pickupLatLng = LatLng(
            selectedStartLat.toDouble(),
            selectedStartLng.toDouble()
        )
        val selectedEndLat: String =
            preferences?.getPreference("PREF_END_LAT") ?: "0.0"
        val selectedEndLng: String =
            preferences?.getPreference("PREF_END_LONG") ?: "0.0"
        dropLatLng = LatLng(
            selectedEndLat.toDouble(),
            selectedEndLng.toDouble()
        )
    }

    //endregion

    //region onCreateView Event
    // for inflate view
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the fragment's own layoutInflater rather than the passed inflater and
        // container; the root is returned at the end of the method.
        binding = CarCreateTripBinding.inflate(layoutInflater)
        // Bind the layout and set the lifecycle owner
        binding.lifecycleOwner = viewLifecycleOwner
        // Layout expressions that use clickHandler call onClick below, which handles bt_ride_now
        // and tv_change.
        binding.clickHandler = this
        // activity!! throws if the fragment is detached; the factory receives the host activity.
        viewModelFactory = FareViewModelFactory(activity!!)
        // The provider is scoped to this fragment, so the same FareViewModel instance is returned
        // for as long as the fragment's ViewModelStore lives.
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(FareViewModel::class.java)
        binding.viewModel = viewModel
        val mContext = activity!!
        // Lazily creates the shared preference store named after the package in private mode;
        // checkProfileAndBook repeats the same guard because either may run first.
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = mContext.getSharedPreferences(
                mContext.getPackageName(),
                Context.MODE_PRIVATE
            )
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        // "NA" is the sentinel for no saved settings; in that case the expression yields null and
        // the !! throws, so settings must be stored before this screen opens.
        val json = AppPreferences.preferences!!.getString("APP_SETTINGS_OBJ", "NA")
        appSettings = (if (!json.equals("NA", ignoreCase = true)) {
            Log.d("", "APP_SETTINGS_OBJ $json")
            Gson().fromJson(json, AppSettings::class.java)
        } else {
            null
        })!!
        // Result is discarded; the !! only asserts that the parsed settings carry data, throwing
        // NullPointerException otherwise.
        appSettings.data!!
        // gstData receives the currency symbol string from AppUtils.
        viewModel.gstData.value =
            AppUtils
                .getCurrencySymbol(activity!!)!!
        return binding.root
    }

    //endregion

    //region onMapReady Event
    override fun releaseResources() {
        // Clears the inherited viewCache when resources are released.
        viewCache.clear()
    }

    /**
     * Configures the map, ties scroll behaviour to camera movement, enables my-location when
     * permitted, and draws the stored route with pickup and drop markers.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.uiSettings.isZoomControlsEnabled = false; // optional
        googleMap.uiSettings.isCompassEnabled = false; // optional
        // While a gesture or a code-driven animation moves the camera, the enclosing scrollView is
        // told not to intercept touches so map drags are not taken over by scrolling; the idle
        // listener below gives touch handling back. Other move reasons leave the flag unchanged.
        this.googleMap!!.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                binding.scrollView.requestDisallowInterceptTouchEvent(true)
            } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                binding.scrollView.requestDisallowInterceptTouchEvent(true)
            }
        }
        this.googleMap!!.setOnCameraIdleListener {
            binding.scrollView.requestDisallowInterceptTouchEvent(false)
        }
        //region My location detection code
        val currentContext = context
        // The my-location layer and button are switched on only when both fine and coarse location
        // permissions are granted, because enabling the layer without permission throws
        // SecurityException.
        if (currentContext != null && ContextCompat.checkSelfPermission(
                currentContext,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (ContextCompat.checkSelfPermission(
                    currentContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                this.googleMap?.isMyLocationEnabled = true
                this.googleMap?.uiSettings?.isMyLocationButtonEnabled = true
            }
        }
        //endregion
        //Show Direction In map
        if (!preferences!!.getPreference("TAXI_DIRECTION_DETAIL").isNullOrEmpty()) {
            val gson = Gson()
            val json: String? = preferences!!.getPreference("TAXI_DIRECTION_DETAIL")
            rideRequestParams = gson.fromJson<RideRequestParams>(json, RideRequestParams::class.java)
            val response = rideRequestParams!!.direction

            ///Route Data
            val polylinePoints = mutableListOf<LatLng>()
            val boundsBuilder = LatLngBounds.Builder()

            // Decoded points of every route are appended to one list, so several routes form one
            // continuous polyline; a route lacking an overview polyline throws at the !!.
            response.routes?.let {
                for (route in it) {
                    val encodedPolyline = route.overviewPolyline?.points!!
                    polylinePoints.addAll(AppUtils.decodePolyline(encodedPolyline)!!)
                }
            }
            for (point in polylinePoints) {
                boundsBuilder.include(point)
            }
            //polylinepoints map
            val context = getContext()
            // getContext() is null once detached, and then nothing is drawn.
            if (context != null) {
                val opt1 = PolylineOptions().addAll(polylinePoints)
                    .color(
                        ContextCompat.getColor(
                            context,
                            R.color.app_orange
                        )
                    )

                //region Set Marker in location
                // Create markers using the selected LatLng points
                val startMarker: MarkerOptions = MarkerOptions()
                val endMarker: MarkerOptions = MarkerOptions()
                pickupLatLng?.let { startMarker.position(it)
                    .icon(createMarkerIcon(context, R.drawable.ic_location)) }
                dropLatLng?.let { endMarker.position(it)
                    .icon(createMarkerIcon(context, R.drawable.person_pin)) }
                //endregion
                //region mapAnimation
                this.googleMap?.clear()
                this.googleMap?.addPolyline(opt1)
                this.googleMap?.addMarker(startMarker)
                this.googleMap?.addMarker(endMarker)
                // The camera fits only the pickup and drop points, not the whole polyline, so
                // route parts outside that box can be cut off.
                if (pickupLatLng != null && dropLatLng != null) {
                    try {
                        val bounds =
                            LatLngBounds.Builder()
                                .include(pickupLatLng!!)
                                .include(dropLatLng!!)
                                .build()

                        // Fixed 240-pixel height with the full screen width and zero padding;
                        // passing explicit dimensions lets newLatLngBounds work before the map is
                        // laid out.
                        val height = 240
                        val width = resources.displayMetrics.widthPixels
                        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            width,
                            height,
                            0
                        )
                        this.googleMap!!.animateCamera(cameraUpdate)
                    } catch (ex: java.lang.Exception) {
                        // Fallback when fitting fails: jump to pickup at zoom 10, then animate to
                        // zoom 11 with bearing 90, which rotates the map so east is up.
                        pickupLatLng?.let {
                            CameraUpdateFactory.newLatLngZoom(
                                it,
                                10f
                            )
                        }?.let { this.googleMap?.moveCamera(it) }
                        val cameraPosition =
                            pickupLatLng?.let {
                                CameraPosition.Builder()
                                    .target(it) // Sets the center of the map
                                    .zoom(11f) // Sets the zoom level
                                    .bearing(90f) // Sets the orientation (optional)
                                    .build()
                            }

                        val cameraUpdate =
                            cameraPosition?.let { CameraUpdateFactory.newCameraPosition(it) }
                        cameraUpdate?.let { this.googleMap?.animateCamera(it) }
                    }
                }
                //endregion
            }
        }
    }
    //endregion

    //region onViewCreated Event
    //for initializing the views
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the create-trip title to the host callbacks, with both flags set to true.
        permissionCallbacks?.showMessage(getString(R.string.create_trip), true, true)
        // The start address goes into totalText and the end address into feeText.
        binding.totalText.setText(preferences?.getPreference("PREF_START_ADDRESS"))
        binding.feeText.setText(preferences?.getPreference("PREF_END_ADDRESS"))
        // Initialize the map fragment
        mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment;
        mapFragment?.getMapAsync(this)

        //region Get GST Percentage
        val gst = preferences!!.getPreference("TAXI_ZONE_GST")
        // For example "18" gives 18f; a non-numeric value throws NumberFormatException here.
        if (!gst.isNullOrEmpty()) {
            gstPercentage = gst.toFloat()
        }
        //region Specialnote Max length
        binding.enterRideSpacialNotes.filters = binding.enterRideSpacialNotes.filters
            .plus(InputFilter.LengthFilter(500))
        //endregion

        //endregion
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { message ->
            if (!message.isNullOrEmpty()) {
                ToastHelper.show(activity!!, message)
            }
        })
        //region Trip Type Change Trigger tab data
        binding.originText.setOnClickListener {
            tripType = "onewaytrip"
            //region Tab Stage Set
            viewModel.isErrorVisible.value = true
            viewModel.isEmptyVisible.value = false
            setUpRideList()
            //endregion
        }
        binding.destinationText.setOnClickListener {
            //region Tab Stage Set
            tripType = "roundtrip"
            viewModel.isEmptyVisible.value = true
            viewModel.isErrorVisible.value = false
            setUpRideList()
            //endregion
        }
        //endregion

        viewModel.zoneList.observe(viewLifecycleOwner) { it ->
            //To Make live one way trip Data
            if (it != null && it.isNotEmpty()) {
                if (viewModel.isEmptyVisible.value == false && viewModel.isErrorVisible.value == false) {
                    binding.originText.performClick()
                }
            }
        }
        // Drives the host progress bar; a null value is ignored.
        viewModel.loadingView.observe(viewLifecycleOwner) { it ->
            if (it != null) {
                if (it == true) {
                    locationHost?.showProgressBar()
                } else {
                    locationHost?.hideProgressBar()
                }
            }
        }
        // Shows or hides the route labels from the shared AppUtils addresses as they stand when
        // the view is created.
        updateRouteInfo()
        binding.dateLayout.setOnClickListener {

            // The date picker reports its chosen slot through a ScrollingListener that wraps this
            // fragment, and it is shown on the activity's fragment manager.
            val dilaog = TripTimeDialog(false, true, true)
            dilaog.setTimeSlotListener(ScrollingListener(this@TaxiBookingFragment))
            dilaog.setStyle(
                DialogFragment.STYLE_NO_FRAME,
                R.style.CustomDialog
            )
            dilaog.show(
                requireActivity().supportFragmentManager,
                requireActivity().resources.getString(R.string.select_date)
            )

        }

        // Clearing the shared start and end values makes updateRouteInfo hide timeLayout.
        binding.startText.setOnClickListener {
            AppUtils.startAddress = ""
            AppUtils.endAddress = ""
            AppUtils.startLabel = ""
            AppUtils.endLabel = ""
            AppUtils.endLabel = ""
            updateRouteInfo()
        }
        //endregion
        //region api calling

        val context = activity!!
        // Request body for the available-vehicles call; the key names are sent exactly as written,
        // so changing their spelling changes what the server receives.
        if (pickupLatLng != null && dropLatLng != null) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("from_latitude", pickupLatLng!!.latitude)
            jsonObject.addProperty("from_longitude", pickupLatLng!!.longitude)
            jsonObject.addProperty("drop_latitute", dropLatLng!!.latitude)
            jsonObject.addProperty("drop_longitute", dropLatLng!!.longitude)
            jsonObject.addProperty("is_latest", "1")
            // getApiClient(context)!! throws when no client is returned.
            val restApiService =
                RetrofitProvider.instance.getApiClient(context)!!.create(RestApiService::class.java)

            if (restApiService != null) {
                viewModel.loadingData.value = true
                // The request runs on the io scheduler and its result is delivered on the main
                // thread to the static FareViewModel handlers. The subscription is kept in the
                // view model's disposables.
                viewModel.disposables.add(
                    restApiService.getAvailableVehicles(jsonObject)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->
                                FareViewModel.handleFareResponse(
                                    viewModel,
                                    context,
                                    response
                                )
                            },
                            { throwable -> FareViewModel.handleFareError(viewModel, throwable) }
                        )
                )
            }
        }
        //endregion
    }

    //endregion
//endregion

    fun updateFareForVehicle(availableVehicleData: VehicleDetailData) {

        // Picks the round or one-way cost string. For example a cost of "500" with gstPercentage
        // 18 gives GST 500/100*18 = 90 and a total of 590, each shown as currency symbol plus
        // formatAmount. A null or empty cost gives 0 and hides the GST row, and a non-numeric cost
        // throws NumberFormatException.
        val roundCost = tripType == "roundtrip"

        val value = if (roundCost) {
            availableVehicleData.vehicleCostRound
        } else {
            availableVehicleData.vehicleCost
        }
        val baseFareFloat = if(!value.isNullOrEmpty()) {
            value.toFloat()
        } else
            0f
        val gstAmountFloat: Float
        // The GST row is visible only when there is a positive base fare to tax.
        if (baseFareFloat > 0) {
            gstAmountFloat = baseFareFloat.div(100) * gstPercentage
            viewModel.gstVisibility.value = View.VISIBLE
        } else {
            gstAmountFloat = 0f
            viewModel.gstVisibility.value = View.GONE
        }
        val totalFinalFloat = baseFareFloat + gstAmountFloat;
        //set text in the fare model screen
        viewModel.baseFareData.value = AppUtils
            .getCurrencySymbol(context!!) + AppUtils
            .formatAmount(baseFareFloat)
        viewModel.gstTextData.value = AppUtils
            .getCurrencySymbol(context!!) + AppUtils
            .formatAmount(gstAmountFloat)
        viewModel.totalData.value = AppUtils
            .getCurrencySymbol(context!!) + AppUtils
            .formatAmount(totalFinalFloat)
    }

    /**
     * Creates a new adapter on each call so it is built with the current tripType, then recomputes
     * the distance and duration texts for that trip type.
     */
    fun setUpRideList() {
        //region List Adapter Address
        tripRideListAdapter = TripRideListAdapter(activity!!, tripType, this)
        binding.tripList.itemAnimator = null
        binding.tripList.layoutManager = LinearLayoutManager(context)
        binding.tripList.adapter = tripRideListAdapter
        if (viewModel.zoneList.value != null) {
            // Submitting null first makes the ListAdapter diff from an empty list, so every row
            // rebinds even when zoneList holds the same list instance.
            tripRideListAdapter!!.submitList(null)
            tripRideListAdapter!!.submitList(viewModel.zoneList.value)
        }
        if (viewModel.zoneList.value != null && viewModel.zoneList.value!!.isNotEmpty()) {
            updateFareForVehicle(viewModel.zoneList.value!![selectedIndex])
        }

        // Distance text: commas are removed, the last space-separated token is kept as the unit,
        // and the one before it is parsed as a number that is doubled for round trip. For example
        // "12.5 km" gives "25.0 km" on round trip. A single token or a failed parse falls back to
        // vendorName unchanged.
        try {
            var textDist = viewModel.vendorName.value!!
            if (textDist?.contains(",")!!) {
                textDist = textDist.replace(",", "")
            }
            val textList = textDist.split(" ").toTypedArray()
            if (textList.size > 1) {
                val value1 = if (textDist.equals("")) 0.0 else textList[textList.size - 2].toDouble()
                val value2 = if (textDist.equals("")) "" else textList[textList.size - 1]
                if (tripType.equals("roundtrip")) {
                    viewModel.zoneNameData.value =
                        (value1 + value1).toString() + " " + value2
                } else {
                    viewModel.zoneNameData.value =
                        (value1).toString() + " " + value2
                }
            } else {
                viewModel.zoneNameData.value = viewModel.vendorName.value!!
            }
        } catch (e:Exception) {
            viewModel.zoneNameData.value = viewModel.vendorName.value!!

        }

        //Trip duration
        try {
         val   textFee = viewModel.vendorId.value!!
            val textList = textFee.split(" ").toTypedArray()
            if (textList.size > 1) {
                val factor = if (tripType.equals("roundtrip")) 2 else 1
                viewModel.zoneFeeData.value = textList.mapIndexed { index, part ->
                    if (index % 2 == 0) (part.toInt() * factor).toString() else part
                }.joinToString(" ")
            } else {
                viewModel.zoneFeeData.value =viewModel.vendorId.value!!
            }
        } catch (e : Exception) {
            viewModel.zoneFeeData.value =viewModel.vendorId.value!!
        }
    }

    /**
     * Records the selected model and position, sets isSelected only on that position, and
     * recomputes the fare for it.
     */
    override fun select(position: Int, model: VehicleDetailData, onlySelect: Boolean) {
        viewModel.selectedZone = model
        val it = viewModel.zoneList.value
        if (it != null && it.isNotEmpty()) {
            for ((index, value) in it.withIndex()) {
                selectedIndex = position
                // When onlySelect is false, each loop pass clicks the one-way tab, which switches
                // tripType and rebuilds the list and fare from selectedIndex.
                if (!onlySelect) {
                    binding.originText.performClick()
                }
                value.isSelected = if (index == position) {
                    updateFareForVehicle(value)
                    true
                } else {
                    false
                }

            }
            // When onlySelect is true, the existing adapter is refreshed instead: resubmitting
            // after null makes the changed isSelected flags rebind.
            if (onlySelect) {
                tripRideListAdapter!!.submitList(null)
                tripRideListAdapter!!.submitList(it)
            }
        }
    }

    override fun onClick(v: View?) {
        // Ride now needs a non-empty vehicle list. The base fare is recovered by stripping the
        // currency symbol from the displayed text, so symbol plus "500.00" parses to 500.0.
        if (v?.id == R.id.bt_ride_now) {
            //region If trip not selected diaplay the toast
            if (tripRideListAdapter?.currentList?.isNotEmpty() == true) {
                val baseFareText = viewModel.baseFareData.value!!
                var baseFareValue = 0f
                if (baseFareText.length > 0) {
                    baseFareValue = viewModel.baseFareData.value!!.replace(
                        AppUtils.getCurrencySymbol(activity!!)!!, ""
                    ).trim().toFloat()
                }
                val isBaseFarePresent = baseFareValue > 0
                // A positive fare proceeds to booking. A zero fare on round trip shows the
                // not-applicable toast with the vehicle type, and a zero fare on one-way does
                // nothing.
                if (isBaseFarePresent) {
                    checkProfileAndBook(true)
                } else {
                    if (tripType == "roundtrip") {
                        val availableVehicleData = viewModel.selectedZone!!
                        val text =
                            resources.getString(R.string.round_trip_not_applicable) + " " + availableVehicleData.vehicleType
                        ToastHelper.show(requireActivity(), text)

                    }
                }
            } else {
                ToastHelper.show(
                    activity!!,
                    activity!!.resources.getString(R.string.no_vehicle_found)
                )
            }
            //endregion
        } else if (v?.id == R.id.tv_change) {
            (getActivity() as? ComponentActivity)?.onBackPressed()
        }
    }


    /**
     * The route labels appear only when both shared addresses are non-empty; otherwise timeLayout
     * is hidden.
     */
    fun updateRouteInfo() {
        if (AppUtils.startAddress.length > 0 && AppUtils.endAddress.length > 0) {
            binding.timeLayout.visibility = View.VISIBLE
            binding.endText.setText(AppUtils.startLabel.toString())
            binding.passengerText.setText(AppUtils.endLabel);
        } else {
            binding.timeLayout.visibility = View.GONE
        }
    }

    /**
     * Sends the chosen trip to the payment page. Amounts go as strings with the currency symbol
     * stripped, coordinates as strings, and the route directions re-serialised to JSON.
     * selectedZone, rideRequestParams and the fare LiveData must be set, or the !! calls throw.
     */
    fun openPaymentPage() {
        val intent = Intent(getActivity(), RalleNixPaymentPage::class.java)
        //region Add Taxi Selected Data
        intent.putExtra("taxiKiloMeter", viewModel.zoneNameData.value)
        val dis1 = AppUtils.getCurrencySymbol(activity!!)!!
        intent.putExtra("taxiDeliveryCharge", (viewModel.baseFareData.value!!)?.replace(dis1, "")?.trim()?.toString())
        val dis3 = AppUtils.getCurrencySymbol(activity!!)!!
        intent.putExtra("taxiGstPrice", (viewModel.gstTextData.value!!)?.replace(dis3, "")?.trim()?.toString())
        intent.putExtra("taxiGstPercentage", gstPercentage.toString())
        val dis2 = AppUtils.getCurrencySymbol(activity!!)!!
        intent.putExtra("taxiTotalPrice", (viewModel.totalData.value!!)?.replace(dis2, "")?.trim()?.toString())
        intent.putExtra("taxivehicleType", (viewModel.selectedZone!!).vehicleType)
        intent.putExtra("taxiPickupLattitude", pickupLatLng!!.latitude.toString())
        intent.putExtra("taxiPickupLongitude", pickupLatLng!!.longitude.toString())
        intent.putExtra("taxiDropLattitude", dropLatLng!!.latitude.toString())
        intent.putExtra("taxiDropLongitude", dropLatLng!!.longitude.toString())
        intent.putExtra("taxiSpacialNotes", binding.enterRideSpacialNotes.text.toString())
        var gson = Gson();
        intent.putExtra("rideRoutes", gson.toJson(rideRequestParams!!.direction))
        //endregion
        intent.putExtra("tripRideType", tripType)
        activity!!.startActivity(intent)
    }

    /**
     * Assigned in onCreateView from APP_SETTINGS_OBJ; reading it before that throws.
     */
    lateinit var appSettings: AppSettings
    //region CheckProfile and Date Validation
    fun checkProfileAndBook(showDialog : Boolean) {

        // With a stored gender, goes straight to payment. Without one, it shows the profile prompt
        // only when showDialog is true, so the retry from onActivityResult never reopens the
        // dialog.
        val context = getContext()!!
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
            )
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        val sUser = AppPreferences.getUserLogin()
        //region Gender validation
        var gender = if (sUser?.gender != null) sUser?.gender else ""
        if (gender?.length!! > 0) {
            openPaymentPage()
        } else if (showDialog) {
            //region Gender Data Redirect Profile Page
            val mContext = activity!!
            // Non-cancelable prompt: "No" dismisses and continues to payment without a gender, and
            // "Yes" opens the profile editor with request code 50, which onActivityResult handles.
            val genderValidationDialog = Dialog(mContext)
            genderValidationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            genderValidationDialog.setCancelable(false)
            genderValidationDialog.setContentView(R.layout.common_edit_dialog)
            genderValidationDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val commonEditLogDialogTitleTxtView: TextView =
                genderValidationDialog.findViewById(R.id.commonEditDialogTitleText)

            val commonEditLogDialogMessageTxtView: TextView =
                genderValidationDialog.findViewById(R.id.commonEditDialogMessageText);
            val OkButton: Button = genderValidationDialog.findViewById(R.id.commonEditDialogSubmitBtn)
            val NotNowButton: Button = genderValidationDialog.findViewById(R.id.commonEditDialogNotNowBtn)
            val closeImage: ImageView = genderValidationDialog.findViewById(R.id.commonEditDialogImage)
            closeImage.setImageResource(R.drawable.oops_icon)
            closeImage.visibility = View.GONE
            commonEditLogDialogTitleTxtView.visibility = View.GONE
            NotNowButton.setOnClickListener {
                genderValidationDialog.dismiss()
                openPaymentPage();
            }
            OkButton.setOnClickListener {
                genderValidationDialog.dismiss()
                startActivityForResult(
                    Intent(getContext(), EditProfilePage::class.java),
                    50
                )
            }

            OkButton.text = resources.getString(R.string.Yes)
            NotNowButton.text = resources.getString(R.string.No)
            NotNowButton.visibility = View.VISIBLE
            commonEditLogDialogMessageTxtView.visibility = View.VISIBLE
            commonEditLogDialogMessageTxtView.text =
                resources.getString(R.string.gender_validation_alert_message)
            commonEditLogDialogTitleTxtView.visibility = View.GONE
            genderValidationDialog.show()
            // The window layout is set after show() so the dialog window fills the screen, with
            // the content behind it dimmed.
            val window = genderValidationDialog.window!!
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        //endregion
    }
    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a RESULT_OK return from the profile editor (code 50) retries booking. It passes
        // false, so a gender that is still missing ends silently instead of prompting again.
        if (requestCode == 50) {
            if (resultCode == Activity.RESULT_OK) {
               checkProfileAndBook(false)
            }
        }
    }

}
