/*
 * Lets a user add money to a wallet. It shows the balance and maximum top-up, checks the typed
 * amount, and sends a top-up request whose response is handled by AddWalletMoneyCallback. It also
 * receives Razorpay checkout results. After either a payment success or a payment error, it waits
 * five seconds and then asks the server for the payment status using transactionId and
 * transactionRef. A confirmed status returns RESULT_OK and closes the screen. The shared
 * AppPreferences store is created on demand if no other component has set it up yet.
 */
package com.welmeto.ordering.ui.Wallet.Activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R

import androidx.appcompat.app.AppCompatActivity

import app.ui.ids.ViewIds
import app.login.otp.UserDetails
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import app.ui.wallet.callback.AddWalletMoneyCallback
import app.wallet.model.SuccessResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("DEPRECATION")
class Add_Wallet_Money_Activity : AppCompatActivity(), PaymentResultListener {
    /**
     * Filled only from the launching intent and used only to build the available-balance text.
     */
    private var walletBalance = 0f
    /**
     * When true, the success toast is skipped, though the activity still returns RESULT_OK and
     * finishes.
     */
    private var fromPaymentPage = false
    /**
     * Time of the last accepted tap on the add button, from the monotonic elapsedRealtime clock,
     * so changes to the wall clock cannot affect the debounce.
     */
    private var lastClickTime: Long = 0
    /**
     * Holds the logged-in user read from AppPreferences during onCreate.
     */
    @JvmField
    var walletRepository: UserDetails? = null
    /**
     * Exposed as a plain field. The delayed status checks read it together with transactionRef,
     * and no code in this file assigns either one.
     */
    @JvmField
    var transactionId = ""
    @JvmField
    var transactionRef = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_wallet_money)

        // AppPreferences uses static fields, so the store may not exist yet. In that case it is
        // created here, named after the package, before getUserLogin reads from it.
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = applicationContext.getSharedPreferences(
                applicationContext.packageName,
                Context.MODE_PRIVATE
            )
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }

        walletRepository = AppPreferences.getUserLogin()
        AppUtils.applyStatusBar(this)

        findViewById<ImageView>(ViewIds.imageViewBack).setOnClickListener { finish() }

        // The not-null assertion throws during onCreate if AppUtils returns no symbol.
        val currencySymbol = AppUtils.getCurrencySymbol(applicationContext)!!

        findViewById<TextView>(ViewIds.textViewTitle).setText(resources.getString(R.string.welmeto_add_wallet_money))

        // Without this extra, the balance label keeps its layout text and walletBalance stays 0.
        if (intent.hasExtra("walletBalanceAmount")) {
            walletBalance = intent.getFloatExtra("walletBalanceAmount", 0f)
            val walletText =
                resources.getString(R.string.welmeto_wallet_available_money) + " : " + currencySymbol + AppUtils.formatAmount(
                    walletBalance
                )
            findViewById<TextView>(ViewIds.addWalletAvailableBalanceText).setText(walletText)
        }

        if (intent.hasExtra("fromPaymentPage"))
            fromPaymentPage = intent.getBooleanExtra("fromPaymentPage", false)

        // The stored maximum is a string. If it is missing, empty or not a number, toFloat throws
        // and the limit becomes 0. Then any positive amount fails the check below. A stored "5000"
        // lets 5000 through but rejects 5000.5.
        val walletMaximumAmount = try {
            if (AppPreferences.preferences == null) {
                AppPreferences.preferences = applicationContext.getSharedPreferences(
                    applicationContext.packageName,
                    Context.MODE_PRIVATE
                )
                AppPreferences.editor = AppPreferences.preferences!!.edit()
            }
            AppPreferences.preferences!!.getString("WALLETMAXAMOUNT", "")!!.toFloat()
        } catch (e: Exception) {
            0F
        }
        val walletMaximumAmountPrice =
            resources.getString(R.string.welmeto_wallet_maximum_amount) + " : " + currencySymbol + AppUtils.formatAmount(
                walletMaximumAmount
            )
        findViewById<TextView>(ViewIds.addWalletMaximumAmount).setText(walletMaximumAmountPrice)


        // The two notes are added in order, each as its own inflated row.
        findViewById<LinearLayout>(ViewIds.addWalletNotesLayout).addView(createNotesView(resources.getString(R.string.welmeto_wallet_notes_one)))
        findViewById<LinearLayout>(ViewIds.addWalletNotesLayout).addView(createNotesView(resources.getString(R.string.welmeto_wallet_notes_two)))

        findViewById<LinearLayout>(ViewIds.addWalletBtn).setOnClickListener {
            SystemClock.elapsedRealtime()
            // Ignore repeated taps within 500 ms
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()

            // If parsing fails, the amount stays at 0f. Empty input is caught separately below.
            var enterAmount = 0f

            try {
                if (findViewById<EditText>(ViewIds.enterWalletAmount).getText()
                        .toString().length > 0
                )
                    enterAmount = findViewById<EditText>(ViewIds.enterWalletAmount).getText()
                        .toString().toFloat()
            } catch (e: Exception) {
            }

            var ErrorMsg = ""

            if (findViewById<EditText>(ViewIds.enterWalletAmount).getText()
                    .toString().length == 0
            )
                // Checks run in order: empty input first, then the maximum. The error for too
                // large an amount is the maximum-amount label text itself.
                ErrorMsg = resources.getString(R.string.enter_wallet_error_amount)
            else if (enterAmount > walletMaximumAmount) {
                ErrorMsg = walletMaximumAmountPrice
            } else {

                // The progress indicator appears before the asynchronous request. The callback
                // sees its result.
                AppUtils.showProgress(this)

                var mRetrofit = RetrofitProvider.instance.getRetrofit(this)!!

                var mRestApiService = mRetrofit.create(RestApiService::class.java)

                // Amount is sent in paise
                val paidAmount = (100 * enterAmount).toInt()
                // The first argument is built from the current time in milliseconds, so two
                // requests in the same millisecond would share an identifier.
                val mCall = mRestApiService.topUpWallet(
                    "TXN_" + System.currentTimeMillis(),
                    paidAmount.toString(),
                    "INR",
                    "1"
                )
                // The response goes to AddWalletMoneyCallback, which gets this activity and the
                // amount as entered rather than the converted one.
                mCall.enqueue(
                    AddWalletMoneyCallback(
                        this,
                        enterAmount
                    )
                )

                // Returning here skips the toast below, which only shows a validation error.
                return@setOnClickListener

            }

            ToastHelper.showToast(this, ErrorMsg)
        }

    }

    /**
     * The row is inflated with no parent, so it gets layout params only when the caller adds it to
     * the notes container.
     */
    private fun createNotesView(notesText: String): View {
        val layoutInflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val notesView: View =
            layoutInflater.inflate(R.layout.wallet_notes_item, null)
        val notesTextView =
            notesView.findViewById<View>(R.id.addWalletNotesText) as TextView
        notesTextView.text = notesText
        return notesView
    }

    /**
     * Razorpay calls this when checkout succeeds. The no-argument Handler posts to the current
     * thread's looper. After 5000 ms it asks the server for the status of transactionId and
     * transactionRef.
     */
    override fun onPaymentSuccess(paymentId: String?) {
        AppUtils.showProgress(this)
        Handler().postDelayed({

            val mRetrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
            val mRestApiService = mRetrofit.create(RestApiService::class.java)
            val mCall = mRestApiService.getWalletPaymentStatus(transactionId, transactionRef)
            mCall!!.enqueue(object : Callback<SuccessResponse?> {
                override fun onResponse(
                    call: Call<SuccessResponse?>,
                    response: Response<SuccessResponse?>
                ) {
                    AppUtils.hideProgress()
                    var successmessage: String? = ""

                    // Success needs HTTP 200, a body statusCode of 200 and isSuccess equal to "1".
                    // HTTP 200 with any other body shows the server's message. Any other HTTP code
                    // shows the generic error.
                    if (response.code() == 200) {
                        if (response.body()!!.statusCode == 200 && response.body()!!
                                .isSuccess.equals("1")
                        ) {

                            successmessage = response.body()!!.message!!
                            if (!fromPaymentPage)
                                ToastHelper.showToast(
                                    this@Add_Wallet_Money_Activity,
                                    successmessage
                                )
                            // Returns the launching intent as the result data, then finishes. The
                            // return stops the toast below from showing.
                            var intent = getIntent()
                            setResult(RESULT_OK, intent)
                            finish()
                            return

                        } else {
                            successmessage = response.body()!!.message!!
                        }
                    } else {
                        successmessage =
                            resources.getString(R.string.Something_went_wrong_Try_again_later)
                    }

                    ToastHelper.showToast(this@Add_Wallet_Money_Activity, successmessage)

                }

                // Transport failures hide the progress indicator and show the generic error,
                // leaving the activity open.
                override fun onFailure(call: Call<SuccessResponse?>, t: Throwable) {
                    AppUtils.hideProgress()
                    val errormessage =
                        resources.getString(R.string.Something_went_wrong_Try_again_later)
                    ToastHelper.showToast(this@Add_Wallet_Money_Activity, errormessage)
                }
            })
        }, 5000)
    }

    /**
     * Razorpay calls this when checkout fails. It runs the same delayed status check as
     * onPaymentSuccess, so the server's answer decides the outcome and errorCode is not read.
     */
    override fun onPaymentError(errorCode: Int, errorDescription: String?) {
        AppUtils.showProgress(this)
        Handler().postDelayed({

            val mRetrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
            val mRestApiService = mRetrofit.create(RestApiService::class.java)
            val mCall = mRestApiService.getWalletPaymentStatus(transactionId, transactionRef)
            mCall!!.enqueue(object : Callback<SuccessResponse?> {
                override fun onResponse(
                    call: Call<SuccessResponse?>,
                    response: Response<SuccessResponse?>
                ) {
                    AppUtils.hideProgress()
                    var successmessage: String? = ""

                    // Same three checks as the success path. A confirmed status still returns
                    // RESULT_OK even though checkout reported an error.
                    if (response.code() == 200) {
                        if (response.body()!!.statusCode == 200 && response.body()!!
                                .isSuccess.equals("1")
                        ) {

                            successmessage = response.body()!!.message!!
                            if (!fromPaymentPage)
                                ToastHelper.showToast(
                                    this@Add_Wallet_Money_Activity,
                                    successmessage
                                )
                            var intent = getIntent()
                            setResult(RESULT_OK, intent)
                            finish()
                            return

                        } else {
                            successmessage = response.body()!!.message!!
                        }
                    } else {
                        successmessage =
                            resources.getString(R.string.Something_went_wrong_Try_again_later)
                    }

                    ToastHelper.showToast(this@Add_Wallet_Money_Activity, successmessage)

                }

                // As on the success path, a transport failure keeps the screen open with the
                // generic error.
                override fun onFailure(call: Call<SuccessResponse?>, t: Throwable) {
                    AppUtils.hideProgress()
                    val errormessage =
                        resources.getString(R.string.Something_went_wrong_Try_again_later)
                    ToastHelper.showToast(this@Add_Wallet_Money_Activity, errormessage)
                }
            })
        }, 5000)
    }


}
