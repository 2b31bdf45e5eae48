/*
 * Shows the live status of one ride booking and lets the user pay, confirm or cancel it. The
 * booking model arrives either as a JSON extra or through a fetch by booking id.
 * bindBookingDetails then fills the header, wires the dialogs and starts loadTrackingData.
 * loadTrackingData writes fresh server values into the shared model read through rideOrder(),
 * rebuilds the six-step timeline, and closes the page whenever the reply is unusable. Reloads
 * happen on swipe, on each resume after the first reply, and on local "pushNotification"
 * broadcasts while the receiver is registered between onResume and onStop. For pending-payment
 * statuses, the Razorpay checkout or a server verification runs, and checkout results lead to a
 * delayed status query.
 */
package com.welmeto.ordering.ui.GarnoDex.Activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R

import app.api.RestApiService
import app.cart.AreaAddress
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import app.login.otp.UserDetails
import app.model.response.OrderResponse
import app.network.auth.RetrofitProvider
import app.order.chat.adapter.CancelListAdapter
import app.order.model2.OrderRequest
import app.payment.model.TransactionStatusResponse
import app.ride.callbacks.CancelReasonListener
import app.ride.callbacks.RideBookingCallback
import app.ride.callbacks.GarnoDexBookingFetchCallback
import app.ride.callbacks.GarnoDexPaymentCallback
import app.ride.callbacks.GarnoDexRateCallback
import app.ride.callbacks.GarnoDexStatusCallback
import app.ride.model3.OrderHistoryResponse
import app.ride.model3.RideHistoryResponse
import app.ride.model3.TimelineItem
import app.ride.trip.state.OrderTimeFormatter
import app.garnodex.adapter.RideStatusAdapter
import app.ui.ids.ViewIds

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements PaymentResultListener so that the Razorpay Checkout opened in startPayment reports
 * back through onPaymentSuccess and onPaymentError on this same instance.
 */
class GarnoDexBookingStatusPage : AppCompatActivity(), PaymentResultListener {

    /**
     * The single booking object shared by every method here. It is public and mutable, onCreate
     * fills it from the intent JSON, and loadTrackingData overwrites its fields in place after
     * each successful reply.
     */
    lateinit var riderTaxiBookingModel : RideHistoryResponse.RideOrder
    @JvmField var orderId = ""

    /**
     * Created in bindBookingDetails, registered in onResume and unregistered in onStop. It stays
     * null until binding has happened.
     */
    private var pushReceiver: BroadcastReceiver? = null
    /**
     * Replaced as a whole, never edited in place. loadTrackingData assigns a new six-entry list
     * and setupTimeline hands the current list to a fresh adapter.
     */
    private var timelineItems: ArrayList<TimelineItem> = ArrayList()
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: RideStatusAdapter? = null
    /**
     * Stays true until the first tracking reply or failure arrives. While it is true, onResume
     * does not reload, so the load started by bindBookingDetails is not duplicated on the first
     * resume.
     */
    private var firstLoad = true

    /**
     * Set only on the checkout path of startPayment, just before the checkout opens.
     * checkPaymentStatus later queries the server with it, because the checkout callbacks do not
     * carry the app's own order id.
     */
    private var paymentOrderId : String= ""
    /**
     * Time of the last accepted tap on the cancel option, in SystemClock.elapsedRealtime()
     * milliseconds. It is used only to debounce that tap.
     */
    private var lastClickTime: Long = 0
    /**
     * Parsed from the stored login JSON in bindBookingDetails. It is null when nothing was stored.
     * startPayment then does nothing, and the rating request in loadTrackingData dereferences it
     * with !!.
     */
    private var userModel: UserDetails? = null

    /**
     * Caches root-level lookups by view id for the lifetime of the single content view set in
     * onCreate.
     */
    private val viewCache = mutableMapOf<Int, android.view.View>()
    /**
     * Returns the cached view, or looks it up once and caches it. A null lookup is not stored, so
     * a missing id is searched again on every call instead of being remembered as absent.
     */
    fun findCachedView(id: Int): android.view.View? {
        return viewCache[id] ?: run {
            val v = findViewById<android.view.View>(id)
            if (v != null) viewCache[id] = v
            v
        }
    }

    /**
     * Picks one of three start paths from the intent extras. A full model binds at once, a booking
     * id triggers a fetch, and no extra at all closes the page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_taxi_booking_status_page)

        AppUtils.setStatusBar(this)
        // The header is an included layout. The back arrow is made visible here and simply
        // finishes the activity.
        findCachedView(ViewIds.include)!!.findViewById<ImageView>(ViewIds.imageViewBack).visibility= android.view.View.VISIBLE
        findCachedView(ViewIds.include)!!.findViewById<ImageView>(ViewIds.imageViewBack).setOnClickListener {
            finish()
        }

        // After the title is set, the status layout is hidden. The first loadTrackingData reply
        // shows it again, so the page does not display stale values before the server has
        // answered.
        findCachedView(ViewIds.include)!!.findViewById<TextView>(ViewIds.textViewTitle).text= resources.getString(R.string.booking_status)

        (findCachedView(ViewIds.bikeTaxiStatusLayout) as android.widget.LinearLayout).visibility= android.view.View.GONE
        // "riderTaxiModel" holds a RideOrder serialized with Gson, the same key that
        // bindBookingDetails uses when it opens the details page. With this extra, the page binds
        // without a network round trip.
        if (intent.hasExtra("riderTaxiModel")) {
            val modelObject = intent.getStringExtra("riderTaxiModel")
            riderTaxiBookingModel = Gson().fromJson(modelObject, RideHistoryResponse.RideOrder::class.java)
            bindBookingDetails()
        } else if (intent.hasExtra("bookingId")) {
            // The !! throws if the extra key exists but holds null.
            val bookingId = intent.getStringExtra("bookingId")!!
            // The loader stays up until the callback, which gets this activity, handles the reply
            // to this fetch.
            AppUtils.showLoader(this)
            val apiService: RestApiService = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
            val call = apiService.getNotificationOrderDetailsById(bookingId)
            call.enqueue(GarnoDexBookingFetchCallback(this))
        } else {
            // With neither extra there is no booking to show, so the page closes immediately.
            finish()
        }
    }

    /**
     * Binds the current model to the screen and wires every control, in a fixed order. First the
     * header texts, then an empty timeline, then a tracking load with the full-screen loader, then
     * the OTP, swipe refresh and push receiver, and last the payment action area. A non-numeric
     * totalAmount makes toFloat() throw while the header is filled. An empty one shows only the
     * currency symbol. The push receiver is created before the payment branch, because that branch
     * may return early.
     */
    fun bindBookingDetails(
    ) {

        // Requires riderTaxiBookingModel to be assigned, because rideOrder() throws on an unset lateinit
        // property.
        orderId = rideOrder().orderId

        // open the app's shared preferences on first use
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        // "NA" is the default that marks a missing login, and it is compared ignoring case. A
        // stored login is required further down, where userModel!! is read for the request object.
        val userLogin = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
        userModel = if (!userLogin.equals("NA", ignoreCase = true)) {
            Gson().fromJson(userLogin, UserDetails::class.java)
        } else {
            null
        }

        var areaAddressData: AreaAddress? = null
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        val userLocation = AppPreferences.preferences!!.getString("USER_LOCATION_OBJ", "NA")
        if (!userLocation.equals("NA", ignoreCase = true)) {
            Log.d("", "getUserLocationInformation " + userLocation)
            areaAddressData = Gson().fromJson(userLocation, AreaAddress::class.java)
        }
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        // Read with an empty default and handed to callSupport. An empty number still opens the
        // dialer, just with no digits.
        val supportMobile = AppPreferences.preferences!!.getString("ZONE_SUPPORT_NUMBER", "")

        // In the header, the status icon row is shown and the chatbot icon is hidden. Only the
        // call icon gets a click action.
        findCachedView(ViewIds.include)!!.findViewById<LinearLayout>(ViewIds.orderStatusIconLayout).visibility = android.view.View.VISIBLE
        findCachedView(ViewIds.include)!!.findViewById<ImageView>(ViewIds.orderStatusChatBot).visibility = android.view.View.GONE

        findCachedView(ViewIds.include)!!.findViewById<ImageView>(ViewIds.orderStatusCall).setOnClickListener {
            callSupport(supportMobile, this, it)
        }
        (findCachedView(ViewIds.garnoDexTrackId) as android.widget.TextView).text = resources.getString(R.string.ride_booking_id) + orderId
        // The all-zero datetime means there is no schedule. In that case the order date is shown
        // without the "Scheduled at" prefix.
        if (rideOrder().futureDeliveryDate != "0000-00-00 00:00:00") {
            (findCachedView(ViewIds.garnoDexTrackDate) as android.widget.TextView).text = "Scheduled at " + AppUtils.formatDisplayDate(rideOrder().futureDeliveryDate)
        } else {
            (findCachedView(ViewIds.garnoDexTrackDate) as android.widget.TextView).text = AppUtils.formatDisplayDate(rideOrder().orderDate)
        }

        (findCachedView(ViewIds.garnoDexTrackStatus) as android.widget.TextView).text = rideOrder().orderStatus
        (findCachedView(ViewIds.garnoDexTrackAmount) as android.widget.TextView).text = AppUtils.getCurrencySymbol(applicationContext) + (if (rideOrder().totalAmount.isNotEmpty()) AppUtils.formatPrice(rideOrder().totalAmount.toFloat()) else rideOrder().totalAmount)
        (findCachedView(ViewIds.garnoDexTrackPickup) as androidx.appcompat.widget.AppCompatTextView).text = rideOrder().pickupAddress
        (findCachedView(ViewIds.garnoDexTrackDrop) as androidx.appcompat.widget.AppCompatTextView).text = rideOrder().deliveryAddress

        (findCachedView(ViewIds.garnoDexTrackMoreInfo) as android.widget.TextView).paintFlags = (findCachedView(ViewIds.garnoDexTrackMoreInfo) as android.widget.TextView).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        (findCachedView(ViewIds.garnoDexTrackMoreInfo) as android.widget.TextView).text = resources.getString(R.string.view_more_ride_info)
        (findCachedView(ViewIds.garnoDexPickupDropLayout) as android.widget.RelativeLayout).visibility = android.view.View.GONE
        (findCachedView(ViewIds.garnoDexTrackMoreInfo) as android.widget.TextView).setOnClickListener {
            // The current visibility of the pickup/drop layout decides the toggle direction. It
            // starts hidden a few lines above, so the first tap expands it and switches the link
            // text to the hide label.
            if(findCachedView(ViewIds.garnoDexPickupDropLayout)!!.visibility == android.view.View.VISIBLE){
                (findCachedView(ViewIds.garnoDexTrackMoreInfo))!!.let { (it as android.widget.TextView).text = resources.getString(R.string.view_more_ride_info) }
                (findCachedView(ViewIds.garnoDexPickupDropLayout) as android.widget.RelativeLayout).visibility = android.view.View.GONE
            }else{
                (findCachedView(ViewIds.garnoDexTrackMoreInfo) as android.widget.TextView).text = resources.getString(R.string.hide_more_ride_info)
                (findCachedView(ViewIds.garnoDexPickupDropLayout) as android.widget.RelativeLayout).visibility = android.view.View.VISIBLE
            }
        }

        // At the first bind, timelineItems is still empty, so the list shows no entries until
        // loadTrackingData supplies the six steps.
        setupTimeline()

        // userModel!! throws here when no login was stored, so binding stops before the cancel
        // option, the tracking load and the payment area are set up.
        val obj = OrderRequest()
        obj.orderId = orderId
        obj.userId = userModel!!.userId
        obj.language = AppUtils.getLanguageCode(applicationContext)

        (findCachedView(ViewIds.garnoDexRateCancelOrder) as android.widget.LinearLayout).visibility = android.view.View.GONE
        (findCachedView(ViewIds.garnoDexRateCancelOrder) as android.widget.LinearLayout).setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // Only taps at least 1000 ms after the last accepted one open the dialog. Example:
            // taps at 10000, 10600 and 11100 ms open the dialog at 10000, ignore 10600, and open
            // it again at 11100.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                // ignore repeated taps within one second
            } else {
                // Only accepted taps update the timestamp, so ignored taps do not extend the
                // blocked window.
                lastClickTime = SystemClock.elapsedRealtime()
                val orderId = this@GarnoDexBookingStatusPage.orderId
                // A non-cancelable bottom sheet, so back presses and outside touches leave it
                // open. The close button dismisses it.
                val dialogbox = BottomSheetDialog(this)
                dialogbox.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialogbox.setCancelable(false)
                dialogbox.setContentView(R.layout.cancellist_dialog)
                dialogbox.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val title = dialogbox.findViewById<android.widget.TextView>(R.id.titletext)!!
                val cancel = dialogbox.findViewById<android.widget.Button>(R.id.closebtn)!!
                val cancellist = dialogbox.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cancelListRecycle)!!

                cancel.setOnClickListener {
                    dialogbox.dismiss()
                }

                // Four fixed reasons in display order. CancelReasonListener gets the same list,
                // the dialog, this activity and the order id, so it can map a tapped position back
                // to its text.
                val values = ArrayList<String>()
                values.add(resources.getString(R.string.fare_is_too_high_cancel))
                values.add(resources.getString(R.string.just_trying_the_app_cancel))
                values.add(resources.getString(R.string.changed_my_mind_cancel))
                values.add(resources.getString(R.string.custom_reason_cancel))

                val listener = CancelReasonListener(dialogbox, values, this@GarnoDexBookingStatusPage, orderId)
                val adapter = CancelListAdapter(applicationContext, values, listener)
                cancellist.setHasFixedSize(true)
                // A grid with one span lays the reasons out as a single vertical column.
                val layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager = androidx.recyclerview.widget.GridLayoutManager(applicationContext, 1)
                cancellist.layoutManager = layoutManager
                cancellist.adapter = adapter

                title.text = resources.getString(R.string.cancel_booking)
                dialogbox.show()
                // The width is set after show(), the same order used by the other dialogs in this
                // class.
                dialogbox.window!!.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        (findCachedView(ViewIds.garnoDexBookingInfoLayout) as LinearLayout).setOnClickListener {
            // The model is serialized at tap time. Because loadTrackingData updates this same
            // object, the details page receives the values from the latest reload rather than
            // those from the intent.
            val intent = Intent(this, GarnoDexBookingOrderDetails::class.java)
            val modelString = Gson().toJson(riderTaxiBookingModel)
            intent.putExtra("riderTaxiModel", modelString
            )
            startActivity(intent)
        }

        // The first load shows the full-screen loader. The swipe refresh wired just below reloads
        // with false, so only the refresh spinner is used and then stopped.
        loadTrackingData(true)

        (findCachedView(ViewIds.bookingOtpLayout) as LinearLayout).visibility = android.view.View.VISIBLE
        (findCachedView(ViewIds.bookingOtpText) as TextView).text = riderTaxiBookingModel.pickupOtp
        (findCachedView(ViewIds.swipeToRefreshGarnoDexTrack) as SwipeRefreshLayout).setOnRefreshListener { loadTrackingData(false) }
        // The action check matches the IntentFilter used in onResume. Broadcasts come through
        // LocalBroadcastManager, so only senders inside this app reach this receiver.
        pushReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "pushNotification") {
                    try {
                        // rideOrder() throws if the model is unset. The catch then drops the push without
                        // reloading.
                        rideOrder()
                        // Reloads without the full-screen loader. A failed reload closes the page,
                        // just like any other loadTrackingData failure.
                        loadTrackingData(false)
                    } catch (_: Exception) {
                    }
                }
            }
        }

        // For "PaymentPending" or "PaymentAuthorized", the first entry of i decides the action
        // area. enableButton 1 shows the complete-payment button and 2 shows the two-button row. Both
        // branches return, so the hiding at the end of this method is skipped. Any other value, an
        // empty preCheckStatuses, or any other rideOrder().orderStatus value ends with both areas hidden.
        if (rideOrder().orderStatus == "PaymentPending" || rideOrder().orderStatus == "PaymentAuthorized") {
            // The !! throws when preCheckStatuses is null for one of these two statuses. Only the
            // first entry of the list is ever read.
            if (rideOrder().preCheckStatuses!!.isNotEmpty()) {
                (findCachedView(ViewIds.garnoDexStatus) as TextView).text = rideOrder().preCheckStatuses!![0].statusMessage
                if (rideOrder().preCheckStatuses!![0].enableButton == 1) {
                    (findCachedView(ViewIds.rideStatusCheckPayment) as Button).visibility = android.view.View.VISIBLE
                    (findCachedView(ViewIds.rideStatusEnableTwo) as LinearLayout).visibility = android.view.View.GONE
                    (findCachedView(ViewIds.rideStatusCheckPayment) as Button).text = resources.getString(R.string.click_complete_payment)
                    (findCachedView(ViewIds.rideStatusCheckPayment) as Button).setOnClickListener {
                        startPayment(this, it)
                    }
                    // Returning keeps the payment button visible, because the hiding statements at
                    // the end of the method are skipped.
                    return
                } else if (rideOrder().preCheckStatuses!![0].enableButton == 2) {
                    (findCachedView(ViewIds.rideStatusCheckPayment) as Button).visibility = android.view.View.GONE
                    (findCachedView(ViewIds.rideStatusEnableTwo) as LinearLayout).visibility = android.view.View.VISIBLE
                    // An empty button1 hides the first button. The second button is always shown in this
                    // branch, with its text taken from button2.
                    if (rideOrder().preCheckStatuses!![0].button1!!.isNotEmpty()) {
                        (findCachedView(ViewIds.rideStatusButtonOne) as Button).text = rideOrder().preCheckStatuses!![0].button1
                        (findCachedView(ViewIds.rideStatusButtonOne) as Button).visibility = android.view.View.VISIBLE
                        (findCachedView(ViewIds.rideStatusButtonOne) as Button).setOnClickListener {
                            // Sends the booking confirmation straight away, without asking the
                            // user first.
                            confirmRideAction(this, it)
                        }
                    } else {
                        (findCachedView(ViewIds.rideStatusButtonOne) as Button).visibility = android.view.View.GONE
                    }

                    (findCachedView(ViewIds.rideStatusButtonTwo) as Button).text = rideOrder().preCheckStatuses!![0].button2
                    (findCachedView(ViewIds.garnoDexStatus) as TextView).text = rideOrder().preCheckStatuses!![0].statusMessage
                    (findCachedView(ViewIds.rideStatusButtonTwo) as Button).setOnClickListener {
                       // Opens the free-text cancel dialog, whose request goes to a different
                       // endpoint than cancelOrder.
                       showOnlineCancelDialog(this, it)
                    }
                    return
                }
            } else {
                (findCachedView(ViewIds.garnoDexStatus) as TextView).visibility = android.view.View.GONE
            }
        } else {
            (findCachedView(ViewIds.garnoDexStatus) as TextView).visibility = android.view.View.GONE
        }
        (findCachedView(ViewIds.rideStatusCheckPayment) as Button).visibility = android.view.View.GONE
        (findCachedView(ViewIds.rideStatusEnableTwo) as LinearLayout).visibility = android.view.View.GONE
    }

    /**
     * Runs only with a stored login. It reads isPassRazorPay from the first pre-check entry to
     * choose between a server-side verification and the Razorpay checkout.
     */
    private fun startPayment(context: GarnoDexBookingStatusPage, view: android.view.View) {
        if (userModel != null) {
            // payment type 1 opens the Razorpay checkout, any other value rechecks the payment on the server
            if (rideOrder().preCheckStatuses!![0].isPassRazorPay != 1) {
                // The verification path sends the user id, the gateway order id and the app's
                // order id. It leaves paymentOrderId untouched, and GarnoDexStatusCallback handles
                // the reply.
                val orderId = rideOrder().orderId
                val userId = userModel!!.userId!!
                val razorPayId = rideOrder().razorPayOrderId
                AppUtils.showLoader(this)
                val apiService = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
                val verifyCall = apiService.verifyPayment(userId, razorPayId, orderId)!!
                verifyCall.enqueue(GarnoDexStatusCallback(this))
            } else {
                val transactionId = rideOrder().razorPayOrderId
                val amountToPay = rideOrder().totalAmount
                val paymentOrderID = rideOrder().orderId
                // Saved before the checkout opens, so checkPaymentStatus can query the right order
                // after the checkout result arrives.
                paymentOrderId = paymentOrderID
                val contact = userModel!!.mobileNumber!!
                // A missing user name becomes an empty string. The mobile number and email are
                // required, and their !! throws before the try block is reached.
                val name = if (userModel!!.userName != null) userModel!!.userName else ""
                val email = userModel!!.userEmail!!
                try {
                    // The amount is converted to the smallest currency unit for INR, rounded.
                    // Example: "149.50" gives 14950, and "149.999" gives 14999.9, which rounds to
                    // 15000. A non-numeric totalAmount throws NumberFormatException, which the
                    // catch below turns into a toast.
                    val amount = Math.round(amountToPay.toDouble() * 100).toInt()
                    val checkout = Checkout()
                    checkout.setImage(R.drawable.ic_splash_main_logo)
                    val options = JSONObject()
                    // The gateway order id is taken from razorPayOrderId, while the app's own order id is
                    // carried in notes.
                    options.put("order_id", transactionId)
                    options.put("name", name)
                    // The current time in milliseconds makes the description differ on each
                    // attempt.
                    options.put("description", "Order_" + System.currentTimeMillis())
                    options.put("currency", "INR")
                    options.put("amount", amount)
                    if (AppPreferences.preferences == null) {
                        val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
                        AppPreferences.preferences = sharedPreferences
                        AppPreferences.editor = sharedPreferences!!.edit()
                    }
                    // The capture flag comes from preferences and defaults to false when it was
                    // never stored.
                    options.put("payment_capture", AppPreferences.preferences!!.getBoolean("REZERPAY_PAYMENT_CAPTURE", false))
                    val prefill = JSONObject()
                    prefill.put("email", email)
                    prefill.put("contact", contact)
                    options.put("prefill", prefill)
                    val notes = JSONObject()
                    notes.put("order_id", paymentOrderID)
                    options.put("notes", notes)
                    // The checkout takes over the screen. Its outcome returns only through
                    // onPaymentSuccess or onPaymentError.
                    checkout.open(this, options)
                } catch (e: Exception) {
                    Toast.makeText(applicationContext, "Error in payment: " + e.message, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * A free-text cancel dialog. Text that is empty after reading is rejected with a toast, but
     * whitespace-only text passes because only isNotEmpty is checked. On submit, the dialog
     * closes, the loader shows, and GarnoDexPaymentCallback handles the reply to
     * cancelCustomerOrderCancelled.
     */
    private fun showOnlineCancelDialog(
        context: GarnoDexBookingStatusPage,
        v: android.view.View
    ) {
        // The order id is captured when the dialog opens, not when submit is pressed.
        val orderId = riderTaxiBookingModel.orderId
        val onlineOrderCancelDialog = Dialog(
            context
        )
        onlineOrderCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        onlineOrderCancelDialog.setCancelable(false)
        onlineOrderCancelDialog.setContentView(R.layout.order_cancel_dialog)
        onlineOrderCancelDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val onlineCancelReason = onlineOrderCancelDialog.findViewById<EditText>(R.id.commonEditDialogReason)
        val notNow = onlineOrderCancelDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val submit = onlineOrderCancelDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
        notNow.setOnClickListener {
            onlineOrderCancelDialog.dismiss()
        }
        submit.setOnClickListener {
            if (onlineCancelReason.text.toString().isNotEmpty()) {
                onlineOrderCancelDialog.dismiss()
                val cancelReason = onlineCancelReason.text.toString()
                AppUtils.showLoader(context)

                if (AppPreferences.preferences == null) {
                    val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
                    AppPreferences.preferences = sharedPreferences
                    AppPreferences.editor = sharedPreferences!!.edit()
                }
                val userLogin = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
                val userModel: UserDetails? = if (!userLogin.equals("NA", ignoreCase = true)) {
                    Gson().fromJson(userLogin, UserDetails::class.java)
                } else {
                    null
                }
                // The result of this expression is unused. Its !! throws when no login or user id
                // is stored, which stops the cancel before any request is sent.
                userModel!!.userId!!

                val apiService = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
                val call = apiService.cancelCustomerOrderCancelled(orderId, cancelReason)
                call.enqueue(GarnoDexPaymentCallback(context))
            } else {
                ToastHelper.showToast(context, resources.getString(R.string.enter_reason_validation_msg))
            }
        }
        onlineOrderCancelDialog.show()
        // The dialog fills the whole screen and dims whatever is behind it.
        onlineOrderCancelDialog.window!!.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
        onlineOrderCancelDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * Posts a booking confirmation for the current order with the full-screen loader.
     * RideBookingCallback receives this activity and handles the reply, including hiding the
     * loader.
     */
    private fun confirmRideAction(context: GarnoDexBookingStatusPage, v: android.view.View) {
        val orderId = rideOrder().orderId
        AppUtils.showLoader(this)
        val apiService = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
        val confrimbook = apiService.confirmBooking(orderId, "1")!!
        confrimbook.enqueue(RideBookingCallback(this))
    }

    /**
     * Success and error are handled the same way. The server-side order status, not the checkout
     * result, decides whether the success dialog appears.
     */
    override fun onPaymentSuccess(razorpayPaymentID: String?) {
        AppUtils.showLoader(this)
        // The no-argument Handler binds to the calling thread's looper. The status query runs
        // after 5000 ms, and the loader stays visible during that time.
        Handler().postDelayed({
            checkPaymentStatus(this)
        }, 5000)
    }

    /**
     * The error code and message from the checkout are not shown. After the same 5000 ms delay,
     * the server status check reports the outcome.
     */
    override fun onPaymentError(i: Int, s: String?) {
        AppUtils.showLoader(this)
        Handler().postDelayed({
            checkPaymentStatus(this)
        }, 5000)
    }

    /**
     * Queries the order status by the id saved in startPayment. The loader is hidden on every
     * reply and on failure.
     */
    private fun checkPaymentStatus(context: GarnoDexBookingStatusPage) {
        val apiService = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
        val call = apiService.getBikeOrderStatus(paymentOrderId)
        call.enqueue(object : Callback<TransactionStatusResponse?> {
            override fun onResponse(call: Call<TransactionStatusResponse?>, response: Response<TransactionStatusResponse?>) {
                AppUtils.hideLoader()
                // The success dialog appears when status is exactly "Placed" or contains "Payment
                // Success". Any other reply shows the message.
                if (response.code() == 200) {
                    // Both checks are needed, because statusCode is converted with toInt(). A null
                    // body or a non-numeric statusCode throws inside this callback.
                    if ((response.body()!!.statusCode != null) && (response.body()!!.statusCode!!.toInt() == 200)) {
                        // Example: a status of "Placed" or "Payment Success - Confirmed" shows the
                        // dialog. "Payment Pending" shows the server message as a toast instead.
                        if (response.body()!!.status!! == "Placed") {
                            showPaymentSuccessDialog(context)
                            return
                        } else if (response.body()!!.status!!.contains("Payment Success")) {
                            showPaymentSuccessDialog(context)
                            return
                        } else {
                            ToastHelper.showToast(
                                context,
                                response.body()!!.message!!
                            )
                        }
                    } else {
                        ToastHelper.showToast(
                            context,
                            response.body()!!.message!!
                        )
                    }
                } else {
                    ToastHelper.showToast(
                        context,
                        resources.getString(R.string.Something_went_wrong_Try_again_later)
                    )
                }
            }

            // A network failure shows the generic retry message. The page stays open, so the user
            // can pay again from the same button.
            override fun onFailure(call: Call<TransactionStatusResponse?>, t: Throwable) {
                ToastHelper.showToast(
                    context,
                    resources.getString(R.string.Something_went_wrong_Try_again_later)
                )
                AppUtils.hideLoader()
            }
        })
    }

    /**
     * Shows a full-screen, non-cancelable confirmation. Its only button dismisses it and closes
     * this status page. The cancel button and the title are hidden, and the message text is fixed.
     */
    fun showPaymentSuccessDialog(context: GarnoDexBookingStatusPage) {
        val placeOrderRequestDialog = Dialog(
            context
        )
        placeOrderRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        placeOrderRequestDialog.setCancelable(false)
        placeOrderRequestDialog.setContentView(R.layout.common_edit_dialog)
        placeOrderRequestDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogDescription = placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val onDialogText = placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val dialogImageView = placeOrderRequestDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
        val notNow = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val submit = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
        dialogImageView.setImageResource(R.drawable.bike_taxi_dashboard)
        submit.setOnClickListener {
            placeOrderRequestDialog.dismiss()
            // Finishing the activity after the dialog is dismissed leaves no payment page behind.
            context.finish()
        }
        submit.text = context.getString(R.string.trackBooking)
        notNow.visibility = android.view.View.GONE
        dialogDescription.visibility = android.view.View.GONE
        onDialogText.text = "Payment successful.\n Thank you for booking your ride with us. Your ride will be confirmed shortly."
        placeOrderRequestDialog.show()
        val window = placeOrderRequestDialog.window!!
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * A reason dialog that calls cancelOrder only when the device reports an internet-capable
     * network. Otherwise an alert is shown, and the dialog is already dismissed at that point.
     */
    fun showCancelOrderDialog(
        context: GarnoDexBookingStatusPage,
        orderId: String
    ) {
        val dialogbox = Dialog(
            context
        )
        dialogbox.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogbox.setCancelable(false)
        dialogbox.setContentView(R.layout.order_cancel_dialog)
        dialogbox.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val titletext = dialogbox.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val usertext = dialogbox.findViewById<EditText>(R.id.commonEditDialogReason)
        val cancel = dialogbox.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val submit = dialogbox.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

        cancel.setOnClickListener {
            dialogbox.dismiss()
        }
        submit.setOnClickListener {
            val reason = usertext.text.toString()
            // The trim drops every character up to and including a space, so control characters
            // count as blank. Example: " a " trims to "a", length 1, and is rejected. "ok" has
            // length 2 and is accepted.
            if (reason.isNotEmpty() && reason.trim { it <= ' ' }.length > 1) {
                dialogbox.dismiss()
                // From API 23 onward, the active network's capabilities must include INTERNET.
                // Older versions fall back to NetworkInfo.isConnectedOrConnecting. Neither check
                // confirms that the server is actually reachable.
                val manager = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = manager.activeNetwork
                    val capabilities = if (network != null) manager.getNetworkCapabilities(network) else null
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                } else {
                    val activeNetwork = manager.activeNetworkInfo
                    activeNetwork != null && activeNetwork.isConnectedOrConnecting
                }
                if (isConnected) {
                    cancelOrder(orderId, reason)
                } else {
                    val nointernet = resources.getString(R.string.txt_No_Internet)
                    // The alert has an empty title and uses the OK string as its only button text.
                    AppUtils.showAlert("", nointernet, resources.getText(R.string.OK) as String, context, true)
                }
            } else {
                ToastHelper.showToast(context, resources.getString(R.string.enter_reason_validation_msg))
            }
        }
        titletext.text = resources.getText(R.string.title_cancel_reason)
        dialogbox.show()
        dialogbox.window!!.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Cancels the order with the reason typed in showCancelOrderDialog. It reads the stored login
     * through AppPreferences.getUserLogin(), whose !! throws when no login exists. If the server
     * confirms the cancel, the page is left. Otherwise a toast explains the failure and the page
     * stays open.
     */
    fun cancelOrder(
        orderId: String,
        reason: String
    ) {
        AppUtils.showLoader(this)
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        val userModel = AppPreferences.getUserLogin()!!
        val userId = userModel.userId!!
        val apiService = RetrofitProvider.instance.getRetrofit(this)!!.create(RestApiService::class.java)
        // The same constant vendor id is sent by loadTrackingData.
        val vendorId = "40818"
        val cancelCall = apiService.cancelCustomerOrder(orderId, reason, vendorId, "1", "Customer", userId, userModel.userName)
        cancelCall.enqueue(object : Callback<OrderResponse?> {
            override fun onResponse(call: Call<OrderResponse?>, response: Response<OrderResponse?>) {
                AppUtils.hideLoader()
                if (response.code() == 200) {
                    // Both the HTTP code and the body's code must be 200. The body code is
                    // converted with toInt(), so a null body, a null code or a non-numeric code
                    // throws.
                    if (response.body()!!.code!!.toInt() == 200) {
                        ToastHelper.showToast(this@GarnoDexBookingStatusPage, response.body()!!.message)
                        // This class has no back override, so the default back handling applies
                        // and closes the page after the toast.
                        this@GarnoDexBookingStatusPage.onBackPressed()
                    } else {
                        ToastHelper.showToast(this@GarnoDexBookingStatusPage, response.body()!!.message)
                    }
                } else {
                    ToastHelper.showToast(this@GarnoDexBookingStatusPage, getString(R.string.please_try_again))
                }
            }

            override fun onFailure(call: Call<OrderResponse?>, t: Throwable) {
                AppUtils.hideLoader()
                ToastHelper.showToast(this@GarnoDexBookingStatusPage, getString(R.string.please_try_again))
            }
        })
    }

    /**
     * Shows the list area of the included layout and hides its loader, no-data and retry views. It
     * then attaches a new adapter, layout manager and animator built from the current
     * timelineItems. It runs once during binding with an empty list and again after every
     * successful reload.
     */
    fun setupTimeline() {
        (findCachedView(ViewIds.list)!!.findViewById<android.widget.ProgressBar>(ViewIds.progressBarAELoader)).visibility = android.view.View.GONE
        (findCachedView(ViewIds.list)!!.findViewById<android.widget.TextView>(ViewIds.textViewAENoData)).visibility = android.view.View.GONE
        (findCachedView(ViewIds.list)!!.findViewById<android.widget.LinearLayout>(ViewIds.textViewRetry)).visibility = android.view.View.GONE
        (findCachedView(ViewIds.list)!!.findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recyclerViewList)).visibility = android.view.View.VISIBLE
        // A new adapter is built on every call, with the current timelineItems and rideOrder(). Tapping an
        // entry opens a non-cancelable dialog whose message is formatted with the driver name; confirming
        // dials the contact number.
        adapter = RideStatusAdapter(applicationContext, timelineItems, rideOrder(), object : RideStatusAdapter.OnRideStatusClickListener {
            // The dialog reads rideOrder() at tap time, so the driver name and number come from
            // the latest reload. The tapped item itself is not used.
            override fun onRideStatusClicked(f: TimelineItem?) {
                val r = this@GarnoDexBookingStatusPage
                val rideModel = r.rideOrder()
                val dialog = Dialog(r)
                dialog.setCancelable(false)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.common_dialog_multibutton)

                val title = dialog.findViewById<TextView>(R.id.dialog_title)
                val description = dialog.findViewById<TextView>(R.id.dialog_description)
                val yes = dialog.findViewById<Button>(R.id.dialog_yes_button)
                val no = dialog.findViewById<TextView>(R.id.dialog_no_button)

                description.text = r.getString(R.string.Call_driver, rideModel!!.driverName + "")
                title.visibility = android.view.View.GONE

                yes.setOnClickListener {
                    dialog.dismiss()
                    // The number is read when "yes" is tapped and handed to AppUtils.dialPhone
                    // together with this activity.
                    val phoneNumber = rideModel.contactNumber
                    AppUtils.dialPhone(phoneNumber, r)
                }

                no.setOnClickListener {
                    dialog.dismiss()
                }

                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
                dialog.window!!.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
                dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        })
        // A vertical, non-reversed layout keeps index 0, "Trip Placed", at the top and "Trip
        // Completed" at the bottom.
        layoutManager = LinearLayoutManager(applicationContext, android.widget.LinearLayout.VERTICAL, false)
        (findCachedView(ViewIds.list)!!.findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recyclerViewList)).setLayoutManager(layoutManager)
        val itemAnimator = DefaultItemAnimator()
        // A change duration of 0 makes item change animations instant, so replacing entries on a
        // reload does not cross-fade.
        itemAnimator.supportsChangeAnimations = true
        itemAnimator.changeDuration = 0
        (findCachedView(ViewIds.list)!!.findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recyclerViewList)).setItemAnimator(itemAnimator)
        (findCachedView(ViewIds.list)!!.findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.recyclerViewList)).adapter = adapter
    }

    /**
     * After the first reply, every resume reloads quietly and registers the receiver. If binding
     * has not run yet, for example while the booking-id fetch is still pending, pushReceiver!!
     * throws and the catch leaves the receiver unregistered for that resume.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!firstLoad) {
                loadTrackingData(false)
            }
            LocalBroadcastManager.getInstance(applicationContext).registerReceiver(pushReceiver!!, IntentFilter("pushNotification"))
        } catch (_: Exception) {
        }
    }

    /**
     * Unregisters the receiver when the page stops. Any exception from unregistering is ignored.
     */
    override fun onStop() {
        super.onStop()
        try {
            if (pushReceiver != null) {
                LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(pushReceiver!!)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Fetches the latest order details for orderId. isLoader chooses the full-screen loader, and
     * false means the swipe spinner is stopped instead. Any unusable reply or network failure
     * finishes the activity, including a swipe refresh or a push-triggered reload.
     */
    fun loadTrackingData(isLoader: Boolean) {
        if(isLoader){
            AppUtils.showLoader(this)
        }
        val apiService = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
        val languageCode = AppUtils.getLanguageCode(applicationContext)!!
        val callOderDetails = apiService.getBikeOrderDetails(languageCode,orderId,"40818","1")
        callOderDetails.enqueue(object : Callback<OrderHistoryResponse> {
            override fun onResponse(call: Call<OrderHistoryResponse>, response: Response<OrderHistoryResponse>) {
                // The first reply reveals the status layout hidden in onCreate. Later replies find
                // it already visible.
                if((findCachedView(ViewIds.bikeTaxiStatusLayout) as android.widget.LinearLayout).visibility == android.view.View.GONE){
                    (findCachedView(ViewIds.bikeTaxiStatusLayout) as android.widget.LinearLayout).visibility = android.view.View.VISIBLE
                }
                if (isLoader) {
                    AppUtils.hideLoader()
                } else {
                    if ((findCachedView(ViewIds.swipeToRefreshGarnoDexTrack) as SwipeRefreshLayout).isRefreshing) {
                        (findCachedView(ViewIds.swipeToRefreshGarnoDexTrack) as SwipeRefreshLayout).isRefreshing = false
                    }
                }
                // This flips on the first reply. From then on, onResume reloads on each return to
                // the page.
                if (firstLoad) {
                    firstLoad = false
                }
                // A reply counts only when the HTTP code is 200, statusCode in the body is 200 and results is
                // non-empty. Anything else falls through to finish().
                if ((response.code() == 200) && (response.body()!!.statusCode == 200)) {
                    if (response.body()!!.results.isNotEmpty()) {
                        val a = response.body()!!.results[0]
                        // Fresh values are written into the shared model, so later rideOrder() reads, the
                        // adapter and the details page all see them. Every field uses !!, so a
                        // null in any of them throws inside this callback. The header texts set in
                        // bindBookingDetails (date, status, amount, pickup, drop) are not redrawn
                        // here.
                        rideOrder().orderDate = a.orderDate!!
                        rideOrder().orderStatus = a.orderStatus!!
                        rideOrder().confirmDate = a.confirmDate!!
                        rideOrder().onTheWayDate = a.onTheWayDate!!
                        rideOrder().deliveredDate = a.deliveredDate!!
                        rideOrder().arrivedDate = a.arrivedDate!!
                        rideOrder().readyToServeDate = a.readyToServeDate!!
                        rideOrder().driverAssignDate = a.driverAssignDate!!
                        rideOrder().driverOrderAcceptDate = a.driverOrderAcceptDate!!
                        rideOrder().driverReachedShopDate = a.driverReachedShopDate!!
                        rideOrder().contactNumber = a.driverPhoneNumber!!
                        rideOrder().driverName = a.riderName!!
                        rideOrder().rideStartTime = a.rideStartTime!!
                        rideOrder().pickupAddress = a.pickupAddress!!
                        rideOrder().deliveryAddress = a.deliveryAddress!!
                        rideOrder().otpVerified = a.otpVerified!!

                        (findCachedView(ViewIds.garnoDexRateCancelOrder) as android.widget.LinearLayout).visibility = android.view.View.GONE
                        // The cancel option appears only when paymentMethod is "Cash On Delivery" or "Wallet"
                        // and orderStatus is "Trip Placed" or "PendingOrder". It is hidden again before
                        // this check on every reload.
                        if ((a.paymentMethod == "Cash On Delivery" || a.paymentMethod == "Wallet") && (a.orderStatus == "Trip Placed" || a.orderStatus == "PendingOrder")) {
                            (findCachedView(ViewIds.garnoDexRateCancelOrder) as android.widget.LinearLayout).visibility = android.view.View.VISIBLE
                        }
                        // A fresh list is built on every reload, so no entries carry over from the
                        // previous reply.
                        val context = this@GarnoDexBookingStatusPage.applicationContext
                        val list: RideHistoryResponse.RideOrder = this@GarnoDexBookingStatusPage.rideOrder()
                        val timelineList = ArrayList<TimelineItem>()

                        // The timeline always ends with six entries, at indexes 0 to 5, one per
                        // step. Each block either adds its own waiting entry at its index, or,
                        // when rideOrder().orderStatus matches that step, clears the list and re-adds every step up
                        // to it as done. So add(index) never skips a position. Example: for "Rider
                        // Arrived", indexes 0 to 3 are done and 4 and 5 show the waiting text. A
                        // value matching no step leaves all six waiting.
                        if (list.orderStatus == "Trip Placed") {
                            // Example for "Trip Placed": only this block matches, so index 0 is
                            // done with the order date, and the next five blocks each append a
                            // waiting entry.
                            val date = OrderTimeFormatter.formatOrderTime(list.orderDate)
                            timelineList.clear()
                            timelineList.add(0, TimelineItem(true, "Trip Placed", "We have received your ride request, a Driver will be assigned shortly", date))
                        } else {
                            timelineList.add(0, TimelineItem(false, "Trip Placed", context.resources.getString(R.string.Waiting), ""))
                        }

                        val orderAcceptedDate = OrderTimeFormatter.formatOrderTime(list.driverOrderAcceptDate)
                        // Example for "Trip Confirmed": the first block adds waiting at 0, and
                        // this block clears it and adds done steps at 0 and 1. The next four
                        // blocks then append waiting entries at 2 to 5.
                        if (list.orderStatus == "Trip Confirmed") {
                            timelineList.clear()
                            val placedDate = OrderTimeFormatter.formatOrderTime(list.orderDate)
                            timelineList.add(0, TimelineItem(true, "Trip Placed", "We have received your ride request, a Driver will be assigned shortly", placedDate))

                            val rideVerifyStartTime = OrderTimeFormatter.formatOrderTime(list.driverAssignDate)
                            // The all-zero datetime stands for an unset time. When driverOrderAcceptDate has no time,
                            // the confirmed step takes its time from driverAssignDate and uses the "Driver
                            // assigned" text instead.
                            if (list.driverOrderAcceptDate == "0000-00-00 00:00:00") {
                                timelineList.add(1, TimelineItem(true, "Trip Confirmed", "Driver assigned for your ride", rideVerifyStartTime))
                            } else {
                                val confirmedDate = OrderTimeFormatter.formatOrderTime(list.driverOrderAcceptDate)
                                timelineList.add(1, TimelineItem(true, "Trip Confirmed", "Driver accepted your ride and will be there shortly", confirmedDate))
                            }
                        } else {
                            timelineList.add(1, TimelineItem(false, "Trip Confirmed", context.resources.getString(R.string.Waiting), ""))
                        }

                        // This block and the later ones take the confirmed step's time from
                        // driverOrderAcceptDate without the all-zero check used in the Trip
                        // Confirmed block.
                        if (list.orderStatus == "Rider on the Way") {
                            timelineList.clear()
                            val placedDate = OrderTimeFormatter.formatOrderTime(list.orderDate)
                            timelineList.add(0, TimelineItem(true, "Trip Placed", "We have received your ride request, a Driver will be assigned shortly", placedDate))

                            val confirmedDate = OrderTimeFormatter.formatOrderTime(list.driverOrderAcceptDate)
                            timelineList.add(1, TimelineItem(true, "Trip Confirmed", "Driver accepted your ride and will be there shortly", confirmedDate))

                            val rideVerifyStartTime = OrderTimeFormatter.formatOrderTime(list.onTheWayDate)
                            timelineList.add(2, TimelineItem(true, "Rider on the Way", "Our driver is on the way to pick you", rideVerifyStartTime))
                        } else {
                            timelineList.add(2, TimelineItem(false, "Rider on the Way", context.resources.getString(R.string.Waiting), ""))
                        }

                        if (list.orderStatus == "Rider Arrived") {
                            timelineList.clear()
                            val placedDate = OrderTimeFormatter.formatOrderTime(list.orderDate)
                            timelineList.add(0, TimelineItem(true, "Trip Placed", "We have received your ride request, a Driver will be assigned shortly", placedDate))

                            val confirmedDate = OrderTimeFormatter.formatOrderTime(list.driverOrderAcceptDate)
                            timelineList.add(1, TimelineItem(true, "Trip Confirmed", "Driver accepted your ride and will be there shortly", confirmedDate))

                            val rideVerifyStartTime = OrderTimeFormatter.formatOrderTime(list.onTheWayDate)
                            timelineList.add(2, TimelineItem(true, "Rider on the Way", "Our driver is on the way to pick you", rideVerifyStartTime))

                            val rideRiderArrived = OrderTimeFormatter.formatOrderTime(list.arrivedDate)
                            timelineList.add(3, TimelineItem(true, "Rider Arrived", "Our driver has reached your pick up location", rideRiderArrived))
                        } else {
                            timelineList.add(3, TimelineItem(false, "Rider Arrived", context.resources.getString(R.string.Waiting), ""))
                        }

                        if (list.orderStatus == "Trip in Progress") {
                            timelineList.clear()
                            val placedDate = OrderTimeFormatter.formatOrderTime(list.orderDate)
                            timelineList.add(0, TimelineItem(true, "Trip Placed", "We have received your ride request, a Driver will be assigned shortly", placedDate))

                            val confirmedDate = OrderTimeFormatter.formatOrderTime(list.driverOrderAcceptDate)
                            timelineList.add(1, TimelineItem(true, "Trip Confirmed", "Driver accepted your ride and will be there shortly", confirmedDate))

                            val rideVerifyStartTime = OrderTimeFormatter.formatOrderTime(list.onTheWayDate)
                            timelineList.add(2, TimelineItem(true, "Rider on the Way", "Our driver is on the way to pick you", rideVerifyStartTime))

                            val rideRiderArrived = OrderTimeFormatter.formatOrderTime(list.arrivedDate)
                            timelineList.add(3, TimelineItem(true, "Rider Arrived", "Our driver has reached your pick up location", rideRiderArrived))

                            val rideTripStart = OrderTimeFormatter.formatOrderTime(list.rideStartTime)
                            timelineList.add(4, TimelineItem(true, "Trip in Progress", "Your ride is in progress", rideTripStart))
                        } else {
                            timelineList.add(4, TimelineItem(false, "Trip in Progress", context.resources.getString(R.string.Waiting), ""))
                        }

                        if (list.orderStatus == "Trip Completed") {
                            timelineList.clear()
                            val placedDate = OrderTimeFormatter.formatOrderTime(list.orderDate)
                            timelineList.add(0, TimelineItem(true, "Trip Placed", "We have received your ride request, a Driver will be assigned shortly", placedDate))

                            val confirmedDate = OrderTimeFormatter.formatOrderTime(list.driverOrderAcceptDate)
                            timelineList.add(1, TimelineItem(true, "Trip Confirmed", "Driver accepted your ride and will be there shortly", confirmedDate))

                            val rideVerifyStartTime = OrderTimeFormatter.formatOrderTime(list.onTheWayDate)
                            timelineList.add(2, TimelineItem(true, "Rider on the Way", "Our driver is on the way to pick you", rideVerifyStartTime))

                            val rideRiderArrived = OrderTimeFormatter.formatOrderTime(list.arrivedDate)
                            timelineList.add(3, TimelineItem(true, "Rider Arrived", "Our driver has reached your pick up location", rideRiderArrived))

                            val rideTripStart = OrderTimeFormatter.formatOrderTime(list.rideStartTime)
                            timelineList.add(4, TimelineItem(true, "Trip in Progress", "Your ride is in progress", rideTripStart))

                            val tripCompleted = OrderTimeFormatter.formatOrderTime(list.deliveredDate)
                            timelineList.add(5, TimelineItem(true, "Trip Completed", "Your ride is completed, thank you for choosing EXAMPLECO", tripCompleted))
                        } else {
                            timelineList.add(5, TimelineItem(false, "Trip Completed", context.resources.getString(R.string.Waiting), ""))
                        }

                        // The new list replaces the old one, and setupTimeline attaches a new
                        // adapter built from it.
                        timelineItems = timelineList
                        setupTimeline()

                        // deliveredDate is the same value shown as the Trip Completed time. Once it is
                        // anything but the all-zero datetime, the rating check is requested and
                        // the OTP block is hidden. The request is sent again on every reload that
                        // reaches this point.
                        if (rideOrder().deliveredDate != "0000-00-00 00:00:00") {
                            val obj = OrderRequest()
                            obj.orderId = this@GarnoDexBookingStatusPage.rideOrder().orderId
                            // userModel!! throws when no login was stored, so the rating request
                            // needs the login that bindBookingDetails parsed.
                            obj.userId = userModel!!.userId
                            obj.language = AppUtils.getLanguageCode(this@GarnoDexBookingStatusPage.applicationContext)
                            val apiService2 = RetrofitProvider.instance.getRetrofit(this@GarnoDexBookingStatusPage.applicationContext)!!.create(RestApiService::class.java)
                            val statusRating = apiService2.checkRating(obj)
                            // GarnoDexRateCallback receives this activity and handles the rating
                            // reply.
                            statusRating.enqueue(GarnoDexRateCallback(this@GarnoDexBookingStatusPage))
                            (findCachedView(ViewIds.bookingOtpLayout) as LinearLayout).visibility = android.view.View.GONE
                        } else {
                            (findCachedView(ViewIds.bookingOtpLayout) as LinearLayout).visibility = android.view.View.VISIBLE
                        }
                        // Returning here is the only way to avoid the finish() below, so only a
                        // complete, non-empty reply keeps the page open.
                        return
                    }
                }
                // This is reached for a non-200 HTTP code, a body statusCode other than 200, or an
                // empty results list.
                this@GarnoDexBookingStatusPage.finish()
            }

            // A network failure also closes the page, after the loader or the swipe spinner has
            // been cleared.
            override fun onFailure(call: Call<OrderHistoryResponse>, t: Throwable) {
                if (firstLoad) {
                    firstLoad = false
                }
                if (isLoader) {
                    AppUtils.hideLoader()
                } else {
                    if ((findCachedView(ViewIds.swipeToRefreshGarnoDexTrack) as SwipeRefreshLayout).isRefreshing) {
                        (findCachedView(ViewIds.swipeToRefreshGarnoDexTrack) as SwipeRefreshLayout).isRefreshing = false
                    }
                }
                this@GarnoDexBookingStatusPage.finish()
            }
        })
    }

    /**
     * Every read of the shared model goes through this accessor, apart from a few direct reads of
     * riderTaxiBookingModel, which return the same object.
     */
    fun rideOrder(): RideHistoryResponse.RideOrder = riderTaxiBookingModel

    /**
     * Opens the dialer with the number filled in, and does not place the call itself. A null
     * number is inserted into the template as the text "null".
     */
    private fun callSupport(number: String?,
                            context: GarnoDexBookingStatusPage,
                            view: android.view.View) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.setData(Uri.parse("tel:$number"))
        context.startActivity(intent)
    }
}
