/*
 * This screen lets a rider choose cash, online or wallet payment for a trip whose route and fare
 * arrive as intent extras, and then books the trip. onCreate reads the extras and the stored login
 * and hides every option. loadWalletInfo then fetches the user's wallet and cash-on-delivery
 * settings, and updatePaymentOptions reveals the cards that are allowed. Tapping a card sets
 * paymentMode; the booking button checks connectivity, asks for confirmation and calls
 * startPayment, which books directly for cash or wallet and, for card, first requests a gateway
 * order. After the checkout sheet reports back, checkPaymentStatus asks the server for the order
 * status five seconds later, while showProcessing and setProcessing switch the progress overlay
 * and booking button around each request.
 */
package com.welmeto.ordering.ui.GarnoDex.Activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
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
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.Wallet.Activity.Add_Wallet_Money_Activity
import com.welmeto.ordering.ui.tab.Activity.HomeActivity

import app.login.otp.UserDetails
import app.payment.model.OrderIdResponse
import app.payment.model.TransactionStatusResponse
import app.order.model3.MembershipResponse
import app.ride.model3.UserStatusResponse
import app.ride.callbacks.RidePaymentCallback
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import org.json.JSONObject

/**
 * Implements PaymentResultListener so that the Checkout sheet opened in placeBookingOrder reports
 * its outcome through onPaymentSuccess and onPaymentError.
 */
class GarnoDexPaymentPage : AppCompatActivity(), PaymentResultListener {

    /**
     * paymentMode stores these constants' toString names ("CARD", "CASH", "WALLET"), and every
     * check in the class compares against those strings. An empty paymentMode means no card has
     * been picked yet.
     */
    enum class PaymentMode {
        CARD, CASH, WALLET
    }

    /**
     * Set to true only in onActivityResult after the top-up screen returns RESULT_OK. It is
     * cleared in the membership response once the follow-up wallet dialog has been chosen.
     */
    var topUpPending: Boolean = false
    /**
     * Read from AppPreferences in updatePaymentOptions. The wallet card appears only when this is
     * 1 and walletAllowed is also true.
     */
    var walletMode: Int = 0
    /**
     * Animates paymentInfoProgressBar from its current value to 100 over ten seconds and repeats
     * forever. showProcessing starts it, and setProcessing and onDestroy cancel it. It stays null
     * if building it in onCreate threw, and every use checks for that.
     */
    var progressAnimator: ObjectAnimator? = null
    /**
     * Holds the elapsedRealtime of the last booking tap that was accepted. onBookingClicked
     * compares against it to drop taps that come less than 1000 ms apart.
     */
    var lastClickTime: Long = 0
    /**
     * Parsed from the USER_LOGIN_OBJ preference in onCreate, and null when that key holds the "NA"
     * default. placeBookingOrder dereferences it with !!, so booking needs a stored login.
     */
    var user: UserDetails? = null
    /**
     * Both wallet values stay at false and 0 until a successful membership response fills them.
     * Until then updatePaymentOptions keeps the wallet card hidden.
     */
    var walletAllowed: Boolean = false
    var walletBalance: Float = 0f
    /**
     * The three in-flight Retrofit calls are kept in fields so that onDestroy can cancel whichever
     * are still pending.
     */
    var bookingCall: Call<UserStatusResponse>? = null
    var paymentCall: Call<OrderIdResponse>? = null
    var paymentStatusCall: Call<TransactionStatusResponse>? = null
    /**
     * Created during activity construction, so it posts to the main thread's looper. It carries
     * the delayed status check, and onDestroy removes all of its callbacks so no check runs after
     * the screen is gone.
     */
    private val statusHandler: Handler = Handler()

    /**
     * Copied from tripTotalAmount in onCreate. It is the figure shown as the amount to pay, turned
     * into paise for the gateway, and compared with walletBalance.
     */
    var amount: String = ""
    /**
     * Request code for the wallet top-up screen. onActivityResult reacts only to results that
     * carry this code.
     */
    var walletRequestCode: Int = 103
    var paymentMode: String = ""

    /**
     * The trip fields come from intent extras and are passed unchanged to placeBikeOrder. Any
     * field read after a missing extra keeps its empty default.
     */
    var pickupAddress: String = ""
    var dropAddress: String = ""
    var distanceKm: String = ""
    var pickupLatitude: String = ""
    var pickupLongitude: String = ""
    var dropLatitude: String = ""
    var dropLongitude: String = ""
    var deliveryCharge: String = ""
    var tripGstAmount: String = ""
    var tripGstPercentage: String = ""
    var tripTotalAmount: String = ""
    /**
     * Filled from the booking response's result for online payments. It is sent in the checkout
     * notes and is the key checkPaymentStatus uses to query the order.
     */
    var orderId: String = ""
    var specialNotes: String = ""

    /**
     * One listener serves the cash, online and wallet cards. onPaymentModeSelected tells them
     * apart by comparing the clicked view with each card.
     */
    val paymentModeListener: View.OnClickListener = View.OnClickListener { onPaymentModeSelected(it) }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_taxi_payment_page)

        AppUtils.setStatusBarColor(this)

        findViewById<View>(R.id.include).findViewById<ImageView>(R.id.rTaxiBack).setOnClickListener { onBackClicked(it) }
        findViewById<View>(R.id.include).findViewById<TextView>(R.id.rTaxiTitle).text =
            this.resources.getString(R.string.Select_Payment)

        // AppPreferences holds static preferences that may not be set yet. The same null check
        // creates them before every access in this class.
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences.edit()
        }
        // "NA" is the default for a missing login. Any other stored string is parsed as
        // UserDetails JSON.
        val property: String? = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
        val obj: UserDetails?
        if (!property.equals("NA", ignoreCase = true)) {
            obj = Gson().fromJson(property, UserDetails::class.java)
        } else obj = null
        user = obj

        findViewById<TextView>(R.id.rTaxiCurrencySymbol).text = AppUtils.getCurrencySymbol(this.applicationContext)

        // All extras are read in one try block with !!, so the first missing extra throws and
        // every field after it keeps its empty default. For example, without "tripTotalAmount" the
        // amount stays "" and the screen shows 0 to pay.
        try {
            pickupAddress       = intent.getStringExtra("pickupAddress")!!
            dropAddress         = intent.getStringExtra("dropAddress")!!
            // routeTime is only tested for presence. A missing value throws and stops the reads
            // after it, but its content is not stored.
            intent.getStringExtra("routeTime")!!
            distanceKm          = intent.getStringExtra("distanceKm")!!
            pickupLatitude      = intent.getStringExtra("pickupLatitude")!!
            pickupLongitude     = intent.getStringExtra("pickupLongitude")!!
            dropLatitude        = intent.getStringExtra("dropLatitude")!!
            dropLongitude       = intent.getStringExtra("dropLongitude")!!
            deliveryCharge      = intent.getStringExtra("deliveryChargeAmount")!!
            tripGstAmount       = intent.getStringExtra("tripGstAmount")!!
            tripGstPercentage   = intent.getStringExtra("tripGstPercentage")!!
            tripTotalAmount     = intent.getStringExtra("tripTotalAmount")!!
            amount              = tripTotalAmount
            specialNotes        = intent.getStringExtra("spacialNotes")!!
        } catch (ignored: Exception) {
        }

        // An amount that does not parse is shown as 0 rather than failing the screen.
        val plainTextBuilder = StringBuilder("Amount to Pay : ")
            .append(AppUtils.getCurrencySymbol(this.applicationContext))
            .append(AppUtils.formatAmount(amount.toFloatOrNull() ?: 0f))
        findViewById<TextView>(R.id.rTaxiAmountToPay).text = plainTextBuilder.toString()

        // Every payment card and the booking button start hidden. updatePaymentOptions shows the
        // allowed cards after the wallet request finishes or fails, and the button appears only
        // once a card is picked.
        findViewById<LinearLayout>(R.id.rTaxiBookingBtn).visibility = View.GONE
        findViewById<CardView>(R.id.rTaxiCashLayout).visibility = View.GONE
        findViewById<CardView>(R.id.rTaxiOnlineLayout).visibility = View.GONE
        findViewById<CardView>(R.id.rTaxiWalletLayout).visibility = View.GONE

        // Only cash and online get the shared listener here. The wallet card receives it in
        // updatePaymentOptions, and only when the balance covers the amount.
        findViewById<LinearLayout>(R.id.rTaxiBookingBtn).setOnClickListener { onBookingClicked(it) }
        findViewById<CardView>(R.id.rTaxiCashLayout).setOnClickListener(paymentModeListener)
        findViewById<CardView>(R.id.rTaxiOnlineLayout).setOnClickListener(paymentModeListener)

        loadWalletInfo()

        try {
            progressAnimator =
                ObjectAnimator.ofInt(
                    findViewById<ProgressBar>(R.id.paymentInfoProgressBar), "progress",
                    findViewById<ProgressBar>(R.id.paymentInfoProgressBar).progress, 100)
                    .setDuration(10000)
            // The update listener copies each animated value onto the progress bar through
            // updateProgress.
            progressAnimator!!.addUpdateListener { updateProgress(it) }
            progressAnimator!!.repeatCount = ValueAnimator.INFINITE
        } catch (ignored: Exception) {
        }
    }

    /**
     * Both checkout outcomes take the same path: the overlay stays up, and the server's order
     * status is checked five seconds later through statusHandler. errorCode and errorMessage are
     * not used.
     */
    override fun onPaymentError(errorCode: Int, errorMessage: String?) {
        showProcessing()
        AppUtils.showLoader(this)
        statusHandler.postDelayed({ checkPaymentStatus() }, 5000)
    }

    /**
     * A success from the checkout is not acted on directly. The booking counts as paid only when
     * checkPaymentStatus reads "Payment Success" from the server.
     */
    override fun onPaymentSuccess(paymentId: String?) {
        showProcessing()
        AppUtils.showLoader(this)
        statusHandler.postDelayed({ checkPaymentStatus() }, 5000)
    }

    /**
     * Cash and wallet go straight to placeBookingOrder with an empty transaction id. Card first
     * asks the server to create a gateway order and hands the response to RidePaymentCallback. Any
     * other paymentMode only shows the processing overlay and returns.
     */
    fun startPayment() {
        showProcessing()
        if (paymentMode != PaymentMode.CASH.toString() && paymentMode != PaymentMode.WALLET.toString()) {
            if (paymentMode == PaymentMode.CARD.toString()) {
                AppUtils.showLoader(this)
                val restApiService: RestApiService = RetrofitProvider.instance
                    .getRetrofit(applicationContext)!!
                    .create(RestApiService::class.java)
                // Amount in paise
                var currencyPaise = 0
                try {
                    // The gateway amount is in paise and rounded, for example "249.5" becomes
                    // 24950. If parsing fails, 0 is sent.
                    currencyPaise = Math.round(amount.toDouble() * 100).toInt()
                } catch (ignored: Exception) {
                }
                // The paise value travels as a decimal string, for example 24950 becomes "24950".
                val strAmt = currencyPaise.toString()

                // The currency is fixed to INR. The third argument is "TXN_" followed by the
                // current time in milliseconds.
                paymentCall = restApiService.generateOrder(strAmt, "INR", "TXN_" + System.currentTimeMillis())
                paymentCall!!.enqueue(RidePaymentCallback(this))
            }
            return
        } else placeBookingOrder("")
    }

    /**
     * First resets the layout to a default: cash and online visible, wallet and the cash-disabled
     * note hidden. It then applies the cash-on-delivery flag and the wallet rules. It is called
     * after the membership request succeeds or fails.
     */
    fun updatePaymentOptions() {
        findViewById<TextView>(R.id.rTaxidisableCODPaymentText).visibility = View.GONE
        findViewById<CardView>(R.id.rTaxiWalletLayout).visibility = View.GONE
        findViewById<CardView>(R.id.rTaxiCashLayout).visibility = View.VISIBLE
        findViewById<CardView>(R.id.rTaxiOnlineLayout).visibility = View.VISIBLE

        // Only the exact value "0" hides the cash card and shows the disabled note. Any other
        // value leaves cash available.
        if (AppUtils.codEnabledFlag == "0") {
            findViewById<CardView>(R.id.rTaxiCashLayout).visibility = View.GONE
            findViewById<TextView>(R.id.rTaxidisableCODPaymentText).visibility = View.VISIBLE
        }

        try {
            if (AppPreferences.preferences == null) {
                val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences.edit()
            }
            // If reading the option throws, walletMode keeps its earlier value, which starts at 0
            // and so keeps the wallet hidden.
            walletMode = AppPreferences.getCustomerWalletOption()
        } catch (ignored: Exception) {
        }

        // For the wallet check, the amount is taken from roundAmount, with a plain toFloat if that
        // throws. An empty amount counts as 0.
        if (walletAllowed && walletMode == 1) {
            var amountFloat = 0f
            if (amount.length > 0) {
                try {
                    amountFloat = AppUtils.roundAmount(amount)!!.toFloat()
                } catch (e: Exception) {
                    amountFloat = amount.toFloat()
                }
            }
            findViewById<CardView>(R.id.rTaxiWalletLayout).visibility = View.VISIBLE
            // The wallet becomes selectable only when the balance is nonzero and not below the
            // amount. For example, a balance of 150 against an amount of 120.5 shows the balance
            // and the check icon, while a balance of 100 shows the error text and the top-up
            // button. A zero balance always takes the top-up branch.
            if (walletBalance != 0f && !(walletBalance < amountFloat)) {
                findViewById<TextView>(R.id.rTaxiWalletErrorView).visibility = View.GONE
                findViewById<TextView>(R.id.rTaxiWalletPopupBtn).visibility  = View.GONE
                findViewById<AppCompatImageView>(R.id.rTaxiWalletSelection).visibility = View.VISIBLE
                findViewById<TextView>(R.id.rTaxiWalletDescView).text =
                    this.resources.getString(R.string.welmeto_wallet_balance) + " : " + AppUtils.getCurrencySymbol(this.applicationContext) + AppUtils.formatAmount(walletBalance)
                // This branch is the only place that makes the wallet card clickable.
                findViewById<CardView>(R.id.rTaxiWalletLayout).setOnClickListener(paymentModeListener)
            } else {
                // The error text shows the current balance between two string resources, with a
                // line break before the second one.
                findViewById<TextView>(R.id.rTaxiWalletErrorView).setText(
                    (this.resources.getString(R.string.welmeto_wallet_balance_desc_1) + " "
                            + AppUtils.getCurrencySymbol(this.applicationContext) + AppUtils.formatAmount(walletBalance) + "\n"
                            + this.resources.getString(R.string.welmeto_wallet_balance_desc_2)))
                findViewById<TextView>(R.id.rTaxiWalletErrorView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.rTaxiWalletPopupBtn).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.rTaxiWalletSelection).visibility = View.GONE
                // The top-up button opens Add_Wallet_Money_Activity for a result. onPopupAction
                // also reaches it by calling performClick on this button.
                findViewById<TextView>(R.id.rTaxiWalletPopupBtn).setOnClickListener { openWalletTopUp(it) }
            }
        } else {
            findViewById<CardView>(R.id.rTaxiWalletLayout).visibility = View.GONE
        }
    }

    /**
     * Posts the stored user's id with a fixed vendor_id to getUserDetails. When no login is
     * stored, no request is made and updatePaymentOptions is not called from here, so the payment
     * cards stay hidden.
     */
    fun loadWalletInfo() {
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences.edit()
        }
        val loggedDetails: UserDetails? = AppPreferences.getUserLogin()
        if (loggedDetails != null) {
            val map: HashMap<String, String> = HashMap()
            map["user_id"]    = loggedDetails.userId.toString()
            // The same fixed vendor value is also passed to placeBikeOrder.
            map["vendor_id"]  = "40818"

            val restApiService: RestApiService = RetrofitProvider.instance
                .getRetrofit(applicationContext)!!
                .create(RestApiService::class.java)

            restApiService.getUserDetails(map).enqueue(object : Callback<MembershipResponse> {
                override fun onResponse(call: Call<MembershipResponse>, response: Response<MembershipResponse>) {
                    // Stored login, wallet values and the cash-on-delivery flag change only when
                    // both the HTTP status and the body's code are 200. Any other response keeps
                    // the earlier values but still refreshes the options below.
                    if (response.code() == 200) {
                        val responseData = response.body()
                        if (response.isSuccessful && responseData != null) {
                            val statusCode = responseData.code
                            if (statusCode != null && statusCode == 200) {
                                val userDetails = responseData.userDetails!!
                                if (AppPreferences.preferences == null) {
                                    val sharedPreferences = this@GarnoDexPaymentPage.applicationContext.getSharedPreferences(
                                        this@GarnoDexPaymentPage.applicationContext.packageName, MODE_PRIVATE)
                                    AppPreferences.preferences = sharedPreferences
                                    AppPreferences.editor = sharedPreferences.edit()
                                }
                                // Replaces the stored login with the fresh user details from the
                                // response.
                                AppPreferences.saveUserLoginForced(userDetails)
                                // Any isWalletEnable string that contains "1" enables the wallet.
                                walletAllowed = userDetails.isWalletEnable.contains("1")
                                walletBalance = userDetails.walletAmount!!
                                // The cash-on-delivery flag follows isCodEnable. A "1" stores "1",
                                // otherwise a "0" stores "0", and a null or other value leaves the
                                // flag unchanged.
                                if (userDetails.isCodEnable != null
                                    && userDetails.isCodEnable.contains("1")
                                ) {
                                    AppUtils.setCodFlag("1")
                                } else if (userDetails.isCodEnable != null
                                    && userDetails.isCodEnable.contains("0")
                                ) {
                                    AppUtils.setCodFlag("0")
                                }
                            }
                        }
                    }
                    // The options are redrawn after every response, not only after successful
                    // ones.
                    updatePaymentOptions()
                    // Back from a wallet top-up: offer to book with the wallet or top up again
                    if (walletAllowed && walletMode == 1 && topUpPending) {
                        topUpPending = false
                        // Uses the same rounding and fallback as updatePaymentOptions, so both
                        // places agree on whether the balance is enough.
                        var amountFloat = 0f
                        if (amount.length > 0) {
                            try {
                                amountFloat = AppUtils.roundAmount(amount)!!.toFloat()
                            } catch (ignored: Exception) {
                                amountFloat = amount.toFloat()
                            }
                        }
                        findViewById<CardView>(R.id.rTaxiWalletLayout).visibility = View.VISIBLE
                        // When the balance is enough, performClick selects the wallet card through
                        // the listener updatePaymentOptions attached just above under the same
                        // condition. The dialog's button then books at once. Otherwise the dialog
                        // offers another top-up.
                        if (walletBalance != 0f && !(walletBalance < amountFloat)) {
                            findViewById<CardView>(R.id.rTaxiWalletLayout).performClick()
                            showWalletDialog(resources.getString(R.string.ride_wallet_payment_sucess_alert), true)
                        } else {
                            val insufficientAmount = amountFloat - walletBalance
                            AppUtils.getCurrencySymbol(applicationContext)
                            AppUtils.formatAmount(insufficientAmount)
                            showWalletDialog(resources.getString(R.string.ride_wallet_payment_insufficient_alert), false)
                        }
                    }
                }

                // On a network failure the cash and online cards still appear, using whatever
                // cash-on-delivery flag and wallet values were already set.
                override fun onFailure(call: Call<MembershipResponse>, t: Throwable) {
                    updatePaymentOptions()
                }
            })
        }
    }

    /**
     * Shows a full-screen dialog that cannot be cancelled, with one button that leads home. Card
     * payments get an extra "Payment successful" line before the confirmation text.
     */
    fun showPaymentSuccess() {
        val message = if (paymentMode == PaymentMode.CARD.toString()) "Payment successful.\n Thank you for booking your ride with us. Your ride will be confirmed shortly." else "Thank you for booking your ride with us. Your ride will be confirmed shortly."

        val dialog: Dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.common_edit_dialog)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val title: TextView = dialog.findViewById(R.id.commonEditDialogTitleText)
        val description: TextView = dialog.findViewById(R.id.commonEditDialogMessageText)
        val icon: ImageView = dialog.findViewById(R.id.commonEditDialogImage)
        val noButton: Button = dialog.findViewById(R.id.commonEditDialogNotNowBtn)
        val yesButton: Button = dialog.findViewById(R.id.commonEditDialogSubmitBtn)

        icon.setImageResource(R.drawable.bike_taxi_icon_new)

        yesButton.setOnClickListener { redirectToHome(dialog, it) }
        yesButton.text = getString(R.string.trackBooking)
        noButton.visibility = View.GONE
        title.visibility = View.GONE
        description.text = message
        dialog.show()

        // The window size and dim flag are applied after show(), so the dialog fills the screen
        // with the background dimmed.
        val window = dialog.window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the back stack, so pressing back from HomeActivity cannot
     * return to this payment screen. Both extras are passed as true.
     */
    private fun redirectToHome(dialog: Dialog, view: View) {
        dialog.dismiss()
        val intent = Intent(applicationContext, HomeActivity::class.java)
        intent.putExtra("redirectHistory", true)
        intent.putExtra("BikeTaxiTab", true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Hides the booking button so it cannot be tapped again during a request, shows the overlay
     * and starts the looping progress animation.
     */
    fun showProcessing() {
        findViewById<LinearLayout>(R.id.rTaxiBookingBtn).visibility = View.GONE
        findViewById<FrameLayout>(R.id.rTaxiProcessProgress).visibility = View.VISIBLE
        if (progressAnimator != null) {
            progressAnimator!!.start()
        }
        findViewById<FrameLayout>(R.id.rTaxiProcessProgress).setEnabled(false)
    }

    /**
     * With success true the booking button stays hidden, so a finished booking cannot be sent
     * twice. With false it reappears so the user can retry. Both paths hide the overlay, stop the
     * animator and re-enable the overlay.
     */
    fun setProcessing(success: Boolean) {
        if (success) {
            findViewById<FrameLayout>(R.id.rTaxiProcessProgress).isEnabled = true
        } else {
            findViewById<LinearLayout>(R.id.rTaxiBookingBtn).visibility = View.VISIBLE
        }
        findViewById<FrameLayout>(R.id.rTaxiProcessProgress).visibility = View.GONE
        if (progressAnimator != null) progressAnimator!!.cancel()
        findViewById<FrameLayout>(R.id.rTaxiProcessProgress).isEnabled = true
    }

    /**
     * Shows an informational dialog that cannot be cancelled and whose buttons only dismiss it. A
     * non-empty imageUrl is loaded with Glide, using a placeholder on load and on error. An empty
     * one shows the oops icon.
     */
    fun showMessageDialog(message: String, imageUrl: String) {
        val dialog: Dialog = Dialog(this@GarnoDexPaymentPage)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.common_edit_dialog)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val title: TextView = dialog.findViewById(R.id.commonEditDialogTitleText)
        val description: TextView = dialog.findViewById(R.id.commonEditDialogMessageText)
        val icon: ImageView = dialog.findViewById(R.id.commonEditDialogImage)

        val noButton: Button = dialog.findViewById(R.id.commonEditDialogNotNowBtn)
        val yesButton: Button = dialog.findViewById(R.id.commonEditDialogSubmitBtn)

        noButton.setOnClickListener { dismissMinOrder(dialog, it) }
        yesButton.setOnClickListener { dismissMinOrderOkay(dialog, it) }

        yesButton.setText("Okay")
        noButton.visibility = View.GONE
        description.visibility = View.VISIBLE
        title.visibility = View.GONE
        description.text = message

        // Every caller in this class passes "", so these calls always take the oops-icon branch.
        if (imageUrl.length > 0) {
            val requestOption = RequestOptions()
            requestOption.placeholder(R.drawable.ic_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder)
            Glide
                .with(this@GarnoDexPaymentPage.applicationContext)
                .load(imageUrl)
                .apply(requestOption)
                .into(icon)
        } else {
            icon.setImageResource(R.drawable.oops_icon)
        }

        // The dialog is not shown while the activity is finishing, though its window is still
        // sized below.
        if (isFinishing == false) {
            dialog.show()
        }

        val window = dialog.window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * success decides what the main button does. With true it reads "Book Now" and calls
     * startPayment. With false it reads "Top Up" and re-opens the top-up screen. "Not Now" only
     * closes the dialog.
     */
    fun showWalletDialog(message: String, success: Boolean) {
        val dialog: Dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.common_edit_dialog)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val title: TextView = dialog.findViewById(R.id.commonEditDialogTitleText)
        val description: TextView = dialog.findViewById(R.id.commonEditDialogMessageText)
        val icon: ImageView = dialog.findViewById(R.id.commonEditDialogImage)
        val noButton: Button = dialog.findViewById(R.id.commonEditDialogNotNowBtn)
        val yesButton: Button = dialog.findViewById(R.id.commonEditDialogSubmitBtn)

        icon.visibility = View.GONE
        noButton.setOnClickListener { dismissDialog(dialog, it) }
        yesButton.setOnClickListener { onPopupAction(success, dialog, it) }

        yesButton.text = resources.getString(if (success) R.string.bike_taxi_book_now else R.string.wallet_top_up)
        description.visibility = View.VISIBLE

        title.visibility = View.GONE
        description.text = message
        dialog.show()

        val window = dialog.window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * The top-up branch reuses the listener that updatePaymentOptions set on rTaxiWalletPopupBtn
     * when the balance was short.
     */
    private fun onPopupAction(bookNow: Boolean, dialog: Dialog, view: View) {
        if (bookNow) {
            startPayment()
        } else {
            findViewById<TextView>(R.id.rTaxiWalletPopupBtn).performClick()
        }
        dialog.dismiss()
    }

    /**
     * Runs three gates in order: the one-second tap filter, a payment mode check, and a
     * connectivity check. Only then does it show the confirmation dialog whose "Book Now" leads to
     * startPayment.
     */
    private fun onBookingClicked(view: View) {
        // Ignores taps within a second of the previous one
        val isAlreadyBooked = (SystemClock.elapsedRealtime() - lastClickTime < 1000)
        if (!isAlreadyBooked) {
            lastClickTime = SystemClock.elapsedRealtime()
            // An empty or unknown paymentMode stops here with a toast, so startPayment is never
            // reached without a chosen card.
            if (paymentMode != PaymentMode.CARD.toString() && paymentMode != PaymentMode.CASH.toString() && paymentMode != PaymentMode.WALLET.toString()) {
                ToastHelper.showMessage(this, resources.getString(R.string.Select_payment_mode))
            } else {
                val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val isOnline: Boolean
                // From API 23 onwards, the active network must report the INTERNET capability.
                // Older versions fall back to NetworkInfo's connected-or-connecting state. A
                // missing network counts as offline on both.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = connectivityManager.activeNetwork
                    isOnline = network != null && connectivityManager.getNetworkCapabilities(network)?.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                } else {
                    isOnline = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
                }

                if (isOnline) {

                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.common_edit_dialog)

                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val title: TextView = dialog.findViewById(R.id.commonEditDialogTitleText)
                    val description: TextView = dialog.findViewById(R.id.commonEditDialogMessageText)
                    val icon: ImageView = dialog.findViewById(R.id.commonEditDialogImage)
                    val noButton: Button = dialog.findViewById(R.id.commonEditDialogNotNowBtn)
                    val yesButton: Button = dialog.findViewById(R.id.commonEditDialogSubmitBtn)

                    icon.setImageResource(R.drawable.bike_taxi_icon_new)
                    noButton.setOnClickListener { dismissPlaceOrder(dialog, it) }
                    yesButton.setOnClickListener { confirmBooking(dialog, it) }
                    yesButton.text = "Book Now"
                    noButton.text = "Not Now"

                    title.text = "Confirm Booking"
                    description.text = "Are you sure you want to book?"
                    dialog.show()

                    val window = dialog.window!!
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                } else {
                    AppUtils.showNetworkError(this, null)
                }
            }
        }
    }

    private fun dismissPlaceOrder(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Closes the confirmation dialog and starts the payment flow. This is the only path from the
     * booking button to startPayment.
     */
    private fun confirmBooking(dialog: Dialog, view: View) {
        dialog.dismiss()
        startPayment()
    }

    private fun dismissMinOrder(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun dismissMinOrderOkay(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Passes the current balance as a Float extra. The result comes back through onActivityResult
     * with walletRequestCode.
     */
    private fun openWalletTopUp(view: View) {
        val intent = Intent(this, Add_Wallet_Money_Activity::class.java)
        intent.putExtra("walletBalanceAmount", walletBalance)
        startActivityForResult(intent, walletRequestCode)
    }

    /**
     * Sends the booking with every trip field. transactionId is "" for cash and wallet. On a 200
     * status, online payments open the checkout, while cash and wallet go straight to the success
     * dialog. Every other outcome restores the booking button and shows a message.
     */
    fun placeBookingOrder(transactionId: String) {
        AppUtils.showLoader(this)
        val restApiService: RestApiService = RetrofitProvider.instance
            .getRetrofit(applicationContext)!!
            .create(RestApiService::class.java)

        // Maps the mode to the label the server receives: the Cash_On_Delivery string, "Online" or
        // "Wallet", and "" for anything else.
        var paymentModeText = ""
        if (paymentMode == PaymentMode.CASH.toString()) {
            paymentModeText = getString(R.string.Cash_On_Delivery)
        } else if (paymentMode == PaymentMode.CARD.toString()) {
            paymentModeText = "Online"
        } else if (paymentMode == PaymentMode.WALLET.toString()) {
            paymentModeText = "Wallet"
        }

        // The amount sent is the total without GST. For example, a total of "118" with GST "18"
        // sends "100.0". If either value fails to parse, "0.0" is sent.
        var totalAmountFloat = 0f
        try {
            totalAmountFloat = tripTotalAmount.toFloat() - tripGstAmount.toFloat()
        } catch (ignored: Exception) {
        }

        // The schedule date and time are joined with a space and trimmed, so when both are empty
        // the server receives "".
        bookingCall = restApiService.placeBikeOrder(user!!.userId.toString(),
            AppUtils.appKey, pickupAddress, pickupLatitude, pickupLongitude,
            dropAddress, dropLatitude, dropLongitude, paymentModeText, deliveryCharge, "0",
            totalAmountFloat.toString(), transactionId, "", "ANDROID",
            AppUtils.getDeviceId(applicationContext), "40818", specialNotes, AppUtils.clientId, "",
            distanceKm, (AppUtils.scheduleDate + " " + AppUtils.scheduleTime).trim(), tripGstPercentage, tripGstAmount)

        bookingCall!!.enqueue(object : Callback<UserStatusResponse> {
            override fun onResponse(call: Call<UserStatusResponse>, response: Response<UserStatusResponse>) {
                AppUtils.hideLoader()

                if (response.code() == 200) {
                    val responseObj = response.body()!!

                    // A body statusCode of 200 means the booking was accepted. Only online
                    // payments go on to the checkout sheet.
                    if (responseObj.statusCode == 200) {
                        if (paymentMode != PaymentMode.CASH.toString()
                            && paymentMode != PaymentMode.WALLET.toString()) {
                            // Kept so that checkPaymentStatus can later query this booking after
                            // the checkout reports back.
                            orderId = responseObj.result!!
                            val phone = user!!.mobileNumber!!
                            val name = if (user!!.userName != null) user!!.userName else ""
                            val email = user!!.userEmail!!

                            try {
                                // Amount in paise
                                val strAmt = Math.round(amount.toDouble() * 100).toInt()
                                val checkout: Checkout = Checkout()
                                checkout.setImage(R.drawable.ic_splash_main_logo)

                                val options: JSONObject = JSONObject()
                                // The gateway order id is the transactionId this method received.
                                // The booking's own id travels separately in notes.
                                options.put("order_id", transactionId)
                                options.put("name", name)
                                options.put("description", ("Order_" + System.currentTimeMillis()))
                                options.put("currency", "INR")
                                options.put("amount", strAmt)

                                if (AppPreferences.preferences == null) {
                                    val sharedPreferences = applicationContext.getSharedPreferences(
                                        applicationContext.packageName, MODE_PRIVATE)
                                    AppPreferences.preferences = sharedPreferences
                                    AppPreferences.editor = sharedPreferences.edit()
                                }

                                // Whether the gateway captures the payment is read from
                                // preferences and defaults to false.
                                options.put("payment_capture", AppPreferences.preferences!!.getBoolean("REZERPAY_PAYMENT_CAPTURE", false))

                                val prefill: JSONObject = JSONObject()
                                prefill.put("email", email)
                                prefill.put("contact", phone)
                                options.put("prefill", prefill)

                                val notes: JSONObject = JSONObject()
                                notes.put("order_id", orderId)
                                options.put("notes", notes)

                                // Opens the checkout sheet and returns with the overlay still
                                // showing. The outcome arrives later in onPaymentSuccess or
                                // onPaymentError.
                                checkout.open(this@GarnoDexPaymentPage, options)
                                return
                            } catch (e: Exception) {
                                Toast.makeText(applicationContext, "Error in payment: " + e.message, Toast.LENGTH_SHORT).show()
                                e.printStackTrace()
                                return
                            }
                        }

                        // Cash and wallet bookings finish here. success is true so the booking
                        // button stays hidden, and the pending values kept by AppUtils are cleared
                        // before the success dialog.
                        setProcessing(true)

                        AppUtils.setPendingOrderId("")
                        AppUtils.setPendingTransactionId("")
                        AppUtils.setPendingAmount("")
                        AppUtils.setPendingStatus("")
                        showPaymentSuccess()
                        return
                    }
                    // Any body status other than 200 brings back the booking button before the
                    // reason is shown.
                    setProcessing(false)

                    // A blocked account gets the server message in a common dialog and nothing
                    // else.
                    if (responseObj.isBlocked == 1) {
                        AppUtils.showCommonDialog("", responseObj.message!!, "OK", this@GarnoDexPaymentPage, true)
                        return
                    }

                    // An isVerifyMobileNumber of 0 hands the message and the user's country code
                    // and number to openPaymentRedirect. When user is null, nothing further is
                    // shown.
                    if (responseObj.isVerifyMobileNumber == 0) {
                        if (user != null) {
                            AppUtils.openPaymentRedirect(responseObj.message!!, this@GarnoDexPaymentPage, user!!.countryCode!!, user!!.mobileNumber!!)
                        }
                    } else {
                        showMessageDialog(responseObj.message!!, "")
                    }
                } else {
                    setProcessing(false)
                    val errMsg = this@GarnoDexPaymentPage.resources.getString(R.string.Something_went_wrong_Try_again_later)
                    showMessageDialog(errMsg, "")
                }
            }

            override fun onFailure(call: Call<UserStatusResponse>, t: Throwable) {
                setProcessing(false)
                val errMsg = this@GarnoDexPaymentPage.resources.getString(R.string.Something_went_wrong_Try_again_later)
                showMessageDialog(errMsg, "")
                AppUtils.hideLoader()
            }
        })
    }

    /**
     * Removes the pending status check, stops the animator and cancels any request still in
     * flight, so none of them reaches this screen after it is destroyed.
     */
    public override fun onDestroy() {
        super.onDestroy()
        statusHandler.removeCallbacksAndMessages(null)
        progressAnimator?.cancel()
        try {
            if (paymentCall != null) {
                paymentCall!!.cancel()
            }
            if (bookingCall != null) {
                bookingCall!!.cancel()
            }
            if (paymentStatusCall != null) {
                paymentStatusCall!!.cancel()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The animator produces Int values because it was built with ofInt, so the cast matches.
     */
    private fun updateProgress(animation: ValueAnimator) {
        val progress = animation.animatedValue as Int
        findViewById<ProgressBar>(R.id.paymentInfoProgressBar).setProgress(progress)
    }

    /**
     * Each card branch shows only its own description, hides the other two, reveals the booking
     * button, shakes the description, moves the check icon and records the mode. Any other view
     * changes nothing.
     */
    private fun onPaymentModeSelected(view: View) {
        val newAnim: Animation?
        if (view == findViewById<CardView>(R.id.rTaxiCashLayout)) {
            findViewById<TextView>(R.id.rTaxiOnlineDescLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rTaxiCashDescLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.rTaxiWalletDescView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rTaxiBookingBtn).visibility = View.VISIBLE

            newAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            findViewById<LinearLayout>(R.id.rTaxiCashDescLayout).startAnimation(newAnim)
            findViewById<AppCompatImageView>(R.id.rTaxiCashSelection).setImageResource(R.drawable.ic_checked)
            findViewById<AppCompatImageView>(R.id.rTaxiOnlineSelection).setImageResource(R.drawable.ic_uncheck)
            findViewById<AppCompatImageView>(R.id.rTaxiWalletSelection).setImageResource(R.drawable.ic_uncheck)
            paymentMode = PaymentMode.CASH.toString()
        } else if (view == findViewById<CardView>(R.id.rTaxiOnlineLayout)) {
            findViewById<TextView>(R.id.rTaxiOnlineDescLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.rTaxiCashDescLayout).visibility = View.GONE
            findViewById<TextView>(R.id.rTaxiWalletDescView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rTaxiBookingBtn).visibility = View.VISIBLE
            newAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            findViewById<TextView>(R.id.rTaxiOnlineDescLayout).startAnimation(newAnim)
            findViewById<AppCompatImageView>(R.id.rTaxiCashSelection).setImageResource(R.drawable.ic_uncheck)
            findViewById<AppCompatImageView>(R.id.rTaxiOnlineSelection).setImageResource(R.drawable.ic_checked)
            findViewById<AppCompatImageView>(R.id.rTaxiWalletSelection).setImageResource(R.drawable.ic_uncheck)
            paymentMode = PaymentMode.CARD.toString()
        } else if (view == findViewById<CardView>(R.id.rTaxiWalletLayout)) {
            findViewById<TextView>(R.id.rTaxiOnlineDescLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rTaxiCashDescLayout).visibility = View.GONE
            findViewById<TextView>(R.id.rTaxiWalletDescView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.rTaxiBookingBtn).visibility = View.VISIBLE
            newAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.shake)
            findViewById<TextView>(R.id.rTaxiWalletDescView).startAnimation(newAnim)
            findViewById<AppCompatImageView>(R.id.rTaxiCashSelection).setImageResource(R.drawable.ic_uncheck)
            findViewById<AppCompatImageView>(R.id.rTaxiOnlineSelection).setImageResource(R.drawable.ic_uncheck)
            findViewById<AppCompatImageView>(R.id.rTaxiWalletSelection).setImageResource(R.drawable.ic_checked)
            paymentMode = PaymentMode.WALLET.toString()
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Looks up the booking saved in orderId. Only HTTP 200, a body statusCode of 200 and a status
     * of exactly "Payment Success" count as paid. Everything else shows a toast and brings back
     * the booking button for a retry.
     */
    private fun checkPaymentStatus() {
        val restApiService: RestApiService = RetrofitProvider.instance
            .getRetrofit(applicationContext)!!
            .create(RestApiService::class.java)
        paymentStatusCall = restApiService.getBikeOrderStatus(orderId)
        paymentStatusCall!!.enqueue(object : Callback<TransactionStatusResponse> {
            override fun onResponse(call: Call<TransactionStatusResponse>, response: Response<TransactionStatusResponse>) {
                AppUtils.hideLoader()
                val errorMessage: String
                if (response.code() == 200) {
                    val responseObj = response.body()!!
                    val statusCode = responseObj.statusCode
                    if (statusCode != null && statusCode == 200) {
                        if (responseObj.status!! == "Payment Success") {
                            setProcessing(true)

                            AppUtils.setPendingOrderId("")
                            AppUtils.setPendingTransactionId("")
                            AppUtils.setPendingAmount("")
                            AppUtils.setPendingStatus("")
                            showPaymentSuccess()
                            return
                        }
                    }
                    // For any other status inside an HTTP 200, the server's own message becomes
                    // the toast text.
                    errorMessage = responseObj.message!!
                } else {
                    errorMessage = this@GarnoDexPaymentPage.resources.getString(R.string.Something_went_wrong_Try_again_later)
                }
                ToastHelper.showMessage(this@GarnoDexPaymentPage, errorMessage)
                setProcessing(false)
            }

            override fun onFailure(call: Call<TransactionStatusResponse>, t: Throwable) {
                val errorMessage = this@GarnoDexPaymentPage.resources.getString(R.string.Something_went_wrong_Try_again_later)
                ToastHelper.showMessage(this@GarnoDexPaymentPage, errorMessage)
                AppUtils.hideLoader()
                setProcessing(false)
            }
        })
    }

    /**
     * Reacts only to a successful return from the top-up screen. It marks the top-up as pending
     * and reloads the wallet, and the response then offers to book or to top up again. Cancelled
     * results change nothing.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == walletRequestCode) {
            topUpPending = true
            loadWalletInfo()
        }
    }
}
