package com.welmeto.ordering.ui.PaymentInfo.Activity

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ordering.core.api.ApiInterface
import app.booking.model.Restaurant
import app.cart.AreaAddress
import app.imagepicker.AppPreferences
import app.ordering.core.imagepicker.AppUtils
import app.login.otp.UserDetails
import app.model.address2.AddressModel
import app.network.auth.ApiHeaderClient
import app.payment.callback.PlaceOrderCallback
import app.payment.model.MobileVerifyResponse
import app.payment.model.PaymentRequest
import app.payment.model.SimpleStatusResponse
import app.ordering.core.feature.payment.model.StatusResponse
import app.restaurant.coupon.model.CouponResponse
import app.restaurant.menu.model.MenuItem2
import app.restaurant.schedule.slots.OrderSlotRequest
import app.restaurant.schedule.slots.OrderSlotResponse
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import `in`.juspay.services.HyperServices
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call

class PaymentInfoActivity : AppCompatActivity(), PaymentResultListener {

    val `_$_findViewCache` = mutableMapOf<Int, View>()

    var paymentAttempts = 0

    var isRecurring = false

    var isProcessing = false
    var hyperServices: HyperServices? = null
    var grandTotal = ""
    var discountText = ""
    var currency = ""
    var cartCall: Call<OrderSlotResponse>? = null
    var isPaymentInProgress = false
    var retryCount = 0

    var discountAmount = 0f
    var orderNumber = ""

    var apiCall: Call<app.ordering.core.model.StatusResponse>? = null

    var amTime = ""
    var bankCode = ""
    var daysCount = ""

    var addressZoneId = ""
    var cartData = ""
    var paymentStatus = ""

    var restaurantCall: Call<SimpleStatusResponse>? = null
    var addressCall: Call<StatusResponse>? = null
    var cartData2: Restaurant? = null
    var cartManager: AddressModel? = null
    var addressInfo: AreaAddress? = null

    var cartItems2: ArrayList<MenuItem2> = arrayListOf()
    var cartMenuHandler: CouponResponse.CouponInfo? = null

    var couponCall: Call<StatusResponse>? = null


    var paymentMode = ""

    var amount = ""

    var cartTotals: UserDetails? = null

    enum class PaymentMethod {
        CARD, CASH, POS, GPAY, WALLET
    }


    var cancelCall: Call<MobileVerifyResponse>? = null
    var orderRequest: PaymentRequest? = null

    fun checkRestaurantAndPlaceOrder() {
        // Recurring orders skip the restaurant availability check. Only CASH, WALLET and CARD
        // start a payment here; any other mode leaves the progress showing with no call made.
        if (isRecurring) {
            // For recurring orders, go straight to payment
            showProcessingProgress()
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
        val apiService = ApiHeaderClient.client(applicationContext)!!.create(ApiInterface::class.java)
        val request = OrderSlotRequest().apply {
            restaurantId = cartData2!!.restaurantId
            isLanguage = AppUtils.getLanguage(applicationContext)
            deliveryTypeTimeSlots = AppUtils.deliveryTypeTimeSlots
            date = AppUtils.date
            startTime = AppUtils.startTime
        }

        val cartList = cartItems2
        val itemIds = mutableListOf<String>()
        val jsonArray = JSONArray()
        for (item in cartList) {
            itemIds.add(item.itemId!!)
            // An item whose JSON fails to build is still listed in orderItemIds but is missing
            // from itemDetails.
            try {
                val obj = JSONObject().apply {
                    put("order_item_id", item.itemId)
                    put("qty", item.menuOrderCount)
                }
                jsonArray.put(obj)
            } catch (_: Exception) {
            }
        }

        // The list's toString gives "[12, 7]", so the brackets are cut and ", " becomes ",",
        // sending "12,7"; an empty cart sends "".
        request.orderItemIds =
            if (itemIds.isNotEmpty()) itemIds.toString().substring(1, itemIds.toString().length - 1)
                .replace(", ", ",") else ""
        request.itemDetails = jsonArray.toString()

        val gson = cartManager
        // A saved address takes priority; without one, addressInfo must be non-null.
        request.addressId = gson?.let { "${it.addressId}" } ?: addressInfo!!.areaId
        // isProcessing marks a pickup order, sent as "1", or a delivery order, sent as "0".
        request.isPickupOrder = if (isProcessing) "1" else "0"
        val call = apiService.getRestaurantOnOff(request)
        cartCall = call
        call.enqueue(PlaceOrderCallback(this, cartList))
    }

    fun submitOrder(userId: String, restaurantId: String, razorpayOrderId: String, razorpayPaymentId: String, isSuccess: Boolean = true) {
        AppUtils.initialize(this@PaymentInfoActivity)
        val apiService =
            ApiHeaderClient.client(applicationContext)!!.create(ApiInterface::class.java)
        val method = if (isProcessing) "Pickup" else "Delivery"

        var discountValue = 0f
        try {
            if (grandTotal.isNotEmpty() && paymentStatus.isNotEmpty()) {
                // Discount is the grand total minus paymentStatus, e.g. "500" and "450" give 50.
                // If either fails to parse, paymentStatus alone is used.
                discountValue = grandTotal.toFloat() - paymentStatus.toFloat()
            }
        } catch (e: Exception) {
            if (paymentStatus.isNotEmpty()) discountValue = paymentStatus.toFloat()
        }

        var morningOrders = 0
        var eveningOrders = 0
        try {
            if (amTime.isNotEmpty() && bankCode.isNotEmpty()) {
                // With both amTime and bankCode set, attempts are split by integer division, so 5
                // gives 2 and 2. With only one set, it gets every attempt; with neither, both stay
                // 0.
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

        val cal = apiService.saveRecurringOrderSettings(
            userId, restaurantId, razorpayOrderId, razorpayPaymentId, safeDistanceKm,
            orderRequest!!.distanceMinutes, orderRequest!!.deviceType, orderRequest!!.appVersionCode,
            addressZoneId, cartData, discountValue.toString(), paymentStatus, orderRequest!!.notes,
            method, currency, morningOrders.toString(), eveningOrders.toString()
        )
        cancelCall = cal
        cal.enqueue(PaymentInfoCallback(isSuccess, this@PaymentInfoActivity, razorpayOrderId))
    }

    fun openRazorpayCheckout(transactionId: String) {
        // Mobile number and email must be present; a missing user name is sent as "".
        val phone = cartTotals!!.mobileNumber!!
        val username: String? = cartTotals!!.userName
        val email: String = cartTotals!!.userEmail!!

        try {
            var rawAmount = amount.toFloat()
            val discountValue = discountText.toFloat()
            // Only for discount values 0.35 and 0.7 is the paise amount rounded up; otherwise
            // toInt drops the fraction, so 12.5 paise becomes 12 here but 13 with ceil.
            val paiseAmount = if (discountValue == 0.35f || discountValue == 0.7f) {
                kotlin.math.ceil(rawAmount * 100).toInt()
            } else {
                (rawAmount * 100).toInt()
            }

            val paymentActivity = Checkout().apply {
                setImage(com.welmeto.ordering.R.drawable.ic_splash_main_logo)
            }

            val orderRequest = JSONObject().apply {
                put("order_id", transactionId)
                put("name", username ?: "")
                put("description", "Order_" + System.currentTimeMillis())
                put("currency", "INR")
                put("amount", paiseAmount)

                // Use payment capture setting from preferences
                val context = applicationContext
                // Preferences are set up here if nothing has done so yet, before the capture
                // setting is read.
                if (AppPreferences.preferences == null) {
                    AppPreferences.preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                    AppPreferences.editor = AppPreferences.preferences!!.edit()
                }
                put("payment_capture", AppPreferences.getRezerpayPaymentCapture())
            }

            val prefill = JSONObject().apply {
                put("email", email)
                put("contact", phone)
            }
            orderRequest.put("prefill", prefill)

            val notes = JSONObject().apply {
                // Recurring orders are tagged with an "R_" prefix so they can be told apart in the
                // payment notes.
                put("order_id", if (isRecurring) "R_$orderNumber" else orderNumber)
            }
            orderRequest.put("notes", notes)

            paymentActivity.open(this, orderRequest)
        } catch (e: Exception) {
            Toast.makeText(applicationContext, "Error in payment: " + e.message, Toast.LENGTH_SHORT).show()
            setProcessingVisible(false)
            e.printStackTrace()
        }
    }

}
