/*
 * Loads the vendor's coupon list each time the fragment resumes and returns a chosen coupon to the
 * hosting activity. loadOffers checks the network, reads the stored user to pick a user id, and
 * enqueues getVendorCoupons with the filter field. The shared loading flag blocks a second request
 * until the first answers, and each response is handed to VendorOfferCallback. Without a network a
 * dialog is shown whose completion retries loadOffers. onCouponAction puts the coupon code in the
 * result intent and finishes the activity, and onDestroy cancels the last request.
 */
package app.offer.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.welmeto.ordering.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.SimpleCallback
import app.login.otp.UserDetails
import app.offers.list.OfferAdapter
import app.restaurant.coupon.model.CouponListResponse

@SuppressLint("ValidFragment")
class VendorOffersFragment : Fragment(), OfferAdapter.OfferActionListener {
    /**
     * Holds the latest request so onDestroy can cancel it; each new load replaces it.
     */
    private var offersCall: Call<CouponListResponse>? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.vendor_offer_list, container, false)
        // isDarkTheme must be non-null by the time the view is created; true gives the gray
        // background, false gives white.
        if (isDarkTheme!!)
            rootView.findViewById<LinearLayout>(R.id.vendorOfferBackground).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.resmenucurvegray))
        else
            rootView.findViewById<LinearLayout>(R.id.vendorOfferBackground).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.white))
        return rootView
    }

    private fun loadOffers() {
        var isConnected = false
        val cm = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val nw = cm.activeNetwork
            if (nw != null) {
                val actNw = cm.getNetworkCapabilities(nw)
                if (actNw != null) {
                    isConnected = actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
            }
        } else {
            val activeNetworkInfo: NetworkInfo? = cm.activeNetworkInfo
            isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        }

        if (isConnected) {
            // Only one request at a time
            if (!loading) {
                // The flag is cleared in both callbacks before delegating, so a later load can
                // start even if VendorOfferCallback throws.
                loading = true
                rootView.findViewById<ProgressBar>(R.id.progressBarAELoader).visibility = View.VISIBLE

                val context: Context = activity!!
                if (AppPreferences.preferences == null) {
                    val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                    AppPreferences.preferences = sharedPreferences
                    AppPreferences.editor = sharedPreferences!!.edit()
                }
                val userDetailsJson = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
                val userDetails: UserDetails? = if (!userDetailsJson.equals("NA", ignoreCase = true)) {
                    Gson().fromJson(userDetailsJson, UserDetails::class.java)
                } else {
                    null
                }

                // Guests are sent as "-1"
                val userId: String = if (userDetails != null) userDetails.userId!! else "-1"
                val retrofit = RetrofitProvider.instance.getRetrofit(activity)!!
                val apiService: RestApiService = retrofit.create(RestApiService::class.java)
                // The vendor id is fixed at "40818"; only userId and filter vary between calls.
                offersCall = apiService.getVendorCoupons("40818", userId, filter)
                // VendorOfferCallback receives this fragment, so the response is handled there
                // rather than in the anonymous callback.
                val offerCallback = VendorOfferCallback(this)
                offersCall!!.enqueue(object : Callback<CouponListResponse> {
                    override fun onResponse(call: Call<CouponListResponse>, response: Response<CouponListResponse>) {
                        loading = false
                        offerCallback.onResponse(call, response)
                    }

                    override fun onFailure(call: Call<CouponListResponse>, t: Throwable) {
                        loading = false
                        offerCallback.onFailure(call, t)
                    }
                })
            }
        } else {
            // Each completion of the dialog reruns loadOffers, which checks the network again and
            // may show the dialog again.
            AppUtils.showNoInternetDialog(activity!!, object : SimpleCallback {
                override fun onComplete() {
                    loadOffers()
                }
            })

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * position and couponName are ignored; the activity receives RESULT_OK with the code under
     * "offerCode", which is null when couponCode is null.
     */
    override fun onCouponAction(position: Int, couponName: String?, couponCode: String?) {
        val returnIntent = Intent()
        returnIntent.putExtra("offerCode", couponCode)
        activity!!.setResult(Activity.RESULT_OK, returnIntent)
        activity!!.finish()
    }

    override fun onOfferSelected(position: Int, offerName: String?) {
    }

    lateinit var rootView: View
    @JvmField var filter: String = ""
    @JvmField var sortKey: String = ""
    @JvmField var isDarkTheme: Boolean? = false
    /**
     * Shared between loadOffers and both Retrofit callbacks, all of which run on the main thread.
     */
    private var loading: Boolean = false
    private var viewCache = mutableMapOf<Int, View>()
    @JvmField var offers: ArrayList<CouponListResponse.CouponItem> = arrayListOf()


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here also stops a request still in flight; any exception from cancel is
        // ignored.
        try {
            if (offersCall != null)
                offersCall!!.cancel()
        } catch (ignore: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to the screen refreshes the list unless a load is
        // still in flight.
        loadOffers()
    }
}
