package com.welmeto.ordering.ui.PaymentInfo.Activity

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.Wallet.Activity.Add_Wallet_Money_Activity

import app.ui.ids.ViewIds
import app.api.RestApiService
import app.model.address2.AddressModel
import app.core.common.feature.network.ApiHeaderClient
import app.payment.model.ErrorResponse
import app.payment.model.JuspayResponse
import app.payment.model.MobileVerifyResponse
import app.payment.model.PaymentRequest
import app.payment.model.PaymentResponse
import app.payment.model.SimpleStatusResponse
import app.core.common.feature.payment.model.StatusResponse
import app.restaurant.schedule.menu.StockResponse
import app.restaurant.schedule.slots.OrderSlotResponse
import app.core.common.model.ApiStatusResponse
import app.core.common.utils.AppUtils
import app.imagepicker.ToastHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentInfoActivity : AppCompatActivity(), PaymentResultListener {
    var isRecurring = false
    var addressZoneId = ""
    var isOnlineAllowed = false
    var isPaymentInProgress = false
    var isCheckoutFlag: Boolean = false
    var isCallbackReceived = false
    private var currency = ""
    var currencySymbol = ""
    var amount = ""

    private var discountAmount = 0f
    var grandTotal = ""
    var orderNumber = ""
    var customerEmail2 = ""
    var parcelCharge = ""
    var cartDeliveryCharge = ""
    var codAlertMessage = ""

    /**
     * This is the request code used by startAddWalletMoney. The wallet screen's result is matched
     * against it.
     */
    var requestCode = 103
    private var hasApiKeys = false
    var deliveryAddress = ""
    private var recurringTime = ""

    //Wallet
    var walletBalance = 0.0f

    var orderRequest: PaymentRequest? = null
    var paymentMode = ""
    var customerEmail = ""
    var customerName = ""
    var couponCode = ""
    var remarks = ""
    private var paymentAttempts = 0
    var isProcessing = false


    private var cartCall: Call<OrderSlotResponse>? = null
    private var cartCall2: Call<ErrorResponse>? = null
    private var placeOrderCall: Call<PaymentResponse>? = null
    private var restaurantCall: Call<SimpleStatusResponse>? = null
    private var addressCall: Call<StatusResponse>? = null
    private var couponCall: Call<StatusResponse>? = null
    private var apiPayments: Call<JuspayResponse>? = null
    private var apiCall: Call<ApiStatusResponse>? = null


    private var cancelCall: Call<MobileVerifyResponse>? = null
    private var cartManager: AddressModel? = null
    private var orderCall: Call<StockResponse>? = null

    /**
     * The enum names are stored as strings in paymentMode, for example "CASH", so renaming a
     * constant changes the value carried by the order. Only CASH, CARD and WALLET are set by
     * onPaymentOptionClicked.
     */
    enum class PaymentMethod {
        CARD,
        CASH,
        POS,
        GPAY,
        WALLET
    }

    /**
     * Both gateway callbacks take the same path, so the result reported by the checkout is never
     * used directly. The order's state is always read back from the server after a 5000 ms wait.
     * Recurring orders use a different status endpoint.
     */
    override fun onPaymentError(code: Int, response: String?) {
        showProcessingProgress()
        if(isRecurring) {
            // The pending-payment marker is cleared before the delayed check, so a failed or slow
            // status call leaves no marker behind.
            AppUtils.clearPendingPayment(this)
            Handler().postDelayed({ checkOnlinePaymentResult(this) }, 5000)
        }
        else  {
            AppUtils.clearPendingPayment(this)
            Handler().postDelayed({ checkPaymentStatus(this) }, 5000)
        }

    }

    /**
     * Same flow as onPaymentError, so any change to one should be mirrored in the other.
     */
    override fun onPaymentSuccess(response: String?) {
        showProcessingProgress()
        if(isRecurring) {
            AppUtils.clearPendingPayment(this)
            Handler().postDelayed({ checkOnlinePaymentResult(this) }, 5000)
        }
        else  {
            AppUtils.clearPendingPayment(this)
            Handler().postDelayed({ checkPaymentStatus(this) }, 5000)
        }

    }

    /**
     * The cart is cleared before the dialog appears, and the dialog cannot be cancelled. The
     * user's only exit is the single submit button, relabelled for order history, because the
     * not-now button is hidden.
     */
    fun showPlaceOrderErrorDialog(message: String) {
        clearCartData()
        setProcessingVisible(false)

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.common_edit_dialog)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val titleUpdate = dialog.findViewById<TextView>(R.id.commonEditDialogTitleText)

        val messageUpdate = dialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val commonDialogImage = dialog.findViewById<ImageView>(R.id.commonEditDialogImage)

        val btnDialogNotNow = dialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val btnDialogSubmit = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

        btnDialogNotNow.setOnClickListener { view -> dismissPlaceOrderErrorDialog(dialog, view) }
        btnDialogSubmit.setOnClickListener { view -> onPlaceOrderErrorRetry(dialog, this, view) }

        btnDialogSubmit.text = "View Order History"
        btnDialogNotNow.visibility = View.GONE
        messageUpdate.visibility = View.VISIBLE
        titleUpdate.visibility = View.GONE
        messageUpdate.text = message
        commonDialogImage.setImageResource(R.drawable.oops_icon)
        dialog.show()

        // The layout size is set after show(), so the dialog fills the screen instead of wrapping
        // its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    companion object {
        fun verifyPaymentGateway(activity: PaymentInfoActivity, paymentGatewayResponse: String) {
            val retrofit =
                ApiHeaderClient.getRetrofit(activity.applicationContext)!!
            val apiService = retrofit.create(RestApiService::class.java)

            val call = apiService.handleJuspayReturnResponse(
                activity.orderNumber,
                "1",
                paymentGatewayResponse
            )
            activity.addressCall = call
            call!!.enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    if (response.code() == 200) {
                        // This throws if a 200 response has an empty body. The same applies to
                        // each `!!` on status and message below.
                        val responseData = response.body()!!
                        val statusCode = responseData.statusCode

                        if (statusCode != null && statusCode == 200) {
                            AppUtils.hideLoader()
                            val status = responseData.status!!

                            // This endpoint reports success as "PaymentSuccess" with no space.
                            // checkPaymentStatus and checkOnlinePaymentResult compare against
                            // "Payment Success" instead. If statusCode is 200 but the status is
                            // anything else, only the loader is hidden.
                            if (status == "PaymentSuccess") {
                                loadOrderStatus(activity, false, "")
                             }

                        } else {
                            val status = responseData.status!!
                            // For a pending payment the loader stays visible and the order is
                            // polled again after 5000 ms on the main looper. The processing state
                            // is not reset on this branch.
                            if (status == "PaymentPending") {

                                val pollingHandler = Handler(Looper.getMainLooper())
                                pollingHandler.postDelayed({
                                    pollOrderStatus(activity)
                                }, 5000)

                            } else if (status == "PaymentFailure") {
                                AppUtils.hideLoader()
                                setProcessingState(activity,false)
                                // The final argument is true only on this gateway-verification
                                // path. Both status checks pass false.
                                showRepayOrderDialog(activity, responseData.message!!, true)
                            }  else {
                                AppUtils.hideLoader()
                            }
                        }
                    }

                    else {
                        AppUtils.hideLoader()
                        setProcessingState(activity,false)
                        ToastHelper.showToast(
                            activity,
                            activity.resources.getString(R.string.Something_went_wrong_Try_again_later)
                        )
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    setProcessingState(activity,false)
                    ToastHelper.showToast(
                        activity,
                        activity.resources.getString(R.string.Something_went_wrong_Try_again_later)
                    )
                    AppUtils.hideLoader()

                }
            })
        }
        fun checkPaymentStatus(activity: PaymentInfoActivity) {
            val retrofit =
                ApiHeaderClient.getRetrofit(activity.applicationContext)!!
            val apiService = retrofit.create(RestApiService::class.java)

            val call = apiService.getOrderStatus(activity.orderNumber)
            activity.restaurantCall = call
            call!!.enqueue(object : Callback<SimpleStatusResponse> {
                override fun onResponse(
                    call: Call<SimpleStatusResponse>,
                    response: Response<SimpleStatusResponse>
                ) {
                    // The loader is hidden before the result is inspected, so it closes on every
                    // HTTP response, including errors.
                    AppUtils.hideLoader()
                    if (response.code() == 200) {
                        val responseData = response.body()!!
                        val statusCode = responseData.statusCode

                        if (statusCode != null && statusCode == 200) {
                            val status = responseData.status!!

                            // Any status other than "Payment Success" offers a repay dialog with
                            // the server's message. A non-200 statusCode does the same. Only a
                            // non-200 HTTP code falls back to the generic toast.
                            if (status == "Payment Success") {
                                loadOrderStatus(activity, false, "")
                            } else {
                                setProcessingState(activity,false)
                                showRepayOrderDialog(activity, responseData.message!!, false)
                            }

                        } else {
                            setProcessingState(activity,false)
                            showRepayOrderDialog(activity, responseData.message!!, false)
                        }
                    } else {
                        setProcessingState(activity,false)
                        ToastHelper.showToast(
                            activity,
                            activity.resources.getString(R.string.Something_went_wrong_Try_again_later)
                        )
                    }
                }

                override fun onFailure(call: Call<SimpleStatusResponse>, t: Throwable) {
                    setProcessingState(activity,false)
                    ToastHelper.showToast(
                        activity,
                        activity.resources.getString(R.string.Something_went_wrong_Try_again_later)
                    )
                    AppUtils.hideLoader()

                }
            })
        }
        fun checkOnlinePaymentResult(activity: PaymentInfoActivity) {
            val retrofit =
                ApiHeaderClient.getRetrofit(activity.applicationContext)!!
            val apiService = retrofit.create(RestApiService::class.java)

            val call = apiService.getRecurringOnlineOrderStatus(activity.orderNumber)
            activity.cartCall2 = call
            call!!.enqueue(object : Callback<ErrorResponse> {
                override fun onResponse(
                    call: Call<ErrorResponse>,
                    response: Response<ErrorResponse>
                ) {
                    AppUtils.hideLoader()
                    if (response.code() == 200) {
                        val responseData = response.body()!!
                        val statusCode = responseData.statusCode

                        if (statusCode != null && statusCode == 200) {
                            // The recurring endpoint carries its status in errStatus, not status.
                            val status = responseData.errStatus!!

                            if (status == "Payment Success") {
                                loadOrderStatus(activity, false, "")
                            } else {
                                // A non-success status with statusCode 200 only ends processing
                                // and shows no dialog. A non-200 statusCode is what brings up the
                                // repay dialog.
                                setProcessingState(activity,false)
                            }

                        } else {
                            val messageStatus: String = responseData.message!!
                            setProcessingState(activity,false)
                            showRepayOrderDialog(activity, messageStatus, false)
                        }
                    } else {
                        setProcessingState(activity,false)
                        ToastHelper.showToast(
                            activity,
                            activity.resources.getString(R.string.Something_went_wrong_Try_again_later)
                        )
                    }
                }

                override fun onFailure(call: Call<ErrorResponse>, t: Throwable) {
                    setProcessingState(activity,false)
                    ToastHelper.showToast(
                        activity,
                        activity.resources.getString(R.string.Something_went_wrong_Try_again_later)
                    )
                    AppUtils.hideLoader()

                }
            })
        }

        fun startAddWalletMoney(activity: PaymentInfoActivity, view: View) {
            val intent = Intent(activity, Add_Wallet_Money_Activity::class.java)
            // The balance is sent as a Float extra, so the receiver must read it as a float under
            // this key.
            intent.putExtra("walletBalanceAmount", activity.walletBalance)
            intent.putExtra("fromPaymentPage", true)
            activity.startActivityForResult(intent, activity.requestCode)
        }

        fun dismissCommonDialog(commonDialog: Dialog, view: View) {
            commonDialog.dismiss()

        }

        fun finishWithFreeBieSoldOut(commonDialog: Dialog, activity: PaymentInfoActivity, view: View) {
            commonDialog.dismiss()
            // The activity's own launching intent is returned as the result. The caller therefore
            // gets its original extras plus the sold-out flag.
            val intent = activity.intent
            intent.putExtra("isFreeBieSoldOut", true)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

        fun dismissMinOrderDialog(minOrderDialog: Dialog, view: View) {
            minOrderDialog.dismiss()

        }

        fun updateProgressBar(activity: PaymentInfoActivity, valueAnimator: ValueAnimator) {
            // The animator must be built with int values. A float animator fails this cast.
            val progress = valueAnimator.animatedValue as Int
            val progressBar = activity.findCachedViewById(ViewIds.paymentInfoProgressBar) as ProgressBar
            progressBar.progress = progress
        }

        fun onPaymentOptionClicked(activity: PaymentInfoActivity, view: View) {
            // Taps are ignored while the processing overlay is anything other than GONE, so
            // INVISIBLE also blocks selection.
            if ((activity.findCachedViewById(ViewIds.payInfoProcessProgress) as FrameLayout).visibility == View.GONE) {


                val selectedMode = when {
                    view == (activity.findCachedViewById(ViewIds.payInfoCashLayout) as CardView) -> {
                        // While a payment is in progress and online payment is allowed, tapping
                        // cash hides the cash option and shows the COD alert instead. The early
                        // return leaves paymentMode unchanged.
                        if (activity.isPaymentInProgress && activity.isOnlineAllowed) {
                            activity.isCallbackReceived = true
                            (activity.findCachedViewById(ViewIds.payInfoCashLayout) as CardView).visibility = View.GONE
                            activity.showMinOrderDialog(activity.codAlertMessage, "")
                            return
                        } else {
                            (activity.findCachedViewById(ViewIds.payInfoOnlineDescLayout) as TextView).visibility = View.GONE
                            (activity.findCachedViewById(ViewIds.payInfoCashDescLayout) as LinearLayout).visibility = View.VISIBLE
                            (activity.findCachedViewById(ViewIds.payInfoWalletDescView) as TextView).visibility = View.GONE
                            (activity.findCachedViewById(ViewIds.payInfoPlaceOrderBtn) as LinearLayout).visibility = View.VISIBLE
                            // Each branch shows only its own description and checked icon and
                            // resets the other two, so exactly one option appears selected.
                            val shakeAnimation = AnimationUtils.loadAnimation(activity.applicationContext, R.anim.shake)
                            (activity.findCachedViewById(ViewIds.payInfoCashDescLayout) as LinearLayout).startAnimation(shakeAnimation)
                            (activity.findCachedViewById(ViewIds.payInfoCashSelection) as AppCompatImageView).setImageResource(R.drawable.ic_checked)
                            (activity.findCachedViewById(ViewIds.payInfoOnlineSelection) as AppCompatImageView).setImageResource(R.drawable.ic_uncheck)
                            (activity.findCachedViewById(ViewIds.payInfoWalletSelection) as AppCompatImageView).setImageResource(R.drawable.ic_uncheck)
                            PaymentInfoActivity.PaymentMethod.CASH.name
                        }
                    }

                    view == (activity.findCachedViewById(ViewIds.payInfOnlineLayout) as CardView) -> {
                        (activity.findCachedViewById(ViewIds.payInfoOnlineDescLayout) as TextView).visibility = View.VISIBLE
                        (activity.findCachedViewById(ViewIds.payInfoCashDescLayout) as LinearLayout).visibility = View.GONE
                        (activity.findCachedViewById(ViewIds.payInfoWalletDescView) as TextView).visibility = View.GONE
                        (activity.findCachedViewById(ViewIds.payInfoPlaceOrderBtn) as LinearLayout).visibility = View.VISIBLE
                        val shakeAnimation = AnimationUtils.loadAnimation(activity.applicationContext, R.anim.shake)
                        (activity.findCachedViewById(ViewIds.payInfoOnlineDescLayout) as TextView).startAnimation(shakeAnimation)
                        (activity.findCachedViewById(ViewIds.payInfoCashSelection) as AppCompatImageView).setImageResource(R.drawable.ic_uncheck)
                        (activity.findCachedViewById(ViewIds.payInfoOnlineSelection) as AppCompatImageView).setImageResource(R.drawable.ic_checked)
                        (activity.findCachedViewById(ViewIds.payInfoWalletSelection) as AppCompatImageView).setImageResource(R.drawable.ic_uncheck)
                        PaymentInfoActivity.PaymentMethod.CARD.name
                    }

                    view == (activity.findCachedViewById(ViewIds.payInfoWalletLayout) as CardView) -> {
                        (activity.findCachedViewById(ViewIds.payInfoOnlineDescLayout) as TextView).visibility = View.GONE
                        (activity.findCachedViewById(ViewIds.payInfoCashDescLayout) as LinearLayout).visibility = View.GONE
                        (activity.findCachedViewById(ViewIds.payInfoWalletDescView) as TextView).visibility = View.VISIBLE
                        (activity.findCachedViewById(ViewIds.payInfoPlaceOrderBtn) as LinearLayout).visibility = View.VISIBLE
                        val shakeAnimation = AnimationUtils.loadAnimation(activity.applicationContext, R.anim.shake)
                        (activity.findCachedViewById(ViewIds.payInfoWalletDescView) as TextView).startAnimation(shakeAnimation)
                        (activity.findCachedViewById(ViewIds.payInfoCashSelection) as AppCompatImageView).setImageResource(R.drawable.ic_uncheck)
                        (activity.findCachedViewById(ViewIds.payInfoOnlineSelection) as AppCompatImageView).setImageResource(R.drawable.ic_uncheck)
                        (activity.findCachedViewById(ViewIds.payInfoWalletSelection) as AppCompatImageView).setImageResource(R.drawable.ic_checked)
                        PaymentInfoActivity.PaymentMethod.WALLET.name
                    }

                    else -> return
                }
                // This is reached only for the three known option cards. Any other view returns
                // above without touching paymentMode.
                activity.paymentMode = selectedMode
            }
        }
    }
}
