package com.welmeto.ordering.ui.ViewCart.Activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import app.api.RestApiService
import app.booking.model.Restaurant
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.PermissionHelper2
import app.model.address2.AddressModel
import app.model.order.CartResponse
import app.model.order.CheckoutResponse
import app.model.status.StatusResponse
import app.network.auth.ApiHeaderClient
import app.restaurant.coupon.model.CouponResponse
import app.restaurant.menu.model.MenuItem2
import app.restaurant.menu.model.PlatformFeeDetails
import app.restaurant.schedule.menu.StockResponse
import app.restaurant.schedule.slots.OrderSlotResponse
import app.settings.model.AppSettings
import app.cart.adapter.CartItemAdapter
import com.welmeto.ordering.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ViewCartPage : AppCompatActivity() {
    lateinit var cartItemsAdapter: CartItemAdapter
    lateinit var restaurant: Restaurant
    var cartItems: ArrayList<MenuItem2>? = null
    lateinit var permissionHelper: PermissionHelper2
    var deliveryAddress: AddressModel? = null
    var isQuickDelivery = false
    var isScheduleDelivery = false
    var isRecurringOrder = false
    var cartTitle = ""
    var distanceKm = 0f
    var extraFee = 0f
    var deliveryCharge = 0f
    var freeDeliveryCharge = 0f
    var appliedCoupon: MenuItem2? = null
    var addressData: AppSettings? = null
    var deliveryDate: String = ""
    var hasSpecialAddress = false
    var minimumOrderAmount = 0f
    var deliveryInfoText = ""
    var paymentCode = ""
    var isScheduleDeliveryFlag = false
    var recurringOrderName = ""
    lateinit var couponCall: Call<StatusResponse>
    var couponApplied = false
    var hasFreeBeeItem = false
    var isPickupSelected = false
    var cartNote = ""
    var autoDeliveryEnabled = false
    var couponDiscountType = 0
    var platformFeeMax = 0f
    var cartSubtotal = 0f
    var riderTipAmount = 0f
    lateinit var checkoutCall: Call<CheckoutResponse>
    var lastClickTime = 0L
    lateinit var orderSlotCall: Call<OrderSlotResponse>
    var isWalletApplied = false
    lateinit var couponListCall: Call<CouponResponse>
    lateinit var stockCall: Call<StockResponse>
    var isAddressChanged = false
    var selectedTipPosition = 0
    var locationRequestCode = 105
    var couponCode = ""


    var distanceText = ""
    fun calculateDeliveryCharge() {
        // These values are cleared first so a stale result never survives a mode change or a
        // failed lookup. A cartTitle other than "Amount" or "Distance" leaves them all at zero.
        deliveryCharge = 0f
        distanceKm = 0f
        distanceText = ""

        when (cartTitle) {
            "Amount" -> {
                AppUtils.resetManualFee()
                resetAmountDelivery()
            }

            "Distance" -> {
                if (addressData!!.charges!!.isNotEmpty()) {
                    try {
                        if (deliveryAddress!!.latitude!!.isNotEmpty() &&
                            deliveryAddress!!.longitude!!.isNotEmpty()
                        ) {
                            // fails early when the restaurant is not set yet
                            restaurant
                            val deliveryLocation = LatLng(
                                deliveryAddress!!.latitude!!.toDouble(),
                                deliveryAddress!!.longitude!!.toDouble()
                            )
                            val restaurantLocation = LatLng(
                                restaurant.latitude!!.toDouble(),
                                restaurant.longitude!!.toDouble()
                            )
                            loadDeliveryDistance(deliveryLocation, restaurantLocation)
                        }
                        // The return is reached whenever nothing throws, even when a coordinate is
                        // empty. The reset and refresh below run only when charges is empty or an
                        // exception is caught, such as an unparsable coordinate or an
                        // uninitialized restaurant.
                        return
                    } catch (e: Exception) {
                    }
                }
                AppUtils.resetManualFee()
                refreshBillSummary()
            }
        }
    }


    fun findFreebieItem(): MenuItem2? {
        // the last freebie item in the cart is returned
        var freebieItem: MenuItem2? = null
        try {
            for (i in cartItems!!.indices) {
                val isFreebieItem = cartItems!![i].is_freebie_item
                if (isFreebieItem != null && isFreebieItem == 1) {
                    freebieItem = cartItems!![i]
                }
            }
        } catch (e: Exception) {
        }
        return freebieItem
    }


    fun applyPlatformFee(platFormFeeDetailModel: PlatformFeeDetails) {
        try {
            // This is enabled only when both the zone flag and the restaurant flag are exactly
            // "1".
            autoDeliveryEnabled =
                platFormFeeDetailModel.isZonePlatformFeeEnable == "1" && platFormFeeDetailModel.isRestaurantPlatformFeeEnable == "1"

            // Each field is parsed in turn. An empty string keeps the previous value. A null field
            // or bad number throws, and every field after it keeps its previous value.
            if (platFormFeeDetailModel.platformFeeType!!
                    .isNotEmpty()
            ) couponDiscountType =
                platFormFeeDetailModel.platformFeeType!!
                    .toInt()

            if (platFormFeeDetailModel.platformFee!!
                    .isNotEmpty()
            ) cartSubtotal =
                platFormFeeDetailModel.platformFee!!
                    .toFloat()

            if (platFormFeeDetailModel.platformFeeMaxCab!!
                    .isNotEmpty()
            ) platformFeeMax =
                platFormFeeDetailModel.platformFeeMaxCab!!
                    .toFloat()

            if (platFormFeeDetailModel.platformFeeMinCab!!
                    .isNotEmpty()
            ) minimumOrderAmount =
                platFormFeeDetailModel.platformFeeMinCab!!
                    .toFloat()
        } catch (e: Exception) {
        }
    }


    /**
     * Brackets match inclusively at both ends, and every bracket is checked, so the last match
     * wins. With 0–5 charging 20 and 5–10 charging 30, a distance of 5.0 ends with 30.
     */
    fun matchDistanceBracket(
        d: Double
    ) {
        for (i in addressData!!.charges!!.indices) {
            val minValue = addressData!!.charges!![i].minValue!!.toFloat()
            val maxValue = addressData!!.charges!![i].maxValue!!.toFloat()
            if (d >= minValue && d <= maxValue) {
                distanceText =
                    addressData!!.charges!![i].minValue.toString() + "km to " + addressData!!.charges!![i].maxValue + "km"
                // The bracket charge becomes the payable delivery charge only when deliveryDate is
                // "0" and there is no special address. Otherwise it is kept in freeDeliveryCharge
                // and deliveryCharge stays as it was.
                if (deliveryDate.equals("0") && !hasSpecialAddress) {
                    deliveryCharge =
                        addressData!!.charges!![i].deliveryCharges!!.toFloat()
                } else {
                    freeDeliveryCharge =
                        addressData!!.charges!![i].deliveryCharges!!.toFloat()
                }
                if (!addressData!!.charges!![i].deliveryCharges.isNullOrEmpty()) {
                    extraFee =
                        addressData!!.charges!![i].deliveryCharges!!.toFloat()
                }
                // distanceKm receives the bracket's minimum order amount, not a distance.
                distanceKm =
                    addressData!!.charges!![i].minOrderAmt!!.toFloat()
            }
        }
        // This fallback runs when no bracket matched or the matched charge was 0. With brackets
        // 0–5 and 5–10, a distance of 12 is charged at the 0–5 rate. Only a minValue that is
        // exactly the string "0" counts.
        if (deliveryCharge == 0f && deliveryDate.equals("0") && !hasSpecialAddress) {
            for (i in addressData!!.charges!!.indices) {
                if (addressData!!.charges!![i].minValue == "0") {
                    distanceText =
                        addressData!!.charges!![i].minValue.toString() + "km to " + addressData!!.charges!![i].maxValue + "km"
                    deliveryCharge =
                        addressData!!.charges!![i].deliveryCharges!!.toFloat()
                    distanceKm =
                        addressData!!.charges!![i].minOrderAmt!!.toFloat()
                    if (!addressData!!.charges!![i].deliveryCharges.isNullOrEmpty()) {
                        extraFee =
                            addressData!!.charges!![i].deliveryCharges!!.toFloat()
                    }
                }
            }
        }
    }


    fun loadCartFromServer() {
        findViewById<View>(R.id.attachmentItemLoadingLayout).visibility = View.VISIBLE


        val call = ApiHeaderClient.getRetrofit(
            applicationContext
        )!!.create(
            RestApiService::class.java
        ).getPrescriptionImage(
            restaurant.restaurantId,
            AppUtils.tokenType + " " + AppUtils.token
        )

        call.enqueue(object : Callback<CartResponse> {
            override fun onResponse(
                call: Call<CartResponse>,
                response: Response<CartResponse>
            ) {
                // The loader is hidden on every response code and on failure, so it never stays
                // visible once the call ends.
                findViewById<View>(R.id.attachmentItemLoadingLayout).visibility = View.GONE

                // Only a 200 response is applied. Any other code just hides the loader.
                if (response.code() == 200) {
                    if (response.body()
                            ?.result!!.isNotEmpty()
                    ) addPrescriptionImages(
                        response.body()?.result!!
                    )

                    try {
                        // A freebie is picked only when no item is already in appliedCoupon. It
                        // then takes the first item of the first freebie category.
                        if (appliedCoupon == null) {
                            hasFreeBeeItem = response.body()!!.isFreebieAvailable == 1
                            if (hasFreeBeeItem && response.body()?.freebieCategoryDetails!!
                                    .isNotEmpty() && response.body()?.freebieCategoryDetails!![0].freebieItems!!.isNotEmpty()
                            ) appliedCoupon = response.body()?.freebieCategoryDetails!![0]
                                .freebieItems!![0]
                        }
                    } catch (e: Exception) {
                    }

                    try {
                        if (response.body() != null && !response.body()?.masterCartId.isNullOrEmpty()) {
                            cartNote =
                                response.body()?.masterCartId!!
                        }
                    } catch (e: Exception) {
                    }
                    // This runs after the freebie choice above, so it sees the appliedCoupon that
                    // was just set.
                    applyFreeBee(this@ViewCartPage)

                    try {
                        // The bill summary is refreshed only when a manual stop-order surcharge is
                        // present.
                        if (response.body()!!.manualStopOrderSurcharge != null) {
                            applyManualStopOrder(
                                response.body()?.manualStopOrderSurcharge!!
                            )
                            refreshBillSummary()
                        }
                    } catch (e: Exception) {
                    }
                }

            }

            override fun onFailure(
                call: Call<CartResponse>,
                t: Throwable
            ) {
                findViewById<View>(R.id.attachmentItemLoadingLayout).visibility = View.GONE

            }
        })
    }

    fun resetDeliveryOptionViews() {
        // All three modes are cleared and option "1" is saved. The schedule views get the selected
        // colours while the others get the unselected ones.
        isQuickDelivery = false
        isScheduleDelivery = false
        isRecurringOrder = false
        AppUtils.saveDeliveryOption("1")
        (findViewById<View>(R.id.cartQuickDeliveryIcon) as ImageView).setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.deliveryTimeUnselect
            )
        )
        (findViewById<View>(R.id.cartQuickDeliveryLayout) as LinearLayout).background =
            applicationContext.getDrawable(R.drawable.delivery_time_unselect)
        (findViewById<View>(R.id.cartScheduleDeliveryIcon) as ImageView).setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.app_orange
            )
        )
        (findViewById<View>(R.id.cartScheduleDeliveryLayout) as LinearLayout).background =
            applicationContext.getDrawable(R.drawable.delivery_time_select)
        (findViewById<View>(R.id.cartRecurringOrderIcon) as ImageView).setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.deliveryTimeUnselect
            )
        )
        (findViewById<View>(R.id.cartRecurringOrderLayout) as LinearLayout).background =
            applicationContext.getDrawable(R.drawable.delivery_time_unselect)
        (findViewById<View>(R.id.cartScheduleDate) as TextView).visibility = View.VISIBLE
        (findViewById<View>(R.id.cartRecurringOrderDescription) as TextView).setText(
            resources.getString(
                R.string.select_recurring_label
            )
        )
        resetCartFields()
        updateScheduleDeliveryText()
        (findViewById<View>(R.id.cartApplyCouponLayout) as LinearLayout).visibility = View.VISIBLE
    }


    fun loadDeliveryPreference() {
        // Preferences are created once, lazily, with the package name as the file and mode 0
        // (private). This lets getAppSettings read from an initialized store.
        if (AppPreferences.preferences == null) {
            applicationContext.getSharedPreferences(
                applicationContext.packageName,
                0
            ).also {
                AppPreferences.preferences = it
            }.also {
                AppPreferences.editor = it.edit()
            }
        }
        addressData = AppPreferences.getAppSettings()
        // A null charges type leaves cartTitle unchanged, which is empty on first load.
        if (addressData!!.deliveryChargesType != null) {
            cartTitle = addressData!!.deliveryChargesType!!
        }
    }

}
