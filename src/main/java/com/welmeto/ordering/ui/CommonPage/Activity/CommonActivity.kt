/*
 * Hosts one full-screen fragment chosen from the pageType extra, under a toolbar titled from the
 * titleName extra. loadContent first checks for a network with internet capability. When one is
 * found, it builds the dashboard offers, vendor offers or restaurant menu fragment and swaps it in
 * through replaceFragment; otherwise it has AppUtils.checkConnection call back to retry. Activity
 * results are forwarded to every attached fragment, and back navigation closes the whole activity.
 */
package com.welmeto.ordering.ui.CommonPage.Activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.booking.model.Restaurant
import app.offer.list.OffersFragment
import app.offer.list.VendorOffersFragment
import app.menu.response.RestaurantMenuFragment
import app.imagepicker.AppUtils
import app.imagepicker.SimpleCallback
import app.ui.helpers.AppUtils as JsonUtils
import com.welmeto.ordering.R
import kotlinx.android.synthetic.main.activity_common_activity.*

class CommonActivity : AppCompatActivity() {
  private var title = ""
  private var pageType = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_common_activity)
    AppUtils.setupToolbar(this)
    // Both extras are required: a missing titleName or pageType throws from the !! before any
    // content loads.
    title = intent.getStringExtra("titleName")!!
    pageType = intent.getStringExtra("pageType")!!
    textViewTitle.text = title
    imageViewBack.setOnClickListener { onBackButtonClick(it) }
    loadContent()

  }

  fun loadContent() {
    val nInfo = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    // On API 23 and above, the active network must report NET_CAPABILITY_INTERNET; older versions
    // fall back to the deprecated activeNetworkInfo connected-or-connecting check.
    val isNetWorkAvail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val n = nInfo.activeNetwork
      if (n != null) {
        val nc = nInfo.getNetworkCapabilities(n)
        nc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

      } else {
        false
      }
    } else {
      val ni = nInfo.activeNetworkInfo
      ni != null && ni.isConnectedOrConnecting
    }
    if (isNetWorkAvail) {
      // pageType is matched by substring and the branches are tried in this order, so a value
      // containing both "DashboardOffer" and "CartOffer" gets the dashboard offers.
      if (pageType.contains("DashboardOffer")) {
        val offerFragment = OffersFragment()
        offerFragment.hideHeader = true
        replaceFragment(offerFragment)
        // The support button appears only when a support number is set.
        loginView.visibility = if (AppUtils.supportNumber.length > 0) View.VISIBLE else View.GONE
        loginView.text = resources.getString(R.string.callforsupport)
        loginView.setOnClickListener { onCallSupportClick(it) }
      } else if (pageType.contains("CartOffer")) {
        val resId = intent.getStringExtra("resId") ?: ""
        val offerType = intent.getStringExtra("offerType") ?: ""

        // If either extra is missing or empty, no fragment is loaded and loginView keeps the
        // visibility it already had.
        if (resId.isNotEmpty() && offerType.isNotEmpty()) {
          val venderOffer = VendorOffersFragment()
          venderOffer.filter = resId
          venderOffer.sortKey = offerType
          venderOffer.isDarkTheme = false
          replaceFragment(venderOffer)
          loginView.visibility = View.GONE
        }
      } else if (pageType.contains("resMenu")) {
        if (intent.hasExtra("restaurantMenuData")) {
          val restaurant = JsonUtils.parseJson(intent.getStringExtra("restaurantMenuData"),
              Restaurant::class.java) as Restaurant
          val restaurantFragment = RestaurantMenuFragment()
          restaurantFragment.restaurant = restaurant
          replaceFragment(restaurantFragment)
        }
      }
    } else {
      AppUtils.checkConnection(this, object : SimpleCallback {
        override fun onComplete() {
          // Re-runs the whole check; if the device is still offline, checkConnection is invoked
          // again with a new callback.
          loadContent()
        }
      })
    }
  }

  fun replaceFragment(fragment: Fragment) {
    // Each attached fragment is removed in its own transaction. Then the new fragment replaces the
    // container content and is added to the back stack.
    for (value in supportFragmentManager.fragments) {
      supportFragmentManager.beginTransaction().remove(value).commit()
    }
    supportFragmentManager.beginTransaction().replace(R.id.commonFragment, fragment).addToBackStack(null).commit()
  }

  private fun onCallSupportClick(view: View) {
    AppUtils.callSupport(AppUtils.supportNumber, this)
  }

  private fun onBackButtonClick(view: View) {
    finish()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    try {
      val fgrs: List<Fragment> = supportFragmentManager.fragments
      // Forwards results to every attached fragment; an exception from one stops delivery to the
      // rest and is not rethrown.
      for (fragment: Fragment in fgrs) {
        fragment.onActivityResult(requestCode, resultCode, data)
      }
    } catch (e: Exception) {
    }
  }

  // Finishes directly instead of popping the fragment back stack, so the back key always leaves
  // the activity.
  override fun onBackPressed() {
    finish()
  }
}
