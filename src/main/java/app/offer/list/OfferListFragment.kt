/*
 * Shows a list of offers and, when one is picked, checks for a network connection, stores the
 * offer code state in preferences and then opens either a single restaurant's menu or a restaurant
 * list. onCreateView chooses one of three loads from fetchMode and AppUtils.selectedId. loadOffers
 * keeps its request in pendingCall, onStop cancels it, and onStart issues it again if it was
 * cancelled. requestRestaurants fetches nearby restaurants, builds each one's cuisine text,
 * matches them against a comma-separated id list, and opens the menu page for one id or the list
 * page for several.
 */
package app.offer.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage
import com.welmeto.ordering.ui.tab.Activity.RestaurantList_Page

import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.booking.model.ApiResponse
import app.booking.model.Restaurant
import app.booking.model.SearchRequest
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.login.otp.UserDetails
import app.offers.list.OfferAdapter
import app.offers.list.SimpleOfferAdapter
import app.restaurant.coupon.model.CouponListResponse
import app.restaurant.coupon.model.MenuResponse
import app.ui.ids.ViewIds

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@SuppressLint("ValidFragment")
class OfferListFragment : Fragment(), OfferAdapter.OfferActionListener {

    /**
     * Assigned in onCreateView; loadOffers and both of its callbacks read it, so loadOffers must
     * not run before onCreateView.
     */
    lateinit var rootView: View
    /**
     * Holds the latest offer-menu call. A call that completes normally clears it, so a non-null
     * value that reports isCanceled means onStop cancelled it before it finished, and onStart uses
     * that to restart the load.
     */
    private var pendingCall: Call<MenuResponse>? = null
    /**
     * A value of 1 loads user offers in onCreateView; any other value, including the default -1 or
     * null, falls through to the else branch there.
     */
    var fetchMode: Int? = -1
    @JvmField
    val menuItems: ArrayList<CouponListResponse.CouponItem> = ArrayList()
    /**
     * Built in onCreateView only when AppUtils.selectedId is -1.
     */
    private var locationRequest: SearchRequest? = null
    /**
     * Replaced on every successful restaurant response, first by the raw result and then by the
     * rebuilt list.
     */
    private var restaurants: ArrayList<Restaurant>? = ArrayList()
    /**
     * Cleared at the start of each response's id matching, then filled with the restaurants that
     * matched.
     */
    private var selectedRestaurants: ArrayList<Restaurant> = ArrayList()
    /**
     * Reset to false for each response and set to true once any id matches a restaurant.
     */
    private var hasMatchingOffer: Boolean = false
    private val savedViews: MutableMap<Int, View> = mutableMapOf()
    /**
     * Replaced by the items of each 200 response in loadOffers and handed to SimpleOfferAdapter.
     */
    private var offers: ArrayList<MenuResponse.MenuItem> = ArrayList()

    override fun onCouponAction(position: Int, offerType: String?, offerValue: String?) {
    }

    /**
     * couponImageUrl is passed on to requestRestaurants as its supportId. The `!!` means a null
     * value throws NullPointerException once the device is online.
     */
    override fun onOfferSelected(position: Int, couponImageUrl: String?) {
        val activity = this.activity!!
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // On API 23 and above, only the active network's INTERNET capability is checked. A missing
        // network or missing capabilities gives false. Older APIs use the deprecated NetworkInfo
        // state instead.
        val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cm.activeNetwork?.let { network ->
                cm.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } ?: false
        } else {
            @Suppress("DEPRECATION")
            cm.activeNetworkInfo?.isConnectedOrConnecting ?: false
        }

        if (isConnected) {
            // The match is case-sensitive, so "cashback" matches but "Cash" does not.
            if (menuItems[position].promoCodeType.contains("cash")) {
                // Is_offer and offercode are written to the Offerpage_Details preferences file.
                // apply writes them asynchronously.
                val editor = activity.getSharedPreferences("Offerpage_Details", Context.MODE_PRIVATE).edit()
                editor.putBoolean("Is_offer", true)
                editor.putString("offercode", menuItems[position].couponCode)
                editor.apply()
            } else {
                // Non-cash offers write false and an empty code, so a code saved by an earlier
                // cash offer does not stay behind.
                val editor = activity.getSharedPreferences("Offerpage_Details", Context.MODE_PRIVATE).edit()
                editor.putBoolean("Is_offer", false)
                editor.putString("offercode", "")
                editor.apply()
            }

                if (couponImageUrl!!.isNotEmpty()) {
                    // The loader is hidden again by AppUtils.hideLoader in both callbacks of
                    // requestRestaurants.
                    AppUtils.showLoader(activity)
                    // Must run before any AppPreferences read or write, because it sets
                    // AppPreferences.preferences when that is still null.
                    initPreferences(activity)
                    val request = AppPreferences.getDashboardRequest()
                    // getDashboardRequest must return a non-null request, or `!!` throws here.
                    requestRestaurants(request!!, couponImageUrl)
                }else{
                    val restaurantList = ArrayList<Restaurant>()
                    initPreferences(activity)
                    // Saving an empty list clears any home-menu restaurants left from an earlier
                    // offer before the all-vendor list opens.
                    AppPreferences.saveRestaurantHomeMenu(restaurantList)
                    initPreferences(activity)
                    AppPreferences.saveRestaurantName("Shop")
                    val tab = Intent(activity, RestaurantList_Page::class.java)
                    tab.putExtra("items", "")
                    tab.putExtra("catid", "")
                    tab.putExtra("page", "offer")
                    tab.putExtra("isAllVendor",true)
                    startActivity(tab)
                }

        } else {
            // Without a connection, nothing is written to preferences and no request is made.
            AppUtils.showNoInternet(activity, null)
        }
    }

    /**
     * Progress stays visible until either callback calls hideProgress. Only HTTP 200 with at least
     * one item binds the list; any other code, or an empty list, shows the nodatafound view. A
     * network failure only hides the progress bar.
     */
    fun loadOffers() {
        rootView.findViewById<ProgressBar>(ViewIds.progressBarAELoader).visibility = View.VISIBLE
        val jsonType: RestApiService = RetrofitProvider.instance.getRetrofit(activity)!!
            .create(RestApiService::class.java)

        val call: Call<MenuResponse> = jsonType.getComboOfferMenu(
                AppUtils.selectedId.toString(),
                AppUtils.currentDate,
                AppUtils.startTime)
        // Stored before enqueue so that onStop can cancel the call while it is still in flight.
        pendingCall = call

        call.enqueue(object : Callback<MenuResponse> {
            override fun onResponse(call: Call<MenuResponse>, response: Response<MenuResponse>) {
                hideProgress(this@OfferListFragment)
                // The identity check clears pendingCall only when it still refers to this call, so
                // a newer loadOffers call is not lost.
                if (pendingCall === call) pendingCall = null

                if (response.code() == 200) {
                    // A 200 response with a null body or null items throws here.
                    offers = response.body()!!.items!!

                    if (offers.isNotEmpty()) {
                        rootView.findViewById<LinearLayout>(ViewIds.nodatafound)!!.visibility = View.GONE

                        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        val couponList = rootView.findViewById<RecyclerView>(ViewIds.recyclerViewList)!!.apply {
                            setLayoutManager(layoutManager)
                        }

                        // When the fragment has no activity, no adapter is set, but the early
                        // return still keeps nodatafound hidden.
                        if (activity != null) {
                            val fragment = this@OfferListFragment
                            val adapter = SimpleOfferAdapter(activity!!, fragment.offers, "0", object : SimpleOfferAdapter.OnOfferClickListener {
                                // Uses the same connectivity check as onOfferSelected, but it
                                // always clears the offer code without a cash test. It then passes
                                // offerValue to requestRestaurants as supportId, so a null
                                // offerValue throws.
                                override fun onOfferClick(position: Int, offerValue: String?) {
                                    val activity = fragment.activity!!
                                    val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                    val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        cm.activeNetwork?.let { network ->
                                            cm.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                        } ?: false
                                    } else {
                                        @Suppress("DEPRECATION")
                                        cm.activeNetworkInfo?.isConnectedOrConnecting ?: false
                                    }

                                    if (isConnected) {
                                        val editor = fragment.activity!!.getSharedPreferences("Offerpage_Details", Context.MODE_PRIVATE).edit()
                                        editor.putBoolean("Is_offer", false)
                                        editor.putString("offercode", "")
                                        // commit writes synchronously, so the cleared code is on
                                        // disk before the restaurant request starts.
                                        editor.commit()
                                        AppUtils.showLoader(fragment.activity!!)
                                        fragment.initPreferences(fragment.activity!!)
                                        val request = AppPreferences.getDashboardRequest()
                                        fragment.requestRestaurants(request!!, offerValue!!)
                                    } else {
                                        AppUtils.showNoInternet(fragment.activity!!, null)
                                    }
                                }
                            })
                            couponList.adapter = adapter
                        }
                        // Returning here skips the line below that shows the empty-list view.
                        return
                    }
                }
                // Reached for any non-200 code, and for a 200 response whose item list is empty.
                rootView.findViewById<LinearLayout>(ViewIds.nodatafound)!!.visibility = View.VISIBLE
            }

            override fun onFailure(call: Call<MenuResponse>, t: Throwable) {
                hideProgress(this@OfferListFragment)
                // A call cancelled by onStop stays in pendingCall, which lets onStart's isCanceled
                // check reload the offers. Other failures clear it when it is still the current
                // call.
                if (!call.isCanceled && pendingCall === call) pendingCall = null
            }
        })
    }

    companion object {
        /**
         * Requires onCreateView to have run, because rootView is lateinit.
         */
        @JvmStatic
        fun hideProgress(fragment: OfferListFragment) {
            // A static helper, so the anonymous callbacks and Java code can hide the progress bar
            // of a given fragment.
            fragment.rootView.findViewById<ProgressBar>(ViewIds.progressBarAELoader).visibility = View.GONE
        }
    }

    // Opens the app's default shared preferences on first use.
    private fun initPreferences(context: Context) {
        // Only the first call opens the preferences, the file named after the package. Later calls
        // do nothing, so the same shared editor is reused.
        if (AppPreferences.preferences == null) {
            val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
    }

    /**
     * Writes the request's coordinates into AppUtils and sets restaurantIds to supportId on the
     * passed request object itself before posting it. An HTTP status other than 200 produces no
     * message, a body that is null or has a code other than 200 shows a toast, and a network
     * failure only hides the loader.
     */
    private fun requestRestaurants(request: SearchRequest, supportId : String) {
        AppUtils.latitude = request.latitude!!
        AppUtils.longitude = request.longitude!!
        // This uses RetrofitProvider.instance.client, unlike the other requests here, and `!!`
        // throws if that client is null.
        val res: RestApiService =
            RetrofitProvider.instance.client!!.create(RestApiService::class.java)

        request.restaurantIds = supportId

        res.getRestaurantsNearCategoryBanner(request).enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                // The loader is hidden before the isAdded check, so it is hidden even when the
                // fragment has already been detached.
                AppUtils.hideLoader()
                // This guard lets the later activity!! calls run only while the fragment is
                // attached.
                if (!isAdded) return
                if (response.code() == 200) {
                    val body = response.body()
                    if (response.isSuccessful) {

                        if (body != null && body.code == 200) {

                                hasMatchingOffer = false

                                val result = body.result
                                restaurants = result

                                val restaurantclone = ArrayList<Restaurant>()
                                // A null or empty result leaves restaurantclone empty, so
                                // restaurants ends up as an empty list.
                                if (result != null && result.size > 0) {
                                    for (position in 0 until result.size) {
                                        val cuisineNames = result[position].cuisineNames
                                        var cuisineNameString = ""
                                        if (cuisineNames != null && cuisineNames.size > 0) {
                                            // For example, ["Pizza","Thai","Sushi","Bakery"] gives
                                            // "Pizza | Thai | Sushi", ["Pizza"] gives "Pizza", and
                                            // a null or empty list gives "".
                                            val numCuisinesToInclude = if (cuisineNames.size > 3) 3 else cuisineNames.size

                                            // At most three cuisine names, separated by " | "
                                            for (i in 0 until numCuisinesToInclude) {
                                                cuisineNameString += if (i == numCuisinesToInclude - 1) {
                                                    cuisineNames[i]
                                                } else {
                                                    cuisineNames[i] + " | "
                                                }
                                            }
                                        }

                                        result[position].statusText = cuisineNameString
                                        // A restaurant with a null deliveryPaymentOption throws
                                        // here.
                                        result[position].paymentOption = result[position].deliveryPaymentOption!!
                                        restaurantclone.add(result[position])
                                    }
                                }

                                // Holds the same Restaurant objects as result, already updated
                                // with statusText and paymentOption.
                                restaurants = restaurantclone

                                selectedRestaurants.clear()

                                // With "0", selectedRestaurants has just been cleared, so the home
                                // menu is saved as the JSON of an empty list, "[]", and ids is
                                // ["0"].
                                if (supportId == "0") {
                                    val ids = supportId.split(",").toTypedArray()
                                    initPreferences(activity!!)
                                    val restaurantsJson = Gson().toJson(selectedRestaurants)
                                    // Writes straight through the shared AppPreferences editor.
                                    // commit is synchronous, so the value is stored before
                                    // RestaurantList_Page starts.
                                    AppPreferences.editor!!.putString("PREF_RESTAURANT_HOME_MENU", restaurantsJson)
                                    AppPreferences.editor!!.commit()
                                    initPreferences(activity!!)
                                    AppPreferences.editor!!.putString("PREF_RESTAURANT_NAME", "Shop")
                                    AppPreferences.editor!!.commit()
                                    val tab = Intent(activity!!, RestaurantList_Page::class.java)
                                    tab.putExtra("items", ids)
                                    tab.putExtra("catid", "")
                                    tab.putExtra("page", "offer")
                                    startActivity(tab)
                                } else {
                                    // For example, "12,15" gives ["12","15"], and a value without
                                    // commas gives a one-element array.
                                    val ids = supportId.split(",").toTypedArray()
                                    var matchedIndex = 0
                                    var i1 = 0
                                    val n = ids.size
                                    // Compares every id with every restaurant, so the work grows
                                    // with the number of ids times the number of restaurants.
                                    while (i1 < n) {
                                        val id = ids[i1]
                                        var i = 0
                                        val n5 = restaurants!!.size
                                        while (i < n5) {
                                            // Matching is by exact id. A restaurant matched by several
                                            // ids is added once per match, and matchedIndex ends
                                            // at the last match of the last id that matched.
                                            if (restaurants!![i].restaurantId == id) {
                                                hasMatchingOffer = true
                                                selectedRestaurants.add(restaurants!![i])
                                                matchedIndex = i
                                            }
                                            ++i
                                        }
                                        ++i1
                                    }

                                    if (hasMatchingOffer) {
                                        // For example, supportId "15" with restaurants [A(12),
                                        // B(15)] gives matchedIndex 1 and opens B's menu. With
                                        // several ids, the list page opens even when only one of
                                        // them matched.
                                        if (ids.size <= 1) {
                                            AppUtils.setSelectedCategory("0")
                                            RestaurantMenuPage.startRestaurantMenu(activity!!, restaurants!![matchedIndex])
                                        } else {
                                            initPreferences(activity!!)
                                            // Only the matched restaurants are saved for the list
                                            // page, together with the full id array.
                                            val restaurantsJson = Gson().toJson(selectedRestaurants)
                                            AppPreferences.editor!!.putString("PREF_RESTAURANT_HOME_MENU", restaurantsJson)
                                            AppPreferences.editor!!.commit()
                                            initPreferences(activity!!)
                                            AppPreferences.editor!!.putString("PREF_RESTAURANT_NAME", "Shop")
                                            AppPreferences.editor!!.commit()
                                            val tab = Intent(activity!!, RestaurantList_Page::class.java)
                                            tab.putExtra("items", ids)
                                            tab.putExtra("catid", "")
                                            tab.putExtra("page", "offer")
                                            startActivity(tab)
                                        }
                                    } else {
                                        // Shown when none of the ids matched a restaurant in the
                                        // response.
                                        Toast.makeText(activity!!, "This Restaurant not available in your location", Toast.LENGTH_SHORT).show()
                                    }
                                }

                        } else {
                            // Shown when the body is null or its code field is not 200.
                            Toast.makeText(activity!!, "This Restaurant not available in your location", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                // A failed request only hides the loader and shows no message.
                AppUtils.hideLoader()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated before any load starts, because every branch below uses rootView.
        rootView = inflater.inflate(R.layout.offer_list_fragment, container, false)

        when (fetchMode) {
            1 -> {
                rootView.findViewById<ProgressBar>(ViewIds.progressBarAELoader).visibility = View.VISIBLE
                initPreferences(activity!!)
                // "NA" is the fallback when no login is stored. Any other value is parsed by Gson
                // as UserDetails, with case ignored in the "NA" check.
                val loginJson = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
                val userDetails: UserDetails? = if (!loginJson.equals("NA", true)) {
                    Gson().fromJson(loginJson, UserDetails::class.java)
                } else {
                    null
                }
                // Users who are not logged in are sent as "-1". A stored login with a null userId
                // throws.
                val userId = if (userDetails != null) userDetails.userId!! else "-1"
                val api: RestApiService = RetrofitProvider.instance.getRetrofit(activity)!!
                    .create(RestApiService::class.java)
                // The callback gets this fragment, so it can reach the fragment's views when the
                // response arrives.
                api.getUserOffers("40818", userId).enqueue(VendorListCallback(this))
            }
            else -> {
                // A selectedId other than -1 loads that item's combo offers. Otherwise nearby
                // restaurants are requested for the stored user location.
                if (AppUtils.selectedId != -1) {
                    loadOffers()
                } else {
                    initPreferences(activity!!)
                    // A null login leaves userId unset on the request instead of failing.
                    val userDetails = AppPreferences.getUserLogin()
                    initPreferences(activity!!)
                    val userLocation = AppPreferences.getUserLocation()

                    locationRequest = SearchRequest().apply {
                        filterType = "0"
                        // A missing stored location throws here.
                        latitude = userLocation!!.latitude
                        longitude = userLocation.longitude
                        costRange = ""
                        cuisineId = ""
                        categoryId = AppUtils.categoryId
                        isLanguage = AppUtils.getDeviceId(activity!!)
                        if (userDetails != null) {
                            userId = userDetails.userId
                        }
                        sortType = ""
                        filterValue = ""
                        date = AppUtils.currentDate
                        startTime = AppUtils.startTime
                        deliveryTypeTimeSlots = AppUtils.deliveryTypeTimeSlots
                    }

                    val request = locationRequest!!
                    AppUtils.showLoader(activity!!)

                    // The coordinates are stored in AppUtils before the request, as
                    // requestRestaurants does.
                    AppUtils.latitude = request.latitude!!
                    AppUtils.longitude = request.longitude!!
                    val retrofit: RestApiService = RetrofitProvider.instance.getRetrofit(activity!!)!!
                        .create(RestApiService::class.java)

                    // The callback gets this fragment, so it can use the fragment once the
                    // response arrives.
                    retrofit.getRestaurantsNearCategory(locationRequest!!).enqueue(OfferZoneCallback(this))
                }
            }
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the saved views together with the fragment's view.
        savedViews.clear()
    }

    override fun onStop() {
        // pendingCall is left set after cancel, so onStart can tell that a load was interrupted.
        super.onStop()
        try {
            // Cancelling stops callbacks from touching rootView after the fragment stops. Any
            // exception from cancel is ignored.
            if (pendingCall != null) pendingCall!!.cancel()
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        // The first start does nothing, because pendingCall is still null. A call that has
        // completed has been cleared and one still running is not cancelled, so only a load
        // interrupted by onStop is reissued.
        if (pendingCall != null && pendingCall!!.isCanceled) loadOffers()
    }
}
