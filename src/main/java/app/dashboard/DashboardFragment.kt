/*
 * Drives the home dashboard. It reads the saved settings and login from shared preferences and
 * resolves the delivery location. It then enqueues Retrofit calls for the default address,
 * membership details and dashboard data, each with a callback that holds this fragment. Public
 * methods such as showRestaurants, updateEmptyState, showBookingSelection and startBannerSlider
 * fill the views, while showError and showProgress switch the error and loading states. The chosen
 * schedule lives in shared AppUtilsObj fields, which checkScheduleConflict and checkServiceTime
 * compare with opening hours before raising a time-out dialog. lastRefreshTime, lastSearchedDate
 * and skipRefresh decide whether onResume refetches, onStop cancels calls still in flight, and
 * onCreateView must run first because the findViewById helper reads rootView.
 */
package app.dashboard

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.model.address2.UserLanguage
import app.model.address2.AddressResponse
import app.api.RestApiService
import app.dashboard.adapter2.BookingMiniAdapter
import app.dashboard.adapter2.RestaurantListAdapter
import app.booking.model.BannerItem
import app.booking.model.BookingSelectionData
import app.booking.model.CategoryItem
import app.dashboard.model.DashboardRequest
import app.booking.model.HomeResponse
import app.booking.model.Restaurant
import app.booking.model.SearchRequest
import app.booking.viewmodel.BookingViewModel
import app.order.model3.Advertisement
import app.order.model3.DeviceInfoRequest
import app.order.model3.MembershipResponse
import app.cart.AreaAddress
import app.network.auth.RetrofitProvider
import app.ordering.timeslot.TripTimeDialog
import app.settings.model.AppSettings
import app.item.search.ShopListFragment
import app.login.otp.UserDetails
import app.imagepicker.AppUtils as AppUtilsObj
import app.imagepicker.ScheduleUtils
import app.imagepicker.AppPreferences
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.MembershipPage.Activity.MemberSubscriptionListPage
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage
import com.welmeto.ordering.ui.deliveryDetails.DeliveryDetails
import com.welmeto.ordering.ui.tab.Activity.DashboardSearchItem
import com.welmeto.ordering.ui.tab.Activity.HomeActivity
import org.apache.commons.lang3.time.DateUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.TimeZone

@SuppressLint("ValidFragment")
class DashboardFragment : Fragment() {
    /**
     * When true, the free-delivery banner stays hidden, and updateEmptyState shows membershipText
     * for tiers 0 to 5 instead of the join prompt.
     */
    @JvmField var isMember = false
    /**
     * Read only in onResume. While it is false and restaurants are loaded, every resume reloads
     * settings and refetches; when it is true, a resume refetches only after the schedule changes.
     */
    @JvmField var isResumeRefresh = false
    @JvmField var isLoadingDefaultAddress = false
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity; its enabled LiveData drives updateObserver.
     */
    var viewModel: BookingViewModel? = null
    /**
     * Taken from the isAddressChanged argument; when true, refreshDashboard skips
     * checkScheduleConflict.
     */
    var isAddressChanged = false
    lateinit var rootView: View
    /**
     * Reloaded from AppPreferences on each refreshDashboard. A null value, or one whose latitude
     * and longitude are both empty, opens DeliveryDetails instead of requesting the dashboard.
     */
    @JvmField var zoneFilter: AreaAddress? = null
    /**
     * Read from AppPreferences on each refresh, then read again from the raw USER_LOGIN_OBJ JSON
     * before the dashboard request. Null skips device registration and the default-address
     * request.
     */
    @JvmField var loginUser: UserDetails? = null
    /**
     * Rebuilt on each connected refresh and also saved as JSON under PREF_DASHBOARD_REQUEST.
     */
    var dashboardRequest: DashboardRequest? = null
    /**
     * The same point, user and schedule as dashboardRequest, for the restaurant lookups a banner
     * opens.
     */
    var searchRequest: SearchRequest? = null
    /**
     * Only the latest call is kept: each refresh overwrites the reference, and onStop cancels
     * whatever is held.
     */
    var homeCall: Call<HomeResponse>? = null
    var defaultAddressCall: Call<AddressResponse>? = null
    /**
     * Decides how onResume refreshes. While false, it hides the restaurant recycler in the plain
     * list view; while true, an empty result goes to updateEmptyState.
     */
    var hasRestaurants = false
    /**
     * Created in startBannerSlider and stopped by cancelBannerTimer. A TimerTask can be scheduled
     * only once, so each start makes a new task and timer.
     */
    var bannerTask: TimerTask? = null
    /**
     * Cleared just before each dashboard request. updateEmptyState shows the out-of-area view only
     * when this is true and both result lists are empty.
     */
    var isDeliveryOutOfArea = false
    var bannerTimer: Timer? = null
    /**
     * Assigned in onCreateView and again by showFreeDeliveryBanner(true); reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var settingModel: AppSettings
    /**
     * searchText, orderType and deviceId are copied into each dashboard request as they stand.
     */
    var searchText = ""
    var orderType = ""
    var deviceId = ""
    /**
     * The slider compares the pager's current page with this list's last index to decide when to
     * wrap back to page 0.
     */
    var bannerList: ArrayList<BannerItem> = arrayListOf()

    /**
     * shopCategories and userInfoResponseList feed only updateEmptyState, which treats a null list
     * as not empty and keeps the content shown.
     */
    var shopCategories: ArrayList<CategoryItem>? = arrayListOf()

    var userInfoResponseList: ArrayList<Restaurant>? = ArrayList()
    /**
     * Rebuilt by showRestaurants from each result: deliveryType "1" goes to deliveryList, "2" to
     * pickupList and "3" to both.
     */
    var deliveryList = ArrayList<Restaurant>()
    var pickupList = ArrayList<Restaurant>()
    /**
     * Stamped as yyyy-MM-dd HH:mm:ss at the start of refreshDashboard; onResume parses it to
     * measure the time since the last fetch.
     */
    var lastRefreshTime = ""
    /**
     * Copied from the location's zone_id and compared with AppUtilsObj.taxiZoneId before a taxi
     * booking opens.
     */
    @JvmField var zoneId = ""
    /**
     * Request code for the membership page; onActivityResult refreshes only for this code.
     */
    val requestCode = 201
    /**
     * The default -1 lies outside the 0 to 5 range that updateEmptyState accepts, so a member with
     * no tier set gets the strip hidden.
     */
    @JvmField var memberTier = -1
    @JvmField var membershipText = ""
    /**
     * A non-member sees the join prompt only when this equals "1".
     */
    @JvmField var membershipFlag = ""
    /**
     * Set by the date picker to scheduleDate and scheduleTime joined with no separator; onResume
     * compares it with the current schedule.
     */
    var lastSearchedDate = ""
    /**
     * True only until the first onResume finishes. That first resume therefore doesn't refetch
     * merely because the schedule differs from lastSearchedDate, since refreshDashboard already
     * ran in onCreateView.
     */
    var skipRefresh = true

    /**
     * Decides whether coming back to the screen needs a refetch. Without restaurants, a refresh
     * runs once more than one whole minute has passed since lastRefreshTime, or when the schedule
     * changed after the first resume. With restaurants, a resume while isResumeRefresh is false
     * reloads the banner and refetches; otherwise only a changed schedule does.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!hasRestaurants) {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val lastTime = sdf.parse(lastRefreshTime)
                val currentTime = Date()
                // Whole seconds since the last refresh, then truncated minutes, hours and days.
                // For example, 90 seconds gives diffMinutes 1, which does not refresh, while 120
                // seconds gives 2, which does.
                val diff = (currentTime.time - lastTime.time) / 1000
                val diffMinutes = diff / 60
                val diffHours = diffMinutes / 60
                val diffDays = diffHours / 24

                if (diffDays > 0 || diffMinutes > 1) {
                    refreshDashboard(true)
                } else {
                    // Joined with no separator, the same form that showDatePicker stores in
                    // lastSearchedDate.
                    val currentDateTime = AppUtilsObj.scheduleDate + AppUtilsObj.scheduleTime
                    if (lastSearchedDate != currentDateTime && !skipRefresh) {
                        refreshDashboard(true)
                    }
                }
            } else if (!isResumeRefresh) {
                // showFreeDeliveryBanner(true) reloads settingModel from preferences before the
                // refetch.
                showFreeDeliveryBanner(true)
                refreshDashboard(true)
            } else {
                val currentDateTime = AppUtilsObj.scheduleDate + " " + AppUtilsObj.scheduleTime
                if (lastSearchedDate != currentDateTime && !skipRefresh) {
                    refreshDashboard(true)
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Cleared after every resume, so from the second resume on a changed schedule triggers a
        // refetch.
        skipRefresh = false
    }

    /**
     * Observed with the activity as owner, so it can fire while this fragment's view isn't
     * showing. Work runs only when the view lifecycle is RESUMED, and the empty catch covers
     * viewLifecycleOwner throwing when there is no view.
     */
    val updateObserver: Observer<Boolean> = Observer<Boolean> { isUpdateNeed ->
        try {
            if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                if (isUpdateNeed) {
                    showFreeDeliveryBanner(true)
                }
                // The schedule conflict check runs on every change while resumed, not only when
                // isUpdateNeed is true.
                checkScheduleConflict()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets up the dashboard in a fixed order. rootView comes first, since the findViewById helper
     * reads it. Next come the shared view model, the listeners and settingModel, then the first
     * membership and dashboard fetches, then the daily advertisement and the notification
     * permission.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var isSameDay = false
        rootView = inflater.inflate(R.layout.dashboard_layout, container, false)
        viewModel = ViewModelProvider(activity!!).get(BookingViewModel::class.java)
        // The activity owns this observation, so onDestroy removes the observer explicitly.
        viewModel!!.enabled.observe(activity!!, updateObserver)

        // Clears isDashboardLoaded and resets the order type to "0", the value the delivery tab
        // sets; the pickup tab sets "1".
        AppUtilsObj.isDashboardLoaded = false
        AppUtilsObj.updateOrderType("0")
        try {
            // Any failure while reading the arguments leaves isAddressChanged false.
            if (arguments != null) isAddressChanged = arguments!!.getBoolean("isAddressChanged")
        } catch (e: Exception) {
        }
        // Swipe-to-refresh clears the default-address guard, then reloads the banner settings,
        // membership details and dashboard.
        findViewById<SwipeRefreshLayout>(R.id.swipeToRefreshDashboard)
            .setOnRefreshListener {
                isLoadingDefaultAddress = false
                showFreeDeliveryBanner(true)
                fetchVendorInfo()
                refreshDashboard(false)
            }

        initPreferences(activity!!)
        // Settings are stored as JSON under APP_SETTINGS_OBJ. When the key is missing, the "NA"
        // default leaves settings null and the !! below throws, so the settings must be saved
        // before this fragment is created.
        val settingsStr = AppPreferences.preferences!!.getString("APP_SETTINGS_OBJ", "NA")
        val settings = if (!settingsStr.equals("NA", true)) {
            Log.d("", "APP_SETTINGS_OBJ $settingsStr")
            Gson().fromJson(settingsStr, AppSettings::class.java)
        } else null
        settingModel = settings!!
        fetchVendorInfo()
        refreshDashboard(false)
        // The retry button sits inside the list's loading view.
        findViewById<View>(R.id.list).findViewById<View>(R.id.loading)
            .findViewById<LinearLayout>(R.id.textViewRetry)
            .setOnClickListener {
                isLoadingDefaultAddress = false
                refreshDashboard(false)
            }

        initPreferences(activity!!)
        // USER_LOGIN_OBJ holds the user as JSON; "NA" means no user, and then the advertisement is
        // not requested.
        val userObj = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
        val user = if (!userObj.equals("NA", true)) Gson().fromJson(userObj, UserDetails::class.java) else null
        if (user != null) {
            val adContext = activity!!
            try {
                initPreferences(adContext)
                if (AppPreferences.preferences!!.getString("ADVERTISMENT_VIEWED_DATE_TIME", "") != null) {
                    initPreferences(adContext)
                    // The last viewing time is stored as dd-MM-yyyy HH:mm:ss. DateUtils.isSameDay
                    // compares only the calendar day, and a parse failure leaves isSameDay false,
                    // so the advertisement is requested.
                    val adDate = AppPreferences.preferences!!.getString("ADVERTISMENT_VIEWED_DATE_TIME", "")!!
                    if (adDate.isNotEmpty()) {
                        val strDate = SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(adDate)
                        isSameDay = DateUtils.isSameDay(Date(), strDate)
                    }
                }
            } catch (e: Exception) {
            }

            // The advertisement is shown at most once a day
            if (!isSameDay) {
                // RatingAdCallback is given this fragment and receives the advertisement response.
                RetrofitProvider.instance.getRetrofit(activity)!!.create(RestApiService::class.java)
                    .getAdvertisement().enqueue(RatingAdCallback(this))
            }
        }

        // Android 13 and later need the POST_NOTIFICATIONS runtime permission; it is requested
        // with code 103 only while it is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 103)
            }
        }

        return rootView
    }

    /**
     * Re-reads the location and login and rewires the header listeners. When a location with
     * coordinates exists, it starts the default-address request and, if online, the dashboard
     * request. showBanner only controls whether the free-delivery banner is first recomputed from
     * the current settingModel. Each call stamps lastRefreshTime; connected calls with a location
     * also replace dashboardRequest and searchRequest.
     */
    @Suppress("DEPRECATION")
    @SuppressLint("HardwareIds")
    fun refreshDashboard(showBanner: Boolean) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val currentDateAndTime = dateFormat.format(Calendar.getInstance().time)
        // Stamped before any request, so onResume's one-minute check counts from the start of this
        // refresh even if the call fails.
        lastRefreshTime = currentDateAndTime

        if (showBanner) showFreeDeliveryBanner(false)

        initPreferences(activity!!)
        zoneFilter = AppPreferences.getUserLocation()
        initPreferences(activity!!)
        loginUser = AppPreferences.getUserLogin()
        showRestaurantList()

        // Only when both coordinates are empty does the location screen open. With just one empty
        // it stays closed, and the coordinate check below still skips every request.
        if (zoneFilter == null || (zoneFilter!!.latitude.isEmpty() && zoneFilter!!.longitude.isEmpty())) {
            openDeliveryDetails()
        }

        // setOnClickListener replaces the previous listener, so repeated refreshes don't stack
        // listeners.
        findViewById<LinearLayout>(R.id.linearLayoutLocation)
            .setOnClickListener { openDeliveryDetails() }

        if (loginUser != null) {
            // A stored uniqueId is preferred; otherwise the device id is used, and any failure
            // there skips registration.
            if (loginUser!!.uniqueId != null && loginUser!!.uniqueId!!.isNotEmpty()) {
                registerDevice(loginUser!!.uniqueId!!)
            } else try {
                val uniqueId = AppUtilsObj.getDeviceId(activity!!)
                registerDevice(uniqueId!!)
            } catch (ignored: Exception) {
            }
        }

        updateLocationLabels()

        findViewById<ImageView>(R.id.imageViewDashboardTimeSlot)
            .setOnClickListener { showDatePicker() }

        findViewById<LinearLayout>(R.id.welmetoProMemberLayout)
            .setOnClickListener {
                startActivityForResult(Intent(activity!!, MemberSubscriptionListPage::class.java), requestCode)
            }

        // Skipped when the fragment was opened after an address change.
        if (!isAddressChanged) checkScheduleConflict()

        if (zoneFilter != null && zoneFilter!!.latitude.isNotEmpty() && zoneFilter!!.longitude.isNotEmpty()) {
            // A null zone_id keeps the previous zoneId.
            if (zoneFilter!!.zone_id != null) zoneId = zoneFilter!!.zone_id.toString()
            updateLocationLabels()

            val defaultAddress = UserLanguage()
            if (loginUser != null) {
                // userId must hold a whole number, since toInt throws NumberFormatException
                // otherwise.
                defaultAddress.userId = loginUser!!.userId!!.toInt()
            }
            defaultAddress.isLanguage = AppUtilsObj.getLanguage(context)

            // isLoadingDefaultAddress stops a second default-address request from starting.
            // Swipe-to-refresh, the retry button and onActivityResult clear it before they
            // refresh.
            if (!isLoadingDefaultAddress && loginUser != null) {
                isLoadingDefaultAddress = true
                // The sub-area label shows the loading text from the moment the request starts.
                findViewById<TextView>(R.id.textLocationSubArea).text = resources.getString(R.string.loading)
                defaultAddressCall = RetrofitProvider.instance.getRetrofit(activity)!!.create(RestApiService::class.java)
                    .getDefaultAddress(defaultAddress)
                defaultAddressCall!!.enqueue(LocationResponseCallback(this))
            }

            // The membership strip stays hidden until updateEmptyState decides again.
            findViewById<LinearLayout>(R.id.welmetoProMemberLayout).visibility = View.GONE

            val cm = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 23 and later, the active network must report NET_CAPABILITY_INTERNET. Older
            // versions fall back to the deprecated NetworkInfo, which is why the method suppresses
            // deprecation. No active network counts as offline.
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cm.activeNetwork?.let { cm.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) } ?: false
            } else {
                cm.activeNetworkInfo?.isConnectedOrConnecting ?: false
            }

            if (isConnected) {
                // A new request each time, carrying the coordinates, language, user, order type
                // and search text, plus the shared schedule date, time and mode.
                dashboardRequest = DashboardRequest()
                dashboardRequest!!.loadType = "0"
                dashboardRequest!!.latitude = zoneFilter!!.latitude
                dashboardRequest!!.longitude = zoneFilter!!.longitude
                dashboardRequest!!.keyword = ""
                dashboardRequest!!.deviceId = deviceId
                dashboardRequest!!.serviceType = AppUtilsObj.serviceType
                val language = AppUtilsObj.getLanguage(context)
                dashboardRequest!!.language = language
                initPreferences(context!!)
                val userLoginStr = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
                loginUser = if (!userLoginStr.equals("NA", true)) Gson().fromJson(userLoginStr, UserDetails::class.java) else null

                if (loginUser != null) {
                    dashboardRequest!!.userId = loginUser!!.userId
                }

                dashboardRequest!!.orderType = orderType
                dashboardRequest!!.searchText = searchText
                dashboardRequest!!.scheduleDate = AppUtilsObj.scheduleDate
                dashboardRequest!!.scheduleTime = AppUtilsObj.scheduleTime
                dashboardRequest!!.orderMode = AppUtilsObj.orderMode

                initPreferences(activity!!)
                val request = dashboardRequest
                if (request != null) {
                    // commit writes the JSON synchronously before the call is made.
                    AppPreferences.editor!!.putString("PREF_DASHBOARD_REQUEST", Gson().toJson(request))
                    AppPreferences.editor!!.commit()
                }

                // Mirrors the dashboard's point, user and schedule, with the schedule time as
                // startTime.
                searchRequest = SearchRequest()
                searchRequest!!.latitude = dashboardRequest!!.latitude
                searchRequest!!.longitude = dashboardRequest!!.longitude
                searchRequest!!.userId = dashboardRequest!!.userId
                searchRequest!!.isLanguage = language
                searchRequest!!.date = AppUtilsObj.scheduleDate
                searchRequest!!.startTime = AppUtilsObj.scheduleTime

                val dashboardCall = dashboardRequest!!
                // Reset before the call; onViewUpdate(false) hides the HomeActivity tab layout
                // while loading.
                isDeliveryOutOfArea = false
                onViewUpdate(false)
                dashboardCall.latitude!!
                dashboardCall.longitude!!

                // loadType was set to "0" above, so the loading animation starts for every request
                // made here.
                if (dashboardCall.loadType.contains("0")) {
                    findViewById<LinearLayout>(R.id.linearListAnimation).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.animationViewLottie).playAnimation()
                }

                val api = RetrofitProvider.instance.getRetrofit(activity)!!.create(RestApiService::class.java)
                // Both this call and defaultAddressCall are cancelled in onStop.
                homeCall = api.getDashboard(dashboardRequest!!)
                // DashboardCallback receives this fragment and the request it answers.
                homeCall!!.enqueue(DashboardCallback(this, dashboardCall))
            } else {
                // When offline, the no-internet dialog is shown instead and no dashboard request
                // is made.
                AppUtilsObj.showNoInternetDialog(activity!!, DialogDismissHandler(this))
            }
        }

        if (loginUser != null) {
            val cm = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cm.activeNetwork?.let { cm.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) } ?: false
            } else {
                cm.activeNetworkInfo?.isConnectedOrConnecting ?: false
            }
        }

        // The recent list and the page dots are hidden on every refresh.
        findViewById<View>(R.id.recentList).visibility = View.GONE
        findViewById<LinearLayout>(R.id.dots).visibility = View.GONE

        findViewById<TextView>(R.id.edDashboardToolbarSearch)
            .setHint(activity!!.resources.getString(R.string.dashboard_search_data_label))

        findViewById<LinearLayout>(R.id.linearDashboardToolbarSearch)
            .setOnClickListener {
                val intent = Intent(activity, DashboardSearchItem::class.java)
                // FLAG_ACTIVITY_SINGLE_TOP reuses a search screen already at the top of the stack
                // instead of stacking another.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                activity!!.startActivity(intent)
                activity!!.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
    }

    /**
     * Looks up views in rootView only, not in the activity.
     */
    private fun <T : View> findViewById(id: Int): T {
        return rootView.findViewById(id)
    }

    // Creates the shared preferences and their editor on first use
    private fun initPreferences(context: Context) {
        if (AppPreferences.preferences == null) {
            // One process-wide preferences file named after the package. Later calls find
            // preferences already set and do nothing, so the repeated calls throughout are cheap.
            AppPreferences.preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
    }

    /**
     * Fetches the logged-in user's details and membership; without a stored login nothing happens.
     * A response counts only when both the HTTP status and the body code are 200. The returned
     * user then replaces the stored one and the membership flag is set. A failed call changes
     * nothing.
     */
    fun fetchVendorInfo() {
        try {
            initPreferences(activity!!)
            val currentUser = AppPreferences.getUserLogin()
            if (currentUser != null) {
                val data = HashMap<String, String>()
                data["user_id"] = currentUser.userId.toString()
                data["vendor_id"] = "40818"

                RetrofitProvider.instance.getRetrofit(activity)!!.create(RestApiService::class.java).getUserDetails(data)
                    .enqueue(object : Callback<MembershipResponse> {
                        override fun onResponse(call: Call<MembershipResponse>, response: Response<MembershipResponse>) {
                            if (response.code() == 200) {
                                val responseApi = response.body()
                                if (response.isSuccessful && responseApi != null) {
                                    try {
                                        val status = responseApi.code
                                        if (status != null && status == 200) {
                                            val updatedUser = responseApi.userDetails!!
                                            // context!! throws once the fragment is detached, and
                                            // the surrounding catch then drops the response.
                                            initPreferences(context!!)
                                            AppPreferences.saveUserLogin(updatedUser)
                                            // A memberStatus containing "1" sets membership "1"
                                            // and returns, so "1" wins over "0". A status
                                            // containing neither leaves the membership flag as it
                                            // was.
                                            if (responseApi.userDetails!!.memberStatus != null && responseApi.userDetails!!.memberStatus!!.contains("1")) {
                                                AppUtilsObj.updateMembership("1")
                                                return
                                            }
                                            if (responseApi.userDetails!!.memberStatus != null && responseApi.userDetails!!.memberStatus!!.contains("0")) {
                                                AppUtilsObj.updateMembership("0")
                                            }
                                        }
                                    } catch (ignored: Exception) {
                                    }
                                }
                            }
                        }

                        override fun onFailure(call: Call<MembershipResponse>, t: Throwable) {}
                    })
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Shows or hides the HomeActivity tab bar; under any other host it does nothing, and a null
     * argument throws.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun onViewUpdate(aBoolean: Boolean?) {
        val act = activity
        if (act is HomeActivity) {
            if (aBoolean!!) {
                act.findViewById<LinearLayout>(R.id.homeTabLayout).visibility = View.VISIBLE
            } else {
                act.findViewById<LinearLayout>(R.id.homeTabLayout).visibility = View.GONE
            }
        }
    }

    /**
     * Tests a 24-hour HH:mm:ss time against the service hours, which are in 12-hour hh:mm a form.
     * All three parse onto the same base day, so only the time of day counts and both ends are
     * inclusive. With 09:00 AM to 09:00 PM, 21:00:00 gives true and 21:00:01 gives false. An empty
     * argument gives false.
     */
    fun isWithinTime(format12Hour: String): Boolean {
        var isBetween = false
        if (format12Hour.isNotEmpty()) {
            val startTime: String? = AppUtilsObj.serviceStartTime
            val endTime: String? = AppUtilsObj.serviceEndTime
            val dateFormat12Hour = SimpleDateFormat("hh:mm a")
            var start: Date? = null
            var end: Date? = null
            try {
                start = dateFormat12Hour.parse(startTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            try {
                end = dateFormat12Hour.parse(endTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val dateFormat24Hour = SimpleDateFormat("HH:mm:ss")
            var current: Date? = null
            try {
                current = dateFormat24Hour.parse(format12Hour)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            isBetween = !(current!!.before(start) || current.after(end))
        }
        return isBetween
    }

    /**
     * Checks the chosen schedule time against the restaurant hours from settingModel, all in
     * HH:mm:ss, with both ends inclusive; with 10:00:00 to 22:00:00, a time of 22:00:00 passes.
     * The date only shows whether any schedule is set, and no schedule gives false.
     */
    fun isWithinDeliveryHours(): Boolean {
        var isBetween = false
        val dateAndTime = AppUtilsObj.scheduleDate + AppUtilsObj.scheduleTime
        if (dateAndTime.isNotEmpty()) {
            val startTime: String = settingModel.restaurantStartTime!!
            val endTime: String = settingModel.restaurantEndTime!!
            val dateFormat24Hour = SimpleDateFormat("HH:mm:ss")
            var start: Date? = null
            var end: Date? = null
            try {
                start = dateFormat24Hour.parse(startTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            try {
                end = dateFormat24Hour.parse(endTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val dateFormatProvided = SimpleDateFormat("HH:mm:ss")
            var selected: Date? = null
            try {
                selected = dateFormatProvided.parse(AppUtilsObj.scheduleTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            isBetween = !(selected!!.before(start) || selected.after(end))
        }
        return isBetween
    }

    /**
     * Stores "Shop" as the restaurant name, then replaces the child fragment in shopListFrame with
     * a ShopListFragment that shows the given list with editing hidden. commit is asynchronous,
     * and any exception, such as committing after the state was saved, is swallowed.
     */
    fun showShopList(shopList: ArrayList<Restaurant>) {
        try {
            initPreferences(activity!!)
            AppPreferences.editor!!.putString("PREF_RESTAURANT_NAME", "Shop")
            AppPreferences.editor!!.commit()
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val fragment = ShopListFragment()
            fragment.restaurantSource = shopList
            fragment.editHidden = true
            transaction.replace(R.id.shopListFrame, fragment)
            transaction.commit()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Converts the restaurant hours to 12-hour text, so 21:30:00 becomes 09:30 PM, and shows the
     * close-only time-out dialog. A parse or null failure shows nothing.
     */
    fun updateScheduleLabels() {
        try {
            val openingTimeStr = settingModel.restaurantStartTime!!
            val closingTimeStr = settingModel.restaurantEndTime!!
            val timeFormat = SimpleDateFormat("HH:mm:ss")
            var openingTime: Date? = null
            var closingTime: Date? = null
            try {
                openingTime = timeFormat.parse(openingTimeStr)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            try {
                closingTime = timeFormat.parse(closingTimeStr)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val openingTimeFormatted = DateFormat.format("hh:mm aa", openingTime!!.time).toString()
            val closingTimeFormatted = DateFormat.format("hh:mm aa", closingTime!!.time).toString()
            showRestaurantTimeOut(openingTimeFormatted, closingTimeFormatted, false)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Warns that ordering now falls outside restaurant hours. It returns at once while an order is
     * being edited. It acts only when no schedule is chosen and the opening and closing times
     * parse and differ. The current Asia/Kolkata time is then checked against that range through
     * ScheduleUtils; outside it, the dialog offers a Schedule button that opens the date picker.
     */
    fun checkScheduleConflict() {
        if (AppUtilsObj.editOrderId != "") return
        val dateTimeStr = AppUtilsObj.scheduleDate + AppUtilsObj.scheduleTime

        initPreferences(activity!!)
        // getAppSettings must return settings, since the !! throws otherwise.
        val settings = AppPreferences.getAppSettings()!!

        val openingTimeStr = settings.restaurantStartTime!!
        val closingTimeStr = settings.restaurantEndTime!!
        val timeFormat = SimpleDateFormat("HH:mm:ss")
        var openingTime: Date? = null
        var closingTime: Date? = null
        try {
            openingTime = timeFormat.parse(openingTimeStr)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        try {
            closingTime = timeFormat.parse(closingTimeStr)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        if (openingTime != null && closingTime != null && dateTimeStr.isEmpty() && openingTime.compareTo(closingTime) != 0) {
            val date = ScheduleUtils.parseTime(openingTimeStr)
            val closeDate = ScheduleUtils.parseTime(closingTimeStr)
            // TimeZone.setDefault changes the default for the whole process, so every later
            // SimpleDateFormat and Calendar built without an explicit zone uses it.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
            val compareResult = date!!.compareTo(closeDate)
            val startDate = ScheduleUtils.parseTime(openingTimeStr)
            // Equal opening and closing times are treated as closing on the next day
            val twentyFourFormat: Date? = if (compareResult == 0) {
                val calendarTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
                calendarTime.time = closeDate
                calendarTime.add(Calendar.DATE, 1)
                calendarTime.time
            } else {
                ScheduleUtils.parseTime(closingTimeStr)
            }

            val currentTimeStr = ScheduleUtils.formatTime(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).time)
            val currentDate = ScheduleUtils.parseTime(currentTimeStr)!!

            if (!ScheduleUtils.isInRange(startDate, twentyFourFormat, currentDate)) {
                val openingTimeFormatted = DateFormat.format("hh:mm aa", openingTime.time).toString()
                val closingTimeFormatted = DateFormat.format("hh:mm aa", closingTime.time).toString()
                showRestaurantTimeOut(openingTimeFormatted, closingTimeFormatted, true)
            }
        }
    }

    /**
     * Started through the activity with request code 100, so the activity receives the result
     * rather than this fragment.
     */
    fun openDeliveryDetails() {
        val deliveryDetails = Intent(context, DeliveryDetails::class.java)
        val currentActivity = activity!!
        currentActivity.startActivityForResult(deliveryDetails, 100)
    }

    /**
     * Fills the header with the sub-area and the schedule line; while no location is stored, the
     * sub-area shows the loading text. An empty or literal "null" sub-area shows as blank. With no
     * schedule the line is hidden. Otherwise yyyy-MM-dd HH:mm:ss is shown as dd-MM-yyyy, hh:mm aa,
     * so a time of 18:45:00 appears as 06:45 PM after the date.
     */
    @SuppressLint("SetTextI18n")
    fun updateLocationLabels() {
        AppUtilsObj.getLanguage(context)!!
        val subAreaText: String? = if (zoneFilter != null) {
            val subArea = zoneFilter!!.subArea
            if (subArea == null || subArea.equals("", true) || subArea.equals("null", true)) "" else subArea
        } else {
            resources.getString(R.string.loading)
        }
        findViewById<TextView>(R.id.textLocationSubArea).text = subAreaText

        val groupName: String = zoneFilter?.area ?: ""
        if (groupName.startsWith("Current")) {
            context!!.resources.getString(R.string.Current_Location)
        } else if (groupName.startsWith("Home")) {
            context!!.resources.getString(R.string.Home)
        } else if (groupName.startsWith("Office")) {
            context!!.resources.getString(R.string.Office)
        } else if (groupName.startsWith("Other")) {
            context!!.resources.getString(R.string.Other)
        }

        if (AppUtilsObj.scheduleDate == "" && AppUtilsObj.scheduleTime == "") {
            findViewById<TextView>(R.id.textLocationArea).text = "Now"
            findViewById<TextView>(R.id.textLocationArea).visibility = View.GONE
        } else {
            val dateAndTime = AppUtilsObj.scheduleDate + " " + AppUtilsObj.scheduleTime
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var formattedDate = ""
            try {
                formattedDate = DateFormat.format("dd-MM-yyyy, hh:mm aa", dateFormat.parse(dateAndTime)).toString()
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            findViewById<TextView>(R.id.textLocationArea).text = formattedDate
            findViewById<TextView>(R.id.textLocationArea).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.textLocationArea).invalidate()
        findViewById<TextView>(R.id.textLocationSubArea).invalidate()

        try {
            if (!zoneFilter!!.latitude.isNullOrEmpty() && !zoneFilter!!.longitude.isNullOrEmpty()) {
                val latitude = zoneFilter!!.latitude.toDouble()
                val longitude = zoneFilter!!.longitude.toDouble()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Builds the free-delivery line from settingModel, first reloading it from preferences when
     * isFirstTime is true. Only the "Amount" charge type is read: charges are sorted by minimum
     * order, and the first tier with a zero delivery charge gives the message. The banner shows
     * only for non-members outside pickup order type "1"; otherwise it is hidden.
     */
    fun showFreeDeliveryBanner(isFirstTime: Boolean) {
        var freeDeliveryMessage = ""

        if (isFirstTime) {
            initPreferences(activity!!)
            val settingsStr = AppPreferences.preferences!!.getString("APP_SETTINGS_OBJ", "NA")
            val settings = if (!settingsStr.equals("NA", true)) {
                Log.d("", "APP_SETTINGS_OBJ $settingsStr")
                Gson().fromJson(settingsStr, AppSettings::class.java)
            } else null
            settingModel = settings!!
        }

        val deliveryToggle = if (settingModel.deliveryChargesType != null) settingModel.deliveryChargesType!! else ""

        if (deliveryToggle == "Amount") {
            try {
                if (settingModel.charges!!.size > 0) {
                    // Sorts settingModel.charges in place, ascending by minOrderAmt, and a pair
                    // compares equal when either side lacks an amount. With tiers of minimum 0 at
                    // charge 40, 300 at 20 and 500 at 0, the message names 500 after the currency
                    // symbol.
                    settingModel.charges!!.sortWith(Comparator { deliverCharge, deliverCharge1 ->
                        var llAmount = 0f
                        var lmAmount = 0f

                        if (!deliverCharge.minOrderAmt.isNullOrEmpty() && !deliverCharge1.minOrderAmt.isNullOrEmpty()) {
                            llAmount = deliverCharge.minOrderAmt!!.toFloat()
                            lmAmount = deliverCharge1.minOrderAmt!!.toFloat()
                        }

                        java.lang.Float.compare(llAmount, lmAmount)
                    })

                    for (i in 0 until settingModel.charges!!.size) {
                        if (settingModel.charges!![i].minOrderAmt!!.isNotEmpty()) {
                            val charge = settingModel.charges!![i].deliveryCharges
                            if (!charge.isNullOrEmpty()) {
                                // The isEmpty check keeps the lowest free tier once it is found. A
                                // non-numeric amount throws, and the catch keeps whatever message
                                // was built so far.
                                if (settingModel.charges!![i].deliveryCharges!!.toFloat() == 0f && freeDeliveryMessage.isEmpty()) {
                                    val label = activity!!.resources.getString(R.string.free_delivery_orders_above_label)
                                    val currency = AppUtilsObj.getCurrencySymbol(activity!!).toString()
                                    freeDeliveryMessage = label + " " + currency + settingModel.charges!![i].minOrderAmt
                                }
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        if (freeDeliveryMessage.isNotEmpty() && !isMember) {
            if (AppUtilsObj.orderType != "1") {
                findViewById<LinearLayout>(R.id.zoneFreeDeliveryView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.zoneFreeDeliveryText).text = freeDeliveryMessage
                // The close button only hides the view; the next call may show it again.
                findViewById<ImageView>(R.id.zoneFreeDeliveryClose)
                    .setOnClickListener { findViewById<LinearLayout>(R.id.zoneFreeDeliveryView).visibility = View.GONE }
                return
            }
        }
        findViewById<LinearLayout>(R.id.zoneFreeDeliveryView).visibility = View.GONE
    }

    /**
     * Fills the booking option row and maps taps to layouts in rootView: option 1 to the buddy
     * layout, 2 to bike taxi and 4 to rental. performClick makes their own click listeners run,
     * and other ids do nothing. Option 3 goes straight to its layout only when the taxi zone is
     * known for the current zone and checkServiceTime passes. Otherwise it shows a progress dialog
     * and requests the taxi zone first.
     */
    fun showBookingSelection(bookingSelectionList: ArrayList<BookingSelectionData>) {
        val mSelectionListener = object : BookingMiniAdapter.OnBookingClickListener {
            override fun onBookingClick(position: Int, optionId: Int) {
                val layoutId: Int
                if (optionId == 1) layoutId = R.id.buddyLayout
                else if (optionId == 2) layoutId = R.id.mainBikeTaxiLayout
                else if (optionId == 3) {
                    if (AppUtilsObj.isTaxiZoneAvailable && zoneId == AppUtilsObj.taxiZoneId) {
                        if (checkServiceTime()) {
                            rootView.findViewById<RelativeLayout>(R.id.mainRalleNixLayout).performClick()
                        }
                        return
                    }
                    // The taxi zone is loaded before the taxi booking opens
                    AppUtilsObj.showProgressDialog(activity!!)
                    val retrofit = RetrofitProvider.instance.getApiClient(activity)!!
                    val taxiZoneCall = retrofit.create(RestApiService::class.java).getTaxiZone(zoneId)
                    // Recorded before the response arrives; the shortcut above also needs
                    // isTaxiZoneAvailable to be true.
                    AppUtilsObj.taxiZoneId = zoneId
                    taxiZoneCall.enqueue(MainRalleNixCallback(this@DashboardFragment))
                    return
                } else if (optionId == 4) layoutId = R.id.mainRentalLayout
                else return

                rootView.findViewById<RelativeLayout>(layoutId).performClick()
            }
        }

        val adapter = BookingMiniAdapter(activity!!, bookingSelectionList, mSelectionListener)
        findViewById<RecyclerView>(R.id.miniNewBookingViewList).setHasFixedSize(true)
        // One grid column per option keeps all options on one row. An empty list gives a span
        // count of 0, which GridLayoutManager rejects with an exception.
        findViewById<RecyclerView>(R.id.miniNewBookingViewList).layoutManager = GridLayoutManager(activity, bookingSelectionList.size)
        findViewById<RecyclerView>(R.id.miniNewBookingViewList).adapter = adapter
    }

    /**
     * Registers the Firebase instance-id token for this user under the given unique id. The
     * success listener is tied to the activity, so it is dropped when the activity stops, and an
     * empty token sends nothing. loginUser must still be non-null when the token arrives.
     */
    fun registerDevice(uniqueId: String) {
        val instanceId: Task<InstanceIdResult> = FirebaseInstanceId.getInstance().instanceId
        instanceId.addOnSuccessListener(activity!!, OnSuccessListener { instanceIdResult ->
            val token = instanceIdResult!!.token
            if (token.isNotEmpty()) {
                val tokenRequest = DeviceInfoRequest()
                tokenRequest.userId = loginUser!!.userId
                tokenRequest.uniqueId = uniqueId
                tokenRequest.deviceType = "A"
                tokenRequest.type = "customer"
                tokenRequest.deviceToken = token
                tokenRequest.isLanguage = AppUtilsObj.getLanguage(context)
                RetrofitProvider.instance.getRetrofit(activity)!!.create(RestApiService::class.java)
                    .registerDeviceToken(tokenRequest).enqueue(PlaceholderCallback())
            }
        })
    }

    /**
     * Shows a non-cancellable, full-screen time-out dialog. With isOrderNow false there is a
     * single Close button. With it true, a Not Now button also shows, and the other button,
     * labelled Schedule, dismisses the dialog and opens the date picker. The opening and closing
     * times fill the message format in that order, and each call creates a new dialog.
     */
    fun showRestaurantTimeOut(openingTime: String, closingTime: String, isOrderNow: Boolean) {
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.seduledate_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val title = dialog.findViewById<TextView>(R.id.titletext)!!
        val message = dialog.findViewById<TextView>(R.id.messagetext)!!
        val btnNotNow = dialog.findViewById<Button>(R.id.notnowbtn)!!
        val btnYes = dialog.findViewById<Button>(R.id.yesbtn)!!

        btnNotNow.setOnClickListener { closeDialogBox(dialog) }
        btnYes.setOnClickListener {
            dismissDialogBox(dialog)
            if (isOrderNow) showDatePicker()
        }

        val messageText: String = if (!isOrderNow) {
            btnNotNow.visibility = View.GONE
            btnYes.text = resources.getString(R.string.close_btn)
            String.format(context!!.resources.getString(R.string.restaurant_time_out_other_service), openingTime, closingTime)
        } else {
            btnNotNow.visibility = View.VISIBLE
            btnYes.text = resources.getString(R.string.schedule)
            String.format(context!!.resources.getString(R.string.restaurant_time_out), openingTime, closingTime)
        }

        message.text = messageText
        title.text = context!!.resources.getText(R.string.restaurant_time_out_title)
        dialog.show()
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun closeDialogBox(btnClose: Dialog) {
        btnClose.dismiss()
    }

    private fun dismissDialogBox(btnClose: Dialog) {
        btnClose.dismiss()
    }

    /**
     * Chooses between the out-of-area view and the content. Out of area needs both result lists
     * non-null and empty and isDeliveryOutOfArea true; a null list counts as not empty. Otherwise
     * the content shows, and the membership strip shows the join prompt at size 15 for non-members
     * with flag "1", membershipText at size 13 for members of tier 0 to 5, or nothing. The
     * out-of-area texts and edit-address button are set on every call.
     */
    fun updateEmptyState() {
        try {
            if (userInfoResponseList != null && userInfoResponseList!!.size == 0 &&
                shopCategories != null && shopCategories!!.isEmpty() && isDeliveryOutOfArea
            ) {
                findViewById<View>(R.id.list_no_restaurant).visibility = View.VISIBLE
                findViewById<View>(R.id.list).visibility = View.GONE
                findViewById<LinearLayout>(R.id.linearDashboardSearchConentLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.welmetoProMemberLayout).visibility = View.GONE
                findViewById<View>(R.id.dashPickupTab).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.linearDashboardSearchConentLayout).visibility = View.VISIBLE
                showRestaurantList()
                if (!isMember && membershipFlag == "1") {
                    findViewById<LinearLayout>(R.id.welmetoProMemberLayout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.membershipDescription).text = resources.getString(R.string.welmeto_membership_desc_dashboard)
                    findViewById<TextView>(R.id.membershipDescription).textSize = 15f
                } else if (isMember && memberTier in 0..5) {
                    findViewById<LinearLayout>(R.id.welmetoProMemberLayout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.membershipDescription).text = membershipText
                    findViewById<TextView>(R.id.membershipDescription).textSize = 13f
                } else {
                    findViewById<LinearLayout>(R.id.welmetoProMemberLayout).visibility = View.GONE
                }
            }
            findViewById<View>(R.id.list_no_restaurant).findViewById<TextView>(R.id.textViewAENoData).text =
                context!!.resources.getString(R.string.Out_to_Delivery_Area)
            findViewById<View>(R.id.list_no_restaurant).findViewById<TextView>(R.id.textViewAENoDetails).text =
                context!!.resources.getString(R.string.No_serving_area)
            findViewById<View>(R.id.list_no_restaurant).findViewById<TextView>(R.id.textSave).text = "Edit Delivery Address"
            findViewById<View>(R.id.list_no_restaurant).findViewById<LinearLayout>(R.id.linearSave)
                .setOnClickListener { openDeliveryDetails() }
        } catch (ignored: Exception) {
        }
    }

    fun clearError() {
        findViewById<TextView>(R.id.errorText).text = ""
        findViewById<LinearLayout>(R.id.errorMessageLayout).visibility = View.GONE
        findViewById<ImageView>(R.id.errorIcon).visibility = View.GONE
        findViewById<TextView>(R.id.errorText).visibility = View.GONE
    }

    /**
     * Shows the error row with the message and an icon from the resolved image URL; an empty URL
     * hides the icon. Glide loads only while a context is attached, with a placeholder while
     * loading and on failure.
     */
    fun showError(errorMessage: String, imageUrl: String) {
        findViewById<TextView>(R.id.errorText).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.errorMessageLayout).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.errorIcon).visibility = View.VISIBLE
        findViewById<TextView>(R.id.errorText).text = errorMessage
        val errorIconUrl = AppUtilsObj.getImageUrl(imageUrl)
        if (errorIconUrl!!.isNotEmpty()) {
            findViewById<ImageView>(R.id.errorIcon).visibility = View.VISIBLE
            if (context != null) {
                val requestOptions = RequestOptions()
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .priority(Priority.HIGH)
                Glide.with(context!!)
                    .load(errorIconUrl)
                    .apply(requestOptions)
                    .into(findViewById<ImageView>(R.id.errorIcon))
            }
        } else {
            findViewById<ImageView>(R.id.errorIcon).visibility = View.GONE
            findViewById<ImageView>(R.id.errorIcon).setImageResource(R.drawable.ic_place_holder)
        }
    }

    /**
     * Advances the banner pager every 6000 ms after a first delay of 6000 ms, wrapping from the
     * last page to page 0; with three banners the pages go 0, 1, 2, 0. Nothing is scheduled for
     * one banner or none. Call cancelBannerTimer before starting again, or the earlier timer keeps
     * running.
     */
    fun startBannerSlider() {
        try {
            bannerTask = object : TimerTask() {
                override fun run() {
                    // The TimerTask runs on the timer's background thread, so the page change is
                    // posted to the pager's UI thread.
                    findViewById<ViewPager>(R.id.bannerViewPager).post {
                        if (findViewById<ViewPager>(R.id.bannerViewPager).currentItem == bannerList.size - 1) {
                            findViewById<ViewPager>(R.id.bannerViewPager).currentItem = 0
                        } else {
                            findViewById<ViewPager>(R.id.bannerViewPager).currentItem =
                                findViewById<ViewPager>(R.id.bannerViewPager).currentItem + 1
                        }
                    }
                }
            }
            if (bannerList.size > 1) {
                bannerTimer = Timer()
                bannerTimer!!.schedule(bannerTask, 6000, 6000)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Cancels the task and the timer and purges cancelled tasks. The fields keep the dead objects,
     * so a restart must create new ones, as startBannerSlider does.
     */
    fun cancelBannerTimer() {
        try {
            if (bannerTask != null) {
                bannerTask!!.cancel()
            }
            if (bannerTimer != null) {
                bannerTimer!!.cancel()
                bannerTimer!!.purge()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Highlights the delivery tab, shows deliveryList in the shop list and sets order type "0".
     */
    fun selectDeliveryTab() {
        val linearDelivery = findViewById<View>(R.id.dashPickupTab)
            .findViewById<LinearLayout>(R.id.linearDashboardTypeDelivery)
        linearDelivery.background = ContextCompat.getDrawable(activity!!, R.drawable.shop_list_select_delivery_tab)
        findViewById<View>(R.id.dashPickupTab).findViewById<LinearLayout>(R.id.linearDashboardTypePickup).background = null
        findViewById<View>(R.id.dashPickupTab).findViewById<AppCompatTextView>(R.id.txtDashboardTypeDelivery)
            .setTextColor(ContextCompat.getColor(activity!!, R.color.app_orange))
        findViewById<View>(R.id.dashPickupTab).findViewById<AppCompatTextView>(R.id.txtDashboardTypePickup)
            .setTextColor(ContextCompat.getColor(activity!!, R.color.black))
        showShopList(deliveryList)
        AppUtilsObj.updateOrderType("0")
    }

    /**
     * Opens the time-slot dialog. Its listener ignores the date and tab it receives and reads the
     * schedule from AppUtilsObj. It records that schedule in lastSearchedDate, so onResume sees no
     * change for it, and redraws the header labels without starting a refetch.
     */
    @SuppressLint("WrongConstant")
    fun showDatePicker() {
        val newFragment = TripTimeDialog(true, false, false)
        newFragment.setTimeSlotListener(object : TripTimeDialog.TripTimeSelectionListener {
            override fun onTimeSelected(date: String, tab: String) {
                lastSearchedDate = AppUtilsObj.scheduleDate + AppUtilsObj.scheduleTime
                updateLocationLabels()
            }
        })

        newFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
        newFragment.show(activity!!.supportFragmentManager, "Select Date")
    }

    /**
     * Shows or hides the dashboard's loading animation.
     */
    fun showProgress(show: Boolean) {
        findViewById<LinearLayout>(R.id.linearListAnimation).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showRestaurantList() {
        findViewById<View>(R.id.list_no_restaurant).visibility = View.GONE
        findViewById<View>(R.id.list).visibility = View.VISIBLE
    }

    /**
     * Asks HomeActivity to update its tabs; any other host and any exception are ignored.
     */
    fun refreshHomeActivity() {
        try {
            val act = activity
            if (act is HomeActivity) {
                act.updateTabVisibility()
            }
        } catch (ignored: Exception) {
        }
    }

    // Joins up to three tags of each restaurant into its tag text
    fun buildRestaurantSummaries(restaurants: ArrayList<Restaurant>?): ArrayList<Restaurant> {
        // Each restaurant's statusText is overwritten in place, and the same objects are added to
        // the new list; with tags A, B, C and D the text is "A | B | C". Null or empty input gives
        // an empty list, and a restaurant with no tags gets empty text.
        val result = ArrayList<Restaurant>()
        if (restaurants != null && restaurants.size > 0) {
            for (i in 0 until restaurants.size) {
                val tags = restaurants[i].cuisineNames
                var tagText = ""
                if (tags != null && tags.size > 0) {
                    var count = tags.size
                    if (count > 3) {
                        count = 3
                    }
                    for (j in 0 until count) {
                        tagText += if (j == count - 1) tags[j] else tags[j] + " | "
                    }
                }
                restaurants[i].statusText = tagText
                restaurants[i].name!!
                result.add(restaurants[i])
            }
        }
        return result
    }

    /**
     * Returns true when no service hours are set. Otherwise a chosen schedule time, or the current
     * Asia/Kolkata time when there is no schedule, must lie within the service hours. An
     * unavailable time also shows the close-only dialog with those hours before returning false.
     */
    fun checkServiceTime(): Boolean {
        var isAvailable = true
        if (AppUtilsObj.serviceStartTime.isNotEmpty() || AppUtilsObj.serviceEndTime.isNotEmpty()) {
            if (AppUtilsObj.scheduleDate.isNotEmpty() && AppUtilsObj.scheduleTime.isNotEmpty()) {
                isAvailable = isWithinTime(AppUtilsObj.scheduleTime)
            } else {
                val currentTime = try {
                    // This changes the process-wide default time zone, as in
                    // checkScheduleConflict, before the formatter is made.
                    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
                    val format = SimpleDateFormat("HH:mm:ss")
                    format.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).time)
                } catch (e: Exception) {
                    ""
                }
                if (currentTime.isEmpty() || !isWithinTime(currentTime)) {
                    isAvailable = false
                }
            }
        }
        if (!isAvailable) {
            showRestaurantTimeOut(AppUtilsObj.serviceStartTime, AppUtilsObj.serviceEndTime, false)
        }
        return isAvailable
    }

    /**
     * Sets order type "0" before opening the menu page; failures are swallowed.
     */
    fun openRestaurantMenu(restaurant: Restaurant) {
        try {
            AppUtilsObj.updateOrderType("0")
            RestaurantMenuPage.startRestaurantMenu(activity!!, restaurant)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Splits the result by deliveryType, then shows either the delivery and pickup tabs or a plain
     * list. Types 1, 2 and 3 give deliveryList [r1, r3], pickupList [r2, r3] and a pickup count of
     * 2; other types are dropped. Any pickup restaurant switches to the tabs, opening delivery
     * when it has entries and otherwise pickup with order type "1". An empty result goes to
     * updateEmptyState while hasRestaurants is true; otherwise it hides the list and tabs.
     */
    fun showRestaurants(restaurantList: ArrayList<Restaurant>, message: String, isRefresh: Boolean) {
        if (restaurantList.isNotEmpty()) {
            deliveryList.clear()
            pickupList.clear()
            var pickupCount = 0
            for (i in 0 until restaurantList.size) {
                val restaurant = restaurantList[i]
                if (restaurant.deliveryType == "1") {
                    deliveryList.add(restaurant)
                } else if (restaurant.deliveryType == "2") {
                    pickupCount++
                    pickupList.add(restaurant)
                } else if (restaurant.deliveryType == "3") {
                    pickupCount++
                    deliveryList.add(restaurant)
                    pickupList.add(restaurant)
                }
            }
            findViewById<View>(R.id.list).visibility = View.VISIBLE
            findViewById<View>(R.id.dashPickupTab).visibility = View.GONE
            if (pickupCount > 0) {
                findViewById<View>(R.id.list).visibility = View.GONE
                findViewById<View>(R.id.dashPickupTab).visibility = View.VISIBLE
                findViewById<View>(R.id.dashPickupTab).findViewById<LinearLayout>(R.id.shopListPickUpDelivery).visibility = View.VISIBLE
                if (!deliveryList.isNullOrEmpty()) {
                    findViewById<View>(R.id.dashPickupTab).findViewById<LinearLayout>(R.id.shopListPickUpDeliveryView).visibility = View.VISIBLE
                    selectDeliveryTab()
                } else {
                    findViewById<View>(R.id.dashPickupTab).findViewById<LinearLayout>(R.id.shopListPickUpDeliveryView).visibility = View.GONE
                    showShopList(pickupList)
                    AppUtilsObj.updateOrderType("1")
                }
                findViewById<LinearLayout>(R.id.linearDashboardTypeDelivery).setOnClickListener {
                    selectDeliveryTab()
                    showFreeDeliveryBanner(false)
                }
                findViewById<LinearLayout>(R.id.zoneShopFreeDeliveryView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.linearDashboardTypePickup).setOnClickListener {
                    val linearPickup = findViewById<View>(R.id.dashPickupTab)
                        .findViewById<LinearLayout>(R.id.linearDashboardTypePickup)
                    linearPickup.background = ContextCompat.getDrawable(activity!!, R.drawable.shop_list_select_delivery_tab)
                    findViewById<View>(R.id.dashPickupTab).findViewById<LinearLayout>(R.id.linearDashboardTypeDelivery).background = null
                    findViewById<View>(R.id.dashPickupTab).findViewById<AppCompatTextView>(R.id.txtDashboardTypePickup)
                        .setTextColor(ContextCompat.getColor(activity!!, R.color.app_orange))
                    findViewById<View>(R.id.dashPickupTab).findViewById<AppCompatTextView>(R.id.txtDashboardTypeDelivery)
                        .setTextColor(ContextCompat.getColor(activity!!, R.color.black))
                    showShopList(pickupList)
                    AppUtilsObj.updateOrderType("1")
                    showFreeDeliveryBanner(false)
                }
            } else {
                val listView = findViewById<View>(R.id.list)
                listView.findViewById<View>(R.id.loading).findViewById<TextView>(R.id.textViewAENoData).visibility = View.GONE
                listView.findViewById<View>(R.id.loading).findViewById<LinearLayout>(R.id.textViewRetry).visibility = View.GONE
                findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.VISIBLE
                findViewById<View>(R.id.list).findViewById<View>(R.id.loading).findViewById<ImageView>(R.id.imageViewAENoData).visibility = View.GONE
                findViewById<View>(R.id.list_no_restaurant).visibility = View.GONE
                findViewById<View>(R.id.list).visibility = View.VISIBLE
                val adapter = RestaurantListAdapter(activity!!, restaurantList, RestaurantNavCallback(this))
                val manager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
                findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).layoutManager = manager
                findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).itemAnimator = DefaultItemAnimator()
                findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).adapter = adapter
                if (!hasRestaurants) {
                    findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.GONE
                }
                // Sorts by sortOrder descending, so 5 comes before 2; a pair compares equal when
                // either side lacks a value.
                restaurantList.sortWith(Comparator { first, second ->
                    var firstOrder = 0
                    var secondOrder = 0
                    if (!first.sortOrder.isNullOrEmpty() && !second.sortOrder.isNullOrEmpty()) {
                        firstOrder = first.sortOrder!!.toInt()
                        secondOrder = second.sortOrder!!.toInt()
                    }
                    secondOrder.compareTo(firstOrder)
                })
                adapter.updateList(restaurantList)
                // Then sorts by openStatus descending. sortWith is stable, so restaurants with
                // equal openStatus keep their sortOrder order, and the adapter receives the
                // reordered list after each sort.
                restaurantList.sortWith(Comparator { first, second ->
                    second.openStatus!!.compareTo(first.openStatus!!)
                })
                adapter.updateList(restaurantList)
            }
        } else if (hasRestaurants) {
            updateEmptyState()
        } else {
            findViewById<View>(R.id.list).visibility = View.GONE
            findViewById<View>(R.id.dashPickupTab).visibility = View.GONE
        }
    }

    /**
     * Lists the activities that accept a plain-text ACTION_SEND.
     */
    fun getShareApps(): List<ResolveInfo> {
        var shareApps: List<ResolveInfo> = ArrayList()
        val intent = Intent(Intent.ACTION_SEND, null)
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
        intent.type = "text/plain"
        val pManager = activity!!.packageManager
        shareApps = pManager.queryIntentActivities(intent, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
        return shareApps
    }

    /**
     * Orders two apps by their labels with case-sensitive String comparison.
     */
    fun compareAppLabels(first: ResolveInfo, second: ResolveInfo): Int {
        val firstLabel = first.loadLabel(activity!!.packageManager).toString()
        return firstLabel.compareTo(second.loadLabel(activity!!.packageManager).toString())
    }

    /**
     * Dismisses the ad and records a click, type 2, for its first result; an empty result throws
     * and the catch skips tracking.
     */
    fun onAdvertisementClick(advertisementDialog: Dialog, adsDetailPojo: Advertisement) {
        try {
            advertisementDialog.dismiss()
            trackAdvertisement(adsDetailPojo.result[0], adsDetailPojo.id.toString(), 2)
        } catch (ignored: Exception) {
        }
    }

    fun onAdvertisementClose(advertisementDialog: Dialog) {
        advertisementDialog.dismiss()
    }

    fun onAdvertisementSkip(advertisementDialog: Dialog) {
        advertisementDialog.dismiss()
    }

    fun onAlertCancel(dialogbox: Dialog) {
        dialogbox.dismiss()
    }

    /**
     * Opens the store listing, then dismisses the dialog.
     */
    fun onAlertConfirm(dialogbox: Dialog) {
        AppUtilsObj.openStoreListing(activity!!)
        dialogbox.dismiss()
    }

    /**
     * Only the membership page's code triggers a refresh, whatever the result code; clearing the
     * guard lets the default address load again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            isLoadingDefaultAddress = false
            refreshDashboard(false)
        }
    }

    /**
     * The observer was registered with the activity as owner, so it is removed here rather than
     * when this fragment's view goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (viewModel != null) {
                viewModel!!.enabled.removeObserver(updateObserver)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Cancelling an enqueued Retrofit call makes its callback's onFailure run.
     */
    override fun onStop() {
        super.onStop()
        try {
            // homeCall holds the dashboard call.
            if (homeCall != null) {
                homeCall!!.cancel()
            }
            if (defaultAddressCall != null) {
                defaultAddressCall!!.cancel()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Sends the view or click count for an advertisement: type 1 sends "ADS HOME", type 2 "ADS
     * HOME CLICK" and any other type an empty string. A progress dialog stays up until
     * AdvertisementCountCallback hides it.
     */
    fun trackAdvertisement(restaurant: Restaurant?, adId: String, type: Int) {
        val adType = when (type) {
            1 -> "ADS HOME"
            2 -> "ADS HOME CLICK"
            else -> ""
        }
        AppUtilsObj.showProgressDialog(activity!!)
        RetrofitProvider.instance.getRetrofit(activity)!!.create(RestApiService::class.java)
            .updateAdvertisementCount(adId, adType).enqueue(AdvertisementCountCallback(type, restaurant, this))
    }

    /**
     * Writes to its own offerTabPref file rather than the shared AppPreferences file,
     * synchronously with commit.
     */
    @SuppressLint("CommitPrefEdits")
    fun saveOfferTabPreference(isDirectory: String, isDirectoryNewFlag: String) {
        try {
            val editor = activity!!.getSharedPreferences("offerTabPref", Context.MODE_PRIVATE).edit()
            editor.putString("isDirectory", isDirectory)
            editor.putString("isDirectoryNewFlag", isDirectoryNewFlag)
            editor.commit()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Hides the progress dialog either way. For a click, type 2, with a restaurant, it then opens
     * that menu whether or not the count was saved.
     */
    internal class AdvertisementCountCallback(private val requestType: Int, private val restaurant: Restaurant?, private val fragment: DashboardFragment) : Callback<app.model.response.OrderResponse?> {
        public override fun onResponse(call: Call<app.model.response.OrderResponse?>, response: Response<app.model.response.OrderResponse?>) {
            AppUtilsObj.hideProgress()
            if (requestType == 2) {
                if (restaurant != null) {
                    fragment.openRestaurantMenu(restaurant)
                }
            }
        }

        public override fun onFailure(call: Call<app.model.response.OrderResponse?>, t: Throwable) {
            AppUtilsObj.hideProgress()
            if (requestType == 2) {
                if (restaurant != null) {
                    fragment.openRestaurantMenu(restaurant)
                }
            }
        }
    }
}
