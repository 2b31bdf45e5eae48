/*
 * Shows order history as three pager tabs, delivery and pickup, rides and recurring, with order
 * counts in the tab labels and a start page chosen from redirect arguments or from which tab has
 * orders. onCreateView reads the redirect flags and sets up the header and its support dialler. It
 * then either builds the tabs at once for a logged-out user, or hides them behind a loading layout
 * and observes activity-scoped OrderCounts. The first non-null emission fills the count fields and
 * calls setupTabs, and later emissions only relabel tab 0. setupTabs needs a connected network and
 * the count fields already set, and the observer stays registered until onDestroy.
 */
package app.orders.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.login.otp.UserDetails
import app.offers.list.TabPagerAdapter
import app.order.model2.OrderCounts
import app.order.viewmodel.LiveDataViewModel
import app.recurring.fragment.RecurringOrderHistoryFragment
import app.ride.callbacks2.CommonRideFragment
import app.ui.ids.ViewIds
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.tab.Activity.HomeActivity
import androidx.lifecycle.ViewModelProvider

class OrderHistoryTabsFragment : Fragment() {
  
  lateinit var rootview: View
  
  /**
   * Public redirect flag, also read from the arguments in onCreateView. When true, setupTabs opens
   * page 2 whatever the counts are.
   */
  var isRecurringOrder: Boolean = false
  private var isBikeTaxiOrder = false
  private var isRalleNixOrder = false
  private var isRentalRedirect = false
  private var loginUser: UserDetails? = null
  private var viewModel: LiveDataViewModel? = null
  /**
   * The four counts stay 0 for a logged-out user. After the tabs are built, later emissions update
   * only deliveryOrderCount, and the other three keep their first values.
   */
  private var deliveryOrderCount = 0
  private var recurringOrderCount = 0
  private var bikeTaxiCount = 0
  private var ralleNixCount = 0
  
  private val viewCache = mutableMapOf<Int, View>()
  /**
   * Set back to true in onCreateView for a logged-in user, so the first non-null emission after
   * that builds the tabs for the new view. A null emission leaves it unchanged.
   */
  private var isFirstLoad = true

  /**
   * Kept in a field so onDestroy removes the exact instance that was registered.
   */
  private val dataObserver = Observer<OrderCounts> { data ->
    onOrderCountsChanged(data)
  }

  /**
   * The first non-null emission shows the main layout, copies all four counts and builds the tabs
   * once. Later emissions only refresh the delivery tab label. A later null reaches data!! and the
   * catch swallows it.
   */
  private fun onOrderCountsChanged(data: OrderCounts?) {
    if (data != null && isFirstLoad) {
      // Cleared before anything else, so any later emission takes the relabel path even if
      // building the tabs below throws.
      isFirstLoad = false
      getRootView().findViewById<LinearLayout>(ViewIds.orderTabMainLayout).visibility =
        View.VISIBLE
      getRootView().findViewById<LinearLayout>(ViewIds.orderTabLoadingLayout).visibility = View.GONE

      deliveryOrderCount = data.deliveryOrderCount
      recurringOrderCount = data.recurringOrderCount
      bikeTaxiCount = data.bikeTaxiCount
      ralleNixCount = data.ralleNixCount

      setupTabs()
    } else {
      try {
        deliveryOrderCount = data!!.deliveryOrderCount
        // Clearing the custom view lets the tab fall back to plain text when the count drops to
        // zero. Otherwise the old "(n)" label would stay.
        getRootView().findViewById<TabLayout>(ViewIds.orderTabLayout).getTabAt(0)?.customView = null
        if (deliveryOrderCount > 0) {
          // A new TextView is inflated for each emission, since the previous custom view was just
          // cleared from the tab.
          val customTab =
            LayoutInflater.from(requireActivity())
              .inflate(R.layout.custom_tab_orders, null) as TextView
          customTab.text =
            resources.getString(R.string.delivery_and_pickup_order_tab) + " ($deliveryOrderCount)"
          getRootView().findViewById<TabLayout>(ViewIds.orderTabLayout).getTabAt(0)!!
            .customView = customTab
        } else {
          getRootView().findViewById<TabLayout>(ViewIds.orderTabLayout).getTabAt(0)!!
            .text = resources.getString(R.string.delivery_and_pickup_order_tab)
        }
      } catch (_: Exception) {
      }
    }
  }

  /**
   * Builds a fresh adapter on each call from the activity's fragment manager, binds it to the
   * pager and tab layout, labels the tabs from the count fields and picks the start page. It reads
   * the counts and redirect flags as they stand, so callers set them first, as
   * onOrderCountsChanged does.
   */
  private fun setupTabs() {
    val context = requireActivity()
    val connectivityManager =
      context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // On API 23 and above the active network must report the INTERNET capability. Older versions
    // use the deprecated NetworkInfo. When offline, no pager adapter is set and only the dialog is
    // shown.
    val isConnected =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val network = connectivityManager.activeNetwork
      val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
      // A null active network or null capabilities gives false, so the screen is treated as
      // offline.
      capabilities?.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    } else {
      @Suppress("DEPRECATION")
      val networkInfo = connectivityManager.activeNetworkInfo
      networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    if (isConnected) {
      val viewPagerAdapter =
        TabPagerAdapter(requireActivity().supportFragmentManager)
      val tabName = resources.getString(R.string.delivery_and_pickup_order_tab)
      val recurringOrder = resources.getString(R.string.recurring_order_tab)
      val bikeTaxiName = resources.getString(R.string.rides_tab)
      // Tab order is fixed: 0 delivery and pickup, 1 rides, 2 recurring. The getTabAt indices and
      // currentItem values below depend on this order.
      val orderHistoryFragment = OrderHistoryFragment()
      orderHistoryFragment.orderType = 1
      orderHistoryFragment.recurringOrder = null
      viewPagerAdapter.addFragment(orderHistoryFragment, tabName)

      val selectBikeTab = isBikeTaxiOrder
      val selectCarTab = isRalleNixOrder
      val selectRentalTab = isRentalRedirect
      // The ride fragment's fields are named differently from the counts: the bike count goes in
      // as initialTab and the car count as rentalCount.
      val initialTab = bikeTaxiCount
      val rentalCount = ralleNixCount

      // The ride fragment gets the redirect flags and the bike and car counts before it is added
      // to the pager.
      val bikeTaxiFragment = CommonRideFragment()
      bikeTaxiFragment.selectBikeTab = selectBikeTab
      bikeTaxiFragment.selectCarTab = selectCarTab
      bikeTaxiFragment.selectRentalTab = selectRentalTab
      bikeTaxiFragment.initialTab = initialTab
      bikeTaxiFragment.rentalCount = rentalCount
      viewPagerAdapter.addFragment(bikeTaxiFragment, bikeTaxiName)
      viewPagerAdapter.addFragment(RecurringOrderHistoryFragment(), recurringOrder)

      getRootView().findViewById<ViewPager>(ViewIds.orderViewPager).adapter =
        viewPagerAdapter
      // setupWithViewPager creates the tabs from the adapter's titles, so the custom labels below
      // can only be set after this call.
      getRootView().findViewById<TabLayout>(ViewIds.orderTabLayout).setupWithViewPager(
        getRootView().findViewById(ViewIds.orderViewPager))

      // Each tab with a non-zero count gets a custom label "name (n)". For example, 2 bike and 3
      // car rides show the rides title followed by " (5)". Failures here are swallowed, so page
      // selection below still runs.
      try {
        if (deliveryOrderCount > 0) {
          val customTab =
            LayoutInflater.from(context).inflate(R.layout.custom_tab_orders, null) as TextView
          customTab.text =
            resources.getString(R.string.delivery_and_pickup_order_tab) + " ($deliveryOrderCount)"
          getRootView().findViewById<TabLayout>(ViewIds.orderTabLayout).getTabAt(0)!!
            .customView = customTab
        }
        // Index 2 is the recurring fragment, the third one added to the adapter.
        if (recurringOrderCount > 0) {
          val customTab =
            LayoutInflater.from(context).inflate(R.layout.custom_tab_orders, null) as TextView
          customTab.text = resources.getString(R.string.recurring_order_tab) + " ($recurringOrderCount)"
          getRootView().findViewById<TabLayout>(ViewIds.orderTabLayout).getTabAt(2)!!
            .customView = customTab
        }
        if (bikeTaxiCount + ralleNixCount > 0) {
          val customTab =
            LayoutInflater.from(context).inflate(R.layout.custom_tab_orders, null) as TextView
          customTab.text =
            resources.getString(R.string.rides_tab) + " (${bikeTaxiCount + ralleNixCount})"
          getRootView().findViewById<TabLayout>(ViewIds.orderTabLayout).getTabAt(1)!!
            .customView = customTab
        }
      } catch (_: Exception) {
      }

      // With three pages, a limit of 3 keeps every page alive once created, so switching tabs does
      // not rebuild them.
      getRootView().findViewById<ViewPager>(ViewIds.orderViewPager).offscreenPageLimit = 3
      // Explicit redirect flags take priority, and the recurring flag wins over the ride flags.
      if (isRecurringOrder) {
        getRootView().findViewById<ViewPager>(ViewIds.orderViewPager).currentItem =
          2
      } else if (isBikeTaxiOrder || isRalleNixOrder || isRentalRedirect) {
        getRootView().findViewById<ViewPager>(ViewIds.orderViewPager).currentItem =
          1
      }
      // With no redirect and no delivery orders, the pager opens the first tab that has orders:
      // recurring before rides. Otherwise it stays on tab 0.
      if (!isRecurringOrder && !isBikeTaxiOrder && deliveryOrderCount == 0 && !isRalleNixOrder && !isRentalRedirect) {
        // For example, delivery 0, recurring 0, bike 2 and car 1 reach the inner check, where 3 >
        // 0 opens page 1. All four at 0 leave page 0.
        if (recurringOrderCount > 0) {
          getRootView().findViewById<ViewPager>(ViewIds.orderViewPager).currentItem =
            2
        } else {
          if (bikeTaxiCount + ralleNixCount > 0) {
            getRootView().findViewById<ViewPager>(ViewIds.orderViewPager).currentItem =
              1
          }
        }
      }
    } else {
      // Offline, the pager gets no adapter and the tab layout no tabs, while the main layout is
      // already visible, so the dialog shows over an empty screen. A later emission only reaches
      // the relabel path, where getTabAt(0) is null and the catch swallows the failure.
      AppUtils.showAlertDialog(
        "",
        resources.getString(R.string.txt_No_Internet),
        resources.getText(R.string.OK) as String,
        requireActivity(),
        true)
    }
  }

  /**
   * Every later lookup goes through getRootView, so rootview is inflated first. Layout visibility,
   * the flags and the login state are settled before setupTabs or the observer can run.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    rootview = inflater.inflate(R.layout.orderhistory_tab_layout, container, false)

    // Scoped to the activity, so this fragment shares one LiveDataViewModel and its LiveData with
    // the activity and with anything else that uses the activity as owner.
    viewModel = ViewModelProvider(requireActivity()).get(LiveDataViewModel::class.java)

    try {
      // Keys missing from the arguments read as false.
      if (arguments != null) {
        isRecurringOrder = requireArguments().getBoolean("isRecurringOrder")
        isBikeTaxiOrder = requireArguments().getBoolean("isBikeTaxiOrder")
        isRalleNixOrder = requireArguments().getBoolean("isRalleNixOrder")
        isRentalRedirect = requireArguments().getBoolean("isRentalRedirect")
      }
    } catch (_: Exception) {

    }

    // The header is an included layout, so its title and support views are looked up inside the
    // include view.
    getRootView().findViewById<View>(ViewIds.include).findViewById<TextView>(ViewIds.textViewTitle).text =
      getString(R.string.Order_History)

    getRootView().findViewById<View>(ViewIds.include).findViewById<TextView>(ViewIds.loginView).visibility =
      View.VISIBLE
    getRootView().findViewById<View>(ViewIds.include).findViewById<TextView>(ViewIds.loginView).text =
      requireContext().resources.getString(R.string.callforsupport)

    // Lazily open the shared preferences store
    val supportPrefsContext = requireActivity()
    // Shared preferences named after the package are opened in private mode, only when none
    // were set earlier.
    if (AppPreferences.preferences == null) {
      val sharedPreferences =
        supportPrefsContext.getSharedPreferences(supportPrefsContext.packageName, Context.MODE_PRIVATE)
      AppPreferences.preferences = sharedPreferences
      AppPreferences.editor = sharedPreferences.edit()
    }
    // With no saved zone number the default is empty, so the dialler opens with "tel:" and no
    // digits.
    val supportNumber = AppPreferences.preferences!!.getString("ZONE_SUPPORT_NUMBER", "")
    // The number is read once here and captured by the listener. A number saved later only applies
    // after the view is created again.
    getRootView().findViewById<View>(ViewIds.include).findViewById<TextView>(ViewIds.loginView)
      .setOnClickListener { dialSupportNumber(supportNumber, this, it) }

    val loginPrefsContext = requireActivity()
    if (AppPreferences.preferences == null) {
      val sharedPreferences =
        loginPrefsContext.getSharedPreferences(loginPrefsContext.packageName, Context.MODE_PRIVATE)
      AppPreferences.preferences = sharedPreferences
      AppPreferences.editor = sharedPreferences.edit()
    }
    val loginUserObj = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
    // "NA" marks no saved login. Any other value is parsed as UserDetails JSON.
    loginUser = if (loginUserObj.equals("NA", ignoreCase = true)) null else Gson().fromJson(loginUserObj, UserDetails::class.java)

    // Logged in: the loading layout shows until the first counts arrive, and the observer builds
    // the tabs. Logged out: tabs are built at once with all counts 0, so tab 0 stays selected.
    if (loginUser != null) {
      getRootView().findViewById<LinearLayout>(ViewIds.orderTabMainLayout).visibility =
        View.GONE
      getRootView().findViewById<LinearLayout>(ViewIds.orderTabLoadingLayout).visibility = View.VISIBLE
      // Reset so that a recreated view gets its tabs built again by the next non-null emission.
      isFirstLoad = true
      
      try {
        (activity as? HomeActivity)?.fetchOrderBadgeCount()
      } catch (_: Exception) {}
      
      // The activity is the lifecycle owner, so the observer outlives this view until onDestroy
      // removes it.
      viewModel!!.getLiveData().observe(requireActivity(), dataObserver)
    } else {
      getRootView().findViewById<LinearLayout>(ViewIds.orderTabMainLayout).visibility =
        View.VISIBLE
      getRootView().findViewById<LinearLayout>(ViewIds.orderTabLoadingLayout).visibility = View.GONE
      setupTabs()
    }

    return getRootView()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared with the view so that no cached entry holds a view from a destroyed layout.
    viewCache.clear()
  }

  /**
   * ACTION_DIAL only opens the dialler with the number filled in, and the user still places the
   * call, so no call permission is needed. The intent starts from the fragment's context, so the
   * fragment must be attached when the header is clicked.
   */
  private fun dialSupportNumber(
    number: String?,
    mFragment: OrderHistoryTabsFragment,
    v: View
  ) {
    val callIntent = Intent(Intent.ACTION_DIAL)
    callIntent.data = Uri.parse("tel:" + number)
    mFragment.requireContext().startActivity(callIntent)
  }

  /**
   * Reads the lateinit rootview, so any call before onCreateView throws
   * UninitializedPropertyAccessException.
   */
  private fun getRootView(): View {
    return rootview
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // Request code 68 with RESULT_OK and an "isCancelOrder" extra refreshes the order badge count.
    // A RESULT_OK with null data throws at data!!.
    if (requestCode == 68 && resultCode == Activity.RESULT_OK) {
      if (data!!.hasExtra("isCancelOrder")) {
        try {
          (activity as? HomeActivity)?.fetchOrderBadgeCount()
        } catch (_: Exception) {}
      }
    }
  }

  /**
   * Removing the observer here matches its activity-scoped registration. viewModel stays null when
   * onCreateView never ran, and the check then skips removal.
   */
  override fun onDestroy() {
    super.onDestroy()
    try {
      if (viewModel != null) {
        viewModel!!.getLiveData().removeObserver(dataObserver)
      }
    } catch (_: Exception) {
    }
  }
}
