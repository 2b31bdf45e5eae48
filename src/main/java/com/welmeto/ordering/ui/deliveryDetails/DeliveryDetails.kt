/*
 * Lets a logged-in user pick a delivery address from a server-side list, add a new one, search a
 * place, or use the device's current location. The chosen address is stored in AppPreferences as
 * the user location. In primary mode it is then sent to the server with setPrimaryAddress before
 * the screen finishes; otherwise its JSON is returned straight to the caller. loadAddresses reads
 * the login and stored location, and fetchAddresses starts listShippingAddresses. List taps go
 * through saveAddress and then submitAddress. The current-location path runs from the permission
 * helper to the settings check, then location updates, then AddressGeocodeTask. Results from child
 * screens are routed in onActivityResult by request code.
 */
package com.welmeto.ordering.ui.deliveryDetails

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.SplashActivity
import com.welmeto.ordering.ui.address.AddAddressActivity

import app.ui.ids.ViewIds
import app.address.model.AddressSelectRequest
import app.address.model.ResultEnvelope
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.cart.AreaAddress
import app.delivery.details.AddressGeocodeTask
import app.delivery.details.AddressListCallback
import app.delivery.details.DeleteAddressCallback
import app.delivery.address.AddressAdapter
import app.model.address.AddressData
import app.model.address.ShippingRequest
import app.model.address.UserRequest
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.LocationPermissionHelper
import app.imagepicker.PermissionHelper
import app.imagepicker.SimpleCallback
import app.imagepicker.ToastHelper
import app.login.otp.UserDetails
import app.settings.model.AppSettings

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeliveryDetails : AppCompatActivity() {
    /**
     * Written only by the Places autocomplete branch of onActivityResult, and reset to 0.0 when
     * the chosen place has an empty name; saveAddress and finishWithAddress take coordinates as
     * parameters that shadow these fields.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    private lateinit var addressAdapter: AddressAdapter
    /**
     * Keeps true unless the launching intent carries "primaryAddressSelection". When true, a
     * picked address is stored locally and posted with setPrimaryAddress; when false, saveAddress
     * returns the address JSON to the caller without a server call.
     */
    var isPrimaryAddressSelection = true
    /**
     * Passed to startResolutionForResult when location settings need changing; a RESULT_OK under
     * this code makes onActivityResult start location updates.
     */
    private val locationPermissionRequestCode = 5
    /**
     * A RESULT_OK under this code makes onActivityResult reload the list through loadAddresses.
     */
    private val refreshRequestCode = 105
    /**
     * Used for the Places autocomplete overlay started in onSearchClick.
     */
    private val autocompleteRequestCode = 1
    /**
     * Used for every AddAddressActivity launch; same value (100) as getDefaultRequestCode returns.
     */
    private var addAddressRequestCode = 100
    @JvmField
    var addressList = ArrayList<AddressData>()
    @JvmField
    var savedAddress: UserDetails? = null
    /**
     * Stored delivery location from AppPreferences.getUserLocation. Null hides the back arrow and
     * makes a back press show a toast instead of leaving.
     */
    private var selectedAddress: AreaAddress? = null
    /**
     * 0 or 1. It is reset to 0 at the start of every activity result and set to 1 only when
     * AddAddressActivity returns RESULT_OK. onBackPressed tries to return the primary address only
     * when it is 1.
     */
    private var addressSelected = 0

    private lateinit var userInfo: AppSettings
    private lateinit var helper: LocationPermissionHelper

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Built in startLocationUpdates with a 1000 ms interval; null until the first location
     * request.
     */
    private var locationRequest: LocationRequest? = null

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_details)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Opens the shared preferences on first use
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(
                applicationContext.packageName,
                Context.MODE_PRIVATE
            )
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        userInfo = AppPreferences.getAppSettings()!!
        Places.initialize(applicationContext, userInfo.googleMapKey!!)

        // Set title and status bar
        findViewById<ImageView>(ViewIds.imageViewBack).visibility = View.INVISIBLE
        findViewById<TextView>(ViewIds.textViewTitle).text = resources.getString(R.string.Delivery_Location)
        AppUtils.setupStatusBar(this)

        // Set button click listeners
        findViewById<LinearLayout>(ViewIds.textViewRetry).setOnClickListener {
            onRetryClick(it)
        }

        // Read only when the extra is present, so the default false of getBooleanExtra never
        // applies; without the extra the field stays true.
        if (intent.hasExtra("primaryAddressSelection")) {
            isPrimaryAddressSelection = intent.getBooleanExtra("primaryAddressSelection", false)
        }

        // Runs before the click listeners are attached. It also switches the back arrow from
        // INVISIBLE to VISIBLE or GONE according to the stored location.
        loadAddresses()

        findViewById<LinearLayout>(ViewIds.linearAddAddress).setOnClickListener(
            addAddressClickListener
        )
        findViewById<LinearLayout>(ViewIds.textViewCurrentLocation).setOnClickListener(
            currentLocationClickListener
        )
        findViewById<TextView>(ViewIds.linearDeliverDetailsNewSearch).setOnClickListener(
            searchClickListener
        )

        // Callbacks arrive through onRequestPermissionsResult, which forwards to
        // helper.onRequestPermissionsResult.
        helper = LocationPermissionHelper(this, object : PermissionHelper.PermissionCallback {
            // Permanent denial and multi-permission denial leave the screen open and do nothing.
            override fun onPermanentlyDenied(requestCode: Int) {}

            // Permission alone is not enough: the settings check may still ask the user to turn on
            // location before updates start.
            override fun onPermissionGranted(requestCode: Int) {
                // After permission granted, check if GPS is enabled
                checkLocationSettings3()
            }

            override fun onPermissionsDenied(requestCode: Int, permissions: ArrayList<String>) {
            }

            // A single denied permission closes the screen with no result set.
            override fun onPermissionDenied(requestCode: Int) {
                finish()
            }
        })
    }

    /**
     * isNetwork only decides whether the retry row shows when the list is empty; a non-empty list
     * always hides it.
     */
    fun showAddressList(isNetwork: Boolean) {

        if (addressList.size > 0) {
            findViewById<RecyclerView>(ViewIds.recyclerViewList).visibility =
                View.VISIBLE
            findViewById<TextView>(ViewIds.addresstitle).visibility =
                View.VISIBLE
            findViewById<ProgressBar>(ViewIds.progressBarAELoader).visibility =
                View.GONE
            hideEmptyState()
            findViewById<LinearLayout>(ViewIds.textViewRetry).visibility =
                View.GONE

            val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(ViewIds.recyclerViewList).layoutManager = layoutManager

            // A new adapter is created on every call, so each reload redraws from the current
            // addressList. Item, edit and delete taps go to addressClickListener.
            addressAdapter = AddressAdapter(
                this, addressList,
                addressClickListener, true, "", this
            )
            findViewById<RecyclerView>(ViewIds.recyclerViewList).adapter = addressAdapter

        } else {
            findViewById<RecyclerView>(ViewIds.recyclerViewList).visibility =
                View.GONE
            findViewById<ProgressBar>(ViewIds.progressBarAELoader).visibility =
                View.GONE
            findViewById<TextView>(ViewIds.textViewAENoData).visibility =
                View.VISIBLE
            findViewById<ImageView>(ViewIds.imageViewAENoData).visibility =
                View.VISIBLE
            findViewById<ImageView>(ViewIds.imageViewAENoData).setImageResource(R.drawable.no_address)
            findViewById<TextView>(ViewIds.textViewAENoData).text =
                resources.getString(R.string.no_address_found)
            // The retry row is VISIBLE only when isNetwork is true. loadAddresses passes false, so
            // the logged-out empty state offers no retry.
            if (isNetwork) findViewById<LinearLayout>(ViewIds.textViewRetry).visibility =
                View.VISIBLE else findViewById<LinearLayout>(
                ViewIds.textViewRetry
            ).visibility =
                View.GONE

            findViewById<TextView>(ViewIds.addresstitle).visibility =
                View.GONE
        }
    }

    /**
     * Checks connectivity first. When online, it clears the list, shows the loader and enqueues
     * listShippingAddresses. The response is handled entirely by AddressListCallback, which is
     * given this activity.
     */
    private fun fetchAddresses() {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false
        // On API 23 and above, the active network must report NET_CAPABILITY_INTERNET. For
        // example, a connected Wi-Fi network without that capability counts as offline. Older
        // versions accept any connected or connecting NetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null) {
                    isConnected =
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
            }
        } else {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                isConnected = true
            }
        }

        if (isConnected) {
            addressList = ArrayList()

            // Force-unwrapped; loadAddresses only calls this when savedAddress is non-null, but
            // the dialog retry below re-enters without checking again.
            val userId = savedAddress!!.userId!!

            showLoading()
            val shippingRequestModel =
                UserRequest()
            shippingRequestModel.userId = userId
            shippingRequestModel.language = AppUtils.getLanguage(applicationContext)!!

            val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)
            val api = retrofit!!.create(RestApiService::class.java)
            val call = api.listShippingAddresses(shippingRequestModel)


            call.enqueue(AddressListCallback(this))

        } else {
            // When the no-internet dialog completes, it reruns the whole method, including the
            // connectivity test. The dialog can therefore reappear until a network is available.
            AppUtils.showNoInternetDialog(this, object : SimpleCallback {
                override fun onComplete() {
                    fetchAddresses()
                }
            })
        }
    }

    /**
     * A null argument leaves the list unchanged; non-null entries are appended after any already
     * present.
     */
    fun appendAddresses(addresses: ArrayList<AddressData>?) {
        if (addresses != null) {
            addressList.addAll(addresses)
        }
    }

    /**
     * Builds an AreaAddress from the given text and coordinates. In primary mode it stores that as
     * the user location, then either posts setPrimaryAddress or returns the item to the caller.
     * When offline, it offers a dialog that repeats the whole call.
     */
    private fun saveAddress(address: String, latitude: Double, longitude: Double, item: AddressData){
        val areaAddress = AreaAddress()
        // The same address text fills area, areaThai, subArea and subAreaThai.
        areaAddress.area = address
        areaAddress.areaThai = address
        areaAddress.subArea = address
        areaAddress.subAreaThai = address
        areaAddress.latitude = latitude.toString()
        areaAddress.longitude = longitude.toString()
        areaAddress.zone_id = item.zoneId
        // If locality is null, the !! throws before nearbyLandmark is set, and the catch leaves
        // both at their AreaAddress defaults. If only the landmark is null, locality is kept.
        try {
            areaAddress.locality = item!!.locality!!
            areaAddress.nearbyLandmark = item!!.nearbyLandmark!!
        } catch (e: java.lang.Exception) {
        }
        // The local location is replaced before the connectivity check, so an offline retry writes
        // it again. In non-primary mode the stored location is left alone.
        if (isPrimaryAddressSelection) {
            if (AppPreferences.preferences == null) {
                val sharedPreferences = applicationContext.getSharedPreferences(
                    applicationContext.packageName,
                    Context.MODE_PRIVATE
                )
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            AppPreferences.clearUserLocation()

            if (AppPreferences.preferences == null) {
                val sharedPreferences = applicationContext.getSharedPreferences(
                    applicationContext.packageName,
                    Context.MODE_PRIVATE
                )
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            AppPreferences.saveUserLocation(
                areaAddress
            )
        }

        //Calling out update address API
        val setAddressRequest =
            AddressSelectRequest()
        // shippingId is sent as text, and userId again relies on savedAddress being non-null.
        setAddressRequest.addressId = item.shippingId.toString()
        setAddressRequest.userId = savedAddress!!.userId
        setAddressRequest.languageFlag = AppUtils.getLanguage(applicationContext)

        // Same connectivity test as fetchAddresses, repeated here for the address update.
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null) {
                    isConnected =
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
            }
        } else {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                isConnected = true
            }
        }

        if(isConnected){
            if (isPrimaryAddressSelection) {
                // The progress dialog is hidden in submitAddress on every response and on failure.
                AppUtils.showProgressDialog(this@DeliveryDetails)
                submitAddress(setAddressRequest, item)
            } else {
                // Non-primary result: the item JSON goes under the extra key "AddressData" with
                // RESULT_OK, and the screen closes. Note the capital A; results from
                // AddAddressActivity are read under "addressData".
                val addressData = Gson().toJson(item)
                val resultData = Intent()
                resultData.putExtra("AddressData", addressData)
                setResult(Activity.RESULT_OK, resultData)
                finish()
            }
        }else{
            // The dialog's completion reruns saveAddress with the same arguments, which repeats
            // the local save and the connectivity check.
            AppUtils.showNoInternetDialog(this@DeliveryDetails, object : SimpleCallback {
                override fun onComplete() {
                    saveAddress(address,latitude,longitude,item)
                }
            })
        }
    }


    /**
     * Used by onBackPressed. It replaces the stored location by writing the "USER_LOCATION_OBJ"
     * key directly, makes no server call, and returns the item JSON under "AddressData" before
     * finishing.
     */
    private fun finishWithAddress(address: String, latitude: Double, longitude: Double, item: AddressData?) {
        val areaAddress = AreaAddress()
        areaAddress.area = address
        areaAddress.areaThai = address
        areaAddress.subArea = address
        areaAddress.subAreaThai = address
        areaAddress.latitude = latitude.toString()
        areaAddress.longitude = longitude.toString()

        // A null item throws here, before anything is written to preferences.
        areaAddress.zone_id = item!!.zoneId
        try {
            areaAddress.locality = item!!.locality!!
            areaAddress.nearbyLandmark = item!!.nearbyLandmark!!
        } catch (e: Exception) {
        }

        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(
                applicationContext.packageName,
                Context.MODE_PRIVATE
            )
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        // The remove and the put are each written with commit(), which is synchronous, so the new
        // value is on disk before finish().
        AppPreferences.editor!!.remove("USER_LOCATION_OBJ")
            .commit()
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(
                applicationContext.packageName,
                Context.MODE_PRIVATE
            )
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        AppPreferences.editor!!
            .putString("USER_LOCATION_OBJ", Gson().toJson(areaAddress)).commit()
        val addressData = Gson().toJson(item)
        val resultData = Intent()
        resultData.putExtra("AddressData", addressData)
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    /**
     * Re-reads the login and stored location, then fetches from the server or shows the empty
     * state. Used on create, on retry, and after the splash, refresh or add-address results.
     */
    fun loadAddresses() {

        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(
                applicationContext.packageName,
                Context.MODE_PRIVATE
            )
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        savedAddress = AppPreferences.getUserLogin()
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(
                applicationContext.packageName,
                Context.MODE_PRIVATE
            )
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        selectedAddress = AppPreferences.getUserLocation()

        hideEmptyState()
        if (selectedAddress != null) {
            findViewById<ImageView>(ViewIds.imageViewBack).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(ViewIds.imageViewBack).visibility = View.GONE
        }
        // The back-arrow listener is attached again on each call, replacing the previous one.
        findViewById<ImageView>(ViewIds.imageViewBack).setOnClickListener { onBackClick(it) }

        // With no login, the splash screen opens under request code 50. Its RESULT_OK makes
        // onActivityResult call loadAddresses again.
        if (savedAddress == null) {
            openSplashScreen()
        }

        if (savedAddress != null) {
            fetchAddresses()
        } else {
            // Logged-out path: the list is emptied and the empty state shows without a retry row.
            addressList = ArrayList()
            resources.getString(R.string.txt_No_address_found).also {
                showAddressList(false)
            }
        }
    }

    private fun hideEmptyState() {
        findViewById<TextView>(ViewIds.textViewAENoData).visibility = View.GONE
        findViewById<ImageView>(ViewIds.imageViewAENoData).visibility = View.GONE
    }

    companion object {
        /**
         * Returns 100, the same value addAddressRequestCode starts with.
         */
        @JvmStatic
        fun getDefaultRequestCode(): Int {
            return 100
        }
    }

    /**
     * Routes results by request code: add-address, Places autocomplete, reload codes (100, 105,
     * 50), then the location-settings resolution.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, including a cancelled one, first clears addressSelected.
        addressSelected = 0
        if (requestCode == addAddressRequestCode && resultCode == Activity.RESULT_OK) {
            addressSelected = 1
            // With an "addressData" extra, the returned address is handled as if it were tapped in
            // the list: it is parsed and passed to saveAddress.
            if (data!!.hasExtra("addressData")) {
                try {
                    if (isPrimaryAddressSelection) {
                        AppUtils.showProgressDialog(
                            this@DeliveryDetails
                        )
                        AppUtils.addressChanged = true
                    }
                    val addressJson = data.getStringExtra("addressData")
                    val gson = Gson()
                    val item: AddressData =
                        gson.fromJson<AddressData>(addressJson, AddressData::class.java)

                    // An empty string becomes 0.0 and otherwise is parsed. For example, "13.75"
                    // gives 13.75. A null value throws at !!, and the catch then refetches.
                    val latitude = if (item.latitude!!.isEmpty()) {
                        0.0
                    } else {
                        item.latitude!!.toDouble()
                    }

                    val longitude = if (item.longitude!!.isEmpty()) {
                        0.0
                    } else {
                        item.longitude!!.toDouble()
                    }

                    val address = item!!.shippingAddress!!

                    saveAddress(address,latitude,longitude,item)

                } catch (ex: Exception) {
                    fetchAddresses()
                }
            } else {
                // No "addressData" extra: the list is reloaded, and the add still counts as a
                // selection for onBackPressed.
                fetchAddresses()
                addressSelected = 1
            }
        }
        else if (requestCode == autocompleteRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Of the fields requested in onSearchClick, only LAT_LNG and NAME are used. A
                // place without coordinates is ignored.
                val place = Autocomplete.getPlaceFromIntent(data!!)
                if (place.latLng != null) {
                    latitude = place.latLng!!.latitude
                    longitude = place.latLng!!.longitude
                    val address = place.name.toString()
                    if (address.isNotEmpty()) {
                        val areaAddress = AreaAddress()
                        areaAddress.area = address
                        areaAddress.areaThai = address
                        areaAddress.subArea = address
                        areaAddress.subAreaThai = address
                        areaAddress.latitude = latitude.toString()
                        areaAddress.longitude = longitude.toString()
                        // Assigned to itself, so zone_id keeps whatever AreaAddress starts with;
                        // locality and landmark are set to empty text.
                        areaAddress.zone_id = areaAddress.zone_id
                        try {
                            areaAddress.locality = ""
                            areaAddress.nearbyLandmark = ""
                        } catch (e: Exception) {
                        }

                        if (AppPreferences.preferences == null) {
                            val sharedPreferences = applicationContext.getSharedPreferences(
                                applicationContext.packageName,
                                Context.MODE_PRIVATE
                            )
                            AppPreferences.preferences = sharedPreferences
                            AppPreferences.editor = sharedPreferences!!.edit()
                        }
                        // Same remove-then-put of "USER_LOCATION_OBJ" with synchronous commits as
                        // in finishWithAddress.
                        AppPreferences.editor!!.remove("USER_LOCATION_OBJ")
                            .commit()
                        if (AppPreferences.preferences == null) {
                            val sharedPreferences = applicationContext.getSharedPreferences(
                                applicationContext.packageName,
                                Context.MODE_PRIVATE
                            )
                            AppPreferences.preferences = sharedPreferences
                            AppPreferences.editor = sharedPreferences!!.edit()
                        }
                        AppPreferences.editor!!
                            .putString("USER_LOCATION_OBJ", Gson().toJson(areaAddress)).commit()
                        // RESULT_OK is set without data, and the screen stays open for the next
                        // step.
                        setResult(Activity.RESULT_OK)

                        // When logged in, AddAddressActivity opens with "redirectnewaddress" set
                        // to "1". Its result returns under addAddressRequestCode and is handled by
                        // the first branch above.
                        if (savedAddress == null) {
                            openSplashScreen()
                        } else {
                            val intent = Intent(this, AddAddressActivity::class.java)
                            intent.putExtra("redirectnewaddress", "1")
                            if (!isPrimaryAddressSelection) {
                                intent.putExtra("isNonPrimaryAddress", "1")
                            }
                            startActivityForResult(
                                intent,

                                addAddressRequestCode
                            )
                        }
                    } else {
                        // An empty place name discards the coordinates and stores nothing.
                        latitude = 0.0
                        longitude = 0.0
                    }
                }
            }
        } else if ((requestCode == addAddressRequestCode && resultCode == Activity.RESULT_OK)
            || (requestCode == refreshRequestCode && resultCode == Activity.RESULT_OK)
            || (resultCode == RESULT_OK && requestCode == 50)
        ) {
            loadAddresses()
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == locationPermissionRequestCode) {
            startLocationUpdates(true)
        }
    }

    /**
     * Leaving is allowed only under these conditions. With no login, or no fresh add
     * (addressSelected 0), the screen just finishes. With no stored location, it stays and shows a
     * toast. After a successful add, it returns the primary address.
     */
    override fun onBackPressed() {
        try {
            if (savedAddress != null) {
                if (selectedAddress == null) {
                    ToastHelper.showToast(
                        this,
                        "Please Select Your Delivery Address"
                    )
                } else if (addressSelected == 1) {
                    // If the list is empty here, nothing happens and the screen stays open.
                    if (addressList.size > 0) {
                        var item: AddressData? = null
                        // The loop keeps the last entry whose isPrimaryAddress is "1". If none
                        // matches, item stays null, the !! below throws, and the catch shows the
                        // exception message.
                        for (i in addressList.indices) {
                            if (addressList[i].isPrimaryAddress.equals("1")) {
                                item = addressList[i]
                            }
                        }

                        val latitude = if (item!!.latitude!!.isEmpty()) {
                            0.0
                        } else {
                            item!!.latitude!!.toDouble()
                        }

                        val longitude = if (item!!.longitude!!.isEmpty()) {
                            0.0
                        } else {
                            item!!.longitude!!.toDouble()
                        }

                        AppUtils.addressChanged = true
                        finishWithAddress(item!!.shippingAddress!!, latitude, longitude, item)
                    }
                } else {
                    finish()
                }
            } else {
                finish()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            ToastHelper.showToast(
                this,
                ex.message
            )
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Re-reads the login on every tap, so a session that ended since onCreate sends the user to
     * the splash screen instead.
     */
    private fun onAddAddressClick(view: View) {
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(
                applicationContext.packageName,
                Context.MODE_PRIVATE
            )
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        savedAddress = AppPreferences.getUserLogin()
        if (savedAddress == null) {
            openSplashScreen()
        } else {
            val intent = Intent(applicationContext, AddAddressActivity::class.java)
            // Non-primary mode is passed on as the text "1" under "isNonPrimaryAddress".
            if (!isPrimaryAddressSelection) {
                intent.putExtra("isNonPrimaryAddress", "1")
            }
            startActivityForResult(intent, addAddressRequestCode)
        }
    }

    /**
     * Replaces the list with an error message and a retry row. The no-data image is not changed
     * here.
     */
    fun showErrorState() {
        findViewById<RecyclerView>(ViewIds.recyclerViewList).visibility =
            View.GONE
        findViewById<ProgressBar>(ViewIds.progressBarAELoader).visibility =
            View.GONE
        findViewById<TextView>(ViewIds.textViewAENoData).visibility =
            View.VISIBLE
        findViewById<TextView>(ViewIds.textViewAENoData).text =
            resources.getString(R.string.Something_went_wrong_Try_again_later)
        findViewById<LinearLayout>(ViewIds.textViewRetry).visibility =
            View.VISIBLE
    }


    /**
     * Shows only the loader and hides the list, the message and the retry row. showAddressList or
     * showErrorState must be called afterwards to leave this state.
     */
    private fun showLoading() {
        findViewById<ProgressBar>(ViewIds.progressBarAELoader).visibility = View.VISIBLE
        findViewById<RecyclerView>(ViewIds.recyclerViewList).visibility = View.GONE
        findViewById<TextView>(ViewIds.textViewAENoData).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.textViewRetry).visibility = View.GONE
    }

    private fun onRetryClick(view: View) {
        loadAddresses()
    }

    /**
     * Started for a result under code 50 with "isFromAfterSkip" set to true, so a RESULT_OK from
     * the splash screen reloads this screen.
     */
    private fun openSplashScreen() {
        val intent = Intent(applicationContext, SplashActivity::class.java)
        intent.putExtra("isFromAfterSkip", true)
        startActivityForResult(intent, 50)
    }

    /**
     * Posts setPrimaryAddress for the chosen address. Only a fully successful reply stores the
     * location and finishes; any other reply or failure just hides the progress dialog, leaving
     * the screen open.
     */
    fun submitAddress(
        setAddressRequest: AddressSelectRequest?,
        item: AddressData){
        val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)
        val api = retrofit!!.create(RestApiService::class.java)
        val call = api.setPrimaryAddress(setAddressRequest!!)

        call.enqueue(object : Callback<ResultEnvelope?> {
            override fun onResponse(
                call: Call<ResultEnvelope?>,
                response: Response<ResultEnvelope?>
            ) {
                // Success needs four checks to pass: HTTP 200, a body, an envelope code of 200,
                // and result.status equal to "1". result is force-unwrapped once the envelope code
                // is 200.
                if (response.code() == 200) {
                    val apiResponse = response.body()
                    if (response.isSuccessful && apiResponse != null &&
                        apiResponse.code != null
                    ) {
                        if (apiResponse.code == 200) {
                            if (apiResponse.result!!.status.equals("1")) {
                                    // Unlike saveAddress, area comes from item.area and subArea
                                    // from shippingAddress. For a null latitude or longitude, both
                                    // toString() and + "" produce the text "null".
                                    val areaAddress = AreaAddress()
                                    areaAddress.area = item.area!!
                                    areaAddress.areaThai = item.area!!
                                    areaAddress.subArea = item.shippingAddress!!
                                    areaAddress.subAreaThai = item.shippingAddress!!
                                    areaAddress.latitude = item.latitude.toString()
                                    areaAddress.longitude = item.longitude + ""
                                    areaAddress.zone_id = item.zoneId
                                    try {
                                        areaAddress.locality = item!!.locality!!
                                        areaAddress.nearbyLandmark = item!!.nearbyLandmark!!
                                    } catch (e: Exception) {
                                    }

                                if (AppPreferences.preferences == null) {
                                    val sharedPreferences = applicationContext.getSharedPreferences(
                                        applicationContext.packageName,
                                        Context.MODE_PRIVATE
                                    )
                                    AppPreferences.preferences = sharedPreferences
                                    AppPreferences.editor = sharedPreferences!!.edit()
                                }
                                // Replaces the location that saveAddress stored before the
                                // request.
                                AppPreferences.clearUserLocation()

                                if (AppPreferences.preferences == null) {
                                    val sharedPreferences = applicationContext.getSharedPreferences(
                                        applicationContext.packageName,
                                        Context.MODE_PRIVATE
                                    )
                                    AppPreferences.preferences = sharedPreferences
                                    AppPreferences.editor = sharedPreferences!!.edit()
                                }
                                    AppPreferences.saveUserLocation(
                                        areaAddress
                                    )


                                val addressData = Gson().toJson(item)
                                val resultData = Intent()
                                resultData.putExtra("AddressData", addressData)
                                setResult(Activity.RESULT_OK, resultData)
                                finish()
                            }
                        }
                    }
                }
                // Runs after every response, including the success path that has already called
                // finish().
                AppUtils.hideProgressDialog()
            }

            override fun onFailure(call: Call<ResultEnvelope?>, t: Throwable) {
                AppUtils.hideProgressDialog()
            }
        })
    }

    /**
     * Opens the Places autocomplete overlay. Any exception while building or starting it is
     * swallowed, so the tap does nothing.
     */
    private fun onSearchClick(view: View) {
        try {
            val fieldsList = listOf(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.LAT_LNG,
                Place.Field.ADDRESS
            )
            val intent = Autocomplete
                .IntentBuilder(AutocompleteActivityMode.OVERLAY, fieldsList)
                .build(applicationContext)

            startActivityForResult(intent, autocompleteRequestCode)
        } catch (e: Exception) {
        }
    }

    /**
     * Requires a login before asking for location permission; otherwise the splash screen opens.
     */
    private fun onCurrentLocationClick(view: View) {
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(
                applicationContext.packageName,
                Context.MODE_PRIVATE
            )
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        savedAddress = AppPreferences.getUserLogin()
        if (savedAddress == null) {
            openSplashScreen()
        } else {
            helper.requestLocationPermission()
        }
    }

    /**
     * Property initializers run when the activity is constructed, so these listeners already exist
     * when onCreate attaches them.
     */
    private val addAddressClickListener = View.OnClickListener {
        onAddAddressClick(it)
    }

    private val currentLocationClickListener = View.OnClickListener {
        onCurrentLocationClick(it)
    }

    private val searchClickListener = View.OnClickListener {
        onSearchClick(it)
    }

    @SuppressLint("MissingPermission")
    private fun checkLocationSettings3() {
        /* SHOW LOCATION OFF */
        val locationRequest =
            LocationRequest.create().apply {
                interval = 10000
                fastestInterval = 5000
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)

        val client: SettingsClient = LocationServices.getSettingsClient(this)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(
            builder.build()
        )

        // The success listener is not tied to the activity; the failure listener is registered
        // with this activity as its scope.
        task.addOnSuccessListener(OnSuccessListener<LocationSettingsResponse> {
            onLocationSettingsSuccess(it)
        })
        task.addOnFailureListener(this, OnFailureListener { e ->
            onLocationSettingsFailure(e)
        })
        /* END SHOW LOCATION OFF */
    }


    /**
     * The settings states are read but not used. Updates start with the progress dialog.
     */
    private fun onLocationSettingsSuccess(locationSettingsResponse: LocationSettingsResponse) {
        // All location settings are satisfied. Location updates can be requested.
        locationSettingsResponse.locationSettingsStates
        startLocationUpdates(true)
    }

    /**
     * Only a ResolvableApiException is handled: it shows the system dialog, and the outcome comes
     * back to onActivityResult under code 5. Other failures, and a failure to send the intent, are
     * ignored.
     */
    private fun onLocationSettingsFailure(e: Exception) {
        if (e is ResolvableApiException) {
            try {
                e.startResolutionForResult(this, locationPermissionRequestCode)
            } catch (sendEx: IntentSender.SendIntentException) {
            }
        }
    }

    /**
     * The progress dialog is shown before the permission check. Updates are requested only when
     * both fine and coarse location are granted.
     */
    private fun startLocationUpdates(_showProgressDialog: Boolean) {
        if (_showProgressDialog) {
            AppUtils.showProgressDialog(this)
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Asks for high-accuracy fixes every 1000 ms, with a fastest interval of 1500 ms,
            // delivered on the main looper to locationCallback.
            locationRequest = LocationRequest.create().apply {
                interval = 1000
                fastestInterval = 1500
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }

            fusedLocationClient.requestLocationUpdates(
                locationRequest!!,
                locationCallback,
                Looper.getMainLooper()
            )
        }
    }

    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // A null result is ignored.
            if (locationResult ==
                null
            )
                return
            locationResult.lastLocation?.let {
                try {
                    val latLng =
                        LatLng(it.latitude, it.longitude)
                    // A fix is used only when both coordinates are non-zero. For example, latitude
                    // 0.0 is skipped and updates keep running.
                    if (latLng.latitude != 0.0 && latLng.longitude != 0.0) {
                        // The coordinates go to AddressGeocodeTask together with this activity.
                        // Updates stop right after, so at most one geocode starts per request.
                        AddressGeocodeTask(
                            this@DeliveryDetails,
                            latLng.latitude,
                            latLng.longitude
                        ).execute()
                        fusedLocationClient.removeLocationUpdates(this)
                    }
                } catch (ex: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; only its two buttons close it. The
     * delete button sends addressId to deleteAddress.
     */
    private fun showDeleteAddressDialog(title: String, msg: String, addressId: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.deleteaddressdialog)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val titleTV = dialog.findViewById<TextView>(R.id.titletext)!!
        val messageTV = dialog.findViewById<TextView>(R.id.messagetextdialog)!!
        val cancelBtn = dialog.findViewById<Button>(R.id.notnowbtn)!!
        val deleteBtn = dialog.findViewById<Button>(R.id.yesbtndialog)!!
        cancelBtn.setOnClickListener { v: View ->
            dismissDialog(
                dialog,
                v
            )
        }
        deleteBtn.setOnClickListener { v: View ->
            deleteAddress(dialog, addressId, v)
        }
        titleTV.text = title
        messageTV.text = msg
        dialog.show()
        // The window size is set after show(), stretching the dialog to the full screen over its
        // transparent background.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Closes the dialog, shows the loader and enqueues deleteShippingAddress. The reply is handled
     * by DeleteAddressCallback, which is given this activity.
     */
    private fun deleteAddress(dialog: Dialog, addressId: Int, view: View) {
        dialog.dismiss()
        val shippingRequest =
            ShippingRequest()
        shippingRequest.shippingId = addressId
        shippingRequest.language = AppUtils.getLanguage(applicationContext)
        showLoading()
        val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)
        val api = retrofit!!.create(RestApiService::class.java)
        val call = api.deleteShippingAddress(shippingRequest)


        call.enqueue(DeleteAddressCallback(this))

    }

        /**
         * Handles taps from AddressAdapter. Item and edit taps parse the coordinates and select
         * the address through saveAddress; delete taps ask for confirmation first.
         */
        private val addressClickListener = object : AddressAdapter.AddressClickListener{
            override fun onItemClick(
                item: AddressData?,
                position: Int
            ) {
                // An empty coordinate string becomes 0.0. A null item or coordinate throws at !!,
                // and nothing here catches it.
                val latitude = if (item!!.latitude!!.isEmpty()) {
                    0.0
                } else {
                    item.latitude!!.toDouble()
                }

                val longitude = if (item.longitude!!.isEmpty()) {
                    0.0
                } else {
                    item.longitude!!.toDouble()
                }

                // saveAddress may finish the activity, but the code after it still runs, so the
                // addressChanged flag is set either way.
                saveAddress(item.shippingAddress!!,latitude,longitude,item)

                if (isPrimaryAddressSelection) {
                    AppUtils.addressChanged = true
                }

            }

            override fun onDeleteClick(
                item: AddressData?,
                position: Int
            ) {
                // The title is fixed English text, while the message comes from resources. The
                // item's shippingId becomes the dialog's addressId.
                showDeleteAddressDialog(
                    "Delete Address?",
                    resources.getText(R.string.Delete_address_confirm) as String, item!!.shippingId
                )
            }

            // Same selection path as onItemClick; the only difference is that addressChanged is
            // set before saveAddress.
            override fun onEditClick(item: AddressData?, position: Int) {
                val latitude = if (item!!.latitude!!.isEmpty()) {
                    0.0
                } else {
                    item.latitude!!.toDouble()
                }

                val longitude = if (item.longitude!!.isEmpty()) {
                    0.0
                } else {
                    item.longitude!!.toDouble()
                }
                if (isPrimaryAddressSelection) {

                    AppUtils.addressChanged = true
                }
                saveAddress(item.shippingAddress!!,latitude,longitude,item)
            }

        }


    override fun onDestroy() {
        // Removes locationCallback even if updates were never requested, so no fix arrives after
        // the activity is gone.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        super.onDestroy()
    }

    /* LOCATION PERMISSIONS */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Hands the permission result to the helper, which calls the PermissionCallback set up in
        // onCreate.
        helper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /*END LOCATION PERMISSIONS*/
}
