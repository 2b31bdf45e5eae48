package com.welmeto.ordering.ui.PaymentInfo.Activity

import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiInterface
import app.booking.model.Restaurant
import app.cart.AreaAddress
import app.login.otp.UserDetails
import app.model.address2.AddressModel
import app.model.order.ImageInfo
import app.model.status.StatusResponse
import app.network.auth.ApiHeaderClient
import app.payment.callback.PaymentInitCallback
import app.payment.callback.PaymentStatusCallback
import app.payment.callback.PlaceOrderDialogCallback
import app.payment.model.ErrorResponse
import app.payment.model.JuspayResponse
import app.payment.model.MobileVerifyResponse
import app.payment.model.OrderResponse
import app.payment.model.PaymentRequest
import app.payment.model.PaymentResponse
import app.payment.model.PaymentStatusResponse
import app.payment.model.SimpleStatusResponse
import app.restaurant.coupon.model.CouponResponse
import app.restaurant.menu.model.MenuItem2
import app.restaurant.menu.model.PrescriptionUploadDetails
import app.restaurant.schedule.menu.StockResponse
import app.restaurant.schedule.slots.OrderSlotResponse
import app.ui.helpers.AppUtils
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import `in`.juspay.services.HyperServices
import org.json.JSONArray
import retrofit2.Call

class PaymentInfoActivity : AppCompatActivity(), PaymentResultListener {

    var paymentCall: Call<OrderResponse>? = null
    var cartData2: Restaurant? = null
    var cartTotals: UserDetails? = null
    var progressAnimator: ObjectAnimator? = null
    var paymentAttempts = 0
    var amount  = ""
    var customerName  = ""
    var customerEmail  = ""
    var cartItems2 = ArrayList<MenuItem2>()
    var cartData  = ""
    var currency  = ""
    var currencySymbol  = ""
    var paymentMode  = ""
    var parcelCharge =""
    var cartPlatFormFee =""
    var discountText  = ""
    var deliveryAddress =""
    var cartSummary: PrescriptionUploadDetails? = null
    var orderNote  =""
    var orderNumber  = ""
    var addressId  = ""
    var couponCode  = ""
    var daysCount  = ""
    var recurringTime  = ""
    var amTime  = ""
    var cartMenuHandler: CouponResponse.CouponInfo? = null
    var cartDeliveryCharge  = ""
    var bankCode  = ""
    var gstPercentage  = ""
    var isPaymentInProgress = false
    var orderType = 0
    var surChargeAmount = 0f
    var requestCode = 103
    var addressZoneId  = ""
    var retryCount = 0
    var paymentStatus  = ""
    var discountAmount = 0f
    var codAlertMessage  = ""
    var isOrderPlaced = false
    var walletBalance = 0f
    var isCheckoutFlag = false
    var isCallbackReceived = false
    var walletEnabled = false

    /**
     * paymentMode is compared with these constants through toString(), which gives the constant
     * name.
     */
    enum class PaymentMethod { CARD, CASH, POS, GPAY, WALLET }

    var grandTotal  =""
    var customerName2  =""
    var customerEmail2  =""
    var extraInfo  = ""
    var masterCartId  =""
    var paymentReference = ""
    var orderStatus = ""
    var lastClickTime = 0L
    var hasApiKeys = false
    var itemsJson: JSONArray? = null
    var addressInfo: AreaAddress? = null
    var hyperServices: HyperServices? = null
    var orderRequest: PaymentRequest? = null
    var cartCall: Call<OrderSlotResponse>? = null
    var cartCall2: Call<ErrorResponse>? = null
    var addressCall: Call<PaymentStatusResponse>? = null
    var restaurantCall: Call<SimpleStatusResponse>? = null
    var couponCall: Call<PaymentStatusResponse>? = null
    var apiCall: Call<StatusResponse>? = null
    var orderCall: Call<StockResponse>? = null
    var placeOrderCall: Call<PaymentResponse>? = null
    var apiPayments: Call<JuspayResponse>? = null
    var cancelCall: Call<MobileVerifyResponse>? = null
    var cartItems = ArrayList<ImageInfo>()
    var isRecurring: Boolean = false
    var isProcessing = false
    var hasShownDialog = false
    var retryAttempts = 0

    var cartManager: AddressModel? = null

    /**
     * A single listener instance is shared by every payment option view; it passes the activity
     * and the clicked view on.
     */
    val clickListener = View.OnClickListener { view -> onPaymentOptionClicked(this, view) }

    companion object {

        @JvmStatic
        fun showOrderPlacedDialog(activity: PaymentInfoActivity) {
            // The flag is set before the dialog is built, so it holds even if building the dialog
            // throws.
            activity.isCheckoutFlag = true
            var existOrder: String = "Thank you for ordering with us."
            // paymentMode stores the enum constant's name, so "CARD" selects the
            // payment-successful wording.
            if (activity.paymentMode == PaymentMethod.CARD.toString()) {
                existOrder = "Payment successful.\n Thank you for ordering with us."
            }

            // cartData2 must be non-null. Example with hasApiKeys false: "Thank you for ordering
            // with us.\n" + name + " is reviewing your order and will confirm soon."
            var message =
                existOrder + "\n" + activity.cartData2!!.name + if (activity.hasApiKeys) " will review your order 1 hour before your scheduled time and will confirm." else " is reviewing your order and will confirm soon."
            // Recurring orders get one more line, in quotes, after the confirmation text.
            if (activity.isRecurring)
                message += "\n\"Orders will be placed one day before the scheduled time\""
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back press and outside touches do not close the dialog, so it can only be left
            // through its buttons.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.common_edit_dialog)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val titleText = dialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
            val messageText = dialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val imageIcon = dialog.findViewById<ImageView>(R.id.commonEditDialogImage)
            val trackButton = dialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
            val okButton = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

            imageIcon.setImageResource(R.drawable.placeorder)
            okButton.setOnClickListener { view ->
                onPlaceOrderRequestRetry(dialog, activity, view)
            }
            okButton.text = activity.getString(R.string.trackOrder)
            // Only the submit button stays visible; it is relabelled to track the order.
            trackButton.visibility = View.GONE
            titleText.visibility = View.GONE
            messageText.text = message
            dialog.show()
            val window = dialog.window!!
            // -1 is MATCH_PARENT for both width and height, so the transparent window covers the
            // whole screen.
            window.setLayout(-1, -1)
            // 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, which dims the activity behind the
            // dialog.
            window.addFlags(2)
        }

        @JvmStatic
        fun showOnlinePaymentErrorDialog(
            activity: PaymentInfoActivity,
            title: String,
            message: Boolean
        ) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.online_repay_order_dialog_new)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val titleText = dialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
            val messageText = dialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val notNowButton = dialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
            val submitButton = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
            val imageIcon = dialog.findViewById<ImageView>(R.id.commonEditDialogImage)
            val closeButton = dialog.findViewById<ImageView>(R.id.closeDialog)

            imageIcon.setImageResource(R.drawable.oops_icon)

            notNowButton.setOnClickListener { view ->
                onOnlineErrorCancelReset(dialog, activity, view)
            }
            closeButton.setOnClickListener { view ->
                dismissOnlineErrorDialog(dialog, view)
            }
            submitButton.setOnClickListener { view ->
                onOnlineErrorRetry(dialog, activity, view)

            }

            submitButton.text = activity.resources.getString(R.string.try_again_label)
            // The not-now button gets a label but stays hidden, so only retry and the close icon
            // can be used.
            notNowButton.visibility = View.GONE
            notNowButton.text = activity.resources.getString(R.string.close_btn)

            titleText.visibility = View.GONE
            messageText.visibility = View.VISIBLE
            messageText.text = activity.resources.getString(R.string.juspay_try_again_message)
            // When the activity is already finishing, the dialog is not shown.
            if (!activity.isFinishing) {
                dialog.show()
            }

            dialog.window!!.setLayout(-1, -1)
            dialog.window!!.addFlags(2)
        }

        @JvmStatic
        fun showRepayOrderDialog(
            activity: PaymentInfoActivity,
            title: String,
            message: Boolean
        ) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.online_repay_order_dialog)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val titleText = dialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
            val messageText = dialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val notNowButton = dialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
            val submitButton = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
            val imageIcon = dialog.findViewById<ImageView>(R.id.commonEditDialogImage)
            val closeButton = dialog.findViewById<ImageView>(R.id.closeDialog)

            imageIcon.setImageResource(R.drawable.oops_icon)

            notNowButton.setOnClickListener { view ->
                onOnlineErrorDismiss(dialog, view)
            }
            closeButton.setOnClickListener { view ->
                onOnlineErrorOkay(dialog, view)
            }
            submitButton.setOnClickListener { view ->
                onRepayDialogAction(dialog, message, activity, view)

            }
            submitButton.text = activity.resources.getString(R.string.repay_order_label_new)
            notNowButton.visibility = View.GONE
            notNowButton.text = activity.resources.getString(R.string.not_now)

            titleText.visibility = View.GONE
            messageText.visibility = View.VISIBLE
            messageText.text = activity.resources.getString(R.string.repay_now_message)
            if (!activity.isFinishing) {
                dialog.show()
            }

            dialog.window!!.setLayout(-1, -1)
            dialog.window!!.addFlags(2)
        }

        @JvmStatic
        fun showMinOrderDialog(
            activity: PaymentInfoActivity,
            title: String,
            message: String
        ) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.item_soldout_dialog)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val titleText = dialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
            val messageText = dialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val imageIcon = dialog.findViewById<ImageView>(R.id.commonEditDialogImage)
            val okButton = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

            okButton.setOnClickListener { view ->
                dismissMinOrderDialog(dialog, view)

            }
            okButton.text = "Close"
            // Removes this fixed sentence from the title. Example: "Item sold out. Please change
            // the items and place your order again." becomes "Item sold out. ".
            titleText.text = title.replace("Please change the items and place your order again.", "")
            messageText.text = message
            imageIcon.setImageResource(R.drawable.oops_icon)
            dialog.show()
            dialog.window!!.setLayout(-1, -1)
            dialog.window!!.addFlags(2)
        }

        // Asks the server again for the status of the current order's payment
        @JvmStatic
        fun pollOrderStatus(activity: PaymentInfoActivity) {

            // The counter rises before every request, so it holds the number of status polls made
            // since the last reset in onPaymentSuccess2.
            activity.retryAttempts++

            val retrofit = ApiHeaderClient.client(activity.applicationContext)
            val apiService = retrofit!!.create(ApiInterface::class.java)

            // Replaces any earlier status call in couponCall; the field always refers to the most
            // recent poll.
            activity.couponCall = apiService.verifyJuspayInstant(
                activity.orderNumber,
            )
            activity.couponCall!!.enqueue(
                PaymentStatusCallback(activity)
            )
        }

        @JvmStatic
        fun loadOrderStatus(activity: PaymentInfoActivity, show: Boolean, message: String) {
            val retrofit = ApiHeaderClient.client(activity.applicationContext)
            val apiService = retrofit!!.create(ApiInterface::class.java)

            // Needs cartTotals to be set; show and message are only passed on to the callback.
            activity.apiCall = apiService.deleteOrderCart(
                activity.cartTotals!!.userId,
            )
            activity.apiCall!!.enqueue(
                PlaceOrderDialogCallback(activity, show, message)
            )
        }

        // Starts an online repayment of the order, or places the order again
        @JvmStatic
        fun onRepayDialogAction(
            dialog: Dialog,
            remindStatus: Boolean,
            activity: PaymentInfoActivity,
            view: View
        ) {
            // The dialog is closed first, so the progress view is not shown behind it.
            dialog.dismiss()
            // When true, a new online payment is started for the same orderNumber using
            // orderRequest.originalPrice. When false, the order is placed again through
            // placeOrder. cartTotals and orderRequest must be set before the true branch, or the
            // !! calls throw.
            if (remindStatus) {
                activity.showProcessingProgress()
                val retrofit = ApiHeaderClient.client(activity.applicationContext)
                val apiService = retrofit!!.create(ApiInterface::class.java)

                activity.apiPayments = apiService.repayJuspayOrder(
                    activity.cartTotals!!.userId,
                    activity.cartTotals!!.mobileNumber,
                    activity.cartTotals!!.userEmail,
                    activity.orderNumber,
                    activity.orderRequest!!.originalPrice
                )

                activity.apiPayments!!.enqueue(
                    PaymentInitCallback(activity)
                )
            } else {
                activity.placeOrder()
            }
        }

        @JvmStatic
        fun onPaymentSuccess2(activity: PaymentInfoActivity, paymentGatewayResponse: String) {
            // Resets the poll counter, so each successful gateway result starts with a fresh
            // retryAttempts count for pollOrderStatus.
            activity.retryAttempts = 0
            activity.showProcessingProgress()
            AppUtils.hideKeyboard(activity)
            val handler = Handler()
            // Verification waits five seconds after the gateway result before it starts, and the
            // progress view stays up meanwhile. The Handler is bound to the looper of the calling
            // thread, so this must be called on the main thread.
            handler.postDelayed({
                verifyPaymentGateway(activity, paymentGatewayResponse)
            }, 5000)
        }

        @JvmStatic
        fun showFreebieRemovedDialog(activity: PaymentInfoActivity) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.common_edit_dialog)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val titleText = dialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
            val messageText = dialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val notNowButton = dialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
            val submitButton = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
            val imageIcon = dialog.findViewById<ImageView>(R.id.commonEditDialogImage)

            imageIcon.setImageResource(R.drawable.oops_icon)

            notNowButton.setOnClickListener { view ->
                dismissCommonDialog(dialog, view)
            }
            submitButton.setOnClickListener { view ->
                finishWithFreeBieSoldOut(dialog, activity, view)
            }
            submitButton.text = activity.resources.getString(R.string.verify_cart_button_label)
            notNowButton.visibility = View.GONE
            messageText.visibility = View.VISIBLE

            // The message quotes the freebie's name, for example "\"Free Dessert\"", inside the
            // freebie_item_removed_message string.
            if (activity.getFreebieItem() != null) {
                val premiumItem = activity.getFreebieItem()
                messageText.text = activity.resources.getString(
                    R.string.freebie_item_removed_message,
                    "\"${premiumItem!!.itemName}\""
                )
            } else {
                dialog.dismiss()
            }

            titleText.visibility = View.GONE

            dialog.show()

            dialog.window!!.setLayout(-1, -1)
            dialog.window!!.addFlags(2)
        }
    }
}
