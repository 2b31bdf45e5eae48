/*
 * Lets the user pick a delivery point on a Google map, fill in house number, street, landmark and
 * a Home, Office or Other label, and send it to the server as a new address or as an edit of one
 * passed in as JSON. onCreate reads the app settings, starts Places, wires the click handlers,
 * fills the form in edit mode and asks for location permission. Once permission is granted,
 * showMapFragment loads the map and onMapReady either centers on the edited address or asks for
 * live fixes. Camera listeners keep the companion selectedLatitude and selectedLongitude set to
 * the screen center. saveAddress checks the form and hands off to saveAddressRequest, which picks
 * the add or update endpoint and may also make a new address primary before finishing. The shared
 * flags locationSelected and isConfirming decide whether location fixes and camera moves may
 * change the chosen point and whether the center is looked up as text.
 */
package com.welmeto.ordering.ui.address

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.common.EmojiExcludeEditText
import com.welmeto.ordering.custom.LoadingButton
import app.ui.ids.ViewIds
import app.api.RestApiService
import app.cart.AreaAddress
import app.cart.LocationService
import app.address.callbacks.AddAddressDeleteCallback
import app.address.callbacks.AddAddressResultCallback
import app.address.callbacks.LocationUpdateListener
import app.address.callbacks.ReverseGeocodeTask
import app.address.model.AddressDetails
import app.address.model.AddressSelectRequest
import app.address.model.ResponseEnvelope
import app.address.model.ResultEnvelope
import app.login.otp.UserDetails
import app.model.address.AddressData
import app.model.address.ShippingRequest
import app.network.auth.RetrofitProvider
import app.settings.model.AppSettings
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.GeocodeThread
import app.imagepicker.LocationPermissionHelper
import app.imagepicker.ToastHelper
import app.imagepicker.ViewUtils
import app.imagepicker.PermissionHelper.PermissionCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the whole add and edit flow as mutable fields that the map, location, Places and Retrofit
 * callbacks all read and write on the main thread. Edit mode means addressModel is non-null and
 * isCurrentLocation is false. Every other case is handled as a new address.
 */
class AddAddressActivity : AppCompatActivity() {
    /**
     * Stays null until onMapReady runs. moveCameraTo, updateAddressFromMap and the Places branch
     * of onActivityResult dereference it with !!, so they need the map to be ready first.
     */
    @JvmField var map: GoogleMap? = null
    /**
     * True once the point is fixed, either by an edited address in onMapReady or by a Places pick.
     * While true, location fixes, moveCameraTo and onCameraIdle leave the camera and coordinates
     * alone. A user drag or the current-location button sets it back to false.
     */
    @JvmField var locationSelected = false
    /**
     * Set by a user drag and cleared by showAddressInput. While true, updateAddressFromMap still
     * stores the center coordinates but skips the text lookup until the user taps Confirm.
     */
    var isConfirming = false
    @JvmField var currentLocation: android.location.Location? = null
    /**
     * Assigned in onCreate before the permission request. onRequestPermissionsResult forwards to
     * it, so it has to exist before any permission result arrives.
     */
    lateinit var helper: LocationPermissionHelper
    /**
     * Decoded from the "AddressData" intent extra. When present, the form is prefilled and
     * onMapReady locks the map on its latitude and longitude.
     */
    var addressModel: AddressData? = null
    /**
     * Read from preferences in onCreate. When null, saveAddress sends empty area and city.
     */
    var locationArea: AreaAddress? = null
    /**
     * The logged-in user from preferences. Its userId is sent when adding an address and when
     * making one primary, so both paths need a stored login.
     */
    var zoneInfo: UserDetails? = null
    /**
     * The add or update request in flight. Both callbacks set it back to null when it finishes.
     */
    var pendingCall: Call<ResponseEnvelope>? = null
    /**
     * The set-primary request that is made after a new address is added successfully.
     */
    @JvmField var pendingSaveCall: Call<ResultEnvelope>? = null
    /**
     * Built in onCreate as a non-cancelable, untitled, transparent dialog. It is shown by
     * deleteAddress, so it must exist before a delete can start.
     */
    @JvmField var waitDialog: Dialog? = null
    var settings: AppSettings? = null
    /**
     * True when the passed address has the clarification "Current Location". Such an address is
     * shown with add-mode titles, labelled Home and saved through the add endpoint rather than
     * update.
     */
    var isCurrentLocation = false
    /**
     * Assigned first thing in onCreate. locationCallback, requestLocation and onDestroy all use
     * it.
     */
    lateinit var locationClient: FusedLocationProviderClient

    /**
     * Holds the continuous request built by requestLocation(false).
     */
    var locationRequest: LocationRequest? = null
    /**
     * Set by showMapFragment. It stops onResume from setting up the map and the settings check a
     * second time once either path has done it.
     */
    var permissionDialogShown = false
    /**
     * The chosen label as a localized string. An empty value makes saveAddress refuse to save. In
     * add mode, onCreate clicks Home, so it starts as the Home string.
     */
    var saveAsType = ""
    @JvmField var previousAddress = ""
    /**
     * Request code for the Places overlay. It must differ from 1, which onActivityResult treats as
     * the location-settings resolution.
     */
    val autocompleteRequestCode = 10
    @JvmField val mapZoom = 19f

    /**
     * Static, so the coordinates outlive this activity and are shared with any code that reads
     * them. saveAddress treats exactly (0.0, 0.0) as "no point yet", and setAddressText("") resets
     * them to that.
     */
    companion object {
        @JvmField
        var selectedLatitude = 0.0

        @JvmField
        var selectedLongitude = 0.0
    }

    /**
     * One-shot listener. It moves the camera to the first usable fix and then unregisters itself.
     * Once locationSelected is true it only unregisters itself, so a late fix never moves the map
     * off a chosen place.
     */
    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            if (result == null) return
            // A result without a last location is ignored, and the listener stays registered for
            // the next delivery.
            val loc = result.lastLocation ?: return
            try {
                val latLng = LatLng(loc.latitude, loc.longitude)
                if (locationSelected) {
                    locationClient.removeLocationUpdates(this)
                    return
                }
                // A fix with either coordinate exactly zero is treated as invalid and the listener
                // keeps waiting. For example, (0.0, 77.5) is skipped while (12.9, 77.5) moves the
                // camera and unregisters.
                if (latLng.latitude != 0.0 && latLng.longitude != 0.0) {
                    moveCameraTo(latLng)
                    locationClient.removeLocationUpdates(this)
                }
            } catch (e: Exception) {
                return
            }
        }
    }

    /**
     * Receives the result of the GeocodeThread that saveAddress starts when no coordinates are
     * known. The no-argument Handler binds to the looper of the thread that creates it, here the
     * main thread, so handleMessage can touch views.
     */
    @SuppressLint("HandlerLeak")
    var resultHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val data = msg.data
                val found = data.getBoolean("result", false)
                // On success, the geocoded point is stored and the Save button is clicked again.
                // That re-runs saveAddress, which now sees non-zero coordinates and takes the
                // network path.
                if (found) {
                    selectedLatitude = data.getDouble("latitude", 0.0)
                    selectedLongitude = data.getDouble("longitude", 0.0)
                    findViewById<LinearLayout>(ViewIds.linearSave).performClick()
                } else {
                    // On failure, the text under the "address" key is shown as the alert message.
                    // The !! throws if the key is missing.
                    val errorText = data.getString("address")
                    AppUtils.showAlertDialog("", errorText!!, resources.getText(R.string.OK) as String, this@AddAddressActivity, true)
                }
            }
        }
    }

    /**
     * Order matters here. locationClient must exist before any location callback, the preferences
     * must exist before getAppSettings, and Places must be initialized before openPlaceSearch
     * builds an Autocomplete intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_address)
        AppUtils.setupActivity(this)
        locationClient = LocationServices.getFusedLocationProviderClient(this)
        // Creates the shared preferences singleton, named after the package, only when it has not
        // been set yet. The same guard is repeated before each later AppPreferences read.
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext!!.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        // Both !! calls throw if no settings or no map key are stored, so the screen cannot open
        // without them.
        settings = AppPreferences.getAppSettings()!!
        val key = settings!!.googleMapKey!!
        Places.initialize(applicationContext, key)

        findViewById<ImageView>(ViewIds.imageViewBack)
            .setOnClickListener { onBackClicked(it) }

        findViewById<LinearLayout>(ViewIds.linearConfirm)
            .setOnClickListener { onConfirmClicked(it) }

        findViewById<LinearLayout>(ViewIds.layoutHome)
            .setOnClickListener { onHomeClicked(it) }

        findViewById<LinearLayout>(ViewIds.layoutOffice)
            .setOnClickListener { onOfficeClicked(it) }

        findViewById<LinearLayout>(ViewIds.layoutOther)
            .setOnClickListener { onOtherClicked(it) }

        findViewById<LinearLayout>(ViewIds.layoutLocation)
            .setOnClickListener { openPlaceSearch(it) }
        // In edit mode the address arrives as a JSON string and is decoded with Gson into
        // AddressData.
        if (intent.hasExtra("AddressData")) {
            addressModel = Gson().fromJson(intent.getStringExtra("AddressData"), AddressData::class.java)
            val saveAs = addressModel!!.addressClarification
            if (saveAs == "Current Location") isCurrentLocation = true
        } else {
            // Without an address, clicking Home runs onHomeClicked, which sets saveAsType and the
            // highlight for a new address.
            findViewById<LinearLayout>(ViewIds.layoutHome).performClick() // Default to Home
        }

        findViewById<EmojiExcludeEditText>(ViewIds.editTextFlatNo)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Not needed for our use case
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Not needed for our use case
                }

                // An empty field turns the hint and underline red right away, and any text
                // restores the normal colors.
                override fun afterTextChanged(s: Editable) {
                    if (s.toString().length > 0) {
                        setFlatNoError(false)
                    } else {
                        setFlatNoError(true)
                    }
                }
            })


        // Granting permission sets up the map and checks location settings. A single denial closes
        // the screen. The multi-denial and permanent-denial callbacks do nothing.
        helper = LocationPermissionHelper(
            this, object : PermissionCallback {
                override fun onPermissionGranted(requestCode: Int) {
                    showMapFragment(supportFragmentManager, addressModel)
                    checkLocationSettings2()
                }

                override fun onPermissionDenied(requestCode: Int) {
                    finish()
                }

                override fun onPermissionsDenied(
                    requestCode: Int,
                    deniedPerms: ArrayList<String?>?
                ) {
                }

                override fun onPermanentlyDenied(requestCode: Int) {
                }
            })

        // The answer comes back through onRequestPermissionsResult, which forwards it to helper,
        // which in turn calls one of the callbacks above.
        helper.requestLocationPermission()
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        locationArea = AppPreferences.getUserLocation()
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        zoneInfo = AppPreferences.getUserLogin()

        // Progress Dialog
        waitDialog = Dialog(this@AddAddressActivity)
        waitDialog!!.setCancelable(false)
        waitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        waitDialog!!.setContentView(R.layout.pleasewait_dialog)
        val dialog0Progress = waitDialog!!.findViewById<TextView>(R.id.dialog_title)

        waitDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Delete address
        findViewById<TextView>(ViewIds.textViewTrack).setOnClickListener ({
            showDeleteDialog(it)
        })

        // Save button
        findViewById<LinearLayout>(ViewIds.linearSave).setOnClickListener ({
            saveAddress(it)
        })

        // The whole saved locality goes into the house-number field, and the street field stays
        // empty. For example, a locality saved as "12B Main Rd" reopens as "12B Main Rd" in the
        // house field with no street, so saving again without changes keeps the same locality.
        if (addressModel != null) {
            findViewById<TextView>(ViewIds.editTextAddress).text =
                addressModel!!.shippingAddress!!
            val locality = addressModel!!.locality!!
            findViewById<EmojiExcludeEditText>(ViewIds.editTextFlatNo).setText(locality)
            ViewUtils.focusEditText(findViewById<EmojiExcludeEditText>(ViewIds.editTextFlatNo))

            // The zip value fills both landmark fields. saveAddress sends the editTextLandmarkNew
            // text back as both zipCode and nearbyLandmark.
            val landmark = addressModel!!.zip!!

            findViewById<EditText>(ViewIds.editTextLandmark).setText(landmark)
            findViewById<EmojiExcludeEditText>(ViewIds.editTextLandmarkNew).setText(landmark)
            val saveAs = addressModel!!.addressClarification!!
            findViewById<EmojiExcludeEditText>(ViewIds.editTextLandmarkNew).setText(addressModel!!.zip!!)
            if (!isCurrentLocation) {
                val editTextSaveHome = findViewById<TextView>(ViewIds.editTextSaveHome)
                val imageHome = findViewById<ImageView>(ViewIds.imageHome)
                val editTextSaveOffice = findViewById<TextView>(ViewIds.editTextSaveOffice)
                val imageOffice = findViewById<ImageView>(ViewIds.imageOffice)
                val editTextSaveOther = findViewById<TextView>(ViewIds.editTextSaveOther)
                val imageOther = findViewById<ImageView>(ViewIds.imageOther)
                // The label is compared with the localized Home and Office strings. Anything else,
                // such as "Work", falls through to Other.
                if (saveAs == resources.getString(R.string.Home)) {
                    saveAsType = resources.getString(R.string.Home)
                    highlightSaveOption(editTextSaveHome, imageHome)
                    unhighlightSaveOption(editTextSaveOffice, imageOffice)
                    unhighlightSaveOption(editTextSaveOther, imageOther)
                } else if (saveAs == resources.getString(R.string.Office)) {
                    saveAsType = resources.getString(R.string.Office)
                    unhighlightSaveOption(editTextSaveHome, imageHome)
                    highlightSaveOption(editTextSaveOffice, imageOffice)
                    unhighlightSaveOption(editTextSaveOther, imageOther)
                } else {
                    saveAsType = resources.getString(R.string.Other)
                    unhighlightSaveOption(editTextSaveHome, imageHome)
                    unhighlightSaveOption(editTextSaveOffice, imageOffice)
                    highlightSaveOption(editTextSaveOther, imageOther)
                }
                // Switches the titles to edit mode and shows the delete link.
                findViewById<TextView>(ViewIds.textViewTitle).text =
                    resources.getString(R.string.Edit_Address)
                findViewById<TextView>(ViewIds.textViewTrack).text =
                    resources.getString(R.string.deleteaddress)
                findViewById<TextView>(ViewIds.textViewTrack).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.textSave).text =
                    resources.getString(R.string.Update_Address)
            } else {
                // A "Current Location" address is handled like a new one: Home is selected and the
                // add-mode titles are used.
                findViewById<LinearLayout>(ViewIds.layoutHome).performClick()
                setAddTitle()
            }
        } else {
            setAddTitle()
        }
    }

    /**
     * Puts the screen in add mode: the Add title, the Save label and a hidden delete link.
     */
    fun setAddTitle() {
        findViewById<TextView>(ViewIds.textViewTitle).text =
            resources.getString(R.string.Add_Address)
        findViewById<TextView>(ViewIds.textViewTrack).visibility = View.GONE
        findViewById<TextView>(ViewIds.textSave).text = resources.getString(R.string.Save_Address)
    }

    /**
     * Called by the house-number watcher and by saveAddress. It switches the hint and underline
     * colors between red and the normal colors.
     */
    fun setFlatNoError(isError: Boolean) {
        if (isError) {
            findViewById<EmojiExcludeEditText>(ViewIds.editTextFlatNo).setHintTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.red
                )
            )
            findViewById<View>(ViewIds.flatNoView).setBackgroundColor(
                ContextCompat.getColor(
                    applicationContext, R.color.red
                )
            )
        } else {
            findViewById<EmojiExcludeEditText>(ViewIds.editTextFlatNo).setHintTextColor(
                ContextCompat.getColor(applicationContext, R.color.grey_light_hint)
            )
            findViewById<View>(ViewIds.flatNoView).setBackgroundColor(
                ContextCompat.getColor(applicationContext, R.color.AppProfileLineColor)
            )
        }
    }

    /**
     * Opens a full-screen, transparent, non-cancelable confirmation. Yes runs deleteAddress and No
     * only closes the dialog.
     */
    private fun showDeleteDialog(view: View) {
        val dialog = Dialog(
            this
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.deleteaddressdialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val yesBtn = dialog.findViewById<Button>(R.id.yesbtndialog)
        val noBtn = dialog.findViewById<Button>(R.id.notnowbtn)
        val titletxt = dialog.findViewById<TextView>(R.id.titletext)
        val msgTxt = dialog.findViewById<TextView>(R.id.messagetextdialog)

        noBtn.setOnClickListener ({
            dismissDialog(dialog, it)
        })

        yesBtn.setOnClickListener ({
            deleteAddress(dialog, it)
        })
        titletxt.text = "Delete Address?"
        msgTxt.text = "Are you sure you want to delete this address?"
        dialog.show()
        // The window size is set after show(), stretching the dialog across the screen.
        dialog.window!!
            .setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
    }

    private fun dismissDialog(dialogBox: Dialog, view: View) {
        dialogBox.dismiss()
    }

    /**
     * Sends a delete request only when an address is being edited. The request carries that
     * address's shippingId and the language flag, and the response goes to
     * AddAddressDeleteCallback, which gets this activity. The confirmation dialog closes either
     * way, so without an address the Yes button only closes it.
     */
    private fun deleteAddress(dialogBox: Dialog, view: View) {
        if (addressModel != null) {
            waitDialog!!.show()
            val request = ShippingRequest()
            request.shippingId = addressModel!!.shippingId
            request.language = AppUtils.getLanguageFlag(applicationContext)
            val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
            val api = retrofit.create(
                RestApiService::class.java
            )
            api.deleteShippingAddress(request)
                .enqueue(AddAddressDeleteCallback(this))
        }
        dialogBox.dismiss()
    }


    @SuppressLint("ResourceAsColor")
    fun highlightSaveOption(editTextSaveType: TextView, saveImage: ImageView) {
        editTextSaveType.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_orange))
        saveImage.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.app_orange
            )
        )
    }

    // Method to unhighlight a save option
    @SuppressLint("ResourceAsColor")
    fun unhighlightSaveOption(editTextSaveType: TextView, saveImage: ImageView) {
        editTextSaveType.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.unCheckedcolor
            )
        )
        saveImage.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.unCheckedcolor
            )
        )
    }

    // Handle back button
    private fun onBackClicked(view: View) {
        finish()
    }

    // Handle confirm button (Address Confirmation)
    private fun onConfirmClicked(view: View) {
        // showAddressInput clears isConfirming before updateAddressFromMap runs. That is what lets
        // the text lookup run for the point the user dragged to. In the reverse order the lookup
        // would be skipped.
        showAddressInput()
        updateAddressFromMap(true)
    }

    // Handle Home save option click
    private fun onHomeClicked(view: View) {
        // The three label handlers each set saveAsType and highlight their own option while
        // dimming the other two, so exactly one option looks selected after any tap.
        saveAsType = resources.getString(R.string.Home)
        val editTextSaveType = findViewById<TextView>(ViewIds.editTextSaveHome)
        val saveImage = findViewById<ImageView>(ViewIds.imageHome)
        highlightSaveOption(editTextSaveType, saveImage)
        val editTextSaveTypeoffice = findViewById<TextView>(ViewIds.editTextSaveOffice)
        val saveImageoffice = findViewById<ImageView>(ViewIds.imageOffice)
        unhighlightSaveOption(editTextSaveTypeoffice, saveImageoffice)
        val editTextSaveTypeOther = findViewById<TextView>(ViewIds.editTextSaveOther)
        val saveImageOther = findViewById<ImageView>(ViewIds.imageOther)
        unhighlightSaveOption(editTextSaveTypeOther, saveImageOther)
    }

    // Handle Office save option click
    private fun onOfficeClicked(view: View) {
        saveAsType = resources.getString(R.string.Office)
        val editTextSaveTypehome = findViewById<TextView>(ViewIds.editTextSaveHome)
        val saveImagehome = findViewById<ImageView>(ViewIds.imageHome)
        unhighlightSaveOption(editTextSaveTypehome, saveImagehome)
        val editTextSaveType = findViewById<TextView>(ViewIds.editTextSaveOffice)
        val saveImage = findViewById<ImageView>(ViewIds.imageOffice)
        highlightSaveOption(editTextSaveType, saveImage)
        val editTextSaveTypeOther = findViewById<TextView>(ViewIds.editTextSaveOther)
        val saveImageOther = findViewById<ImageView>(ViewIds.imageOther)
        unhighlightSaveOption(editTextSaveTypeOther, saveImageOther)
    }

    // Handle Other save option click
    private fun onOtherClicked(view: View) {
        saveAsType = resources.getString(R.string.Other)
        val editTextSaveTypehome = findViewById<TextView>(ViewIds.editTextSaveHome)
        val saveImagehome = findViewById<ImageView>(ViewIds.imageHome)
        unhighlightSaveOption(editTextSaveTypehome, saveImagehome)
        val editTextSaveTypeoffice = findViewById<TextView>(ViewIds.editTextSaveOffice)
        val saveImageoffice = findViewById<ImageView>(ViewIds.imageOffice)
        unhighlightSaveOption(editTextSaveTypeoffice, saveImageoffice)
        val editTextSaveType = findViewById<TextView>(ViewIds.editTextSaveOther)
        val saveImage = findViewById<ImageView>(ViewIds.imageOther)
        highlightSaveOption(editTextSaveType, saveImage)
    }

    // Open place search (Autocomplete)
    private fun openPlaceSearch(view: View?) {
        // Opens the Places overlay and asks for ID, name, coordinates and address. The result
        // arrives in onActivityResult under autocompleteRequestCode. Any exception is swallowed,
        // so the tap then does nothing.
        try {
            val fields: List<Place.Field> = listOf<Place.Field>(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.LAT_LNG,
                Place.Field.ADDRESS
            )
            val intent = Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields
            )
                .build(applicationContext)
            startActivityForResult(intent, autocompleteRequestCode)
        } catch (_: Exception) {
        }
    }

    // Check the location settings and ask to enable them if needed
    fun checkLocationSettings2() {
        // This request only tells the settings check what accuracy is needed: high accuracy, a 10
        // s interval and a 5 s fastest interval. No updates are started here.
        val locationRequest = LocationRequest.create()
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)

        val client = LocationServices.getSettingsClient(this)
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener { response -> onLocationSettingsSuccess(response) }
        // The failure listener is bound to this activity. A resolvable failure shows the system
        // dialog to turn location on.
        task.addOnFailureListener(this) { exception -> onLocationSettingsFailure(exception) }
    }

    private fun onLocationSettingsSuccess(response: LocationSettingsResponse) {
        val states = response.locationSettingsStates
    }

    private fun onLocationSettingsFailure(exception: Exception) {
        if (exception is ResolvableApiException) {
            try {
                // Request code 1 brings the answer to onActivityResult, which closes the screen if
                // the user declines.
                exception.startResolutionForResult(this, 1) // requestCode = 1
            } catch (ex: IntentSender.SendIntentException) {
                // Ignore
            }
        }
    }

    /**
     * Unlocks the point so the last known fix is allowed to move the camera.
     */
    private fun onCurrentLocationClicked(view: View) {
        locationSelected = false
        requestLocation(true)
    }

    // Called when map is moved (camera movement started) by user
    // Show loading animation and message
    private fun onCameraMove() {
        // Reacts only to the first move frame while the point is unlocked and the animation is
        // hidden. The GONE check keeps the animation from restarting on every frame of the same
        // move.
        if (!locationSelected && findViewById<LottieAnimationView>(ViewIds.animationViewLottie).visibility == View.GONE) {
            findViewById<LottieAnimationView>(ViewIds.animationViewLottie).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.tooltiplayout).visibility = View.GONE
            findViewById<LottieAnimationView>(ViewIds.animationViewLottie).playAnimation()
            findViewById<TextView>(ViewIds.editTextAddress).text = "Finding Location..."
        }
    }

    // Called when camera becomes idle after user moves the map
    // Update address from the current map center if location not yet locked
    private fun onCameraIdle() {
        // A locked point, from an edit or a Places pick, is never replaced when the camera stops.
        if (!locationSelected) {
            updateAddressFromMap(true)
        }
    }

    // Called when map's camera movement started for different reasons
    // Handles user gestures and programmatic camera moves
    private fun onCameraMoveStarted(reason: Int) {
        // A user drag switches to confirm mode: the form and Save button are hidden, Confirm is
        // shown, and the point is unlocked. Camera moves started by this class's animateCamera
        // calls bring the form back. Other reasons change nothing.
        when (reason) {
            REASON_GESTURE -> {
                isConfirming = true
                findViewById<LinearLayout>(ViewIds.addressInputLayout).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.linearConfirm).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.linearSave).visibility = View.GONE
                locationSelected = false
            }
            REASON_DEVELOPER_ANIMATION -> {
                showAddressInput()
            }
        }
    }

    // Show loading state during save
    private fun setLoading(loading: Boolean) {
        // true keeps the spinner running on success. false hides the loading button and brings
        // Save back so the user can try again.
        val loadingBtn = findViewById<LoadingButton>(ViewIds.loadingSave)
        if (loading) {
            loadingBtn.showLoading()
            loadingBtn.isEnabled = true
        } else {
            loadingBtn.hideLoading()
            loadingBtn.isEnabled = true
            loadingBtn.visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.linearSave).visibility = View.VISIBLE
        }
    }

    /**
     * Replaces Save with a disabled, animated LoadingButton, then calls the add endpoint when
     * newAdd is true and the update endpoint otherwise. Only an HTTP 200 whose body also has code
     * 200 counts as success. Any other outcome shows a toast and restores Save, while a transport
     * failure restores Save without a message.
     */
    fun saveAddressRequest(request: AddressDetails, newAdd: Boolean) {
        findViewById<LinearLayout>(ViewIds.linearSave).visibility =
            View.GONE
        findViewById<LoadingButton>(ViewIds.loadingSave).visibility =
            View.VISIBLE
        findViewById<LoadingButton>(ViewIds.loadingSave).setColorPrimary(
            ContextCompat.getColor(
                applicationContext,
                R.color.transparent_color
            )
        )
        findViewById<LoadingButton>(ViewIds.loadingSave).pathEffectPaint!!.setColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.app_orange
            )
        )
        findViewById<LoadingButton>(ViewIds.loadingSave).pathEffectPaint2!!.setColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.app_orange
            )
        )
        findViewById<LoadingButton>(ViewIds.loadingSave).strokePaint!!.setColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.app_orange
            )
        )
        findViewById<LoadingButton>(ViewIds.loadingSave).startAnimation()

        findViewById<LoadingButton>(ViewIds.loadingSave).isEnabled = false
        val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
        val api = retrofit.create(
            RestApiService::class.java
        )
        if (newAdd) {
            pendingCall = api.addShippingAddress(request)
        } else {
            pendingCall = api.updateShippingAddress(request)
        }
        pendingCall!!.enqueue(object : Callback<ResponseEnvelope> {
            override fun onResponse(
                call: Call<ResponseEnvelope>,
                response: Response<ResponseEnvelope>
            ) {
                pendingCall = null
                val errorMessage =
                    resources.getString(R.string.Something_went_wrong_Try_again_later)
                when (response.code()) {
                    200 -> {
                        val model = response.body()
                        val isResponseSuccess = response.isSuccessful
                        if (isResponseSuccess) {
                            // An update that succeeds returns RESULT_OK with the original intent
                            // and finishes. A new address first goes through the network check
                            // below.
                            if (model != null && model.code == 200) {
                                val message = model.message!!
                                setLoading(true)
                                val result = model.result!!
                                var networkAvailable = false
                                if (newAdd) {
                                    val connectivityManager =
                                        applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        val activeNetwork = connectivityManager.activeNetwork
                                        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                                        // From API 23 the active network must report internet
                                        // capability. Below that, the older
                                        // connected-or-connecting check on activeNetworkInfo is
                                        // used.
                                        networkAvailable = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                                    } else {
                                        // Fallback for devices below API 23
                                        val networkInfo = connectivityManager.activeNetworkInfo
                                        networkAvailable = networkInfo != null && networkInfo.isConnectedOrConnecting
                                    }

                                    // With no network right after a successful add, execution
                                    // falls through to the plain RESULT_OK finish at the end,
                                    // without the addressData extra.
                                    if (networkAvailable) {

                                        var selectedAddress = ""
                                        if (newAdd) {
                                            selectedAddress = Gson().toJson(result)
                                        }

                                        // An absent extra or any value other than "1" makes the
                                        // new address primary. For example, no extra means
                                        // setPrimaryAddress is called, while "1" skips it and
                                        // returns the address directly.
                                        if (intent.getStringExtra("isNonPrimaryAddress") == null ||
                                            intent.getStringExtra("isNonPrimaryAddress") != "1"
                                        ) {
                                            val primaryRequest = AddressSelectRequest()
                                            // The new address's id comes from the add response,
                                            // and the serialized address is handed to
                                            // AddAddressResultCallback. This method returns
                                            // without finishing, so closing the screen is left to
                                            // that callback.
                                            primaryRequest.addressId = result.shippingId.toString()
                                            primaryRequest.userId = zoneInfo!!.userId
                                            primaryRequest.languageFlag =
                                                AppUtils.getLanguageFlag(applicationContext)
                                            val retrofit =
                                                RetrofitProvider.instance.getRetrofit(applicationContext)!!
                                            val api = retrofit.create(
                                                RestApiService::class.java
                                            )
                                            pendingSaveCall =
                                                api.setPrimaryAddress(primaryRequest)
                                            pendingSaveCall!!.enqueue(
                                                AddAddressResultCallback(
                                                    this@AddAddressActivity,
                                                    selectedAddress
                                                )
                                            )
                                            return
                                        }

                                        // getIntent() is the same intent the screen was started
                                        // with. The JSON of the new address is attached to it as
                                        // "addressData" and returned.
                                        val intent = getIntent()
                                        intent.putExtra("addressData", selectedAddress)
                                        setResult(RESULT_OK, intent)
                                        finish()
                                        return
                                    }
                                }
                                setResult(RESULT_OK, intent)
                                finish()
                                return
                            }
                            // The server replied with a non-200 code in the body, so its own
                            // message is shown. If the body is null, the !! throws, the exception
                            // is caught, and the generic message below is shown instead.
                            setLoading(false)
                            try {
                                ToastHelper.showToast(this@AddAddressActivity, model!!.message)
                                return
                            } catch (ignored: Exception) {
                            }
                        } else {
                            setLoading(false)
                        }
                        ToastHelper.showToast(this@AddAddressActivity, errorMessage)
                    }
                    else -> {
                        setLoading(false)
                        ToastHelper.showToast(this@AddAddressActivity, errorMessage)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseEnvelope>, t: Throwable) {
                pendingCall = null
                setLoading(false)
            }
        })
    }

    // Validate inputs and save address
    private fun saveAddress(view: View) {
        // The checks run in order: address text, then house number, then label. The first one that
        // fails shows its message, and nothing is sent.
        val addressText = findViewById<TextView>(ViewIds.editTextAddress).text.toString().trim()
        val flatNo = findViewById<EmojiExcludeEditText>(ViewIds.editTextFlatNo).text.toString().trim()
        val landmark = findViewById<EditText>(ViewIds.editTextLandmark).text.toString().trim()
        val saveType = saveAsType
        var shouldMakeNetworkRequest = false

        when {
            TextUtils.isEmpty(addressText) -> {
                ToastHelper.showToast(this, resources.getString(R.string.txt_Address_required))
                findViewById<TextView>(ViewIds.editTextAddress).performClick()
            }
            TextUtils.isEmpty(flatNo) -> {
                findViewById<EmojiExcludeEditText>(ViewIds.editTextFlatNo).requestFocus()
                setFlatNoError(true)
                val toastMessage = getString(R.string.txt_House_required)
                val editText = findViewById<EmojiExcludeEditText>(ViewIds.editTextFlatNo)

                ToastHelper.showToast(this, toastMessage)

                // Move cursor to end and open keyboard
                editText?.apply {
                    if (!text.isNullOrEmpty()) {
                        setSelection(text!!.length)
                    }
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            TextUtils.isEmpty(saveType) -> {
                ToastHelper.showToast(this, resources.getString(R.string.txt_Save_as_required))
            }
            else -> {
                var latitude = selectedLatitude
                val longitude = selectedLongitude
                // The point counts as known when either coordinate is non-zero. For example,
                // (12.9, 0.0) is sent as is, while (0.0, 0.0) starts a GeocodeThread on the typed
                // address whose answer arrives in resultHandler.
                if (latitude != 0.0 || longitude != 0.0) {
                    shouldMakeNetworkRequest = true
                } else {
                    ToastHelper.showToast(this, resources.getString(R.string.txt_Getting_location_using_address))
                    val appContext = applicationContext
                    GeocodeThread(appContext, addressText, resultHandler).start()
                }
            }
        }
        if (shouldMakeNetworkRequest) {
            val appContext = applicationContext
            val connectivityManager = appContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

            var networkAvailable = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                networkAvailable = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            } else {
                // Deprecated method for older devices
                val activeNetwork = connectivityManager.activeNetworkInfo
                networkAvailable = activeNetwork != null && activeNetwork.isConnectedOrConnecting
            }

            if (networkAvailable) {
                // A stored login is required here. The !! calls throw if the user or its id is
                // missing.
                val customerId = zoneInfo!!.userId!!

                val editTextValue = findViewById<EmojiExcludeEditText>(ViewIds.editTextstreet).text.toString()

                // Street is appended to the house number with a leading space
                val val1 = if (editTextValue != "") " " + findViewById<EmojiExcludeEditText>(ViewIds.editTextstreet).text.toString() else ""
                val Address = findViewById<TextView>(ViewIds.editTextAddress).text.toString().trim()
                val locality = flatNo + val1
                // The second landmark field is sent both as zipCode and as nearbyLandmark.
                val areaName = findViewById<EmojiExcludeEditText>(ViewIds.editTextLandmarkNew).text.toString().trim()
                val saveTypeValue = saveType

                // Create the addressDetails object
                val addressDetails = AddressDetails().apply {
                    address = Address
                    this.locality = locality
                    adressClarification = saveTypeValue
                    // Coordinates are sent as strings taken from the companion values, not from
                    // the map.
                    latitude = selectedLatitude.toString()
                    this.longitude = selectedLongitude.toString()

                    // Set area and city from locationArea or default to empty
                    locationArea?.let {
                        area = it.subArea
                        city = it.area
                    } ?: run {
                        area = ""
                        city = ""
                    }

                    zipCode = areaName
                    nearbyLandmark = findViewById<EmojiExcludeEditText>(ViewIds.editTextLandmarkNew).text.toString().trim()
                    languageFlag = AppUtils.getLanguageFlag(applicationContext)
                }

                // Conditional logic for adding or updating address
                if (addressModel != null && !isCurrentLocation) {
                    addressDetails.shipingId = addressModel!!.shippingId
                    saveAddressRequest(addressDetails, false)
                } else {
                    addressDetails.userId = customerId
                    saveAddressRequest(addressDetails, true)
                }
            } else {
                // Show no internet alert
                val noInternetMessage = resources.getString(R.string.txt_No_Internet)
                // Without network an alert is shown and no request is made.
                AppUtils.showAlertDialog("", noInternetMessage, resources.getText(R.string.OK) as String, this, true)
            }
        }
    }


    // Show the address input card and the save button
    fun showAddressInput() {
        // Leaves confirm mode, so the next updateAddressFromMap call also runs the text lookup.
        isConfirming = false
        findViewById<LinearLayout>(ViewIds.addressInputLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.linearConfirm).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.linearSave).visibility = View.VISIBLE
    }

    /**
     * An empty value also resets the coordinates to (0.0, 0.0). saveAddress then stops at its
     * address-required check until a new address is set.
     */
    fun setAddressText(value: String) {
        if (value.isNotEmpty()) {
            findViewById<TextView>(ViewIds.editTextAddress).text = value
        } else {
            selectedLatitude = 0.0
            selectedLongitude = 0.0
            findViewById<TextView>(ViewIds.editTextAddress).text = ""
        }
    }

    // Activity result handling including Google Places Autocomplete
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A Places pick locks the point before animating the camera. The onCameraIdle that follows
        // the animation then leaves the chosen address alone instead of replacing it with a lookup
        // of the map center.
        if (requestCode == autocompleteRequestCode) {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK from the overlay is expected to carry data, and the !! throws
                // otherwise. A cancelled search changes nothing.
                val place = Autocomplete.getPlaceFromIntent(data!!)
                try {
                    val latLng = place.latLng
                    if (latLng != null) {
                        selectedLatitude = latLng.latitude
                        selectedLongitude = latLng.longitude
                        locationSelected = true
                        map!!.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                latLng,
                                19f
                            )
                        )
                        setAddressText(place.address.toString())
                    }
                    return
                } catch (ignored: Exception) {
                    return
                }
            }
            return
        } else if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                finish()
                return
            }
        }
    }

    // Forward permission results to helper
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>, grantResults: IntArray
    ) {
        // The helper decides which PermissionCallback method runs.
        helper.onRequestPermissionsResult(
            requestCode,
            permissions as Array<String?>?,
            grantResults
        )
    }

    /**
     * Covers a return to the screen when permission already exists, for example after granting it
     * in system settings. permissionDialogShown keeps this from repeating the setup already done
     * by the permission callback.
     */
    override fun onResume() {
        super.onResume()
        val hasLocationPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        if (!permissionDialogShown && hasLocationPermission) {
            showMapFragment(supportFragmentManager, addressModel)
            checkLocationSettings2()
        }
    }

    override fun onDestroy() {
        // Unregisters the one-shot listener in case no valid fix arrived while the screen was
        // open.
        locationClient.removeLocationUpdates(locationCallback)
        super.onDestroy()
    }

    // Move camera to specific latitude & longitude
    fun moveCameraTo(latLng: LatLng) {
        if (!locationSelected) {
            map!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latLng,
                    19f
                )
            )
            updateAddressFromMap(false)
        }
    }

    // Request current or last known location
    fun requestLocation(useCurrentLocation: Boolean) {
        val hasFineLocation =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val hasCoarseLocation =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        if (!hasFineLocation || !hasCoarseLocation) {
            return
        }

        if (useCurrentLocation) {
            locationClient.lastLocation.addOnSuccessListener { location ->
                onLocationFetched(location)
            }
        } else {
            val request = LocationRequest.create().apply {
                interval = 1000
                fastestInterval = 1500
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            locationRequest = request
            locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
        }
    }

    // Called when location is fetched (either last or current)
    private fun onLocationFetched(location: Location?) {
        try {
            // With no last known location, a LocationService is created and its location, when not
            // null, is copied into its latitude and longitude before the camera moves there. Any
            // exception, including one from LocationService, is swallowed.
            if (location == null) {
                val gpsTracker = LocationService(applicationContext!!)
                // If location still not obtained from new request
                if (!locationSelected) {
                    val currLoc = gpsTracker.location
                    if (currLoc != null) gpsTracker.latitude = currLoc.latitude
                    val latitude: Double =
                        gpsTracker.latitude
                    if (currLoc != null) gpsTracker.longitude = currLoc.longitude
                    val longitude = gpsTracker.longitude
                    moveCameraTo(LatLng(latitude, longitude))
                }
            } else {
                if (!locationSelected) {
                    val latitude = location.latitude
                    val longitude = location.longitude
                    moveCameraTo(LatLng(latitude, longitude))
                }
            }
        } catch (ignored: Exception) {
        }
    }

    // Show MapFragment and set up the map once it is ready
    fun showMapFragment(
        supportFragmentManager: FragmentManager, addressModel: AddressData?
    ) {
        permissionDialogShown = true
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.mapAddress) as SupportMapFragment?
        mapFragment!!.getMapAsync { googleMap: GoogleMap? ->
            onMapReady(
                addressModel,
                googleMap
            )
        }
    }

    // Setup map and listeners
    private fun onMapReady(model: AddressData?, googleMap: GoogleMap?) {
        map = googleMap
        findViewById<ImageView>(ViewIds.imageCurrentLocation).setOnClickListener { view: View -> onCurrentLocationClicked(view) }

        if (model != null) {
            locationSelected = true
            selectedLatitude = model.latitude!!.toDouble()
            selectedLongitude = model.longitude!!.toDouble()
            val pos = LatLng(selectedLatitude, selectedLongitude)
            googleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 19f))
            // An edited address keeps its saved label, while a "Current Location" address is
            // labelled Home.
            saveAsType =
                if (!isCurrentLocation) model.addressClarification!! else resources.getString(
                    R.string.Home
                )
            val locationManager =
                getSystemService(LOCATION_SERVICE) as LocationManager

            try {
                // Unlike requestLocation, either fine or coarse permission is enough here.
                // Network-provider updates are asked for with a 0 ms interval and 0 m distance and
                // go to a LocationUpdateListener that is given this activity and the model.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val locationListener =
                        LocationUpdateListener(this@AddAddressActivity, model)
                    locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        0L,
                        0f,
                        locationListener
                    )
                }
            } catch (e: java.lang.Exception) {
                Log.e("AppName", "Error : \$ex")
            }
        } else {
            requestLocation(false)
        }

        googleMap!!.setOnCameraMoveListener { onCameraMove() }
        googleMap.setOnCameraIdleListener { onCameraIdle() }
        googleMap.setOnCameraMoveStartedListener { reason: Int -> onCameraMoveStarted(reason) }
    }


    /**
     * Finds the center of the visible map and stores it as the selected point. The lookup that
     * turns it into text runs only outside confirm mode, so a drag updates the coordinates at once
     * while the text waits for Confirm.
     */
    fun updateAddressFromMap(flag: Boolean) {
        val visibleRegion = map!!.projection.visibleRegion
        val right = map!!.projection.toScreenLocation(visibleRegion.farRight)
        val left = map!!.projection.toScreenLocation(visibleRegion.nearLeft)
        // Half of the far-right x and half of the near-left y give the screen center. For a
        // 1080×1920 map, farRight maps to about (1080, 0) and nearLeft to about (0, 1920), so the
        // center is (540, 960). Integer division drops any odd pixel.
        val centerScreen = Point(right.x / 2, left.y / 2)
        val centerLatLng = map!!.projection.fromScreenLocation(centerScreen)
        if (!isConfirming) {
            ReverseGeocodeTask(
                this,
                centerLatLng.latitude, centerLatLng.longitude, flag
            ).execute()
        }
        selectedLatitude = centerLatLng.latitude
        selectedLongitude = centerLatLng.longitude
    }
}
