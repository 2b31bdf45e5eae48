/*
 * Runs the payment step of a taxi booking: it reads the trip details from the launching intent,
 * lets the user pick cash, card or wallet, and sends the booking to the server. onCreate hides
 * every payment option and starts a chain of calls: loadFareEstimate asks whether the cash option
 * is available, then fetchUserData loads the user's details through RalleNixWalletCallback. The
 * booking button leads to a confirm dialog and then proceedPayment. Cash and wallet go straight to
 * placeOrder. Card first gets a gateway order through RalleNixPaymentCallback, then placeOrder
 * opens the Razorpay checkout, and fetchOrderStatus settles the result. showLoading and
 * setProcessing bracket each round of calls, and the shared fields paymentMode, orderId, bookingId
 * and totalAmount carry state between these steps.
 */
package com.welmeto.ordering.ui.rallenix.Activity

import android.animation.ObjectAnimator
import com.welmeto.ordering.ui.cartaxi.Activity.RalleNixMainPage
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.Wallet.Activity.Add_Wallet_Money_Activity
import com.welmeto.ordering.ui.tab.Activity.HomeActivity

import app.ui.ids.ViewIds
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.login.otp.UserDetails
import app.payment.model.OrderIdResponse
import app.payment.model.TransactionStatusResponse
import app.rallenix.callback.RalleNixPaymentCallback
import app.rallenix.callback.RalleNixWalletCallback
import app.ride.model.CodRiderAvailableResponse
import app.ride.model.DirectionsResponse
import app.ride.model.TaxiBookingResponse
import app.location.model.LocationPrefs
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements PaymentResultListener so Razorpay's Checkout, opened from placeOrder with this
 * activity, reports its result back through onPaymentSuccess and onPaymentError.
 */
class RalleNixPaymentPage : AppCompatActivity(), PaymentResultListener {

    internal lateinit var hyperInstance: Any

    /**
     * True when AppUtils' delivery date and time joined together are non-empty;
     * navigateAfterPlacing uses it to choose between the home history tab and the live ride page.
     */
    var openHistory = false
    /**
     * Set to false at the start of every loadFareEstimate reply and to true only when the server
     * returns code 200 with isCodRiderAvailable equal to 1; updatePaymentOptions hides the cash
     * option whenever it is false.
     */
    var codEnabled = false
    /**
     * Parsed from the "rideRoutes" extra and written back as location_path. It stays null if
     * parsing fails, and Gson then serialises it as the text "null".
     */
    var rideRoutes: DirectionsResponse? = null
    /**
     * Loops the payment progress bar from its current value to 100 every 10000 ms. showLoading
     * starts it; setProcessing and onDestroy cancel it.
     */
    var progressAnimator: ObjectAnimator? = null
    /**
     * Elapsed-realtime time of the last booking tap that was accepted; onBookingClicked ignores
     * taps that come less than 1000 ms after it.
     */
    var lastClickTime: Long = 0
    var user: UserDetails? = null
    @JvmField var walletEnabled = false
    @JvmField var walletBalance = 0.0f
    @JvmField var walletRefreshed = false
    /**
     * The three pending calls are kept here so onDestroy can cancel whichever are still in flight.
     */
    var bookingCall: Call<TaxiBookingResponse>? = null
    var paymentCall: Call<OrderIdResponse>? = null
    var orderStatusCall: Call<TransactionStatusResponse>? = null
    var addressStore: LocationPrefs? = null
    /**
     * Taken from AppPreferences.getCustomerWalletOption in updatePaymentOptions; the wallet option
     * is offered only when this is 1 and walletEnabled is true.
     */
    @JvmField var walletMode = 0
    /**
     * Copied from the trip price and held as a decimal string. onCreate parses it with toFloat
     * outside any try, so it must hold a number by then; the card path multiplies it by 100 to get
     * subunits.
     */
    @JvmField var totalAmount = ""
    /**
     * Request code for the wallet top-up screen; onActivityResult refreshes the balance only for
     * this code.
     */
    var walletRequestCode = 103
    /**
     * Holds one of "CASH", "CARD" or "WALLET" (the PaymentMethod names), or "" until the user taps
     * an option. onBookingClicked refuses to go on while it holds anything else.
     */
    var paymentMode = ""
    /**
     * Set from the booking response's rideId on the card path; fetchOrderStatus queries the
     * payment status by this id, and it is also sent in the checkout notes.
     */
    var orderId = ""
    /**
     * Ride id from the booking response, passed on to RalleNixMainPage as "taxiBookingId".
     */
    var bookingId = ""
    var kilometers = ""
    var vehicleType = ""
    /**
     * The coordinates stay as the strings received in the intent and go to the server unchanged,
     * both in the cash-availability check and in the booking body.
     */
    var pickupLatitude = ""
    var pickupLongitude = ""
    var dropLatitude = ""
    var dropLongitude = ""
    var price = ""
    var deliveryFee = ""
    var gstAmount = ""
    var gstPercentage = ""
    var notes = ""
    var rideType = ""

    /**
     * Only the names of these constants are used: they are stored in paymentMode and compared as
     * strings.
     */
    enum class PaymentMethod { CARD, CASH, WALLET }

    override fun onBackPressed() {
        try {
            // hyperInstance is never assigned, so reading it throws and the default back handling runs
            hyperInstance
        } catch (ignored: Exception) {
            super.onBackPressed()
        }
    }

    /**
     * Runs these steps in order: shared preferences, stored user, views, intent extras, amount
     * label, hidden options, listeners, then the availability check and the progress animator. The
     * options stay hidden until the server replies.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_taxi_payment_page)

        AppUtils.setupStatusBar(this)

        val titleBar = findViewById<View>(ViewIds.include)
        titleBar.findViewById<ImageView>(ViewIds.rTaxiBack).setOnClickListener { onBackClicked(this, it) }
        titleBar.findViewById<TextView>(ViewIds.rTaxiTitle).text =
            resources.getString(R.string.Select_Payment)

        val context = applicationContext
        // AppPreferences holds shared static preferences that may not be set up yet; each entry
        // point in this class repeats this lazy setup so it works whichever runs first.
        if (AppPreferences.preferences == null) {
            val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        // "NA" stands for "no stored user" and is compared ignoring case. user stays null in that
        // case, and placeOrder dereferences it with !!, so booking assumes a stored login.
        val userJson = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
        user = if (!userJson.equals("NA", true)) Gson().fromJson(userJson, UserDetails::class.java) else null
        addressStore = LocationPrefs(applicationContext)

        val currencySymbolView: TextView = findViewById(ViewIds.cTaxiCurrencySymbol)
        currencySymbolView.text = AppUtils.getCurrencySymbol(applicationContext)

        try {
            val prefsContext = applicationContext
            if (AppPreferences.preferences == null) {
                val sharedPreferences = prefsContext.getSharedPreferences(prefsContext.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            // The Juspay flag is read but not acted on
            AppPreferences.preferences!!.getInt("IS_JUSPAY_ENABLE", 0)
        } catch (ignored: Exception) {
        }

        // Every extra is read with !!, so the first missing extra throws, and the catch leaves
        // that field and every later one unchanged. For example, a missing "taxiGstPrice" leaves
        // gstAmount, gstPercentage, notes, rideType and totalAmount as "", and rideRoutes as null.
        try {
            kilometers = intent.getStringExtra("taxiKiloMeter")!!
            vehicleType = intent.getStringExtra("taxivehicleType")!!
            pickupLatitude = intent.getStringExtra("taxiPickupLattitude")!!
            pickupLongitude = intent.getStringExtra("taxiPickupLongitude")!!
            dropLatitude = intent.getStringExtra("taxiDropLattitude")!!
            dropLongitude = intent.getStringExtra("taxiDropLongitude")!!
            price = intent.getStringExtra("taxiTotalPrice")!!
            deliveryFee = intent.getStringExtra("taxiDeliveryCharge")!!
            gstAmount = intent.getStringExtra("taxiGstPrice")!!
            gstPercentage = intent.getStringExtra("taxiGstPercentage")!!
            notes = intent.getStringExtra("taxiSpacialNotes")!!
            rideType = intent.getStringExtra("tripRideType")!!
            totalAmount = price
            // A scheduled booking carries a date or time in AppUtils, so after success the user is
            // sent to the history tab instead of the live ride page.
            val hasDate = (AppUtils.deliveryDate + AppUtils.deliveryTime).isNotEmpty()
            openHistory = hasDate
            rideRoutes = Gson().fromJson(intent.getStringExtra("rideRoutes"), DirectionsResponse::class.java)
        } catch (ignored: Exception) {
        }

        findViewById<AppCompatTextView>(ViewIds.payInfoPickupAddress).text =
            addressStore?.getPreference("PREF_START_ADDRESS")
        findViewById<AppCompatTextView>(ViewIds.payInfoDropAddress).text =
            addressStore?.getPreference("PREF_END_ADDRESS")

        val prefix = "Amount to Pay : " +
                AppUtils.getCurrencySymbol(applicationContext)
        // Shown as the currency symbol followed by AppUtils.formatPrice of the amount.
        val suffix = AppUtils.formatPrice(totalAmount.toFloat())
        findViewById<TextView>(ViewIds.cTaxiAmountToPay).text = "$prefix$suffix"

        // The booking button and all three payment options start hidden. updatePaymentOptions
        // reveals cash and online later, and onPaymentOptionSelected reveals the button once an
        // option is picked.
        findViewById<View>(ViewIds.cTaxiBookingBtn).visibility = View.GONE
        findViewById<View>(ViewIds.cTaxiCashLayout).visibility = View.GONE
        findViewById<View>(ViewIds.cTaxiOnlineLayout).visibility = View.GONE
        findViewById<View>(ViewIds.cTaxiWalletLayout).visibility = View.GONE

        // The wallet layout gets its click listener only in updatePaymentOptions, and only when
        // the balance covers the fare.
        findViewById<View>(ViewIds.cTaxiBookingBtn).setOnClickListener { onBookingClicked(this, it) }
        findViewById<View>(ViewIds.cTaxiCashLayout).setOnClickListener(clickListener)
        findViewById<View>(ViewIds.cTaxiOnlineLayout).setOnClickListener(clickListener)

        // Starts the chain loadFareEstimate → fetchUserData → RalleNixWalletCallback, which loads
        // what the payment options depend on.
        loadFareEstimate()

        try {
            // Created here but started only by showLoading; INFINITE repeat keeps the bar cycling
            // until setProcessing or onDestroy cancels it.
            progressAnimator = ObjectAnimator.ofInt(
                findViewById<ProgressBar>(ViewIds.paymentInfoProgressBar),
                "progress",
                findViewById<ProgressBar>(ViewIds.paymentInfoProgressBar).progress,
                100
            ).setDuration(10000)

            progressAnimator?.addUpdateListener { animation ->
                onProgressUpdate(this, animation)
            }

            progressAnimator?.repeatCount = ValueAnimator.INFINITE
        } catch (ignored: Exception) {
        }
    }

    /**
     * An error and a success are handled the same way. Neither trusts the checkout result alone:
     * after 5000 ms fetchOrderStatus asks the server, and its answer decides between the success
     * dialog and a toast.
     */
    override fun onPaymentError(code: Int, response: String?) {
        showLoading()
        AppUtils.showProgress(this@RalleNixPaymentPage)
        val handler = Handler()
        handler.postDelayed({ fetchOrderStatus(this@RalleNixPaymentPage) }, 5000)
    }

    override fun onPaymentSuccess(paymentId: String?) {
        showLoading()
        AppUtils.showProgress(this@RalleNixPaymentPage)
        val handler = Handler()
        handler.postDelayed({ fetchOrderStatus(this@RalleNixPaymentPage) }, 5000)
    }

    /**
     * Cash and wallet book the ride at once. Card first asks the server for a gateway order, and
     * RalleNixPaymentCallback handles that reply.
     */
    fun proceedPayment() {
        // Any paymentMode other than the three names leaves the loading state on screen with no
        // request sent; onBookingClicked filters such values out, but onCommonDialogAction calls
        // this without that check.
        showLoading()
        when (paymentMode) {
            PaymentMethod.CASH.toString(), PaymentMethod.WALLET.toString() -> {
                placeOrder("")
            }

            PaymentMethod.CARD.toString() -> {
                AppUtils.showProgress(this@RalleNixPaymentPage)
                val retrofit =
                    RetrofitProvider.instance.getApiClient(this@RalleNixPaymentPage.getApplicationContext())!!
                val apiService = retrofit.create(RestApiService::class.java)
                val stringBuilder = StringBuilder()
                var amount = 0
                try {
                    // Converts to subunits, so "149.50" becomes 14950, rounded to the paisa; a
                    // parse failure leaves 0, which is sent as "0".
                    amount = Math.round(totalAmount.toDouble() * 100).toInt()
                } catch (ignored: Exception) {
                }
                stringBuilder.append(amount)
                // Asks the server for a gateway order for the amount in subunits, in "INR", with a
                // receipt made from "TXN_" plus the current epoch milliseconds.
                paymentCall = apiService.generateOrder(
                    stringBuilder.toString(),
                    "INR",
                    "TXN_${System.currentTimeMillis()}"
                )
                // The gateway order reply is handled by RalleNixPaymentCallback, not inside this
                // class.
                paymentCall!!.enqueue(RalleNixPaymentCallback(this@RalleNixPaymentPage))
            }
        }
    }

    /**
     * Sends the booking body to bookTaxi. juspayOrderId is "" for cash and wallet; on the card
     * path it is sent as transaction_id and later reused as the checkout order_id. The response
     * handler then either opens the checkout or shows the success dialog.
     */
    fun placeOrder(juspayOrderId: String) {
        AppUtils.showProgress(this@RalleNixPaymentPage)
        val client = RetrofitProvider.instance.getApiClient(applicationContext)!!
        val apiService = client.create(RestApiService::class.java)
        // Maps paymentMode to the label the server stores: the localized cash string, "Online",
        // "Wallet", or "" for anything else.
        val paymentMethod = if (paymentMode == PaymentMethod.CASH.toString()) {
            getString(R.string.Cash_On_Delivery)
        } else if (paymentMode == PaymentMethod.CARD.toString()) {
            "Online"
        } else if (paymentMode == PaymentMethod.WALLET.toString()) {
            "Wallet"
        } else {
            ""
        }
        // Joined with a space, so with no date and no time it becomes " ".
        val bookingDate = AppUtils.deliveryDate + " " + AppUtils.deliveryTime
        val jsonObject = JsonObject()
        // user must be non-null here; each !! throws before any request is made if no login is
        // stored.
        jsonObject.addProperty("customer_id", user!!.userId)
        jsonObject.addProperty(
            "customer_name",
            user!!.userName.toString() + " " + user!!.lastName
        )
        jsonObject.addProperty("customer_mobile", user!!.mobileNumber)
        // customer_email is left out of the body when the stored email is null.
        if (user!!.userEmail != null) {
            jsonObject.addProperty("customer_email", user!!.userEmail)
        }
        jsonObject.addProperty(
            "pickup_address",
            addressStore?.getPreference("PREF_START_ADDRESS")
        )
        jsonObject.addProperty(
            "drop_address",
            addressStore?.getPreference("PREF_END_ADDRESS")
        )
        jsonObject.addProperty("km", kilometers)
        jsonObject.addProperty("price", price)
        val date = Date(System.currentTimeMillis())
        // The month is not zero-padded and hours use a 24-hour clock.
        val dataFormat = "yyyy-M-dd HH:mm:ss"
        jsonObject.addProperty(
            "booking_date",
            if (dataFormat.isNotEmpty()) SimpleDateFormat(dataFormat).format(date) else ""
        )
        jsonObject.addProperty("pickup_latitude", pickupLatitude)
        jsonObject.addProperty("pickup_longitude", pickupLongitude)
        jsonObject.addProperty("drop_latitude", dropLatitude)
        jsonObject.addProperty("drop_longitude", dropLongitude)
        jsonObject.addProperty("vehicle_type", vehicleType)
        jsonObject.addProperty("payment_method", paymentMethod)
        // Carries the gateway order id on the card path and "" for cash and wallet.
        jsonObject.addProperty("transaction_id", juspayOrderId)
        jsonObject.addProperty("delivery_fee", deliveryFee)
        jsonObject.addProperty("gst_total_amount", gstAmount)
        jsonObject.addProperty("gst_percentage", gstPercentage)
        jsonObject.addProperty("device_type", "ANDROID")
        jsonObject.addProperty(
            "app_version_code",
            AppUtils.getAppVersionCode(applicationContext)
        )
        jsonObject.addProperty("ride_type", rideType)
        jsonObject.addProperty(
            "future_delivery_date",
            bookingDate
        )
        jsonObject.addProperty("notes", notes)
        // Sent as a JSON string nested inside the body, not as a JSON object.
        jsonObject.addProperty("location_path", Gson().toJson(rideRoutes))
        bookingCall = apiService.bookTaxi(jsonObject)
        // Success requires both HTTP 200 and a body statusCode of 200. The card path then opens
        // the checkout and returns without restoring the button; cash and wallet finish at once.
        // Every other outcome falls through to setProcessing(false).
        bookingCall!!.enqueue(object : Callback<TaxiBookingResponse> {
            override fun onResponse(
                call: Call<TaxiBookingResponse>,
                response: Response<TaxiBookingResponse>
            ) {
                AppUtils.hideProgress()
                if (response.code() == 200) {
                    val body = response.body()!!
                    val statusCode = body.statusCode
                    if (statusCode != null && statusCode == 200) {
                        // Only the card path reaches here, because cash and wallet take the else
                        // branch below.
                        if (paymentMode != PaymentMethod.CASH.toString() &&
                            paymentMode != PaymentMethod.WALLET.toString()
                        ) {
                            // rideId must be present in a successful response; on the card path it
                            // becomes both bookingId and the orderId that fetchOrderStatus polls.
                            bookingId = body.rideId!!
                            orderId = body.rideId!!
                            val orderIdValue = juspayOrderId
                            val contact = user!!.mobileNumber!!
                            val userName = if (user!!.userName != null) user!!.userName!! else ""
                            val userEmail = user!!.userEmail ?: ""
                            try {
                                // Uses the same subunit conversion as proceedPayment, so "149.50"
                                // becomes 14950. Here a parse failure goes to the catch and shows
                                // an error toast instead of sending 0.
                                val amount = Math.round(totalAmount.toDouble() * 100).toInt()

                                val activity: Activity = this@RalleNixPaymentPage
                                val co = Checkout()
                                co.setImage(R.drawable.ic_splash_main_logo)

                                val options = JSONObject()
                                // Links this checkout to the gateway order created by
                                // generateOrder.
                                options.put("order_id", orderIdValue)
                                options.put("name", userName)
                                options.put("description", "Order_" + System.currentTimeMillis())
                                options.put("currency", "INR")
                                options.put("amount",amount )//pass amount in currency subunits
                                val prefsContext = this@RalleNixPaymentPage.applicationContext
                                if (AppPreferences.preferences == null) {
                                    val sharedPreferences = prefsContext.getSharedPreferences(prefsContext.packageName, Context.MODE_PRIVATE)
                                    AppPreferences.preferences = sharedPreferences
                                    AppPreferences.editor = sharedPreferences!!.edit()
                                }
                                // Whether payment_capture is sent as true depends on the stored
                                // flag, which defaults to false when it is absent.
                                options.put("payment_capture",AppPreferences.preferences!!.getBoolean("REZERPAY_PAYMENT_CAPTURE",false))
                                // Prefills the checkout with the user's email ("" when null) and
                                // mobile number.
                                val retryObj = JSONObject()
                                retryObj.put("email", userEmail)
                                retryObj.put("contact", contact)
                                options.put("prefill", retryObj)
                                // This local notes object hides the notes field. It carries the
                                // ride id so the payment can be matched to the booking.
                                val notes = JSONObject()
                                notes.put("order_id", orderId)
                                options.put("notes", notes)

                                // Opens the checkout over this activity; the outcome comes back
                                // through onPaymentSuccess or onPaymentError.
                                co.open(activity, options)
                            } catch (e: Exception) {
                                Toast.makeText(this@RalleNixPaymentPage.applicationContext, "Error in payment: " + e.message, Toast.LENGTH_SHORT)
                                    .show()
                                e.printStackTrace()
                            }
                            // Returning here skips setProcessing(false), so the spinner keeps
                            // running while the checkout is open and until fetchOrderStatus
                            // settles the result.
                            return
                        } else {
                            // Cash and wallet bookings are complete at this point: the saved
                            // addresses are cleared and the success dialog is shown.
                            bookingId = body.rideId!!
                            clearAddresses()
                            showPaymentSuccessDialog(this@RalleNixPaymentPage)
                            // true hides the spinner but keeps the booking button hidden, so the
                            // same ride cannot be booked twice.
                            setProcessing(this@RalleNixPaymentPage, true)
                            return
                        }
                    } else if (body.isBlocked != null && body.isBlocked!!.toInt() == 1) {
                        AppUtils.showStatusDialog("", body.message!!, "OK", this@RalleNixPaymentPage, true)
                    } else if (body.isVerifyMobileNo != null && body.isVerifyMobileNo!!.toInt() == 0) {
                        if (user != null) {
                            AppUtils.processOrderResponse(body.message!!, this@RalleNixPaymentPage, user!!.countryCode!!, user!!.mobileNumber!!)
                        }
                    } else {
                        showMessageDialog(this@RalleNixPaymentPage, body.message!!, "")
                    }
                } else {
                    showMessageDialog(
                        this@RalleNixPaymentPage,
                        this@RalleNixPaymentPage.resources.getString(R.string.Something_went_wrong_Try_again_later),
                        ""
                    )
                }
                // Reached by every outcome except the two that return above; it brings the booking
                // button back so the user can try again.
                setProcessing(this@RalleNixPaymentPage, false)
            }

            // A network failure shows the generic error dialog and restores the button.
            override fun onFailure(call: Call<TaxiBookingResponse>, t: Throwable) {
                showMessageDialog(
                    this@RalleNixPaymentPage,
                    this@RalleNixPaymentPage.resources.getString(R.string.Something_went_wrong_Try_again_later),
                    ""
                )
                AppUtils.hideProgress()
                setProcessing(this@RalleNixPaymentPage, false)
            }
        })
    }

    /**
     * Enters the loading state: it hides the booking button, shows the progress view disabled and
     * starts the animator. setProcessing ends this state.
     */
    fun showLoading() {
        findViewById<View>(ViewIds.cTaxiBookingBtn).visibility = View.GONE
        findViewById<View>(ViewIds.cTaxiProcessProgress).visibility = View.VISIBLE
        progressAnimator?.start()
        findViewById<View>(ViewIds.cTaxiProcessProgress).isEnabled = false
    }

    /**
     * Asks the server whether the cash option is available at the pickup point for this vehicle
     * type, and records the answer in codEnabled. Both success and failure then call
     * fetchUserData, so wallet details are always loaded.
     */
    fun loadFareEstimate() {
        val client = RetrofitProvider.instance.getApiClient(applicationContext)!!
        val apiService = client.create(RestApiService::class.java)
        val callback = apiService.checkCodRiderAvailability(pickupLatitude, pickupLongitude, vehicleType)
        callback!!.enqueue(object: Callback<CodRiderAvailableResponse> {
            override fun onResponse(call: Call<CodRiderAvailableResponse>, response: Response<CodRiderAvailableResponse>) {
                // Reset before checking, so a non-200 reply or a missing code leaves cash
                // disabled.
                codEnabled = false
                if (response.code() == 200) {
                    val code = response.body()!!.code
                    if (code != null && code == 200) {
                        val body = response.body()
                        codEnabled = body?.isCodRiderAvailable!! == 1
                    }
                }
                RalleNixPaymentPage.fetchUserData(this@RalleNixPaymentPage)
            }
            override fun onFailure(call: Call<CodRiderAvailableResponse>, t: Throwable) {
                RalleNixPaymentPage.fetchUserData(this@RalleNixPaymentPage)
            }
        })
    }

    /**
     * Runs only after a booking succeeds. It blanks the start and end address and location in
     * AppUtils and clears every entry in addressStore's preferences, not only the two address
     * keys.
     */
    fun clearAddresses() {
        AppUtils.setStartAddress("")
        AppUtils.setEndAddress("")
        AppUtils.setStartLocation("")
        AppUtils.setEndLocation("")
        addressStore!!.preferences?.edit()?.clear()?.apply()
    }

    /**
     * Rebuilds the option visibility from scratch on each call. For example, with codSetting "1"
     * and codEnabled false, cash is hidden and the disabled-cash text is shown. The wallet appears
     * only when walletEnabled is true and walletMode is 1.
     */
    fun updatePaymentOptions() {
        findViewById<View>(ViewIds.cTaxidisableCODPaymentText).visibility = View.GONE
        findViewById<View>(ViewIds.cTaxiWalletLayout).visibility = View.GONE
        findViewById<View>(ViewIds.cTaxiCashLayout).visibility = View.VISIBLE
        findViewById<View>(ViewIds.cTaxiOnlineLayout).visibility = View.VISIBLE
        if (AppUtils.codSetting == "0" || !codEnabled) {
            findViewById<View>(ViewIds.cTaxiCashLayout).visibility = View.GONE
            findViewById<View>(ViewIds.cTaxidisableCODPaymentText).visibility = View.VISIBLE
        }
        try {
            val prefsContext = applicationContext
            if (AppPreferences.preferences == null) {
                val sharedPreferences = prefsContext.getSharedPreferences(prefsContext.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            walletMode = AppPreferences.getCustomerWalletOption()
        } catch (ignored: Exception) {
        }

        if (walletEnabled && walletMode == 1) {
            // The fare is taken from AppUtils.formatAmount when that works, otherwise from the raw
            // string; an empty totalAmount counts as 0.
            val totalAmountFloat = if (totalAmount.isNotEmpty()) {
                try {
                    AppUtils.formatAmount(totalAmount)!!.toFloat()
                } catch (ignored: Exception) {
                    totalAmount.toFloat()
                }
            } else {
                0.0f
            }
            findViewById<View>(ViewIds.cTaxiWalletLayout).visibility = View.VISIBLE
            // An empty wallet counts as short even for a zero fare. For example, a balance of
            // 120.0 against a fare of 149.5 shows the top-up message and button and hides the
            // selection mark.
            if (walletBalance == 0f || walletBalance < totalAmountFloat) {
                val balancePrefix = resources.getString(R.string.welmeto_wallet_balance_desc_1)
                val balanceSuffix = resources.getString(R.string.welmeto_wallet_balance_desc_2)
                val balanceTitle = "$balancePrefix ${AppUtils.getCurrencySymbol(applicationContext)}${AppUtils.formatPrice(walletBalance)}\n$balanceSuffix"
                findViewById<TextView>(ViewIds.cTaxiWalletErrorView).text = balanceTitle
                findViewById<TextView>(ViewIds.cTaxiWalletErrorView).visibility = View.VISIBLE
                findViewById<View>(ViewIds.cTaxiWalletPopupBtn).visibility = View.VISIBLE
                findViewById<View>(ViewIds.cTaxiWalletSelection).visibility = View.GONE
                findViewById<View>(ViewIds.cTaxiWalletPopupBtn).setOnClickListener { openWalletTopUp(this, it) }
            } else {
                findViewById<View>(ViewIds.cTaxiWalletErrorView).visibility = View.GONE
                findViewById<View>(ViewIds.cTaxiWalletPopupBtn).visibility = View.GONE
                findViewById<View>(ViewIds.cTaxiWalletSelection).visibility = View.VISIBLE
                val prefix = resources.getString(R.string.welmeto_wallet_balance) + " : " +
                        AppUtils.getCurrencySymbol(applicationContext)
                val suffix = AppUtils.formatPrice(walletBalance)
                findViewById<TextView>(ViewIds.cTaxiWalletDescView).text = "$prefix$suffix"
                // The wallet can be chosen as an option only in this branch, because this is the
                // only place its layout gets the click listener.
                findViewById<View>(ViewIds.cTaxiWalletLayout).setOnClickListener(clickListener)
            }
        } else {
            findViewById<View>(ViewIds.cTaxiWalletLayout).visibility = View.GONE
        }
    }

    /**
     * Only RESULT_OK from the top-up screen (request code 103) counts. It reruns the whole
     * loadFareEstimate chain, which ends by fetching user data again to get the new balance.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == walletRequestCode) {
                walletRefreshed = true
                loadFareEstimate()
            }
        }
    }

    /**
     * Cancels whichever of the three network calls are still pending and stops the progress
     * animator.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            paymentCall?.cancel()
            bookingCall?.cancel()
            orderStatusCall?.cancel()
            progressAnimator?.cancel()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Shared by the cash, online and wallet layouts; onPaymentOptionSelected tells them apart by
     * comparing the clicked view.
     */
    val clickListener = View.OnClickListener { view ->
        onPaymentOptionSelected(this, view)
    }

    companion object {
        fun onBackClicked(page: RalleNixPaymentPage, view: View) {
            page.finish()
        }

        fun dismissPlaceOrderDialog(placeOrderRequestDialog: Dialog, view: View) {
            placeOrderRequestDialog.dismiss()
        }

        fun dismissMinOrderDialog(minOrderDialog: Dialog, view: View) {
            minOrderDialog.dismiss()
        }

        fun dismissMinOrderDialogAlt(minOrderDialog: Dialog, view: View) {
            minOrderDialog.dismiss()
        }

        // Wallet top-up launcher
        fun openWalletTopUp(page: RalleNixPaymentPage, view: View) {
            // Passes the current balance as a float extra; the result is matched by
            // walletRequestCode in onActivityResult.
            val intent = Intent(page, Add_Wallet_Money_Activity::class.java)
            intent.putExtra("walletBalanceAmount", page.walletBalance)
            page.startActivityForResult(intent, page.walletRequestCode)
        }

        // Loads the stored user's details; the result is handled by RalleNixWalletCallback
        fun fetchUserData(page: RalleNixPaymentPage) {
            // Reads the stored user again instead of page.user. No request is sent when no login
            // is stored, and the vendor_id is a fixed value.
            val context = page.applicationContext
            if (AppPreferences.preferences == null) {
                val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            val userJson = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
            val user = if (!userJson.equals("NA", true)) Gson().fromJson(userJson, UserDetails::class.java) else null
            if (user != null) {
                val userData = HashMap<String, String>()
                userData["user_id"] = user.userId.toString()
                userData["vendor_id"] = "40818"
                // This request is built with getRetrofit, whereas every other request in this
                // class uses getApiClient.
                val apiService = RetrofitProvider.instance.getRetrofit(page.applicationContext)!!.create(RestApiService::class.java)
                apiService.getUserDetails(userData).enqueue(RalleNixWalletCallback(page))
            }
        }

        // Fetches the booking's payment status after checkout
        fun fetchOrderStatus(page: RalleNixPaymentPage) {
            // The payment counts as successful only with HTTP 200, a body statusCode of 200 and a
            // status exactly equal to "Payment Success". Any other reply shows the server message
            // as a toast and restores the booking button.
            val retrofit = RetrofitProvider.instance.getApiClient(page.applicationContext)!!
            val service = retrofit.create(RestApiService::class.java)
            // Kept in orderStatusCall so onDestroy can cancel it.
            page.orderStatusCall = service.getOrderStatus(page.orderId)
            page.orderStatusCall!!.enqueue(object : Callback<TransactionStatusResponse> {
                override fun onResponse(call: Call<TransactionStatusResponse>, response: Response<TransactionStatusResponse>) {
                    val message: String
                    AppUtils.hideProgress()
                    if (response.code() == 200) {
                        val status = response.body()!!
                        if (status.statusCode != null && status.statusCode == 200) {
                            if (status.status!!.equals("Payment Success")) {
                                page.clearAddresses()
                                RalleNixPaymentPage.showPaymentSuccessDialog(page)
                                RalleNixPaymentPage.setProcessing(page, true)
                                return
                            }
                        }
                        // Reached for any 200 reply that is not a success; the body message must
                        // be non-null here.
                        message = response.body()!!.message!!
                    } else {
                        message = page.resources.getString(R.string.Something_went_wrong_Try_again_later)
                    }
                    ToastHelper.showToast(page, message)
                    RalleNixPaymentPage.setProcessing(page, false)
                }

                override fun onFailure(call: Call<TransactionStatusResponse>, t: Throwable) {
                    ToastHelper.showToast(page, page.resources.getString(R.string.Something_went_wrong_Try_again_later))
                    AppUtils.hideProgress()
                    RalleNixPaymentPage.setProcessing(page, false)
                }
            })
        }

        /**
         * Pushes each animated value from progressAnimator into the progress bar.
         */
        fun onProgressUpdate(page: RalleNixPaymentPage, animation: ValueAnimator) {
            val currentValue = animation.animatedValue as Int
            page.findViewById<ProgressBar>(ViewIds.paymentInfoProgressBar).progress = currentValue
        }

        /**
         * Marks the tapped option checked and the other two unchecked, shows its description panel
         * with a shake animation, reveals the booking button and stores the matching name in
         * paymentMode. A view that is none of the three layouts changes nothing.
         */
        fun onPaymentOptionSelected(page: RalleNixPaymentPage, view: View) {
            if (view == page.findViewById<View>(ViewIds.cTaxiCashLayout)) {
                page.findViewById<View>(ViewIds.cTaxiOnlineDescLayout).visibility = View.GONE
                page.findViewById<View>(ViewIds.cTaxiCashDescLayout).visibility = View.VISIBLE
                page.findViewById<View>(ViewIds.cTaxiWalletDescView).visibility = View.GONE
                page.findViewById<View>(ViewIds.cTaxiBookingBtn).visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(page.applicationContext, R.anim.shake)
                page.findViewById<View>(ViewIds.cTaxiCashDescLayout).startAnimation(animation)
                page.findViewById<AppCompatImageView>(ViewIds.cTaxiCashSelection).setImageResource(R.drawable.ic_checked)
                page.findViewById<AppCompatImageView>(ViewIds.cTaxiOnlineSelection).setImageResource(R.drawable.ic_uncheck)
                page.findViewById<AppCompatImageView>(ViewIds.cTaxiWalletSelection).setImageResource(R.drawable.ic_uncheck)
                page.paymentMode = PaymentMethod.CASH.toString()
            } else if (view == page.findViewById<View>(ViewIds.cTaxiOnlineLayout)) {
                page.findViewById<View>(ViewIds.cTaxiOnlineDescLayout).visibility = View.VISIBLE
                page.findViewById<View>(ViewIds.cTaxiCashDescLayout).visibility = View.GONE
                page.findViewById<View>(ViewIds.cTaxiWalletDescView).visibility = View.GONE
                page.findViewById<View>(ViewIds.cTaxiBookingBtn).visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(page.applicationContext, R.anim.shake)
                page.findViewById<View>(ViewIds.cTaxiOnlineDescLayout).startAnimation(animation)
                page.findViewById<AppCompatImageView>(ViewIds.cTaxiCashSelection).setImageResource(R.drawable.ic_uncheck)
                page.findViewById<AppCompatImageView>(ViewIds.cTaxiOnlineSelection).setImageResource(R.drawable.ic_checked)
                page.findViewById<AppCompatImageView>(ViewIds.cTaxiWalletSelection).setImageResource(R.drawable.ic_uncheck)
                page.paymentMode = PaymentMethod.CARD.toString()
            } else if (view == page.findViewById<View>(ViewIds.cTaxiWalletLayout)) {
                page.findViewById<View>(ViewIds.cTaxiOnlineDescLayout).visibility = View.GONE
                page.findViewById<View>(ViewIds.cTaxiCashDescLayout).visibility = View.GONE
                page.findViewById<View>(ViewIds.cTaxiWalletDescView).visibility = View.VISIBLE
                page.findViewById<View>(ViewIds.cTaxiBookingBtn).visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(page.applicationContext, R.anim.shake)
                page.findViewById<View>(ViewIds.cTaxiWalletDescView).startAnimation(animation)
                page.findViewById<AppCompatImageView>(ViewIds.cTaxiCashSelection).setImageResource(R.drawable.ic_uncheck)
                page.findViewById<AppCompatImageView>(ViewIds.cTaxiOnlineSelection).setImageResource(R.drawable.ic_uncheck)
                page.findViewById<AppCompatImageView>(ViewIds.cTaxiWalletSelection).setImageResource(R.drawable.ic_checked)
                page.paymentMode = PaymentMethod.WALLET.toString()
            }
        }

        /**
         * Shows a dialog that cannot be cancelled; the card text also mentions the payment. Its
         * only button leads to navigateAfterPlacing, so the user must leave this page from here.
         */
        fun showPaymentSuccessDialog(page: RalleNixPaymentPage) {
            val paymentFollowUp = if (page.paymentMode == PaymentMethod.CARD.toString()) {
                "Payment successful.\n Thank you for booking your ride with us. Your ride will be confirmed shortly."
            } else {
                "Thank you for booking your ride with us. Your ride will be confirmed shortly."
            }
            val placeOrderRequestDialog = Dialog(page)
            placeOrderRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            placeOrderRequestDialog.setCancelable(false)
            placeOrderRequestDialog.setContentView(R.layout.common_edit_dialog)
            placeOrderRequestDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val titleText = placeOrderRequestDialog.findViewById<View>(R.id.commonEditDialogTitleText) as TextView
            val messageText = placeOrderRequestDialog.findViewById<View>(R.id.commonEditDialogMessageText) as TextView
            val image = placeOrderRequestDialog.findViewById<View>(R.id.commonEditDialogImage) as ImageView
            val cancelDialog = placeOrderRequestDialog.findViewById<View>(R.id.commonEditDialogNotNowBtn) as Button
            val okayButton = placeOrderRequestDialog.findViewById<View>(R.id.commonEditDialogSubmitBtn) as Button
            image.setImageResource(R.drawable.welmeto_taxi_large_logo)
            okayButton.setOnClickListener { RalleNixPaymentPage.navigateAfterPlacing(placeOrderRequestDialog, page, it) }
            okayButton.text = page.getString(R.string.trackBooking)
            cancelDialog.visibility = View.GONE
            titleText.visibility = View.GONE
            messageText.text = paymentFollowUp
            placeOrderRequestDialog.show()
            val window = placeOrderRequestDialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        /**
         * Both branches start a new task and clear the old one. A scheduled booking (openHistory)
         * opens the history tab of HomeActivity with a fade; otherwise RalleNixMainPage opens with
         * the new booking id.
         */
        fun navigateAfterPlacing(placeOrderRequestDialog: Dialog, page: RalleNixPaymentPage, view: View) {
            placeOrderRequestDialog.dismiss()
            val bookingId = page.bookingId
            if (page.openHistory) {
                val intent = Intent(page.applicationContext, HomeActivity::class.java)
                intent.putExtra("redirectHistory", true)
                intent.putExtra("ralleNixTab", true)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                page.startActivity(intent)
                page.finish()
                page.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            } else {
                val intent = Intent(page.applicationContext, RalleNixMainPage::class.java)
                intent.putExtra("isCarTaxingBooking", true)
                intent.putExtra("taxiBookingId", bookingId)
                intent.putExtra("isCarPaymentPage", true)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                page.startActivity(intent)
                page.finish()
            }
        }

        /**
         * Taps are debounced against the last accepted tap. For example, taps at 5000 and 5600 ms
         * accept only the first, and a tap at 6100 ms is accepted because 1100 ms have passed. The
         * method then requires a chosen payment mode and a network connection before showing the
         * confirm dialog.
         */
        fun onBookingClicked(page: RalleNixPaymentPage, view: View) {
            if (SystemClock.elapsedRealtime() - page.lastClickTime < 1000) return
            page.lastClickTime = SystemClock.elapsedRealtime()
            if (page.paymentMode != PaymentMethod.CARD.toString() &&
                page.paymentMode != PaymentMethod.CASH.toString() &&
                page.paymentMode != PaymentMethod.WALLET.toString()
            ) {
                ToastHelper.showToast(page, page.resources.getString(R.string.Select_payment_mode))
                return
            }
            val connectivityManager = page.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From API 23 on, the active network must report the internet capability; older
            // devices fall back to the deprecated NetworkInfo connected-or-connecting check.
            val connected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    capabilities?.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                } else {
                    false
                }
            } else {
                @Suppress("DEPRECATION")
                val info = connectivityManager.activeNetworkInfo
                info != null && info.isConnectedOrConnecting
            }
            if (!connected) {
                AppUtils.showNoNetworkDialog(page, null)
                return
            }
            val placeOrderRequestDialog = Dialog(page)
            placeOrderRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            placeOrderRequestDialog.setCancelable(false)
            placeOrderRequestDialog.setContentView(R.layout.common_edit_dialog)
            placeOrderRequestDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val titleText = placeOrderRequestDialog.findViewById<View>(R.id.commonEditDialogTitleText) as TextView
            val messageText = placeOrderRequestDialog.findViewById<View>(R.id.commonEditDialogMessageText) as TextView
            val image = placeOrderRequestDialog.findViewById<View>(R.id.commonEditDialogImage) as ImageView
            val cancelDialog = placeOrderRequestDialog.findViewById<View>(R.id.commonEditDialogNotNowBtn) as Button
            val okayButton = placeOrderRequestDialog.findViewById<View>(R.id.commonEditDialogSubmitBtn) as Button
            image.setImageResource(R.drawable.welmeto_taxi_large_logo)
            cancelDialog.setOnClickListener { RalleNixPaymentPage.dismissPlaceOrderDialog(placeOrderRequestDialog, it) }
            // "Book Now" only dismisses the dialog and calls proceedPayment; "Not Now" only
            // dismisses it.
            okayButton.setOnClickListener { RalleNixPaymentPage.confirmBooking(placeOrderRequestDialog, page, it) }
            okayButton.text = "Book Now"
            cancelDialog.text = "Not Now"
            titleText.text = "Confirm Booking"
            messageText.text = "Are you sure you want to book?"
            placeOrderRequestDialog.show()
            val window = placeOrderRequestDialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        fun confirmBooking(placeOrderRequestDialog: Dialog, page: RalleNixPaymentPage, view: View) {
            placeOrderRequestDialog.dismiss()
            page.proceedPayment()
        }

        /**
         * Lets code outside this class hand in the gateway order id; it goes to placeOrder, which
         * sends it as transaction_id and reuses it as the checkout order_id.
         */
        @JvmStatic
        fun placeOrderWithTransaction(page: RalleNixPaymentPage, transactionId: String) {
            page.placeOrder(transactionId)
        }

        /**
         * Shows the message in a dialog with a single "Okay" button that cannot be cancelled. A
         * non-empty imageUrl is loaded with Glide (placeholder on load and error, DATA disk
         * cache); otherwise a fixed icon is shown. The dialog is skipped if the page is finishing.
         */
        fun showMessageDialog(page: RalleNixPaymentPage, message: String, imageUrl: String) {
            val minOrderDialog = Dialog(page)
            minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            minOrderDialog.setCancelable(false)
            minOrderDialog.setContentView(R.layout.common_edit_dialog)
            minOrderDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val titleTextView = minOrderDialog.findViewById<View>(R.id.commonEditDialogTitleText) as TextView
            val messageTextView = minOrderDialog.findViewById<View>(R.id.commonEditDialogMessageText) as TextView
            val changeStoreErrorImage = minOrderDialog.findViewById<View>(R.id.commonEditDialogImage) as ImageView
            val minOrderOkay = minOrderDialog.findViewById<View>(R.id.commonEditDialogNotNowBtn) as Button
            val minOrderOkayBtn = minOrderDialog.findViewById<View>(R.id.commonEditDialogSubmitBtn) as Button
            minOrderOkay.setOnClickListener { RalleNixPaymentPage.dismissMinOrderDialogAlt(minOrderDialog, it) }
            minOrderOkayBtn.setOnClickListener { RalleNixPaymentPage.dismissMinOrderDialog(minOrderDialog, it) }
            minOrderOkayBtn.text = "Okay"
            minOrderOkay.visibility = View.GONE
            messageTextView.visibility = View.VISIBLE
            titleTextView.visibility = View.GONE
            messageTextView.text = message
            if (imageUrl.isNotEmpty()) {
                val options = RequestOptions()
                options.placeholder(R.drawable.ic_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.ic_place_holder)
                Glide.with(page.applicationContext).load(imageUrl).apply(options).into(changeStoreErrorImage)
            } else {
                changeStoreErrorImage.setImageResource(R.drawable.oops_icon)
            }
            if (!page.isFinishing) {
                minOrderDialog.show()
            }
            val window = minOrderDialog.window
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        @JvmStatic
        fun setProcessing(page: RalleNixPaymentPage, processing: Boolean) {
            if (processing) {
                page.findViewById<View>(ViewIds.cTaxiProcessProgress).isEnabled = true
            } else {
                page.findViewById<View>(ViewIds.cTaxiBookingBtn).visibility = View.VISIBLE
            }
            page.findViewById<View>(ViewIds.cTaxiProcessProgress).visibility = View.GONE
            page.progressAnimator?.cancel()
            page.findViewById<View>(ViewIds.cTaxiProcessProgress).isEnabled = true
        }

        // Build and show a small prompt dialog to top up the wallet or confirm payment
        @JvmStatic
        fun showCommonDialog(page: RalleNixPaymentPage, message: String, isPayment: Boolean) {
            val commonDialog = Dialog(page)
            commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            commonDialog.setCancelable(false)
            commonDialog.setContentView(R.layout.common_edit_dialog)
            commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val titleTextView2 = commonDialog.findViewById<View>(R.id.commonEditDialogTitleText) as TextView
            val messageTextView = commonDialog.findViewById<View>(R.id.commonEditDialogMessageText) as TextView
            val changeStoreErrorImage = commonDialog.findViewById<View>(R.id.commonEditDialogImage) as ImageView
            val cancelButton = commonDialog.findViewById<View>(R.id.commonEditDialogNotNowBtn) as Button
            val submitButton = commonDialog.findViewById<View>(R.id.commonEditDialogSubmitBtn) as Button
            changeStoreErrorImage.visibility = View.GONE
            cancelButton.setOnClickListener { RalleNixPaymentPage.dismissCommonDialog(commonDialog, it) }
            submitButton.setOnClickListener { RalleNixPaymentPage.onCommonDialogAction(isPayment, page, commonDialog, it) }
            submitButton.text = page.resources.getString(
                if (isPayment) R.string.bike_taxi_book_now else R.string.wallet_top_up
            )
            messageTextView.visibility = View.VISIBLE
            titleTextView2.visibility = View.GONE
            messageTextView.text = message
            commonDialog.show()
            val window = commonDialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        fun dismissCommonDialog(commonDialog: Dialog, view: View) {
            commonDialog.dismiss()
        }

        /**
         * Runs the chosen action first and dismisses the dialog afterwards.
         */
        fun onCommonDialogAction(isPayment: Boolean, page: RalleNixPaymentPage, commonDialog: Dialog, view: View) {
            if (isPayment) {
                page.proceedPayment()
            } else {
                page.findViewById<View>(ViewIds.cTaxiWalletPopupBtn).performClick()
            }
            commonDialog.dismiss()
        }
    }
}
