/*
 * Shows one customer order. onCreate takes an order id from the launching intent, checks
 * connectivity and calls loadOrderDetails. That method's Retrofit callback stores the first result
 * in orderDetailsInfo, splits its items between a vertical list and an image strip, builds
 * label/value rows and finally calls populateOrderDetails for the bill. Most later methods
 * dereference orderDetailsInfo with !!, so they assume a load has already finished. The
 * place-order, schedule-change, image and payment dialogs are built here, and the activity itself
 * is handed to callback classes such as RestaurantStatusCallback and OrderStatusCallback.
 * In-flight calls are kept in fields so that onDestroy can cancel them.
 */
package com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.tab.Activity.HomeActivity

import app.ui.ids.ViewIds
import app.api.RestApiService
import app.login.otp.UserDetails
import app.network.orders.OrderListResponse.OrderData
import app.network.auth.RetrofitProvider
import app.ui.order.adapter.BuddyImageAdapter
import app.ui.order.adapter.ItemDetailAdapter
import app.order.details.callback.ImageClickListener
import app.order.details.callback.ItemClickListener
import app.order.details.callback.OrderStatusCallback
import app.order.details.callback.OrderSubmitCallback
import app.order.details.callback.RestaurantStatusCallback
import app.ordering.timeslot.TimeSlotDialog
import app.order.model4.OrderListResponse
import app.order.model4.OrderRequest
import app.payment.model.DataResponse
import app.restaurant.schedule.slots.OrderSlotRequest
import app.restaurant.schedule.slots.OrderSlotResponse
import app.cart.OrderItemTooltip
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class ViewOrderDetails : AppCompatActivity() {
    /**
     * Read from AppPreferences in onCreate. When it is null, none of the three order branches runs
     * and the empty-state message is shown instead.
     */
    var userSession: UserDetails? = null
    var freshChatBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Kept so that onDestroy can cancel the request. Each loadOrderDetails call overwrites it, so
     * after a reload only the latest request is referenced.
     */
    var orderDetailsCall: Call<OrderListResponse>? = null
    /**
     * Assigned in submitPlaceOrder and cancelled in onDestroy.
     */
    var restaurantOnOffCall: Call<OrderSlotResponse>? = null
    /**
     * No assignment appears in this class, so any value is set from outside through the public
     * field. onDestroy cancels it when it is set.
     */
    @JvmField
    var pendingCall: Call<DataResponse>? = null
    /**
     * Parsed from the OrderData JSON extra only in the first onCreate branch. After that, only its
     * orderId and restaurantName are copied out.
     */
    var orderData: OrderData? = null
    /**
     * The first entry of the details response. It is null until loadOrderDetails succeeds, and
     * populateOrderDetails, the helper methods and the dialogs all dereference it with !!.
     */
    var orderDetailsInfo: OrderListResponse.OrderDetails? = null
    /**
     * Rebuilt on every successful load with the items shown in the vertical list. Image-upload
     * items of orderType "2" go to imageUrls instead.
     */
    var orderItems: ArrayList<OrderListResponse.OrderedItem> = ArrayList()
    /**
     * Cleared and refilled on each load. The same list object is passed both to the on-screen
     * strip adapter and to the adapter in showImagesDialog.
     */
    var imageUrls: ArrayList<String> = ArrayList()
    /**
     * Empty until onCreate fills it. It is sent in the details request, shown in the title and
     * passed to the schedule update.
     */
    @JvmField
    var orderId: String = ""
    /**
     * Copied from OrderData.restaurantName or from the subscription or recurring extras, and
     * placed in the payment success message.
     */
    @JvmField
    var shopName: String = ""

    /**
     * Intent extra keys. The launching screen must use these exact strings.
     */
    companion object {
        private const val ORDER_DATA_EXTRA = "OrderData"
        private const val SUBSCRIPTION_ORDER_EXTRA = "isSubscriptionOrder"
        private const val SUBSCRIPTION_ORDER_ID_EXTRA = "subscriptionOrderId"
        private const val SUBSCRIPTION_ORDER_SHOP_NAME_EXTRA = "subscriptionOrderShopName"
        /**
         * onCreate only tests whether this key is present. The id and shop name then come from the
         * two keys below.
         */
        private const val RECURRING_ORDER_EXTRA = "isRecurringOrder"
        private const val RECURRING_ORDER_ID_EXTRA = "recurringOrderId"
        private const val RECURRING_SHOP_NAME_EXTRA = "recurringShopName"
        private const val PLACE_ORDER_DATA_EXTRA = "placeOrderData"
    }

    /**
     * Tries three launch forms in order: an OrderData JSON extra, then all three subscription
     * extras together, then the recurring flag with its id and shop name. Each form requires a
     * logged-in user and sets orderId and shopName. Each one finishes when the id is empty or
     * there is no network, and otherwise starts loadOrderDetails. If no form matches, the list
     * shows the deleted-item message. Any exception thrown during setup is caught and dropped, so
     * the screen stays as far as it had got.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_order_details)
        AppUtils.setupStatusBar(this)
        try {
            // Read before the branch test, but used only when the OrderData key is present.
            val orderDataString = intent.getStringExtra(ORDER_DATA_EXTRA)
            findViewById<ImageView>(ViewIds.imageViewBack).setOnClickListener { v ->
                finishOnBack(this, v)
            }
            findViewById<TextView>(ViewIds.textViewTrack).visibility = View.GONE
            findViewById<TextView>(ViewIds.textViewTrack).text =
                resources.getString(R.string.support_help)
            // AppPreferences holds static preferences. If no earlier screen has created them, they
            // are created here from the app's package-named private file before getUserLogin is
            // called.
            if (AppPreferences.preferences == null) {
                val sharedPreferences = applicationContext.getSharedPreferences(
                    applicationContext.packageName, MODE_PRIVATE
                )
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }

            userSession = AppPreferences.getUserLogin()
            if ((userSession != null) && intent.hasExtra(ORDER_DATA_EXTRA)) {
                val gson = Gson()

                // The JSON must contain both orderId and restaurantName. If either is missing, the
                // !! throws into the outer catch and no load starts.
                orderData = gson.fromJson(orderDataString, OrderData::class.java)
                orderId = orderData!!.orderId!!
                shopName = orderData!!.restaurantName!!

                // Checked before the request, so an offline start shows a toast and closes the
                // screen.
                val isNetworkAvailable = hasNetworkCapability()
                if (!isNetworkAvailable) {
                    ToastHelper.showToast(
                        this, resources.getString(R.string.txt_No_Internet)
                    )
                    finish()
                } else {
                    loadOrderDetails()
                }

            } else if ((userSession != null) && intent.hasExtra(SUBSCRIPTION_ORDER_EXTRA) && intent.hasExtra(
                    SUBSCRIPTION_ORDER_ID_EXTRA
                ) && intent.hasExtra(SUBSCRIPTION_ORDER_SHOP_NAME_EXTRA)
            ) {
                // hasExtra only proves that a key exists. The !! also requires each value to be a
                // non-null string.
                orderId = intent.getStringExtra(SUBSCRIPTION_ORDER_ID_EXTRA)!!
                shopName = intent.getStringExtra(SUBSCRIPTION_ORDER_SHOP_NAME_EXTRA)!!
                // An empty id closes the screen without any message.
                if (orderId.isEmpty()) {
                    finish()
                } else {
                    val isNetworkAvailable = hasNetworkCapability()
                    if (!isNetworkAvailable) {
                        ToastHelper.showToast(
                            this, resources.getString(R.string.txt_No_Internet)
                        )
                        finish()
                    } else {
                        loadOrderDetails()
                    }
                }
            } else if ((userSession != null) && intent.hasExtra(RECURRING_ORDER_EXTRA)) {
                intent.getBooleanExtra(RECURRING_ORDER_EXTRA, false)
                // These two keys are not checked with hasExtra. If either is missing, the !!
                // throws into the outer catch.
                orderId = intent.getStringExtra(RECURRING_ORDER_ID_EXTRA)!!
                shopName = intent.getStringExtra(RECURRING_SHOP_NAME_EXTRA)!!
                if (orderId.isEmpty()) {
                    finish()
                } else {
                    val isNetworkAvailable = hasNetworkCapability()
                    if (!isNetworkAvailable) {
                        ToastHelper.showToast(
                            this, resources.getString(R.string.txt_No_Internet)
                        )
                        finish()
                    } else {
                        loadOrderDetails()
                    }
                }
            } else {
                // No launch form matched. The list is emptied and showItemsOrEmptyState shows the
                // deleted-item text without a retry button.
                orderItems = ArrayList()
                val msg = resources.getString(R.string.Restaurant_item_deleted)
                showItemsOrEmptyState(msg, false, "")
            }

            // Runs after every branch, including branches that have already called finish. When no
            // branch set an id, the title is formatted with an empty string.
            val orderTitle = getString(R.string.Order_has, orderId)
            findViewById<TextView>(ViewIds.textViewTitle).text = orderTitle

            // The place-order button appears only when the launcher supplied
            // PLACE_ORDER_DATA_EXTRA. submitPlaceOrder later parses that extra as JSON.
            if (intent.hasExtra(PLACE_ORDER_DATA_EXTRA)) {
                findViewById<LinearLayout>(ViewIds.orderDetailPlaceOrderBtn).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(ViewIds.orderDetailPlaceOrderBtn).setOnClickListener { v ->
                    showPlaceOrderDialog(this, v)
                }
            } else {
                findViewById<LinearLayout>(ViewIds.orderDetailPlaceOrderBtn).visibility = View.GONE
            }

        } catch (_: Exception) {

        }
    }

    /**
     * On API 23 and above, there must be an active network whose capabilities include
     * NET_CAPABILITY_INTERNET. That capability means the network is meant to reach the internet,
     * not that access has been validated. Older versions use the deprecated NetworkInfo
     * connected-or-connecting flag. Both paths return false when there is no active network.
     */
    @Suppress("DEPRECATION")
    private fun hasNetworkCapability(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            (networkInfo != null && networkInfo.isConnectedOrConnecting)
        }
    }

    /**
     * Cancels any in-flight details, restaurant-status and pending calls. Retrofit reports a
     * cancelled call through onFailure, so a cancelled details call runs its finish on an activity
     * that is already being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            orderDetailsCall?.cancel()
            restaurantOnOffCall?.cancel()
            pendingCall?.cancel()
            // The receiver is never assigned, so this always ends in the catch below.
            LocalBroadcastManager.getInstance(applicationContext)
                .unregisterReceiver(freshChatBroadcastReceiver!!)
        } catch (_: Exception) {

        }
    }

    /**
     * Fills the bill section from orderDetailsInfo. loadOrderDetails calls it last, after all rows
     * are built. Amounts arrive as strings and are parsed with toFloat, and several fields use !!.
     * A null or non-numeric value therefore throws, the catch at the end drops it, and every view
     * after that point keeps its previous state.
     */
    @SuppressLint("SetTextI18n")
    fun populateOrderDetails() {
        try {
            // Only the exact text "Cash On Delivery" counts as unpaid. Any other method, including
            // null, gets "Total Paid" because the nullable equals returns false.
            findViewById<TextView>(ViewIds.textViewToPayLabel).text =
                if (orderDetailsInfo!!.paymentMethod.equals("Cash On Delivery")) {
                    "Total to be Paid"
                } else {
                    "Total Paid"
                }

            val subTotal = orderDetailsInfo!!.subTotal!!.toFloat()
            var formattedPrice =
                AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(subTotal)
            findViewById<TextView>(ViewIds.textViewSubTotal).text = formattedPrice

            // The platform fee is optional: null or empty is treated as 0. parcelCharges, on the
            // other hand, is required.
            val platFormAmount =
                if (orderDetailsInfo!!.platformFee.isNullOrEmpty()) 0F else orderDetailsInfo!!.platformFee!!.toFloat()
            // Parcel and platform amounts are shown as a single figure. For example, parcelCharges
            // "10" and platformFee "5" show 15 under the packing-and-platform label. The info icon
            // below also appears, because both parts are above zero.
            val parcelCharge =
                orderDetailsInfo!!.parcelCharges!!.toFloat() + platFormAmount
            formattedPrice = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(
                parcelCharge
            )

            var parcelPlatformLabel = resources.getString(R.string.ParcelCharge)
            if (platFormAmount > 0) {
                parcelPlatformLabel = resources.getString(R.string.packing_platform_charges)
            }

            // orderType "2" always uses the processing-charge label, replacing the label chosen
            // above.
            findViewById<TextView>(ViewIds.textViewParcelPlatFormChargeLabel).text =
                if (orderDetailsInfo!!.orderType.equals("2")) {
                    parcelPlatformLabel = resources.getString(R.string.ProcessingCharge)
                    parcelPlatformLabel
                } else {
                    parcelPlatformLabel
                }

            findViewById<TextView>(ViewIds.textViewParcelPlatFormCharge).text = formattedPrice

            // The info icon shows only when both the parcel charge and the platform fee are above
            // zero. With only one of them present, the icon is hidden.
            if (orderDetailsInfo!!.parcelCharges!!.toFloat() > 0 && platFormAmount > 0) {
                findViewById<ImageView>(ViewIds.platFormPackageInfoIcon).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.platFormPackageInfoIcon).setOnClickListener { v ->
                    showPlatformFeeInfo(this, platFormAmount, v)
                }
            } else {
                findViewById<ImageView>(ViewIds.platFormPackageInfoIcon).visibility = View.GONE
            }


            // gstTotalAmount is parsed without a null check, and it alone decides whether the GST
            // row is visible.
            val gstTotalAmount = orderDetailsInfo!!.gstTotalAmount.toFloat()
            var formattedGstTotalAmount =
                AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(gstTotalAmount)
            findViewById<LinearLayout>(ViewIds.linearGST).visibility =
                if (gstTotalAmount == 0.0f) View.GONE else View.VISIBLE
            // hasGstAmount is true whenever adjustmentSign is not "0". In that case the row shows
            // gstTotalAmountBeforeAdj (0 when empty) instead of gstTotalAmount. The row's
            // visibility still follows gstTotalAmount from above.
            if (hasGstAmount()) {
                val gstAdjustment =
                    if (orderDetailsInfo!!.gstTotalAmountBeforeAdj.isNotEmpty()) orderDetailsInfo!!.gstTotalAmountBeforeAdj.toFloat() else 0.0f
                formattedGstTotalAmount =
                    AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(gstAdjustment)
                findViewById<TextView>(ViewIds.textViewGST).text = formattedGstTotalAmount
            } else {
                findViewById<TextView>(ViewIds.textViewGST).text = formattedGstTotalAmount
            }
            findViewById<ImageView>(ViewIds.gstInfoIcon).setOnClickListener { v ->
                showGstInfo(this, v)
            }

            // The separate platform-fee row stays hidden, because the fee is already included in
            // the parcel figure.
            findViewById<LinearLayout>(ViewIds.linearPlatFormFee).visibility = View.GONE
            // Surcharge and driver-tip rows appear only for values above zero. Null or empty
            // strings count as 0.
            val surcharge = if (!orderDetailsInfo!!.surcharge.isNullOrEmpty()) {
                orderDetailsInfo!!.surcharge!!.toFloat()
            } else {
                0F
            }

            if (surcharge > 0) {
                findViewById<LinearLayout>(ViewIds.linearSurCharge).visibility = View.VISIBLE
                formattedPrice =
                    AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(surcharge)
                findViewById<TextView>(ViewIds.textViewSurCharge).text = formattedPrice
            } else {
                findViewById<LinearLayout>(ViewIds.linearSurCharge).visibility = View.GONE
            }

            val tips = if (!orderDetailsInfo!!.driverTip.isNullOrEmpty()) {
                orderDetailsInfo!!.driverTip!!.toFloat()
            } else {
                0F
            }

            if (tips > 0) {
                findViewById<LinearLayout>(ViewIds.linearTips).visibility = View.VISIBLE
                formattedPrice = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(tips)
                findViewById<TextView>(ViewIds.textViewTips).text = formattedPrice
            } else {
                findViewById<LinearLayout>(ViewIds.linearTips).visibility = View.GONE
            }

            // The delivery fee and discount are required: !! and toFloat throw on null or
            // non-numeric values.
            val delivery = orderDetailsInfo!!.deliveryFee!!.toFloat()
            formattedPrice = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(delivery)
            findViewById<TextView>(ViewIds.textViewDeliveryCharge).text = formattedPrice
            val discount = orderDetailsInfo!!.discount!!.toFloat()

            // A zero discount is printed without a sign. Any other value gets a " - " prefix.
            var formattedDiscount = if (discount == 0F) {
                AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(0F)
            } else {
                " - " + AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(discount)
            }
            findViewById<TextView>(ViewIds.textViewDiscount).text = formattedDiscount
            // Holds the sign placed before the GST adjustment amount. The COD and online branches
            // below reassign it.
            var formattedAdjustmentSymbol = "-"
            // The coupon row is hidden for null or the exact string "0". Any other text, including
            // "0.00", is parsed and shown with a leading minus.
            if (orderDetailsInfo!!.couponDiscount != null) {
                if (!orderDetailsInfo!!.couponDiscount.equals("0")) {
                    val couponDiscount: Float = orderDetailsInfo!!.couponDiscount!!.toFloat()
                    formattedDiscount =
                        AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(
                            couponDiscount
                        )
                    findViewById<TextView>(ViewIds.textViewCouponDiscount).text =
                        "-$formattedDiscount"
                    findViewById<LinearLayout>(ViewIds.linearCouponDiscount).visibility =
                        View.VISIBLE
                } else {
                    findViewById<LinearLayout>(ViewIds.linearCouponDiscount).visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(ViewIds.linearCouponDiscount).visibility = View.GONE
            }

            // For Online or Wallet orders that have an adjustment, the headline total is
            // totalAmountBeforeAdj, and the adjusted figure appears in the online adjustment
            // block. In every other case it is totalAmount.
            val total = orderDetailsInfo!!.totalAmount!!.toFloat()
            val totalToPay = if (isOnlinePayment()) {
                val totalAmount =
                    if (orderDetailsInfo!!.totalAmountBeforeAdj.isNotEmpty()) orderDetailsInfo!!.totalAmountBeforeAdj.toFloat() else 0.0f
                AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(totalAmount)
            } else {
                AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(total)
            }
            findViewById<TextView>(ViewIds.textViewToPay).text = totalToPay

            // Showing an adjustment block needs three things: a sign other than "0", an amount
            // other than the exact text "0.00", and a non-empty description. If any one fails,
            // both blocks are hidden.
            if (orderDetailsInfo!!.adjustmentSign != "0") {
                if (orderDetailsInfo!!.adjustmentAmount != "0.00") {
                    if (orderDetailsInfo!!.adjustmentDesc != "") {

                        // Cash on delivery. The sign goes into its own view: "+" for sign "1", "-"
                        // for sign "2", and nothing otherwise. The amount is shown as the raw
                        // server string, without formatPrice.
                        if (orderDetailsInfo!!.paymentMethod.equals("Cash On Delivery")) {
                            findViewById<LinearLayout>(ViewIds.layoutCODAdjustment).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(ViewIds.layoutOnlineAdjustment).visibility =
                                View.GONE
                            formattedAdjustmentSymbol =
                                if (orderDetailsInfo!!.adjustmentSign == "1") {
                                    findViewById<TextView>(ViewIds.textViewAdjustmentSymbolCOD).text =
                                        "+" + AppUtils.getCurrencySymbol(applicationContext)
                                    "+"
                                } else if (orderDetailsInfo!!.adjustmentSign == "2") {
                                    findViewById<TextView>(ViewIds.textViewAdjustmentSymbolCOD).text =
                                        "-" + AppUtils.getCurrencySymbol(applicationContext)
                                    "-"
                                } else {
                                    ""
                                }

                            findViewById<TextView>(ViewIds.textViewAdjustmentAmountCOD).text =
                                orderDetailsInfo!!.adjustmentAmount
                            findViewById<TextView>(ViewIds.textViewAdjustmentReasonCOD).text =
                                orderDetailsInfo!!.adjustmentDesc

                            // GST on the adjustment gets its own row only when it is positive. The
                            // row carries the same sign, for example "+", the currency symbol and
                            // the formatted amount.
                            val gstAdjustment =
                                if (orderDetailsInfo!!.gstAdjustment.isNotEmpty()) orderDetailsInfo!!.gstAdjustment.toFloat() else 0.0f
                            if (gstAdjustment > 0) {
                                findViewById<LinearLayout>(ViewIds.layoutCODAdjustmentGstAmount).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(ViewIds.textViewAdjustmentGstAmountCOD).text =
                                    formattedAdjustmentSymbol + AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(
                                        gstAdjustment
                                    )
                            } else {
                                findViewById<LinearLayout>(ViewIds.layoutCODAdjustmentGstAmount).visibility =
                                    View.GONE
                            }
                        } else if (orderDetailsInfo!!.paymentMethod.equals("Online") || orderDetailsInfo!!.paymentMethod.equals(
                                "Wallet"
                            )
                        ) {
                            // Online or Wallet. The amount to settle is recomputed from
                            // totalAmount. With totalAmount "500" and adjustmentAmount "20", sign
                            // "1" gives 520 under the to-be-collected label and sign "2" gives 480
                            // under the to-be-refunded label. Any other sign leaves it at 0.
                            // Payment methods other than these three change the visibility of
                            // neither block.
                            var totalToPayOnline: Float = 0.0f
                            findViewById<LinearLayout>(ViewIds.layoutCODAdjustment).visibility =
                                View.GONE
                            findViewById<LinearLayout>(ViewIds.layoutOnlineAdjustment).visibility =
                                View.VISIBLE
                            formattedAdjustmentSymbol =
                                if (orderDetailsInfo!!.adjustmentSign == "1") {
                                    findViewById<TextView>(ViewIds.textViewAdjustmentSymbolOnline).text =
                                        "+" + AppUtils.getCurrencySymbol(applicationContext)
                                    findViewById<TextView>(ViewIds.textViewAdjustmentAmountlabelOnline).text =
                                        resources.getString(R.string.adjustment_amount_to_be_collected_online)
                                    totalToPayOnline =
                                        orderDetailsInfo!!.totalAmount!!.toFloat() + orderDetailsInfo!!.adjustmentAmount.toFloat()
                                    "+"
                                } else if (orderDetailsInfo!!.adjustmentSign == "2") {
                                    findViewById<TextView>(ViewIds.textViewAdjustmentSymbolOnline).text =
                                        "-" + AppUtils.getCurrencySymbol(applicationContext)
                                    findViewById<TextView>(ViewIds.textViewAdjustmentAmountlabelOnline).text =
                                        resources.getString(R.string.adjustment_amount_to_be_refunded_online)
                                    totalToPayOnline =
                                        orderDetailsInfo!!.totalAmount!!.toFloat() - orderDetailsInfo!!.adjustmentAmount.toFloat()
                                    "-"
                                } else {
                                    ""
                                }

                            findViewById<TextView>(ViewIds.textViewAdjustmentAmountOnline).text =
                                orderDetailsInfo!!.adjustmentAmount
                            findViewById<TextView>(ViewIds.textViewAdjustmentReasonOnline).text =
                                orderDetailsInfo!!.adjustmentDesc

                            val gstAdjustment =
                                if (orderDetailsInfo!!.gstAdjustment.isNotEmpty()) orderDetailsInfo!!.gstAdjustment.toFloat() else 0.0f
                            if (gstAdjustment > 0) {
                                findViewById<LinearLayout>(ViewIds.layoutOnlineAdjustmentGstAmount).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(ViewIds.textViewAdjustmentGstAmountOnline).text =
                                    formattedAdjustmentSymbol + AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(
                                        gstAdjustment
                                    )
                            } else {
                                findViewById<LinearLayout>(ViewIds.layoutOnlineAdjustmentGstAmount).visibility =
                                    View.GONE
                            }

                            val amountOnline =
                                AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatPrice(
                                    totalToPayOnline
                                )
                            findViewById<TextView>(ViewIds.textViewToPayonline).text = amountOnline

                        }
                    } else {
                        findViewById<LinearLayout>(ViewIds.layoutCODAdjustment).visibility =
                            View.GONE
                        findViewById<LinearLayout>(ViewIds.layoutOnlineAdjustment).visibility =
                            View.GONE
                    }
                } else {
                    findViewById<LinearLayout>(ViewIds.layoutCODAdjustment).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.layoutOnlineAdjustment).visibility =
                        View.GONE
                }
            } else {
                findViewById<LinearLayout>(ViewIds.layoutCODAdjustment).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.layoutOnlineAdjustment).visibility =
                    View.GONE
            }

            findViewById<ImageView>(ViewIds.gstInfoIcon).visibility = View.GONE

            // cancelledDesc must be non-null. When it has text, the cancel block is shown. A
            // refund note is appended for every payment method except cash on delivery, unless
            // orderType is "3".
            if (orderDetailsInfo!!.cancelledDesc!!.isNotEmpty()) {
                findViewById<LinearLayout>(ViewIds.linearOrderCancelMain).visibility = View.VISIBLE
                val message: String = if (!orderDetailsInfo!!.paymentMethod.equals("Cash On Delivery")) {
                    if (orderDetailsInfo!!.orderType.equals("3")) {
                        ""
                    } else {
                        " (Your amount will be refunded in 5-7 days)"
                    }
                } else {
                    ""
                }
                findViewById<TextView>(ViewIds.tvOrderCancelLblReason).text = orderDetailsInfo!!.cancelledDesc + message
            } else {
                findViewById<LinearLayout>(ViewIds.linearOrderCancelMain).visibility = View.GONE
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Tests only whether an adjustment sign is present. It reads no GST field.
     */
    fun hasGstAmount(): Boolean {
        return orderDetailsInfo!!.adjustmentSign != "0"
    }

    /**
     * True only when an adjustment exists (sign not "0") and the method is exactly "Online" or
     * "Wallet". With no adjustment, every method returns false.
     */
    fun isOnlinePayment(): Boolean {
       return if(orderDetailsInfo!!.adjustmentSign == "0"){
           false
       }else{
           orderDetailsInfo!!.paymentMethod.equals("Online") || orderDetailsInfo!!.paymentMethod.equals(
               "Wallet"
           )
       }
    }

    /**
     * Fetches the order for orderId and rebuilds every dynamic part of the screen in the callback.
     * reloadOrderDetails calls it again, and each row container is cleared with removeAllViews
     * before new rows are added, so a reload does not duplicate rows. Only an HTTP 200 whose body
     * also carries code 200 reaches the rebuild. Every other response, and every failure, hides
     * the progress indicator and finishes the activity.
     */
    fun loadOrderDetails() {
        AppUtils.showProgress(this)
        val request = OrderRequest()
        request.orderId = orderId
        request.language = AppUtils.getAuthToken(applicationContext)!!
        val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
        val apiRequest = retrofit.create(RestApiService::class.java)
        val call = apiRequest.getCustomerOrderDetails(request)

        // Stored before enqueue so that onDestroy can cancel the request while it is still
        // running.
        orderDetailsCall = call
        call.enqueue(object : Callback<OrderListResponse> {
            @SuppressLint("SetTextI18n")
            override fun onResponse(
                call: Call<OrderListResponse>, response: Response<OrderListResponse>
            ) {
                AppUtils.hideProgress()
                val statusCode = response.code()
                if (statusCode == 200) {
                    val orderListResponse = response.body()
                    if (response.isSuccessful && orderListResponse != null && orderListResponse.code == 200) {
                        // Only the first result is used, so the results list must hold at least
                        // one entry.
                        orderDetailsInfo = orderListResponse.results[0]

                        orderItems = ArrayList()
                        imageUrls.clear()
                        // Splits the items. In an orderType "2" order, each item with
                        // isImageUploadItem == 1 adds only its image URL to the strip, and every
                        // other item goes to the list. For example, three items with one flagged
                        // upload in a type "2" order give two list rows and one strip image.
                        if (orderDetailsInfo!!.restaurantItems!!.size > 0) {
                            val menuItemsCount = orderDetailsInfo!!.restaurantItems!!.size
                            for (i in 0 until menuItemsCount) {
                                if ((orderDetailsInfo!!.restaurantItems!![i].isImageUploadItem == 1) && orderDetailsInfo!!.orderType.equals(
                                        "2"
                                    )
                                ) {
                                    imageUrls.add(orderDetailsInfo!!.restaurantItems!![i].image!!)
                                } else {
                                    orderItems.add(orderDetailsInfo!!.restaurantItems!![i])
                                }
                            }
                        }

                        val msg = resources.getString(R.string.Restaurant_item_deleted)
                        // Passes the order type through to the item adapter. showRetry is false.
                        showItemsOrEmptyState(
                            msg, false, orderDetailsInfo!!.orderType!!
                        )

                        if (!orderDetailsInfo!!.recurringDetails.isNullOrEmpty()) {
                            val recurringData =
                                orderDetailsInfo!!.recurringDetails.elementAt(0)

                            findViewById<LinearLayout>(ViewIds.orderRecurringOrderDetailsLayout).removeAllViews()
                            findViewById<TextView>(ViewIds.textViewRecurringOrderDetails).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(ViewIds.orderRecurringOrderDetailsLayout).visibility =
                                View.VISIBLE
                            val amTime = recurringData.amTime
                            val pmTime = recurringData.pmTime
                            val amTimeResult: Int = if (!amTime.isNullOrEmpty()) 1 else 0
                            val pmTimeResult: Int = if (!pmTime.isNullOrEmpty()) 1 else 0

                            // Counts how many of the morning and evening times are set, from 0 to
                            // 2.
                            val totalTimes = amTimeResult + pmTimeResult

                            // When both times are set and their date ranges differ, four rows list
                            // the AM and PM ranges separately. Otherwise addRecurringDetails shows
                            // one shared range.
                            if (totalTimes > 1 && (recurringData.recurrAmFromDateFormat != recurringData.recurrPmFromDateFormat || recurringData.recurrAmToDateFormat != recurringData.recurrPmToDateFormat)) {
                                findViewById<LinearLayout>(ViewIds.orderRecurringOrderDetailsLayout).addView(
                                    createDetailRow(
                                        resources.getString(R.string.recurring_order_from_date_am),
                                        recurringData.recurrAmFromDateFormat
                                    )
                                )
                                findViewById<LinearLayout>(ViewIds.orderRecurringOrderDetailsLayout).addView(
                                    createDetailRow(
                                        resources.getString(R.string.recurring_order_to_date_am),
                                        recurringData.recurrAmToDateFormat
                                    )
                                )
                                findViewById<LinearLayout>(ViewIds.orderRecurringOrderDetailsLayout).addView(
                                    createDetailRow(
                                        resources.getString(R.string.recurring_order_from_date_pm),
                                        recurringData.recurrPmFromDateFormat
                                    )
                                )
                                findViewById<LinearLayout>(ViewIds.orderRecurringOrderDetailsLayout).addView(
                                    createDetailRow(
                                        resources.getString(R.string.recurring_order_to_date_pm),
                                        recurringData.recurrPmToDateFormat
                                    )
                                )
                            } else {
                                addRecurringDetails(recurringData)
                            }

                            // Days arrive comma-separated, and a space is added after each comma,
                            // so "Mon,Tue" is shown as "Mon, Tue".
                            if (!recurringData.days.isNullOrEmpty()) {
                                findViewById<LinearLayout>(ViewIds.orderRecurringOrderDetailsLayout).addView(
                                    createDetailRow(
                                        resources.getString(R.string.recurring_day_of_week),
                                        recurringData.days
                                            .replace(",", ", ")
                                    )
                                )
                            }

                            // formatTime converts each time from 24-hour to 12-hour text. A value
                            // it cannot parse returns null, and the !! then throws.
                            if (!amTime.isNullOrEmpty()) {
                                findViewById<LinearLayout>(ViewIds.orderRecurringOrderDetailsLayout).addView(
                                    createDetailRow(
                                        resources.getString(R.string.recurring_order_schedule_time_am),
                                        formatTime(
                                            amTime
                                        )!!
                                    )
                                )
                            }

                            if (!pmTime.isNullOrEmpty()) {
                                findViewById<LinearLayout>(ViewIds.orderRecurringOrderDetailsLayout).addView(
                                    createDetailRow(
                                        resources.getString(R.string.recurring_order_schedule_time_pm),
                                        formatTime(pmTime)!!
                                    )
                                )
                            }
                        } else {
                            findViewById<TextView>(ViewIds.textViewRecurringOrderDetails).visibility =
                                View.GONE
                            findViewById<LinearLayout>(ViewIds.orderRecurringOrderDetailsLayout).visibility =
                                View.GONE
                        }

                        // The image strip appears only when at least one upload image was
                        // collected. Its adapter receives an ItemClickListener that wraps this
                        // activity.
                        if (imageUrls.size > 0) {
                            findViewById<LinearLayout>(ViewIds.imageLayout).visibility = View.VISIBLE
                            findViewById<RecyclerView>(ViewIds.imageRecylerview).layoutManager =
                                LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
                            val buddyImageAdapter = BuddyImageAdapter(
                                applicationContext,
                                imageUrls,
                                ItemClickListener(this@ViewOrderDetails)
                            )
                            findViewById<RecyclerView>(ViewIds.imageRecylerview).adapter =
                                buddyImageAdapter
                        } else {
                            findViewById<LinearLayout>(ViewIds.imageLayout).visibility = View.GONE
                        }

                        findViewById<LinearLayout>(ViewIds.orderOtherInfo).removeAllViews()
                        findViewById<TextView>(ViewIds.restaurantNameText).text =
                            orderDetailsInfo!!.restaurantName
                        val cuisineList = orderDetailsInfo!!.cuisineNames

                        // Joins at most the first three cuisines with " | ". For [A, B, C, D] the
                        // text is "A | B | C". A null or empty list leaves the text blank.
                        var cuisineNameText = ""
                        if (cuisineList != null) {
                            if (cuisineList.size > 0) {
                                var count = cuisineList.size
                                if (count > 3) {
                                    count = 3
                                }
                                for (i in 0 until count) {
                                    cuisineNameText += if (i == count - 1) {
                                        cuisineList[i]
                                    } else {
                                        cuisineList[i] + " | "
                                    }
                                }
                            }
                        }
                        findViewById<TextView>(ViewIds.cuisineNameText).text = cuisineNameText

                        // The address text is set, but the view is then hidden.
                        findViewById<TextView>(ViewIds.restaurantAddressText).text =
                            orderDetailsInfo!!.restaurantAddress
                        findViewById<TextView>(ViewIds.restaurantAddressText).visibility = View.GONE
                        // restaurantImage and the URL returned by getImageUrl must both be
                        // non-null. An empty URL shows the placeholder without calling Glide.
                        val image = orderDetailsInfo!!.restaurantImage!!
                        val imageUrl: String = AppUtils.getImageUrl(image)!!
                        if (!imageUrl.isEmpty()) {
                            val options: RequestOptions = RequestOptions()
                                .placeholder(R.drawable.ic_place_holder)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                                .error(R.drawable.ic_place_holder)

                            // The center crop runs before the 10-pixel rounded corners, so the
                            // corners are cut from the cropped image.
                            Glide.with(applicationContext).load(imageUrl).transform(
                                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                RoundedCorners(10)
                            ).apply(options).into(findViewById(ViewIds.imagePic))
                        } else {
                            findViewById<ImageView>(ViewIds.imagePic).setImageResource(R.drawable.ic_place_holder)
                        }

                        // Notes must be non-null, and their row is added only when they have text.
                        // The pickup address treats null as empty.
                        val notes = orderDetailsInfo!!.notes!!
                        if (notes.isNotEmpty()) {
                            findViewById<LinearLayout>(ViewIds.orderOtherInfo).addView(
                                createOtherDetailRow(
                                    resources.getString(R.string.Special_Note), notes
                                )
                            )
                        }

                        val pickupAddress = orderDetailsInfo!!.pickupAddress ?: ""

                        if (pickupAddress.isNotEmpty()) {
                            findViewById<LinearLayout>(ViewIds.orderOtherInfo).addView(
                                createOtherDetailRow(
                                    resources.getString(R.string.pickup_Address), pickupAddress
                                )
                            )
                        }

                        val assistantShopName = orderDetailsInfo!!.assistantShopName

                        // The other-shop row is added only for orderType "2" with a non-empty
                        // assistant shop name.
                        if (orderDetailsInfo!!.orderType.equals("2") && assistantShopName != "") {
                            findViewById<LinearLayout>(ViewIds.orderOtherInfo).addView(
                                createOtherDetailRow(
                                    resources.getString(R.string.other_Shop), assistantShopName
                                )
                            )
                        }

                        findViewById<LinearLayout>(ViewIds.orderDetailsLayout).removeAllViews()
                        val strOrder =
                            "#" + orderDetailsInfo!!.orderId
                        findViewById<LinearLayout>(ViewIds.orderDetailsLayout).addView(
                            createDetailRow(resources.getString(R.string.Order_Number), strOrder)
                        )

                        // Server timestamps use "yyyy-MM-dd HH:mm:ss" and are displayed as
                        // "dd/MM/yyyy hh:mm aa". A parse failure is printed, and the row is still
                        // added with an empty value.
                        val orderData = orderDetailsInfo!!.orderDate!!
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

                        var formattedOrderDate: String
                        try {
                            val newDate = simpleDateFormat.parse(orderData)
                            formattedOrderDate = DateFormat.format("dd/MM/yyyy hh:mm aa", newDate).toString()
                        } catch (error: ParseException) {
                            error.printStackTrace()
                            formattedOrderDate = ""
                        }

                        findViewById<LinearLayout>(ViewIds.orderDetailsLayout).addView(
                            createDetailRow(
                                resources.getString(R.string.Placed_Date), formattedOrderDate
                            )
                        )
                        // The all-zero timestamp marks an unset ready-to-serve time. The row is
                        // added only when that time is set and the order is a pickup.
                        if (!orderDetailsInfo!!.readyToServeDate.equals("0000-00-00 00:00:00")) {

                            if (orderDetailsInfo!!.deliveryPickupTypes.equals("Pickup")) {
                                val readyToServeData = orderDetailsInfo!!.readyToServeDate
                                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

                                var formattedReadyToServeDate: String
                                try {
                                    val newDate = formatter.parse(readyToServeData)
                                    formattedReadyToServeDate =
                                        DateFormat.format("dd/MM/yyyy hh:mm aa", newDate).toString()
                                } catch (error: ParseException) {
                                    error.printStackTrace()
                                    formattedReadyToServeDate = ""
                                }
                                findViewById<LinearLayout>(ViewIds.orderDetailsLayout).addView(
                                    createDetailRow(
                                        resources.getString(R.string.readyToServe_Date),
                                        formattedReadyToServeDate
                                    )
                                )
                            }
                        }
                        // futureDeliveryDate must be non-null, and the booking row is added only
                        // when it is not the all-zero value. This row uses its own layout, which
                        // includes a change-date link.
                        if (orderDetailsInfo!!.futureDeliveryDate!! != "0000-00-00 00:00:00") {
                            val futureDeliveryData =
                                orderDetailsInfo!!.futureDeliveryDate

                            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            var formattedFutureDeliveryDate: String
                            try {
                                val newDate = formatter.parse(futureDeliveryData)
                                formattedFutureDeliveryDate = DateFormat.format("dd/MM/yyyy hh:mm aa", newDate).toString()
                            } catch (err: ParseException) {
                                err.printStackTrace()
                                formattedFutureDeliveryDate = ""
                            }

                            val bookingDateLabel = resources.getString(R.string.Booking_Date)

                            findViewById<LinearLayout>(ViewIds.orderDetailsLayout).addView(
                                (getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE
                                ) as LayoutInflater).run {
                                    val changeScheduleTimeEnabled =
                                        orderDetailsInfo!!.isScheduleDateChanged
                                    val schedule = orderDetailsInfo!!.scheduleTab

                                    inflate(R.layout.order_detail_schedule_date_item, null).apply {
                                        val textViewLabel =
                                            findViewById<TextView>(R.id.textViewLabel)
                                        val textViewContent =
                                            findViewById<TextView>(R.id.textViewContent)
                                        val changeBookingDate =
                                            findViewById<TextView>(R.id.changeBookingDate)

                                        // scheduleTab 1 shows the link. If isScheduleDateChanged
                                        // is 1, the link is disabled and shows the changed label,
                                        // so a schedule that was already changed cannot be changed
                                        // again from this screen. Otherwise the link is
                                        // underlined, enabled and opens the date picker.
                                        if (schedule == 1) {
                                            changeBookingDate.visibility = View.VISIBLE
                                            if (changeScheduleTimeEnabled == 1) {
                                                setHtmlText(
                                                    changeBookingDate, "<b><font color='#007AFF'>" +
                                                            resources.getString(R.string.changed_time_label) +
                                                            "</font></b>"
                                                )
                                                changeBookingDate.isEnabled = false
                                            } else {
                                                changeBookingDate.isEnabled = true
                                                setHtmlText(
                                                    changeBookingDate, "<u><b><font color='#007AFF'>" +
                                                            resources.getString(R.string.change_date_button_confirmation_label) +
                                                            "</font></b></u>"
                                                )
                                                changeBookingDate.setOnClickListener { v ->
                                                    openScheduleDatePicker(
                                                        this@ViewOrderDetails,
                                                        v
                                                    )
                                                }
                                            }
                                        } else {
                                            changeBookingDate.visibility = View.GONE
                                        }
                                        textViewLabel.text = bookingDateLabel
                                        textViewContent.text = formattedFutureDeliveryDate
                                    }
                                }

                            )
                        }

                        // Delivery type and payment method are required and are always added as
                        // rows.
                        findViewById<LinearLayout>(ViewIds.orderDetailsLayout).addView(
                            createDetailRow(
                                resources.getString(R.string.delivery_type),
                                orderDetailsInfo!!.deliveryPickupTypes!!
                            )
                        )
                        findViewById<LinearLayout>(ViewIds.orderDetailsLayout).addView(
                            createDetailRow(
                                resources.getString(R.string.Payment_Mode),
                                orderDetailsInfo!!.paymentMethod!!
                            )
                        )

                        // Builds the delivery address only for orders that are not pickups: the
                        // locality, a comma, the address, then the landmark in parentheses on a
                        // new line when present. For example, locality L, address A and landmark K
                        // give "L, A\n(K)".
                        if (!orderDetailsInfo!!.deliveryPickupTypes.equals("Pickup")) {
                            val landMark = if (orderDetailsInfo!!.nearbyLandmark.isNullOrEmpty()) {
                                ""
                            } else {
                                "\n(" + orderDetailsInfo!!.nearbyLandmark + ')'
                            }

                            val routeAndLocality =
                                orderDetailsInfo!!.locality.toString() + ", " + orderDetailsInfo!!.deliveryAddress + landMark

                            findViewById<LinearLayout>(ViewIds.orderDetailsLayout).addView(
                                createDetailRow(
                                    resources.getString(R.string.Delivery_Address), routeAndLocality
                                )
                            )
                        }
                        // The bill figures are filled last. The return skips the finish call
                        // below, which every other path reaches.
                        populateOrderDetails()
                        return
                    }
                }
                finish()
            }

            // Network errors and cancellations both arrive here, and both close the screen.
            override fun onFailure(call: Call<OrderListResponse>, error: Throwable) {
                error.printStackTrace()
                AppUtils.hideProgress()
                finish()
            }
        })
    }

    /**
     * The parameters are not used. It only finishes the activity.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun finishOnBack(context: ViewOrderDetails, view: View) {
        finish()
    }

    /**
     * Uses the shared common_edit_dialog layout for a Yes / Not Now confirmation. The dialog is
     * not cancellable, so only its two buttons close it. Yes dismisses it and runs
     * submitPlaceOrder. The image slot shows a place-order picture, and after show() the window is
     * stretched to full screen with the background dimmed.
     */
    private fun showPlaceOrderDialog(context: ViewOrderDetails, view: View) {
        val placeOrderRequestDialog = Dialog(context)
        placeOrderRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        placeOrderRequestDialog.setCancelable(false)
        placeOrderRequestDialog.setContentView(R.layout.common_edit_dialog)
        placeOrderRequestDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogTitle =
            placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val dialogMessage =
            placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val dialogCloseButton = placeOrderRequestDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
        val notNowButton = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val submitButton = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

        dialogCloseButton.setImageResource(R.drawable.place_order_image)
        notNowButton.setOnClickListener { v ->
            dismissDialog(
                placeOrderRequestDialog, v
            )
        }
        submitButton.setOnClickListener { v ->
            submitPlaceOrder(placeOrderRequestDialog, context, v)
        }

        submitButton.text = "Yes"
        notNowButton.text = "Not Now"

        dialogTitle.text = "Place Order"
        dialogMessage.text = "Are you sure you want to place order ?"
        placeOrderRequestDialog.show()
        val placeOrderRequestDialogWindow = placeOrderRequestDialog.window!!
        placeOrderRequestDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        placeOrderRequestDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun dismissDialog(placeOrderRequestDialog: Dialog, v: View) {
        placeOrderRequestDialog.dismiss()
    }

    /**
     * Dismisses the confirmation, shows progress and reads the place-order JSON from the intent.
     * It then requests the restaurant's status for the chosen slot. RestaurantStatusCallback,
     * constructed with this activity, receives the reply.
     */
    private fun submitPlaceOrder(placeOrderRequestDialog: Dialog, context: ViewOrderDetails, v: View) {
        placeOrderRequestDialog.dismiss()
        var date = ""
        var time = ""
        AppUtils.showProgress(context)
        val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
        val apiRequest = retrofit.create(RestApiService::class.java)

        var addressId = ""
        var deliveryTypeTimeSlots = ""
        var is_langauge = ""
        var orderItemIds = ""
        var restaurantId = ""
        var startTime = ""
        var vendorId = ""

        // Values read before a missing key keep their value; the rest stay empty.
        try {
            val jsonObject = JSONObject(intent.getStringExtra(PLACE_ORDER_DATA_EXTRA))
            addressId = jsonObject.getString("address_id").toString()
            jsonObject.getString("date")
            deliveryTypeTimeSlots = jsonObject.getString("delivery_type_time_slots").toString()
            is_langauge = jsonObject.getString("is_langauge").toString()
            orderItemIds = jsonObject.getString("order_item_ids").toString()
            restaurantId = jsonObject.getString("restaurant_id").toString()
            startTime = jsonObject.getString("starttime").toString()
            vendorId = jsonObject.getString("vendor_id").toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // date and time stay empty when "starttime" is missing. Otherwise both come from that one
        // value: the date as yyyy-MM-dd and the time as HH:mm:ss. The separate "date" key is read
        // but not sent.
        if (startTime != "") {
            // The first parse, with "hh", supplies only the date part, formatted as yyyy-MM-dd.
            // The time comes from the second parse, with "HH". For a start time ending in
            // "14:30:00", the time sent is "14:30:00".
            val sdfCon = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
            var newDate: Date? = null

            try {
                newDate = sdfCon.parse(startTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val sdfTar = SimpleDateFormat("yyyy-MM-dd")
            // This assignment targets the outer String date. The Date variable named date declared
            // below shadows it only from its own declaration onward, so this line has to stay
            // above that declaration.
            date = if (newDate != null) sdfTar.format(newDate) else ""

            val dateInString = startTime

            var formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

            var date: Date? = null
            try {
                date = formatter.parse(dateInString)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            formatter = SimpleDateFormat("HH:mm:ss")

            // A start time that fails either parse sends an empty date or an empty time. The
            // request still goes out.
            time = if (date != null) formatter.format(date) else ""
        }

        val slotRequest = OrderSlotRequest()
        slotRequest.restaurantId = restaurantId
        slotRequest.isLanguage = is_langauge
        slotRequest.deliveryTypeTimeSlots = deliveryTypeTimeSlots
        slotRequest.date = date
        slotRequest.startTime = time
        slotRequest.orderItemIds = orderItemIds

        val restaurantOnOffCall =
            apiRequest.getRestaurantOnOff(slotRequest)

        // The local val shadows the field, so the field is qualified with this@ViewOrderDetails.
        // This keeps the reference that onDestroy cancels.
        this@ViewOrderDetails.restaurantOnOffCall = restaurantOnOffCall
        restaurantOnOffCall.enqueue(RestaurantStatusCallback(context))
    }

    /**
     * Converts the zone's opening and closing times from 12-hour to 24-hour text, for example
     * "06:30 PM" to "18:30:00". Both conversions must return non-null. The times and a title are
     * passed to TimeSlotDialog, whose timeSlotListener is an OrderStatusCallback for this
     * activity.
     */
    private fun openScheduleDatePicker(context: ViewOrderDetails, view: View) {
        val startTime: String =
            AppUtils.convertDateFormat(context.orderDetailsInfo!!.zoneStartTime, "hh:mm a", "HH:mm:ss")!!
        val endTime: String =
            AppUtils.convertDateFormat(context.orderDetailsInfo!!.zoneEndTime, "hh:mm a", "HH:mm:ss")!!

        val dialogTitle = context.resources.getString(R.string.change_schedule_date_time)
        val clickDateBox = TimeSlotDialog(false, startTime, endTime, dialogTitle)

        clickDateBox.timeSlotListener = OrderStatusCallback(context)
        clickDateBox.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
        clickDateBox.show(
            context.supportFragmentManager,
            context.resources.getString(R.string.select_date)
        )
    }

    /**
     * Joins the chosen date and time with a space. This is the same "yyyy-MM-dd HH:mm:ss" shape
     * that showScheduleConfirmationDialog parses for its title. The result is sent for orderId
     * with the fixed role "customer", and OrderSubmitCallback handles the reply. The dialog is
     * dismissed first, and a progress indicator is shown.
     */
    private fun confirmScheduleDate(
        scheduleDatePickerDialog: Dialog, context: ViewOrderDetails, selectedDate: String, selectedTime: String, v: View
    ) {
        scheduleDatePickerDialog.dismiss()
        val selectedDateTime = selectedDate + " " + selectedTime
        AppUtils.showProgress(context)
        val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
        val apiRequest = retrofit.create(RestApiService::class.java)
        apiRequest.updateUpcomingOrderSchedule(orderId, selectedDateTime, "customer")
            .enqueue(OrderSubmitCallback(context))
    }

    /**
     * Opens one image in a wrap-content, non-cancellable dialog that only its close icon
     * dismisses. The item list's prescription click calls it. An empty URL shows the placeholder
     * without calling Glide.
     */
    fun showAttachmentDialog(context: ViewOrderDetails, imageUrl: String) {

        val attachmentDialog = Dialog(context)
        attachmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        attachmentDialog.setContentView(R.layout.view_buddy_attachment_dialog)
        attachmentDialog.setCancelable(false)
        val buddyAttachmentCloseDialog = attachmentDialog.findViewById<ImageView>(R.id.buddyAttachmentCloseDialog)
        val buddyAttachmentImageDialog = attachmentDialog.findViewById<ImageView>(R.id.buddyAttachmentImageDialog)
        buddyAttachmentCloseDialog.setOnClickListener { v ->
            dismissAttachmentDialog(
                attachmentDialog, v
            )
        }


        attachmentDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        val length = imageUrl.isNotEmpty()
        if (length) {
            val options = RequestOptions().placeholder(R.drawable.ic_place_holder)
                .diskCacheStrategy(
                    com.bumptech.glide.load.engine.DiskCacheStrategy.DATA
                ).error(R.drawable.ic_place_holder)

            Glide.with(context.applicationContext).load(imageUrl).apply(options)
                .into(buddyAttachmentImageDialog)
        } else {
            buddyAttachmentImageDialog.setImageResource(R.drawable.ic_place_holder)
        }

        attachmentDialog.show()
        val attachmentDialogWindow = attachmentDialog.window
        attachmentDialogWindow!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun dismissAttachmentDialog(attachmentDialog: Dialog, v: View) {
        attachmentDialog.dismiss()
    }

    /**
     * Full-screen viewer. The tapped URL loads into the large image. A horizontal strip below
     * lists the activity's own imageUrls list, with an ImageClickListener tied to that large image
     * view. Only the close icon dismisses the dialog.
     */
    fun showImagesDialog(context: ViewOrderDetails, imageUrl: String) {
        val imageDialog = Dialog(context)
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        imageDialog.setContentView(R.layout.viewbuddyimagedialog)
        imageDialog.setCancelable(false)
        val buddyCloseDialog = imageDialog.findViewById<ImageView>(R.id.closeDialog)
        val buddyImageDialog = imageDialog.findViewById<ImageView>(R.id.productImage)
        val imageRecylerViewDialog = imageDialog.findViewById<RecyclerView>(R.id.imageRecylerView)
        buddyCloseDialog.setOnClickListener { v ->
            dismissImageDialog(
                imageDialog, v
            )
        }

        imageDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        context.loadImage(imageUrl, buddyImageDialog)
        imageRecylerViewDialog.setHasFixedSize(true)
        imageRecylerViewDialog.layoutManager =
            LinearLayoutManager(context.applicationContext, RecyclerView.HORIZONTAL, false)
        val buddyImageAdapter = BuddyImageAdapter(
            context.applicationContext,
            context.imageUrls,
            ImageClickListener(context, buddyImageDialog)
        )
        imageRecylerViewDialog.adapter = buddyImageAdapter
        imageDialog.show()
        val imageDialogWindow = imageDialog.window
        imageDialogWindow!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Loads a URL into the given dialog image view through the passed activity's loadImage.
     */
    fun loadImageForItem(context: ViewOrderDetails, imageUrl: String, buddyImageDialog: ImageView) {
        context.loadImage(imageUrl, buddyImageDialog)
    }

    private fun dismissImageDialog(imageDialog: Dialog, v: View) {
        imageDialog.dismiss()
    }

    /**
     * Shows a message with a single Okay button. The title and the Not Now button are hidden, and
     * the image slot shows the oops icon. Both button handlers only dismiss the dialog.
     */
    fun showMinOrderDialog(context: ViewOrderDetails, message: String) {
        val minOrderDialog = Dialog(context)
        minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        minOrderDialog.setCancelable(false)
        minOrderDialog.setContentView(R.layout.common_edit_dialog)
        minOrderDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogTitle =
            minOrderDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val dialogMessage =
            minOrderDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val oopsImage = minOrderDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
        val notNowButton = minOrderDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val submitButton = minOrderDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
        notNowButton.setOnClickListener { v ->
            dismissMinOrderDialog(
                minOrderDialog,
                v
            )
        }
        submitButton.setOnClickListener { v ->
            dismissMinOrderConfirmDialog(
                minOrderDialog, v
            )
        }
        submitButton.text = "Okay"
        notNowButton.visibility = View.GONE
        dialogMessage.visibility = View.VISIBLE
        dialogTitle.visibility = View.GONE
        dialogMessage.text = message
        oopsImage.setImageResource(R.drawable.oops_icon)
        minOrderDialog.show()
        val minOrderDialogWindow = minOrderDialog.window
        minOrderDialogWindow!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        minOrderDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun dismissMinOrderDialog(minOrderDialog: Dialog, v: View) {
        minOrderDialog.dismiss()
    }

    private fun dismissMinOrderConfirmDialog(minOrderDialog: Dialog, v: View) {
        minOrderDialog.dismiss()
    }

    /**
     * Builds the thank-you message around shopName, which onCreate fills. The dialog is not
     * cancellable, so its single button, labelled with the track-order string, is the only way
     * out.
     */
    fun showPaymentSuccessDialog(context: ViewOrderDetails) {
        val message = "Payment successful.\n Thank you for ordering with us.\n" + context.shopName +
                " is reviewing your order and will confirm soon."
        val paymentSuccessDialog = Dialog(context)
        paymentSuccessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        paymentSuccessDialog.setCancelable(false)
        paymentSuccessDialog.setContentView(R.layout.common_edit_dialog)
        paymentSuccessDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogTitle =
            paymentSuccessDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val dialogMessage =
            paymentSuccessDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val dialogCloseButton = paymentSuccessDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
        val notNowButton = paymentSuccessDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val submitButton = paymentSuccessDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
        dialogCloseButton.setImageResource(R.drawable.placeorder)
        submitButton.setOnClickListener { v ->
            goToHomeAfterOrder(
                paymentSuccessDialog, context, v
            )
        }
        submitButton.text = context.getString(R.string.trackOrder)
        notNowButton.visibility = View.GONE
        dialogTitle.visibility = View.GONE
        dialogMessage.text = message
        paymentSuccessDialog.show()
        val paymentSuccessDialogWindow = paymentSuccessDialog.window!!
        paymentSuccessDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        paymentSuccessDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * Starts HomeActivity with redirectHistory set to true and FLAG_ACTIVITY_NEW_TASK, then closes
     * this screen. overridePendingTransition is called right after finish so that the fade applies
     * to this exit.
     */
    private fun goToHomeAfterOrder(paymentSuccessDialog: Dialog, context: ViewOrderDetails, v: View) {
        paymentSuccessDialog.dismiss()
        val intent = Intent(context.applicationContext, HomeActivity::class.java)
        intent.putExtra("redirectHistory", true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        context.finish()
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Asks the user to confirm a new schedule. The date and time must be in "yyyy-MM-dd" and
     * "HH:mm:ss" form, because their joined text is converted to "dd/MM/yyyy hh:mm a" for the
     * title; a time of "18:30:00", for example, is shown as "06:30 PM". A null conversion throws
     * at the !!. Yes runs confirmScheduleDate with the same raw values, and Close only dismisses.
     */
    fun showScheduleConfirmationDialog(context: ViewOrderDetails, selectedDate: String, selectedTime: String) {
        val scheduleDateConfirmationDialog = Dialog(context)
        scheduleDateConfirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        scheduleDateConfirmationDialog.setCancelable(false)
        scheduleDateConfirmationDialog.setContentView(R.layout.common_edit_dialog)
        scheduleDateConfirmationDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogTitle =
            scheduleDateConfirmationDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val dialogMessage = scheduleDateConfirmationDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val dialogCloseButton = scheduleDateConfirmationDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
        val notNowButton = scheduleDateConfirmationDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val submitButton = scheduleDateConfirmationDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

        dialogCloseButton.visibility = View.GONE
        notNowButton.setOnClickListener { v ->
            dismissScheduleDialog(
                scheduleDateConfirmationDialog, v
            )
        }
        submitButton.setOnClickListener { v ->
            confirmScheduleDate(
                scheduleDateConfirmationDialog, context, selectedDate, selectedTime, v
            )
        }
        submitButton.text = context.resources.getString(R.string.Yes)
        notNowButton.text = context.resources.getString(R.string.close_btn)

        var scheduleDateText = selectedDate.toString() + " " + selectedTime.toString()
        scheduleDateText =
            AppUtils.convertDateFormat(scheduleDateText, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy hh:mm a")!!
        dialogTitle.text = scheduleDateText
        dialogMessage.text =
            context.resources.getString(R.string.schedule_time_confirmation_alert_message)
        scheduleDateConfirmationDialog.show()
        val scheduleDateConfirmationDialogWindow = scheduleDateConfirmationDialog.window
        scheduleDateConfirmationDialogWindow!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scheduleDateConfirmationDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun dismissScheduleDialog(scheduleDateConfirmationDialog: Dialog, v: View) {
        scheduleDateConfirmationDialog.dismiss()
    }

    /**
     * Runs the full load again on the given activity, which rebuilds the items, the rows and the
     * bill.
     */
    fun reloadOrderDetails(context: ViewOrderDetails) {
        context.loadOrderDetails()
    }

    /**
     * Shows a tooltip anchored on the platform info icon, with the packaging charge text and the
     * platform amount. The packaging text is blank when parcelCharges is 0, but
     * populateOrderDetails shows this icon only when that charge is above 0.
     */
    private fun showPlatformFeeInfo(context: ViewOrderDetails, platFormAmount: Float, v: View) {
        val pharmacyTooltip = OrderItemTooltip()
        val itemPriceText = AppUtils.getCurrencySymbol(context.applicationContext)
        val packagingChargeText =
            itemPriceText + AppUtils.formatPrice(context.orderDetailsInfo!!.parcelCharges!!.toFloat())
        val formattedPackagingCharge =
            if (context.orderDetailsInfo!!.parcelCharges!!.toFloat() == 0.0f) "" else packagingChargeText

        pharmacyTooltip.showCharges(
            context.applicationContext, formattedPackagingCharge, 0.0f, platFormAmount, 0.0f
        )

        val platformFeeInfoIcon = context.findViewById<ImageView>(ViewIds.platFormPackageInfoIcon)
        pharmacyTooltip.showAtAnchor(platformFeeInfoIcon)
    }

    /**
     * Shows the fixed GST description string in a tooltip anchored on the GST info icon.
     */
    private fun showGstInfo(context: ViewOrderDetails, v: View) {
        val gstTooltip = OrderItemTooltip()
        gstTooltip.showMessage(
            context.applicationContext, context.resources.getString(R.string.view_order_gst_desc)
        )
        val gstInfoIcon = context.findViewById<ImageView>(ViewIds.gstInfoIcon)
        gstTooltip.showAtAnchor(gstInfoIcon)
    }

    /**
     * Adds one from/to date pair using the general range labels. It uses the AM range when an AM
     * time exists, the PM range when only a PM time exists, and adds nothing otherwise.
     * loadOrderDetails calls it when only one time is set, or when both times share the same
     * range.
     */
    fun addRecurringDetails(recurringData: OrderListResponse.RecurringDetails) {
        val amTime = recurringData.amTime
        findViewById<LinearLayout>(ViewIds.orderRecurringOrderDetailsLayout).run {
            when {
                !amTime.isNullOrEmpty() -> {
                    addView(
                        createDetailRow(
                            resources.getString(R.string.recurring_order_from_date),
                            recurringData.recurrAmFromDateFormat
                        )
                    )
                    addView(
                        createDetailRow(
                            resources.getString(R.string.recurring_order_to_date),
                            recurringData.recurrAmToDateFormat
                        )
                    )
                }

                else -> {
                    val pmTime = recurringData.pmTime
                    if (!pmTime.isNullOrEmpty()) {
                        addView(
                            createDetailRow(
                                resources.getString(R.string.recurring_order_from_date),
                                recurringData.recurrPmFromDateFormat
                            )
                        )
                        addView(
                            createDetailRow(
                                resources.getString(R.string.recurring_order_to_date),
                                recurringData.recurrPmToDateFormat
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Inflates a label/value row without attaching it. With a null parent, the root's layout_
     * attributes are dropped, so the LinearLayout it is added to applies its own default layout
     * params.
     */
    fun createDetailRow(labelString: String, contentString: String): View =
        (getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(R.layout.orderdetail_item, null).apply {
            val textViewLabel = findViewById<TextView>(R.id.textViewLabel)
            val textViewContent = findViewById<TextView>(R.id.textViewContent)

            textViewLabel.text = labelString
            textViewContent.text = contentString
        }

    /**
     * Same as createDetailRow but with the order_other_detail layout. It is used for notes, the
     * pickup address and the other shop.
     */
    fun createOtherDetailRow(labelString: String, contentString: String): View =
        (getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(R.layout.order_other_detail, null).apply {
            val textViewLabel = findViewById<TextView>(R.id.textViewLabel)
            val textViewContent = findViewById<TextView>(R.id.textViewContent)

            textViewLabel.text = labelString
            textViewContent.text = contentString
        }

    /**
     * Loads with high Glide priority and uses the placeholder both while loading and on error. A
     * null or empty URL shows the placeholder directly.
     */
    fun loadImage(imageUrl: String?, imageView: ImageView) {
        if (!imageUrl.isNullOrEmpty()) {
            val requestOptions = RequestOptions().placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder).priority(Priority.HIGH)

            Glide.with(applicationContext).load(imageUrl).apply(requestOptions).into(imageView)
        } else {
            imageView.setImageResource(R.drawable.ic_place_holder)
        }
    }

    /**
     * With items, it hides the loader, the no-data text and the retry view, and attaches a new
     * ItemDetailAdapter and vertical layout manager on every call. With no items, it hides the
     * list and shows the message, with the retry view only when showRetry is true. Every call in
     * this class passes false.
     */
    fun showItemsOrEmptyState(message: String, showRetry: Boolean, orderType: String) {
        if (orderItems.size > 0) {
            findViewById<View>(ViewIds.list).findViewById<View>(ViewIds.loading).findViewById<ProgressBar>(
                ViewIds.progressBarAELoader
            ).visibility = View.GONE
            findViewById<View>(ViewIds.list).findViewById<View>(ViewIds.loading).findViewById<TextView>(ViewIds.textViewAENoData).visibility =
                View.GONE
            findViewById<View>(ViewIds.list).findViewById<View>(ViewIds.loading).findViewById<LinearLayout>(ViewIds.textViewRetry).visibility =
                View.GONE
            findViewById<View>(ViewIds.list).findViewById<RecyclerView>(ViewIds.recyclerViewList).visibility = View.VISIBLE
            val itemDetailAdapter = ItemDetailAdapter(
                applicationContext,
                orderItems,
                orderType,
                object : ItemDetailAdapter.OrderClickListener {
                    // A prescription tap opens the image in showAttachmentDialog.
                    override fun onPrescriptionClick(index: Int, imagePath: String) {
                        showAttachmentDialog(this@ViewOrderDetails, imagePath)
                    }
                })

            val layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
            findViewById<View>(ViewIds.list).findViewById<RecyclerView>(ViewIds.recyclerViewList).layoutManager =
                layoutManager
            // Change animations stay enabled but take zero time, so rebound rows update without a
            // cross-fade.
            val itemAnimator = DefaultItemAnimator()
            itemAnimator.supportsChangeAnimations = true
            itemAnimator.changeDuration = 0L
            findViewById<View>(ViewIds.list).findViewById<RecyclerView>(ViewIds.recyclerViewList).itemAnimator =
                itemAnimator
            findViewById<View>(ViewIds.list).findViewById<RecyclerView>(ViewIds.recyclerViewList).adapter =
                itemDetailAdapter
        } else {
            findViewById<View>(ViewIds.list).findViewById<RecyclerView>(ViewIds.recyclerViewList).visibility = View.GONE
            findViewById<View>(ViewIds.list).findViewById<View>(ViewIds.loading).findViewById<ProgressBar>(
                ViewIds.progressBarAELoader
            ).visibility = View.GONE
            findViewById<View>(ViewIds.list).findViewById<View>(ViewIds.loading).findViewById<TextView>(ViewIds.textViewAENoData).visibility =
                View.VISIBLE
            findViewById<View>(ViewIds.list).findViewById<View>(ViewIds.loading).findViewById<TextView>(ViewIds.textViewAENoData).text =
                message
            val isVisible = findViewById<View>(ViewIds.list)
            if (showRetry) {
                isVisible.findViewById<LinearLayout>(
                    ViewIds.loading
                ).findViewById<LinearLayout>(
                    ViewIds.textViewRetry
                ).visibility = View.VISIBLE
            } else {
                isVisible.findViewById<LinearLayout>(ViewIds.loading)
                    .findViewById<LinearLayout>(ViewIds.textViewRetry).visibility = View.GONE
            }
        }
    }

    /**
     * Renders the HTML string into the view, which must be non-null. On API 24 and above, the two
     * flags are combined with or; because FROM_HTML_MODE_LEGACY is 0, the result equals
     * FROM_HTML_MODE_COMPACT.
     */
    @Suppress("DEPRECATION")
    fun setHtmlText(textView: TextView?, htmlString: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView!!.text =
                Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY or Html.FROM_HTML_MODE_COMPACT)
        } else {
            textView!!.text = Html.fromHtml(htmlString)
        }
    }

    /**
     * Converts 24-hour "HH:mm" text to 12-hour text with an AM/PM marker, for example "14:30" to
     * "02:30 PM" in an English locale. It returns null when the input cannot be parsed.
     */
    fun formatTime(time: String): String? {
        val sdf = SimpleDateFormat("HH:mm")
        val outputFormat = SimpleDateFormat("hh:mm a")
        return try {
            outputFormat.format(sdf.parse(time))
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }
}
