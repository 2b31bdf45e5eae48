/*
 * Binds the dashboard's home-screen response into the views of a DashboardFragment and wires what
 * each view does when tapped. A Retrofit response reaches onResponse, which resets the loading
 * indicators and caches zone settings. It then picks which booking entry to show, fills the banner
 * pager and the category grid, and attaches click handlers. The nested listeners and the companion
 * helpers keep the same Response, read its body again when tapped, and write the shared
 * preferences before opening the next activity. initPreferences has to run before any
 * AppPreferences.editor or preferences access, so each handler calls it first.
 */
package app.dashboard

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Page
import com.welmeto.ordering.ui.CarRental.Activity.CreateRentalPage
import com.welmeto.ordering.ui.CommonPage.Activity.CommonActivity
import com.welmeto.ordering.ui.GarnoDex.Activity.BikeTaxiIntroPage
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixIntroPage
import com.welmeto.ordering.ui.tab.Activity.MoreCategory_Activity
import com.welmeto.ordering.ui.tab.Activity.RestaurantList_Page
import app.ui.ids.ViewIds
import app.api.RestApiService
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ScheduleUtils
import app.dashboard.adapter2.BannerPagerAdapter
import app.dashboard.adapter2.DashboardCategoryAdapter
import app.dashboard.adapter2.InviteAppsAdapter
import app.booking.model.BookingSelectionData
import app.booking.model.HomeResponse
import app.booking.model.Restaurant
import app.dashboard.model.DashboardRequest
import app.login.otp.UserDetails
import app.network.auth.RetrofitProvider
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import kotlin.math.abs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Opens the app's shared preferences once and keeps an editor for later writes.
private fun initPreferences(context: Context) {
    // The null check makes every later call a no-op, so one SharedPreferences and one shared
    // editor serve every writer in this file.
    if (AppPreferences.preferences == null) {
        val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        AppPreferences.preferences = sharedPreferences
        AppPreferences.editor = sharedPreferences.edit()
    }
}

/**
 * Retrofit callback that binds the home response into the dashboard views. repository is the
 * request that produced the response, and its load type tells a first page apart from later pages.
 */
class DashboardCallback(val fragment: DashboardFragment, val repository: DashboardRequest) :
    Callback<HomeResponse> {
    /**
     * Any `!!` on a missing field below throws into the surrounding catch, which stops binding at
     * that point and leaves later views as they were.
     */
    override fun onResponse(call: Call<HomeResponse>, response: Response<HomeResponse>) {
        try {
            // Both this method and onFailure set the flag to true, so the outcome of the request
            // does not change it.
            fragment.isDeliveryOutOfArea = true
            fragment.onViewUpdate(true)
            fragment.showRestaurantList()

            // Clears the swipe-to-refresh spinner for every response, including the error path
            // that returns early below.
            if (fragment.rootView.findViewById<SwipeRefreshLayout>(ViewIds.swipeToRefreshDashboard).isRefreshing) {
                fragment.rootView.findViewById<SwipeRefreshLayout>(ViewIds.swipeToRefreshDashboard).setRefreshing(false)
            }
            // Only a load type of "0" hides the list animation and stops the Lottie animation;
            // other load types leave them running.
            if (repository.loadType.equals("0")) {

                fragment.rootView.findViewById<LinearLayout>(ViewIds.linearListAnimation).visibility =
                    View.GONE
                fragment.rootView.findViewById<LottieAnimationView>(ViewIds.animationViewLottie).cancelAnimation()
            }

            fragment.userInfoResponseList = ArrayList()

            // A non-200 code or an empty body resets the offer tab to "0","0", hides the member
            // layout and shows the empty state without touching the other views.
            if (response.code() != 200 || response.body() == null) {
                fragment.saveOfferTabPreference("0", "0")
                fragment.rootView.findViewById<LinearLayout>(ViewIds.welmetoProMemberLayout).visibility = View.GONE
                fragment.updateEmptyState()
                return
            }
            val body = response.body()!!

            // The old banner and category lists are cleared first, so a refresh replaces the
            // previous data and does not append to it.
            fragment.bannerList.clear()
            fragment.shopCategories!!.clear()
            fragment.userInfoResponseList!!.clear()
            fragment.userInfoResponseList = ArrayList()
            fragment.userInfoResponseList = body.resultList
            // The restaurant list the fragment keeps is its summarized form of the body's
            // resultList, not the raw list.
            fragment.userInfoResponseList = fragment.buildRestaurantSummaries(fragment.userInfoResponseList)

            // The support number goes first into AppUtils and is then copied under
            // ZONE_SUPPORT_NUMBER in the shared preferences, so readers of either store see the
            // same value.
            AppUtils.saveSupportCallNo(body.getSupportCallNo()!!)
            val activity = fragment.activity!!
            initPreferences(activity)
            val phone = AppUtils.getSavedSupportCallNo()
            if (phone != null) {
                AppPreferences.editor!!.putString("ZONE_SUPPORT_NUMBER", phone)
                AppPreferences.editor!!.commit()
            }
            AppUtils.saveZoneId(body.zoneAssistant!!.zoneId!!.toInt())
            // Each of the three flags falls back to "0" when the body's value is null or empty, so
            // the saved setting is never left from an earlier response.
            if (!body.isDirectoryEnable.isNullOrEmpty()) {
                AppUtils.saveDirectoryEnable(body.isDirectoryEnable!!)
            } else {
                AppUtils.saveDirectoryEnable("0")
            }
            if (!body.isDirectoryNewIconEnable.isNullOrEmpty()) {
                AppUtils.saveDirectoryNewIconEnable(body.isDirectoryNewIconEnable!!)
            } else {
                AppUtils.saveDirectoryNewIconEnable("0")
            }
            if (!body.isZoneWiseQrCodeEnable.isNullOrEmpty()) {
                AppUtils.saveZoneWiseQrCodeEnable(body.isZoneWiseQrCodeEnable!!)
            } else {
                AppUtils.saveZoneWiseQrCodeEnable("0")
            }

            fragment.saveOfferTabPreference(AppUtils.offerState(), AppUtils.offerTab())
            fragment.refreshHomeActivity()

            // Only offer state "1" shows and wires the offer icon; any value other than "0" or "1"
            // leaves the icon as it was.
            if (AppUtils.offerState() == "0") {
                fragment.rootView.findViewById<ImageView>(ViewIds.imageOfferInfo).visibility = View.GONE
            } else if (AppUtils.offerState() == "1") {
                fragment.rootView.findViewById<ImageView>(ViewIds.imageOfferInfo).visibility = View.VISIBLE
                fragment.rootView.findViewById<ImageView>(ViewIds.imageOfferInfo).setOnClickListener(View.OnClickListener { v: View -> openOffers(fragment, v) })
            }

            // A null saved number also counts as different from "", so the support layout shows
            // whenever the number is not exactly empty.
            fragment.rootView.findViewById<LinearLayout>(ViewIds.supportLayout).visibility =
                if (AppUtils.getSavedSupportCallNo() != "") View.VISIBLE else View.GONE
            fragment.rootView.findViewById<TextView>(ViewIds.callSupportText).text = "Call"
            fragment.rootView.findViewById<TextView>(ViewIds.callSupportText).setOnClickListener(View.OnClickListener { v: View -> callSupport(fragment, v) })
            fragment.rootView.findViewById<LinearLayout>(ViewIds.rateUsLayout).visibility = View.VISIBLE
            fragment.rootView.findViewById<TextView>(ViewIds.rateUsText).text = "Share"
            fragment.rootView.findViewById<LinearLayout>(ViewIds.rateUsLayout).setOnClickListener(View.OnClickListener { v: View -> shareApp(fragment, v) })

            fragment.rootView.findViewById<TextView>(ViewIds.viewAllShopes).text =
                fragment.getString(R.string.view_all_store)
            fragment.rootView.findViewById<TextView>(ViewIds.viewAllShopes).visibility = View.GONE
            fragment.rootView.findViewById<TextView>(ViewIds.viewAllShopes)
                .setOnClickListener(View.OnClickListener { v: View -> openAllStores(response, fragment, v) })
            // The busy checks run in order and only the first match applies. A busy status of "1"
            // beats a stopped area, and both show an error with the stop-order image.
            if (body.isBusyStatus.toString() == "1") {
                fragment.showError(body.shortMessage.toString(), body.stopOrderMsgImagePath!!)
            } else if (body.isBusyStopArea.toString() == "1") {
                fragment.showError(body.areaStopShortMessage.toString(), body.stopOrderMsgImagePath!!)
            } else if (body.isAutomaticBusyStatus.equals("1")) {
                val startTime = fragment.settingModel.restaurantStartTime!!
                val endTime = fragment.settingModel.restaurantEndTime!!
                if (ScheduleUtils.isSlotBookable(startTime, endTime, true, false)) {
                    fragment.clearError()
                }
            } else {
                fragment.clearError()
            }

            // Each service flag counts as enabled only when its zone value equals exactly 1.
            val bikeTaxi = body.zoneAssistant!!.isBikeTaxiEnabled == 1
            val autoTaxi = body.zoneAssistant!!.isAutoTaxiEnabled == 1
            val carRental = body.zoneAssistant!!.isRentalEnabled == 1
            var buddy = false
            // Buddy is offered only when the zone assistant is on, it has at least one category,
            // and both restaurant times parse as HH:mm:ss.
            if (body.zoneAssistant!!.isZoneAssistant == 1) {
                if (body.zoneAssistant!!.categoryList.size > 0) {
                    val startTime = fragment.settingModel.restaurantStartTime!!
                    val endTime = fragment.settingModel.restaurantEndTime!!
                    val displayFormat = SimpleDateFormat("HH:mm:ss")
                    var startTime1: Date? = null
                    try {
                        startTime1 = displayFormat.parse(startTime)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    val displayFormat1 = SimpleDateFormat("HH:mm:ss")
                    var endTime1: Date? = null
                    try {
                        endTime1 = displayFormat1.parse(endTime)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    // Example: "09:00:00" and "22:30:00" both parse, so buddy becomes true.
                    // "09:00" throws a ParseException, is printed, and leaves buddy false.
                    if (startTime1 != null && endTime1 != null) {
                        buddy = true
                    }
                } else {
                    fragment.rootView.findViewById<RelativeLayout>(ViewIds.buddyLayout).visibility = View.GONE
                }
            } else {
                fragment.rootView.findViewById<RelativeLayout>(ViewIds.buddyLayout).visibility = View.GONE
            }
            fragment.rootView.findViewById<TextView>(ViewIds.mainTaxiLabelText).text =
                fragment.resources.getString( R.string.dashboard_taxi_ride_label )
            fragment.rootView.findViewById<TextView>(ViewIds.dashboardTaxiTitle).text =
                fragment.resources.getString( R.string.dashboard_taxi_ride_label )
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.buddyLayout)
                .setOnClickListener(View.OnClickListener { v: View -> openBuddy(response, fragment, v) })
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.mainBikeTaxiLayout)
                .setOnClickListener(View.OnClickListener { v: View -> openBikeTaxi(response, fragment, v) })
            // Every main and mini booking layout is hidden here, so the selection below is the
            // only thing that can make one visible.
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.buddyLayout).visibility = View.GONE
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.mainBikeTaxiLayout).visibility = View.GONE
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.mainRalleNixLayout).visibility = View.GONE
            fragment.rootView.findViewById<LinearLayout>(ViewIds.buddyTaxiLayout).visibility = View.GONE
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.miniBikeTaxiLayout).visibility = View.GONE
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.miniBuddyLayout).visibility = View.GONE
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.miniRalleNixLayout).visibility = View.GONE
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.mainRentalLayout).visibility = View.GONE
            // The mini layouts do not open anything themselves; they call performClick on their
            // matching main layout, so the main layout's checks still apply.
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.miniBuddyLayout).setOnClickListener(View.OnClickListener { v: View -> clickBuddy(fragment, v) })
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.miniBikeTaxiLayout)
                .setOnClickListener(View.OnClickListener { v: View -> clickBikeTaxi(fragment, v) })
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.mainRalleNixLayout)
                .setOnClickListener(View.OnClickListener { v: View -> openRalleNix(fragment, v) })
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.miniRalleNixLayout)
                .setOnClickListener(View.OnClickListener { v: View -> clickRalleNix(fragment, v) })
            if (carRental) {
                fragment.rootView.findViewById<RelativeLayout>(ViewIds.carRentalLayout).visibility = View.VISIBLE
            } else {
                fragment.rootView.findViewById<RelativeLayout>(ViewIds.carRentalLayout).visibility = View.GONE
            }
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.carRentalLayout).visibility = View.GONE
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.mainRentalLayout)
                .setOnClickListener(View.OnClickListener { v: View -> openCarRental(fragment, v) })
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.carRentalLayout)
                .setOnClickListener(View.OnClickListener { v: View -> clickRental(fragment, v) })

            fragment.rootView.findViewById<LinearLayout>(ViewIds.buddyTaxiLayout).visibility = View.GONE
            // Builds one entry per enabled service with ids 1 to 4 in a fixed order: buddy, bike
            // taxi, auto taxi, rental.
            val bookingOptions = ArrayList<BookingSelectionData>()
            if (buddy) {
                bookingOptions.add(
                    BookingSelectionData(
                        fragment.resources.getString( R.string.welmeto_buddy ),
                        1,
                        R.drawable.welmeto_buddy_logo_small
                    )
                )
            }
            if (bikeTaxi) {
                bookingOptions.add(
                    BookingSelectionData(
                        fragment.resources.getString( R.string.dashboard_taxi_ride_label ),
                        2,
                        R.drawable.bike_taxi_icon_new_small
                    )
                )
            }
            if (autoTaxi) {
                bookingOptions.add(
                    BookingSelectionData(
                        fragment.resources.getString( R.string.auto_taxi),
                        3,
                        R.drawable.taxi_mini_dashboard_small
                    )
                )
            }
            if (carRental) {
                var rentalName = fragment.resources.getString( R.string.welmeto_car_rental_label)
                // A non-empty dashboardRentalName from the server replaces the default rental
                // label.
                if (!body.dashboardRentalName.isNullOrEmpty()) {
                    rentalName = body.dashboardRentalName!!
                }
                bookingOptions.add(
                    BookingSelectionData(
                        rentalName,
                        4,
                        R.drawable.dashboard_car_rental
                    )
                )
            }
            fragment.rootView.findViewById<LinearLayout>(ViewIds.miniNewBookingLayout).visibility = View.GONE
            // With two or more options the mini booking row and the selection list are shown. With
            // exactly one, only its main layout appears, checked in order buddy, bike taxi, auto
            // taxi, rental. Example: bike taxi and rental give two options, so the selection is
            // shown; auto taxi alone shows only the auto-taxi main layout.
            if (bookingOptions.size > 1) {
                fragment.rootView.findViewById<LinearLayout>(ViewIds.miniNewBookingLayout).visibility =
                    View.VISIBLE
                fragment.showBookingSelection(bookingOptions)
            } else if (buddy) {
                fragment.rootView.findViewById<RelativeLayout>(ViewIds.buddyLayout).visibility = View.VISIBLE
            } else if (bikeTaxi) {
                fragment.rootView.findViewById<RelativeLayout>(ViewIds.mainBikeTaxiLayout).visibility = View.VISIBLE
            } else if (autoTaxi) {
                fragment.rootView.findViewById<RelativeLayout>(ViewIds.mainRalleNixLayout).visibility = View.VISIBLE
            } else if (carRental) {
                fragment.rootView.findViewById<RelativeLayout>(ViewIds.mainRentalLayout).visibility = View.VISIBLE
            }

            fragment.bannerList = body.bannerData
            // With banners present the pager is shown but the dot indicator stays hidden, even
            // though it is linked to the pager.
            if (fragment.bannerList.size > 0) {
                fragment.rootView.findViewById<ViewPager>(ViewIds.bannerViewPager).visibility = View.VISIBLE
                fragment.rootView.findViewById<TabLayout>(ViewIds.tabDots).visibility = View.GONE
                fragment.rootView.findViewById<TabLayout>(ViewIds.tabDots).setupWithViewPager(fragment.rootView.findViewById(ViewIds.bannerViewPager), true)

                val adapter = BannerPagerAdapter(fragment.activity, fragment.bannerList, BannerClickListener(response, fragment))
                // The banner timer is cancelled before the slider starts, so the cycle restarts
                // for the new banner list.
                fragment.cancelBannerTimer()
                fragment.startBannerSlider()
                // A negative page margin makes neighbouring pages overlap the current one, and a
                // limit of 2 keeps two pages on each side attached for the scaling transform.
                fragment.rootView.findViewById<ViewPager>(ViewIds.bannerViewPager).pageMargin = -15
                fragment.rootView.findViewById<ViewPager>(ViewIds.bannerViewPager).offscreenPageLimit = 2
                fragment.rootView.findViewById<ViewPager>(ViewIds.bannerViewPager).setPageTransformer(false) { page: View, position: Float -> pageTransform(0.94f, page, position) }
                fragment.rootView.findViewById<ViewPager>(ViewIds.bannerViewPager).adapter = adapter
            } else {
                fragment.rootView.findViewById<ViewPager>(ViewIds.bannerViewPager).visibility = View.GONE
                fragment.rootView.findViewById<TabLayout>(ViewIds.tabDots).visibility = View.GONE
            }
            // Categories are copied into the fragment's list item by item, so the grid adapter
            // below and CategoryClickListener index into that list.
            if (body.categoryList.isNotEmpty()) {
                for (i in 0 until body.categoryList.size) {
                    val categoryItems = response.body()!!.categoryList[i]
                    fragment.shopCategories!!.add(categoryItems)
                }
            }
            fragment.hasRestaurants = (fragment.shopCategories!!.isEmpty())
            fragment.showRestaurants(
                fragment.userInfoResponseList!!,
                fragment.activity!!.resources.getString( R.string.No_restaurant_in_hub),
                false
            )
            val dashboardCategoryAdapter =
                DashboardCategoryAdapter(fragment.activity!!, fragment.shopCategories, CategoryClickListener(response, fragment))
            fragment.rootView.findViewById<RecyclerView>(ViewIds.categoryViewList).setHasFixedSize(true)
            // The category grid always uses three columns.
            fragment.rootView.findViewById<RecyclerView>(ViewIds.categoryViewList).layoutManager =
                GridLayoutManager(fragment.activity, 3)
            fragment.rootView.findViewById<RecyclerView>(ViewIds.categoryViewList).adapter = dashboardCategoryAdapter
            // The share layout is hidden only when there are no categories and no results. The
            // view-all link stays hidden in every branch.
            if (fragment.shopCategories!!.isEmpty() &&
                body.resultList.isEmpty()
            ) {
                fragment.rootView.findViewById<LinearLayout>(ViewIds.rateUsLayout).visibility = View.GONE
                fragment.rootView.findViewById<TextView>(ViewIds.viewAllShopes).visibility = View.GONE
            } else if (body.resultList.isNotEmpty()) {
                fragment.rootView.findViewById<LinearLayout>(ViewIds.rateUsLayout).visibility = View.VISIBLE
                fragment.rootView.findViewById<TextView>(ViewIds.viewAllShopes).visibility = View.GONE
            } else if (fragment.shopCategories!!.isNotEmpty()) {
                fragment.rootView.findViewById<LinearLayout>(ViewIds.rateUsLayout).visibility = View.VISIBLE
                fragment.rootView.findViewById<TextView>(ViewIds.viewAllShopes).visibility = View.GONE
            }
            fragment.updateEmptyState()
        } catch (e: Exception) {
            // Errors while binding the response leave the dashboard as it is.
        }
    }

    /**
     * Failure applies the same spinner and animation reset as a response, then shows the empty
     * state and resets the offer tab to "0","0".
     */
    override fun onFailure(call: Call<HomeResponse>, t: Throwable) {
        fragment.isDeliveryOutOfArea = true

        if (fragment.rootView.findViewById<SwipeRefreshLayout>(ViewIds.swipeToRefreshDashboard).isRefreshing) {
            fragment.rootView.findViewById<SwipeRefreshLayout>(ViewIds.swipeToRefreshDashboard).setRefreshing(false)
        }
        if (repository.loadType.equals("0")) {

            fragment.rootView.findViewById<LinearLayout>(ViewIds.linearListAnimation).visibility =
                View.GONE
            fragment.rootView.findViewById<LottieAnimationView>(ViewIds.animationViewLottie).cancelAnimation()
        }
        fragment.updateEmptyState()
        fragment.onViewUpdate(true)
        fragment.saveOfferTabPreference("0", "0")
        fragment.rootView.findViewById<LinearLayout>(ViewIds.welmetoProMemberLayout).visibility = View.GONE
    }

    /**
     * Uses the response it was built with, not the fragment's current list, so taps resolve
     * against the data the banners came from.
     */
    class BannerClickListener(
        val response: Response<HomeResponse>,

        val fragment: DashboardFragment
    ) : BannerPagerAdapter.BannerClickListener {
        /**
         * Splits the banner's comma-separated restaurant ids and gathers the matching restaurants
         * from the response. Example: "12,40" gives two ids, so the list page opens. "12" gives
         * one id and goes to the network path below.
         */
        override fun onBannerClick(position: Int, allRestaurantId: String?, bannerId: String?) {
            val splitRestaurantIds = allRestaurantId!!.split(",").toTypedArray()
            val mRestaurantSession = ArrayList<Restaurant?>()
            for (s in splitRestaurantIds) {
                for (i in 0 until response.body()!!.resultList.size) {
                    if (response.body()!!.resultList[i].restaurantId.equals(s)) {
                        mRestaurantSession.add(response.body()!!.resultList[i])
                    }
                }
            }
            // More than one id saves the matches as JSON under PREF_RESTAURANT_HOME_MENU with the
            // name "Shop", then opens the restaurant list page with page "banner".
            if (splitRestaurantIds.size > 1) {
                initPreferences(fragment.activity!!)
                val restaurantJson = Gson().toJson(mRestaurantSession)
                AppPreferences.editor!!.putString("PREF_RESTAURANT_HOME_MENU", restaurantJson)
                AppPreferences.editor!!.commit()
                initPreferences(fragment.activity!!)
                AppPreferences.editor!!.putString("PREF_RESTAURANT_NAME", "Shop")
                AppPreferences.editor!!.commit()
                val intent = Intent(fragment.context, RestaurantList_Page::class.java)
                intent.putExtra("items", allRestaurantId)
                intent.putExtra("catid", "")
                intent.putExtra("page", "banner")
                fragment.context!!.startActivity(intent)
            } else {
                // A single id reuses the fragment's search request, copies its coordinates into
                // AppUtils and sets its restaurantIds before the banner-restaurant call.
                // RestaurantMenuCallback then handles the result.
                val homeRequest = fragment.searchRequest!!

                AppUtils.userLat = homeRequest.latitude!!
                AppUtils.userLng = homeRequest.longitude!!

                val apiService = RetrofitProvider.instance.getRetrofit(fragment.activity!!).create(RestApiService::class.java)
                homeRequest.restaurantIds = allRestaurantId
                apiService.getRestaurantsNearCategoryBanner(homeRequest)
                    .enqueue(RestaurantMenuCallback(allRestaurantId, fragment))
            }
            // The banner hit is recorded only when a login object is saved under USER_LOGIN_OBJ,
            // meaning the value is not the "NA" default. The result is ignored through
            // NoOpCallback.
            val context = fragment.context!!
            initPreferences(context)
            val userLoginData = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
            val userData: UserDetails? =
                if (!userLoginData.equals("NA", ignoreCase = true)) Gson().fromJson(userLoginData, UserDetails::class.java) else null

            if (userData != null) {
                val userId = fragment.loginUser!!.userId!!
                val clickApiInterface = RetrofitProvider.instance.getRetrofit(fragment.activity!!).create(RestApiService::class.java)
                clickApiInterface.recordBannerHit(fragment.zoneId, bannerId, userId, allRestaurantId)
                    .enqueue(NoOpCallback())
            }
        }

        /**
         * Swiping stops the automatic slide, and pressing a banner starts it again.
         */
        override fun onBannerSwipe(position: Int) {
            fragment.cancelBannerTimer()
        }

        override fun onBannerPress(position: Int) {
            fragment.startBannerSlider()
        }
    }

    class CategoryClickListener(val response: Response<HomeResponse>, val fragment: DashboardFragment) :
        DashboardCategoryAdapter.OnCategoryClickListener {
        /**
         * Collects the restaurants whose categoryId equals the tapped id. It saves them and the
         * name of the category at that position, then opens the list page with page "category".
         */
        override fun onCategoryClick(position: Int, categoryId: Int) {
            val mRestaurantSession = ArrayList<Restaurant?>()
            for (i in 0 until response.body()!!.resultList.size) {
                val resultList: Restaurant = response.body()!!.resultList[i]
                if (categoryId == resultList.categoryId) {
                    mRestaurantSession.add(resultList)
                }
            }
            initPreferences(fragment.activity!!)
            AppPreferences.saveRestaurantHomeMenu(mRestaurantSession)

            initPreferences(fragment.activity!!)
            AppPreferences.saveRestaurantName(fragment.shopCategories!![position].categoryName)

            val intent = Intent(fragment.context, RestaurantList_Page::class.java)
            intent.putExtra("catid", categoryId.toString())
            intent.putExtra("page", "category")
            intent.putExtra("items", "")
            fragment.context!!.startActivity(intent)
        }

        /**
         * "More" saves the full result list and the whole category list as JSON under
         * PREF_CATEGORY, and the more-categories screen reads them from there.
         */
        override fun onMoreClick(position: Int) {
            initPreferences(fragment.activity!!)
            AppPreferences.saveRestaurantHomeMenu(response.body()!!.resultList)
            initPreferences(fragment.activity!!)
            val catListData = Gson().toJson(response.body()!!.categoryList)
            AppPreferences.editor!!.putString("PREF_CATEGORY", catListData)
            AppPreferences.editor!!.commit()
            val intent = Intent(fragment.context, MoreCategory_Activity::class.java)
            fragment.context!!.startActivity(intent)
        }
    }

    companion object {
        /**
         * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
         */
        private fun callSupport(fragment: DashboardFragment, view: View) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + AppUtils.supportPhone)
            fragment.activity!!.startActivity(intent)
        }

        /**
         * Shows a bottom-sheet dialog of installed share targets in a four-column grid. The
         * greeting includes the user's name when someone is logged in.
         */
        private fun shareApp(fragment: DashboardFragment, view: View) {
            val appLists: ArrayList<ResolveInfo> = ArrayList(fragment.getShareApps())

            val dialogbox = BottomSheetDialog(fragment.context!!)
            dialogbox.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogbox.setCancelable(true)
            dialogbox.setContentView(R.layout.invitefriends_dialog)
            dialogbox.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val recyclerView = dialogbox.findViewById<RecyclerView>(R.id.invitefriendrecyle)!!
            val messageTitle = dialogbox.findViewById<TextView>(R.id.messageone)!!
            val messageSubTitle = dialogbox.findViewById<TextView>(R.id.messagetwo)!!

            var name: String? = null

            if (fragment.loginUser != null) {
               name = "Hey " + fragment.loginUser!!.userName + "!! Invite your friends to try using Quickbite App and enjoy the benefits of our service."

            } else {
                name = "Invite the Quickbite App in your freinds and enjoy food's both.."

            }
            messageTitle.setText(name)

            messageSubTitle.setText("Share to your friends by using these")


            // Sorting with the fragment's label comparison and then reversing puts the apps in the
            // reverse of that comparator's order.
            Collections.sort(appLists) { p1, p2 ->
                fragment.compareAppLabels(p1, p2)
            }
            Collections.reverse(appLists)


            val adapter = InviteAppsAdapter(fragment.activity!!, appLists, ShareAppListener(dialogbox, fragment, appLists))
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = GridLayoutManager(fragment.activity!!, 4)
            recyclerView.adapter = adapter
            dialogbox.show()
        }

        /**
         * Opens the buddy page when the zone is in operating hours or the fragment reports
         * delivery hours, passing the zone assistant as JSON. Otherwise it only refreshes the
         * location labels.
         */
        private fun openBuddy(response: Response<HomeResponse>, fragment: DashboardFragment, view: View) {
            if (response.body()!!.isOperatingHour == 1 ||
                fragment.isWithinDeliveryHours()
            ) {
                val data: HomeResponse? = response.body()
                val g = Gson()
                val assignLogsStringBlocker = g.toJson(data!!.zoneAssistant)
                val name = Intent(fragment.context, Welmeto_Buddy_Page::class.java)
                name.putExtra("welmetoBuddyData", assignLogsStringBlocker)
                fragment.activity!!.startActivity(name)
            } else {
                fragment.updateLocationLabels()
            }
        }

        /**
         * Uses the same hours check as openBuddy. The zone's default restaurant id and bike
         * category id are stored in AppUtils before the intro page starts, so that page can read
         * them.
         */
        private fun openBikeTaxi(response: Response<HomeResponse>, fragment: DashboardFragment, view: View) {
            if (response.body()!!.isOperatingHour == 1 ||
                fragment.isWithinDeliveryHours()
            ) {
                val intent = Intent(fragment.activity!!, BikeTaxiIntroPage::class.java)
                val data: HomeResponse? = response.body()
                AppUtils.defaultRestaurantId = data!!.zoneAssistant.defaultRestaurantId.toString()
                AppUtils.bikeCatId = response.body()!!.zoneAssistant.bikeCatId.toString()
                fragment.startActivity(intent)
            } else {
                fragment.updateLocationLabels()
            }
        }

        /**
         * Opens the rental creation page without the operating-hours check the buddy and bike-taxi
         * handlers apply.
         */
        private fun openCarRental(fragment: DashboardFragment, view: View) {
            val intent = Intent(fragment.context, CreateRentalPage::class.java)
            fragment.activity!!.startActivity(intent)
        }

        /**
         * Forwards a tap on carRentalLayout to the main rental layout's click handler.
         */
        private fun clickRental(fragment: DashboardFragment, view: View) {
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.mainRentalLayout).performClick()
        }


        /**
         * Shrinks pages toward the edges. scaleX grows and scaleY shrinks as the page moves away
         * from the center. With MIN_SCALE 0.94, position 0 gives scaleX 0.94 and scaleY 1.
         * Position 0.5 gives 0.97 and 0.97, and position 1 gives 1.0 and 0.94.
         */
        private  fun pageTransform(MIN_SCALE: Float, page: View, position: Float) {
            val scaleFactor = abs(position) * (1 - MIN_SCALE) + MIN_SCALE
            page.scaleY = 1 - abs(position) * (1 - MIN_SCALE)
            page.scaleX = scaleFactor


        }

        /**
         * Forwards a tap on the mini buddy layout to the main buddy layout, so its hours check
         * runs.
         */
        private fun clickBuddy(fragment: DashboardFragment, view: View) {
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.buddyLayout).performClick()
        }

        private fun clickBikeTaxi(fragment: DashboardFragment, view: View) {
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.mainBikeTaxiLayout).performClick()
        }

        /**
         * Opens the auto-taxi intro page directly, with no operating-hours check.
         */
        private fun openRalleNix(fragment: DashboardFragment, view: View) {
            val intent = Intent(fragment.context, RalleNixIntroPage::class.java)
            fragment.activity!!.startActivity(intent)
        }
        private  fun clickRalleNix(fragment: DashboardFragment, view: View) {
            fragment.rootView.findViewById<RelativeLayout>(ViewIds.mainRalleNixLayout).performClick()
        }

        /**
         * Opens the shared page in its offer mode, then writes "0" under "offer" in the separate
         * "Offershare" preferences file, not the package-named one used by initPreferences.
         */
        private fun openOffers(fragment: DashboardFragment, view: View) {
            val intent = Intent(fragment.context, CommonActivity::class.java)
            intent.putExtra("titleName", "Offers")
            intent.putExtra("pageType", "DashboardOffer")
            fragment.context!!.startActivity(intent)

            val sp = fragment.activity!!.getSharedPreferences("Offershare", Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putString("offer", "0")
            editor.commit()
        }

        /**
         * Saves the whole result list under the name "All Store's" and opens the list page with
         * page "all" and no category or item filter.
         */
        private fun openAllStores(response: Response<HomeResponse>, fragment: DashboardFragment, view: View) {
            initPreferences(fragment.activity!!)
            AppPreferences.saveRestaurantHomeMenu(response.body()!!.resultList)
            initPreferences(fragment.activity!!)
            AppPreferences.saveRestaurantName("All Store's")
            val intent = Intent(fragment.context, RestaurantList_Page::class.java)
            intent.putExtra("catid", "")
            intent.putExtra("page", "all")
            intent.putExtra("items", "")
            fragment.context!!.startActivity(intent)
        }
    }
}
