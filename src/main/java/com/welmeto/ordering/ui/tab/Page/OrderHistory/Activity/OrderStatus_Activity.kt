/*
 * Shows the live status of one order and lets the customer finish a pending payment, cancel the
 * order, rate it, or call support or the driver. The order arrives either as an "OrderData" JSON
 * extra decoded into paymentDetails, or as an orderId whose server reply goes to
 * OrderDetailsCallback. showOrderDetails then builds the header, starts the JusPay SDK and calls
 * loadPreferences, which wires the payment retry buttons. While the screen is visible,
 * refreshOrder asks for the order again on resume, on a five-minute Timer, on swipe and on
 * "pushNotification" broadcasts, and showOrderStatusText draws the steps through
 * OrderStatusAdapter. Razorpay and JusPay outcomes are both confirmed by asking the server, most
 * methods force-unwrap paymentDetails so it must be set first, and every Retrofit call kept in a
 * field is cancelled in onDestroy.
 */
package com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.cart.AreaAddress
import app.model.response.OrderResponse
import com.welmeto.ordering.ui.RiderChat.Activity.RiderChatActivity
import app.login.otp.UserDetails
import app.order.model.OrderDetails
import app.order.model.PaymentRetryStatus
import app.order.model4.OrderRequest as OrderListRequest
import app.order.model4.OrderListResponse
import app.network.orders.OrderListResponse.OrderData
import app.payment.model.PaymentStatusResponse
import app.payment.model.TransactionStatusResponse
import app.payment.model.StatusResponse
import app.order.chat.adapter.OrderStatusAdapter
import app.order.callbacks.OrderActionCallback
import app.order.callbacks.OrderDetailsCallback
import app.order.callbacks.PaymentEventHandler
import app.order.callbacks.PaymentStatusCallback
import app.order.callbacks.OrderStatusCallback
import app.order.callbacks.RiderChatListener
import app.order.model2.OrderStep
import app.order.model2.OrderRequest as RatingRequest
import app.order.model2.RatingResponse
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.SimpleCallback
import app.imagepicker.ToastHelper

import `in`.juspay.services.HyperServices

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements PaymentResultListener so that Razorpay Checkout, opened with this activity, reports
 * back through onPaymentSuccess and onPaymentError.
 */
class OrderStatus_Activity : AppCompatActivity(), PaymentResultListener {
    /**
     * Decoded from the "OrderData" extra; nearly every method dereferences it with !!, so it has
     * to be set before showOrderDetails, loadPreferences, the refresh paths or the payment and
     * cancel actions run.
     */
    var paymentDetails: OrderDetails? = null
    /**
     * Logged-in user read by loadPreferences; startPayment does nothing while this is null, and
     * showOrderStatusText sends its userId with the rating query.
     */
    var user: UserDetails? = null
    @JvmField
    var orderDetails: OrderData? = null
    var areaAddress: AreaAddress? = null
    /**
     * Set true in onDestroy; the timer task checks it so that a tick firing after destruction
     * starts no refresh.
     */
    @JvmField
    var isActivityDestroyed = false
    /**
     * Steps drawn by the adapter; showOrderStatusText chooses between the list and the no-data
     * message from its size, and reads the completion of fixed indices to decide on the rating and
     * pickup views.
     */
    @JvmField
    var orderSteps: ArrayList<OrderStep>? = ArrayList()
    /** The latest full details of the order, from the list refresh (OrderStatusCallback). */
    @JvmField
    var currentOrder: OrderListResponse.OrderDetails? = null
    /** Set while a JusPay payment runs; cleared when the SDK reports the charge. */
    @JvmField
    var paymentInProgress = false
    /**
     * Replaced by a new OrderStatusAdapter every time showOrderStatusText draws a non-empty step
     * list.
     */
    @JvmField
    var adapter: OrderStatusAdapter? = null
    @JvmField
    var layoutManager: LinearLayoutManager? = null
    /**
     * Built in showOrderDetails, registered for "pushNotification" in onResume and unregistered in
     * both onStop and onDestroy.
     */
    var receiver: BroadcastReceiver? = null
    /**
     * Razorpay order lookup from startPayment; like the next three call fields and
     * statusCheckCall, it is kept so onDestroy can cancel whichever request is still running.
     */
    var orderCall: Call<PaymentStatusResponse>? = null
    var statusCall: Call<TransactionStatusResponse>? = null
    var placeRequestCall: Call<app.order.model2.StatusResponse>? = null
    var listCall: Call<OrderListResponse>? = null
    /**
     * Order id of the latest Razorpay checkout; refreshAfterPayment queries the payment status
     * with it, so it stays empty until startPayment takes the Razorpay branch.
     */
    var paymentOrderId: String = ""
    /**
     * A new Timer is made on each onResume because onStop calls cancel(), and a cancelled Timer
     * cannot be scheduled again.
     */
    lateinit var commonTimer: Timer
    /**
     * Created in showOrderDetails; onBackPressed reaches it inside a try, so a back press before
     * it is set falls through to the default handling.
     */
    lateinit var hyperInstance: HyperServices
    /**
     * Filled by the JusPay branch of startPayment and used as the key of checkJusPayOrderStatus.
     */
    var jusPayOrderId: String = ""
    var statusCheckCall: Call<StatusResponse>? = null
    /**
     * Copied from the "isJusPayRedirect" extra; when true, the onResume refresh shows no loader
     * and loadPreferences presses the complete-payment button by itself.
     */
    var isJusPayRedirect: Boolean = false
    var lastRefreshTime: Long = 0
    /** The last accepted tap on the cancel button (OrderStatusCallback ignores taps within 1 s). */
    @JvmField
    var lastClickTime: Long = 0
    /**
     * Backing map for getViewById; only views that were found are stored, so an id with no view is
     * looked up again on the next call.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Picks one of three launch paths from the intent extras; with neither extra present the
     * screen closes at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_order_status)

        AppUtils.initAnalytics(this)
        findViewById<View>(R.id.include).findViewById<TextView>(R.id.textViewTitle).text = resources.getString(R.string.Your_Order_Status)

        if (intent.hasExtra("OrderData")) {
            // Gson decodes the JSON into OrderDetails, and showOrderDetails runs right away, so
            // the header and the push receiver exist before onResume first runs.
            paymentDetails = Gson().fromJson(intent.getStringExtra("OrderData"), OrderDetails::class.java)
            showOrderDetails()
        } else if (intent.hasExtra("orderId")) {
            // Without the JSON extra the order is fetched by id, and the reply goes to an
            // OrderDetailsCallback built around this activity.
            val oid = intent.getStringExtra("orderId")!!
            AppUtils.showLoader(this)
            RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java).getOrderStatusDetails(oid).enqueue(OrderDetailsCallback(this))
        } else {
            finish()
        }
    }

    /**
     * Runs on every return to the screen: one immediate refresh with handleSocket true, a new
     * repeating Timer and registration of the push receiver.
     */
    override fun onResume() {
        super.onResume()
        if (paymentDetails != null)
            // handleSocket true shows the loader, except after a JusPay redirect.
            refreshOrder(paymentDetails!!, handleSocket = true)
        try {
            val timer = Timer()
            commonTimer = timer
            // Refresh the order every five minutes while the screen is shown
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // The task runs on the Timer's own background thread and passes handleSocket
                    // false, so it never asks for the loader.
                    if (paymentDetails != null && !isActivityDestroyed) {
                        refreshOrder(paymentDetails!!, false)
                    }
                }
            }, 300000, 300000)
            // receiver is null until showOrderDetails has run; the !! then throws and the catch
            // below absorbs it, so the timer is scheduled but no receiver is registered.
            LocalBroadcastManager.getInstance(applicationContext).registerReceiver(receiver!!, IntentFilter("pushNotification"))
        } catch (e: Exception) {
        }
    }

    /**
     * Undoes onResume by cancelling the timer and unregistering the receiver; the catch also
     * covers an onStop before commonTimer was ever assigned.
     */
    override fun onStop() {
        super.onStop()
        try {
            commonTimer.cancel()
            if (receiver != null) {
                LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver!!)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads the user, location and zone support number from AppPreferences, then wires the header
     * icons, swipe-to-refresh, the rate row and the payment retry area from paymentDetails. It
     * runs from showOrderDetails and again after a confirmed payment.
     */
    fun loadPreferences() {
        // AppPreferences is set up lazily with the app's private shared preferences whenever its
        // preferences object is still null; the same check comes before each read below.
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences.edit()
        }
        user = AppPreferences.getUserLogin()

        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences.edit()
        }
        areaAddress = AppPreferences.getUserLocation()

        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences.edit()
        }
        val supportNumber = AppPreferences.getZoneSupportNumber()

        findViewById<View>(R.id.include).findViewById<LinearLayout>(R.id.orderStatusIconLayout).visibility = View.VISIBLE
        findViewById<View>(R.id.include).findViewById<ImageView>(R.id.orderStatusChatBot).visibility = View.GONE
        // The call icon opens the dialer with the support number read above, captured when this
        // listener is set.
        findViewById<View>(R.id.include).findViewById<ImageView>(R.id.orderStatusCall).setOnClickListener { callSupport(supportNumber, this@OrderStatus_Activity) }

        // handleSocket false means a swipe refresh asks for no loader.
        findViewById<SwipeRefreshLayout>(R.id.swipeToRefreshOrderStatus).setOnRefreshListener {
            if (paymentDetails != null)
                refreshOrder(paymentDetails!!, handleSocket = false)
        }

        findViewById<LinearLayout>(R.id.linearRate).setOnClickListener {
            openRateOrder()
        }

        // Both retry controls start hidden and are shown again only by the matching branch below.
        findViewById<Button>(R.id.checkpaymentstatus).visibility = View.GONE
        findViewById<LinearLayout>(R.id.enabletwo).visibility = View.GONE

        // Retry controls apply only to these two statuses, and then preCheckOnlineStatus must be
        // non-null; only its first entry is consulted.
        if ((paymentDetails!!.orderStatus == "PaymentPending") || (paymentDetails!!.orderStatus == "PaymentAuthorized")) {
            val steps: List<PaymentRetryStatus> = paymentDetails!!.preCheckOnlineStatus!!
            if (steps.isNotEmpty()) {
                findViewById<TextView>(R.id.textViewOrderStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id.textViewOrderStatus).text = steps[0].statusMessage
                findViewById<TextView>(R.id.textViewOrderStatus).setTextColor(ContextCompat.getColor(applicationContext, R.color.red))
                findViewById<TextView>(R.id.textViewTime).visibility = View.GONE

                // enableButton 1 gives a single complete-payment button bound to startPayment;
                // after a JusPay redirect it is pressed in code, so payment resumes without a tap.
                if (steps[0].enableButton == 1) {
                    findViewById<Button>(R.id.checkpaymentstatus).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.enabletwo).visibility = View.GONE
                    findViewById<Button>(R.id.checkpaymentstatus).text = resources.getString(R.string.click_complete_payment)
                    findViewById<Button>(R.id.checkpaymentstatus).setOnClickListener { startPayment(this) }
                    if (isJusPayRedirect) {
                        findViewById<Button>(R.id.checkpaymentstatus).performClick()
                    }
                } else if (steps[0].enableButton == 2) {
                    // enableButton 2 shows a pair: the first button, hidden when button1 is empty,
                    // posts a payment status update through checkPaymentStatus, and the second
                    // opens the online-order cancel dialog.
                    findViewById<Button>(R.id.checkpaymentstatus).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.enabletwo).visibility = View.VISIBLE
                    if (steps[0].button1 != "") {
                        findViewById<Button>(R.id.buttonone).text = steps[0].button1
                        findViewById<Button>(R.id.buttonone).visibility = View.VISIBLE
                        findViewById<Button>(R.id.buttonone).setOnClickListener { checkPaymentStatus(this) }
                    } else {
                        findViewById<Button>(R.id.buttonone).visibility = View.GONE
                    }

                    // The second button gets no empty-text check; its label and the status message
                    // both come from the first entry.
                    findViewById<Button>(R.id.buttontwo).text = steps[0].button2
                    findViewById<TextView>(R.id.textViewOrderStatus).text = steps[0].statusMessage
                    findViewById<Button>(R.id.buttontwo).setOnClickListener { showCancelDialogForOrder(this) }

                } else {
                    // Any other enableButton value leaves only the red status message visible.
                    findViewById<Button>(R.id.checkpaymentstatus).visibility = View.GONE
                    findViewById<TextView>(R.id.textViewTime).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.enabletwo).visibility = View.GONE
                }

            } else {
                // An empty retry list hides the message along with both controls.
                findViewById<TextView>(R.id.textViewOrderStatus).visibility = View.GONE
                findViewById<Button>(R.id.checkpaymentstatus).visibility = View.GONE
                findViewById<LinearLayout>(R.id.enabletwo).visibility = View.GONE
            }

        } else {
            findViewById<TextView>(R.id.textViewOrderStatus).visibility = View.GONE
            findViewById<Button>(R.id.checkpaymentstatus).visibility = View.GONE
            findViewById<LinearLayout>(R.id.enabletwo).visibility = View.GONE
        }

    }

    /**
     * Returns the cached view when present, otherwise looks it up once and stores it; a lookup
     * that finds nothing returns null and is not stored.
     */
    fun getViewById(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    /**
     * Does nothing when no user is loaded. razorpayEnabled == 1 opens Checkout directly with
     * transactionId as the Razorpay order_id. jusPayEnabled == 1 only records jusPayOrderId here.
     * Any other case fetches a Razorpay order from the server, and PaymentStatusCallback handles the
     * reply.
     */
    private fun startPayment(orderStatusActivity: OrderStatus_Activity) {
        if (user != null) {
            // Only the first preCheckOnlineStatus entry picks the gateway, and isPassRazorPay is
            // tested before isPassJusPay, so an entry with both set to 1 goes to Razorpay.
            if (paymentDetails!!.preCheckOnlineStatus!![0].isPassRazorPay == 1) {
                val transactionId = paymentDetails!!.razorPayOrderId!!
                val amountToPay = paymentDetails!!.totalAmount!!
                val paymentOrderID = paymentDetails!!.orderId!!
                // Stored so that the status query after Checkout finds this order.
                paymentOrderId = paymentOrderID
                val contact = user!!.mobileNumber!!
                // A missing user name is sent as an empty string, while mobileNumber and userEmail
                // are required.
                val name = if (user!!.userName != null) user!!.userName else ""
                val email = user!!.userEmail!!
                try {
                    // Razorpay expects the amount in paise
                    val amount = Math.round(amountToPay.toDouble() * 100).toInt()
                    val checkout = Checkout()
                    checkout.setImage(R.drawable.ic_splash_main_logo)
                    val options = JSONObject()
                    options.put("order_id", transactionId)
                    options.put("name", name)
                    // The description is "Order_" plus the current epoch milliseconds, so each
                    // checkout attempt carries a different description.
                    options.put("description", "Order_" + System.currentTimeMillis())
                    options.put("currency", "INR")
                    options.put("amount", amount)
                    if (AppPreferences.preferences == null) {
                        val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
                        AppPreferences.preferences = sharedPreferences
                        AppPreferences.editor = sharedPreferences.edit()
                    }
                    // payment_capture comes from the "REZERPAY_PAYMENT_CAPTURE" preference and is
                    // false when the key is absent.
                    options.put("payment_capture", AppPreferences.preferences!!.getBoolean("REZERPAY_PAYMENT_CAPTURE", false))
                    val prefill = JSONObject()
                    prefill.put("email", email)
                    prefill.put("contact", contact)
                    options.put("prefill", prefill)
                    val notes = JSONObject()
                    // The app's own order id travels in notes, apart from the Razorpay order_id
                    // set above.
                    notes.put("order_id", paymentOrderID)
                    options.put("notes", notes)
                    // Checkout reports the outcome to this activity's PaymentResultListener
                    // methods.
                    checkout.open(this, options)
                } catch (e: Exception) {
                    // Any failure while building the options or opening Checkout only shows a
                    // toast with the exception message; no request is made.
                    Toast.makeText(applicationContext, "Error in payment: " + e.message, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            } else if (paymentDetails!!.preCheckOnlineStatus!![0].isPassJusPay == 1) {
                // This branch only records the order id; nothing here starts the JusPay flow.
                jusPayOrderId = paymentDetails!!.orderId!!
            } else {
                val orderId = paymentDetails!!.orderId!!
                val userId = user!!.userId!!
                val razorPayId = paymentDetails!!.razorPayOrderId!!
                AppUtils.showLoader(this)
                // Asks the server for a Razorpay order for this user and order, and a
                // PaymentStatusCallback built around this activity handles the reply.
                orderCall = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java).getRazorpayOrder(userId, razorPayId, orderId)
                orderCall!!.enqueue(PaymentStatusCallback(this))
            }
        }
    }

    fun showErrorToast() {
        ToastHelper.showToast(this, resources.getString(R.string.please_try_again))
    }

    /**
     * Cancels a regular order with the typed reason and needs a stored login with a userId; on
     * success it either shows a dialog or finishes with a cancel result.
     */
    fun cancelOrder(orderId: String, reason: String) {
        AppUtils.showLoader(this)
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences.edit()
        }
        val user = AppPreferences.getUserLogin()!!
        val userId = user.userId!!
        // Besides the order id, reason, user id and user name, the request carries the fixed
        // arguments "40818", "1" and "Customer".
        RetrofitProvider.instance.getRetrofit(this)!!.create(RestApiService::class.java)
            .cancelCustomerOrder(orderId, reason, "40818", "1", "Customer", userId, user.userName)
            .enqueue(object : Callback<OrderResponse> {
                override fun onResponse(call: Call<OrderResponse>, response: Response<OrderResponse>) {
                    AppUtils.hideLoader()

                    // Success needs both HTTP 200 and a body code of 200; any other body code
                    // shows the server's message, and any other HTTP code shows a generic retry
                    // text.
                    if (response.code() == 200) {
                        if (response.body()!!.code!! == 200) {
                            // When orderStatus is the string "3", the success dialog closes the
                            // screen on OK; otherwise a toast is shown and the screen finishes
                            // with the isCancelOrder result.
                            val isScheduledCancelled = paymentDetails!!.orderStatus == "3"
                            if (isScheduledCancelled) {
                                showCancelSuccessDialog(this@OrderStatus_Activity, response.body()!!.message!!)
                            } else {
                                ToastHelper.showToast(this@OrderStatus_Activity, response.body()!!.message)
                                finishWithCancelResult()
                            }
                        } else {
                            ToastHelper.showToast(this@OrderStatus_Activity, response.body()!!.message)
                        }
                    } else {
                        ToastHelper.showToast(this@OrderStatus_Activity, getString(R.string.please_try_again))
                    }
                }

                // On a network failure the loader is hidden and a generic retry toast is shown;
                // nothing else changes.
                override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
                    AppUtils.hideLoader()
                    ToastHelper.showToast(this@OrderStatus_Activity, getString(R.string.please_try_again))
                }
            })
    }

    /**
     * When online, requests the full details of order.orderId, and an OrderStatusCallback built
     * from handleSocket, this activity and the order handles the reply. When offline, it shows a
     * dialog whose callback retries with the same arguments.
     */
    fun refreshOrder(order: OrderDetails, handleSocket: Boolean) {

        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        // From API 23 the active network must report the INTERNET capability; older releases use
        // the deprecated NetworkInfo check, which also counts a network that is still connecting.
        val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            if (network != null) {
                connectivityManager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                false
            }
        } else {
            @Suppress("DEPRECATION")
            val netInfo = connectivityManager.activeNetworkInfo
            @Suppress("DEPRECATION")
            netInfo != null && netInfo.isConnectedOrConnecting
        }

        if (isConnected) {

            // The loader is shown only for refreshes with handleSocket true, and never after a
            // JusPay redirect.
            if (handleSocket && !isJusPayRedirect)
            {
                AppUtils.showLoader(this)
            }
            // The list request carries only the order id and the app language.
            val orderList = OrderListRequest()
            orderList.orderId = order.orderId
            orderList.language = AppUtils.getLanguage(applicationContext)

            val retrofitService = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
            // Each refresh overwrites listCall, so onDestroy can cancel only the newest list
            // request.
            listCall = retrofitService.getOrderDetailsList(orderList)
            listCall!!.enqueue(OrderStatusCallback(handleSocket, this, order))
        } else {
            AppUtils.showNoInternetDialog(this, object : SimpleCallback {
                override fun onComplete() {
                    refreshOrder(order, handleSocket)
                }
            })

        }
    }

    /**
     * Draws the step list when orderSteps has entries, and otherwise shows message with an
     * optional retry row. With steps present it also builds the status sub-message and decides
     * whether the rate row and the pickup OTP panel appear.
     */
    fun showOrderStatusText(message: String, isRetry: Boolean) {
        if (orderSteps != null && orderSteps!!.size > 0) {
            findViewById<View>(R.id.list).findViewById<ProgressBar>(R.id.progressBarAELoader).visibility = View.GONE
            findViewById<View>(R.id.list).findViewById<TextView>(R.id.textViewAENoData).visibility = View.GONE
            findViewById<View>(R.id.list).findViewById<LinearLayout>(R.id.textViewRetry).visibility = View.GONE
            findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.VISIBLE

            val order = paymentDetails!!

            // A null status becomes empty, which gives an empty sub-message below.
            val status = order.orderStatus ?: ""

            // Pickup orders use a shorter scale than delivery orders, and any status not named in
            // a branch gives an empty string.
            val statusSubMessage = if (order.deliveryPickupTypes == "Pickup") {
                if (status == "Placed") {
                    applicationContext.getString(R.string.Order_Placed)
                } else if (status == "InKitchen" || status == "ReadyToServe") {
                    // In the kitchen or ready states, any readyToServeDate other than "0000-00-00
                    // 00:00:00" reports the order as ready.
                    if (order.readyToServeDate != "0000-00-00 00:00:00") {
                        applicationContext.getString(R.string.Order_Ready)
                    } else {
                        applicationContext.getString(R.string.Order_in_Kitchen)
                    }
                } else if (status == "Delivered") {
                    applicationContext.getString(R.string.Delivered)
                } else {
                    ""
                }
            } else {
                if (status == "Placed") {
                    applicationContext.getString(R.string.Order_Placed)
                } else if (status == "InKitchen" || status == "ReadyToServe") {
                    // Later checks overwrite earlier ones: when driverAssignDate and
                    // driverReachedShopDate both differ from "0000-00-00 00:00:00", the message is
                    // reachedshop, not driverasign.
                    var reached = applicationContext.getString(R.string.Order_in_Kitchen)
                    if (order.driverAssignDate != "0000-00-00 00:00:00") {
                        reached = applicationContext.getString(R.string.driverasign)
                    }
                    if (order.driverReachedShopDate != "0000-00-00 00:00:00") {
                        reached = applicationContext.getString(R.string.reachedshop)
                    }
                    reached
                } else if (status == "OnTheWay") {
                    applicationContext.getString(R.string.Rider_On_The_Way)
                } else if (status == "Arrived") {
                    applicationContext.getString(R.string.Arrived)
                } else if (status == "Delivered") {
                    applicationContext.getString(R.string.Delivered)
                } else {
                    ""
                }
            }
            // A new adapter is built on every call, so each refresh rebinds the whole list.
            adapter = OrderStatusAdapter(applicationContext, orderSteps, order, statusSubMessage, RiderChatListener(this))

            layoutManager = LinearLayoutManager(applicationContext)

            findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).layoutManager = layoutManager
            val itemAnimator = DefaultItemAnimator()
            // Change animations stay enabled but with zero duration, so updated rows swap without
            // a cross-fade.
            itemAnimator.supportsChangeAnimations = true
            itemAnimator.changeDuration = 0
            findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).itemAnimator = itemAnimator
            findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).adapter = adapter

            // The rating option depends on whether the final step of the order is reached
            if (orderSteps!!.size > 5) {
                // For lists longer than five, the step at index 7 decides: when it is complete and
                // the device is online, getRatingStatus sets the rate rows from the server, and
                // the pickup panel is hidden in either case.
                if (orderSteps!![7].isCompleted) {
                    val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val network = connectivityManager.activeNetwork
                        if (network != null) {
                            connectivityManager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                        } else {
                            false
                        }
                    } else {
                        @Suppress("DEPRECATION")
                        val netInfo = connectivityManager.activeNetworkInfo
                        @Suppress("DEPRECATION")
                        netInfo != null && netInfo.isConnectedOrConnecting
                    }
                    if (isConnected) {
                        val ratingRequest = RatingRequest()
                        ratingRequest.orderId = paymentDetails!!.orderId
                        ratingRequest.userId = user!!.userId
                        ratingRequest.language = AppUtils.getLanguage(applicationContext)
                        getRatingStatus(ratingRequest)
                    }
                } else {
                    findViewById<LinearLayout>(R.id.linearRate).visibility = View.GONE
                }
                findViewById<LinearLayout>(R.id.pickupOrderLayout).visibility = View.GONE
            } else if (orderSteps!!.size != 5) {
                findViewById<LinearLayout>(R.id.linearRate).visibility = View.GONE
            } else {
                // With exactly five steps, only pickup orders can be rated, and only once the step
                // at index 4 is complete and the device is online.
                if (paymentDetails!!.deliveryPickupTypes == "Pickup") {
                    if (orderSteps!![4].isCompleted) {
                        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val network = connectivityManager.activeNetwork
                            if (network != null) {
                                connectivityManager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                            } else {
                                false
                            }
                        } else {
                            @Suppress("DEPRECATION")
                            val netInfo = connectivityManager.activeNetworkInfo
                            @Suppress("DEPRECATION")
                            netInfo != null && netInfo.isConnectedOrConnecting
                        }
                        if (isConnected) {
                            val ratingRequest = RatingRequest()
                            ratingRequest.orderId = paymentDetails!!.orderId
                            ratingRequest.userId = user!!.userId
                            ratingRequest.language = AppUtils.getLanguage(applicationContext)
                            getRatingStatus(ratingRequest)
                        } else {
                            findViewById<LinearLayout>(R.id.linearRate).visibility = View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.linearRate).visibility = View.GONE
                    }
                } else {
                    findViewById<LinearLayout>(R.id.linearRate).visibility = View.GONE
                }
                // The OTP panel shows only for pickup orders whose index-4 step is not yet
                // complete and whose pickupOtp is non-empty.
                if (paymentDetails!!.deliveryPickupTypes == "Pickup" && !orderSteps!![4].isCompleted) {
                    val pickupOtp = paymentDetails!!.pickupOtp!!
                    if (pickupOtp.length > 0) {
                        findViewById<LinearLayout>(R.id.pickupOrderLayout).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.pickupOtp).text = paymentDetails!!.pickupOtp
                        // When both coordinates are non-empty, the route row opens a maps
                        // directions URI to the order's coordinates with ACTION_VIEW.
                        if (paymentDetails!!.latitude != "" && paymentDetails!!.longitude != "") {
                            findViewById<LinearLayout>(R.id.showRoute).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.showRoute).setOnClickListener {
                                val uri = Uri.parse("http://maps.google.com/maps?daddr=" + paymentDetails!!.latitude + "," + paymentDetails!!.longitude + "&directionsmode=driving")
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                            }
                            // Returning here skips the line below, which would hide the route row
                            // again.
                            return
                        }
                        findViewById<LinearLayout>(R.id.showRoute).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.pickupOrderLayout).visibility = View.GONE
                    }
                } else {
                    findViewById<LinearLayout>(R.id.pickupOrderLayout).visibility = View.GONE
                }
            }
        } else {

            // With no steps, the list and the spinner give way to the message text.
            findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.GONE
            findViewById<View>(R.id.list).findViewById<ProgressBar>(R.id.progressBarAELoader).visibility = View.GONE
            findViewById<View>(R.id.list).findViewById<TextView>(R.id.textViewAENoData).visibility = View.VISIBLE
            findViewById<View>(R.id.list).findViewById<TextView>(R.id.textViewAENoData).text = message
            // The retry row, when shown, calls refreshOrder through the listener set in
            // showOrderDetails.
            findViewById<View>(R.id.list).findViewById<LinearLayout>(R.id.textViewRetry).visibility = if (isRetry) View.VISIBLE else View.GONE

        }
    }

    /**
     * result.status arrives as a string and is compared with "false". An unrated order may show the rate
     * option; a rated one shows the edit option instead. A failed request leaves both rows
     * unchanged.
     */
    fun getRatingStatus(ratingRequest: RatingRequest) {
        RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java).getOrderRating(ratingRequest).enqueue(object : Callback<RatingResponse> {
            @SuppressLint("SetTextI18n")
            override fun onResponse(call: Call<RatingResponse>, response: Response<RatingResponse>) {
                if (response.code() == 200) {
                    val body = response.body()
                    if (response.isSuccessful && body != null && body.code == 200) {
                        if (body.result!!.status == "false") {
                            // An unrated order whose deliveredDate still equals "0000-00-00
                            // 00:00:00" hides the rate row.
                            if (paymentDetails!!.deliveredDate != "0000-00-00 00:00:00") {
                                // The current time is written and read back with ENGLISH
                                // using the same pattern, so both dates are parsed the same way
                                // before they are subtracted.
                                val currentDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())
                                val deliveredDate = paymentDetails!!.deliveredDate!!
                                var current: Date? = null
                                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                                var delivered: Date? = null
                                try {
                                    delivered = format.parse(deliveredDate)
                                    current = format.parse(currentDate)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // Rating is offered only within five days of delivery
                                if ((current!!.time - delivered!!.time) / 86400000 <= 5L) {
                                    // 86400000 ms is one day and the Long division truncates, so 5
                                    // days 23 hours counts as 5 and still shows the row, while 6
                                    // days hides it.
                                    findViewById<LinearLayout>(R.id.linearRate).visibility = View.VISIBLE
                                } else {
                                    findViewById<LinearLayout>(R.id.linearRate).visibility = View.GONE
                                }
                            } else {
                                findViewById<LinearLayout>(R.id.linearRate).visibility = View.GONE
                            }
                            // The edit row is hidden whenever the order is unrated.
                            findViewById<LinearLayout>(R.id.linearEditRate).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.linearRate).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.linearEditRate).visibility = View.VISIBLE
                            val ratings = response.body()!!.details!!
                            // Only the first rating entry is checked; a non-empty restaurant reply
                            // adds a line naming the restaurant.
                            if (ratings[0].restaurantReplayDesc != "") {
                                findViewById<TextView>(R.id.replayname).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.replayname).text = paymentDetails!!.restaurantName + " has replied to your Rating"
                            }
                            findViewById<LinearLayout>(R.id.linearEditRate).setOnClickListener {
                                if (AppPreferences.preferences == null) {
                                    val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
                                    AppPreferences.preferences = sharedPreferences
                                    AppPreferences.editor = sharedPreferences.edit()
                                }
                                // The returned rating details are saved before the rating sheet
                                // opens, whereas openRateOrder saves null before starting a new
                                // rating.
                                AppPreferences.saveRatingDetails(response.body()!!.details!!)
                                RateOrderBottomSheetActivity.launch(applicationContext, this@OrderStatus_Activity, paymentDetails!!.orderId!!, false, false, false)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<RatingResponse>, t: Throwable) {
            }
        })
    }

    /**
     * Asks for confirmation before dialling the driver; the dialog can be closed only with its
     * buttons.
     */
    fun showCallDriverDialog(orderData: OrderDetails) {
        val dialog = Dialog(this@OrderStatus_Activity)
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_dialog_multibutton)
        val closeDialog = dialog.findViewById<TextView>(R.id.dialog_title)
        val editLoginQr = dialog.findViewById<TextView>(R.id.dialog_description)
        val editLoginOnly = dialog.findViewById<Button>(R.id.dialog_yes_button)
        val cancelBtn = dialog.findViewById<TextView>(R.id.dialog_no_button)

        // The driver's name is formatted into the Call_driver string, and the title view is
        // hidden.
        editLoginQr.text = getString(R.string.Call_driver, orderData.driverName + "")
        closeDialog.visibility = View.GONE

        editLoginOnly.setOnClickListener {
            dialog.dismiss()
            val phoneNumber = orderData.contactNo!!
            // Dialling goes through AppUtils.callNumber with the order's contactNo.
            AppUtils.callNumber(phoneNumber, this)
        }
        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }

        // A transparent window background lets the layout draw its own card, and after show() the
        // window is stretched to full screen and dims the activity behind it.
        val cr = dialog.window!!
        cr.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        val window = dialog.window!!
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * A Razorpay error takes the same path as success: after 5000 ms the server is asked for the
     * payment state, so status and error_info do not decide the outcome.
     */
    override fun onPaymentError(status: Int, error_info: String?) {
        AppUtils.showLoader(this)
        Handler().postDelayed({
            refreshAfterPayment(this)
        }, 5000)
    }

    /**
     * Looks up the payment by paymentOrderId. A body statusCode of 200 with status "Placed" or
     * "Payment Success" reloads the payment controls and shows the success dialog; any other reply
     * shows the server's message, or a generic text for non-200 HTTP codes.
     */
    private fun refreshAfterPayment(orderStatusActivity: OrderStatus_Activity) {
        orderStatusActivity.statusCall = RetrofitProvider.instance.getRetrofit(orderStatusActivity.applicationContext)!!.create(RestApiService::class.java)
            .getRazorpayPaymentStatus(orderStatusActivity.paymentOrderId)
        orderStatusActivity.statusCall!!.enqueue(object : Callback<TransactionStatusResponse> {
            override fun onResponse(call: Call<TransactionStatusResponse>, response: Response<TransactionStatusResponse>) {
                // The loader shown by the payment callbacks is hidden on every response, before
                // the status is examined.
                AppUtils.hideLoader()
                val message: String
                if (response.code() == 200) {
                    if (response.body()!!.statusCode == 200) {
                        if (response.body()!!.status!! == "Placed") {
                            // loadPreferences rebuilds the retry controls from paymentDetails
                            // before the success dialog covers the screen.
                            orderStatusActivity.loadPreferences()
                            orderStatusActivity.showPaymentSuccessDialog()
                            return
                        }
                        if (response.body()!!.status == "Payment Success") {
                            orderStatusActivity.loadPreferences()
                            orderStatusActivity.showPaymentSuccessDialog()
                            return
                        }
                    }
                    message = response.body()!!.message!!
                } else {
                    message = orderStatusActivity.resources.getString(R.string.Something_went_wrong_Try_again_later)
                }
                ToastHelper.showToast(orderStatusActivity, message)
            }

            override fun onFailure(call: Call<TransactionStatusResponse>, t: Throwable) {
                val message = orderStatusActivity.resources.getString(R.string.Something_went_wrong_Try_again_later)
                ToastHelper.showToast(orderStatusActivity, message)
                AppUtils.hideLoader()
            }
        })
    }

    /**
     * Same reply handling as refreshAfterPayment, but keyed by jusPayOrderId instead of the
     * Razorpay checkout's order id.
     */
    fun checkJusPayOrderStatus() {
        statusCheckCall = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java).getJuspayOrderStatus(jusPayOrderId)
        statusCheckCall!!.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                AppUtils.hideLoader()
                val message: String
                if (response.code() == 200) {
                    if (response.body()!!.statusCode == 200) {
                        if (response.body()!!.status!! == "Placed") {
                            loadPreferences()
                            showPaymentSuccessDialog()
                            return
                        }
                        if (response.body()!!.status == "Payment Success") {
                            loadPreferences()
                            showPaymentSuccessDialog()
                            return
                        }
                    }
                    message = response.body()!!.message!!
                } else {
                    message = resources.getString(R.string.Something_went_wrong_Try_again_later)
                }
                ToastHelper.showToast(this@OrderStatus_Activity, message)
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                val message = resources.getString(R.string.Something_went_wrong_Try_again_later)
                ToastHelper.showToast(this@OrderStatus_Activity, message)
                AppUtils.hideLoader()
            }
        })
    }

    /**
     * The status query that follows after 5000 ms is keyed by paymentOrderId from startPayment,
     * not by the id Razorpay passes in here.
     */
    override fun onPaymentSuccess(orderId: String?) {
        AppUtils.showLoader(this)
        Handler().postDelayed({
            refreshAfterPayment(this)
        }, 5000)
    }

    /**
     * A dialog that cannot be cancelled; its only button, labelled trackOrder, closes the dialog
     * and finishes this activity.
     */
    fun showPaymentSuccessDialog() {
        val message = "Payment successful.\n Thank you for ordering with us.\n" + paymentDetails!!.restaurantName + " is reviewing your order and will confirm soon."
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.common_edit_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val titleText = dialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val messageText = dialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val image = dialog.findViewById<ImageView>(R.id.commonEditDialogImage)
        val notNowButton = dialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val submitButton = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
        image.setImageResource(R.drawable.placeorder)
        submitButton.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        submitButton.text = getString(R.string.trackOrder)
        notNowButton.visibility = View.GONE
        titleText.visibility = View.GONE
        messageText.text = message
        dialog.show()
        val window = dialog.window!!
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * involved.
     */
    private fun callSupport(number: String?, context: Context) {
        val intent = Intent(Intent.ACTION_DIAL)
        val uri = Uri.parse("tel:" + number)
        intent.data = uri

        startActivity(intent)
    }

    /**
     * Clears the stored rating details, then opens the rating sheet for this order with request
     * code 200 and all three booking flags false.
     */
    private fun openRateOrder() {
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences.edit()
        }
        AppPreferences.saveRatingDetails(null)
        val orderId = paymentDetails!!.orderId!!
        val ratingIntent = Intent(applicationContext, RateOrderBottomSheetActivity::class.java)
        ratingIntent.putExtra("OrderId", orderId)
        ratingIntent.putExtra("isBikeTaxiBooking", false)
        ratingIntent.putExtra("isShowSkipButton", false)
        ratingIntent.putExtra("isRentalBooking", false)
        startActivityForResult(ratingIntent, 200)
    }

    /**
     * Reason dialog for cancelling orderId: the back button only dismisses it, and Done hands the
     * text to validateAndCancel, which dismisses it only when the reason is accepted.
     */
    fun showCancelReasonDialog(orderId: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.order_cancel_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogTitle = dialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val reason = dialog.findViewById<EditText>(R.id.commonEditDialogReason)
        val back = dialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val done = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
        back.setOnClickListener {
            dialog.dismiss()
        }
        done.setOnClickListener {
            validateAndCancel(reason, dialog, orderId)
        }
        dialogTitle.text = resources.getText(R.string.title_cancel_reason)
        dialog.show()
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    private fun validateAndCancel(reasonView: EditText, dialog: Dialog, orderId: String) {

        val reason = reasonView.text.toString()
        // The reason must be longer than one character after trimming spaces and control
        // characters: " a " trims to "a" and is rejected, while "ok" passes.
        if (reason.trim { it <= ' ' }.length > 1) {
            dialog.dismiss()
            val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = cm.activeNetwork
                if (network != null) {
                    val networkCapabilities = cm.getNetworkCapabilities(network)
                    networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                } else {
                    false
                }
            } else {
                @Suppress("DEPRECATION")
                val netInfo = cm.activeNetworkInfo
                @Suppress("DEPRECATION")
                netInfo != null && netInfo.isConnectedOrConnecting
            }
            // When offline the dialog is already gone and only an alert is shown; the order is not
            // cancelled.
            if (isConnected) {
                cancelOrder(orderId, reason)
            } else {
                val positive = resources.getString(R.string.txt_No_Internet)
                AppUtils.showAlert("", positive, resources.getText(R.string.OK) as String, this, true)
            }
        } else {
            ToastHelper.showToast(this, resources.getString(R.string.enter_reason_validation_msg))
        }
    }

    /**
     * Sends "1" to updatePaymentRequest. The call is kept in placeRequestCall so onDestroy can cancel
     * it, and OrderActionCallback handles the reply.
     */
    private fun checkPaymentStatus(orderStatusActivity: OrderStatus_Activity) {
        val orderId = paymentDetails!!.orderId!!
        AppUtils.showLoader(this)
        placeRequestCall = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java).updatePaymentRequest(orderId, "1")
        placeRequestCall!!.enqueue(OrderActionCallback(this))
    }

    /**
     * The JusPay SDK gets the back press first and returns true when it used it; if hyperInstance
     * was never set, the caught exception leaves backpressed false and normal back handling runs.
     */
    override fun onBackPressed() {
        var backpressed = false
        try {
            backpressed = hyperInstance.onBackPressed()
        } catch (e: Exception) {
        }
        if (!backpressed)
            super.onBackPressed()
    }

    private fun goBackOnClick(v: View) {
        finish()
    }

    /**
     * Sets up the screen once paymentDetails is known: JusPay initiation, header controls,
     * restaurant name, order id and image, then loadPreferences, the push receiver, the retry row
     * and the chat badge.
     */
    fun showOrderDetails() {
        // The redirect flag is read here, before loadPreferences below, because that call presses
        // the payment button when the flag is set.
        if (intent.hasExtra("isJusPayRedirect")) {
            isJusPayRedirect = intent.getBooleanExtra("isJusPayRedirect", false)
        }
        // HyperServices is bound to this activity and started with the merchant, client and
        // environment values from string resources, and PaymentEventHandler receives its events.
        hyperInstance = HyperServices(this)
        val initiatePayload = JSONObject()
        try {
            val payload = JSONObject()
            val clientId = resources.getString(R.string.jusPayClientId)
            val merchantId = resources.getString(R.string.jusPayMerchantId)
            val environment = resources.getString(R.string.jusPayEnvironment)
            payload.put("action", "initiate")
            payload.put("merchantId", merchantId)
            payload.put("clientId", clientId)
            payload.put("environment", environment)
            initiatePayload.put("payload", payload)
            initiatePayload.put("service", "in.juspay.hyperpay")
        } catch (e: JSONException) {
            // If building the JSON fails, the stack trace is printed and initiate still runs with
            // whatever was added so far.
            e.printStackTrace()
        }
        hyperInstance.initiate(initiatePayload, PaymentEventHandler(this))

        findViewById<View>(R.id.include).findViewById<ImageView>(R.id.imageViewBack).visibility = View.VISIBLE
        findViewById<View>(R.id.include).findViewById<ImageView>(R.id.imageViewBack).setOnClickListener { goBackOnClick(it) }

        if (paymentDetails!!.orderStatus == "OnTheWay") {
            val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    connectivityManager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
            } else {
                @Suppress("DEPRECATION")
                connectivityManager.activeNetworkInfo?.isConnectedOrConnecting
            }
        }

        findViewById<View>(R.id.include).findViewById<TextView>(R.id.textViewTrack).visibility = View.GONE
        findViewById<View>(R.id.include).findViewById<ImageView>(R.id.orderStatusChatBot).setOnClickListener {
            val chatIntent = Intent(this, OrderChatBot::class.java)
            chatIntent.putExtra("orderId", paymentDetails!!.orderId)
            startActivity(chatIntent)
        }

        findViewById<TextView>(R.id.textViewName).text = paymentDetails!!.restaurantName
        // getString formats the order id into the Order_Id resource.
        findViewById<TextView>(R.id.textViewOrder).text = getString(R.string.Order_Id, paymentDetails!!.orderId + "")
        findViewById<TextView>(R.id.textViewTime).text = getString(R.string.Expected_delivery_time, paymentDetails!!.deliveryTime)
        // The expected-delivery text is filled in but stays hidden.
        findViewById<TextView>(R.id.textViewTime).visibility = View.GONE

        // An empty URL from getImageUrl shows the placeholder directly instead of starting a Glide
        // load.
        val imageUrl = AppUtils.getImageUrl(paymentDetails!!.restaurantImage!!)!!
        if (imageUrl.isNotEmpty()) {
            val requestOptions = RequestOptions()
            requestOptions.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder)
            // The image is center-cropped, then rounded with a 10 px corner radius; DATA caching
            // keeps the downloaded source on disk, and one placeholder covers both loading and
            // errors.
            Glide.with(applicationContext).load(imageUrl).transform(CenterCrop(), RoundedCorners(10)).apply(requestOptions)
                .into(findViewById<ImageView>(R.id.imagePic))
        } else {
            findViewById<ImageView>(R.id.imagePic).setImageResource(R.drawable.ic_place_holder)
        }

        // Runs after the header is built and after isJusPayRedirect is read, because it configures
        // the payment controls and may press the pay button.
        loadPreferences()

        // Created here but registered only in onResume; each "pushNotification" broadcast triggers
        // a refresh without a loader.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "pushNotification") {
                    if (paymentDetails != null) {
                        refreshOrder(paymentDetails!!, false)
                    }
                }
            }
        }

        // The retry row refreshes without a loader.
        findViewById<View>(R.id.list).findViewById<LinearLayout>(R.id.textViewRetry).setOnClickListener {
            refreshOrder(paymentDetails!!, false)
        }
        // The rider chat row and its count badge start hidden, and tapping the row opens
        // RiderChatActivity.
        findViewById<LinearLayout>(R.id.orderStatusChatLayout).visibility = View.GONE
        findViewById<TextView>(R.id.orderStatusChatCount).visibility = View.GONE
        findViewById<LinearLayout>(R.id.orderStatusChatLayout).setOnClickListener {
            startActivity(Intent(applicationContext, RiderChatActivity::class.java))
        }
        findViewById<TextView>(R.id.orderStatusChatCount).text = "10"

        // Blink the chat count badge
        val chatCount = findViewById<TextView>(R.id.orderStatusChatCount)
        // Alpha runs from 0.3 to 1.0 in 1300 ms and back again, repeating forever, so one full
        // blink takes 2600 ms.
        val animator = ObjectAnimator.ofFloat(chatCount, "alpha", 0.3f, 1.0f)
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.duration = 1300
        animator.start()
    }

    /**
     * Cancel dialog for the payment-pending flow; the reply of cancelOnlineOrder goes to
     * OrderActionCallback, as with checkPaymentStatus.
     */
    private fun showCancelDialogForOrder(orderStatusActivity: OrderStatus_Activity) {
        val orderId = paymentDetails!!.orderId!!
        val dialog = Dialog(orderStatusActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.order_cancel_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val reasonView = dialog.findViewById<EditText>(R.id.commonEditDialogReason)
        val cancelBtn = dialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val submitBtn = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
        submitBtn.setOnClickListener {
            // Any non-empty text is accepted untrimmed, so a single space passes here, though
            // validateAndCancel would reject it.
            if (reasonView.text.toString().length > 0) {
                dialog.dismiss()
                val reason = reasonView.text.toString()
                AppUtils.showLoader(orderStatusActivity)
                if (AppPreferences.preferences == null) {
                    val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
                    AppPreferences.preferences = sharedPreferences
                    AppPreferences.editor = sharedPreferences.edit()
                }
                // The login object is decoded straight from the "USER_LOGIN_OBJ" preference; "NA",
                // the default for an absent key, yields null, and the !! on userId requires a
                // stored login.
                val loginJson = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
                val loggedUser = if (!loginJson.equals("NA", ignoreCase = true)) {
                    Gson().fromJson(loginJson, UserDetails::class.java)
                } else {
                    null
                }
                val userId = loggedUser!!.userId!!
                // The request itself sends only the order id and the reason.
                RetrofitProvider.instance.getRetrofit(orderStatusActivity.applicationContext)!!.create(RestApiService::class.java)
                    .cancelOnlineOrder(orderId, reason).enqueue(OrderActionCallback(orderStatusActivity))
            } else {
                ToastHelper.showToast(orderStatusActivity, orderStatusActivity.resources.getString(R.string.enter_reason_validation_msg))
            }
        }

        dialog.show()
        val window = dialog.window!!
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

    }

    /**
     * Reuses the launching intent as the result, so the caller gets its original extras plus
     * isCancelOrder = true with RESULT_OK.
     */
    fun finishWithCancelResult() {
        val resultIntent = intent
        resultIntent.putExtra("isCancelOrder", true)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Shows the server's cancel message as the title with a fixed description; only OK is visible,
     * and it finishes the activity without setting a result.
     */
    private fun showCancelSuccessDialog(context: OrderStatus_Activity, message: String) {
        val dialog = Dialog(context)
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_dialog_multibutton)

        val titleText = dialog.findViewById<TextView>(R.id.dialog_title)
        val descriptionText = dialog.findViewById<TextView>(R.id.dialog_description)
        val yesButton = dialog.findViewById<Button>(R.id.dialog_yes_button)
        val noButton = dialog.findViewById<TextView>(R.id.dialog_no_button)

        titleText.text = message
        descriptionText.text = context.getString(R.string.recurring_cancel_order_message)
        yesButton.setOnClickListener {
            dialog.dismiss()
            context.finish()
        }
        noButton.setOnClickListener { dialog.dismiss() }
        noButton.visibility = View.GONE

        val cr = dialog.window!!
        cr.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        val window = dialog.window!!
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * Marks the activity destroyed so that late timer ticks do nothing, unregisters the receiver
     * and cancels the stored calls; LocalBroadcastManager ignores a receiver that onStop has
     * already removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        isActivityDestroyed = true
        if (receiver != null) {
            LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver!!)
        }
        // Only the latest call in each field is cancelled. placeRequestCall also holds the status update
        // from checkPaymentStatus.
        try {
            // The safe calls skip fields that were never assigned.
            orderCall?.cancel()
            statusCall?.cancel()
            placeRequestCall?.cancel()
            listCall?.cancel()
            statusCheckCall?.cancel()
        } catch (e: Exception) {
        }
    }
}
