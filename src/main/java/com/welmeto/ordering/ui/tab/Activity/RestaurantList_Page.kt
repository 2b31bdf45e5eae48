/*
 * Shows the shops near the user's saved location, split into delivery and pickup tabs, with a name
 * filter and an optional free-delivery banner. Each resume runs loadData, which reads the
 * location, login and settings JSON from shared preferences, builds a SearchRequest and either
 * sends it, sends a cuisine search or reuses a cached list, depending on the launching intent's
 * extras. Every result lands in restaurantList, goes through splitByType into the two partitions,
 * and updateTabLayout then shows one of them through showShopList. The tab choice lives in
 * pickupSelected, and it is read again by the search filter and on the next reload.
 */
package com.welmeto.ordering.ui.tab.Activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.api.RestApiService
import app.cart.AreaAddress
import app.login.otp.UserDetails
import app.network.auth.RetrofitProvider
import app.restaurant.search.RestaurantListCallback
import app.order.model3.Cuisine
import app.restaurant.search2.RestaurantSearchRequest
import app.item.search.ShopListFragment
import app.booking.model.ApiResponse
import app.booking.model.Restaurant
import app.booking.model.SearchRequest
import app.settings.model.AppSettings
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.SimpleCallback
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welmeto.ordering.R
import java.util.Collections
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class RestaurantList_Page : AppCompatActivity() {
    /**
     * Decoded from the USER_LOCATION_OBJ preference in loadData. It stays null when the key holds
     * the "NA" default, and the online branch then dereferences it with !!.
     */
    var userLocation: AreaAddress? = null
    var loginUser: UserDetails? = null
    /**
     * Built and saved in loadData. fetchRestaurants and fetchRestaurantsFiltered send this field
     * rather than their parameter, so it must be set before either is called.
     */
    private var restaurantRequest: SearchRequest? = null

    /**
     * True while the pickup tab is chosen. It is not reset by loadData, so updateTabLayout uses it
     * to reselect pickup after a reload, and the search filter uses it to choose which partition
     * to search.
     */
    var pickupSelected = false

    var appSettings: AppSettings? = null
    /**
     * The full result of the last load, before splitting. The fetch callbacks replace it with a
     * new list rather than filling it in place.
     */
    var restaurantList = ArrayList<Restaurant?>()

    /**
     * deliveryRestaurants and pickupRestaurants are rebuilt by splitByType. A shop whose
     * sendOrderType is "3" appears in both.
     */
    var deliveryRestaurants = ArrayList<Restaurant?>()
    var pickupRestaurants = ArrayList<Restaurant?>()
    /**
     * Filled once per loadData from the delivery charges in app settings. An empty value keeps the
     * banner hidden.
     */
    private var freeDeliveryText = ""

    /**
     * Partitions restaurantList by sendOrderType: "1" goes to delivery only, "2" to pickup only,
     * "3" to both, and any other value is left out of both lists. For example, types ["1","3","5"]
     * give two delivery shops, one pickup shop and a selfCount of 1, so updateTabLayout gets
     * false. It gets true only when no shop offers pickup. A null entry throws at the !! check.
     */
    fun splitByType() {
        deliveryRestaurants.clear()
        pickupRestaurants.clear()
        var selfCount = 0
        for (r in restaurantList) {
            if (r!!.sendOrderType == "1") {
                deliveryRestaurants.add(r)
            } else if (r!!.sendOrderType == "2") {
                selfCount++
                pickupRestaurants.add(r)
            } else if (r!!.sendOrderType == "3") {
                deliveryRestaurants.add(r)
                selfCount++
                pickupRestaurants.add(r)
            }
        }
        if (selfCount > 0) {
            updateTabLayout(false)
        } else {
            updateTabLayout(true)
        }
    }


    /**
     * Shows the banner only when text was built and both AppUtils flags allow it: hideFreeDelivery
     * must be false and freeDeliveryFlag must not be "1". In every other case the view is hidden,
     * so a banner shown earlier does not linger.
     */
    private fun showFreeDeliveryText() {
        if (freeDeliveryText.isNotEmpty()) {
            if (AppUtils.hideFreeDelivery == false && AppUtils.freeDeliveryFlag != "1") {
                findViewById<LinearLayout>(R.id.zoneShopFreeDeliveryView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.zoneShopFreeDeliveryText).text = freeDeliveryText
            } else {
                findViewById<LinearLayout>(R.id.zoneShopFreeDeliveryView).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.zoneShopFreeDeliveryView).visibility = View.GONE
        }
    }

    /**
     * Runs on every resume and again after connectivity returns. It rebuilds the state from shared
     * preferences and the intent, wires the filter and header views, and chooses how the shop list
     * is fetched.
     */
    private fun loadData() {
        // The tab container stays hidden until updateTabLayout runs after a list has been split.
        findViewById<LinearLayout>(R.id.shopListPickUpDelivery).visibility = View.GONE
        // AppPreferences holds shared, static preferences that may not be set yet on this path.
        // The same lazy setup is repeated before each read below.
        if (AppPreferences.preferences == null) {
            val sharedPreferences = this.applicationContext.getSharedPreferences(this.applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        val userLocObj = AppPreferences.preferences!!.getString("USER_LOCATION_OBJ", "NA")
        // "NA" is the default for a missing key, so it marks "no saved location". The comparison
        // ignores case.
        userLocation = if (!userLocObj.equals("NA", ignoreCase = true)) {
            Log.d("", "getUserLocationInformation $userLocObj")
            Gson().fromJson(userLocObj, AreaAddress::class.java)
        } else {
            null
        }

        // Login User info
        if (AppPreferences.preferences == null) {
            val sharedPreferences = this.applicationContext.getSharedPreferences(this.applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        val loginUserObj = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
        loginUser = if (!loginUserObj.equals("NA", ignoreCase = true)) {
            Gson().fromJson(loginUserObj, UserDetails::class.java)
        } else {
            null
        }

        // App Settings Info
        if (AppPreferences.preferences == null) {
            val sharedPreferences = this.applicationContext.getSharedPreferences(this.applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        val settingsStr = AppPreferences.preferences!!.getString("APP_SETTINGS_OBJ", "NA")
        appSettings = if (!settingsStr.equals("NA", ignoreCase = true)) {
            Log.d("", "APP_SETTINGS_OBJ $settingsStr")
            Gson().fromJson(settingsStr, AppSettings::class.java)
        } else {
            null
        }

        // appSettings is dereferenced here with !!, so missing APP_SETTINGS_OBJ throws. Only the
        // "Amount" charge type produces a free-delivery text.
        val deliStr = if (appSettings!!.deliveryChargesType != null) appSettings!!.deliveryChargesType else ""
        var freeText = ""
        if (deliStr == "Amount") {
            val list = appSettings!!.charges
            try {
                if (list == null) {
                } else {
                    if (list.size > 0) {
                        // Sorts the charges in place in ascending order of minValue. The banner
                        // therefore quotes the lowest threshold whose charge is zero. For example,
                        // {min "50", charge "5"} and {min "100", charge "0"} sort as 50 then 100;
                        // the 50 entry is skipped, and the text becomes the label, a space, the
                        // currency, then "100".
                        Collections.sort(list, Comparator { firstValue, seconValue ->
                            compareAmount(firstValue, seconValue)
                        })

                        for (l in list.indices) {
                            // A null minValue throws here. The catch below then swallows it,
                            // leaving whatever text was built so far.
                            if (list!![l].minValue!!.isEmpty()) {
                                continue
                            }
                            if (list[l].deliveryCharges.isNullOrEmpty()) {
                                continue
                            }
                            // Only a charge that parses to exactly zero counts as free delivery. A
                            // non-numeric charge throws NumberFormatException, which is swallowed
                            // by the same catch.
                            if (list[l].deliveryCharges!!.toFloat() != 0.0f) {
                                continue
                            }
                            // Only the first matching tier is kept, and later zero-charge tiers
                            // leave the text unchanged. The minimum value is appended with no
                            // space after the currency.
                            if (freeText.isEmpty()) {
                                val orderTxt = resources.getString(R.string.free_delivery_orders_above_label)
                                val currency = AppUtils.getCurrency(this.applicationContext).toString()
                                freeText = "$orderTxt $currency" + list[l].minValue
                            }
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }

        freeDeliveryText = freeText

        findViewById<android.widget.EditText>(R.id.filtershopedit).addTextChangedListener(object :
            TextWatcher {
            // Filters the currently shown partition by name each time the text changes. Case is
            // ignored using Locale.ROOT lowercasing, and an empty query matches every shop, so it
            // restores the full tab. The pickup list is searched when that tab is chosen or when
            // there are no delivery shops, matching what updateTabLayout shows. A shop with a null
            // name throws.
            override fun afterTextChanged(s: Editable?) {
                var temp = ArrayList<Restaurant?>()
                val search = s.toString()

                for (obj in if (pickupSelected || deliveryRestaurants.isEmpty()) pickupRestaurants else deliveryRestaurants) {
                    val nameStr = obj!!.name!!.lowercase(Locale.ROOT)
                    val searchStr = search.lowercase(Locale.ROOT)
                    if (nameStr.contains(searchStr)) {
                        temp.add(obj)
                    }
                }
                // Replaces the fragment with the filtered list, which also re-evaluates the
                // banner.
                showShopList(temp)

                if (s.toString().isNotEmpty()) {
                    findViewById<ImageView>(R.id.closeicon).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.closeicon).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        findViewById<ImageView>(R.id.closeicon).setOnClickListener {
            // Clearing the text fires afterTextChanged, which restores the unfiltered list and
            // hides this icon.
            findViewById<android.widget.EditText>(R.id.filtershopedit).setText("")
        }

        if (AppPreferences.preferences == null) {
            val sharedPreferences = this.applicationContext.getSharedPreferences(this.applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        val restaurantName = AppPreferences.preferences!!.getString("PREF_RESTAURANT_NAME", "NA")
        // The listRecurring extra changes only the header here; its value also becomes
        // isRecurringEnabledRestaurantOnly in the request below.
        if (intent.hasExtra("listRecurring")) {
            findViewById<TextView>(R.id.headerTitle).text = resources.getString(R.string.all_stores_near_you)
        } else {
            findViewById<TextView>(R.id.headerTitle).text = "$restaurantName " + resources.getString(R.string.nearYou)
        }
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<LinearLayout>(R.id.linearSave).setOnClickListener {
        }

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and above, the check uses the active network's capabilities, which is false
        // when there is no active network or no INTERNET capability. Older versions fall back to
        // the deprecated activeNetworkInfo. When this is false, the else branch at the end waits
        // for connectivity.
        val isInternet = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                false
            }
        } else {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        }
        if (isInternet) {
            // The catid extra becomes categoryId; an empty string is sent when it is absent.
            var id = ""
            if (intent.getStringExtra("catid") != null) {
                id = intent.getStringExtra("catid")!!
            }
            restaurantRequest = SearchRequest()
            restaurantRequest!!.skip = "0"
            // userLocation must be present here; a missing saved location throws
            // NullPointerException.
            restaurantRequest!!.latitude = userLocation!!.latitude
            restaurantRequest!!.longitude = userLocation!!.longitude
            restaurantRequest!!.costRange = ""
            restaurantRequest!!.cuisineId = ""
            restaurantRequest!!.categoryId = id
            // The time and slot fields come from AppUtils global state, so the request reflects
            // whatever date and slot were last set there.
            restaurantRequest!!.isLanguage = AppUtils.getLanguage(applicationContext)!!
            if (loginUser != null) {
                restaurantRequest!!.userId = loginUser!!.userId
            }
            restaurantRequest!!.sortType = ""
            restaurantRequest!!.filterType = ""
            restaurantRequest!!.date = AppUtils.currentDate
            restaurantRequest!!.startTime = AppUtils.currentStartTime
            restaurantRequest!!.deliveryTypeTimeSlots = AppUtils.currentDeliveryTypeSlots

            if (intent.hasExtra("listRecurring")) {
                restaurantRequest!!.isRecurringEnabledRestaurantOnly = intent.getStringExtra("listRecurring")
            } else {
                restaurantRequest!!.isRecurringEnabledRestaurantOnly = "0"
            }

            if (AppPreferences.preferences == null) {
                val sharedPreferences = this.applicationContext.getSharedPreferences(this.applicationContext.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = AppPreferences.preferences!!.edit()
            }
            // Saves the request JSON under PREF_DASHBOARD_REQUEST. commit writes synchronously, so
            // the value is on disk before any fetch starts.
            if (restaurantRequest != null) {
                val requestStr = Gson().toJson(restaurantRequest)
                AppPreferences.editor!!.putString("PREF_DASHBOARD_REQUEST", requestStr)
                AppPreferences.editor!!.commit()
            }

            // An "offer" page either fetches all shops (when isAllVendor is present) or reuses the
            // list cached under PREF_RESTAURANT_HOME_MENU with no network call. The cached path
            // skips the loader and buildRestaurantList, so its entries are shown as stored.
            if (this.intent.getStringExtra("page") != null && this.intent.getStringExtra("page").equals("offer")) {

                if (intent.hasExtra("isAllVendor")) {
                    try {
                        findViewById<LottieAnimationView>(R.id.animationViewLottie).visibility = View.VISIBLE
                        findViewById<LottieAnimationView>(R.id.animationViewLottie).playAnimation()
                        fetchRestaurants(restaurantRequest!!)
                    } catch (e: Exception) {
                    }
                } else {
                    if (AppPreferences.preferences == null) {
                        val sharedPreferences = this.applicationContext.getSharedPreferences(this.applicationContext.packageName, Context.MODE_PRIVATE)
                        AppPreferences.preferences = sharedPreferences
                        AppPreferences.editor = AppPreferences.preferences!!.edit()
                    }
                    val mainMenuObj = AppPreferences.preferences!!.getString("PREF_RESTAURANT_HOME_MENU", "NA")
                    restaurantList = if (!mainMenuObj.equals("NA", ignoreCase = true)) {
                        val type = object : TypeToken<ArrayList<Restaurant?>?>() {}.type
                        // Gson deserialises through the TypeToken into an ArrayList of Restaurant,
                        // and the cast only restores the static type.
                        Gson().fromJson<Any>(mainMenuObj, type) as ArrayList<Restaurant?>
                    } else {
                        ArrayList()
                    }
                    splitByType()
                    if (restaurantList.size == 0) {
                        findViewById<View>(R.id.list_no_restaurant).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.GONE
                    } else {
                        findViewById<View>(R.id.list_no_restaurant).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.VISIBLE
                    }
                }
            } else {
                // The loader starts before any of the branches below. hideLoader, called from the
                // fetch callbacks, stops it.
                findViewById<LottieAnimationView>(R.id.animationViewLottie).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.animationViewLottie).playAnimation()
                // A "banner" page with a non-empty items extra fetches only the listed shop ids.
                // Without items, it falls through to the later checks and ends in the plain fetch.
                if (this.intent.getStringExtra("page") != null && this.intent.getStringExtra("page") == "banner" && this.intent.getStringExtra("items") != null && this.intent.getStringExtra("items") != "") {

                    val items = this.intent.getStringExtra("items")
                    fetchRestaurantsFiltered(restaurantRequest!!, items!!)
                } else if (this.intent.getStringExtra("page") != null && this.intent.getStringExtra("page") == "memberShip") {

                    if (this.intent.getStringExtra("items") != null && this.intent.getStringExtra("items") != "") {
                        val items = this.intent.getStringExtra("items")
                        findViewById<TextView>(R.id.headerTitle).text = resources.getString(R.string.applicable_store)
                        fetchRestaurantsFiltered(restaurantRequest!!, items!!)
                    } else {
                        // A "memberShip" page without items closes the screen, because there is
                        // nothing to show.
                        finish()
                    }
                } else if (this.intent.getStringExtra("page") != null && this.intent.getStringExtra("page") == "cusine") {

                    if (intent.hasExtra("CuisineData")) {
                        val bodyObj = Gson().fromJson(
                            intent.getStringExtra("CuisineData"),
                            Cuisine::class.java
                        )
                        val latitude = intent.getStringExtra("LocationLatitude")
                        val longitude = intent.getStringExtra("LocationLongitude")

                        // The cuisine page builds a separate RestaurantSearchRequest from the
                        // location extras in the intent, not the saved location. The cuisine id is
                        // sent as searchText, and RestaurantListCallback handles the result for
                        // this activity. Without CuisineData, no request is made.
                        val restaurantRequest = RestaurantSearchRequest()
                        restaurantRequest.skip = "0"
                        restaurantRequest.latitude = latitude
                        restaurantRequest.longitude = longitude
                        restaurantRequest.costRange = ""
                        restaurantRequest.cuisineId = ""
                        restaurantRequest.searchText = bodyObj.cuisineId.toString()
                        restaurantRequest.isLanguage = AppUtils.getLanguage(applicationContext)

                        val retrofit: Retrofit = RetrofitProvider.instance.getRetrofit(
                            applicationContext
                        )!!

                        val apiService = retrofit.create(RestApiService::class.java)
                        val res = apiService.searchRestaurantsByCuisine(restaurantRequest)
                        res.enqueue(RestaurantListCallback(this))

                        findViewById<TextView>(R.id.headerTitle).text = bodyObj.cuisineName
                    }
                } else {
                    fetchRestaurants(restaurantRequest!!)
                }
            }
        } else {
            // When offline, checkInternet gets a callback that reruns the whole of loadData once
            // it completes.
            AppUtils.checkInternet(this, object : SimpleCallback {
                override fun onComplete() {
                    loadData()
                }
            })
        }
    }

    /**
     * Builds a fresh ShopListFragment for every call, giving it a copy with the null entries
     * removed, and replaces whatever is in shopListFrame. The parameter shadows the field of the
     * same name, so it is whichever list the caller passes. Any exception, such as a commit after
     * the state has been saved, is swallowed, and the old fragment then stays.
     */
    private fun showShopList(deliveryRestaurants: ArrayList<Restaurant?>) {
        try {
            val supportFragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            showFreeDeliveryText()
            val f = ShopListFragment()
            f.restaurantSource = ArrayList(deliveryRestaurants.filterNotNull())
            f.editHidden = false
            fragmentTransaction.replace(
                R.id.shopListFrame,
                f
            )
            fragmentTransaction.commit()
        } catch (e: Exception) {
        }
    }

    /**
     * Loads the shops near the request's coordinates. The coordinates are first stored in AppUtils
     * for use elsewhere. The call is asynchronous, and both callbacks hide the loader first.
     */
    private fun fetchRestaurants(restaurantRequest: SearchRequest) {
        AppUtils.currentLatitude = restaurantRequest.latitude!!
        AppUtils.currentLongitude = restaurantRequest.longitude!!
        val retrofit: Retrofit = RetrofitProvider.instance.getRetrofit(
            applicationContext
        )!!
        val apiService = retrofit.create(RestApiService::class.java)
        val res = apiService.getRestaurantsNearCategoryResult(this.restaurantRequest)
        res.enqueue(object : Callback<ApiResponse?> {
            override fun onResponse(call: Call<ApiResponse?>, response: Response<ApiResponse?>) {
                hideLoader()
                // Only HTTP 200 updates the list. Any other code just hides the loader and leaves
                // the previous list and views as they were.
                if (response.code() == 200) {
                    restaurantList.clear()
                    restaurantList = response.body()!!.result
                    // buildRestaurantList fills each shop's statusText and timeStr before the
                    // split, so the fragment sees the formatted values.
                    restaurantList = buildRestaurantList(this@RestaurantList_Page, restaurantList)!!
                    findViewById<LinearLayout>(R.id.edittextlayout).visibility = View.VISIBLE
                    if (!restaurantList.isEmpty()) {
                        findViewById<View>(R.id.list_no_restaurant).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.list_no_restaurant).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.GONE
                    }
                    // Splitting must come after restaurantList is replaced, because splitByType
                    // reads the field and then rebuilds the tabs.
                    splitByType()
                }
            }

            override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {
                hideLoader()
                findViewById<View>(R.id.list_no_restaurant).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.GONE
            }
        })
    }

    /**
     * Same flow as fetchRestaurants, but limited to the comma-free or listed ids in the items
     * extra, sent through the banner endpoint. The ids are set on the passed request, which at
     * both call sites is the same object as the restaurantRequest field sent below. Results skip
     * buildRestaurantList.
     */
    fun fetchRestaurantsFiltered(restaurantRequest: SearchRequest, ids: String) {
        AppUtils.currentLatitude = restaurantRequest.latitude!!
        AppUtils.currentLongitude = restaurantRequest.longitude!!
        restaurantRequest.restaurantIds = ids
        val retrofit: Retrofit = RetrofitProvider.instance.getRetrofit(
            applicationContext
        )!!
        val apiService = retrofit.create(RestApiService::class.java)
        val res = apiService.getRestaurantsNearCategoryBanner(this.restaurantRequest)
        res.enqueue(
            object : Callback<ApiResponse?> {
                override fun onResponse(
                    call: Call<ApiResponse?>,
                    response: Response<ApiResponse?>
                ) {
                    hideLoader()
                    // The search box is shown for any response here, including non-200 ones,
                    // unlike in fetchRestaurants.
                    findViewById<LinearLayout>(R.id.edittextlayout).visibility = View.VISIBLE
                    if (response.code() == 200) {
                        restaurantList.clear()
                        restaurantList = response.body()!!.result
                        if (restaurantList.size == 0) {
                            findViewById<View>(R.id.list_no_restaurant).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.recyclerViewList).visibility =
                                View.GONE
                        } else {
                            findViewById<View>(R.id.list_no_restaurant).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.recyclerViewList).visibility =
                                View.VISIBLE
                        }
                        splitByType()
                    }
                }

                override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {
                    hideLoader()
                    findViewById<View>(R.id.list_no_restaurant).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.GONE
                }
            })
    }

    /**
     * Shows the tab container and the first non-empty partition, then wires the two tab buttons.
     * The onlyPickup argument is true only when no shop offers pickup. It removes the negative top
     * margin on the banner and hides the tab bar.
     */
    fun updateTabLayout(onlyPickup: Boolean) {
        findViewById<View>(R.id.shopListMainLayout).setVisibility(View.GONE)
        findViewById<View>(R.id.shopListPickUpDelivery).setVisibility(View.VISIBLE)

        // The -13 top margin applies only while the tab bar is visible. With the bar hidden, the
        // banner sits at margin 0.
        val layoutParams = findViewById<LinearLayout>(R.id.zoneShopFreeDeliveryView).getLayoutParams() as LinearLayout.LayoutParams
        if (onlyPickup==true) {
            layoutParams.setMargins(0, 0, 0, 8)
        } else {
            layoutParams.setMargins(0, -13, 0, 8)
        }
        findViewById<LinearLayout>(R.id.zoneShopFreeDeliveryView).setLayoutParams(layoutParams)

        // Delivery is the default tab when it has any shop, with delivery type "0". Otherwise the
        // pickup list is shown, delivery type "1" is set and pickupSelected is cleared.
        if (!deliveryRestaurants.isEmpty()) {
            findViewById<View>(R.id.shopListPickUpDeliveryView).setVisibility(View.VISIBLE)
            AppUtils.setDeliveryType("0")
            showShopList(deliveryRestaurants)
        } else {
            findViewById<View>(R.id.shopListPickUpDeliveryView).setVisibility(View.GONE)
            AppUtils.setDeliveryType("1")
            showShopList(pickupRestaurants!!)
            pickupSelected = false
        }

        if (onlyPickup==true) {
            findViewById<View>(R.id.shopListPickUpDeliveryView).setVisibility(View.GONE)
        }

        // Each tab click swaps the highlight drawable and text colours, sets the global delivery
        // type ("0" for delivery, "1" for pickup), re-renders the list and records the choice in
        // pickupSelected.
        findViewById<View>(R.id.linearDashboardTypeDelivery).setOnClickListener {
            findViewById<View>(R.id.linearDashboardTypeDelivery).setBackground(
                ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.shop_list_select_delivery_tab
                )
            )
            findViewById<View>(R.id.linearDashboardTypePickup).setBackground(null)
            findViewById<AppCompatTextView>(R.id.txtDashboardTypeDelivery).setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.app_orange
                )
            )
            findViewById<AppCompatTextView>(R.id.txtDashboardTypePickup).setTextColor(
                ContextCompat.getColor(applicationContext, R.color.black)
            )
            AppUtils.setDeliveryType("0")
            showShopList(deliveryRestaurants)
            pickupSelected = false
        }

        findViewById<View>(R.id.linearDashboardTypePickup).setOnClickListener {
            findViewById<View>(R.id.linearDashboardTypePickup).setBackground(
                ContextCompat.getDrawable(
                    applicationContext,
                    R.drawable.shop_list_select_delivery_tab
                )
            )
            findViewById<View>(R.id.linearDashboardTypeDelivery).setBackground(null)
            findViewById<AppCompatTextView>(R.id.txtDashboardTypePickup).setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.app_orange
                )
            )
            findViewById<AppCompatTextView>(R.id.txtDashboardTypeDelivery).setTextColor(
                ContextCompat.getColor(applicationContext, R.color.black)
            )
            AppUtils.setDeliveryType("1")
            showShopList(pickupRestaurants)
            pickupSelected = true
        }

        // Restores a pickup choice made before the reload by clicking that tab in code. This runs
        // after the default above, so it overrides it.
        if (pickupSelected == true) {
            findViewById<View>(R.id.linearDashboardTypePickup).performClick()
        }
    }

    /**
     * Called first in every fetch callback, so the animation stops whether the request succeeded
     * or failed.
     */
    fun hideLoader() {
        findViewById<LottieAnimationView>(R.id.animationViewLottie).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.animationViewLottie).visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun buildRestaurantList(activity: RestaurantList_Page, restaurants: ArrayList<Restaurant?>?): ArrayList<Restaurant?>? {
            val restaurantList =  ArrayList<Restaurant?>()
            if (restaurants != null) {
                if (restaurants!!.size > 0) {
                    for (i in restaurants!!.indices) {
                        val inventoryArray = restaurants[i]!!.cuisineNames
                        var inventory: String? = ""
                        if (inventoryArray != null && inventoryArray.size > 0) {
                            var catSize = inventoryArray.size
                            if (catSize > 3) {
                                catSize = 3
                            }
                            for (c in 0 until catSize) {
                                inventory = if (c == catSize - 1) {
                                    inventory + inventoryArray[c]
                                } else {
                                    inventory + inventoryArray[c] + " | "
                                }
                            }
                        }
                        restaurants[i]!!.statusText = inventory
                        restaurants[i]!!.timeStr = restaurants[i]!!.deliveryTime!!
                        restaurantList.add(restaurants[i])
                    }
                }
            }
            return restaurantList
        }

        // Both amounts are compared only when both are present; otherwise the entries count as equal
        @JvmStatic
        fun compareAmount(
            one: AppSettings.DeliveryCharge,
            another: AppSettings.DeliveryCharge
        ): Int {

            val source = one.minValue
            val diff = another.minValue
            var f1 = 0.0f
            var f2 = 0.0f
            // With both present, the values are parsed as floats, so "50" against "100" compares
            // 50.0 with 100.0 and returns a negative number, giving ascending order. A non-numeric
            // value throws NumberFormatException out of the sort.
            if (!(source == null || source.isEmpty()) && !(diff == null || diff.isEmpty())) {
                f1 = source.toFloat()
                f2 = diff.toFloat()
            }
            return f1.compareTo(f2)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_list_page)
        AppUtils.initActivity(this)
        // The delivery type starts at "0" when the screen is created, and updateTabLayout may
        // change it after data arrives.
        AppUtils.setDeliveryType("0")
    }

    override fun onResume() {
        super.onResume()
        // Data loads on every resume, not only on creation, so the list and settings are refreshed
        // each time the user comes back to this screen.
        loadData()
    }
}
