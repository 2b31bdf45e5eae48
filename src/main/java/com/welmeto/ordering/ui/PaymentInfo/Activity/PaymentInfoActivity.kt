/*
 * Runs the payment step of checkout. It reads the cart, address, amounts and recurring-schedule
 * values from the launching intent and saved preferences, lets the user pick cash, online or
 * wallet payment, and sends the order to the server. onCreate fills the fields and calls
 * fetchUserAndPlaceOrder, whose membership reply sets the wallet, COD and Juspay flags before
 * updatePaymentView reveals the payment cards. A Place Order tap goes through onPlaceOrderClicked
 * to checkRestaurantAndPlaceOrder and then to placeOrder, either directly or after
 * createPaymentOrder fetches a gateway order id; recurring orders are saved through submitOrder,
 * whose PaymentInfoCallback shows the order-placed dialog or opens Razorpay checkout. Payment
 * results are confirmed by delayed status calls in the companion object, which read and write the
 * activity's public fields and end in loadOrderStatus or a repay dialog.
 */
package com.welmeto.ordering.ui.PaymentInfo.Activity

import app.payment.model.RowIdResponse
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper as ToastUtil
import com.welmeto.ordering.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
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
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.booking.model.Restaurant
import app.cart.AreaAddress
import app.login.otp.UserDetails
import app.model.address2.AddressModel
import app.model.order.ImageInfo
import app.payment.callback.PaymentInitCallback
import app.payment.callback.PaymentStatusCallback
import app.payment.callback.PlaceOrderDialogCallback
import app.payment.model.ErrorStatusResponse
import app.payment.model.JuspayResponse
import app.payment.model.OrderIdResponse
import app.payment.model.PaymentRequest
import app.payment.model.PaymentResponse
import app.payment.model.PaymentStatusResponse
import app.payment.model.TransactionStatusResponse
import app.restaurant.coupon.model.CouponResponse
import app.restaurant.menu.model.RestaurantMenuItem
import app.restaurant.menu.model.PrescriptionUploadDetails
import app.restaurant.schedule.menu.StockResponse
import app.restaurant.schedule.slots.OrderSlotResponse
import com.razorpay.PaymentResultListener
import `in`.juspay.services.HyperServices
import org.json.JSONArray
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.text.Html
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import app.payment.model.StatusResponse
import app.imagepicker.ToastHelper as MessageUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import androidx.cardview.widget.CardView
import app.restaurant.coupon.model.CouponResponse.CouponInfo
import app.order.model3.MembershipResponse
import app.payment.callback.JuspayEventAdapter
import app.payment.callback.PaymentStockCheckCallback
import app.restaurant.schedule.menu.MenuItemRequest
import app.imagepicker.AppPreferences
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import androidx.appcompat.widget.AppCompatImageView
import app.ui.ids.ViewIds
import java.util.ArrayList
import android.text.TextUtils
import app.core.ordering.features.cart.data.freebie.FreebieResponse
import app.payment.callback.PlaceOrderResultCallback
import app.payment.model.OrderItem
import app.core.ordering.features.payment.model.WalletResponse
import app.core.ordering.features.restaurant.details.model.response.RestaurantDetails
import app.core.ordering.features.restaurant.details.offers.response.OfferListResponse
import app.cart.CartCalculator
import app.core.ordering.helpers.DialogHelper
import app.cart.LocationService
import com.welmeto.ordering.common.OtpEditText
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import android.widget.Toast
import app.restaurant.schedule.slots.OrderSlotRequest
import com.razorpay.Checkout
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.imagepicker.LinkTextHelper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.common.api.ResolvableApiException
import android.content.IntentSender
import com.google.gson.reflect.TypeToken
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.welmeto.ordering.ui.Wallet.Activity.Add_Wallet_Money_Activity
import app.imagepicker.ToastHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.welmeto.ordering.ui.tab.Activity.HomeActivity
import kotlin.math.ceil

/**
 * The activity is also the Razorpay result listener: Checkout.open in openRazorpayCheckout reports
 * back through onPaymentSuccess and onPaymentError further down, and both of them only schedule a
 * server status check.
 */
@Suppress("DEPRECATION")
class PaymentInfoActivity : AppCompatActivity(), PaymentResultListener {
    /**
     * Handles the reply to saveRecurringOrderSettings sent by submitOrder. isPlaceOrder decides
     * what a successful save leads to: true finishes a cash or wallet order on the spot, false
     * hands off to Razorpay checkout using checkoutParms, which is the gateway order id that
     * createPaymentOrder obtained and placeOrder passed through.
     */
    class PaymentInfoCallback(
        private val isPlaceOrder: Boolean, private val paymentInfoActivity: PaymentInfoActivity,
        private  val checkoutParms:String
    ) : Callback<RowIdResponse> {

        /**
         * The loader is hidden before anything else, so each branch below, including the error
         * ones, ends with no loader on screen.
         */
        override fun onResponse(call: Call<RowIdResponse>, response: Response<RowIdResponse>) {
            AppUtils.hideLoader()
            if (response.code() == 200) {
                // An HTTP 200 can still carry a failing statusCode in its body. body() is asserted
                // non-null here, so an empty 200 reply throws inside the callback.
                if (response.body()!!.statusCode == 200)
                {
                    // The order is final at this point. The stored cart is wiped, the overlay is
                    // cleared, and showOrderPlacedDialog sets isCheckoutFlag so that a later
                    // onResume also clears the cart and sends the user home.
                    if(isPlaceOrder)
                    {
                        this@PaymentInfoCallback.paymentInfoActivity.clearCartData()
                        this@PaymentInfoCallback.paymentInfoActivity.setProcessingState(true)
                        showOrderPlacedDialog(paymentInfoActivity)
                    }
                    else
                    {
                        // rowId becomes orderNumber before checkout opens, because
                        // openRazorpayCheckout writes orderNumber into the payment notes and the
                        // later status calls query the server by it.
                        this@PaymentInfoCallback.paymentInfoActivity.setOrderMessage(response.body()!!.rowId!!)
                        this@PaymentInfoCallback.paymentInfoActivity.openRazorpayCheckout(checkoutParms)
                    }

                }
                else
                {
                    setProcessingState(
                        this@PaymentInfoCallback.paymentInfoActivity,
                        false
                    )
                    val BaseString: RowIdResponse = response.body()!!
                    val totals = this@PaymentInfoCallback.paymentInfoActivity.cartTotals
                    // The server message is shown only when verifyMobileNo is 0 and a logged-in
                    // user is loaded; it gets the user's country code and mobile number. Any other
                    // failing body only resets the overlay, with no message.
                    if (BaseString.verifyMobileNo == 0 && totals != null) {
                        AppUtils.showDialogMessage(
                            BaseString.message!!,
                            this@PaymentInfoCallback.paymentInfoActivity,
                            totals.countryCode!!,
                            totals.mobileNumber!!
                        )
                    }
                }
            } else {
                // A non-200 HTTP code gets the generic error toast and the body is not read.
                setProcessingState(
                    this@PaymentInfoCallback.paymentInfoActivity,
                    false
                )
                val message = this@PaymentInfoCallback.paymentInfoActivity.resources.getString(
                    R.string.Something_went_wrong_Try_again_later
                )
                ToastUtil.showToast(this@PaymentInfoCallback.paymentInfoActivity, message)
            }
        }

        /**
         * Network or parsing failure: the overlay is reset so the Place Order button comes back,
         * and the generic error toast is shown.
         */
        override fun onFailure(call: Call<RowIdResponse>, t: Throwable) {
            setProcessingState(
                this@PaymentInfoCallback.paymentInfoActivity,
                false
            )
            val message = this@PaymentInfoCallback.paymentInfoActivity.resources.getString(
                R.string.Something_went_wrong_Try_again_later
            )
            ToastUtil.showToast(this@PaymentInfoCallback.paymentInfoActivity, message)
            AppUtils.hideLoader()
        }
    }

    /**
     * Retrofit call from createPaymentOrder that asks the server for a gateway order id; it is
     * kept in a field so onDestroy can cancel it.
     */
    @JvmField
    var paymentCall: Call<OrderIdResponse>? = null

    /**
     * Restaurant parsed from the restaurantData extra in onCreate. onCreate, updatePaymentView,
     * placeOrder and the dialogs assert it non-null, so the screen cannot work without that extra.
     */
    @JvmField
    var cartRestaurant: Restaurant? = null

    /**
     * Holds the logged-in user parsed from the USER_LOGIN_OBJ preference in onCreate, or null when
     * none is stored. The payment, repay and cart-delete calls read its user id, mobile number,
     * email and country code.
     */
    @JvmField
    var cartTotals: UserDetails? = null

    /**
     * Overlay progress-bar animation built at the end of onCreate; it loops every ten seconds
     * until cancelled. showProcessingProgress starts it and setProcessingState cancels it, and
     * onBackPressed treats a running animator as busy.
     */
    var progressAnimator: ObjectAnimator? = null

    /**
     * Count from the recurringDaysCount extra; submitOrder splits it between morning and evening
     * orders depending on which recurring times are set.
     */
    @JvmField
    var paymentAttempts = 0

    /**
     * Payable total as decimal text from the amountToPay extra. It is parsed with toFloat or
     * BigDecimal in several places, so a non-numeric value sends those steps into their catch
     * branches or throws where there is none.
     */
    @kotlin.jvm.JvmField
    var amount = ""

    /**
     * Holds the required specialInstructionNotes extra. placeOrder declares its own local
     * customerName, which shadows this field inside that method.
     */
    var customerName  = ""

    /**
     * Holds the originalDeliveryChargeAmount extra when the intent carries one; empty otherwise.
     */
    var customerEmail  = ""

    /**
     * Cart lines parsed from the cartItemList extra. onCreate sets beverageItem to 0 on every
     * loaded line, and placeOrder, checkItemsAndPlaceOrder and checkRestaurantAndPlaceOrder all
     * iterate this list.
     */
    @kotlin.jvm.JvmField
    var cartItemList = ArrayList<RestaurantMenuItem>()

    /**
     * Recurring per-item total read from a float extra and kept as text, for example "0.0" when
     * the extra is absent; submitOrder sends it unchanged.
     */
    var cartData  = ""

    /**
     * Recurring subtotal from the recurringTotSubtotalAmount float extra, kept as text;
     * submitOrder sends it unchanged.
     */
    var currency  = ""

    /**
     * Holds the recurringOrderDeliveryFee extra for recurring orders; placeOrder writes it as
     * delivery_fee in the recurring details.
     */
    var currencySymbol  = ""

    /**
     * Selected payment method as a PaymentMethod name (CASH, CARD or WALLET), or empty before any
     * card is tapped. onPlaceOrderClicked, checkItemsAndPlaceOrder, checkRestaurantAndPlaceOrder
     * and placeOrder branch on it by string comparison.
     */
    @kotlin.jvm.JvmField
    var paymentMode = ""

    /**
     * Parcel charge text from the required parcelCharge extra. placeOrder formats it when it is
     * non-empty and falls back to the raw text when it does not parse.
     */
    var parcelCharge = ""

    /**
     * Platform fee from the cartPlatFormFee extra, sent unchanged as its own multipart part by
     * placeOrder.
     */
    var cartPlatFormFee =""

    /**
     * Holds the required gstAmount extra. placeOrder subtracts it from amount and sends it as
     * totalGstAmount, while createPaymentOrder and openRazorpayCheckout compare it with 0.35 and
     * 0.7 to choose how the paise amount is rounded.
     */
    var discountText  = ""

    /**
     * Holds the required deliveryDistanceKm extra from the launching intent.
     */
    var deliveryAddress: String = ""

    /**
     * Parsed from the prescriptionDataResult extra; placeOrder sends its restaurantMenuItemId, or
     * an empty string when this is null.
     */
    var cartSummary: PrescriptionUploadDetails? = null

    var orderNote  =""

    /**
     * Server order id stored by setOrderMessage. The payment-status, Juspay verify, repay and
     * Razorpay notes all address the order by this value, so it must be set before any of them
     * run.
     */
    @JvmField
    var orderNumber = ""

    /**
     * Set to "1" or "0" from the isMemberShipUser extra, but only when both that extra and
     * subscriptionPlanid are present; otherwise it stays empty.
     */
    var addressId  = ""

    /**
     * Holds the required couponDiscount extra; placeOrder sends it as couponCode.
     */
    var couponCode: String = ""

    /**
     * Holds the recurringDays extra, sent as days in the recurring details.
     */
    @JvmField
    var daysCount = ""

    /**
     * Holds the required deliveryDistanceTime extra from the launching intent.
     */
    @kotlin.jvm.JvmField
    var recurringTime = ""

    /**
     * Morning time for recurring orders from recurringAmTime. convertTo24Hour reads its first
     * "hh:mm a" part, and submitOrder treats a non-empty value as a morning schedule.
     */
    @kotlin.jvm.JvmField
    var amTime = ""

    /**
     * Coupon parsed from the redeemCouponDetail extra; when present, placeOrder sends its id and
     * couponCode as the offer fields, otherwise both are empty.
     */
    @kotlin.jvm.JvmField
    var cartMenuHandler: CouponInfo? = null

    /**
     * Read from the required cartDeliveryCharge extra in onCreate and formatted to two decimals by
     * placeOrder.
     */
    var cartDeliveryCharge  = ""

    /**
     * Evening time for recurring orders from the recurringPmTime extra. placeOrder converts it as
     * the pm time, and submitOrder treats a non-empty value as an evening schedule.
     */
    var bankCode  = ""

    /**
     * Required gstPercentage extra, sent unchanged by both the multipart order and the recurring
     * payload.
     */
    var gstPercentage: String = ""

    /**
     * True when the membership reply's isHideCodOption is "1". Together with isOnlineAllowed it
     * turns a cash tap into the COD alert instead of selecting cash.
     */
    @JvmField
    var isCodHidden = false

    /**
     * Read from the IS_CUSTOMER_WALLET_OPTION_ENABLE preference in onCreate; the wallet card and
     * the wallet popup are offered only when this is 1 and walletEnabled is true.
     */
    @JvmField
    var orderType = 0

    /**
     * Read from the surChargeAmount extra when the intent carries one; 0 otherwise.
     */
    @kotlin.jvm.JvmField
    var surChargeAmount = 0f

    /**
     * Request code used to start the wallet top-up screen; onActivityResult refreshes the user
     * only when a result arrives with this code.
     */
    var requestCode = 103

    /**
     * Zone id from the addressZoneId extra, sent to the membership lookup and to
     * saveRecurringOrderSettings.
     */
    @JvmField
    var addressZoneId = ""

    /**
     * Parsed from the membership reply's isEnableJuspay. A value of 1 sets up Juspay, lets card
     * orders skip createPaymentOrder in checkItemsAndPlaceOrder and tags the order with the JUSPAY
     * gateway. An empty or non-numeric value keeps the previous value.
     */
    @JvmField
    var retryCount = 0

    /**
     * Holds recurringPerGstAmount as text; submitOrder subtracts it from grandTotal for the
     * discount value and also sends it as-is.
     */
    var paymentStatus  = ""

    /**
     * Rider tip from the riderTipAmount extra; 0 when the intent has none.
     */
    @kotlin.jvm.JvmField
    var discountAmount = 0f

    /**
     * COD alert text built in fetchUserAndPlaceOrder from the membership limits and shown by
     * onPaymentOptionClicked when cash is blocked. It stays empty when neither limit is positive.
     */
    @JvmField
    var codAlertMessage = ""

    /**
     * Set by onActivityResult after a wallet top-up, so the next membership reply shows the
     * place-or-top-up popup once; that reply clears it again.
     */
    @kotlin.jvm.JvmField
    var isOrderPlaced = false

    //Wallet
    @JvmField
    var walletBalance = 0f

    /**
     * Set by showOrderPlacedDialog. While true, onResume clears the cart and goes home, so a user
     * who leaves and returns after a successful order still ends on the order history. The
     * dialog's own button clears it before navigating.
     */
    @JvmField
    var isCheckoutFlag: Boolean = false

    /**
     * Set once cash has been tapped while the membership hides COD; from then on updatePaymentView
     * keeps the cash card hidden.
     */
    var isCallbackReceived = false

    /**
     * True when the membership reply's isWalletEnable is "1"; with orderType 1 it makes the wallet
     * card visible.
     */
    @JvmField
    var walletEnabled = false

    /**
     * paymentMode stores these names as strings, so renaming a constant changes the values
     * compared in onPlaceOrderClicked, checkItemsAndPlaceOrder, checkRestaurantAndPlaceOrder and
     * placeOrder.
     */
    enum class PaymentMethod { CARD, CASH, POS, GPAY, WALLET }

    /**
     * Recurring per-order pay amount from a float extra, kept as text; submitOrder takes the
     * discount as this value minus paymentStatus.
     */
    var grandTotal = ""

    /**
     * Recurring order title from recurringOrderName, sent as title_name in the recurring details.
     */
    var recurringOrderName: String = ""

    /**
     * Recurring parcel fee from recurringOrderParcelFee, sent as parcel_fee in the recurring
     * details.
     */
    var recurringOrderParcelFee = ""

    /**
     * Holds the freeDeliveryDescription extra when present; empty otherwise.
     */
    var extraInfo  = ""

    /**
     * Cart id from the masterCartId extra, sent as its own part of the multipart order.
     */
    var masterCartId: String = ""

    var paymentReference = ""

    var orderStatus = ""

    /**
     * elapsedRealtime of the last accepted Place Order tap, used by the one-second guard in
     * onPlaceOrderClicked.
     */
    var lastClickTime: Long = 0

    /**
     * Set in onCreate; showOrderPlacedDialog uses it to choose between the two confirmation
     * sentences.
     */
    var hasApiKeys = false

    var itemsJson: JSONArray? = null

    /**
     * Saved location parsed from USER_LOCATION_OBJ, or null when that preference is missing.
     * checkRestaurantAndPlaceOrder falls back to its areaId when no delivery address was passed.
     */
    @JvmField
    var addressInfo: AreaAddress? = null

    /**
     * Juspay SDK instance, created once in the membership reply when retryCount is 1 for a
     * non-recurring order. onBackPressed lets it handle back first.
     */
    @JvmField
    var hyperServices: HyperServices? = null

    /**
     * Request built by placeOrder. onRepayDialogAction and submitOrder read it later and assert it
     * non-null, so they must not run before placeOrder has.
     */
    var orderRequest: PaymentRequest? = null

    /**
     * Restaurant open and slot check sent by checkRestaurantAndPlaceOrder; cancelled in onDestroy.
     */
    @JvmField
    var cartCall: Call<OrderSlotResponse?>? = null

    var recurringOrderStatusCall: Call<ErrorStatusResponse>? = null

    var juspayReturnCall: Call<StatusResponse>? = null

    @JvmField
    var transactionStatusCall: Call<TransactionStatusResponse>? = null

    @JvmField
    var juspayVerifyCall: Call<StatusResponse>? = null

    @JvmField
    var apiCall: Call<app.model.status.StatusResponse>? = null

    @JvmField
    var stockCheckCall: Call<StockResponse>? = null

    /**
     * Multipart order upload for non-recurring orders; cancelled in onDestroy.
     */
    var placeOrderCall: Call<PaymentResponse>? = null

    @JvmField
    var apiPayments: Call<JuspayResponse>? = null

    var recurringOrderSaveCall: Call<RowIdResponse>? = null

    /**
     * Prescription images from the prescriptionImageList extra. When non-empty, the online and
     * wallet cards are hidden, the order carries has-images "1" with the joined row ids, and an
     * empty cartItemList lets checkItemsAndPlaceOrder skip the menu check.
     */
    @JvmField
    var cartItems = ArrayList<ImageInfo>()

    /**
     * From the isRecurringAdded extra. Recurring orders skip the restaurant check, hide the cash
     * card in updatePaymentView, do not set up Juspay, and are saved through submitOrder instead
     * of the multipart upload.
     */
    @kotlin.jvm.JvmField
    var isRecurring = false

    /**
     * From the isPickupOrder extra. When true the address rows are hidden, pickupPaymentOption
     * drives the cards, the order type is "Pickup", and the delivery-charge fields are cleared
     * before upload.
     */
    @kotlin.jvm.JvmField
    var isProcessing = false

    var hasShownDialog = false

    /**
     * Counts pollOrderStatus calls since onPaymentSuccess2 reset it to 0.
     */
    @JvmField
    var retryAttempts = 0

    /**
     * Delivery address parsed from the deliveryAddressDetail extra; onCreate and placeOrder assert
     * it non-null, while checkRestaurantAndPlaceOrder can fall back to addressInfo.
     */
    @JvmField
    var cartManager: AddressModel? = null

    /**
     * Shared by the cash, online and wallet cards; onPaymentOptionClicked tells them apart by
     * comparing the clicked view with each card.
     */
    val clickListener = View.OnClickListener { view -> onPaymentOptionClicked(this, view) }

    companion object {

        /**
         * Builds the success message from paymentMode, the restaurant name, hasApiKeys and
         * isRecurring, then shows a full-screen dialog whose only button leads to order history.
         */
        @JvmStatic
        fun showOrderPlacedDialog(activity: PaymentInfoActivity) {
            // Set before the dialog is shown so that, if the user leaves the app and returns,
            // onResume still clears the cart and navigates home.
            activity.isCheckoutFlag = true
            var existOrder: String = "Thank you for ordering with us."
            // An enum's toString returns its name, so this matches the "CARD" value stored in
            // paymentMode.
            if (activity.paymentMode == PaymentMethod.CARD.toString()) {
                existOrder = "Payment successful.\n Thank you for ordering with us."
            }

            // cartRestaurant must be non-null. Example with hasApiKeys false: "Thank you for ordering
            // with us.\n" + name + " is reviewing your order and will confirm soon."
            var message =
                existOrder + "\n" + activity.cartRestaurant!!.name + if (activity.hasApiKeys) " will review your order 1 hour before your scheduled time and will confirm." else " is reviewing your order and will confirm soon."
            if (activity.isRecurring)
                message += "\n\"Orders will be placed one day before the scheduled time\""
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so the dialog can be left only through its button, which resets
            // isCheckoutFlag and calls navigateToHome.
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
                onPlaceOrderDialogConfirm(dialog, activity, view)
            }
            okButton.text = activity.getString(R.string.trackOrder)
            trackButton.visibility = View.GONE
            titleText.visibility = View.GONE
            messageText.text = message
            dialog.show()
            val window = dialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        /**
         * Error dialog whose Try again button calls onRepayDialogAction with remindStatus true, so
         * it repays through repayJuspayOrder; the close icon only dismisses, and the Not now
         * button is hidden.
         */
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
                dismissCommonDialog(dialog, view)
                setProcessingState(activity, false)
            }
            closeButton.setOnClickListener { view ->
                dismissCommonDialog(dialog, view)
            }
            submitButton.setOnClickListener { view ->
                onRepayDialogAction(dialog, true, activity, view)

            }

            submitButton.text = activity.resources.getString(R.string.try_again_label)
            notNowButton.visibility = View.GONE
            notNowButton.text = activity.resources.getString(R.string.close_btn)

            titleText.visibility = View.GONE
            messageText.visibility = View.VISIBLE
            messageText.text = activity.resources.getString(R.string.juspay_try_again_message)
            // show() is skipped once the activity is finishing; the window sizing below still runs
            // on the unshown dialog.
            if (!activity.isFinishing) {
                dialog.show()
            }

            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        /**
         * Repay dialog raised by the status checks. Its button passes message as remindStatus:
         * true, sent by verifyPaymentGateway on PaymentFailure, repays through Juspay; false, sent
         * by checkPaymentStatus and checkOnlinePaymentResult, runs the place-order flow again from
         * checkRestaurantAndPlaceOrder.
         */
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
                dismissCommonDialog(dialog, view)
            }
            closeButton.setOnClickListener { view ->
                dismissCommonDialog(dialog, view)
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

            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        /**
         * Single-button error dialog. The fixed sentence is stripped from title, so "Item A is
         * unavailable. Please change the items and place your order again." shows as "Item A is
         * unavailable. ", and message goes in the body.
         */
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
            titleText.text = title.replace("Please change the items and place your order again.", "")
            messageText.text = message
            imageIcon.setImageResource(R.drawable.oops_icon)
            dialog.show()
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // Asks the server again for the status of the current order's payment
        @JvmStatic
        fun pollOrderStatus(activity: PaymentInfoActivity) {

            // The counter rises before the call, so the first poll after onPaymentSuccess2 sees 1.
            activity.retryAttempts++

            val retrofit = RetrofitProvider.instance.getRetrofit(activity.applicationContext)
            val apiService = retrofit!!.create(RestApiService::class.java)

            // Replaces any earlier status call in juspayVerifyCall; the field always refers to the most
            // recent poll.
            activity.juspayVerifyCall = apiService.verifyJuspayInstant(
                activity.orderNumber,
            )
            // The reply goes to PaymentStatusCallback together with the activity.
            activity.juspayVerifyCall!!.enqueue(
                PaymentStatusCallback(activity)
            )
        }

        /**
         * Final step after a confirmed payment: asks the server to delete the user's order cart,
         * and PlaceOrderDialogCallback acts on the reply with show and message. cartTotals must be
         * loaded.
         */
        @JvmStatic
        fun loadOrderStatus(activity: PaymentInfoActivity, show: Boolean, message: String) {
            val retrofit = RetrofitProvider.instance.getRetrofit(activity.applicationContext)
            val apiService = retrofit!!.create(RestApiService::class.java)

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
            dialog.dismiss()
            // true repays the existing order online: the overlay is shown and repayJuspayOrder
            // gets the user's id, mobile, email, orderNumber and the originalPrice of the request
            // placeOrder built, so orderRequest must already exist.
            if (remindStatus) {
                activity.showProcessingProgress()
                val retrofit = RetrofitProvider.instance.getRetrofit(activity.applicationContext)
                val apiService = retrofit!!.create(RestApiService::class.java)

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
                // false restarts the whole place-order flow from the restaurant check.
                activity.checkRestaurantAndPlaceOrder()
            }
        }

        /**
         * Entry point after Juspay reports success with its raw response: resets the poll counter,
         * shows the overlay, hides the keyboard and asks the server to verify five seconds later.
         */
        @JvmStatic
        fun onPaymentSuccess2(activity: PaymentInfoActivity, paymentGatewayResponse: String) {
            activity.retryAttempts = 0
            activity.showProcessingProgress()
            AppUtils.hideKeyboard(activity)
            val handler = Handler()
            // Handler() binds to the calling thread's looper, so this must be called on a thread
            // that has one, such as the main thread.
            handler.postDelayed({
                verifyPaymentGateway(activity, paymentGatewayResponse)
            }, 5000)
        }

        /**
         * Tells the user the freebie item is no longer available. The message names the item
         * getFreebieItem finds, in quotes, and the button returns RESULT_OK with isFreeBieSoldOut
         * to the calling screen.
         */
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

            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }



        /**
         * With place true the button reads "Place order" and runs checkRestaurantAndPlaceOrder;
         * with place false it opens the wallet top-up screen. The Not now button only dismisses
         * and no image is shown.
         */
        @JvmStatic
        fun showPlaceOrTopUpDialog(activity: PaymentInfoActivity, message: String?, place: Boolean) {
            val commonDialog2 = app.ui.helpers.AppUtils.createConfiguredDialog(activity, 1, false, R.layout.common_edit_dialog)
            val cTitle = app.ui.helpers.AppUtils.setBackgroundAndFindView(commonDialog2.window, 0, commonDialog2, R.id.commonEditDialogTitleText, "commonDialog.findViewByI…ommonEditDialogTitleText)") as TextView
            val textMsg = commonDialog2.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val img = commonDialog2.findViewById<ImageView>(R.id.commonEditDialogImage)

            val cancel = commonDialog2.findViewById<Button>(R.id.commonEditDialogNotNowBtn)

            val okay = commonDialog2.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

            img.visibility = GONE

            cancel.setOnClickListener {
                dismissCommonDialog(commonDialog2, it)
            }

            okay.setOnClickListener {
                onWalletPopupConfirmed(place, activity, commonDialog2, it)
            }
            okay.text = activity.resources.getString(if(place) R.string.place_order else R.string.wallet_top_up)

            textMsg.visibility = VISIBLE

            val window = app.ui.helpers.AppUtils.showDialogWithViews(cTitle, GONE, textMsg, message, commonDialog2)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        /**
         * removed true shows message followed by a red surcharge-added alert rendered from HTML,
         * with the image; false shows only the surcharge-removed text. The single Okay button
         * always reruns checkRestaurantAndPlaceOrder.
         */
        @JvmStatic
        fun showSurchargeDialog(
                activity: PaymentInfoActivity,
                message: String?,
                removed: Boolean,
                surchargeMessage: String) {
            val commonDialog2 = app.ui.helpers.AppUtils.createConfiguredDialog(activity, 1, false, R.layout.common_edit_dialog)
            val cTitle = app.ui.helpers.AppUtils.setBackgroundAndFindView(commonDialog2.window, 0, commonDialog2, R.id.commonEditDialogTitleText, "commonDialog.findViewByI…ommonEditDialogTitleText)") as TextView
            val textMsg = commonDialog2.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val img = commonDialog2.findViewById<ImageView>(R.id.commonEditDialogImage)

            val cancel = commonDialog2.findViewById<Button>(R.id.commonEditDialogNotNowBtn)

            val okay = commonDialog2.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

            img.setImageResource(R.drawable.oops_icon)

            cancel.setOnClickListener {
                dismissCommonDialog(commonDialog2, it)
            }

            okay.setOnClickListener {
                onSurChargeConfirmed(commonDialog2, activity, surchargeMessage, it)
            }
            okay.text = "Okay"

            cancel.visibility = View.GONE

            textMsg.visibility = VISIBLE

            if (removed) {
                img.visibility = VISIBLE
                val messaged: String = message.toString()
                val weColor = "<br><br><font color='#EE0000'>" + activity.resources.getString(R.string.surcharge_added_alert) + "</font></br></br>"
                // Html.fromHtml with a flags argument exists from API 24; older devices use the
                // deprecated single-argument form.
                textMsg.text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Html.fromHtml(messaged + weColor, Html.FROM_HTML_MODE_LEGACY) // for 24 api and more
                } else {
                    Html.fromHtml(messaged + weColor)
                }
            } else {
                img.visibility = GONE
                textMsg.text = activity.resources.getString(R.string.surcharge_removed_alert)
            }

            cTitle.visibility = GONE
            commonDialog2.show()
            val window = commonDialog2.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        /**
         * Entry point of the Place Order button. CASH and WALLET need a network connection and a
         * confirmation dialog, CARD goes straight to checkRestaurantAndPlaceOrder, and any other
         * mode, including an empty one, asks the user to pick a mode.
         */
        @JvmStatic
        fun onPlaceOrderClicked(activity: PaymentInfoActivity, v: View) {
            SystemClock.elapsedRealtime()
            // Ignore clicks that follow the previous one within a second
            val isDoubleClick: Boolean
            // Example: a tap at 5000 ms is accepted and stored; one at 5600 ms is dropped without
            // updating lastClickTime; one at 6100 ms is accepted again.
            if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1000L) {
                isDoubleClick = true
            } else {
                activity.lastClickTime = SystemClock.elapsedRealtime()
                isDoubleClick = false
            }
            if (!isDoubleClick) {
                when (activity.paymentMode) {

                    PaymentMethod.CASH.name, PaymentMethod.WALLET.name -> {
                        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        // API 23 and above check the active network's INTERNET capability; older
                        // devices fall back to the deprecated NetworkInfo check.
                        val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val network = manager.activeNetwork
                            if (network != null) {
                                val capabilities = manager
                                        .getNetworkCapabilities(network)
                                capabilities
                                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                        ?: false
                            } else false
                        } else manager.activeNetworkInfo?.isConnectedOrConnecting == true

                        if (isConnected) {
                            val placeOrderRequestDialog = app.ui.helpers.AppUtils.createConfiguredDialog(activity, 1, false, R.layout.common_edit_dialog)
                            val cTitle = app.ui.helpers.AppUtils.setBackgroundAndFindView(placeOrderRequestDialog.window, 0, placeOrderRequestDialog, R.id.commonEditDialogTitleText, "placeOrderRequestDialog.…ommonEditDialogTitleText)") as TextView
                            val textMsg = placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
                            val img = placeOrderRequestDialog.findViewById<ImageView>(R.id.commonEditDialogImage)

                            val cancel = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)

                            val okay = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

                            img.setImageResource(R.drawable.place_order_image)

                            cancel.setOnClickListener {
                                dismissCommonDialog(placeOrderRequestDialog, it)
                            }

                            okay.setOnClickListener {
                                onPlaceOrderRequestConfirmCash(placeOrderRequestDialog, activity, it)
                            }
                            okay.text = "Yes"
                            cancel.text = "Not Now"

                            cTitle.text = "Place Order"

                            // For recurring orders, recurringStartDate and recurringEndDate are read as
                            // yyyy-MM-dd and shown as dd/MM/yyyy for the schedule's start and end.
                            val message = if (activity.isRecurring) {
                                val newDate2 = activity.recurringStartDate
                                val spf0 = SimpleDateFormat("yyyy-MM-dd")
                                var newDate2Str: String? = null
                                val sdf: SimpleDateFormat
                                sdf = SimpleDateFormat("dd/MM/yyyy")
                                try {
                                    // If either date fails to parse, its text stays null, and
                                    // StringBuilder appends the word "null" in the confirmation
                                    // message.
                                    val newDate = spf0.parse(newDate2)
                                    newDate2Str = sdf.format(newDate)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                                val newDate = activity.recurringEndDate
                                
                                var toDateStr: String? = null
                                val spf = SimpleDateFormat("yyyy-MM-dd")
                                var toDate: Date? = null
                                try {
                                    toDate = spf.parse(newDate)
                                    toDateStr = sdf.format(toDate)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                                app.ui.helpers.AppUtils.newStringBuilder("Are you sure you want to place order ?\n(Your order will be scheduled from ")
                                        .append(newDate2Str).append(" to ").append(toDateStr)
                                        .append(")\nRecurring order cannot be cancelled, once its placed.\nOnly Rescheduling is allowed for Recurring order.").toString()
                            } else {
                                "Are you sure you want to place order ?"
                            }
                            textMsg.text = message

                            placeOrderRequestDialog.show()
                            val window = placeOrderRequestDialog.window!!
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        } else {
                            // With no connection nothing is placed; showMessage is called with
                            // null as its text.
                            MessageUtils.showMessage(activity, null)
                        }
                    }

                    // Card payments skip the connectivity check and the confirmation dialog.
                    PaymentMethod.CARD.name -> {
                        activity.checkRestaurantAndPlaceOrder()
                    }
                    else -> {
                        ToastUtil.showToast(activity, activity.resources.getString(R.string.Select_payment_mode))
                    }
                }
            }
        }

        /**
         * Asks the server to confirm a Juspay return for orderNumber. Success ends in
         * loadOrderStatus, PaymentPending polls again after five seconds, PaymentFailure offers
         * the Juspay repay dialog, and HTTP or network errors reset the overlay with a toast.
         */
        fun verifyPaymentGateway(activity: PaymentInfoActivity, paymentGatewayResponse: String) {
            val retrofit =
                RetrofitProvider.instance.getRetrofit(activity.applicationContext)!!
            val apiService = retrofit.create(RestApiService::class.java)

            // The gateway's raw response string is forwarded unchanged to the server with
            // orderNumber.
            val call = apiService.handleJuspayReturnResponse(
                activity.orderNumber,
                "1",
                paymentGatewayResponse
            )
            activity.juspayReturnCall = call
            call!!.enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    if (response.code() == 200) {
                        val responseData = response.body()!!
                        val statusCode = responseData.statusCode

                        // Status strings here are "PaymentSuccess", "PaymentPending" and
                        // "PaymentFailure", without spaces, unlike the "Payment Success" checked
                        // by the Razorpay status calls. Under statusCode 200, only PaymentSuccess
                        // does anything beyond hiding the loader.
                        if (statusCode != null && statusCode == 200) {
                            AppUtils.hideLoader()
                            val status = responseData.status!!

                            if (status == "PaymentSuccess") {
                                loadOrderStatus(activity, false, "")
                             }

                        } else {
                            val status = responseData.status!!
                            // Pending arrives with a non-200 statusCode. The overlay stays up
                            // while pollOrderStatus retries five seconds later on the main looper;
                            // status must be present or the assertion above throws.
                            if (status == "PaymentPending") {

                                val pollingHandler = Handler(Looper.getMainLooper())
                                pollingHandler.postDelayed({
                                    pollOrderStatus(activity)
                                }, 5000)

                            } else if (status == "PaymentFailure") {
                                // Failure resets the overlay and offers the Juspay repay dialog;
                                // message must be present in the body.
                                AppUtils.hideLoader()
                                setProcessingState(activity,false)
                                showRepayOrderDialog(activity, responseData.message!!, true)
                            }  else {
                                // Any other status only hides the loader and leaves the overlay as
                                // it is.
                                AppUtils.hideLoader()
                            }
                        }
                    }

                    else {
                        // A non-200 HTTP code resets the overlay and shows the generic error.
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
        /**
         * Runs five seconds after Razorpay reports a result for a non-recurring order.
         * getOrderStatus decides between loadOrderStatus and the repay dialog, whose button places
         * the order again.
         */
        fun checkPaymentStatus(activity: PaymentInfoActivity) {
            val retrofit =
                RetrofitProvider.instance.getRetrofit(activity.applicationContext)!!
            val apiService = retrofit.create(RestApiService::class.java)

            val call = apiService.getOrderStatus(activity.orderNumber)
            activity.transactionStatusCall = call
            call!!.enqueue(object : Callback<TransactionStatusResponse> {
                override fun onResponse(
                    call: Call<TransactionStatusResponse>,
                    response: Response<TransactionStatusResponse>
                ) {
                    AppUtils.hideLoader()
                    if (response.code() == 200) {
                        val responseData = response.body()!!
                        val statusCode = responseData.statusCode

                        if (statusCode != null && statusCode == 200) {
                            val status = responseData.status!!

                            // Exact match on "Payment Success". Any other status, or a non-200
                            // statusCode, leads to the repay dialog with remindStatus false; body
                            // message must be present.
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

                override fun onFailure(call: Call<TransactionStatusResponse>, t: Throwable) {
                    setProcessingState(activity,false)
                    ToastHelper.showToast(
                        activity,
                        activity.resources.getString(R.string.Something_went_wrong_Try_again_later)
                    )
                    AppUtils.hideLoader()

                }
            })
        }
        /**
         * Recurring counterpart of checkPaymentStatus; it reads errorStatus from
         * getRecurringOnlineOrderStatus instead of status.
         */
        fun checkOnlinePaymentResult(activity: PaymentInfoActivity) {
            val retrofit =
                RetrofitProvider.instance.getRetrofit(activity.applicationContext)!!
            val apiService = retrofit.create(RestApiService::class.java)

            val call = apiService.getRecurringOnlineOrderStatus(activity.orderNumber)
            activity.recurringOrderStatusCall = call
            call!!.enqueue(object : Callback<ErrorStatusResponse> {
                override fun onResponse(
                    call: Call<ErrorStatusResponse>,
                    response: Response<ErrorStatusResponse>
                ) {
                    AppUtils.hideLoader()
                    if (response.code() == 200) {
                        val responseData = response.body()!!
                        val statusCode = responseData.statusCode

                        if (statusCode != null && statusCode == 200) {
                            val status = responseData.errorStatus!!

                            if (status == "Payment Success") {
                                loadOrderStatus(activity, false, "")
                            } else {
                                // A non-success status under statusCode 200 only resets the
                                // overlay; no dialog is shown.
                                setProcessingState(activity,false)
                            }

                        } else {
                            // A non-200 statusCode shows the repay dialog with remindStatus false;
                            // message is asserted present.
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

                override fun onFailure(call: Call<ErrorStatusResponse>, t: Throwable) {
                    setProcessingState(activity,false)
                    ToastHelper.showToast(
                        activity,
                        activity.resources.getString(R.string.Something_went_wrong_Try_again_later)
                    )
                    AppUtils.hideLoader()

                }
            })
        }

        /**
         * Opens the top-up screen with the current balance and the fromPaymentPage flag; its
         * result returns to onActivityResult under requestCode.
         */
        fun startAddWalletMoney(activity: PaymentInfoActivity, view: View) {
            val intent = Intent(activity, Add_Wallet_Money_Activity::class.java)
            intent.putExtra("walletBalanceAmount", activity.walletBalance)
            intent.putExtra("fromPaymentPage", true)
            activity.startActivityForResult(intent, activity.requestCode)
        }

        fun dismissCommonDialog(commonDialog: Dialog, view: View) {
            commonDialog.dismiss()

        }

        /**
         * Returns the activity's own launch intent, with isFreeBieSoldOut added, as the RESULT_OK
         * data, so the caller gets its original extras back plus the flag.
         */
        fun finishWithFreeBieSoldOut(commonDialog: Dialog, activity: PaymentInfoActivity, view: View) {
            commonDialog.dismiss()
            val intent = activity.intent
            intent.putExtra("isFreeBieSoldOut", true)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

        fun dismissMinOrderDialog(minOrderDialog: Dialog, view: View) {
            minOrderDialog.dismiss()

        }

        /**
         * Lets the static dialog helpers reset the overlay through the instance method of the same
         * name.
         */
        @JvmStatic
        fun setProcessingState(activity: PaymentInfoActivity, show: Boolean) {
            activity.setProcessingState(show)
        }

        // Track order / view order history: home opens on the orders tab.
        @JvmStatic
        fun onPlaceOrderDialogConfirm(dialog: Dialog, activity: PaymentInfoActivity, view: View) {
            dialog.dismiss()
            // isCheckoutFlag is cleared so onResume's clear-and-navigate path does not also fire
            // for this order.
            activity.isCheckoutFlag = false
            activity.navigateToHome()
        }

        // The wallet popup either places the order with the wallet or opens the top-up screen.
        fun onWalletPopupConfirmed(place: Boolean, activity: PaymentInfoActivity, dialog: Dialog, view: View) {
            dialog.dismiss()
            if (place) activity.checkRestaurantAndPlaceOrder() else startAddWalletMoney(activity, view)
        }

        // The surcharge kept in surChargeAmount is accepted (or its removal acknowledged): check again.
        fun onSurChargeConfirmed(dialog: Dialog, activity: PaymentInfoActivity, surchargeMessage: String, view: View) {
            dialog.dismiss()
            activity.checkRestaurantAndPlaceOrder()
        }

        /**
         * Confirmation of the cash or wallet dialog: the dialog closes and the restaurant check
         * starts the order.
         */
        fun onPlaceOrderRequestConfirmCash(dialog: Dialog, activity: PaymentInfoActivity, view: View) {
            dialog.dismiss()
            activity.checkRestaurantAndPlaceOrder()
        }

        fun onBackButtonClick(activity: PaymentInfoActivity, view: View) {
            activity.onBackPressed()
        }

        // A resolvable failure opens the system location settings dialog.
        fun handleLocationResolution(activity: PaymentInfoActivity, exception: Exception) {
            // Request code 1 is not the value onActivityResult acts on, so the settings result is
            // not handled here; a SendIntentException is ignored.
            if (exception is ResolvableApiException) {
                try {
                    exception.startResolutionForResult(activity, 1)
                } catch (ignored: IntentSender.SendIntentException) {
                }
            }
        }

        /**
         * Animator tick: copies the current Int value to the progress bar found through the view
         * cache.
         */
        fun updateProgressBar(activity: PaymentInfoActivity, valueAnimator: ValueAnimator) {
            val progress = valueAnimator.animatedValue as Int
            val progressBar = activity.findCachedViewById(ViewIds.paymentInfoProgressBar) as ProgressBar
            progressBar.progress = progress
        }

        /**
         * Card click handler. Taps are ignored while the processing overlay is visible. The tapped
         * card is marked checked and the others unchecked, its description is shown with a shake,
         * and the Place Order button is revealed before paymentMode is stored.
         */
        fun onPaymentOptionClicked(activity: PaymentInfoActivity, view: View) {
            if ((activity.findCachedViewById(ViewIds.payInfoProcessProgress) as FrameLayout).visibility == View.GONE) {


                val selectedMode = when {
                    view == (activity.findCachedViewById(ViewIds.payInfoCashLayout) as CardView) -> {
                        // While the membership hides COD and online payment is allowed, tapping
                        // cash hides the cash option and shows the COD alert instead. The early
                        // return leaves paymentMode unchanged.
                        if (activity.isCodHidden && activity.isOnlineAllowed) {
                            activity.isCallbackReceived = true
                            (activity.findCachedViewById(ViewIds.payInfoCashLayout) as CardView).visibility = View.GONE
                            activity.showMinOrderDialog(activity.codAlertMessage, "")
                            return
                        } else {
                            (activity.findCachedViewById(ViewIds.payInfoOnlineDescLayout) as TextView).visibility = View.GONE
                            (activity.findCachedViewById(ViewIds.payInfoCashDescLayout) as LinearLayout).visibility = View.VISIBLE
                            (activity.findCachedViewById(ViewIds.payInfoWalletDescView) as TextView).visibility = View.GONE
                            (activity.findCachedViewById(ViewIds.payInfoPlaceOrderBtn) as LinearLayout).visibility = View.VISIBLE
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
                // Reached only for a recognised card; an unknown view or the COD-alert path
                // returns before paymentMode changes.
                activity.paymentMode = selectedMode
            }
        }
    }

    /**
     * Schedule end date from the recurringToDate extra in yyyy-MM-dd form; placeOrder sends it as
     * to_dt.
     */
    var recurringEndDate: String = ""

    /**
     * Schedule start date from the recurringFromDate extra in yyyy-MM-dd form; placeOrder sends it
     * as from_dt.
     */
    var recurringStartDate: String = ""

    /**
     * Scans the whole cart and returns the last item whose is_freebie_item is 1, or null when none
     * is. Any exception returns what was found so far.
     */
    fun getFreebieItem(): RestaurantMenuItem? {
        var freebieItem: RestaurantMenuItem? = null
        try {
            for (i in 0 until this.cartItemList.size) {
                if (this.cartItemList[i].is_freebie_item != null && this.cartItemList[i].is_freebie_item == 1) {
                    freebieItem = this.cartItemList[i]
                }
            }
            return freebieItem
        } catch (e: Exception) {
            return freebieItem
        }

    }

    /**
     * Takes the first time of a range and rewrites it in 24-hour form. Example: "09:30 PM - 10:30
     * PM" gives "21:30". Empty input returns "", and a time that does not parse also returns ""
     * because the null formatted value throws at the assertion and the outer catch swallows it.
     */
    fun convertTo24Hour(recurringTime: String): String {
        var result = ""
        if (recurringTime.isNotEmpty()) {
            try {
                val arl = recurringTime.split(" - ")
                val displayTime = arl[0]
                val sdf = SimpleDateFormat("hh:mm a")
                val sdfs = SimpleDateFormat("HH:mm")
                var formatted: String? = null
                try {
                    formatted = sdfs.format(sdf.parse(displayTime))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                result = formatted!!
            } catch (e: Exception) {
            }

        }
        return result
    }


    @JvmField
    var extraNote = ""

    @JvmField
    var orderStatusCall: Call<PaymentStatusResponse>? = null

    /**
     * Views found by findCachedViewById, keyed by id; it grows with each distinct id looked up.
     */
    @JvmField
    var viewCache: MutableMap<Int, View?> =
        LinkedHashMap()

    /**
     * Only non-null views are stored, so a missing id is searched again on every call.
     */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        return view
    }

    // Location settings are satisfied: the location is read when the order is placed.
    private fun onLocationSettingsResponse(response: LocationSettingsResponse) {
    }

    /**
     * Refreshes the logged-in user's membership data and then rebuilds the payment cards. It runs
     * from onCreate and again after a wallet top-up. With no stored login nothing is sent, so the
     * cash and online cards that onCreate hid stay hidden.
     */
    fun fetchUserAndPlaceOrder() {
        val applicationContext = applicationContext
        // AppPreferences is filled lazily from the preferences file named after the package; the
        // same guard appears before each preference access in this activity.
        if (AppPreferences.preferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(
                applicationContext.packageName,
                Context.MODE_PRIVATE
            )
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }

            val userDetails = AppPreferences.getUserLogin()
            if (userDetails != null) {
                val map: MutableMap<String, String> =
                    HashMap()
                // The request carries the user id, a fixed vendor_id, the restaurant, zone and
                // current amount; cartRestaurant and its restaurantId are asserted.
                map["user_id"] = userDetails.userId.toString()
                map["vendor_id"] = "40818"
                map["restaurant_id"] = cartRestaurant!!.restaurantId!!
                map["zone_id"] = addressZoneId
                map["order_amount"] = amount
                val cast = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(
                    RestApiService::class.java
                )
                cast.getUserDetails(map).enqueue(object : Callback<MembershipResponse?> {
                    override fun onResponse(
                        call: Call<MembershipResponse?>,
                        response: Response<MembershipResponse?>
                    ) {
                        // Each check must pass before any flag changes; otherwise the flags keep
                        // their earlier values and only updatePaymentView runs below.
                        if (response.code() == 200
                        ) {
                            val memberShip = response.body()
                            if (response.isSuccessful && memberShip != null) {
                                val code = memberShip.code
                                if (code != null && code == 200) {
                                    val userDetails =
                                        memberShip.userDetails!!


                                    val applicationContext = this@PaymentInfoActivity.applicationContext
                                    if (AppPreferences.preferences == null) {
                                        val sharedPreferences = applicationContext.getSharedPreferences(
                                            applicationContext.packageName,
                                            Context.MODE_PRIVATE
                                        )
                                        AppPreferences.preferences = sharedPreferences
                                        AppPreferences.editor = sharedPreferences!!.edit()
                                    }
                                    // The updated user object overwrites USER_LOGIN_OBJ with
                                    // commit, so it is written before the callback continues.
                                    val gson = Gson().toJson(userDetails)
                                    AppPreferences.editor!!.putString("USER_LOGIN_OBJ", gson)
                                    AppPreferences.editor!!.commit()


                                            // walletAmount must be present in the reply, or the
                                            // assertion throws inside the callback.
                                            walletEnabled =  userDetails.isWalletEnable.equals("1")
                                            walletBalance = userDetails.walletAmount!!

                                    // Only "1" or "0" update the global COD flag; any other value,
                                    // or null, leaves the earlier flag in place.
                                    if (userDetails.isCodEnable != null && userDetails.isCodEnable.equals("1")) {
                                        AppUtils.setCodFlag("1")
                                    } else if (userDetails.isCodEnable != null && userDetails.isCodEnable.equals("0")) {
                                        AppUtils.setCodFlag("0")
                                    }

                                    isCodHidden = memberShip.isHideCodOption.equals("1")

                                    if (isCodHidden) {

                                        try {
                                            val orderLimit =
                                                memberShip.customerCodLimitOrderCount.orEmpty()
                                                    .ifEmpty { null }
                                            val amountLimit =
                                                memberShip.customerCodLimitAmount.orEmpty()
                                                    .ifEmpty { null }
                                            var limit = 0f
                                            var amount_limit = 0f

                                            var alocCount = ""

                                            // Example: orderLimit "3" gives "3 " plus the Orders
                                            // string, while "1" uses order_label. A value that
                                            // toFloat or toInt rejects throws into the catch
                                            // below, leaving codAlertMessage as it was.
                                            if (orderLimit != null) {
                                                limit = orderLimit.toFloat()
                                                alocCount = orderLimit + " " +
                                                        if ((orderLimit.toInt() > 1)) resources!!.getString(
                                                            R.string.Orders
                                                        )
                                                        else resources!!.getString(
                                                            R.string.order_label
                                                        )
                                            }

                                            var aoc = ""

                                            // Example: amountLimit "500" gives a space,
                                            // above_label, the currency symbol and formatPrice of
                                            // 500, ending in ".\n".
                                            if (amountLimit != null) {
                                                amount_limit = amountLimit.toFloat()
                                                aoc = " " + resources!!.getString(R.string.above_label) + " " + AppUtils
                                                    .getCurrencySymbol(applicationContext).toString() + AppUtils.formatPrice(
                                                    amountLimit.toFloat()
                                                ) + ".\n"
                                            }

                                            // The order-count text wins when its limit is
                                            // positive; the amount-only text is used when only the
                                            // amount limit is positive; with neither positive,
                                            // codAlertMessage stays as before.
                                            if (limit > 0) {
                                                codAlertMessage =
                                                    (resources!!.getString(R.string.cod_alert_one) + " " + alocCount + aoc
                                                            + resources!!.getString(R.string.please_proceed_online))
                                            } else if (amount_limit > 0) {
                                                codAlertMessage =
                                                    (resources!!.getString(R.string.cod_alert_amount_payment_page)
                                                            + " " + aoc + resources!!.getString(R.string.please_proceed_online)
                                                            )
                                            }
                                        } catch (e: Exception) {
                                        }
                                    }

                                    // An empty isEnableJuspay keeps the previous retryCount, and a
                                    // non-numeric one is ignored by the catch.
                                    try {
                                        val enableJuspay =
                                            memberShip.isEnableJuspay.orEmpty()

                                        if (enableJuspay.isNotEmpty()) {
                                            retryCount = enableJuspay.toInt()
                                        }
                                    } catch (ignore: Exception) {
                                    }

                                    // Juspay is set up once, only for non-recurring orders when it is enabled
                                    if ((retryCount == 1) && !isRecurring && hyperServices == null) {
                                        // Built once: the hyperServices null check stops a second
                                        // initiate on later refreshes. Client, merchant and
                                        // environment come from string resources, SDK events go to
                                        // JuspayEventAdapter, and a JSON error still calls
                                        // initiate with whatever was put.
                                        hyperServices = HyperServices(this@PaymentInfoActivity)
                                        val pList = JSONObject()
                                        try {
                                            val payload = JSONObject()
                                            val clientId = resources!!.getString(R.string.jusPayClientId)
                                            val merchantId = resources!!.getString(R.string.jusPayMerchantId)
                                            val env = resources!!.getString(R.string.jusPayEnvironment)
                                            payload.put("action", "initiate")
                                            payload.put("merchantId", merchantId)
                                            payload.put("clientId", clientId)
                                            payload.put("environment", env)
                                            pList.put("payload", payload)
                                            pList.put("service", "in.juspay.hyperpay")
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                        hyperServices!!.initiate(pList, JuspayEventAdapter(this@PaymentInfoActivity))
                                    }
                                }
                            }
                        }

                        // Runs after every reply, successful or not, so the cards reflect whatever
                        // flags are current.
                        updatePaymentView()

                        // Offer the wallet once when it is enabled for this order type
                        if (walletEnabled && (orderType
                                    == 1) && isOrderPlaced
                        ) {
                            // Cleared before the popup so a later refresh does not show it again.
                            isOrderPlaced = false
                            var total = 0f
                            // The total comes from formatAmount of amount, falling back to parsing
                            // amount directly; an empty amount leaves 0.
                            if (amount.isNotEmpty()) {
                                total = try {
                                    val formattedValue = AppUtils.formatAmount(amount)!!
                                    formattedValue.toFloat()
                                } catch (e: Exception) {
                                    amount.toFloat()
                                }
                            }
                            findViewById<CardView>(R.id.payInfoWalletLayout)
                                .setVisibility(View.VISIBLE)
                            // Example: a balance of 200 with a total of 150 selects the wallet
                            // card and offers to place the order; a balance of 100, or 0, offers
                            // the top-up instead.
                            if ((walletBalance != 0f) && !(walletBalance < total)
                            ) {
                                // performClick goes through clickListener, so paymentMode becomes
                                // WALLET before the popup's place button runs
                                // checkRestaurantAndPlaceOrder.
                                findViewById<CardView>(R.id.payInfoWalletLayout)
                                    .performClick()
                                showPlaceOrTopUpDialog(
                                    this@PaymentInfoActivity,
                                    resources!!.getString(R.string.wallet_payment_sucess_alert),
                                    true
                                )
                            } else {
                                showPlaceOrTopUpDialog(
                                    this@PaymentInfoActivity,
                                    resources!!.getString(R.string.wallet_payment_insufficient_alert),
                                    false
                                )
                            }
                        }
                    }

                    // On failure the flags keep their earlier values and only the cards are
                    // redrawn.
                    override fun onFailure(call: Call<MembershipResponse?>, t: Throwable) {
                        updatePaymentView()
                    }
                })
            }
    }

    /**
     * With an empty item list and a non-empty cart, the order goes out directly. Otherwise
     * cartItemList is checked against the restaurant menu first.
     */
    fun checkItemsAndPlaceOrder(itemDetailList: ArrayList<RestaurantMenuItem>) {
        if (itemDetailList.isEmpty() && !cartItems.isEmpty()) {
            // CASH and WALLET go straight to placeOrder with isRetry true. CARD with Juspay
            // enabled sends the order with no transaction id; otherwise createPaymentOrder first
            // gets a gateway order id. Any other mode does nothing.
            if (paymentMode == "CASH" || paymentMode == "WALLET") {
                placeOrder("", true)
            } else if (paymentMode  == "CARD") {
                if (retryCount == 1) {
                    placeOrder("",false)
                } else {
                    createPaymentOrder()
                }
            }
        } else {
            val restApiService =
                RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(
                    RestApiService::class.java
                )
            var foodItemIds = ""
            val foodIds = ArrayList<String>()
            val beverageIds = ArrayList<String>()
            // Items are split by beverageItem; since onCreate resets it to 0 on each loaded item,
            // the ids normally all land in foodIds.
            for (item in cartItemList) {
                if (item.beverageItem == 1) {
                    beverageIds.add(item.itemId!!)
                } else {
                    foodIds.add(item.itemId!!)
                }
            }

            // List.toString gives "[12, 15]"; trimming the brackets and each ", " gives "12,15".
            // No food ids sends an empty string, while no beverage ids sends "0".
            if (foodIds.size > 0) {
                foodItemIds = foodIds.toString()

                foodItemIds = foodItemIds.substring(1, foodItemIds.length - 1).replace(", ", ",")
            }

            var foodBeverageIds = "0"
            if (beverageIds.size > 0) {
                foodBeverageIds = beverageIds.toString()

                foodBeverageIds = foodBeverageIds.substring(1, foodBeverageIds.length - 1)
                    .replace(", ", ",")
            }

            val menuItemRequest = MenuItemRequest()
            menuItemRequest.restaurantId = cartRestaurant!!.restaurantId
            menuItemRequest.menuItem = foodItemIds
            menuItemRequest.isLanguage = AppUtils.getLanguage(applicationContext)
            menuItemRequest.beverageIds = foodBeverageIds

            // The call is kept in stockCheckCall; PaymentStockCheckCallback handles the menu check result.
            stockCheckCall = restApiService.checkRestaurantMenu(menuItemRequest)
            stockCheckCall!!.enqueue(PaymentStockCheckCallback(this@PaymentInfoActivity))
        }
    }

    /**
     * Set true by updatePaymentView when the payment option allows online payment, and set false
     * there when prescription images are attached; onPaymentOptionClicked and the membership COD
     * rule read it.
     */
    var isOnlineAllowed = false

    /**
     * Decides which payment cards are visible from the restaurant's payment option, the global COD
     * flag, wallet settings, prescription images, recurrence and the membership COD rule, in that
     * order, so later steps override earlier ones. The option checks only make cards visible;
     * hiding relies on onCreate having hidden them first.
     */
    fun updatePaymentView() {
        // isProcessing picks the pickup option over the delivery option. cartRestaurant must be set
        // before this runs, or !! throws.
        val paymentOption = if (isProcessing) cartRestaurant!!.pickupPaymentOption else cartRestaurant!!.deliveryPaymentOption

        findViewById<TextView>(ViewIds.disableCODPaymentText).visibility = View.GONE

        // Hide the wallet option by default
        findViewById<CardView>(ViewIds.payInfoWalletLayout).visibility = View.GONE

        // Show Cash on Delivery if supported
        if (paymentOption.contains("COD")) {
            findViewById<CardView>(ViewIds.payInfoCashLayout).visibility = View.VISIBLE
        }

        // Show Pay Online if supported
        if (paymentOption.contains("PAY ONLINE")) {
            findViewById<CardView>(ViewIds.payInfOnlineLayout).visibility = View.VISIBLE
            isOnlineAllowed = true
        }

        // Handle "Both" case
        if (paymentOption.contains("Both")) {
            findViewById<CardView>(ViewIds.payInfoCashLayout).visibility = View.VISIBLE
            findViewById<CardView>(ViewIds.payInfOnlineLayout).visibility = View.VISIBLE
            isOnlineAllowed = true
        }

        // Hide COD if codFlag is "0"
        if (AppUtils.codFlag == "0") {
            // codFlag comes from the membership reply's isCodEnable; when it is "0" the cash card
            // is hidden and the linked notice that onCreate built is shown.
            findViewById<CardView>(ViewIds.payInfoCashLayout).visibility = View.GONE
            findViewById<TextView>(ViewIds.disableCODPaymentText).visibility = View.VISIBLE
        }

        // Wallet Logic
        if (walletEnabled && orderType == 1) {
            // Convert total amount to float
            val amt: Float = if (amount.isNotEmpty()) {
                try {
                    // amount goes through convertAmount; if that fails or returns null, the raw
                    // text is parsed, and a non-numeric amount then throws out of this method.
                    AppUtils.convertAmount(amount)!!.toFloat()
                } catch (e: Exception) {
                    amount.toFloat()
                }
            } else 0f

            findViewById<CardView>(ViewIds.payInfoWalletLayout).visibility = View.VISIBLE

            // Example: amount "250" with a balance of 100 shows the balance, the top-up button and
            // no selection icon; a balance of 300 shows the balance line and makes the card
            // selectable.
            if (walletBalance == 0f || walletBalance < amt) {
                // Insufficient balance
                val walletInfo = resources.getString(R.string.welmeto_wallet_balance_desc_1) + " " +
                        AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(walletBalance) +
                        "\n" + resources.getString(R.string.welmeto_wallet_balance_desc_2)

                findViewById<TextView>(ViewIds.payInfoWalletErrorView).text = walletInfo
                findViewById<TextView>(ViewIds.payInfoWalletErrorView).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.payInfoWalletPopupBtn).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(ViewIds.payInfoWalletSelection).visibility = View.GONE

                findViewById<TextView>(ViewIds.payInfoWalletPopupBtn).setOnClickListener {
                    startAddWalletMoney(this, it)
                }

            } else {
                // Sufficient balance
                findViewById<TextView>(ViewIds.payInfoWalletErrorView).visibility = View.GONE
                findViewById<TextView>(ViewIds.payInfoWalletPopupBtn).visibility = View.GONE
                findViewById<AppCompatImageView>(ViewIds.payInfoWalletSelection).visibility = View.VISIBLE

                val walletInfo = resources.getString(R.string.welmeto_wallet_balance) +
                        " : " + AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(walletBalance)

                findViewById<TextView>(ViewIds.payInfoWalletDescView).text = walletInfo

                // Only this branch attaches clickListener to the wallet card.
                findViewById<CardView>(ViewIds.payInfoWalletLayout).setOnClickListener(
                    clickListener
                )
            }

        } else {
            findViewById<CardView>(ViewIds.payInfoWalletLayout).visibility = View.GONE
        }

        // Cart items hide wallet and online
        if (cartItems.isNotEmpty()) {
            // Runs after the wallet block, so attached images override whatever that block showed.
            findViewById<CardView>(ViewIds.payInfoWalletLayout).visibility = View.GONE
            findViewById<CardView>(ViewIds.payInfOnlineLayout).visibility = View.GONE
            isOnlineAllowed = false
        }

        if (isRecurring) {
            findViewById<CardView>(ViewIds.payInfoCashLayout).visibility = View.GONE
        }

        // COD hidden by the membership
        if (isCodHidden && isOnlineAllowed && isCallbackReceived) {
            // isCallbackReceived is set only after a blocked cash tap, so cash stays visible until
            // the user first tries it.
            findViewById<CardView>(ViewIds.payInfoCashLayout).visibility = View.GONE
        }
    }

    var selectedOffer: OfferListResponse.Offer? = null

    var paymentPending: Boolean = false

    var paymentFailed: Boolean = false

    var isJuspayPaymentStarted: Boolean = false

    var restaurantDetails: RestaurantDetails? = null

    var selectedAddress: AddressModel? = null

    var partialAmount: Float = 0f

    var isPickup = false

    var balanceToDeduct: Float = 0f

    lateinit var recurringItemDetails: JSONArray

    var stockCall: Call<StockResponse>? = null

    var freebieCall: Call<FreebieResponse>? = null

    var isJuspayEnabled: Int = 0

    var gatewayOrderCall: Call<PaymentResponse>? = null

    var isPaymentSuccess: Boolean = false

    var juspayPayUrlCall: Call<JuspayResponse>? = null

    var walletCall: Call<WalletResponse>? = null

    var walletDeductCall: Call<WalletResponse>? = null

    var dialogHelper: DialogHelper? = null

    var userDetails: UserDetails? = null

    var totalAmount: String = ""

    var cartItemModelList = ArrayList<RestaurantMenuItem>()

    var totalGstAmount: String = ""

    var deliveryFee: String = ""

    var deliverySlotType: String = ""

    var parcelFee: String = ""

    var deliverySlotId: String = ""

    var slotStartTime: String = ""

    var slotEndTime: String = ""

    var couponMessage: String = ""

    var uploadedImages = ArrayList<ImageInfo>()

    var deliveryChargeId: String = ""

    var deliveryChargeFlag: String = ""

    var recurringFromDate: String = ""

    var recurringToDate: String = ""

    var recurringAmTime: String = ""

    var recurringPmTime: String = ""

    var recurringTitle: String = ""

    var recurringDeliveryFee: String = ""

    var recurringParcelFee: String = ""

    var recurringDays: String = ""

    var paymentPortal: String = ""

    var gatewayCharges: String = ""

    var platformFee: String = ""

    /**
     * Builds the order from the cart and fields, then sends it: recurring orders as a JSON payload
     * through submitOrder, others as a multipart upload handled by PlaceOrderResultCallback.
     * transactionId is the gateway order id or empty; isRetry goes to that callback, or to
     * submitOrder as isSuccess for recurring orders.
     */
    fun placeOrder(transactionId: String, isRetry: Boolean) {
        val list = ArrayList<OrderItem>()
        var paymentGateway = ""
        // Server-facing label for the mode, for example "Online" for CARD; an unknown mode sends
        // an empty label.
        val paymentLabel: String = when (paymentMode) {
            PaymentMethod.CASH.name -> getString(R.string.Cash_On_Delivery)
            PaymentMethod.CARD.name -> "Online"
            PaymentMethod.WALLET.name -> "Wallet"
            else -> ""
        }
        // Rebuilt on each call, so a repeated attempt does not duplicate items in the recurring
        // payload.
        recurringItemDetails = JSONArray()
        var subTotal = 0.0f
        var beverageTotal = 0.0f
        for (i in 0 until cartItemList.size) {
            val cartItem = cartItemList[i]
            val orderItem = OrderItem()
            orderItem.quantity = cartItem.menuOrderCount.toString()
            orderItem.itemId = cartItem.itemId
            val customizeTypes = cartItem.customizeTypes
            // price starts at the base price and discountPrice at the item's discount; price must
            // parse as a number.
            var price = cartItem.price!!.toFloat()
            var discountPrice: Float? = cartItem.discount_price
            var selectionIds = ""
            if (customizeTypes != null && customizeTypes.size > 0) {
                for (customizeType in customizeTypes) {
                    for (option in customizeType.options!!) {
                        if (option.selected) {
                            // For a selected option with sub-options, each selected sub-option
                            // adds its id, price and discount; the price_type step below still
                            // runs afterwards for the option itself.
                            if (option.option_sSubChildOption!!.size > 0) {
                                for (subOption in option.option_sSubChildOption!!) {
                                    if (subOption.isSelected) {
                                        // The first id starts the list and later ones are
                                        // appended, each followed by a comma; ids 5 then 7 give
                                        // "5,7,", which is trimmed below to "5,7".
                                        selectionIds = if (selectionIds.contains(",")) {
                                            selectionIds + subOption.selectionId + ","
                                        } else {
                                            subOption.selectionId + ","
                                        }
                                        price = subOption.selectionPrice!!.toFloat() + price
                                        discountPrice = discountPrice!! + subOption.discount_price!!.toFloat()
                                    }
                                }
                            } else {
                                selectionIds = if (selectionIds.contains(",")) {
                                    selectionIds + option.selectionId + ","
                                } else {
                                    option.selectionId + ","
                                }
                            }
                            // Price type "2" replaces the item price instead of adding to it
                            if (customizeType.price_type == "2") {
                                // A default option keeps the item's base price and discount when
                                // cartItem.discount is non-empty; otherwise the option's own price
                                // and discount replace the running values, including anything
                                // sub-options added.
                                val discount: String?
                                if (option.isDefault == "1" && cartItem.discount != "") {
                                    price = cartItem.price!!.toFloat()
                                    discount = cartItem.discount
                                } else {
                                    price = option.selectionPrice.toFloat()
                                    discount = option.discount_price
                                }
                                discountPrice = discount!!.toFloat()
                            } else {
                                // Example: base "100" with discount 10, plus an option priced "20"
                                // with discount "2", gives price 120 and discountPrice 12.
                                price = option.selectionPrice.toFloat() + price
                                discountPrice = discountPrice!! + option.discount_price!!.toFloat()
                            }
                        }
                    }
                }
            }
            if (selectionIds.endsWith(",")) {
                selectionIds = selectionIds.substring(0, selectionIds.length - 1)
            }
            orderItem.multipleSelection = selectionIds
            orderItem.singleSelection = ""
            val quantity = cartItem.menuOrderCount.toFloat()
            val itemTotal: Float
            // Beverage items add to beverageTotal as well as to the subtotal below.
            if (cartItem.beverageItem == 1) {
                orderItem.isBraveges = "1"
                itemTotal = price * quantity
                beverageTotal += itemTotal
            } else {
                orderItem.isBraveges = "0"
                itemTotal = price * quantity
            }
            // Continuing the example with quantity 2: itemTotal 240 and itemDiscount 24.
            val itemDiscount: Float = discountPrice!! * quantity
            val freebieFlag: Int
            if (cartItem.is_freebie_item != null) {
                freebieFlag = cartItem.is_freebie_item!!
                orderItem.isFreebieItem = cartItem.is_freebie_item.toString()
            } else {
                freebieFlag = 0
            }
            // Free items do not count towards the subtotal
            if (freebieFlag != 1) {
                subTotal += itemTotal
            }
            orderItem.amount = "" + itemTotal
            orderItem.discount = itemDiscount.toString()
            val itemJson = JSONObject()
            itemJson.put("price", itemTotal.toString())
            itemJson.put("item_id", orderItem.itemId.toString())
            itemJson.put("item_name", cartItem.itemName)
            itemJson.put("quantity", orderItem.quantity)
            itemJson.put("discount", itemDiscount.toString())
            itemJson.put("multiple_selection", selectionIds)
            itemJson.put("single_selection", "")
            // discount_percentage is asserted non-null; an empty value sends "0".
            if (cartItem.discount_percentage!!.isNotEmpty()) {
                itemJson.put("item_discount_percentage", cartItem.discount_percentage!!)
            } else {
                itemJson.put("item_discount_percentage", "0")
            }
            recurringItemDetails.put(itemJson)
            list.add(orderItem)
        }
        // Example: subTotal 500 at the default rate "18" gives 90. gstRate and gstInclusive
        // default to "18" and "Yes" when unset, so without those settings the GST amount sent is
        // 0.
        var gstAmount = subTotal / 100.0f * (AppUtils.gstRate ?: "18").toFloat()
        if ((AppUtils.gstInclusive ?: "Yes") == "Yes") {
            gstAmount = 0.0f
        }
        orderRequest = PaymentRequest()
        val itemsJson = Gson().toJson(list)
        // The slot picked in the cart (TripTimeDialog), sent as future_delivery_date.
        val customerName = AppUtils.scheduleDate + " " + AppUtils.scheduleTime
        val customerContact = AppUtils.userContact
        // cartTotals, restaurantDetails, cartManager and restaurantDetails.selfDelivery must
        // be set before this method runs, or the non-null assertions throw.
        orderRequest!!.userId = cartTotals!!.userId.toString()
        orderRequest!!.transactionId = transactionId
        try {
            // Example: amount "118" with discountText "18" sends the formatted 100; if either
            // fails to parse, amount is sent unchanged.
            val amountWithoutGst = amount.toFloat() - discountText.toFloat()
            orderRequest!!.amount = AppUtils.formatAmount(amountWithoutGst).toString()
        } catch (e: Exception) {
            orderRequest!!.amount = amount
        }
        orderRequest!!.remarks = ""
        orderRequest!!.subTotal = "" + subTotal
        orderRequest!!.gstRate = AppUtils.gstRate ?: "18"
        orderRequest!!.gstAmount = gstAmount.toString()
        orderRequest!!.restaurantId = cartRestaurant!!.restaurantId.toString()
        orderRequest!!.paymentMode = paymentLabel
        orderRequest!!.beverageTotal = beverageTotal.toString()
        orderRequest!!.addressId = cartManager!!.addressId.toString()
        orderRequest!!.walletDeduction = 0.0f.toString()
        orderRequest!!.referralDeduction = 0.0f.toString()
        if (list.isEmpty()) {
            orderRequest!!.itemDetails = ""
        } else {
            orderRequest!!.itemDetails = itemsJson
        }
        orderRequest!!.deviceId = AppUtils.getDeviceId(applicationContext)
        if (cartMenuHandler != null) {
            orderRequest!!.offerId = cartMenuHandler!!.id.toString()
            orderRequest!!.offerCode = cartMenuHandler!!.couponCode.toString()
        } else {
            orderRequest!!.offerId = ""
            orderRequest!!.offerCode = ""
        }
        // Both totals carry the full amount, before discountText is removed.
        orderRequest!!.totalAmount = amount
        orderRequest!!.payableAmount = amount
        orderRequest!!.couponCode = couponCode
        orderRequest!!.customerName = customerName
        orderRequest!!.customerContact = customerContact
        orderRequest!!.isPreOrder = "0"
        orderRequest!!.orderType = if (isProcessing) "Pickup" else "Delivery"
        orderRequest!!.platform = "ANDROID"
        orderRequest!!.appVersion = AppUtils.getAppVersion(applicationContext)
        // The device location is read now; without a fix the tracker's own latitude and longitude
        // values are sent as they are.
        val locationTracker = LocationService(applicationContext)
        if (locationTracker.location != null) {
            locationTracker.latitude = locationTracker.location!!.latitude
        }
        val latitude = locationTracker.latitude.toString()
        if (locationTracker.location != null) {
            locationTracker.longitude = locationTracker.location!!.longitude
        }
        val longitude = locationTracker.longitude.toString()
        orderRequest!!.latitude = latitude
        orderRequest!!.longitude = longitude
        // selfDelivery defaults to "0" when missing; restaurantDetails is asserted.
        val selfDelivery = restaurantDetails!!.selfDelivery ?: "0"
        orderRequest!!.slotStartTime = slotStartTime
        orderRequest!!.slotEndTime = slotEndTime
        // Whatever the user typed in the change field, possibly empty.
        orderRequest!!.changeAmount = findViewById<OtpEditText>(R.id.payInfoRequestChangeAmount).text.toString()
        orderRequest!!.selfDelivery = selfDelivery
        orderRequest!!.deliverySlotId = deliverySlotId
        // cartDeliveryCharge must hold a number. An empty string throws here before any request is sent.
        // For example, "40" becomes "40.00".
        orderRequest!!.deliveryFee = String.format("%.2f", cartDeliveryCharge.toFloat())
        // Total computed by CartCalculator over cartItemList, formatted below.
        val cartTotal = CartCalculator().apply { items = cartItemList }.calculateOptionsTotal()
        orderRequest!!.cartTotal = AppUtils.formatAmount(cartTotal)
        orderRequest!!.gstPercentage = gstPercentage
        try {
            // discountText is sent as the total GST amount, formatted when numeric and raw
            // otherwise.
            orderRequest!!.totalGstAmount = AppUtils.formatAmount(discountText.toFloat())
        } catch (e: Exception) {
            orderRequest!!.totalGstAmount = discountText
        }
        orderRequest!!.gatewayCharges = gatewayCharges
        orderRequest!!.deliverySlotType = deliverySlotType
        try {
            // An empty parcelCharge leaves parcelFee as PaymentRequest had it.
            if (parcelCharge.length > 0) {
                orderRequest!!.parcelFee = AppUtils.formatAmount(parcelCharge.toFloat())
            }
        } catch (e: Exception) {
            orderRequest!!.parcelFee = parcelCharge
        }
        if (isRecurring) {
            // Recurring orders are sent as a single JSON payload
            try {
                // Same labels as paymentLabel above, computed again for the recurring payload.
                val recurringPaymentLabel: String = when (paymentMode) {
                    PaymentMethod.CASH.name -> getString(R.string.Cash_On_Delivery)
                    PaymentMethod.CARD.name -> "Online"
                    PaymentMethod.WALLET.name -> "Wallet"
                    else -> ""
                }
                val recurringMain = JSONObject()
                val recurringDetails = JSONObject()
                recurringDetails.put("title_name", recurringOrderName)
                recurringDetails.put("from_dt", recurringStartDate)
                recurringDetails.put("to_dt", recurringEndDate)
                recurringDetails.put("days", daysCount)
                // The morning and evening times are sent in HH:mm form; for example "07:00 AM -
                // 08:00 AM" becomes "07:00", and an empty time stays empty.
                recurringDetails.put("am", convertTo24Hour(amTime))
                recurringDetails.put("pm", convertTo24Hour(bankCode))
                recurringDetails.put("parcel_fee", recurringOrderParcelFee)
                // currencySymbol holds the recurringOrderDeliveryFee extra, so this is the
                // per-order delivery fee.
                recurringDetails.put("delivery_fee", currencySymbol)
                recurringDetails.put("payment_mode", recurringPaymentLabel)
                recurringDetails.put("address_id", orderRequest!!.addressId)
                recurringMain.put("recurring_details", recurringDetails)
                recurringMain.put("item_details", recurringItemDetails)
                recurringMain.put("total_amt", orderRequest!!.totalAmount)
                recurringMain.put("total_gst_amt", orderRequest!!.totalGstAmount)
                recurringMain.put("total_delivery_fee", orderRequest!!.deliveryFee)
                recurringMain.put("total_parcel_fee", orderRequest!!.parcelFee)
                recurringMain.put("gst_percentage", orderRequest!!.gstPercentage)
                val recurringMainArray = JSONArray()
                recurringMainArray.put(recurringMain)
                // The recurring JSON array goes as submitOrder's first argument, the gateway order
                // id as its third, the payment label as its fourth and isRetry as isSuccess. An
                // exception anywhere in this block is swallowed, so nothing is sent and no error
                // is shown.
                submitOrder(
                    recurringMainArray.toString(),
                    orderRequest!!.restaurantId.toString(),
                    transactionId,
                    recurringPaymentLabel,
                    isRetry
                )
            } catch (e: Exception) {
            }
        } else {
            // Each field becomes a form-data text part; any null field throws at its assertion
            // before the request is built.
            val request = orderRequest!!
            val type = "multipart/form-data".toMediaType()
            val userIdBody = request.userId!!.toRequestBody(type)
            val transactionIdBody = request.transactionId!!.toRequestBody(type)
            val amountBody = request.amount!!.toRequestBody(type)
            val remarksBody = request.remarks!!.toRequestBody(type)
            val subTotalBody = request.subTotal!!.toRequestBody(type)
            val gstAmountBody = request.gstAmount!!.toRequestBody(type)
            val restaurantIdBody = request.restaurantId!!.toRequestBody(type)
            val paymentModeBody = request.paymentMode!!.toRequestBody(type)
            val deliveryFeeBody = request.deliveryFee!!.toRequestBody(type)
            val beverageTotalBody = request.beverageTotal!!.toRequestBody(type)
            val addressIdBody = request.addressId!!.toRequestBody(type)
            val walletDeductionBody = request.walletDeduction!!.toRequestBody(type)
            val referralDeductionBody = request.referralDeduction!!.toRequestBody(type)
            val itemDetailsBody = request.itemDetails!!.toRequestBody(type)
            val deviceIdBody = request.deviceId!!.toRequestBody(type)
            val offerIdBody = request.offerId!!.toRequestBody(type)
            val offerCodeBody = request.offerCode!!.toRequestBody(type)
            val totalAmountBody = request.totalAmount!!.toRequestBody(type)
            val payableAmountBody = request.payableAmount!!.toRequestBody(type)
            val couponCodeBody = request.couponCode!!.toRequestBody(type)
            val customerNameBody = request.customerName!!.toRequestBody(type)
            val customerContactBody = request.customerContact!!.toRequestBody(type)
            val gstRateBody = request.gstRate!!.toRequestBody(type)
            val orderTypeBody = request.orderType!!.toRequestBody(type)
            val platformBody = request.platform!!.toRequestBody(type)
            val appVersionBody = request.appVersion!!.toRequestBody(type)
            val selfDeliveryBody = request.selfDelivery!!.toRequestBody(type)
            val deliverySlotIdBody = request.deliverySlotId!!.toRequestBody(type)
            val cartTotalBody = request.cartTotal!!.toRequestBody(type)
            val latitudeBody = request.latitude!!.toRequestBody(type)
            val longitudeBody = request.longitude!!.toRequestBody(type)
            val slotStartTimeBody = request.slotStartTime!!.toRequestBody(type)
            val slotEndTimeBody = request.slotEndTime!!.toRequestBody(type)
            val changeAmountBody = request.changeAmount!!.toRequestBody(type)
            val gstPercentageBody = request.gstPercentage!!.toRequestBody(type)
            val totalGstAmountBody = request.totalGstAmount!!.toRequestBody(type)
            val parcelFeeBody = request.parcelFee!!.toRequestBody(type)
            val appCodeBody = "40818".toRequestBody(type)
            // Empty when no prescription details were passed.
            val cartSummaryId: String = if (cartSummary != null) {
                cartSummary!!.restaurantMenuItemId.toString()
            } else {
                ""
            }
            val hasImages = if (cartItems.isNotEmpty()) "1" else "0"
            val hasImagesBody = hasImages.toRequestBody(type)
            val cartSummaryIdBody = cartSummaryId.toRequestBody(type)
            val imageIds: String
            // Example: image rows 11 and 12 send "11,12", with has-images "1".
            if (cartItems.isNotEmpty()) {
                val imageRowIds = ArrayList<String>()
                for (index in 0 until cartItems.size) {
                    imageRowIds.add(cartItems[index].rowId.toString())
                }
                imageIds = TextUtils.join(",", imageRowIds)
            } else {
                imageIds = ""
            }
            val imageIdsBody = imageIds.toRequestBody(type)
            val oneBody = "1".toRequestBody(type)
            // Self-delivery and pickup orders carry no delivery charge
            if (request.selfDelivery == "1" || isProcessing) {
                deliveryChargeFlag = "0"
                deliveryChargeId = ""
            }
            val deliveryChargeFlagBody = deliveryChargeFlag.toRequestBody(type)
            val deliveryChargeIdBody = deliveryChargeId.toRequestBody(type)
            // JUSPAY only for card payments with Juspay enabled; otherwise the gateway part is
            // empty.
            if (retryCount == 1 && paymentMode == PaymentMethod.CARD.name) {
                paymentGateway = "JUSPAY"
            }
            val paymentGatewayBody = paymentGateway.toRequestBody(type)
            val partialAmountBody = partialAmount.toString().toRequestBody(type)
            // The part is driver_tip: the rider tip the cart passed.
            val balanceToDeductBody = discountAmount.toString().toRequestBody(type)
            val gatewayChargesBody = request.gatewayCharges!!.toRequestBody(type)
            val deliverySlotTypeBody = request.deliverySlotType!!.toRequestBody(type)
            val platformFeeBody = cartPlatFormFee.toRequestBody(type)
            val masterCartIdBody = masterCartId.toRequestBody(type)
            val apiInterface = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
            println("masterCartIdValue  $masterCartId")
            // Parts are positional and must stay in the order of the placeOrder API declaration;
            // the trailing null fills its last parameter.
            placeOrderCall = apiInterface.placeOrder(
                userIdBody, transactionIdBody, amountBody, remarksBody, subTotalBody, gstAmountBody,
                restaurantIdBody, paymentModeBody, deliveryFeeBody, beverageTotalBody, addressIdBody,
                walletDeductionBody, referralDeductionBody, itemDetailsBody, deviceIdBody, offerIdBody,
                offerCodeBody, totalAmountBody, payableAmountBody, couponCodeBody, customerNameBody,
                customerContactBody, gstRateBody, balanceToDeductBody, orderTypeBody, platformBody,
                appVersionBody, selfDeliveryBody, deliverySlotIdBody, cartTotalBody, latitudeBody,
                longitudeBody, slotStartTimeBody, slotEndTimeBody, changeAmountBody, gstPercentageBody,
                totalGstAmountBody, parcelFeeBody, appCodeBody, hasImagesBody, cartSummaryIdBody,
                imageIdsBody, oneBody, deliveryChargeFlagBody, deliveryChargeIdBody, paymentGatewayBody,
                partialAmountBody, gatewayChargesBody, deliverySlotTypeBody, platformFeeBody,
                masterCartIdBody, null
            )
            placeOrderCall!!.enqueue(PlaceOrderResultCallback(isRetry, this, transactionId))
        }
    }

    val `_$_findViewCache` = mutableMapOf<Int, View>()

    /**
     * Starting point for placing an order once the user confirms. It shows the overlay; recurring
     * orders then go straight to placeOrder or createPaymentOrder, while others first send the
     * cart and slot to getRestaurantOnOff and continue in PlaceOrderCallback.
     */
    fun checkRestaurantAndPlaceOrder() {
        if (isRecurring) {
            // For recurring orders, go straight to payment
            showProcessingProgress()
            // For a recurring order whose mode matches neither branch, the overlay stays up and
            // nothing is sent.
            when (paymentMode) {
                PaymentMethod.CASH.name, PaymentMethod.WALLET.name -> {
                    placeOrder("", true)
                }

                PaymentMethod.CARD.name -> {
                    createPaymentOrder()
                }
            }
            return
        }


        showProcessingProgress()
        val apiService = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
        // Slot fields come from the values AppUtils holds for the chosen delivery time.
        val request = OrderSlotRequest().apply {
            restaurantId = cartRestaurant!!.restaurantId
            isLanguage = AppUtils.getLanguage(applicationContext)
            deliveryTypeTimeSlots = AppUtils.deliveryTypeTimeSlots
            date = AppUtils.date
            startTime = AppUtils.startTime
        }

        val cartList = cartItemList
        val itemIds = mutableListOf<String>()
        val jsonArray = JSONArray()
        for (item in cartList) {
            itemIds.add(item.itemId!!)
            try {
                val obj = JSONObject().apply {
                    put("order_item_id", item.itemId)
                    put("qty", item.menuOrderCount)
                }
                jsonArray.put(obj)
            } catch (_: Exception) {
            }
        }

        // Example: ids ["4", "9"] become "4,9"; an empty cart sends "".
        request.orderItemIds =
            if (itemIds.isNotEmpty()) itemIds.toString().substring(1, itemIds.toString().length - 1)
                .replace(", ", ",") else ""
        request.itemDetails = jsonArray.toString()

        val gson = cartManager
        // The passed delivery address wins; otherwise the saved location's areaId is used, and
        // with both missing the assertion throws.
        request.addressId = gson?.let { "${it.addressId}" } ?: addressInfo!!.areaId
        request.isPickupOrder = if (isProcessing) "1" else "0"
        val call = apiService.getRestaurantOnOff(request)
        cartCall = call
        call.enqueue(app.payment.callback.PlaceOrderCallback(this, cartList))
    }

    /**
     * Saves a recurring order. placeOrder passes the recurring JSON as userId, the gateway order
     * id as razorpayOrderId and the payment label as razorpayPaymentId; the reply goes to
     * PaymentInfoCallback, where isSuccess picks between finishing and Razorpay checkout with
     * razorpayOrderId as the checkout order id.
     */
    fun submitOrder(userId: String, restaurantId: String, razorpayOrderId: String, razorpayPaymentId: String, isSuccess: Boolean = true) {
        AppUtils.initialize(this@PaymentInfoActivity)
        val apiService =
            RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
        val method = if (isProcessing) "Pickup" else "Delivery"

        var discountValue = 0f
        try {
            // Example: grandTotal "120.0" and paymentStatus "20.0" give 100.0. If the subtraction
            // fails to parse, paymentStatus alone is used.
            if (grandTotal.isNotEmpty() && paymentStatus.isNotEmpty()) {
                discountValue = grandTotal.toFloat() - paymentStatus.toFloat()
            }
        } catch (e: Exception) {
            if (paymentStatus.isNotEmpty()) discountValue = paymentStatus.toFloat()
        }

        var morningOrders = 0
        var eveningOrders = 0
        try {
            // Example: 10 days with both times set gives 5 morning and 5 evening orders; 7 gives 3
            // and 3 by integer division; with one time only, all 7 go to that side.
            if (amTime.isNotEmpty() && bankCode.isNotEmpty()) {
                val halfAttempts = paymentAttempts / 2
                morningOrders = halfAttempts
                eveningOrders = halfAttempts
            } else if (amTime.isNotEmpty()) {
                morningOrders = paymentAttempts
            } else if (bankCode.isNotEmpty()) {
                eveningOrders = paymentAttempts
            }
        } catch (e: Exception) {
            morningOrders = 0
            eveningOrders = 0
        }

        // A null or empty distance is sent as "0".
        val safeDistanceKm =
            if (orderRequest!!.distanceKm.isNullOrEmpty()) "0" else orderRequest!!.distanceKm.toString()

        // The orderRequest fields read here come from the request placeOrder built just before.
        val cal = apiService.saveRecurringOrderSettings(
            userId, restaurantId, razorpayOrderId, razorpayPaymentId, safeDistanceKm,
            orderRequest!!.distanceMinutes, orderRequest!!.deviceType, orderRequest!!.appVersionCode,
            addressZoneId, cartData, discountValue.toString(), paymentStatus, orderRequest!!.notes,
            method, currency, morningOrders.toString(), eveningOrders.toString()
        )
        recurringOrderSaveCall = cal
        cal.enqueue(PaymentInfoCallback(isSuccess, this@PaymentInfoActivity, razorpayOrderId))
    }

    // The server's order number for the order just created; the payment status calls and the
    // checkout notes read it.
    fun setOrderMessage(orderId: String) {
        orderNumber = orderId
    }

    /**
     * Opens Razorpay checkout for the gateway order transactionId, with the user's name, email and
     * mobile prefilled and orderNumber in the notes. The amount is converted to paise with the
     * same rule as createPaymentOrder.
     */
    fun openRazorpayCheckout(transactionId: String) {
        val phone = cartTotals!!.mobileNumber!!
        val username: String? = cartTotals!!.userName
        val email: String = cartTotals!!.userEmail!!

        try {
            var rawAmount = amount.toFloat()
            val discountValue = discountText.toFloatOrNull()
            // Example: amount "12.345" with discountText "0.35" gives ceil(1234.5) = 1235; with
            // any other discountText, BigDecimal gives 1234.5 and toInt truncates it to 1234.
            val paiseAmount = if (discountValue == 0.35f || discountValue == 0.7f) {
                kotlin.math.ceil(rawAmount * 100).toInt()
            } else {
                amount.toBigDecimal().movePointRight(2).toInt()
            }

            val paymentActivity = Checkout().apply {
                setImage(com.welmeto.ordering.R.drawable.ic_splash_main_logo)
            }

            val orderRequest = JSONObject().apply {
                put("order_id", transactionId)
                put("name", username ?: "")
                // Each checkout gets a description made from the current time in milliseconds.
                put("description", "Order_" + System.currentTimeMillis())
                put("currency", "INR")
                put("amount", paiseAmount)

                // Use payment capture setting from preferences
                val context = applicationContext
                if (AppPreferences.preferences == null) {
                    AppPreferences.preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                    AppPreferences.editor = AppPreferences.preferences!!.edit()
                }
                // payment_capture comes from the stored preference, so the server-side setting
                // decides capture.
                put("payment_capture", AppPreferences.getRezerpayPaymentCapture())
            }

            val prefill = JSONObject().apply {
                put("email", email)
                put("contact", phone)
            }
            orderRequest.put("prefill", prefill)

            val notes = JSONObject().apply {
                // Example: orderNumber "552" becomes "R_552" for a recurring order and stays "552"
                // otherwise.
                put("order_id", if (isRecurring) "R_$orderNumber" else orderNumber)
            }
            orderRequest.put("notes", notes)

            paymentActivity.open(this, orderRequest)
        } catch (e: Exception) {
            // Any exception, including a missing user field or an unparsable amount, shows the
            // message and brings back the Place Order button.
            Toast.makeText(applicationContext, "Error in payment: " + e.message, Toast.LENGTH_SHORT).show()
            setProcessingState(false)
            e.printStackTrace()
        }
    }

    private var count = 0

    /**
     * Plan id from the subscriptionPlanid extra for membership users; empty otherwise.
     */
    private var subscriptionPlanId = ""

    private var baseResponseCall: Call<StatusResponse>? = null

    private var orderResponseCall: Call<OrderIdResponse>? = null

    private var juspayResponseCall: Call<JuspayResponse>? = null

    private var statusResponseCall: Call<StatusResponse>? = null

    private var simpleStatusResponseCall: Call<TransactionStatusResponse>? = null

    /**
     * Reads the launch data into fields, builds the static parts of the screen, checks location
     * settings and starts the membership refresh. Several extras are read with non-null
     * assertions, so a caller that omits them crashes this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_info)

        AppUtils.initialize(this)

        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
            onBackButtonClick(this, it)
        }

        val headerTitle = findViewById<TextView>(R.id.headerTitle)
        headerTitle.text = resources.getString(R.string.Select_Payment)

        // Any failure reading the preference keeps orderType 0, which keeps the wallet hidden.
        try {
            val context: Context = applicationContext
            if (AppPreferences.preferences == null) {
                val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            val preferences: SharedPreferences = AppPreferences.preferences!!
            orderType = preferences.getInt("IS_CUSTOMER_WALLET_OPTION_ENABLE", 0)
        } catch (e: Exception) {
        }

        val appService = AppUtils
        // This is true only for a scheduled order: both its date and its start time are set.
        hasApiKeys = !(appService.scheduleDate.isNullOrEmpty() || appService.scheduleTime.isNullOrEmpty())

        // Lazily set up the shared preferences before reading the saved location
        val locationContext: Context = applicationContext
        if (AppPreferences.preferences == null) {
            val sharedPreferences = locationContext.getSharedPreferences(locationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        // "NA" is the fallback when the preference is missing and is compared without case;
        // anything else is parsed as an AreaAddress.
        val getUserLocationInformation = AppPreferences.preferences!!.getString("USER_LOCATION_OBJ", "NA")
        addressInfo = when {
            getUserLocationInformation.equals("NA", true) -> null
            else -> {
                Log.d("",  "getUserLocationInformation $getUserLocationInformation")
                Gson().fromJson(getUserLocationInformation, AreaAddress::class.java)
            }
        }

        val objKey = "USER_LOGIN_OBJ"
        val loginContext: Context = applicationContext
        if (AppPreferences.preferences == null) {
            val sharedPreferences = loginContext.getSharedPreferences(loginContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        val userDetailInfo = AppPreferences.preferences!!.getString(objKey, "NA")
        // Same "NA" rule for the logged-in user; a missing login leaves cartTotals null.
        cartTotals  = when {
            userDetailInfo.equals("NA", true) -> null
            else -> Gson().fromJson(userDetailInfo, UserDetails::class.java)
        }

        // The same JSON is parsed twice, into the Restaurant and the RestaurantDetails models.
        if (intent.hasExtra("restaurantData")) {
            val restaurantData = intent.getStringExtra("restaurantData")
            cartRestaurant = Gson().fromJson(restaurantData, Restaurant::class.java)
            restaurantDetails = Gson().fromJson(restaurantData, RestaurantDetails::class.java)
        }

        cartMenuHandler = if (intent.hasExtra("redeemCouponDetail")) {
            val redeemCouponDetail = intent.getStringExtra("redeemCouponDetail")
            Gson().fromJson(redeemCouponDetail, CouponResponse.CouponInfo::class.java)
        } else {
            null
        }

        val payInfoCurrencySymbol = findViewById<TextView>(R.id.payInfoCurrencySymbol)
        payInfoCurrencySymbol.text = appService.getCurrencySymbolFor(applicationContext)

        if (intent.hasExtra("deliveryAddressDetail")) {
            val deliveryAddressDetail = intent.getStringExtra("deliveryAddressDetail")
            cartManager = Gson().fromJson(deliveryAddressDetail, AddressModel::class.java)
        }

        if (intent.hasExtra("amountToPay")) {
            amount = intent.getStringExtra("amountToPay")!!
        }

        // Membership users get addressId "1" and their plan id; others get "0" and an empty plan
        // id.
        if (intent.hasExtra("isMemberShipUser") && intent.hasExtra("subscriptionPlanid")) {
            if (intent.getBooleanExtra("isMemberShipUser", false)) {
                addressId = "1"
                subscriptionPlanId = intent.getStringExtra("subscriptionPlanid")!!
            }else {
                addressId = "0"
                subscriptionPlanId = ""
            }
        }

        // Shows the currency symbol and formatPrice of amount; a non-numeric amount throws here.
        if (amount.isNotEmpty()) {
            val newAmount = "Amount to Pay : ${appService.getCurrencySymbolFor(applicationContext)} ${appService.formatPrice(amount.toFloat())}"

            val payInfoAmountToPayLabelTxt = findViewById<TextView>(R.id.payInfoAmountToPayLabelTxt)
            payInfoAmountToPayLabelTxt.text = newAmount
        }

        // For a recurring order every recurring extra is asserted, so a missing one throws.
        isRecurring = intent.getBooleanExtra("isRecurringAdded",isRecurring)
        if (isRecurring) {
            recurringStartDate = intent.getStringExtra("recurringFromDate")!!
            recurringEndDate = intent.getStringExtra("recurringToDate")!!
            amTime = intent.getStringExtra("recurringAmTime")!!
            bankCode = intent.getStringExtra("recurringPmTime")!!
            recurringOrderName = intent.getStringExtra("recurringOrderName")!!
            currencySymbol = intent.getStringExtra("recurringOrderDeliveryFee")!!
            recurringOrderParcelFee = intent.getStringExtra("recurringOrderParcelFee")!!
            daysCount = intent.getStringExtra("recurringDays")!!
        }

        if (intent.hasExtra("addressZoneId")) {
            addressZoneId = intent.getStringExtra("addressZoneId")!!
        }

        if (intent.hasExtra("recurringDaysCount")) {
            paymentAttempts = intent.getIntExtra("recurringDaysCount", 0)
        }

        if (intent.hasExtra("cartPlatFormFee")) {
            cartPlatFormFee = intent.getStringExtra("cartPlatFormFee")!!
        }

        // Missing float extras become "0.0" text.
        try {
            cartData = intent.getFloatExtra("recurringPerItemTotalAmount", 0.0f).toString()
            paymentStatus = intent.getFloatExtra("recurringPerGstAmount", 0.0f).toString()
            grandTotal = intent.getFloatExtra("recurringPerItemOrderPayAmount", 0.0f).toString()
            currency = intent.getFloatExtra("recurringTotSubtotalAmount", 0.0f).toString()

            if (intent.hasExtra("surChargeAmount")) {
                surChargeAmount = intent.getFloatExtra("surChargeAmount", 0.0f)
            }

            if (intent.hasExtra("riderTipAmount")) {
                discountAmount = intent.getFloatExtra("riderTipAmount", 0.0f)
            }
        } catch (e: Exception) {
        }


        // The extras from here on are required; any missing one throws at its assertion.
        val riderTipAmountus = intent.getStringExtra("gstAmount")!!
        val riderTipAmount = riderTipAmountus
        discountText = riderTipAmount

        customerName = intent.getStringExtra("specialInstructionNotes")!!
        cartDeliveryCharge = intent.getStringExtra("cartDeliveryCharge")!!

        if (intent.hasExtra("originalDeliveryChargeAmount")) {
            customerEmail = intent.getStringExtra("originalDeliveryChargeAmount")!!
        }

        gstPercentage = intent.getStringExtra("gstPercentage")!!
        val isGstAvailableEnable = intent.getStringExtra("isGstAvailable")!!

        parcelCharge = intent.getStringExtra("parcelCharge")!!
        val isPromoApplied = intent.getBooleanExtra("isPromoApplied",false)
        couponCode = intent.getStringExtra("couponDiscount")!!
        deliveryAddress = intent.getStringExtra("deliveryDistanceKm")!!
        recurringTime = intent.getStringExtra("deliveryDistanceTime")!!

        // Parsed through a TypeToken into an ArrayList, then beverageItem is reset to 0 on each
        // line.
        if (intent.hasExtra("cartItemList")){
            val cartItemListData= intent.getStringExtra("cartItemList")
            val collectionType = object : TypeToken<ArrayList<RestaurantMenuItem?>?>() {}.type
            cartItemList = Gson().fromJson(cartItemListData, collectionType)
            for (itemIs in cartItemList){
                itemIs.beverageItem=0
            }
        }

        if (intent.hasExtra("isPickupOrder")) {
            isProcessing = intent.getBooleanExtra("isPickupOrder", false)
        }

        if(isProcessing){
            findViewById<RelativeLayout>(R.id.homeAddressLayout).visibility= View.GONE
            findViewById<ImageView>(R.id.payInfoUserLocationTypeImage).visibility= View.GONE
            findViewById<LinearLayout>(R.id.shopHomeLineView).visibility= View.GONE
        }else{
            findViewById<RelativeLayout>(R.id.homeAddressLayout).visibility= View.VISIBLE
            findViewById<ImageView>(R.id.payInfoUserLocationTypeImage).visibility= View.VISIBLE
            findViewById<LinearLayout>(R.id.shopHomeLineView).visibility= View.VISIBLE
        }

        if (intent.hasExtra("prescriptionImageList")) {
            val listJsonString = intent.getStringExtra("prescriptionImageList")!!
            if (listJsonString.isNotEmpty()) {
                val collectionType = object : TypeToken<ArrayList<ImageInfo?>?>() {}.type
                cartItems = Gson().fromJson(listJsonString, collectionType)
            }
        }

        if (intent.hasExtra("prescriptionDataResult")) {
            val prescriptionDataResult = intent.getStringExtra("prescriptionDataResult")!!
            cartSummary = Gson().fromJson(prescriptionDataResult, PrescriptionUploadDetails::class.java)
        }

        if (intent.hasExtra("freeDeliveryDescription")) {
            extraInfo = intent.getStringExtra("freeDeliveryDescription")!!
        }

        if (intent.hasExtra("masterCartId")) {
            masterCartId = intent.getStringExtra("masterCartId")!!
        }
        // restaurantData must have been passed, otherwise cartRestaurant is null here and this throws.
        // A null or empty deliveryTime falls back to an empty string.
        val orderMinTime = if (cartRestaurant!!.deliveryTime != null && cartRestaurant!!.deliveryTime!!.length > 0) cartRestaurant!!.deliveryTime!! else ""

        val payInfoRestaurantName = findViewById<AppCompatTextView>(R.id.payInfoRestaurantName)
        payInfoRestaurantName.text = cartRestaurant!!.name

        // Example: 2 cart items, 1 image and deliveryTime "30 mins" give "3 Item's | Delivery in
        // 30 mins"; 1 item with 2 images gives "3 Item | ...", because the plural depends on
        // cartItemList size alone.
        val divItem = if(cartItems.size > 0) cartItems.size else 0
        val orderDesc =  if(cartItemList.size > 1) (cartItemList.size + divItem).toString() + " Item's | Delivery in " + orderMinTime else (cartItemList.size + divItem).toString() + " Item | Delivery in " + orderMinTime
        val payInfoOrderDesc = findViewById<AppCompatTextView>(R.id.payInfoOrderDesc)
        payInfoOrderDesc.text = orderDesc

        // addressClarification is asserted; matches are case-sensitive, so "Home" matches and
        // "home" does not, and an unmatched value is shown as it is with the default icon.
        var locationType = cartManager!!.addressClarification!!
        if(locationType.contains("Current",false)){
            locationType = resources.getString(R.string.Current_Location)
            findViewById<ImageView>(R.id.payInfoUserLocationTypeImage).setImageResource(R.drawable.ic_current_location)
        }else if(locationType.contains("Home",false)){
            locationType = resources.getString(R.string.Home)
            findViewById<ImageView>(R.id.payInfoUserLocationTypeImage).setImageResource(R.drawable.ic_home_unselect)
        }else if(locationType.contains("Office",false)){
            locationType = resources.getString(R.string.Office)
            findViewById<ImageView>(R.id.payInfoUserLocationTypeImage).setImageResource(R.drawable.ic_office_unselect)
        }else if(locationType.contains("Other",false)){
            locationType = resources.getString(R.string.Other)
            findViewById<ImageView>(R.id.payInfoUserLocationTypeImage).setImageResource(R.drawable.ic_other_unselect)
        }

        val addressMap = cartManager!!.locality.toString() + "," + cartManager!!.zip.toString() + "\n" + cartManager!!.streetAddress

        findViewById<AppCompatTextView>(R.id.payInfoUserLocationType).text = locationType
        findViewById<AppCompatTextView>(R.id.payInfoUserDeliveryAddress).text = addressMap


        // The cards and the Place Order button start hidden: updatePaymentView reveals cards after
        // the membership reply, and a card tap reveals the button.
        findViewById<CardView>(R.id.payInfoCashLayout).visibility= View.GONE
        findViewById<CardView>(R.id.payInfOnlineLayout).visibility= View.GONE
        findViewById<LinearLayout>(R.id.payInfoPlaceOrderBtn).visibility= View.GONE

        // The wallet card gets its listener later, in updatePaymentView.
        findViewById<CardView>(R.id.payInfoCashLayout).setOnClickListener(clickListener)
        findViewById<CardView>(R.id.payInfOnlineLayout).setOnClickListener(clickListener)
        findViewById<LinearLayout>(R.id.payInfoPlaceOrderBtn).setOnClickListener {
            onPlaceOrderClicked(this, it)
        }

        // High-accuracy location settings check with a 10-second interval and a 5-second fastest
        // interval; success does nothing and a resolvable failure opens the system dialog.
        val locationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)

        val client: SettingsClient = LocationServices.getSettingsClient(this)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener { onLocationSettingsResponse(it) }

        task.addOnFailureListener(this) { exception ->
            handleLocationResolution(this, exception)
        }

        val enableTextHelper = LinkTextHelper()
        // The +91 prefix is added unless the number already contains it.
        var phoneNumber = appService.supportPhone
        if (!phoneNumber.contains("+91", false)) {
            phoneNumber = "+91 $phoneNumber"
        }
        // Notice text with the phone number and email as tappable links; it stays hidden until
        // updatePaymentView finds COD disabled.
        val codDisabledMessage = "To enable Cash on Delivery payment option, please WhatsApp to" +
            phoneNumber + " or email to orders@shop.example"
        val linkedWords = arrayListOf(phoneNumber, "orders@shop.example")
        val paymentNoticeMessages = enableTextHelper.createLinkedText(codDisabledMessage, linkedWords, this, phoneNumber)
        findViewById<TextView>(R.id.disableCODPaymentText).text = paymentNoticeMessages
        findViewById<TextView>(R.id.disableCODPaymentText).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.disableCODPaymentText).visibility = View.GONE

        fetchUserAndPlaceOrder()


        try {
            val progressBar = findViewById<ProgressBar>(R.id.paymentInfoProgressBar)
            // Built after fetchUserAndPlaceOrder is sent; if creation fails, progressAnimator
            // stays null and its users tolerate that.
            progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.progress, 100).apply {
                duration = 10000
                addUpdateListener { updateProgressBar(this@PaymentInfoActivity, it) }
                repeatCount = ValueAnimator.INFINITE
            }
        } catch (e: Exception){
        }

    }

    var remarks = ""

    /**
     * Razorpay error and success take the same path: the pending payment is cleared, the overlay
     * is shown, and the server's status check five seconds later decides the outcome, not the
     * reported result.
     */
    override fun onPaymentError(code: Int, response: String?) {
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
     * Same path as onPaymentError.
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
     * Clears the stored cart before telling the user; the single button leads to the order
     * history.
     */
    fun showPlaceOrderErrorDialog(message: String) {
        clearCartData()
        setProcessingState(false)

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

        btnDialogNotNow.setOnClickListener { view -> dismissCommonDialog(dialog, view) }
        btnDialogSubmit.setOnClickListener { view -> onPlaceOrderDialogConfirm(dialog, this, view) }

        btnDialogSubmit.text = "View Order History"
        btnDialogNotNow.visibility = View.GONE
        messageUpdate.visibility = View.VISIBLE
        titleUpdate.visibility = View.GONE
        messageUpdate.text = message
        commonDialogImage.setImageResource(R.drawable.oops_icon)
        dialog.show()

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }


    private var areaId = ""

    private var restaurantName = ""

    /**
     * Gets a gateway order id from generateOrder and hands it to placeOrder with isRetry false.
     * The receipt is "TXN_" plus the current milliseconds.
     */
    fun createPaymentOrder() {
        AppUtils.showLoader(this)
        val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)
        val restApi = retrofit!!.create(RestApiService::class.java)

        // Amount in paise; rounded up for the 0.35 and 0.7 rates
        val amountInPaise: Int = try {
            // An amount that fails to parse drops to the catch and no order is created. A
            // discountText that fails to parse only skips the rounding rule.
            val amountFloat = amount.toFloat()
            val discountFloat = discountText.toFloatOrNull()
            val shouldRoundUp = (discountFloat == 0.35f) || (discountFloat == 0.7f)
            if (shouldRoundUp) {
                ceil((amountFloat * 100).toDouble()).toInt()
            } else {
                amount.toBigDecimal().movePointRight(2).toInt()
            }
        } catch (e: Exception) {
            AppUtils.hideLoader()
            setProcessingState(false)
            ToastHelper.showToast(this, resources.getString(R.string.Something_went_wrong_Try_again_later))
            return
        }

        // The amount is sent in paise, with "INR" as the currency.
        paymentCall = restApi.generateOrder(amountInPaise.toString(), "INR", "TXN_${System.currentTimeMillis()}")
        paymentCall!!.enqueue(object : Callback<OrderIdResponse> {
            override fun onResponse(
                call: Call<OrderIdResponse>,
                response: Response<OrderIdResponse>
            ) {
                AppUtils.hideLoader()
                if (response.code() != 200) {
                    setProcessingState(false)
                    ToastHelper.showToast(
                        this@PaymentInfoActivity,
                        resources.getString(R.string.Something_went_wrong_Try_again_later)
                    )
                    return
                }

                val statusCode = response.body()!!.statusCode
                // statusCode 200 passes the gateway order id on; anything else shows the server
                // message, which must be present.
                if (statusCode == 200) {
                    placeOrder("${response.body()!!.orderId}", false)
                } else {
                    setProcessingState(false)
                    ToastHelper.showToast(this@PaymentInfoActivity, response.body()!!.message!!)
                }
            }

            override fun onFailure(call: Call<OrderIdResponse>, t: Throwable) {
                setProcessingState(false)
                ToastHelper.showToast(this@PaymentInfoActivity, resources.getString(R.string.Something_went_wrong_Try_again_later))
                AppUtils.hideLoader()
            }
        })
    }

    /**
     * Home opens with redirectHistory and isRecurringOrder, and the flags clear the task, so back
     * does not return here.
     */
    private fun navigateToHome() {
        val intent = Intent(applicationContext, HomeActivity::class.java)
        intent.putExtra("redirectHistory", true)
        intent.putExtra("isRecurringOrder", isRecurring)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Both values hide the overlay and cancel the animator; false also brings back the Place Order
     * button, true leaves it as it is. Exceptions are swallowed.
     */
    fun setProcessingState(show: Boolean) {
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
     * Counterpart of setProcessingState. onPaymentOptionClicked ignores card taps while this
     * overlay is visible, and onBackPressed blocks back while it is visible and animating.
     */
    fun showProcessingProgress() {
        findViewById<LinearLayout>(R.id.payInfoPlaceOrderBtn).visibility = View.GONE
        findViewById<FrameLayout>(R.id.payInfoProcessProgress).visibility = View.VISIBLE
        progressAnimator?.start()
        findViewById<FrameLayout>(R.id.payInfoProcessProgress).isEnabled = false
    }

    /**
     * Only a RESULT_OK from the top-up screen counts; it marks isOrderPlaced and refreshes the
     * user, so the place-or-top-up popup appears with the new balance.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            isOrderPlaced = true
            fetchUserAndPlaceOrder()
        }
    }

    /**
     * Juspay gets the back press first. After that, back is swallowed only while the animator runs
     * and the overlay is visible; errors count as not handled and not busy.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val handled = try { hyperServices?.onBackPressed() ?: false } catch (e: Exception) { false }
        if (!handled) {
            val isAnimating = try { progressAnimator?.isRunning == true } catch (e: Exception) { false }
            val progressVisible = try {
                findViewById<FrameLayout>(R.id.payInfoProcessProgress).visibility == View.VISIBLE
            } catch (e: Exception) { false }
            if (!isAnimating || !progressVisible) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Pending Retrofit calls kept in fields are cancelled; exceptions are ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            cartCall?.cancel()
            placeOrderCall?.cancel()
            stockCheckCall?.cancel()
            apiCall?.cancel()
            paymentCall?.cancel()
            transactionStatusCall?.cancel()
            recurringOrderSaveCall?.cancel()
            recurringOrderStatusCall?.cancel()
            juspayReturnCall?.cancel()
            apiPayments?.cancel()
            juspayVerifyCall?.cancel()
        } catch (e: Exception) {
        }
    }

    /**
     * isCheckoutFlag is set by showOrderPlacedDialog, so returning to this screen after a
     * successful order clears the cart and goes home.
     */
    override fun onResume() {
        super.onResume()
        if (isCheckoutFlag) {
            isCheckoutFlag = false
            clearCartData()
            navigateToHome()
        }
    }

    /**
     * Removes the stored cart keys (putString with null removes them), the special instruction and
     * tip, and the coupon, notes, tip and fee that AppUtils holds.
     */
    fun clearCartData() {
        getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE).edit().apply {
            putString("cartItemList", null)
            putString("restaurantData", null)
            putString("restaurentresult", null)
        }.commit()
        AppUtils.clearCartCache(applicationContext)
        try {
            val cartPrefs = getSharedPreferences("Spacialinstruction", Context.MODE_PRIVATE)
            val cartPrefsEditor = cartPrefs.edit()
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

    /**
     * Single-button message dialog, for example for codAlertMessage. Both buttons only dismiss it.
     */
    fun showMinOrderDialog(message: String, imageUrl: String) {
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

        // A non-empty imageUrl is loaded with Glide using a placeholder; an empty one shows the
        // oops icon.
        if (imageUrl.isNotEmpty()) {
            val options = RequestOptions()
                .placeholder(R.drawable.ic_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_place_holder)
            Glide.with(applicationContext).load(imageUrl).apply(options).into(imageView)
        } else {
            imageView.setImageResource(R.drawable.oops_icon)
        }

        // show() is skipped once the activity is finishing.
        if (!isFinishing) minOrderDialog.show()

        val window = minOrderDialog.window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
