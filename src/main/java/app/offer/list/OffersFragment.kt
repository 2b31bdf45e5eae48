/*
 * Shows the offers screen: a header with an optional call-support action, a QR scan entry visible
 * only when a logged-in user is stored, and, when a network is present, a ViewPager with two
 * OfferListFragment tabs. A tap on the scan area starts a ZXing scan. onActivityResult turns the
 * scanned text into a Firebase dynamic link, takes its last path segment as a coupon code and
 * validates it through the REST API, showing every outcome in showErrorDialog. setupViews reads
 * rootView, so onCreateView must assign it first, and it runs again when a result arrives with
 * scanRequestCode.
 */
package app.offer.list

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.welmeto.ordering.CaptureActivityPortrait
import com.welmeto.ordering.R
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.login.otp.UserDetails
import app.offers.list.TabPagerAdapter
import app.vendor.model.VendorResponse

@SuppressLint("ValidFragment")
class OffersFragment : Fragment() {
    /**
     * Compared with requestCode in onActivityResult; a match reruns setupViews after any scan
     * result in the same call has been handled.
     */
    @JvmField var scanRequestCode: Int = 103
    private var viewCache = mutableMapOf<Int, View>()
    /**
     * Read only in setupViews, so it must be set before the fragment's view is created for the
     * header to be hidden.
     */
    var hideHeader=false
    private val arrayList1 = ArrayList<VendorResponse.VendorLabel>()
    private val arrayList2 = ArrayList<VendorResponse.VendorLabel>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // rootView must be set before setupViews, because every lookup in it goes through this
        // view.
        rootView = inflater.inflate(R.layout.offertab_layout, container, false)
        setupViews()
        return this.rootView
    }

    private fun setupViews() {
        // The header views are looked up again on each access rather than held, and their title,
        // back button and visibility are reset on every setupViews call.
        rootView.findViewById<View>(R.id.headerLayout).findViewById<TextView>(R.id.textViewTitle).setText(getString(R.string.offer_title))
        rootView.findViewById<View>(R.id.headerLayout).findViewById<ImageView>(R.id.imageViewBack).visibility = View.GONE

        if (hideHeader)
            rootView.findViewById<View>(R.id.headerLayout).visibility = View.GONE
        else
            rootView.findViewById<View>(R.id.headerLayout).visibility = View.VISIBLE

        // The support action shows only when AppUtils.supportNumber is non-empty, and its click
        // handler dials that number through AppUtils.callSupport.
        rootView.findViewById<View>(R.id.headerLayout).findViewById<TextView>(R.id.loginView).visibility = if(AppUtils.supportNumber.isNotEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<View>(R.id.headerLayout).findViewById<TextView>(R.id.loginView).text=resources.getString(R.string.callforsupport)
        rootView.findViewById<View>(R.id.headerLayout).findViewById<TextView>(R.id.loginView).setOnClickListener {
            AppUtils.callSupport(AppUtils.supportNumber,activity!!);

        }

        // The scan uses the portrait capture activity, reads only QR codes, lets the orientation
        // change and stays silent; the integrator is built from the activity, so the result is
        // delivered to the activity first.
        rootView.findViewById<LinearLayout>(R.id.scanQrCodeLayout).setOnClickListener {
            val integrator = IntentIntegrator(activity!!)
            integrator.setCaptureActivity(CaptureActivityPortrait::class.java);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
            integrator.setPrompt(resources.getString(R.string.scan_qr_code_label))
            integrator.setOrientationLocked(false)
            integrator.setBeepEnabled(false)
            integrator.initiateScan()

        }
        // QR scanning is only offered when login is enabled and a user is stored
        if(AppUtils.loginFlag == "1") {
            val context: Context = activity!!
            // The shared AppPreferences holder is created lazily from the package-named
            // preferences when no earlier screen has filled it.
            if (AppPreferences.preferences == null) {
                val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            // "NA" is the fallback when no user is stored; any other value is parsed as
            // UserDetails JSON.
            val userDetailsJson = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
            val userDetails: UserDetails? = if (!userDetailsJson.equals("NA", ignoreCase = true)) {
                Gson().fromJson(userDetailsJson, UserDetails::class.java)
            } else {
                null
            }
            if (userDetails!=null) {
                rootView.findViewById<LinearLayout>(R.id.scanQrCodeLayout).visibility = View.VISIBLE
            } else {
                rootView.findViewById<LinearLayout>(R.id.scanQrCodeLayout).visibility = View.GONE
            }
        }else{
            rootView.findViewById<LinearLayout>(R.id.scanQrCodeLayout).visibility = View.GONE
        }

        // On API 23 and later only the INTERNET capability of the active network is checked, which
        // does not prove the network reaches the internet; older versions also accept a network
        // that is still connecting.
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
                isConnected = activeNetworkInfo!=null && activeNetworkInfo.isConnectedOrConnecting
            }

        // Without a network no adapter is set, so the pager stays empty until setupViews runs
        // again.
        if(isConnected) {
            // Tabs appear in insertion order: fetchMode 2 under "Combo Offers" first, then
            // fetchMode 1 under "Discount Offers"; the adapter uses the activity's fragment
            // manager.
            val adapter = TabPagerAdapter(activity!!.supportFragmentManager)
            OfferListFragment().apply {
                fetchMode = 2
                adapter.addFragment(this, "Combo Offers")
            }

            OfferListFragment().apply {
                fetchMode = 1
                adapter.addFragment(this, "Discount Offers")
            }

            rootView.findViewById<ViewPager>(R.id.viewPager).adapter = adapter
            // A limit of 2 covers both pages, so neither tab's fragment view is torn down while
            // the other is shown.
            rootView.findViewById<ViewPager>(R.id.viewPager).setOffscreenPageLimit(2)
            rootView.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(rootView.findViewById<ViewPager>(R.id.viewPager))
        }else{
            AppUtils.showAlertDialog("", resources.getString(R.string.txt_No_Internet), resources.getText(R.string.OK) as String?, activity!! , true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            // parseActivityResult returns null for results that did not come from the scanner, and
            // contents is null when the scan was cancelled; both cases skip the coupon check.
            val intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (intentResult != null) {
                if (intentResult.contents != null){
                    // The scanned QR code holds a Firebase dynamic link
                    val url: Uri = Uri.parse(intentResult.contents)
                    // The loader opened here is closed on each exit path below before a dialog is
                    // shown.
                    AppUtils.showLoader(activity!!)
                    val dynamicLinks = Firebase.dynamicLinks
                    dynamicLinks.getDynamicLink(url)
                            .addOnSuccessListener(activity!!) { pendingDynamicLinkData: PendingDynamicLinkData? ->
                                try {
                                    if (pendingDynamicLinkData != null) {
                                        // A null link or path throws and lands in the catch below,
                                        // which reports an invalid QR code.
                                        val deepLink: Uri = pendingDynamicLinkData.link!!
                                        val urlPath: String = deepLink.path!!
                                        // A leading slash yields an empty first element: "/a/b"
                                        // splits to ["", "a", "b"], size 3, so the coupon code is
                                        // "b". A path with only one segment is reported as an invalid QR code.
                                        val urlPathList = urlPath.split("/".toRegex()).toTypedArray()
                                        if (urlPathList.size > 2) {
                                            val parentSegment: String = urlPathList[urlPathList.size - 2]
                                            // The last path segment is the coupon code
                                            val couponCode: String = urlPathList[urlPathList.size - 1]

                                            // Example: a deep link path "/coupon/ABC" splits to
                                            // ["", "coupon", "ABC"], so "ABC" is sent to
                                            // validateCouponQrScan.
                                            val retrofit = RetrofitProvider.instance.getRetrofit(activity)!!
                                            val apiService: RestApiService = retrofit.create(RestApiService::class.java)
                                            val responseCall = apiService.validateCouponQrScan(couponCode)

                                            responseCall.enqueue(object : Callback<ResponseBody?> {
                                                override fun onResponse(call: Call<ResponseBody?>?, response: Response<ResponseBody?>) {
                                                    AppUtils.hideLoader()
                                                    // The loader is hidden before the isAdded check, so
                                                    // it closes even when the fragment has left its
                                                    // activity; the dialog is skipped then, since
                                                    // resources and the activity are not available.
                                                    if (!isAdded) return
                                                    try {
                                                        val responseJson = response.body()?.string()
                                                        val jsonObject = JSONObject(responseJson!!)
                                                        // Three outcomes share one dialog. A success of 1
                                                        // shows the server message. Otherwise a body
                                                        // containing "Coupon code applied", in any letter
                                                        // case, shows its message or a default text, and any
                                                        // other body shows its message. A null body, bad
                                                        // JSON or a missing success or message key is caught
                                                        // and shown as an invalid QR code.
                                                        if (jsonObject.getInt("success") == 1) {
                                                            val strMessage = jsonObject.getString("message")
                                                            showErrorDialog(strMessage)
                                                        } else {
                                                            if (responseJson!!.contains("Coupon code applied", true)) {
                                                                val jsonObject = JSONObject(responseJson)
                                                                val strMessage = if (jsonObject.has("message")) {
                                                                    jsonObject.getString("message")
                                                                } else {
                                                                    "Coupon applied. You can place your order now."
                                                                }
                                                                showErrorDialog(strMessage)
                                                            } else {
                                                                val strMessage = jsonObject.getString("message")
                                                                showErrorDialog(strMessage)
                                                            }
                                                        }
                                                    } catch (e: Exception) {
                                                        val strMessage = resources.getString(R.string.invalid_qr_code_label)
                                                        showErrorDialog(strMessage)
                                                    }
                                                }

                                                override fun onFailure(call: Call<ResponseBody?>?, t: Throwable) {
                                                    AppUtils.hideLoader()
                                                    if (!isAdded) return
                                                    val strMessage = resources.getString(R.string.invalid_qr_code_label)
                                                    showErrorDialog(strMessage)
                                                }
                                            })
                                        } else {
                                            AppUtils.hideLoader()
                                            val strMessage = resources.getString(R.string.invalid_qr_code_label)
                                            showErrorDialog(strMessage)
                                        }
                                    } else {
                                        AppUtils.hideLoader()
                                        val strMessage = resources.getString(R.string.invalid_qr_code_label)
                                        showErrorDialog(strMessage)
                                    }
                                } catch (e: Exception) {
                                    AppUtils.hideLoader()
                                    val strMessage = resources.getString(R.string.invalid_qr_code_label)
                                    showErrorDialog(strMessage)
                                }
                            }
                            .addOnFailureListener(activity!!) { e: java.lang.Exception ->
                                AppUtils.hideLoader()
                                val strMessage = resources.getString(R.string.invalid_qr_code_label)
                                showErrorDialog(strMessage)
                            }
                }
            }
            // Checked after the scan handling; any exception thrown in this method is swallowed,
            // so such a failure shows nothing to the user.
            if(requestCode == scanRequestCode){
                setupViews()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Used for every scan outcome, applied coupons included, so the oops image appears with each
     * message; it needs an attached activity.
     */
    fun showErrorDialog(strMessage: String) {
        val errorDialog = Dialog(activity!!)
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the OK button closes it; the Not Now button is wired but hidden.
        errorDialog.setCancelable(false)
        errorDialog.setContentView(R.layout.common_edit_dialog)
        // The transparent window background lets the layout draw its own shape; after show() the
        // window is stretched to full screen and dims what lies behind it.
        errorDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val txtTitle: TextView = errorDialog.findViewById(R.id.commonEditDialogTitleText)
        val errorMessage: TextView = errorDialog.findViewById(R.id.commonEditDialogMessageText)
        val errorImage: ImageView = errorDialog.findViewById(R.id.commonEditDialogImage)
        val btnNotNow: Button = errorDialog.findViewById(R.id.commonEditDialogNotNowBtn)
        val btnSubmit: Button = errorDialog.findViewById(R.id.commonEditDialogSubmitBtn)

        errorImage.setImageResource(R.drawable.oops_icon)
        btnNotNow.setOnClickListener { dismissErrorDialogNotNow(errorDialog,it) }
        btnSubmit.setOnClickListener { dismissErrorDialogSubmit(errorDialog,it) }
        btnSubmit.text = resources.getString(R.string.dialog_okay_btn)

        btnNotNow.visibility = View.GONE
        errorMessage.visibility = View.VISIBLE
        errorMessage.text = strMessage
        txtTitle.visibility = View.GONE
        errorDialog.show()
        errorDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        errorDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    /**
     * Both dismiss helpers ignore the clicked view and only close the dialog they were given.
     */
    private fun dismissErrorDialogNotNow(errorDialog: Dialog, view: View?) {
        errorDialog.dismiss()
    }

    private fun dismissErrorDialogSubmit(errorDialog: Dialog, view: View?) {
        errorDialog.dismiss()
    }



    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var rootView : View


    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
