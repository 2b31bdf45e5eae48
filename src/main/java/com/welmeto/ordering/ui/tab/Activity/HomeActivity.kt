/*
 * Runs the customer home screen: a bottom tab bar above one fragment container, homeFragment,
 * whose content is swapped as tabs are chosen. onCreate reads the stored login, location and
 * settings JSON from AppPreferences. It then sends the user to DeliveryDetails for an address, or
 * opens the orders tab (and sometimes a booking or order detail screen) from intent extras, or
 * hands off to handleIntentAction. showHomeFragment, showOrdersTab and the companion tab handlers
 * recolor the tab views through selectTab and unselectTab, then call showFragment. onResume
 * rebuilds the cart badge from the "DashBoardCart" preferences, and updateTabVisibility shows
 * either the offer tab or the directory tab. Network and payment callbacks feed back through
 * setOrderBadgeCount and the activity-scoped view models that the hosted fragments observe.
 */
package com.welmeto.ordering.ui.tab.Activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.api.RestApiService
import app.network.auth.AuthInterceptor
import app.network.auth.RetrofitProvider
import app.cart.AreaAddress
import app.state.SwitchViewModel
import app.customer.ordering.ui.address.request.ChangeAddressRequest
import app.model.address.AddressData
import app.login.otp.UserDetails
import app.network.auth.TokenAuthenticator
import app.order.model.OrderCountsResponse
import app.restaurant.menu.model.MenuResponse
import app.restaurant.menu.model.RestaurantMenu
import app.settings.model.AppSettings
import app.restaurant.search.ItemListTypeToken
import app.restaurant.search.ChangeAddressCallback
import app.restaurant.search.QRCouponCallback
import app.restaurant.search.VersionCheckCallback
import app.dashboard.DashboardFragment
import app.booking.viewmodel.BookingViewModel
import app.directory.ui.DirectoryFragment
import app.offer.list.OffersFragment
import app.orders.history.OrderHistoryTabsFragment
import app.order.model2.OrderCounts
import app.order.viewmodel.LiveDataViewModel
import app.profile.callback.ProfileFragment
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils as AppUtilsSession
import app.imagepicker.ToastHelper as ToastUtils
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.CarRental.Activity.CarRentalHistoryStatusPage
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingStatusPage
import com.welmeto.ordering.ui.ViewCart.Activity.EmptyCart
import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixRideDetailPage
import com.welmeto.ordering.ui.deliveryDetails.DeliveryDetails
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * Implements PaymentResultListener, so payment success and error both arrive here and are passed
 * on to the orders tab through razorPayViewModel.
 */
class HomeActivity : AppCompatActivity(), PaymentResultListener {
    /**
     * Activity-scoped, so fragments that get it from this activity share the instance;
     * refreshPaymentViewModel sets its enabled value to true, but only while
     * OrderHistoryTabsFragment is in the container.
     */
    lateinit var razorPayViewModel: SwitchViewModel

    /**
     * Receives a fresh OrderCounts from fetchOrderBadgeCount, but only when the orders tab
     * fragment is the one currently shown.
     */
    lateinit var orderTabViewModel: LiveDataViewModel

    /**
     * refreshDashboardSetting sets its enabled value to true only when DashboardFragment is the
     * current fragment.
     */
    lateinit var dashboardSettingApiModel: BookingViewModel
    /**
     * Parsed from USER_LOGIN_OBJ in onCreate. It is null when that key holds the "NA" default, and
     * then the order badge fetch and the coupon branch of handleIntentAction are skipped.
     */
    var userInfo: UserDetails? = null
    /**
     * Parsed from USER_LOCATION_OBJ. When it is null, onCreate opens DeliveryDetails instead of
     * any tab.
     */
    var userLocation: AreaAddress? = null
    /**
     * Window in milliseconds within which a second back press on the dashboard exits the app.
     */
    val exitDelay = 2000
    /**
     * Wall-clock time of the previous dashboard back press. Starting at 0 means the first press
     * only shows the toast, since 0 + 2000 is far below the current time.
     */
    var lastBackPressTime: Long = 0
    /**
     * Passed to DashboardFragment as "isAddressChanged" and reset to false by showHomeFragment
     * right after, so only the next home fragment sees a true value.
     */
    var addressChanged = false
    /**
     * Created only when the settings enable in-app updates; startAppUpdate reads it back from the
     * activity to start the flow.
     */
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Assigned only when APP_SETTINGS_OBJ is stored, which is why its one reader checks
     * isInitialized first.
     */
    lateinit var appSettings: AppSettings
    /**
     * This and the next three flags are copied from intent extras in onCreate and handed to
     * OrderHistoryTabsFragment as arguments; onOrdersTabClick resets all four to false.
     */
    var isRecurringOrder: Boolean = false
    var bikeTaxiTab: Boolean = false
    var ralleNixTab: Boolean = false
    var rentalTab: Boolean = false
    /**
     * Set when startup goes straight to the orders tab. A true value stops onCreate from fetching
     * the order badge count.
     */
    var redirectFlag = false
    /**
     * SystemClock.elapsedRealtime of the last tab click that isDoubleClick accepted. It is shared
     * by all tabs, so a fast tap on a different tab is also ignored.
     */
    var lastClickTime: Long = 0
    /**
     * Maps view ids to views found once through findCachedView, so the many repeated tab lookups
     * skip findViewById.
     */
    val viewCache = mutableMapOf<Int, View>()


    /**
     * Commits one removal transaction for every fragment currently attached, then a separate
     * transaction that puts the new fragment in homeFragment. The commits are asynchronous and run
     * in the order they were made.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.fragments.forEach {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.homeFragment, fragment)
        // Each tab switch adds an unnamed back-stack entry. onBackPressed handles back itself
        // without calling super, so back presses here do not pop these entries.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Copies two flags from the "offerTabPref" file into AppUtilsSession, then sets which of the
     * offer and directory tabs is visible and how the directory badge looks.
     */
    fun updateTabVisibility() {

        var sharedPreferences: SharedPreferences? = null

        // Missing keys read as "0", so without stored flags the offer tab is shown and the badge
        // is hidden.
        sharedPreferences = getSharedPreferences("offerTabPref", MODE_PRIVATE)

        // If a read throws, for example because a value is stored as a non-String type, the flags
        // already held in AppUtilsSession stay in use.
        try {
            if ((sharedPreferences != null)) {
                AppUtilsSession.offerFlag = sharedPreferences.getString("isDirectory", "0")!!
                AppUtilsSession.directoryTabNewFlag =
                    sharedPreferences.getString("isDirectoryNewFlag", "0")!!
            }
        } catch (e: Exception) {
        }


        // Only "0" and "1" are handled; any other value leaves both tab views as they were.
        if ((AppUtilsSession.offerFlag == "0")) {
            (findCachedView(R.id.linearTabOffer) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.linearTabDirectory) as LinearLayout).visibility = View.GONE
        } else if (AppUtilsSession.offerFlag == "1") {
            (findCachedView(R.id.linearTabOffer) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.linearTabDirectory) as LinearLayout).visibility = View.VISIBLE
        }

        // Only the "1" branch below shows the badge, and even then only when directoryTabNewFlag
        // is "1".
        val directoryTabNewIcon: TextView = findCachedView(R.id.directoryBadge) as TextView

        // The badge only blinks on the directory tab and stays shown while the new flag is set
        if (AppUtilsSession.offerFlag == "0") {
            directoryTabNewIcon.visibility = View.GONE
        } else if (AppUtilsSession.offerFlag == "1") {
            directoryTabNewIcon.visibility = View.VISIBLE
            // Fades the badge from fully transparent to opaque over 1000 ms, starting after 20 ms,
            // then reverses and repeats with no end.
            val animation: Animation = AlphaAnimation(0.0f, 1.0f)
            animation.setDuration(1000) //You can manage the time of the blink with this parameter
            animation.setStartOffset(20)
            animation.setRepeatMode(Animation.REVERSE)
            animation.setRepeatCount(Animation.INFINITE)
            directoryTabNewIcon.startAnimation(animation)

            if (AppUtilsSession.directoryTabNewFlag == "1") {
                directoryTabNewIcon.visibility = View.VISIBLE
            } else {
                directoryTabNewIcon.visibility = View.GONE
            }
        }

    }


    /**
     * Stores the count in both session fields, then shows the badge with the number when it is
     * above zero and hides it for zero or less. For example, a count of 3 shows "3", and 0 hides
     * the badge.
     */
    fun setOrderBadgeCount(count: Int) {
        AppUtilsSession.orderBadgeCount = count
        AppUtilsSession.inProgressOrderCount = count

        // The badge is updated only if the layout contains it; the session fields above are set
        // either way.
        if (findCachedView(R.id.orderBadge) != null) {
            if (count > 0) {
                (findCachedView(R.id.orderBadge) as TextView).visibility = View.VISIBLE
                (findCachedView(R.id.orderBadge) as TextView).text = count.toString()
            } else {
                (findCachedView(R.id.orderBadge) as TextView).visibility = View.GONE
            }
        }
    }

    /**
     * Request code 100 is the DeliveryDetails launch from onCreate. A RESULT_OK reply carrying an
     * "AddressData" JSON extra is parsed and, when the device is online, sent to the server as an
     * address change. Every result, of any code, is then forwarded to all attached fragments.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null && data.hasExtra(
                "AddressData"
            )
        ) {
            // Sets up the shared AppPreferences on the package-named preferences file if nothing
            // has done so yet, so that getUserLogin below reads from a real file.
            if (AppPreferences.preferences == null) {
                AppPreferences.preferences =
                    applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
                AppPreferences.editor = AppPreferences.preferences!!.edit()
            }
            userInfo = AppPreferences.getUserLogin()

            AppUtilsSession.ensureSession(this)

            // This local holds the JSON text of the chosen address and shadows the addressChanged
            // field, which this method does not touch.
            val addressChanged = data.getStringExtra("AddressData")
            val addressModel = Gson().fromJson(addressChanged, AddressData::class.java)

            val context = applicationContext

            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
            var isConnected = false
            // On API 23 and above connectivity is read from the active network's capabilities;
            // older versions use activeNetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = cm.activeNetwork
                if (activeNetwork != null) {
                    val capabilities = cm.getNetworkCapabilities(activeNetwork)
                    if (capabilities != null) {
                        // NET_CAPABILITY_INTERNET means the network is meant to reach the
                        // internet, not that it has been checked to do so.
                        isConnected =
                            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    }
                }
            } else {
                isConnected = cm.activeNetworkInfo != null &&
                        cm.activeNetworkInfo!!.isConnectedOrConnecting
            }

            // When offline, the address change is not sent and no message is shown; only the
            // fragment forwarding below still runs.
            if (isConnected) {

                val loginPostPagerData = ChangeAddressRequest()
                loginPostPagerData.locationid = addressModel.shippingId.toString()
                // Requires a stored login, because userInfo is dereferenced with !! here.
                loginPostPagerData.username = userInfo!!.mobileNumber
                loginPostPagerData.apptoken = AppUtilsSession.getAppToken(applicationContext)
                val apiService: RestApiService =
                    RetrofitProvider.instance.getRetrofit(this)!!.create(RestApiService::class.java)
                // The asynchronous reply is handled by ChangeAddressCallback, which receives this
                // activity and the parsed address.
                apiService.getChangeAddress(loginPostPagerData)
                    .enqueue(ChangeAddressCallback(this@HomeActivity, addressModel))
            }
        }
        // Lets fragments that started activities through the host receive their results. An
        // exception thrown by one fragment stops forwarding to the fragments after it and is
        // swallowed.
        try {
            val result = this.supportFragmentManager.fragments
            for (fragment in result) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        } catch (e: Exception) {
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // Sets up the session before the view models and the preference reads below use it.
        AppUtilsSession.initSession(this)
        razorPayViewModel = ViewModelProvider(this)[SwitchViewModel::class.java]
        orderTabViewModel = ViewModelProvider(this)[LiveDataViewModel::class.java]
        dashboardSettingApiModel = ViewModelProvider(this)[BookingViewModel::class.java]

        if (AppPreferences.preferences == null) {
            AppPreferences.preferences =
                applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        // "NA" is the default when the key is absent, and the check ignores case, so any stored
        // casing of "NA" also counts as no login.
        val getLoginAPIResponse = AppPreferences.preferences!!.getString(
            "USER_LOGIN_OBJ",
            "NA"
        )
        if (!getLoginAPIResponse.equals("NA", ignoreCase = true)) {
            userInfo =
                Gson().fromJson(getLoginAPIResponse, UserDetails::class.java)
        } else {
            userInfo = null
        }

        // Repeats the setup check from above. After the first block ran it finds preferences set
        // and does nothing.
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences =
                applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        val getUserLocationInformation = AppPreferences.preferences!!.getString(
            "USER_LOCATION_OBJ",
            "NA"
        )

        // As with the login, "NA" means no stored location and leaves userLocation null.
        if (!getUserLocationInformation.equals("NA", ignoreCase = true)) {
            Log.d(
                "",
                "getUserLocationInformation $getUserLocationInformation"
            )
            userLocation = Gson().fromJson(
                getUserLocationInformation,
                AreaAddress::class.java
            )
        } else {
            userLocation = null
        }


        // Startup routing, in order: no stored location or empty coordinates opens
        // DeliveryDetails; then a "redirectHistory" extra; then, with no "isRedirectHistory"
        // extra, the session action; and last the "isRedirectHistory" flag.
        if (userLocation != null) {
            // Needs both coordinates to be empty; if only one is empty the address is taken as set
            // and routing continues below.
            if (userLocation!!.latitude.isEmpty()
                && userLocation!!.longitude.isEmpty()
            ) {
                val intent = Intent(this, DeliveryDetails::class.java)
                startActivityForResult(intent, 100)
            } else if (getIntent().hasExtra("redirectHistory")) {
                val redirectHistory = getIntent()
                    .getBooleanExtra("redirectHistory", false)

                // Each flag is copied only when its extra exists, so a missing extra keeps the
                // field's current value, false on a new activity.
                if (getIntent().hasExtra("isRecurringOrder")) {
                    this@HomeActivity.isRecurringOrder =
                        getIntent().getBooleanExtra("isRecurringOrder", false)
                }
                if (getIntent().hasExtra("BikeTaxiTab")) {
                    this@HomeActivity.bikeTaxiTab =
                        getIntent().getBooleanExtra("BikeTaxiTab", false)
                }
                if (getIntent().hasExtra("ralleNixTab")) {
                    this@HomeActivity.ralleNixTab =
                        getIntent().getBooleanExtra("ralleNixTab", false)
                }
                if (getIntent().hasExtra("rentalTab")) {
                    this@HomeActivity.rentalTab =
                        getIntent().getBooleanExtra("rentalTab", false)
                }

                // A "redirectHistory" extra whose value is false opens the dashboard like a normal
                // start.
                if (!(redirectHistory)) {
                    showHomeFragment()
                } else {
                    // Marks the start as redirected so the badge fetch at the end of onCreate is
                    // skipped.
                    redirectFlag = true
                    showOrdersTab()

                    try {
                        // The platform extra is matched by substring in this order, and the first
                        // match opens its booking screen on top of the orders tab. A null
                        // platform, or one that matches none, leaves only the orders tab shown.
                        if (getIntent().hasExtra("redirectionOrderId")) {
                            val oId = getIntent().getStringExtra("redirectionOrderId")
                            val platform = getIntent().getStringExtra("platform")


                            val intent: Intent
                            if (platform?.contains("Welmeto Bike") == true) {
                                intent = Intent(
                                    applicationContext, GarnoDexBookingStatusPage::class.java
                                )
                                intent.putExtra("bookingId", oId)


                                startActivity(intent)
                            } else if (platform?.contains("Welmeto Rental") == true) {
                                intent = Intent(
                                    applicationContext, CarRentalHistoryStatusPage::class.java
                                )
                                intent.putExtra("bookingId", oId)


                                startActivity(intent)
                            } else if (platform?.contains("autotaxi") == true) {
                                intent = Intent(
                                    applicationContext, RalleNixRideDetailPage::class.java
                                )
                                intent.putExtra("bookingId", oId)


                                startActivity(intent)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            } else if (!getIntent().hasExtra("isRedirectHistory")) {
                handleIntentAction()
            } else {
                // The flag defaults to false when its value is missing or not a boolean, which
                // opens the dashboard.
                if (!getIntent().getBooleanExtra("isRedirectHistory", false)) {
                    showHomeFragment()
                } else {
                    redirectFlag = true
                    showOrdersTab()

                    if (getIntent().hasExtra("redirectionOrderId")) {
                        try {
                            val orderId = getIntent().getStringExtra("redirectionOrderId")
                            val orderStatus = getIntent().getStringExtra("orderStatus")
                            val platform = getIntent().getStringExtra("platform")

                            val intent: Intent
                            // Only a platform containing this marker opens OrderStatus_Activity
                            // with the order id; any other value leaves only the orders tab shown.
                            if (platform?.contains("Welmeto") == true) {
                                intent = Intent(
                                    applicationContext, OrderStatus_Activity::class.java
                                )
                                intent.putExtra("orderId", orderId)
                                // The result for request code 68 is not handled in
                                // onActivityResult apart from being forwarded to the fragments.
                                startActivityForResult(intent, 68)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }


        } else {
            // No stored location at all also sends the user to DeliveryDetails, and its result is
            // handled in onActivityResult under request code 100.
            val intent = Intent(this, DeliveryDetails::class.java)
            startActivityForResult(intent, 100)
        }

        // The version check is queued on every onCreate, whatever routing happened above, and
        // VersionCheckCallback handles the reply.
        val apiService = RetrofitProvider.instance.client!!.create(RestApiService::class.java)
        val call = apiService.getVersionTest("40818", "")
        call.enqueue(VersionCheckCallback(this))

        (findCachedView(R.id.linearTabHome) as LinearLayout).setOnClickListener { onHomeTabClick(this, it) }

        (findCachedView(R.id.linearTabOrders) as LinearLayout).setOnClickListener { onOrdersTabClick(this, it) }

        (findCachedView(R.id.linearTabOffer) as LinearLayout).setOnClickListener { onOfferTabClick(this, it) }

        (findCachedView(R.id.linearTabDirectory) as LinearLayout).setOnClickListener { onDirectoryTabClick(this, it) }

        (findCachedView(R.id.linearTabProfile) as LinearLayout).setOnClickListener { onProfileTabClick(this, it) }


        if (AppPreferences.preferences == null) {
            AppPreferences.preferences =
                applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        // Same "NA" convention as the login and location reads above.
        val getUserSettingInformation = AppPreferences.preferences!!.getString(
            "APP_SETTINGS_OBJ",
            "NA"
        )

        if (!getUserSettingInformation.equals("NA", ignoreCase = true)) {
            Log.d(
                "",
                "APP_SETTINGS_OBJ $getUserSettingInformation"
            )
            appSettings =
                Gson().fromJson(getUserSettingInformation, AppSettings::class.java)

        }

        // Skipped when APP_SETTINGS_OBJ was never stored, since appSettings is assigned only in the
        // block above. The check is case sensitive and must equal "Yes".
        if (::appSettings.isInitialized && appSettings.isInAppAndroidPlayStoreUpdate == "Yes") {

            // The manager is kept in the field because startAppUpdate reads it back to start the
            // update flow.
            appUpdateManager = AppUpdateManagerFactory.create(this)
            val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo
            // On success the update info goes to startAppUpdate; a failure goes to
            // onUpdateInfoFailure, which does nothing.
            appUpdateInfoTask.addOnFailureListener(Companion::onUpdateInfoFailure).addOnSuccessListener{ startAppUpdate(this, it) }
        }

        // The badge is fetched only on a normal start with a stored login; redirected starts rely
        // on the orders tab itself.
        if (!redirectFlag) {
            if (userInfo != null) {
                fetchOrderBadgeCount()
            }
        }
    }

    /**
     * Rebuilds the cart badge and the cart tab's click target from the "DashBoardCart" preferences
     * each time the activity resumes, then refreshes the offer and directory tabs.
     */
    public override fun onResume() {
        super.onResume()
        try {
            val prefs = getSharedPreferences("DashBoardCart", MODE_PRIVATE)

            var cartItemList: ArrayList<Any> = ArrayList<Any>()
            var rawCartItemList: String? = ""
            var restaurantData: String? = ""
            var restaurentresult: String? = ""


            if ((prefs != null)) {


                // Missing keys read as empty strings, and the empty checks below treat an empty
                // string as no cart.
                rawCartItemList = prefs.getString("cartItemList", "")!!
                restaurantData = prefs.getString("restaurantData", "")!!
                restaurentresult = if (prefs.getString("restaurentresult", "") != null) {
                    prefs.getString("restaurentresult", "")!!
                } else {
                    ""
                }

                // The stored MenuResponse is parsed, its results list is replaced by an empty one,
                // and it is written back as JSON. The string handed to the cart screen therefore
                // keeps the restaurant data without any menu entries.
                if (restaurentresult!!.isNotEmpty()) {
                    val restaurantInfo = Gson().fromJson(
                        restaurentresult,
                        MenuResponse::class.java
                    )

                    val restaurantMenu = ArrayList<RestaurantMenu>()

                    restaurantInfo.results = restaurantMenu

                    // Convert the modified restaurantInfo back to a JSON string
                    val transformedRestaurantInfo = Gson().toJson(restaurantInfo)


                    restaurentresult = transformedRestaurantInfo
                }

                // A list that fails to parse is dropped, and cartItemList stays empty.
                if (rawCartItemList != "") {
                    try {
                        var cartMenuItemListType = ItemListTypeToken().type
                        cartItemList =
                            Gson().fromJson(rawCartItemList, cartMenuItemListType)
                    } catch (e: Exception) {
                    }
                }
            }
            val cartCount = AppUtilsSession.getCartCount(applicationContext)
            // Three cases. A non-empty local list with both strings set shows cartCount plus list
            // size, for example 2 + 3 = 5, and opens the cart. Otherwise, a positive cartCount
            // with both strings set shows cartCount and opens the prescription cart. Anything else
            // hides the badge and opens the empty cart screen.
            if (cartItemList.isNotEmpty() && (restaurantData!!.isNotEmpty()) && (restaurentresult!!.isNotEmpty())){
                (findCachedView(R.id.cartbadge) as TextView).visibility = View.VISIBLE
                val cartBadgeCount = cartCount + cartItemList.size
                (findCachedView(R.id.cartbadge) as TextView).text = cartBadgeCount.toString()
                (findCachedView(R.id.linearTabCart) as LinearLayout).setOnClickListener { openViewCart(this, restaurentresult, restaurantData, rawCartItemList, it) }
            }else if(cartCount > 0 && (restaurantData!!.isNotEmpty()) && (restaurentresult!!.isNotEmpty())) {
                (findCachedView(R.id.cartbadge) as TextView).visibility = View.VISIBLE
                (findCachedView(R.id.cartbadge) as TextView).text = cartCount.toString()
                (findCachedView(R.id.linearTabCart) as LinearLayout).setOnClickListener { openViewCartWithPrescription(restaurentresult, restaurantData, rawCartItemList, it) }
            } else {
                (findCachedView(R.id.cartbadge) as TextView).visibility = View.GONE
                (findCachedView(R.id.linearTabCart) as LinearLayout).setOnClickListener { openEmptyCart(this, it) }
            }
        } catch (e: Exception) {
        }

        updateTabVisibility()
    }

    /**
     * Runs the action waiting in AppUtilsSession. "CancelOrder" opens the orders tab, and
     * "CouponCode" with a stored login looks up the scanned coupon. Any other action, including
     * "CouponCode" without a login, opens the dashboard.
     */
    fun handleIntentAction() {
        val action = AppUtilsSession.action
        val qrData: String

        when {
            action == "CancelOrder" -> {
                redirectFlag = true
                this.addressChanged = false
                showOrdersTab()
            }
            action == "CouponCode" && userInfo != null -> {
                qrData = AppUtilsSession.qrData

                // Sets up the session before getRetrofit runs, in case it is not ready yet.
                if (!AppUtilsSession.isSessionReady()) {
                    AppUtilsSession.ensureSession(this)
                }

                // This branch shows no fragment itself; QRCouponCallback receives the lookup
                // result.
                RetrofitProvider.instance.getRetrofit(this)!!
                    .create(RestApiService::class.java)
                    .getCouponCodeByVariety(qrData)
                    .enqueue(QRCouponCallback(this@HomeActivity))
            }
            else -> {
                showHomeFragment()
            }
        }

        // Clears the action and the QR data after every path, so a later call does not run the
        // same action again.
        AppUtilsSession.updateAction("")
        AppUtilsSession.updateQrData("")
    }


    /**
     * The Retrofit client is built once and kept in RetrofitProvider.apiClientForToken; later calls reuse it and
     * only the context is updated each time.
     */
    fun fetchOrderBadgeCount() {
        // The shared static context is replaced on each call, so the TokenAuthenticator built
        // below receives this activity.
        RetrofitProvider.context = this@HomeActivity

        if (RetrofitProvider.apiClientForToken == null) {
            // The client is built only while apiClientForToken is null. It uses AuthInterceptor,
            // TokenAuthenticator, a logging interceptor at level NONE and 300-second connect, read
            // and write timeouts.
            val client: OkHttpClient = try {
                val interceptor = HttpLoggingInterceptor()
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
                val builder = OkHttpClient.Builder()
                builder.addInterceptor(AuthInterceptor())
                    .authenticator(TokenAuthenticator(RetrofitProvider.context!!))
                    .build()
                builder.hostnameVerifier(RetrofitProvider.hostnameVerifier)
                builder.addInterceptor(interceptor)
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .build()
            } catch (e: Exception) {
                // A failure while building the client is rethrown unchecked, so it reaches the
                // caller, onCreate.
                throw RuntimeException(e)
            }

            // The lenient Gson converter accepts JSON that strict parsing would reject.
            RetrofitProvider.apiClientForToken = Retrofit.Builder()
                .baseUrl(RetrofitProvider.baseUrl("https://shop.example/public/api/v1/"))
                .client(client)
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder().setLenient().create()
                    )
                )
                .build()
        }

        val apiService = RetrofitProvider.apiClientForToken!!.create(RestApiService::class.java)
        // Retrofit on Android delivers enqueue callbacks on the main thread, which lets onResponse
        // touch views and set LiveData values directly.
        apiService.getOrderTabCount().enqueue(object : Callback<OrderCountsResponse> {
            override fun onResponse(call: Call<OrderCountsResponse>,
                response: Response<OrderCountsResponse>)
            {
                val responseCode = response.code()
                // Only an HTTP 200 reply is used; other codes leave the badge as it was.
                if (responseCode == 200 && response.isSuccessful)
                    {
                        try {
                            // The badge shows the sum of the four counts; for example, 2 orders, 1
                            // recurring, 0 bike and 1 rental give 4.
                            this@HomeActivity.setOrderBadgeCount(
                    response.body()!!.result + response.body()!!.recurringOrderCount + response.body()!!.bikeOrderCount + response.body()!!.rentalBookingCount
                )

                // Past the badge update, the counts are also pushed to the orders tab, but only if
                // some fragment is in the container.
                val result = supportFragmentManager
                if (result.findFragmentById(R.id.homeFragment) == null) {
                    return
                }

                if (result.findFragmentById(R.id.homeFragment) is OrderHistoryTabsFragment) {
                    val orderCounts = OrderCounts(
                        response.body()!!.result,
                        response.body()!!.recurringOrderCount,
                        response.body()!!.bikeOrderCount,
                        response.body()!!.rentalBookingCount
                    )

                    // setValue is allowed here because this callback runs on the main thread.
                    orderTabViewModel.liveData.value = orderCounts
                }
            } catch (e: Exception) {
                (findCachedView(R.id.orderBadge) as TextView).visibility = View.GONE
            }
        }
            }

            // Network failures are ignored, so the badge keeps its last value.
            override fun onFailure(call: Call<OrderCountsResponse>, t: Throwable) {
            }
        })
    }

    /**
     * Opens the cart with the same extras as openViewCart plus "isPrescriptionUpload" set to true,
     * under request code 324.
     */
    fun openViewCartWithPrescription(
        restaurentresult: String?,
        restaurantData: String?,
        rawCartItemList: String?,
        v: View?
    ) {
        val intent = Intent(applicationContext, ViewCartPage::class.java)
        intent.putExtra("CartItemList", rawCartItemList)
        intent.putExtra("RestaurantData", restaurantData)
        intent.putExtra("restaurentresult", restaurentresult)
        intent.putExtra("fromDashboard", true)
        intent.putExtra("loadLocalCart", false)
        intent.putExtra("isPrescriptionUpload", true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivityForResult(intent, 324)
    }

    /**
     * Flags the payment view model only when the orders tab is the current fragment. With an empty
     * container the !! throws, and the exception is swallowed.
     */
    fun refreshPaymentViewModel() {
        try {
            val result = supportFragmentManager
            val currentFragment = result.findFragmentById(R.id.homeFragment)!!

            if (currentFragment !is OrderHistoryTabsFragment) {
                return
            }
            razorPayViewModel.enabled.value = true
        } catch (e: Exception) {
        }
    }

    /**
     * Highlights the orders tab, resets the other five tabs to their unselected look, and opens a
     * new OrderHistoryTabsFragment with the four redirect flags as arguments.
     */
    fun showOrdersTab() {
        selectTab(
            findCachedView(R.id.textViewOrder) as TextView,
            findCachedView(R.id.imageOrder) as ImageView,
            R.drawable.orders_tab_icon
        )

        unselectTab(
            findCachedView(R.id.textViewHome) as TextView,
            findCachedView(R.id.imageHome) as ImageView,
            R.drawable.app_logo_customer_unselect
        )

        unselectTab(
            findCachedView(R.id.textViewOffer) as TextView,
            findCachedView(R.id.imageOffer) as ImageView,
            R.drawable.ic_tab_offer_unselect
        )

        unselectTab(
            findCachedView(R.id.textViewDirectory) as TextView,
            findCachedView(R.id.imageDirectory) as ImageView,
            R.drawable.directory_tab_icon
        )

        unselectTab(
            findCachedView(R.id.textViewCart) as TextView,
            findCachedView(R.id.imageCart) as ImageView,
            R.drawable.cart_tab_icon
        )


        unselectTab(
            findCachedView(R.id.textViewProfile) as TextView,
            findCachedView(R.id.imageProfile) as ImageView,
            R.drawable.profile_tab_icon
        )


        val args = Bundle()
        args.putBoolean("isRecurringOrder", this@HomeActivity.isRecurringOrder)
        args.putBoolean("isBikeTaxiOrder", this@HomeActivity.bikeTaxiTab)
        args.putBoolean("isRalleNixOrder", this@HomeActivity.ralleNixTab)
        args.putBoolean("isRentalRedirect", this@HomeActivity.rentalTab)
        val fragment: Fragment = OrderHistoryTabsFragment()
        fragment.setArguments(args)
        showFragment(fragment)
    }

    /**
     * Highlights the home tab, resets the others and opens a new DashboardFragment.
     */
    fun showHomeFragment() {
        selectTab(
            findCachedView(R.id.textViewHome) as TextView,
            findCachedView(R.id.imageHome) as ImageView,
            R.drawable.app_logo_customer
        )

        unselectTab(
            findCachedView(R.id.textViewOrder) as TextView,
            findCachedView(R.id.imageOrder) as ImageView,
            R.drawable.orders_tab_icon
        )

        unselectTab(
            findCachedView(R.id.textViewOffer) as TextView,
            findCachedView(R.id.imageOffer) as ImageView,
            R.drawable.ic_tab_offer_unselect
        )

        unselectTab(
            findCachedView(R.id.textViewDirectory) as TextView,
            findCachedView(R.id.imageDirectory) as ImageView,
            R.drawable.directory_tab_icon
        )

        unselectTab(
            findCachedView(R.id.textViewCart) as TextView,
            findCachedView(R.id.imageCart) as ImageView,
            R.drawable.cart_tab_icon
        )


        unselectTab(
            findCachedView(R.id.textViewProfile) as TextView,
            findCachedView(R.id.imageProfile) as ImageView,
            R.drawable.profile_tab_icon
        )
        val args = Bundle()
        args.putBoolean("isAddressChanged", addressChanged)

        val fragment: Fragment = DashboardFragment()
        fragment.setArguments(args)
        showFragment(fragment)
        // Cleared after the arguments are built, so only this one dashboard instance sees a true
        // value.
        addressChanged = false
    }

    /**
     * Sets the text to app_orange. The tint is skipped for app_logo_customer, whose colors are
     * shown as drawn, and any earlier tint on it is cleared.
     */
    @SuppressLint("ResourceAsColor")
    fun selectTab(textView: TextView, imageView: ImageView, imageRES: Int) {
        textView.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.app_orange
            )
        )
        imageView.setImageResource(imageRES)
        if (imageRES != R.drawable.app_logo_customer) {
            imageView.setColorFilter(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.app_orange
                )
            )
        } else {
            imageView.clearColorFilter()
        }
    }

    /**
     * Same as selectTab but with the tab_unselect color; the full-color logo is again left
     * untinted.
     */
    @SuppressLint("ResourceAsColor")
    fun unselectTab(textView: TextView, imageView: ImageView, imageRES: Int) {
        textView.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.tab_unselect
            )
        )
        imageView.setImageResource(imageRES)
        if (imageRES != R.drawable.app_logo_customer) {
            imageView.setColorFilter(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.tab_unselect
                )
            )
        } else {
            imageView.clearColorFilter()
        }
    }

    /**
     * A view that is not found is not cached, so a missing id is looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * The tab, cart, dialog and update handlers live here and take the activity as a parameter.
     */
    companion object {


        /**
         * Does nothing when the directory tab is already shown, and ignores the tap when it comes
         * within 500 ms of the last accepted click.
         */
        @JvmStatic
        fun onDirectoryTabClick(activity: HomeActivity, v: View?) {
            if (!activity.isTabSelected(R.id.linearTabDirectory)) {
                if (activity.isDoubleClick()) {
                    return
                }

                activity.selectTab(
                    activity.findCachedView(R.id.textViewDirectory) as TextView,
                    activity.findCachedView(R.id.imageDirectory) as ImageView,
                    R.drawable.directory_tab_icon
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewHome) as TextView,
                    activity.findCachedView(R.id.imageHome) as ImageView,
                    R.drawable.app_logo_customer_unselect
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewOrder) as TextView,
                    activity.findCachedView(R.id.imageOrder) as ImageView,
                    R.drawable.orders_tab_icon
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewOffer) as TextView,
                    activity.findCachedView(R.id.imageOffer) as ImageView,
                    R.drawable.ic_tab_offer_unselect
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewCart) as TextView,
                    activity.findCachedView(R.id.imageCart) as ImageView,
                    R.drawable.cart_tab_icon
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewProfile) as TextView,
                    activity.findCachedView(R.id.imageProfile) as ImageView,
                    R.drawable.profile_tab_icon
                )


                // A new DirectoryFragment is made on each switch, so the tab does not keep state
                // from an earlier visit.
                val fragment: Fragment = DirectoryFragment()
                activity.showFragment(fragment)
            }
        }

        /**
         * Same guard as the other tab handlers, then highlights the profile tab and opens a new
         * ProfileFragment.
         */
        @JvmStatic
        fun onProfileTabClick(activity: HomeActivity, v: View?) {
            if (!activity.isTabSelected(R.id.linearTabProfile)) {
                if (activity.isDoubleClick()) {
                    return
                }

                activity.selectTab(
                    activity.findCachedView(R.id.textViewProfile) as TextView,
                    activity.findCachedView(R.id.imageProfile) as ImageView,
                    R.drawable.profile_tab_icon
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewHome) as TextView,
                    activity.findCachedView(R.id.imageHome) as ImageView,
                    R.drawable.app_logo_customer_unselect
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewOrder) as TextView,
                    activity.findCachedView(R.id.imageOrder) as ImageView,
                    R.drawable.orders_tab_icon
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewOffer) as TextView,
                    activity.findCachedView(R.id.imageOffer) as ImageView,
                    R.drawable.ic_tab_offer_unselect
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewDirectory) as TextView,
                    activity.findCachedView(R.id.imageDirectory) as ImageView,
                    R.drawable.directory_tab_icon
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewCart) as TextView,
                    activity.findCachedView(R.id.imageCart) as ImageView,
                    R.drawable.cart_tab_icon
                )




                val fragment: Fragment = ProfileFragment()

                activity.showFragment(fragment)
            }
        }

        /**
         * The tab coloring and the new dashboard come from showHomeFragment, so addressChanged is
         * also passed on and reset here.
         */
        @JvmStatic
        fun onHomeTabClick(activity: HomeActivity, v: View?) {
            if (!activity.isTabSelected(R.id.linearTabHome)) {
                if (activity.isDoubleClick()) {
                    return
                }
                activity.showHomeFragment()
            }
        }

        /**
         * Same guard as the other tab handlers, then highlights the offer tab and opens a new
         * OffersFragment.
         */
        @JvmStatic
        fun onOfferTabClick(activity: HomeActivity, v: View?) {
            if (!activity.isTabSelected(R.id.linearTabOffer)) {
                if (activity.isDoubleClick()) {
                    return
                }

                activity.selectTab(
                    activity.findCachedView(R.id.textViewOffer) as TextView,
                    activity.findCachedView(R.id.imageOffer) as ImageView,
                    R.drawable.ic_tab_offer_unselect
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewHome) as TextView,
                    activity.findCachedView(R.id.imageHome) as ImageView,
                    R.drawable.app_logo_customer_unselect
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewOrder) as TextView,
                    activity.findCachedView(R.id.imageOrder) as ImageView,
                    R.drawable.orders_tab_icon
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewDirectory) as TextView,
                    activity.findCachedView(R.id.imageDirectory) as ImageView,
                    R.drawable.directory_tab_icon
                )

                activity.unselectTab(
                    activity.findCachedView(R.id.textViewCart) as TextView,
                    activity.findCachedView(R.id.imageCart) as ImageView,
                    R.drawable.cart_tab_icon
                )


                activity.unselectTab(
                    activity.findCachedView(R.id.textViewProfile) as TextView,
                    activity.findCachedView(R.id.imageProfile) as ImageView,
                    R.drawable.profile_tab_icon
                )



                val fragment: OffersFragment = OffersFragment()
                // Set before showFragment so the offers screen is created with its header shown.
                fragment.hideHeader = false


                activity.showFragment(fragment)
            }
        }

        /**
         * A manual tap resets the four redirect flags, so the orders tab opens without the
         * selection a notification or deep link gave it.
         */
        @JvmStatic
        fun onOrdersTabClick(activity: HomeActivity, v: View?) {
            if (!activity.isTabSelected(R.id.linearTabOrders)) {
                if (activity.isDoubleClick()) {
                    return
                }
                activity.isRecurringOrder = false
                activity.bikeTaxiTab = false
                activity.ralleNixTab = false
                activity.rentalTab = false
                activity.showOrdersTab()
            }
        }

        /**
         * Dismisses the dialog. For a forced update it also opens the store listing for this
         * package in a new task and finishes every activity in this task.
         */
        @JvmStatic
        fun onUpdateDialogClick(dialog: Dialog, isFForceUpdate: Boolean, activity: HomeActivity, v: View?) {
            dialog.dismiss()
            if (isFForceUpdate) {
                val url = "https://play.google.com/store/apps/details?id=" + activity.packageName + "&hl=it"
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(i)
                activity.finishAffinity()
            }
        }

        /**
         * Shows a full-screen dialog that cannot be cancelled. The icon is hidden for a forced
         * update, and the title is hidden only when it equals the empty string; a null title stays
         * visible.
         */
        @JvmStatic
        fun showCommonDialog(
            activity: HomeActivity,
            title: String?,
            description: String?,
            buttonName: String?,
            isFForceUpdate: Boolean
        ) {
            val dialog = Dialog(activity)
            dialog.setCancelable(false)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.common_dialog)
            val tv_dialog_title = dialog.findViewById<TextView>(R.id.dialog_title)
            val tv_dialog_description = dialog.findViewById<TextView>(R.id.dialog_description)
            val btn_dialog_button = dialog.findViewById<Button>(R.id.dialog_button)
            val oppsDialogIcon = dialog.findViewById<ImageView>(R.id.oppsDialogIcon)
            if (isFForceUpdate) {
                oppsDialogIcon.visibility = View.GONE
            } else {
                oppsDialogIcon.visibility = View.VISIBLE
            }
            tv_dialog_title.text = title
            tv_dialog_description.text = description
            btn_dialog_button.text = buttonName
            if ((title != "")) {
                tv_dialog_title.visibility = View.VISIBLE
            } else {
                tv_dialog_title.visibility = View.GONE
            }
            btn_dialog_button.setOnClickListener {
                onUpdateDialogClick(dialog, isFForceUpdate, activity, it)
            }
            // A transparent window background lets the layout's own shapes show; the window is
            // sized to fill the screen after show().
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }

        /**
         * Shows a full-screen error dialog with only the OK button visible. OK dismisses it and
         * returns to the home tab; the hidden cancel button would only dismiss.
         */
        @JvmStatic
        fun showErrorDialog(activity: HomeActivity, message: String) {
            val errorDialog = Dialog(activity)
            errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            errorDialog.setCancelable(false)
            errorDialog.setContentView(R.layout.common_edit_dialog)
            errorDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dialogTitle: TextView = errorDialog.findViewById(R.id.commonEditDialogTitleText)
            val dialogMessage: TextView = errorDialog.findViewById(R.id.commonEditDialogMessageText)
            val dialogImage: ImageView = errorDialog.findViewById(R.id.commonEditDialogImage)
            val dialogButtonCancel: Button = errorDialog.findViewById(R.id.commonEditDialogNotNowBtn)
            val dialogButtonOk: Button = errorDialog.findViewById(R.id.commonEditDialogSubmitBtn)
            dialogImage.setImageResource(R.drawable.oops_icon)
            dialogButtonCancel.setOnClickListener { v: View? -> errorDialog.dismiss() }
            dialogButtonOk.setOnClickListener { v: View? ->
                errorDialog.dismiss()
                activity.showHomeFragment()
            }
            dialogButtonOk.text = activity.resources.getString(R.string.dialog_okay_btn)
            dialogButtonCancel.visibility = View.GONE
            dialogMessage.visibility = View.VISIBLE
            dialogMessage.text = message
            dialogTitle.visibility = View.GONE
            errorDialog.show()
            errorDialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            // Dims the activity behind the dialog.
            errorDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        /**
         * Sets the dashboard view model's enabled value to true only when DashboardFragment is the
         * current fragment; otherwise it does nothing.
         */
        @JvmStatic
        fun refreshDashboardSetting(activity: HomeActivity) {
            try {
                val result = activity.supportFragmentManager
                if (result.findFragmentById(R.id.homeFragment) == null) {
                    return
                }

                if (result.findFragmentById(R.id.homeFragment) is DashboardFragment) {
                    activity.dashboardSettingApiModel.enabled.value = true
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Hands the three cart strings from onResume to ViewCartPage and starts it under request
         * code 324.
         */
        @JvmStatic
        fun openViewCart(
            activity: HomeActivity,
            restaurentresult: String?,
            restaurantData: String?,
            rawCartItemList: String?,
            v: View?
        ) {
            val intent = Intent(activity.applicationContext, ViewCartPage::class.java)
            intent.putExtra("CartItemList", rawCartItemList)
            intent.putExtra("RestaurantData", restaurantData)
            intent.putExtra("restaurentresult", restaurentresult)
            intent.putExtra("fromDashboard", true)
            intent.putExtra("loadLocalCart", false)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivityForResult(intent, 324)
        }

        /**
         * Used by onResume when there is no cart to show; the empty-cart screen is started without
         * waiting for a result.
         */
        @JvmStatic
        fun openEmptyCart(activity: HomeActivity, v: View?) {
            val intent = Intent(activity.applicationContext, EmptyCart::class.java)
            activity.startActivity(intent)
        }

        /**
         * A failed lookup of update info is ignored, and the app carries on without an update
         * prompt.
         */
        @JvmStatic
        fun onUpdateInfoFailure (e: Exception?){

        }

        /**
         * Starts the immediate update flow only when an update is available and the immediate type
         * is allowed, using request code 201. The update info is dereferenced with !!, so a null
         * value throws.
         */
        @JvmStatic
        fun startAppUpdate (activity: HomeActivity, appUpdateInfo: AppUpdateInfo?){
            if ((appUpdateInfo!!.updateAvailability()
                        == UpdateAvailability.UPDATE_AVAILABLE) &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                try {
                    val appUpdateManager = activity.appUpdateManager
                    appUpdateManager!!.startUpdateFlowForResult( // Pass the intent that is returned by 'getAppUpdateInfo()'.
                        appUpdateInfo,  // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                        AppUpdateType.IMMEDIATE,  // The current activity making the update request.
                        activity,  // Include a request code to later monitor this update request.
                        201
                    )
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The error code and message are not passed on; both outcomes only flag the payment view
     * model.
     */
    override fun onPaymentError(i: Int, s: String?) {
        refreshPaymentViewModel()
    }

    override fun onPaymentSuccess(s: String?) {
        refreshPaymentViewModel()
    }

    /**
     * On the dashboard, a second press within exitDelay sends the task to the back and ends the
     * process; otherwise a toast asks for a second press. For example, presses at 10000 and 11500
     * ms exit, while 10000 and 12500 ms show the toast again. On any other fragment back opens the
     * home tab, and with no fragment the !! throws and the activity finishes.
     */
    public override fun onBackPressed() {
        try {
            val result = supportFragmentManager
            val currentFragment = result.findFragmentById(R.id.homeFragment)!!

            if (currentFragment is DashboardFragment) {
                // Exit only when back is pressed twice within exitDelay
                if ((lastBackPressTime + exitDelay) > System.currentTimeMillis()) {
                    try {
                        moveTaskToBack(true)
                        exitProcess(-1)
                    } catch (e: Exception) {
                        Process.killProcess(Process.myPid())
                    }
                } else {

                    ToastUtils.showToast(
                        this,
                        this.resources.getString(R.string.Double_tab_to_exit)
                    )
                }
                // Recorded after both branches, so every dashboard back press starts a new window.
                lastBackPressTime = System.currentTimeMillis()
            } else {
                showHomeFragment()
            }
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * A click within 500 ms of the last accepted one returns true and does not move lastClickTime.
     * For example, with an accepted click at 1000, a tap at 1300 is rejected and a tap at 1600 is
     * accepted and becomes the new reference.
     */
    fun isDoubleClick(): Boolean {
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return true
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return false
    }

    /**
     * With no fragment in homeFragment no tab counts as selected. There is no case for the cart
     * tab, so it never counts as selected.
     */
    fun isTabSelected(id: Int): Boolean {
        val result = supportFragmentManager

        val currentFragment = result.findFragmentById(R.id.homeFragment)

        // Compares the fragment's type, not its instance, so any fragment of the matching class
        // counts as that tab being selected.
        return (id == R.id.linearTabHome && currentFragment is DashboardFragment) ||
                (id == R.id.linearTabOrders && currentFragment is OrderHistoryTabsFragment) ||
                (id == R.id.linearTabOffer && currentFragment is OffersFragment) ||
                (id == R.id.linearTabDirectory && currentFragment is DirectoryFragment) ||
                (id == R.id.linearTabProfile && currentFragment is ProfileFragment)
    }

}
