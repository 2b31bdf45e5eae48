package com.welmeto.ordering.ui.PaymentInfo.Activity

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.tab.Activity.HomeActivity

import app.restaurant.menu.model.PrescriptionUploadDetails
import app.restaurant.coupon.model.CouponInfo
import app.model.address2.AddressModel
import app.restaurant.schedule.slots.OrderSlotResponse
import app.restaurant.schedule.menu.StockResponse
import app.model.status.StatusResponse
import app.payment.model.JuspayResponse
import app.payment.model.OrderResponse
import app.payment.model.SimpleStatusResponse
import app.payment.model.ErrorResponse
import app.payment.model.PaymentResponse
import app.payment.model.PaymentStatusResponse
import app.payment.model.MobileVerifyResponse
import app.payment.model.PaymentRequest
import app.cart.AreaAddress
import app.login.otp.UserDetails
import app.model.order.ImageInfo
import app.ui.helpers.AppUtils
import app.imagepicker.ToastHelper
import app.network.auth.ApiHeaderClient
import app.api.ApiInterface

import `in`.juspay.services.HyperServices

import kotlin.math.ceil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("DEPRECATION")
class PaymentInfoActivity : AppCompatActivity(), PaymentResultListener {
    private var areaId = ""
    private var cartTotals: UserDetails? = null
    private var cartData = ""
    private var customerEmail2 = ""
    private var customerName2 = ""
    private var bankCode = ""
    private var amount = ""
    private var currency = ""
    private var grandTotal = ""
    private var daysCount = ""
    private var couponCode2 = ""
    private var restaurantName = ""
    private var cartManager: AddressModel? = null
    private var addressInfo: AreaAddress? = null
    private var addressId = ""
    private var currencySymbol = ""

    private var cartSummary: PrescriptionUploadDetails? = null
    private var paymentMode = ""
    private var discountText = ""
    private var cartItems = arrayListOf<ImageInfo>()
    private var surChargeAmount = 0f
    private var orderRequest: PaymentRequest? = null
    var orderNumber = ""
    private var cartMenuHandler: CouponInfo? = null
    /**
     * This is compared with the incoming code in onActivityResult.
     */
    private var requestCode = 103
    private var isRecurring = false
    private var retryCount = 0
    private var isCheckoutFlag = false
    private var isOrderPlaced = false
    private var isPaymentInProgress = false
    private var hyperServices: HyperServices? = null
    private var progressAnimator: ObjectAnimator? = null
    private var paymentAttempts = 0

    enum class PaymentMethod {
        CARD, CASH, POS, GPAY, WALLET
    }

    var apiCall: Call<StatusResponse?>? = null
    private var apiPayments: Call<JuspayResponse>? = null
    private var paymentCall: Call<OrderResponse>? = null
    private var restaurantCall: Call<SimpleStatusResponse?>? = null
    private var cartCall: Call<OrderSlotResponse>? = null
    private var cartCall2: Call<ErrorResponse?>? = null
    private var cancelCall: Call<MobileVerifyResponse?>? = null
    private var addressCall: Call<PaymentStatusResponse>? = null
    private var orderCall: Call<StockResponse>? = null
    private var couponCall: Call<PaymentStatusResponse>? = null
    private var placeOrderCall: Call<PaymentResponse?>? = null

    private var isProcessing = false


    private fun createPaymentOrder() {
        AppUtils.showLoader(this)
        val retrofit = ApiHeaderClient.client(applicationContext)
        val restApi = retrofit!!.create(ApiInterface::class.java)

        // Amount in paise; rounded up for the 0.35 and 0.7 rates
        val amountInPaise: Int = try {
            // Any parse failure, including an empty amount or discountText, drops to the catch and
            // sends 0 paise.
            val amountFloat = amount.toFloat()
            val discountFloat = discountText.toFloat()
            // This is an exact float comparison, so only text that parses to exactly 0.35f or 0.7f
            // rounds up.
            val shouldRoundUp = (discountFloat == 0.35f) || (discountFloat == 0.7f)
            if (shouldRoundUp) {
                // ceil rounds any fractional paise up, so 1234.5 becomes 1235, while the else
                // branch truncates it to 1234.
                ceil((amountFloat * 100).toDouble()).toInt()
            } else {
                (amountFloat * 100).toInt()
            }
        } catch (e: Exception) {
            0
        }

        // The amount goes out as a whole number of paise. The receipt id comes from the clock, so
        // two calls in the same millisecond share it.
        paymentCall = restApi.generateOrder(amountInPaise.toString(), "INR", "TXN_${System.currentTimeMillis()}")
        paymentCall!!.enqueue(object : Callback<OrderResponse> {
            override fun onResponse(
                call: Call<OrderResponse>,
                response: Response<OrderResponse>
            ) {
                // The loader is hidden before any branch, so every response path leaves it hidden.
                AppUtils.hideLoader()
                // On a non-200 HTTP code the body is not read. The button is restored so the user
                // can retry.
                if (response.code() != 200) {
                    setProcessingState(false)
                    ToastHelper.showToast(
                        this@PaymentInfoActivity,
                        resources.getString(R.string.Something_went_wrong_Try_again_later)
                    )
                    return
                }

                val statusCode = response.body()!!.statusCode
                if (statusCode == 200) {
                    placeOrder("${response.body()!!.orderId}", false)
                } else {
                    setProcessingState(false)
                    ToastHelper.showToast(this@PaymentInfoActivity, response.body()!!.message!!)
                }
            }

            // This also runs when onDestroy cancels the call, because Retrofit reports
            // cancellation as a failure.
            override fun onFailure(call: Call<OrderResponse>, t: Throwable) {
                setProcessingState(false)
                ToastHelper.showToast(this@PaymentInfoActivity, resources.getString(R.string.Something_went_wrong_Try_again_later))
                AppUtils.hideLoader()
            }
        })
    }

    private fun navigateToHome() {
        val intent = Intent(applicationContext, HomeActivity::class.java)
        intent.putExtra("redirectHistory", true)
        intent.putExtra("isRecurringOrder", isRecurring)
        // NEW_TASK with CLEAR_TASK empties the back stack, so back from home cannot return to this
        // payment screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
        // This runs after finish() so the fade applies to leaving this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Both branches hide the progress view and cancel the animator. Only false brings back the
     * place-order button. Errors from missing views are swallowed.
     */
    private fun setProcessingState(show: Boolean) {
        try {
            if (show) {
                findViewById<FrameLayout>(R.id.payInfoProcessProgress).isEnabled = true
            } else {
                findViewById<LinearLayout>(R.id.payInfoPlaceOrderBtn).visibility = View.VISIBLE
            }
            findViewById<FrameLayout>(R.id.payInfoProcessProgress).visibility = View.GONE
            progressAnimator?.cancel()
            findViewById<FrameLayout>(R.id.payInfoProcessProgress).isEnabled = true
        } catch (e: Exception) {
        }
    }

    /**
     * This is undone by setProcessingState, which restores the button and stops the animator.
     */
    fun showProcessingProgress() {
        findViewById<LinearLayout>(R.id.payInfoPlaceOrderBtn).visibility = View.GONE
        findViewById<FrameLayout>(R.id.payInfoProcessProgress).visibility = View.VISIBLE
        progressAnimator?.start()
        findViewById<FrameLayout>(R.id.payInfoProcessProgress).isEnabled = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result for this screen's own request code with RESULT_OK marks the order
        // placed.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            isOrderPlaced = true
            fetchUserAndPlaceOrder()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // HyperServices gets the back press first. A failure there counts as not handled.
        val handled = try { hyperServices?.onBackPressed() ?: false } catch (e: Exception) { false }
        if (!handled) {
            val isAnimating = try { progressAnimator?.isRunning == true } catch (e: Exception) { false }
            val progressVisible = try {
                findViewById<FrameLayout>(R.id.payInfoProcessProgress).visibility == View.VISIBLE
            } catch (e: Exception) { false }
            // Back is blocked only while the animator runs and the progress view is visible
            // together. If either is false, the activity closes normally.
            if (!isAnimating || !progressVisible) {
                super.onBackPressed()
            }
        }
    }

    /**
     * In-flight calls are cancelled so their callbacks do not act on a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            cartCall?.cancel()
            placeOrderCall?.cancel()
            orderCall?.cancel()
            apiCall?.cancel()
            paymentCall?.cancel()
            restaurantCall?.cancel()
            cancelCall?.cancel()
            cartCall2?.cancel()
            addressCall?.cancel()
            apiPayments?.cancel()
            couponCall?.cancel()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before navigating, so a later resume cannot clear the cart or
        // navigate a second time.
        if (isCheckoutFlag) {
            isCheckoutFlag = false
            clearCartData()
            navigateToHome()
        }
    }

    private fun clearCartData() {
        // Putting null removes the key. commit() writes synchronously, so the cart is gone before
        // home opens.
        getSharedPreferences("DashBoardCart", 0).edit().apply {
            putString("cartItemList", null)
            putString("restaurantData", null)
            putString("restaurentresult", null)
        }.commit()
        AppUtils.clearCartCache(applicationContext)
        try {
            val cartPrefs = getSharedPreferences("Spacialinstruction", 0)
            val cartPrefsEditor = cartPrefs.edit()
            // These keys are set to empty strings rather than removed.
            cartPrefsEditor.putString("spacialins", "")
            cartPrefsEditor.putString("cartTipData", "")
            cartPrefsEditor.commit()
        } catch (_: Exception) {
        }
        AppUtils.saveCouponCode("")
        AppUtils.saveDeliveryNote("")
        AppUtils.saveTipData("")
        AppUtils.saveDeliveryFee("")
        AppUtils.saveItemNote("")
    }

    private fun showMinOrderDialog(message: String, imageUrl: String) {
        val minOrderDialog = Dialog(this)
        minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        minOrderDialog.setCancelable(false)
        minOrderDialog.setContentView(R.layout.common_edit_dialog)
        minOrderDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val titleTextView = minOrderDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val messageTextView = minOrderDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val imageView = minOrderDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
        val notNowButton = minOrderDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val okayButton = minOrderDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

        notNowButton.setOnClickListener { minOrderDialog.dismiss() }
        okayButton.setOnClickListener { minOrderDialog.dismiss() }
        okayButton.text = "Okay"

        notNowButton.visibility = View.GONE
        messageTextView.visibility = View.VISIBLE
        titleTextView.visibility = View.GONE
        messageTextView.text = message

        // An empty URL uses the bundled icon. A failed load falls back to the placeholder.
        if (imageUrl.isNotEmpty()) {
            val options = RequestOptions()
                .placeholder(R.drawable.ic_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_place_holder)
            Glide.with(applicationContext).load(imageUrl).apply(options).into(imageView)
        } else {
            imageView.setImageResource(R.drawable.oops_icon)
        }

        // The dialog is not shown once the activity is finishing, since its window token would be
        // invalid.
        if (!isFinishing) minOrderDialog.show()

        val window = minOrderDialog.window!!
        // -1 is MATCH_PARENT, so the dialog fills the screen. It is applied after show().
        window.setLayout(-1, -1)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

}
