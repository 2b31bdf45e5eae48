/*
 * Shows the logged-in user's saved shipping addresses and lets them pick, delete or add one, then
 * returns the choice to the calling activity. onCreate reads the "isWelmetoBuddy" extra into
 * buddyFlag, sets the title and header buttons, and calls initialize. initialize loads the user
 * and stored location from AppPreferences, then either fetches the list or shows the empty state.
 * Requests go through RetrofitProvider and are enqueued with callback objects that receive this
 * activity. Their Call handles are kept in fields so onDestroy can cancel them, while showLoading,
 * showAddresses and showErrorState switch the same group of views between loading, list, empty and
 * error panels.
 */
package com.welmeto.ordering.ui.address

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams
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
import app.ui.ids.ViewIds
import app.api.RestApiService
import app.cart.AreaAddress
import app.address.callbacks.SaveAddressCallback
import app.address.callbacks.AddressDeleteCallback
import app.address.callbacks.AddressListCallback
import app.address.callbacks.StatusCheckCallback
import app.address.model.AddressSelectRequest
import app.address.model.ResultEnvelope
import app.delivery.address.AddressAdapter
import app.model.address.AddressData
import app.model.address.AddressListResponse
import app.model.address.ShippingRequest
import app.model.address.UserRequest
import app.login.otp.UserDetails
import app.network.auth.RetrofitProvider
import app.model.status.StatusResponse
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.SimpleCallback
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.SplashActivity
import retrofit2.Call

class AddressList_Page : AppCompatActivity() {


    /**
     * Login details read in initialize and again in onResume. Null means no login, which sends the
     * user to SplashActivity and shows the empty panel. fetchAddresses and onItemClick use !! on
     * it, so they rely on it being set.
     */
    private var userData: UserDetails? = null
    /**
     * Only used in initialize, to decide whether the back arrow is shown.
     */
    private var savedLocation: AreaAddress? = null
    @JvmField
    var addresses = ArrayList<AddressData>()
    private lateinit var addressAdapter: AddressAdapter

    // <---------- constants ------------->
    private val addRequestCode = 100
    private val editRequestCode = 105
    /**
     * Handles of the latest request of each kind, kept so onDestroy can cancel them. Each new
     * request overwrites its field, so only the most recent call of each kind is cancelled.
     */
    var addressListCall: Call<AddressListResponse>? = null
    var deleteCall: Call<StatusResponse>? = null
    var saveAddressCall: Call<ResultEnvelope>? = null

    /**
     * Holds the "isWelmetoBuddy" intent extra; "1" selects buddy mode.
     */
    private var buddyFlag = ""

    /**
     * Passed to every AddressAdapter built in showAddresses. Edit returns the address straight to
     * the caller, and delete opens the confirm dialog. A plain tap either returns the address in
     * buddy mode or asks the server to make it the primary address.
     */
    private val adapterListener = object : AddressAdapter.AddressClickListener {
        override fun onEditClick(address: AddressData?, position: Int) {

            val latitude = if (address!!.latitude!!.isEmpty()) 0.0 else address.latitude!!.toDouble()
            val longitude = if (address.longitude!!.isEmpty()) 0.0 else address.longitude!!.toDouble()

            returnSelectedAddress(address.shippingAddress!!, latitude, longitude, address)
            // returnSelectedAddress has already called finish(), which only schedules closing, so
            // this flag is still set.
            AppUtils.addressSelected = true
        }

        override fun onDeleteClick(address: AddressData?, position: Int) {
            // The shippingId identifies the address to delete. The dialog does nothing until the
            // user presses Yes.
            showDeleteDialog(
                this@AddressList_Page,
                "Delete Address?",
                this@AddressList_Page.resources.getText(R.string.Delete_address_confirm) as String,
                address!!.shippingId
            )
        }

        override fun onItemClick(address: AddressData?, position: Int) {
            // Buddy mode hands the tapped address back as JSON under "addressModel" with
            // AppUtils.ADDRESS_RESULT_CODE and makes no server call.
            if (buddyFlag == "1") {
                val returnIntent = Intent()
                returnIntent.putExtra("addressModel", Gson().toJson(address))
                setResult(AppUtils.ADDRESS_RESULT_CODE, returnIntent)
                finish()

            } else {
                // Outside buddy mode, the request carries the shippingId as text, the user id and
                // the language. The tapped address is passed along so the status callback receives
                // it.
                val params = AddressSelectRequest()
                params.addressId = address!!.shippingId.toString()
                params.userId = userData!!.userId
                params.languageFlag = AppUtils.getLanguage(applicationContext)
                sendAddressRequest(params, address)

            }
        }
    }

    /**
     * Builds a full-screen dialog that cannot be cancelled. The back key does not close it, so the
     * user must press Not now or Yes. Yes closes the dialog, switches to the loading panel and
     * enqueues deleteShippingAddress with AddressDeleteCallback.
     */
    private fun showDeleteDialog(
        activity: Activity,
        title: String,
        message: String,
        address_id: Int
    ) {
        val dialogbox = Dialog(activity)
        dialogbox.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogbox.setCancelable(false)
        dialogbox.setContentView(R.layout.deleteaddressdialog)
        // A transparent window background leaves only the inflated layout visible.
        dialogbox.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val txtTitle = dialogbox.findViewById<TextView>(R.id.titletext)!!
        val txtMessage = dialogbox.findViewById<TextView>(R.id.messagetextdialog)!!

        val notNowBtn = dialogbox.findViewById<Button>(R.id.notnowbtn)!!
        val yesBtn = dialogbox.findViewById<Button>(R.id.yesbtndialog)!!

        notNowBtn.setOnClickListener { v: View? -> dialogbox.dismiss() }
        yesBtn.setOnClickListener { v: View? ->

            run {

                dialogbox.dismiss()

                val addressRequest = ShippingRequest()
                addressRequest.shippingId = address_id

                addressRequest.language = AppUtils.getLanguage(applicationContext)

                // The list is hidden before the request is sent and stays hidden until another
                // method switches the panels.
                showLoading()
                val retro = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(
                    RestApiService::class.java
                )

                deleteCall = retro.deleteShippingAddress(addressRequest)
                deleteCall!!.enqueue(AddressDeleteCallback(this@AddressList_Page))
            }
        }

        val width = LayoutParams.MATCH_PARENT
        val height = LayoutParams.MATCH_PARENT

        txtTitle.text = title
        txtMessage.text = message
        dialogbox.show()
        // MATCH_PARENT for both sizes stretches the dialog window across the whole screen.
        dialogbox.window!!.setLayout(width, height)
    }

    fun verifyAddress(value: String, address: AddressData?) {
        // Uses ApiClient rather than the header client; the result goes to SaveAddressCallback
        // with the given address.
        RetrofitProvider.instance.client!!.create(RestApiService::class.java)
            .checkAddress("40818", value)
            .enqueue(SaveAddressCallback(address, this))
    }

    /**
     * Called from onCreate, from the retry row, and after SplashActivity returns RESULT_OK for
     * request code 50. With no user, it both launches SplashActivity and shows the "no address"
     * text without a retry row, so the empty panel is what remains when the user comes back.
     */
    fun initialize() {
        // open the app's shared preferences on first use
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences =
                applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        this.userData = AppPreferences.getUserLogin()
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences =
                applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        this.savedLocation = AppPreferences.getUserLocation()
        // onCreate first set the arrow INVISIBLE. Here it becomes VISIBLE when a location is
        // stored and GONE when none is.
        if (this.savedLocation != null)
            findViewById<ImageView>(ViewIds.imageViewBack).visibility = View.VISIBLE
        else
            findViewById<ImageView>(ViewIds.imageViewBack).visibility = View.GONE

        findViewById<ImageView>(ViewIds.imageViewBack).setOnClickListener { view -> this@AddressList_Page.backButtonClicked(view) }

        if (this.userData == null) {
            val intent = Intent(this.applicationContext, SplashActivity::class.java)
            intent.putExtra("isFromAfterSkip", true)
            // Request code 50 is matched in onActivityResult, which re-runs initialize on
            // RESULT_OK.
            this.startActivityForResult(intent, 50)
        }
        if (this.userData != null) {
            fetchAddresses()
        } else {
            addresses = ArrayList()
            val strNoAddress = resources.getString(R.string.txt_No_address_found)
            showAddresses(strNoAddress, false)
        }
    }

    /**
     * Checks connectivity first. On API 23 and later it uses the active network's capabilities,
     * and on older versions activeNetworkInfo. When online, it shows the loader and enqueues
     * listShippingAddresses with AddressListCallback. When offline, the no-internet dialog's
     * onComplete calls this method again, so the check repeats each time the dialog completes.
     */
    private fun fetchAddresses() {
        val connectivityManager =
            this@AddressList_Page.applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        var connected = false
        connected =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val nw = connectivityManager.activeNetwork
                val actNw = if (nw == null) null else connectivityManager.getNetworkCapabilities(nw)
                // No active network, or no capabilities for it, counts as offline.
                actNw?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                val nwInfo = connectivityManager.activeNetworkInfo
                nwInfo != null && nwInfo.isConnectedOrConnecting
            }
        if (connected) {
            val userId = userData!!.userId!!
            showLoading()
            val apiInterface =
                RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(
                    RestApiService::class.java
                )
            val request = UserRequest()
            request.userId = userId
            request.language = AppUtils.getLanguage(applicationContext)!!
            this.addressListCall = apiInterface.listShippingAddresses(request)
            this.addressListCall!!.enqueue(AddressListCallback(this))
        } else {
            AppUtils.showNoInternetDialog(this@AddressList_Page, object : SimpleCallback {
                override fun onComplete() {
                    this@AddressList_Page.fetchAddresses()
                }
            })
        }
    }

    /**
     * Re-reads the login so the next tap uses the current user. The address list is not fetched
     * again here.
     */
    override fun onResume() {
        super.onResume()
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences =
                applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        this.userData = AppPreferences.getUserLogin()
    }

    /**
     * Turns the chosen address into an AreaAddress. The address text fills both area and both
     * sub-area fields, plain and Thai, and the coordinates are stored as strings, for example 0.0
     * becomes "0.0". It saves this as JSON under "USER_LOCATION_OBJ", then returns the full
     * AddressData as JSON under "AddressData" with RESULT_OK and finishes.
     */
    fun returnSelectedAddress(address: String, latitude: Double, longitude: Double, addressList: AddressData) {

        val location = AreaAddress()
        location.setArea(address)
        location.areaThai = address
        location.setSubArea(address)
        location.subAreaThai = address
        location.latitude = java.lang.Double.toString(latitude)
        location.longitude = java.lang.Double.toString(longitude)
        location.zone_id = addressList.zoneId
        // If locality is null, its !! throws before landmark is read, so neither is copied. If
        // only the landmark is null, locality is kept. The catch swallows both cases.
        try {

            location.locality = addressList.locality!!
            location.nearbyLandmark = addressList.nearbyLandmark!!
        } catch (e: java.lang.Exception) {

        }
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences =
                applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        // The old value is removed and committed before the new one is written. commit writes
        // synchronously, so the preference is stored before finish().
        AppPreferences.editor!!.remove("USER_LOCATION_OBJ")
        AppPreferences.editor!!.commit()
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences =
                applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        val jsonSavedAddress = Gson().toJson(location)
        AppPreferences.editor!!.putString("USER_LOCATION_OBJ", jsonSavedAddress)
        AppPreferences.editor!!.commit()
        val gson = Gson()
        val strWithDataModel: String = gson.toJson(addressList)
        val intent = Intent()
        intent.putExtra("AddressData", strWithDataModel)
        setResult(RESULT_OK, intent)
        finish()

    }

    /**
     * Uses the same connectivity check as fetchAddresses. It shows AppUtils.showProgress instead
     * of showLoading, so the list stays on screen, then enqueues setPrimaryAddress with
     * StatusCheckCallback. When offline, the dialog retries with the same request and address.
     */
    private fun sendAddressRequest(
        request: AddressSelectRequest,
        address: AddressData

    ) {
        val connectivityManager =
            this@AddressList_Page.applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        var connected = false
        connected =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val nw = connectivityManager.activeNetwork
                val actNw = if (nw == null) null else connectivityManager.getNetworkCapabilities(nw)
                actNw?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                val nwInfo = connectivityManager.activeNetworkInfo
                nwInfo != null && nwInfo.isConnectedOrConnecting
            }
        if (connected) {
            AppUtils.showProgress(this@AddressList_Page)
            val apiInterface =
                RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(
                    RestApiService::class.java
                )
            this.saveAddressCall = apiInterface.setPrimaryAddress(request)


            this.saveAddressCall!!.enqueue(StatusCheckCallback(this, address))
        } else {
            AppUtils.showNoInternetDialog(this@AddressList_Page, object : SimpleCallback {
                override fun onComplete() {
                    this@AddressList_Page.sendAddressRequest(request, address)
                }
            })
        }

    }

    /**
     * imageViewAENoData is not touched here, so it keeps whatever visibility showAddresses last
     * gave it.
     */
    fun showErrorState() {
        findViewById<RecyclerView>(ViewIds.recyclerViewList).visibility = View.GONE
        findViewById<ProgressBar>(ViewIds.progressBarAELoader).visibility = View.GONE
        findViewById<TextView>(ViewIds.textViewAENoData).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.textViewAENoData).text =
            this.resources.getString(R.string.Something_went_wrong_Try_again_later)
        findViewById<LinearLayout>(ViewIds.textViewRetry).visibility = View.VISIBLE
    }

    /**
     * Casts the given activity to AddressList_Page, so any other Activity type throws
     * ClassCastException. The panels switched are those of that activity, which may not be this
     * one.
     */
    fun showMessage(activity: Activity, message: String, status: Boolean) {
        (activity as AddressList_Page).showAddresses(message, status)
    }

    fun backButtonClicked(view: View) {
        this.finish()
    }

    /**
     * Re-runs all of initialize, which launches SplashActivity again if the user is still not
     * logged in.
     */
    fun retryClicked(view: View) {
        this.initialize()
    }

    /**
     * In buddy mode the add screen receives "isNonPrimaryAddress" = "1". A RESULT_OK for
     * addRequestCode makes onActivityResult fetch the list again.
     */
    fun addAddressClicked(view: View) {
        val intent : Intent
        if(buddyFlag == "1")
        {
            intent = Intent(this.applicationContext,AddAddressActivity::class.java)
            intent.putExtra("isNonPrimaryAddress" , "1")

        }
        else{
            intent = Intent(this.applicationContext,AddAddressActivity::class.java)
        }

        this.startActivityForResult(intent, addRequestCode)
    }

    /**
     * When addresses is non-empty, a new LinearLayoutManager and a new AddressAdapter are built on
     * each call, addressesStatus is ignored and isbuddyPage is always "". When it is empty, the
     * no_address image and addressesStatus are shown, and the retry row appears only when
     * showRetry is true.
     */
    fun showAddresses(addressesStatus: String, showRetry: Boolean) {
        if (addresses.size > 0) {
            findViewById<RecyclerView>(ViewIds.recyclerViewList).visibility = View.VISIBLE
            findViewById<ProgressBar>(ViewIds.progressBarAELoader).visibility = View.GONE
            findViewById<TextView>(ViewIds.textViewAENoData).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.textViewRetry).visibility = View.GONE

            findViewById<ImageView>(ViewIds.imageViewAENoData).visibility = View.GONE
            this.findViewById<RecyclerView>(ViewIds.recyclerViewList).layoutManager = LinearLayoutManager(this.applicationContext, RecyclerView.VERTICAL, false)
            this.addressAdapter = AddressAdapter(
                this,
                addresses,
                adapterListener,
                true,
                isbuddyPage = "", activity = this
            )
            findViewById<RecyclerView>(ViewIds.recyclerViewList).adapter = this.addressAdapter

        } else {
            findViewById<RecyclerView>(ViewIds.recyclerViewList).visibility = View.GONE
            findViewById<ProgressBar>(ViewIds.progressBarAELoader).visibility = View.GONE
            findViewById<TextView>(ViewIds.textViewAENoData).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.imageViewAENoData).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.imageViewAENoData).setImageResource(R.drawable.no_address)
            findViewById<TextView>(ViewIds.textViewAENoData).text = addressesStatus

            if (showRetry)
                findViewById<LinearLayout>(ViewIds.textViewRetry).visibility = View.VISIBLE
            else
                findViewById<LinearLayout>(ViewIds.textViewRetry).visibility = View.GONE

        }
    }

    /**
     * The empty-state image is left as it was, so it can stay visible under the loader.
     */
    private fun showLoading() {
        findViewById<ProgressBar>(ViewIds.progressBarAELoader).visibility = View.VISIBLE
        findViewById<RecyclerView>(ViewIds.recyclerViewList).visibility = View.GONE
        findViewById<TextView>(ViewIds.textViewAENoData).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.textViewRetry).visibility = View.GONE
    }

    /**
     * A RESULT_OK for the add or edit codes fetches the list again, and a RESULT_OK for 50 re-runs
     * initialize. Any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        print("resultCodeProfilehome " + resultCode + "  " + requestCode)
        if (requestCode == addRequestCode && resultCode == RESULT_OK) {
            fetchAddresses()
        }

        if (requestCode == editRequestCode && resultCode == RESULT_OK) {
            fetchAddresses()
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 50)
                initialize()
        }
    }

    /**
     * The back arrow starts INVISIBLE until initialize decides. Without the extra, buddyFlag is
     * "0" and the title reads Delivery Location. With it, the value is taken as given and the
     * pickup title is shown. A non-String extra fails the !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_list__page)
        findViewById<ImageView>(ViewIds.imageViewBack).visibility = View.INVISIBLE
        AppUtils.initStatusBar(this)
        if (intent.hasExtra("isWelmetoBuddy")) {
            buddyFlag = intent.getStringExtra("isWelmetoBuddy")!!
            findViewById<TextView>(ViewIds.textViewTitle).text = resources.getString(R.string.pickup_Address)
        } else {
            buddyFlag = "0"
            findViewById<TextView>(ViewIds.textViewTitle).text = resources.getString(R.string.Delivery_Location)
        }

        val tryAgainText = findViewById<LinearLayout>(ViewIds.textViewRetry)
        tryAgainText.setOnClickListener { view -> this@AddressList_Page.retryClicked(view) }
        // The header's textViewTrack is reused as the ADD button, with a transparent background
        // and addAddressClicked as its click handler.
        findViewById<TextView>(ViewIds.textViewTrack).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.textViewTrack).text = resources.getString(R.string.ADD)
        findViewById<TextView>(ViewIds.textViewTrack).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.textViewTrack).setBackgroundColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.transparent_color
            )
        )

        val addNewAddress = findViewById<TextView>(ViewIds.textViewTrack)
        addNewAddress.setOnClickListener { view -> this@AddressList_Page.addAddressClicked(view) }
        this.initialize()

    }

    /**
     * Handles still null are skipped by ?., and any exception thrown by cancel is swallowed so
     * destruction continues.
     */
    public override fun onDestroy() {
        super.onDestroy()
        try {
            this.addressListCall?.cancel()
            this.deleteCall?.cancel()
            this.saveAddressCall?.cancel()
        } catch (ignored: java.lang.Exception) {
        }
    }
}
