/*
 * Runs the payment step of a car rental booking: it shows the amount to pay and lets the user
 * choose cash, online or wallet payment. After a confirm dialog, it submits the booking as a
 * multipart form that can carry ID document files. Booking details arrive as intent extras and sit
 * in string fields until placeBooking sends them. Cash and wallet bookings end with that request,
 * while card bookings get a server-generated order, open Razorpay checkout after the booking
 * reply, and learn the outcome from a delayed status query. The reply to a user-details request
 * drives which payment options are shown, and each Retrofit call is kept in a field so onDestroy
 * can cancel it.
 */
package com.welmeto.ordering.ui.CarRental.Activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.Wallet.Activity.Add_Wallet_Money_Activity
import com.welmeto.ordering.ui.tab.Activity.HomeActivity

import app.ui.binding.CarRentalPaymentBinding
import app.login.otp.UserDetails
import app.rental.create.CarRentalPaymentCallback
import app.rental.create.CarRentalAddressCallback
import app.rental.create.PaymentEventHandler
import app.network.orders.PaymentInitResponse
import app.model.address2.UserLanguage
import app.model.address2.AddressResponse
import app.order.model3.MembershipResponse
import app.network.auth.RetrofitProvider
import app.payment.model.OrderIdResponse
import app.payment.model.StatusResponse
import app.payment.model.TransactionStatusResponse
import app.api.RestApiService
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.LinkTextHelper
import app.imagepicker.ToastHelper

import `in`.juspay.services.HyperServices

import java.io.File
import java.util.Arrays

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements PaymentResultListener, so Razorpay checkout reports back through onPaymentSuccess and
 * onPaymentError on this same activity instance.
 */
class CarRentalPaymentPage : AppCompatActivity(), PaymentResultListener {

    private var amount = ""
    /**
     * Holds a PaymentMode name (CASH, CARD or WALLET) once the user taps an option layout; it
     * stays empty until then, and onPlaceOrderClick rejects an empty value.
     */
    private var paymentMode = ""
    private lateinit var binding: CarRentalPaymentBinding

    /**
     * Built in onCreate, started by showLoading and cancelled by updateLoadingState; it stays null
     * if building it throws, which is why both callers check for null.
     */
    private var progressAnimator: ObjectAnimator? = null
    /**
     * elapsedRealtime of the last accepted booking tap, used for the one-second debounce in
     * onPlaceOrderClick.
     */
    private var lastClickTime: Long = 0
    /**
     * Logged-in user parsed from preferences, or null when the stored value is "NA"; placeBooking
     * and startPayment dereference it with !!.
     */
    var user: UserDetails? = null
    /**
     * Set only when juspayEnabled is 1; onBackPressed wraps its use in try, so the
     * never-initialized case falls back to default back handling.
     */
    private lateinit var hyperServices: HyperServices

    /**
     * Each of these fields holds the most recent request of its kind, so onDestroy can cancel that
     * request.
     */
    private var paymentCall: Call<OrderIdResponse>? = null
    private var statusCall: Call<TransactionStatusResponse>? = null
    private var transactionCall: Call<StatusResponse>? = null
    /**
     * Read from the IS_JUSPAY_ENABLE preference: 1 sets up HyperServices, while any other value,
     * including the default 0, skips that setup.
     */
    private var juspayEnabled = 0
    /**
     * Order matters here: the binding must exist before ClickHandlers runs, and user must be
     * loaded before the address request and the booking fields are used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_rental_payment_page)
        AppUtils.setAppOrangeStatusBar(this)
        ClickHandlers()


        // Called with the application context ahead of the no-argument getInstance on the next
        // line.
        AppPreferences.getInstance(applicationContext)
        val userObjectString = AppPreferences.getInstance().getString("USER_LOGIN_OBJ", "NA")

        // The "NA" default marks a missing login and is compared ignoring case; any other string
        // is parsed as UserDetails JSON.
        user = if (!userObjectString.equals("NA", ignoreCase = true)) {
            Gson().fromJson(userObjectString, UserDetails::class.java)
        } else {
            null
        }

        binding.currencySymbol.text =
            AppUtils.getCurrencySymbol(this.applicationContext)

        // Every extra is read with !!, so the first missing one throws and the empty catch
        // swallows it; that field and every later one, amount included, keep their empty defaults.
        try {
            val shared = AppPreferences.getInstance(this.applicationContext)
            juspayEnabled = shared.getInt("IS_JUSPAY_ENABLE", 0)
            restaurantId = intent.getStringExtra("restaurantId")!!
            subTotal = intent.getStringExtra("subTotal")!!
            vehicleType = intent.getStringExtra("vehicleType")!!
            totalAmount = intent.getStringExtra("totalAmount")!!
            bookingType = intent.getStringExtra("bookingType")!!
            bookingDate = intent.getStringExtra("bookingDate")!!
            noOfBookingDays = intent.getStringExtra("noOfBookingDays")!!
            drivingType = intent.getStringExtra("drivingType")!!
            deliveryFee = intent.getStringExtra("deliveryFee")!!
            aadharFilePath = intent.getStringExtra("aadharFilePath")!!
            licenceFilePath = intent.getStringExtra("licenceFilePath")!!
            gstAmount = intent.getStringExtra("gstAmount")!!
            gstPercentage = intent.getStringExtra("gstPercentage")!!
            // The extra is read under the key spacialNotes, so a sender must use that exact
            // spelling.
            specialNotes = intent.getStringExtra("spacialNotes")!!
            // amount mirrors totalAmount, not subTotal; this is the figure shown, checked against
            // the wallet and charged.
            amount = totalAmount
        } catch (e: Exception) {

        }
        // Requests the primary address, which CarRentalAddressCallback handles. The call is
        // kept in requestCall so onDestroy can cancel it. userId is parsed with toInt, so a
        // non-numeric id throws here.
        if (user != null) {
            val userLanguage = UserLanguage()
            userLanguage.isLanguage = "E"
            userLanguage.userId = user!!.userId!!.toInt()
            AppUtils.showPleaseWait(this)
            val paymantRetrofit = RetrofitProvider.instance.getRetrofit(this.applicationContext)!!
            val paymentApi = paymantRetrofit.create(RestApiService::class.java)
            requestCall =
                paymentApi.getPrimaryAddress(userLanguage)
            requestCall!!.enqueue(CarRentalAddressCallback(this))
        }

        // Builds the initiate payload (action, merchant id, client id and environment from string
        // resources, wrapped with the service name). A JSONException is only logged, and initiate
        // still runs with whatever was put.
        if (juspayEnabled == 1) {
            hyperServices = HyperServices(this)
            val payload = JSONObject()
            try {
                val innerPayload = JSONObject()

                var clientId = ""
                var merchantId = ""
                var enviornment = ""
                clientId = this.resources.getString(R.string.jusPayClientId)
                merchantId = this.resources.getString(R.string.jusPayMerchantId)
                enviornment = this.resources.getString(R.string.jusPayEnvironment)
                innerPayload.put("action", "initiate")
                innerPayload.put("merchantId", merchantId)
                innerPayload.put("clientId", clientId)
                innerPayload.put("environment", enviornment)
                payload.put("payload", innerPayload)
                payload.put("service", "in.juspay.hyperpay")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // PaymentEventHandler receives the SDK's events together with a reference to this
            // activity.
            hyperServices.initiate(payload, PaymentEventHandler(this))
        }

        // The label is the fixed prefix, then the currency symbol, then formatPrice of amount
        // parsed as a float.
        val amountToPay = StringBuilder("Amount to Pay : ").append(
            AppUtils.getCurrencySymbol(
                this.applicationContext
            )
        )
            .append(
                AppUtils.formatPrice(
                    amount.toFloat()
                )
            ).toString()
        binding.amountToPay.text = amountToPay
        // All payment options and the booking button start hidden. updatePaymentOptions reveals
        // the options once the wallet request settles, and choosing a mode reveals the button.
        binding.bookingButton.visibility = View.GONE
        binding.cashLayout.visibility = View.GONE
        binding.onlineLayout.visibility = View.GONE
        binding.walletLayout.visibility = View.GONE
        // Taps go through onPlaceOrderClick, which applies the debounce, mode and connectivity
        // guards before any dialog.
        binding.bookingButton.setOnClickListener {
            onPlaceOrderClick(
                this,
                it
            )
        }
        // The wallet layout gets this listener only in updatePaymentOptions, and only when the
        // balance covers the amount.
        binding.cashLayout.setOnClickListener(paymentModeClickListener)
        binding.onlineLayout.setOnClickListener(paymentModeClickListener)
        // Starts the user-details request; its reply decides which option layouts become visible.
        fetchWalletInfo()

        try {
            // Animates progress from its current value to 100 over 10000 ms and repeats
            // indefinitely until updateLoadingState cancels it.
            progressAnimator = ObjectAnimator.ofInt(
                binding.paymentProgressBar,
                "progress",
                binding.paymentProgressBar.progress,
                100
            ).setDuration(10000)
            progressAnimator?.addUpdateListener {
                val animatedValue = it.animatedValue as Int
                binding.paymentProgressBar.progress = animatedValue // Update progress
            }
            progressAnimator!!.repeatCount = ValueAnimator.INFINITE
        } catch (e: Exception) {
        }
        // A city number without the "+91" prefix gets "+91 " added in front, so the message text
        // and the link word below carry the identical string.
        var cityNumber = AppUtils.cityName
        if (!cityNumber.startsWith("+91")) {
            cityNumber = "+91 $cityNumber"
        }
        val codDisableMessage =
            "To enable Cash on Delivery payment option, please WhatsApp to" + cityNumber + " or " +
                    "email to " + "orders@shop.example"
        // Words to link must appear verbatim in the message; cityNumber feeds both the message and
        // this list, so the two match.
        val linkWords: List<String> = ArrayList(
            Arrays.asList(
                cityNumber,
                "orders@shop.example"
            )
        )
        val customNumber = cityNumber
        val hyperLinkText = LinkTextHelper().createLinkedText(
            codDisableMessage, linkWords, this, customNumber
        )
        binding.disableCodText.text = hyperLinkText
        // LinkMovementMethod makes the link spans in the text respond to taps.
        binding.disableCodText.movementMethod = LinkMovementMethod.getInstance()
        // Stays hidden until updatePaymentOptions finds codOption "0".
        binding.disableCodText.visibility = View.GONE
    }

    /**
     * hyperServices.onBackPressed returns whether the payment SDK consumed the press. If it
     * returned false or threw, including when hyperServices was never initialized, the activity
     * handles back normally.
     */
    override fun onBackPressed() {
        var handled = false
        try {
            handled = hyperServices.onBackPressed()
        } catch (e: Exception) {
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

    /**
     * Error and success take the same path: show loading, wait 1000 * 5 = 5000 ms, then ask the
     * server for the booking's payment status. The server reply, not the code and message passed
     * here, decides the outcome.
     */
    override fun onPaymentError(p0: Int, p1: String?) {
        showLoading()
        AppUtils.showPleaseWait(this)
        // Handler() with no argument posts to the looper of the calling thread.
        Handler().postDelayed({
            fetchPaymentStatus(this)
        }, (1000 * 5).toLong())
    }

    /**
     * Same delayed server check as onPaymentError; the payment id passed in p0 is not used.
     */
    override fun onPaymentSuccess(p0: String?) {
        showLoading()
        AppUtils.showPleaseWait(this)
        Handler().postDelayed({
            fetchPaymentStatus(this)
        }, (1000 * 5).toLong())
    }

    /**
     * Booking submission call created in placeBooking.
     */
    private var orderCall: Call<PaymentInitResponse>? = null

    /**
     * Request code for the add-money screen; onActivityResult reacts only to this value.
     */
    private var requestCode = 103
    /**
     * Primary-address request started in onCreate.
     */
    private var requestCall: Call<AddressResponse>? = null

    /**
     * walletEnabled and walletBalance are filled from the user-details reply; walletEnabled is
     * true only when isWalletEnable is "1".
     */
    private var walletEnabled = false
    private var walletBalance = 0f

    /**
     * Recomputes option visibility from AppUtils.codOption, the stored wallet option,
     * walletEnabled and walletBalance. It first resets every layout, so repeated calls, such as
     * after returning from the add-money screen, start from the same base.
     */
    private fun updatePaymentOptions() {
        binding.disableCodText.visibility = View.GONE
        binding.walletLayout.visibility = View.GONE
        binding.cashLayout.visibility = View.VISIBLE
        binding.onlineLayout.visibility = View.VISIBLE
        // codOption "0" hides the cash layout and shows the message explaining how to enable cash
        // on delivery.
        if (AppUtils.codOption == "0") {
            binding.cashLayout.visibility = View.GONE
            binding.disableCodText.visibility = View.VISIBLE
        }
        var walletOption = 0
        // If reading the preference throws, walletOption stays 0 and the wallet branch below is
        // skipped.
        try {
            AppPreferences.getInstance(applicationContext)
            walletOption = AppPreferences.getCustomerWalletOption()
        } catch (e: Exception) {
        }
        if (walletEnabled && walletOption == 1) {
            // An empty amount counts as 0 for the comparison.
            val amountFloat = if (amount.isNotEmpty()) amount.toFloat() else 0f
            binding.walletLayout.visibility = View.VISIBLE
            // Example: a balance of 200 against an amount of 500 shows the shortfall text with the
            // balance and an add-money button instead of the selection tick. A balance of exactly
            // 0 always takes this branch, even for an amount of 0.
            if (walletBalance == 0f || walletBalance < amountFloat) {
                var msg = this.resources.getString(R.string.welmeto_wallet_balance_desc_1)
                msg = msg + " " + AppUtils.getCurrencySymbol(this.applicationContext) +
                        AppUtils.formatPrice(walletBalance) + "\n" +
                        this.resources.getString(R.string.welmeto_wallet_balance_desc_2)
                binding.walletErrorView.text = msg
                binding.walletErrorView.visibility = View.VISIBLE
                binding.walletPopupButton.visibility = View.VISIBLE
                binding.walletSelection.visibility = View.GONE
                // Opens the add-money screen for a result; onActivityResult then refetches the
                // wallet info.
                binding.walletPopupButton.setOnClickListener { v ->
                    openAddWalletMoney(
                        this,
                        v
                    )
                }
            } else {
                binding.walletErrorView.visibility = View.GONE
                binding.walletPopupButton.visibility = View.GONE
                binding.walletSelection.visibility = View.VISIBLE
                // Builds the balance line from the string resource, the currency symbol and the
                // formatted balance.
                var balance = this.resources.getString(R.string.welmeto_wallet_balance)
                balance =
                    balance + " : " + AppUtils.getCurrencySymbol(this.applicationContext) +
                            AppUtils.formatPrice(walletBalance)
                binding.walletDescView.text = balance
                // The wallet layout becomes selectable only in this branch.
                binding.walletLayout.setOnClickListener(this.paymentModeClickListener)
            }
        } else {
            binding.walletLayout.visibility = View.GONE
        }
        // Wallet and online options stay hidden on this page
        binding.walletLayout.visibility = View.GONE
        binding.onlineLayout.visibility = View.GONE
    }
    /**
     * Refreshes the wallet and cash-on-delivery flags from the server, saves the returned user,
     * then rebuilds the options on every reply and on failure. With no stored login, nothing is
     * requested and the options stay hidden.
     */
    private fun fetchWalletInfo() {
        AppPreferences.getInstance(applicationContext)
        val userInfo = AppPreferences.getUserLogin()
        if (userInfo != null) {
            val map: MutableMap<String, String> = HashMap()
            map["user_id"] = userInfo.userId.toString()
            // vendor_id is the same fixed value on every request.
            map["vendor_id"] = "40818"
            val deliveryManRet = RetrofitProvider.instance
                .getRetrofit(applicationContext)!!
            val deliveryManApi = deliveryManRet.create(RestApiService::class.java)
            val userDetailsCall = deliveryManApi.getUserDetails(map)
            userDetailsCall!!.enqueue(object : Callback<MembershipResponse?> {
                override fun onResponse(
                    call: Call<MembershipResponse?>,
                    response: Response<MembershipResponse?>
                ) {
                    // Values are taken only when the HTTP code is 200, the body is non-null and
                    // the body code is 200; otherwise the flags keep their earlier values and the
                    // options are rebuilt from them.
                    if (response.code() == 200) {
                        val admin = response.body()
                        if (response.isSuccessful && admin != null && admin.code == 200) {
                            val userLogin = admin.userDetails!!
                            AppPreferences.getInstance(applicationContext)
                            // Overwrites the stored login with the fresh user record from the
                            // server.
                            AppPreferences.saveUserLoginForced(userLogin)
                            walletEnabled = admin.userDetails!!.isWalletEnable == "1"
                            walletBalance = admin.userDetails!!.walletAmount!!
                            // isCodEnable "1" sets codOption "1" and rebuilds at once. "0" sets
                            // "0" and falls through to the shared rebuild. Null or any other value
                            // leaves the global codOption as it was.
                            if (admin.userDetails!!.isCodEnable != null && admin.userDetails!!.isCodEnable == "1") {
                                AppUtils.codOption = "1"
                                updatePaymentOptions()
                                return
                            } else if (admin.userDetails!!.isCodEnable != null && admin.userDetails!!.isCodEnable == "0") {
                                AppUtils.codOption = "0"
                            }
                        }
                    }
                    updatePaymentOptions()
                }

                override fun onFailure(call: Call<MembershipResponse?>, t: Throwable) {
                    updatePaymentOptions()
                }
            })
        }
    }

    /**
     * Refetches wallet info whenever the add-money screen returns, whatever the resultCode, so a
     * cancelled top-up just reloads the same balance.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            fetchWalletInfo()
        }
    }

    /**
     * Cancels each stored Retrofit call that is still set; the catch keeps an exception from a
     * cancel from propagating out of onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (paymentCall != null) {
                paymentCall!!.cancel()
            }
            if (orderCall != null) {
                orderCall!!.cancel()
            }
            if (statusCall != null) {
                statusCall!!.cancel()
            }
            if (transactionCall != null) {
                transactionCall!!.cancel()
            }
            if (requestCall != null) {
                requestCall!!.cancel()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shared by the cash, online and wallet layouts; onPaymentModeSelected tells them apart by
     * view identity. As a property initializer it runs at construction, so it is already set when
     * onCreate attaches it.
     */
    private val paymentModeClickListener =
        View.OnClickListener { v: View ->
            onPaymentModeSelected(
                this,
                v
            )
        }


    /**
     * Server booking id taken from placeBooking's reply in card mode. The status queries look it
     * up, and the Razorpay notes carry it.
     */
    private var orderId = ""
    /**
     * This field and the booking fields that follow come from the intent extras and are sent as
     * form parts by placeBooking.
     */
    private var restaurantId = ""
    private var subTotal = ""
    private var vehicleType = ""
    private var totalAmount = ""
    private var bookingType = ""
    private var bookingDate = ""
    private var noOfBookingDays = ""
    private var drivingType = ""
    private var deliveryFee = ""
    private var aadharFilePath = ""
    private var licenceFilePath = ""
    private var specialNotes = ""
    @JvmField var addressId = ""
    private var gstAmount = ""
    private var gstPercentage = ""


    /**
     * Submits the booking as multipart form data. The form always sends an empty transaction id,
     * and transactionId itself is only forwarded to startPayment in card mode. Cash and wallet
     * bookings finish on a successful reply, while card bookings go on to checkout.
     */
    fun placeBooking(transactionId: String) {
        AppUtils.showPleaseWait(this)
        val deliveryManRet = RetrofitProvider.instance
            .getRetrofit(applicationContext)!!
        val deliveryManApi = deliveryManRet
            .create(RestApiService::class.java)
        val payMode = paymentMode
        var finalPayMode: String = ""
        // Maps the mode to the label the server receives: CASH gives the localized
        // cash-on-delivery string, CARD gives "Online", WALLET gives "Wallet" and anything else
        // gives an empty string.
        finalPayMode = if (payMode == "CASH") {
            this.getString(R.string.Cash_On_Delivery)
        } else if (payMode == "CARD") {
            "Online"
        } else if (payMode == "WALLET") {
            "Wallet"
        } else {
            ""
        }


        // Create RequestBody for form fields
        val userId = user!!.userId.toString().toRequestBody("multipart/form-data".toMediaType())
        // These locals shadow the fields of the same names, so this. is what selects the field's
        // string for each part.
        val restaurantId = this.restaurantId.toRequestBody("multipart/form-data".toMediaType())
        val totalOrderAmount = this.subTotal.toRequestBody("multipart/form-data".toMediaType())
        val vehicleType = this.vehicleType.toRequestBody("multipart/form-data".toMediaType())
        val finalOrderAmount = this.totalAmount.toRequestBody("multipart/form-data".toMediaType())
        val paymentMode = finalPayMode.toRequestBody("multipart/form-data".toMediaType())
        val bookingType = this.bookingType.toRequestBody("multipart/form-data".toMediaType())
        val bookingDate = this.bookingDate.toRequestBody("multipart/form-data".toMediaType())
        val noOfDays = this.noOfBookingDays.toRequestBody("multipart/form-data".toMediaType())
        val drivingType = this.drivingType.toRequestBody("multipart/form-data".toMediaType())
        val addressId = this.addressId.toRequestBody("multipart/form-data".toMediaType())
        // The transaction id part is always sent empty, whatever transactionId holds.
        val emptyTransactionId = "".toRequestBody("multipart/form-data".toMediaType())
        val deliveryFee = this.deliveryFee.toRequestBody("multipart/form-data".toMediaType())
        val gstPercentage = this.gstPercentage.toRequestBody("multipart/form-data".toMediaType())
        val gstAmount = this.gstAmount.toRequestBody("multipart/form-data".toMediaType())
        val specialNotes = this.specialNotes.toRequestBody("multipart/form-data".toMediaType())

        // Create MultipartBody.Part for each file
        var aadharProof: MultipartBody.Part? = null
        // An empty path leaves the part null, and Retrofit omits null parts from the request.
        if (aadharFilePath.isNotEmpty()) {
            val aadharFile = File(aadharFilePath)
            val aadharRequestBody = aadharFile.asRequestBody("multipart/form-data".toMediaType())
            // The field name with [] is the key the form carries, and the file's own name becomes
            // the part's filename.
            aadharProof = MultipartBody.Part.createFormData("aadhar_proof[]", aadharFile.name, aadharRequestBody)
        }

        var licenseProof: MultipartBody.Part? = null
        if (licenceFilePath.isNotEmpty()) {
            val licenseFile = File(licenceFilePath)
            val licenseRequestBody = licenseFile.asRequestBody("multipart/form-data".toMediaType())
            licenseProof = MultipartBody.Part.createFormData("license_proof[]", licenseFile.name, licenseRequestBody)
        }
        // Platform is fixed to ANDROID, and the app version is dereferenced with !!.
        val placePlatform = "ANDROID".toRequestBody("multipart/form-data".toMediaType())
        val appVersion = AppUtils.getAppVersion(this.applicationContext)!!.toRequestBody("multipart/form-data".toMediaType())

        // Make the API call with both form fields and file parts
        try {
            // If building the file variant throws, the catch builds placeRentalOrder with the same
            // fields and no files; the catch covers only building the call, not the enqueue below.
            orderCall = deliveryManApi.placeRentalOrderWithFiles(
                userId,
                restaurantId,
                totalOrderAmount,
                vehicleType,
                finalOrderAmount,
                paymentMode,
                bookingType,
                bookingDate,
                noOfDays,
                drivingType,
                emptyTransactionId,
                addressId,
                deliveryFee,
                gstPercentage,
                gstAmount,
                placePlatform,
                appVersion,
                specialNotes,
                aadharProof,
                licenseProof

            )
        } catch (e: Exception) {

            orderCall = deliveryManApi.placeRentalOrder(
                userId, restaurantId, totalOrderAmount, vehicleType, finalOrderAmount, paymentMode, bookingType,
                bookingDate, noOfDays, drivingType, emptyTransactionId, addressId, deliveryFee, gstPercentage,
                gstAmount, placePlatform, appVersion, specialNotes
            )
        }
        orderCall!!.enqueue(object : Callback<PaymentInitResponse?> {
            override fun onResponse(
                call: Call<PaymentInitResponse?>,
                response: Response<PaymentInitResponse?>
            ) {
                // The wait dialog is dismissed first on every response path.
                AppUtils.dismissPleaseWait()
                // Three cases: HTTP 200 with statusCode 200 succeeds. HTTP 200 with another
                // statusCode shows the blocked, mobile-verification or plain message dialog,
                // checked in that order. Any other HTTP code shows the generic error.
                if (response.code() == 200) {
                    if (response.body()!!.statusCode == 200) {

                        // The qualified this reads the paymentMode field, not the RequestBody
                        // local of the same name that shadows it inside placeBooking.
                        if (this@CarRentalPaymentPage.paymentMode == "CASH" ||
                            this@CarRentalPaymentPage.paymentMode == "WALLET"
                        ) {
                            updateLoadingState(this@CarRentalPaymentPage, true)
                            showSuccessDialog(this@CarRentalPaymentPage)
                            return
                        }
                        // In card mode, result is the booking id the later status check queries,
                        // so it is stored before checkout opens.
                        val orderId = response.body()!!.result

                        this@CarRentalPaymentPage.orderId = orderId!!

                        this@CarRentalPaymentPage.startPayment(transactionId)
                    } else {
                        updateLoadingState(this@CarRentalPaymentPage, false)
                        // isBlocked 1 takes priority over the mobile-verification check.
                        if (response.body()!!.isBlocked == 1) {
                            AppUtils.showBlockedUserDialog(
                                "",
                                response.body()!!.message,
                                "OK",
                                this@CarRentalPaymentPage,
                                true
                            )
                        } else if (response.body()!!.isVerifyMobileNo == 0) {
                            // The verify dialog needs the user's country code and mobile number,
                            // so it is skipped when there is no user.
                            if (this@CarRentalPaymentPage.user != null) {
                                AppUtils.showMobileVerifyDialog(
                                    response.body()!!.message,
                                    this@CarRentalPaymentPage,
                                    this@CarRentalPaymentPage.user!!.countryCode!!,
                                    this@CarRentalPaymentPage.user!!.mobileNumber!!
                                )
                            }
                        } else {
                            showMessageDialog(
                                this@CarRentalPaymentPage,
                                response.body()!!.message,
                                ""
                            )
                        }
                    }
                } else {
                    updateLoadingState(this@CarRentalPaymentPage, false)
                    val message = this@CarRentalPaymentPage.resources
                        .getString(R.string.Something_went_wrong_Try_again_later)
                    showMessageDialog(this@CarRentalPaymentPage, message, "")
                }
            }

            override fun onFailure(call: Call<PaymentInitResponse?>, t: Throwable) {
                // A network failure restores the booking button, shows the generic error and
                // dismisses the wait dialog.
                updateLoadingState(this@CarRentalPaymentPage, false)
                val message = this@CarRentalPaymentPage.resources
                    .getString(R.string.Something_went_wrong_Try_again_later)
                showMessageDialog(this@CarRentalPaymentPage, message, "")
                AppUtils.dismissPleaseWait()
            }
        })
    }
    /**
     * Opens Razorpay checkout for the current amount. transactionId becomes the checkout order_id
     * while the server booking id goes into notes, linking the two. Any exception while building
     * the options or opening checkout is shown as a toast and logged.
     */
    private fun startPayment(transactionId: String) {
        val contact = user!!.mobileNumber!!
        var name = ""
        name = if (user!!.userName != null) {
            user!!.userName!!
        } else {
            ""
        }
        // The user's email and mobile number are required here (!!), and the name falls back to an
        // empty string.
        val email = user!!.userEmail!!
        try {
            val activity: Activity = this
            // Converts rupees to paise with rounding: "1499.5" gives 149950, and "99.99" gives
            // 9998.99… in double arithmetic, which rounds to 9999.
            val amountInPaisa = Math.round(amount.toDouble() * 100).toInt()
            val checkout = Checkout()
            checkout.setImage(R.drawable.ic_splash_main_logo)

            val options = JSONObject()

            options.put("order_id", transactionId)
            options.put("name", name)
            // The description is made unique by the current time in milliseconds.
            options.put("description", "Order_" + System.currentTimeMillis())
            options.put("currency", "INR")
            options.put("amount", amountInPaisa)
            val pref = AppPreferences.getInstance(activity.applicationContext)
            // Reads payment_capture from the REZERPAY_PAYMENT_CAPTURE preference, which is false
            // when unset.
            options.put("payment_capture", pref.getBoolean("REZERPAY_PAYMENT_CAPTURE", false))
            val preFill = JSONObject()
            preFill.put("email", email)
            preFill.put("contact", contact)

            options.put("prefill", preFill)

            val notesObject = JSONObject()
            notesObject.put("order_id", orderId)
            options.put("notes", notesObject)
            checkout.open(activity, options)
        } catch (e: Exception) {
            Toast.makeText(this.applicationContext, "Error in payment: " + e.message, Toast.LENGTH_SHORT)
                .show()
            e.printStackTrace()
        }
    }


    /**
     * Queries the booking's payment status by orderId after checkout. Only HTTP 200, statusCode
     * 200 and status "Payment Success" count as success: the loading state ends in its success
     * form, the stored payment values are cleared and the success dialog opens. Any other reply
     * restores the booking button and shows the server message or a generic one as a toast.
     */
    private fun fetchPaymentStatus(activity: CarRentalPaymentPage) {
        val paymantRetrofit = RetrofitProvider.instance
            .getRetrofit(activity.applicationContext)!!
        val paymentApi = paymantRetrofit.create(
            RestApiService::class.java
        )
        statusCall = paymentApi.getBikeOrderStatus(
            activity.orderId
        )
        statusCall!!.enqueue(object : Callback<TransactionStatusResponse?> {
            override fun onResponse(
                call: Call<TransactionStatusResponse?>,
                response: Response<TransactionStatusResponse?>
            ) {
                AppUtils.dismissPleaseWait()
                var errorMessage = ""
                if (response.code() == 200) {
                    if (response.body()!!.statusCode == 200) {
                        if (response.body()!!.status!! == "Payment Success") {
                            updateLoadingState(activity, true)
                            // Clears the payment session id, email, mobile and customer id held in
                            // AppUtils once the payment has succeeded.
                            AppUtils.setPaymentSessionId("")
                            AppUtils.setPaymentEmail("")
                            AppUtils.setPaymentMobile("")
                            AppUtils.setPaymentCustomerId("")
                            showSuccessDialog(activity)

                            return
                        }
                    }
                    updateLoadingState(activity, false)
                    // A 200 reply that is not a success shows the body's own message.
                    errorMessage = response.body()!!.message!!
                } else {
                    updateLoadingState(activity, false)
                    errorMessage = activity.resources
                        .getString(R.string.Something_went_wrong_Try_again_later)
                }
                ToastHelper.instance.showToast(activity, errorMessage)
            }

            override fun onFailure(call: Call<TransactionStatusResponse?>, t: Throwable) {
                val message = activity.resources
                    .getString(R.string.Something_went_wrong_Try_again_later)
                ToastHelper.instance.showToast(activity, message)
                AppUtils.dismissPleaseWait()
                updateLoadingState(activity, false)
            }
        })
    }


    /**
     * Makes the same decision as fetchPaymentStatus, but against handleJuspayReturn and compared
     * with STAUS_SUCCESS. It does not call updateLoadingState on any path.
     */
    private fun fetchTransactionStatus(activity: CarRentalPaymentPage) {
        val paymantRetrofit = RetrofitProvider.instance
            .getRetrofit(activity.applicationContext)!!
        val paymentApi = paymantRetrofit.create(
            RestApiService::class.java
        )
        transactionCall = paymentApi.handleJuspayReturn(
            activity.orderId
        )
        transactionCall!!.enqueue(object : Callback<StatusResponse?> {
            override fun onResponse(
                call: Call<StatusResponse?>,
                response: Response<StatusResponse?>
            ) {
                AppUtils.dismissPleaseWait()
                var errorMessage = ""
                if (response.code() == 200) {
                    if (response.body()!!.statusCode == 200) {
                        if (response.body()!!.status!! == STAUS_SUCCESS) {
                            AppUtils.setPaymentSessionId("")
                            AppUtils.setPaymentEmail("")
                            AppUtils.setPaymentMobile("")
                            AppUtils.setPaymentCustomerId("")
                            showSuccessDialog(activity)
                            return
                        }
                    }
                    errorMessage = response.body()!!.message!!
                } else {
                    errorMessage = activity.resources
                        .getString(R.string.Something_went_wrong_Try_again_later)
                }
                ToastHelper.instance.showToast(activity, errorMessage)
            }

            override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
                val message = activity.resources
                    .getString(R.string.Something_went_wrong_Try_again_later)
                ToastHelper.instance.showToast(activity, message)
                AppUtils.dismissPleaseWait()
            }
        })
    }

    /**
     * Public entry for the Juspay path: it shows the wait dialog and checks the transaction 5000
     * ms later.
     */
    fun checkPaymentStatusDelayed() {
        AppUtils.showPleaseWait(this)
        Handler().postDelayed({
            fetchTransactionStatus(this)
        }, (1000 * 5).toLong())
    }

    /**
     * Wires the toolbar back arrow to onBackClick and sets the toolbar title.
     */
    private fun ClickHandlers() {
        binding.taxiToolbar.rTaxiBack.setOnClickListener { v: View? ->
            onBackClick(
                this,
                v
            )
        }
        binding.taxiToolbar.toolbarTitle.text = resources.getString(R.string.Select_Payment)
    }

    /**
     * Swaps the booking button for the progress view and starts the looping animator;
     * updateLoadingState reverses this.
     */
    fun showLoading() {
        binding.bookingButton.visibility = View.GONE
        binding.processProgress.visibility = View.VISIBLE
        if (progressAnimator != null) {
            progressAnimator!!.start()
        }
        binding.processProgress.isEnabled = false
    }

    /**
     * Must equal the status text the server returns; fetchPaymentStatus compares against the same
     * literal written inline.
     */
    private val STAUS_SUCCESS = "Payment Success"
    /**
     * Chooses the branch by reference identity (===) against the bound layouts. Each branch shows
     * one description, ticks one selection icon, unticks the other two, reveals the booking button
     * and records the mode's enum name. Any other view changes nothing.
     */
    private fun onPaymentModeSelected(activity: CarRentalPaymentPage, v: View) {
        if (v === activity.binding.cashLayout) {
            activity.binding.onlineDescLayout.visibility = View.GONE
            activity.binding.cashDescLayout.visibility = View.VISIBLE
            activity.binding.walletDescView.visibility = View.GONE
            activity.binding.bookingButton.visibility = View.VISIBLE
            val scaleAnimation = AnimationUtils.loadAnimation(
                activity.applicationContext, R.anim.shake
            )
            activity.binding.cashDescLayout.startAnimation(scaleAnimation)
            activity.binding.cashSelection.setImageResource(R.drawable.ic_checked)
            activity.binding.onlineSelection.setImageResource(R.drawable.ic_uncheck)
            activity.binding.walletSelection.setImageResource(R.drawable.ic_uncheck)
            activity.paymentMode = PaymentMode.CASH.name
        } else if (v === activity.binding.onlineLayout) {
            activity.binding.onlineDescLayout.visibility = View.VISIBLE
            activity.binding.cashDescLayout.visibility = View.GONE
            activity.binding.walletDescView.visibility = View.GONE
            activity.binding.bookingButton.visibility = View.VISIBLE
            val scaleAnimation = AnimationUtils.loadAnimation(
                activity.applicationContext, R.anim.shake
            )
            activity.binding.onlineDescLayout.startAnimation(scaleAnimation)
            activity.binding.cashSelection.setImageResource(R.drawable.ic_uncheck)
            activity.binding.onlineSelection.setImageResource(R.drawable.ic_checked)
            activity.binding.walletSelection.setImageResource(R.drawable.ic_uncheck)
            activity.paymentMode = PaymentMode.CARD.name
        } else if (v === activity.binding.walletLayout) {
            activity.binding.onlineDescLayout.visibility = View.GONE
            activity.binding.cashDescLayout.visibility = View.GONE
            activity.binding.walletDescView.visibility = View.VISIBLE
            activity.binding.bookingButton.visibility = View.VISIBLE
            val scaleAnimation = AnimationUtils.loadAnimation(
                activity.applicationContext, R.anim.shake
            )
            activity.binding.walletDescView.startAnimation(scaleAnimation)
            activity.binding.cashSelection.setImageResource(R.drawable.ic_uncheck)
            activity.binding.onlineSelection.setImageResource(R.drawable.ic_uncheck)
            activity.binding.walletSelection.setImageResource(R.drawable.ic_checked)
            activity.paymentMode = PaymentMode.WALLET.name
        }
    }

    /**
     * Names are stored as strings in paymentMode. placeBooking also compares against the literals
     * "CASH", "CARD" and "WALLET", so renaming a constant means updating those as well.
     */
    enum class PaymentMode {
        CARD, CASH, WALLET
    }

    /**
     * Cash and wallet go straight to placeBooking with an empty transaction id. Card first asks
     * generateOrder for an order (amount in paise, currency INR, id "TXN_" plus current millis),
     * and CarRentalPaymentCallback handles the reply. If amount does not parse, intAmount stays 0.
     */
    private fun onConfirmBooking(placeOrderRequestDialog: Dialog, activity: CarRentalPaymentPage, v: View) {
        placeOrderRequestDialog.dismiss()
        activity.showLoading()
        if (activity.paymentMode == PaymentMode.CASH.name || activity.paymentMode == PaymentMode.WALLET.name) {
            activity.placeBooking("")
        } else if (activity.paymentMode == PaymentMode.CARD.name) {
            AppUtils.showPleaseWait(activity)
            val paymantRetrofit = RetrofitProvider.instance.getRetrofit(activity.applicationContext)!!
            val paymentApi = paymantRetrofit.create(RestApiService::class.java)
            var intAmount = 0
            try {
                intAmount = Math.round(activity.amount.toDouble() * 100).toInt()
            } catch (e: Exception) {
            }
            val orderIDString = "TXN_" + System.currentTimeMillis()

            activity.paymentCall = paymentApi.generateOrder(
                intAmount.toString(),
                "INR",
                orderIDString
            )
            activity.paymentCall!!.enqueue(CarRentalPaymentCallback(activity))

        }
    }

    /**
     * Guards run in order: a tap within 1000 ms of the last accepted one is dropped (at 10000 and
     * then 10600 ms, 600 < 1000, ignored); no chosen mode gives a toast; no connection shows the
     * no-internet dialog. Only then does the confirm dialog open.
     */
    private fun onPlaceOrderClick(activity: CarRentalPaymentPage, v: View) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1000) {
            return
        }
        activity.lastClickTime = SystemClock.elapsedRealtime()
        if (activity.paymentMode != PaymentMode.CARD.name &&
            activity.paymentMode != PaymentMode.CASH.name &&
            activity.paymentMode != PaymentMode.WALLET.name
        ) {
            val selectPaymentMode = activity.resources.getString(R.string.Select_payment_mode)
            ToastHelper.instance.showToast(activity, selectPaymentMode)
            return
        }

        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false

        // API 23 and above checks the active network for the INTERNET capability; older versions
        // fall back to NetworkInfo.isConnectedOrConnecting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = cm.activeNetwork
            if (network != null) {
                val networkCapabilities = cm.getNetworkCapabilities(network)
                isConnected =
                    networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            }
        } else {
            val activeNetwork = cm.activeNetworkInfo
            isConnected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting)
        }
        if (!isConnected) {
            AppUtils.showNoInternetDialog(activity, null)
            return
        }


        val placeOrderRequestDialog = Dialog(activity)
        placeOrderRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only its two buttons close it.
        placeOrderRequestDialog.setCancelable(false)
        placeOrderRequestDialog.setContentView(R.layout.common_edit_dialog)
        placeOrderRequestDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val placeOrderTitleText = placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val placeOrderMessageText = placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val placeOrderImageView = placeOrderRequestDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
        val placeOrderNotNowButton = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val placeOrderSubmitButton = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
        placeOrderImageView.setImageResource(R.drawable.dashboard_car_rental)
        placeOrderNotNowButton.setOnClickListener {
                it: View -> dismissConfirmDialog(placeOrderRequestDialog, it)
        }
        // Book Now dismisses the dialog inside onConfirmBooking before loading starts.
        placeOrderSubmitButton.setOnClickListener { it: View ->
            onConfirmBooking(placeOrderRequestDialog, activity, it)
        }
        placeOrderSubmitButton.text = "Book Now"
        placeOrderNotNowButton.text = "Not Now"
        placeOrderTitleText.text = "Confirm Booking"
        placeOrderMessageText.text = "Are you sure you want to book?"
        placeOrderRequestDialog.show()
        val placeOrderWindow = placeOrderRequestDialog.window!!
        // Fills the screen with a dimmed background behind the dialog content.
        placeOrderWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        placeOrderWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun dismissConfirmDialog(placeOrderRequestDialog: Dialog, view: View) {
        placeOrderRequestDialog.dismiss()
    }


    /**
     * Shows the please-try-again message as a toast.
     */
    fun showRetryMessage() {
        ToastHelper.instance.showToast(this, this.resources.getString(R.string.please_try_again))
    }

    /**
     * Helpers that take the activity explicitly, so callbacks holding a CarRentalPaymentPage can
     * show dialogs and switch the loading state.
     */
    companion object {
        /**
         * Shows a one-button message dialog: the title and not-now button are hidden and Okay
         * dismisses it. A non-empty image string is loaded with Glide, with the placeholder while
         * loading and on error; an empty one shows the oops icon. The dialog is shown only while
         * the activity is not finishing.
         */
        fun showMessageDialog(activity: CarRentalPaymentPage, message: String?, image: String) {
            val minOrderDialog = Dialog(activity)
            minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            minOrderDialog.setCancelable(false)
            minOrderDialog.setContentView(R.layout.common_edit_dialog)
            minOrderDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val minOrderTitleText = minOrderDialog
                .findViewById<TextView>(R.id.commonEditDialogTitleText)
            val minOrderMessageText = minOrderDialog
                .findViewById<TextView>(R.id.commonEditDialogMessageText)
            val minOrderImageView = minOrderDialog
                .findViewById<ImageView>(R.id.commonEditDialogImage)
            val minOrderNotNowButton = minOrderDialog
                .findViewById<Button>(R.id.commonEditDialogNotNowBtn)
            val minOrderSubmitButton = minOrderDialog
                .findViewById<Button>(R.id.commonEditDialogSubmitBtn)
            minOrderNotNowButton.setOnClickListener {
                onMinOrderOkayClick(minOrderDialog, it)
            }
            minOrderSubmitButton.setOnClickListener {
                onMinOrderSubmitClick(minOrderDialog, it)
            }
            minOrderSubmitButton.text = "Okay"
            minOrderNotNowButton.visibility = View.GONE
            minOrderMessageText.visibility = View.VISIBLE
            minOrderTitleText.visibility = View.GONE
            minOrderMessageText.text = message
            if (image.isNotEmpty()) {
                val options = RequestOptions()
                // DiskCacheStrategy.DATA caches the original downloaded data rather than the
                // resized result.
                options.placeholder(R.drawable.ic_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.ic_place_holder)
                Glide.with(activity.applicationContext)
                    .load(image)
                    .apply(options)
                    .into(minOrderImageView)
            } else {
                minOrderImageView.setImageResource(R.drawable.oops_icon)
            }
            if (!activity.isFinishing) {
                minOrderDialog.show()
            }
            val wind = minOrderDialog.window
            wind!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            wind.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        private fun onMinOrderOkayClick(minOrderDialog: Dialog, v: View) {
            minOrderDialog.dismiss()
        }

        private fun onMinOrderSubmitClick(minOrderDialog: Dialog, v: View) {
            minOrderDialog.dismiss()
        }

        @JvmStatic
        fun updateLoadingState(activity: CarRentalPaymentPage, showProgress: Boolean) {
            // Set loading state
            if (showProgress) {
                activity.binding.processProgress.isEnabled = true
            } else {
                activity.binding.bookingButton.visibility = View.VISIBLE
            }
            activity.binding.processProgress.visibility = View.GONE
            if (activity.progressAnimator != null) {
                activity.progressAnimator!!.cancel()
            }
            activity.binding.processProgress.isEnabled = true
        }

        private fun openAddWalletMoney(activity: CarRentalPaymentPage, v: View) {
            val addMoneyIntent = Intent(activity, Add_Wallet_Money_Activity::class.java)
            // Passes the current balance as a float extra under walletBalanceAmount, with
            // requestCode so onActivityResult can recognize the return.
            addMoneyIntent.putExtra("walletBalanceAmount", activity.walletBalance)
            activity.startActivityForResult(addMoneyIntent, activity.requestCode)
        }

        /**
         * Starts HomeActivity in a new, cleared task, so this screen and those beneath it are
         * dropped. The two extras ask HomeActivity to open the rental history, and the screen
         * closes with a fade.
         */
        private fun navigateToTrackBooking(
            placeOrderRequestDialog: Dialog,
            activity: CarRentalPaymentPage,
            view: View
        ) {
            placeOrderRequestDialog.dismiss()
            val intent = Intent(activity.applicationContext, HomeActivity::class.java)
            intent.putExtra("redirectHistory", true)
            intent.putExtra("rentalTab", true)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        /**
         * The dialog is not cancelable and its only button is Track Booking, so the user leaves
         * through navigateToTrackBooking. In card mode the message adds a payment-successful line.
         */
        fun showSuccessDialog(activity: CarRentalPaymentPage) {
            val message: String = if (activity.paymentMode == PaymentMode.CARD.name) {
                "Payment successful.\n" +
                        " Thank you for booking your rental with us." +
                        " Your rental will be confirmed shortly."
            } else {
                "Thank you for booking your rental with us." +
                        " Your rental will be confirmed shortly."
            }
            val placeOrderRequestDialog = Dialog(activity)
            placeOrderRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            placeOrderRequestDialog.setCancelable(false)
            placeOrderRequestDialog.setContentView(R.layout.common_edit_dialog)
            placeOrderRequestDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val placeOrderTitleText = placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
            val placeOrderMessageText = placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val placeOrderImageView = placeOrderRequestDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
            val placeOrderNotNowButton = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
            val placeOrderSubmitButton = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
            placeOrderImageView.setImageResource(R.drawable.dashboard_car_rental)
            placeOrderSubmitButton.setOnClickListener {
                this.navigateToTrackBooking(placeOrderRequestDialog, activity, it)
            }
            // The not-now button and title are hidden, leaving only the message and this button.
            placeOrderSubmitButton.text = activity.getString(R.string.trackBooking)
            placeOrderNotNowButton.visibility = View.GONE
            placeOrderTitleText.visibility = View.GONE
            placeOrderMessageText.text = message
            placeOrderRequestDialog.show()
            val placeOrderWindow = placeOrderRequestDialog.window!!
            placeOrderWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            placeOrderWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        /**
         * Finishes directly rather than through onBackPressed, so the payment SDK is not asked
         * about this tap.
         */
        private fun onBackClick(activity: CarRentalPaymentPage, v: View?) {
            activity.finish()
        }
    }
}
