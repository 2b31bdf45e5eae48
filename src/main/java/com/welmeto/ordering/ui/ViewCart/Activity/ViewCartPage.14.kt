package com.welmeto.ordering.ui.ViewCart.Activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.ids.ViewIds
import app.client.core.imagepicker.AppUtils
import app.imagepicker.PermissionHelper2
import app.model.order.CheckoutResponse
import app.model.order.ImageInfo
import app.model.order.RestaurantStatusInfo
import app.restaurant.menu.model.PrescriptionUploadDetails
import app.settings.model.AppSettings
import com.welmeto.ordering.R
import o.d_2
import java.util.ArrayList

class ViewCartPage : AppCompatActivity() {
    var couponDiscountAmount = 0F
    var cartTitle = ""

    var cartItemList: ArrayList<ImageInfo>? = arrayListOf()
    var isCashOnDelivery = false
    var errorMessage = ""
    var appVersion = ""
    var deliveryChargeAmount = 0F
    var discountAmount = 0F
    var deliveryInfoText = ""
    var freeDeliveryText = ""
    var addressPopup: PermissionHelper2? = null
    var isPickupSelected = false
    var distanceText = ""
    var addressDetailHidden = false
    var distanceKm: Float = 0.toFloat()

    /**
     * Disables the order button and sets isCashOnDelivery false with an errorMessage, returning
     * early, when a minimum is unmet; otherwise enables it and sets isCashOnDelivery true.
     */
    fun validateMinimumOrder() {
        var minAmount = 0F
        if (!restaurant.minOrderAmount.isNullOrEmpty()) {
            minAmount = restaurant.minOrderAmount!!.toFloat()
        }
        // The larger of the restaurant and settings minimums wins. For example, restaurant "50"
        // and settings "100" give 100. Throws if settingModel or minOrderValue is null.
        if (settingModel!!.minOrderValue!!.toFloat() > minAmount) {
            minAmount = settingModel!!.minOrderValue!!.toFloat()
        }
        var availableItems = 0
        // A null cartItemList counts as zero items instead of throwing.
        availableItems = try {
            cartItemList!!.size
        } catch (e: Exception) {
            0
        }
        // Can go negative when the discount exceeds the delivery charge.
        val totalAmount = deliveryChargeAmount - discountAmount
        // If no items in cart
        if (distanceKm < minAmount && availableItems == 0) {
            if (totalAmount < minAmount) {
                // If minimum order not reached
                (findCachedViewById(ViewIds.CardButtonLinear) as LinearLayout).background =
                    ContextCompat.getDrawable(applicationContext, R.drawable.disable_order_button)
                isCashOnDelivery = false
                errorMessage = getString(
                    R.string.Minimum_order_error,
                    AppUtils.getCurrency(applicationContext) + AppUtils.formatAmount(
                        minAmount
                    )
                )
                return
            }
        }
        else {
            if (totalAmount < distanceKm && availableItems == 0) {
                if (isCheckoutReady().not()) {
                    (findCachedViewById(ViewIds.CardButtonLinear) as LinearLayout).background =
                        ContextCompat.getDrawable(applicationContext, R.drawable.disable_order_button)
                    isCashOnDelivery = false
                    errorMessage = getString(
                        R.string.Minimum_order_item_error,
                        "$distanceText is ${AppUtils.getCurrency(applicationContext)}${
                            AppUtils.formatAmount(
                                distanceKm
                            )
                        }"
                    )
                    return
                }
            }
        }
        (findCachedViewById(ViewIds.CardButtonLinear) as LinearLayout).background =
            ContextCompat.getDrawable(applicationContext, R.drawable.resmenu_orange_btn)
        // Reached whenever neither early return fires.
        isCashOnDelivery = true
    }

    fun applyManualStopOrder(manualStopOrderData: RestaurantStatusInfo) {
        // The title and surcharge apply only when not busy and forced acceptance is on.
        if (manualStopOrderData.manualBusyStatus == 0) {
            if (manualStopOrderData.isForcedOrderAccept == 1) {
                cartTitle = manualStopOrderData.surchargeMsg
                // An empty surcharge leaves couponDiscountAmount at its previous value.
                val hasSurcharge = manualStopOrderData.surcharge.isNotEmpty()
                if (hasSurcharge) {
                    couponDiscountAmount = manualStopOrderData.surcharge.toFloat()
                }
            }
        }
    }

    var cartCall: d_2<CheckoutResponse>? = null
    var cartBinder: PrescriptionUploadDetails? = null
    var settingModel: AppSettings? = null

    fun checkStopOrderAmount(
        dialogMessage: String,
        stopOrderImage: String,
        stopOrderStatus: String,
        lowOrderMessage: String
    ) {
        var minAmount = 0F
        // Every entry is scanned, so the last entry matching the selected zone sets the minimum.
        // With no match it stays 0.
        settingModel!!.autostopOrdervalue!!.forEach { setting ->
            if (setting.zoneId == AppUtils.selectedId && !setting.orderMinVal.isNullOrEmpty()) {
                minAmount = setting.orderMinVal!!.toFloat()
            }
        }
        val totalAmount = deliveryChargeAmount - discountAmount
        // Equality counts as meeting the minimum and shows the manual stop dialog.
        if (minAmount <= totalAmount) {
            showManualStopDialog(dialogMessage, stopOrderImage)
        } else {
            showDialogWithImage(lowOrderMessage, stopOrderImage)
        }
    }

    /* Show the delivery tab and hide the pickup tab */
    fun showDeliveryTab() {
        isPickupSelected = false
        (findCachedViewById(ViewIds.cartSelfPicIcon) as ImageView).setColorFilter(
            ContextCompat.getColor(applicationContext, R.color.deliveryTimeUnselect)
        )
        (findCachedViewById(ViewIds.cartSelfPickLayout) as LinearLayout).background =
            applicationContext.getDrawable(R.drawable.delivery_time_unselect)
        (findCachedViewById(ViewIds.cartAddressDetailLayout) as LinearLayout).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.cartPickupShopLayout) as LinearLayout).visibility = View.GONE

        (findCachedViewById(ViewIds.cartDeliveryTabIcon) as ImageView).setColorFilter(
            ContextCompat.getColor(applicationContext, R.color.app_orange)
        )
        findCachedViewById(ViewIds.cartDeliveryTabView).visibility = View.VISIBLE

        (findCachedViewById(ViewIds.cartPickupTabIcon) as ImageView).setColorFilter(
            ContextCompat.getColor(applicationContext, R.color.deliveryTimeUnselect)
        )
        // INVISIBLE keeps the pickup indicator's space, unlike the GONE pickup shop layout.
        findCachedViewById(ViewIds.cartPickupTabView).visibility = View.INVISIBLE
    }
}
