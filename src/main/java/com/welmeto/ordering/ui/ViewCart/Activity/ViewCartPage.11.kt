package com.welmeto.ordering.ui.ViewCart.Activity

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.model.address2.AddressModel
import app.cart.CartCalculator
import app.imagepicker.AppUtils
import app.restaurant.menu.model.PrescriptionUploadDetails
import app.cart.adapter.CartItemAdapter
import app.model.order.CheckoutResponse
import app.model.order.ImageInfo
import app.restaurant.coupon.model.CouponResponse
import app.settings.model.AppSettings
import com.welmeto.ordering.R
import kotlin.jvm.internal.Ref
import o.d

/**
 * Money fields are Float. In the isCheckoutReady() path several hold whole-order totals scaled by
 * recurringDaysCount rather than one day's amount.
 */
class ViewCartPage : AppCompatActivity() {

    // ── Cart / item state ─────────────────────────────────────────────────────────────────────
    var cartItemList              = ArrayList<ImageInfo>()
    var cartCount                 = 0
    var isQuickDelivery           = false
    var isScheduleDelivery        = false
    var hasSpecialAddress         = false
    var isCashOnDelivery          = false
    var isCouponApplied2          = false
    var cartAdapter               : CartItemAdapter? = null
    var cartData                  : CartCalculator? = null
    var freeItemIds               = ArrayList<String>()

    // ── Monetary values ───────────────────────────────────────────────────────────────────────
    var itemTotal                 = 0f
    var deliveryCharge            = 0f
    var freeDeliveryCharge        = 0f
    var surchargeAmount           = 0f
    var deliveryFee               = 0f
    var deliveryChargeAmount      = 0f
    var discountAmount            = 0f
    var couponDiscount            = 0f
    var couponDeliveryDiscount    = 0f
    var totalDiscount             = 0f
    var discountAmount2           = 0f
    var memberDiscountAmount      = 0f
    var parcelCharge              = 0f
    var gstAmount                 = 0f
    var amountToPay               = 0f
    var grossTotal                = 0f
    var commissionAmount          = 0f
    var singleDayTotal            = 0f
    var tipAmount                 = 0f
    var platformFee               = 0f
    var platformFeeValue          = 0f
    var minPlatformFee            = 0f
    var maxPlatformFee            = 0f
    var platformFeeType           = 0
    var autoDeliveryEnabled       = false
    var freeDeliveryApplied       = false
    var recurringDaysCount        = 0
    var couponDiscountType        = 0
    var couponInfo                : CouponResponse.CouponInfo? = null

    // ── Misc state ────────────────────────────────────────────────────────────────────────────
    var deliveryAddress           : AddressModel? = null
    var addressDetailHidden       = false
    var cartCall                  : d<CheckoutResponse>? = null
    var lastUpdateTime            = 0L
    var cartBinder                : PrescriptionUploadDetails? = null
    var addressData               : AppSettings? = null
    var requestCode               = 105

    // ── Text values ───────────────────────────────────────────────────────────────────────────
    var deliveryDate              = ""
    var freeDeliveryStatus        = ""
    var memberDiscountValue       = ""
    var couponCode                = ""
    var minOperator               = ""
    var appVersion                = ""
    var gstPercentage             = ""
    var deliveryDistanceKm        = ""
    var surchargeInfo             = ""
    var deliveryTime              = ""
    var recurringOrderDeliveryFee = ""
    var recurringOrderParcelFee   = ""
    var freeDeliveryText          = ""

    // Recalculates the bill summary (coupon, parcel, tax, surcharge, platform fee, rider tip and
    // total amounts) and updates the related views.
    fun refreshBillSummary() {
        // Reset on every call, because the parcel rules below set it only on some paths. Without
        // this, a stale charge could carry into the totals.
        parcelCharge = 0f
        if (isCheckoutReady()) {
            // Example: options total 200 over 5 days gives deliveryChargeAmount 1000. grossTotal
            // keeps the single day's 200 for singleDayTotal.
            deliveryChargeAmount   = cartData!!.calculateOptionsTotal() * recurringDaysCount
            discountAmount         = cartData!!.calculateDiscountedTotal() * recurringDaysCount
            grossTotal = cartData!!.calculateOptionsTotal()
        } else {
            deliveryChargeAmount    = cartData!!.calculateOptionsTotal()
            discountAmount         = cartData!!.calculateDiscountedTotal()
            // Outside the isCheckoutReady() path the single-day fields are zeroed, so values from
            // an earlier refresh do not show.
            grossTotal = 0F
            commissionAmount                  = 0F
            singleDayTotal                          = 0F
        }
        (findCachedViewById(R.id.deliveryTimeDetail) as LinearLayout).visibility = View.VISIBLE
        (findCachedViewById(R.id.billLayout) as LinearLayout).visibility = View.VISIBLE

        // ── Coupon calculation (guarded by null + validity check) ────────────────────────────────────

        try {
            val coupon = couponInfo
            if (isCouponApplied2 && coupon != null) {

                val minimumOrderAmount    = coupon.minimumOrderAmount!!.toFloat()
                val minimumOrderAmountStr = coupon.minimumOrderAmount

                // Any missing or non-numeric coupon field makes the !! or toFloat() throw, and the
                // catch below drops both coupon amounts to 0.
                val (couponAmount, deliveryDiscount) = if (coupon.flatDiscountFlag.equals("1")) {
                    val flatDiscount = coupon.flatDiscount!!.toFloat()
                    flatDiscount to if (coupon.vendorBreakupDisCommission.isNullOrEmpty()) 0f else coupon.vendorBreakupDisCommission!!.toFloat()
                } else {
                    // Percentage coupon — compute base amount first, capped at the maximum discount
                    val base = ((deliveryChargeAmount - discountAmount) / 100f) * coupon.discountPercentage!!.toFloat()
                    val capped = base.coerceAtMost(coupon.maximumDiscountAmount!!.toFloat())
                    val deliveryShare = if (coupon.vendorBreakupDisCommission.isNullOrEmpty()) 0f
                    else if (coupon.promoCodeFor.equals("both")) {
                        (capped / coupon.discountPercentage!!.toFloat()) * coupon.vendorBreakupDisCommission!!.toFloat()
                    } else 0f
                    capped to deliveryShare
                }

                val cartTotal = deliveryChargeAmount - discountAmount
                // In the isCheckoutReady() path both sides of this check are already multiplied by
                // recurringDaysCount, so the minimum is tested against the whole order. When the
                // minimum is missed, couponDiscount becomes 0 but couponDeliveryDiscount is still
                // kept.
                if (cartTotal >= minimumOrderAmount) {
                    couponDiscount         = couponAmount
                    couponDeliveryDiscount = deliveryDiscount
                } else {
                    couponDiscount         = 0f
                    couponDeliveryDiscount = deliveryDiscount
                    val currency = AppUtils.getCurrencySymbol(applicationContext).toString()
                    showErrorDialog("Sorry, the minimum order amount is $currency$minimumOrderAmountStr for this  ${coupon.promoCode} coupon code.")
                    clearCouponDetails()
                }
            } else {
                couponDiscount         = 0f
                couponDeliveryDiscount = 0f
            }
        } catch (e: Exception) {
            couponDiscount         = 0f
            couponDeliveryDiscount = 0f
        }
        // ── Coupon discount for recurring orders ──────────────────────────────────────────────────
        val prevCouponDiscount: Float
        // couponDiscount is scaled by recurringDaysCount here. prevCouponDiscount keeps the
        // unscaled value for the single-day figures below, and is 0 outside this path.
        if (isCheckoutReady()) {
            prevCouponDiscount = couponDiscount
            couponDiscount = recurringDaysCount * prevCouponDiscount
        } else {
            prevCouponDiscount = 0f
        }
        totalDiscount          = discountAmount + couponDiscount
        val priorDiscountedSum: Float
        val priorValueNotSaved: Float
        if (isCheckoutReady()) {
            // One-day figures: the discounted total plus the unscaled coupon, subtracted from the
            // single day's grossTotal, give the base for commissionAmount.
            priorDiscountedSum = cartData!!.calculateDiscountedTotal() + prevCouponDiscount
            priorValueNotSaved = grossTotal - priorDiscountedSum
        } else {
            priorValueNotSaved = 0F
            priorDiscountedSum = 0F
        }
        discountAmount2             = deliveryChargeAmount - totalDiscount
        // memberDiscountValue must hold a number at this point. String.toFloat() throws
        // NumberFormatException otherwise, and this call is outside any try, so the rest of the
        // refresh would not run.
        memberDiscountAmount           = memberDiscountValue.toFloat()
        if (isCheckoutReady()) {
            if (!recurringOrderParcelFee.isNullOrEmpty()) {
                parcelCharge      = recurringOrderParcelFee.toFloat() * recurringDaysCount
            }
        } else if (minOperator == ">"){
            if (discountAmount2 > memberDiscountAmount) {
                if (couponCode=="1"){
                    parcelCharge = appVersion.toFloat()
                }else if (couponCode=="0"){
                    parcelCharge = cartData!!.calculateParcelCharges()
                }
            }
        } else if (minOperator == "<="){
            if (discountAmount2 <= memberDiscountAmount) {
                if (couponCode=="1"){
                    parcelCharge = appVersion.toFloat()
                }else if (couponCode=="0"){
                    parcelCharge = cartData!!.calculateParcelCharges()
                }
            }
        }
        // ── GST / commission ─────────────────────────────────────────────────────────────────────
        if (couponDiscountType == 1) {
            if (isCouponApplied2 && couponInfo != null) {
                when {
                    couponInfo!!.promoCodeFor.equals("vendor") -> {
                        // For "vendor" the tax base is the amount after the coupon
                        // (discountAmount2). For "admin" the coupon is ignored. For "both" only
                        // the coupon's delivery share is taken off.
                        gstAmount = (discountAmount2 / 100f) * gstPercentage.toFloat()
                        if (isCheckoutReady()) {
                            commissionAmount = (priorValueNotSaved / 100f) * gstPercentage.toFloat()
                        }
                    }
                    couponInfo!!.promoCodeFor.equals("admin") -> {
                        gstAmount = ((deliveryChargeAmount - discountAmount) / 100f) * gstPercentage.toFloat()
                        if (isCheckoutReady()) {
                            commissionAmount = ((grossTotal - cartData!!.calculateDiscountedTotal()) / 100f) * gstPercentage.toFloat()
                        }
                    }
                    couponInfo!!.promoCodeFor.equals("both") -> {
                        // Example: total 1000, item discount 100, couponDeliveryDiscount 20, 5
                        // percent tax gives (1000 - 120) / 100 * 5 = 44.
                        gstAmount = ((deliveryChargeAmount - (discountAmount + couponDeliveryDiscount)) / 100f) * gstPercentage.toFloat()
                        if (isCheckoutReady()) {
                            val subtotal = grossTotal - (cartData!!.calculateDiscountedTotal() + couponDeliveryDiscount)
                            commissionAmount = (subtotal / 100f) * gstPercentage.toFloat()
                        }
                    }
                }
            } else {
                gstAmount = ((deliveryChargeAmount - discountAmount) / 100f) * gstPercentage.toFloat()
                if (isCheckoutReady()) {
                    commissionAmount = ((grossTotal - cartData!!.calculateDiscountedTotal()) / 100f) * gstPercentage.toFloat()
                }
            }
        } else {
            gstAmount = 0f
        }

        // ── Surcharge ─────────────────────────────────────────────────────────────────────────────
        if (surchargeAmount > 0 && !isScheduleDelivery && !addressDetailHidden) {
            deliveryFee = surchargeAmount
            (findCachedViewById(R.id.cartItemTaxSurChargeLayout) as LinearLayout).visibility = View.VISIBLE
            val amount  = AppUtils.getCurrencySymbol(applicationContext) +  AppUtils.formatAmount(deliveryFee)
            (findCachedViewById(R.id.cartItemSurchargeAmount) as TextView).text = amount
            if (surchargeInfo.isNotEmpty())
                (findCachedViewById(R.id.cartItemSurchargeInfo) as ImageView).visibility = View.VISIBLE
            else
                (findCachedViewById(R.id.cartItemSurchargeInfo) as ImageView).visibility = View.GONE
            (findCachedViewById(R.id.cartItemSurchargeInfo) as ImageView).setOnClickListener { view -> showSurchargeInfo(this, view) }
        } else {
            (findCachedViewById(R.id.cartItemTaxSurChargeLayout) as LinearLayout).visibility = View.GONE
            deliveryFee           = 0f
        }
        // ── Platform fee ──────────────────────────────────────────────────────────────────────────
        platformFee = if (autoDeliveryEnabled && !hasSpecialAddress && freeDeliveryStatus != "1" && !isCheckoutReady()) {
            when (platformFeeType) {
                1 -> platformFeeValue
                2 -> (deliveryChargeAmount / 100f * platformFeeValue).let {
                    when {
                        it < minPlatformFee -> minPlatformFee
                        it > maxPlatformFee -> maxPlatformFee
                        else                -> it
                    }
                }
                else -> platformFee
            }
        } else 0f
        (findCachedViewById(R.id.cartItemPlatFormFeeLayout) as LinearLayout).visibility = View.GONE
        // ── Rider tip ─────────────────────────────────────────────────────────────────────────────
        if (isCouponEligible()) {
            (findCachedViewById(R.id.cartRiderTipLayout) as LinearLayout).visibility = View.VISIBLE
            // The tip is taken from itemTotal and is reset to 0 when the tip section is hidden, so
            // a hidden tip is never charged.
            tipAmount  = itemTotal
            if (tipAmount > 0) {
                (findCachedViewById(R.id.cartItemRiderTipAmountLayout) as LinearLayout).visibility = View.VISIBLE
                (findCachedViewById(R.id.cartItemRiderTipAmount) as TextView).text = AppUtils.getCurrencySymbol(applicationContext) +  AppUtils.formatAmount(tipAmount)

                // The flags overload of Html.fromHtml exists from API 24. Older devices use the
                // deprecated single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    (findCachedViewById(R.id.cartTipAmountTitle) as TextView).text = Html.fromHtml("<b><font color=#FB6C3B>Thank you</font></b> for helping your Delivery Rider!", Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    (findCachedViewById(R.id.cartTipAmountTitle) as TextView).text = Html.fromHtml("<b><font color=#FB6C3B>Thank you</font></b> for helping your Delivery Rider!")
                }
            } else {
                (findCachedViewById(R.id.cartItemRiderTipAmountLayout) as LinearLayout).visibility = View.GONE
                (findCachedViewById(R.id.cartTipAmountTitle) as TextView).text = resources.getString(R.string.cart_tip_label)
            }
        } else {
            (findCachedViewById(R.id.cartRiderTipLayout) as LinearLayout).visibility = View.GONE
            (findCachedViewById(R.id.cartItemRiderTipAmountLayout) as LinearLayout).visibility = View.GONE
            tipAmount = 0f
        }
        // ── Final amounts ─────────────────────────────────────────────────────────────────────────
        val taxPackingTotal = parcelCharge + gstAmount + platformFee
        val baseDeliveryChargeTotal: Float
        val displayedDeliveryCharge : Float
        // When the address detail is hidden, no delivery charge is added. In the isCheckoutReady()
        // path the per-day fee is multiplied by recurringDaysCount for the total, while the
        // single-day total takes one day's fee. recurringOrderDeliveryFee must parse, or toFloat()
        // throws.
        if (addressDetailHidden) {
            baseDeliveryChargeTotal = 0f
            displayedDeliveryCharge  = 0f
        } else if (isCheckoutReady()) {
            baseDeliveryChargeTotal = recurringOrderDeliveryFee.toFloat() * recurringDaysCount
            displayedDeliveryCharge  = recurringOrderDeliveryFee.toFloat()
        } else {
            baseDeliveryChargeTotal = deliveryCharge
            displayedDeliveryCharge  = 0f
        }

        // Example: 1000 - 120 + 10 parcel + 44 tax + 30 delivery + 0 surcharge + 20 tip + 15
        // platform = 999.
        amountToPay        = deliveryChargeAmount - totalDiscount + parcelCharge + gstAmount + baseDeliveryChargeTotal + deliveryFee + tipAmount + platformFee
        try {
            // Outside the isCheckoutReady() path grossTotal, priorDiscountedSum, commissionAmount
            // and displayedDeliveryCharge are all 0, so only the parcel fee term remains.
            singleDayTotal = grossTotal - priorDiscountedSum + recurringOrderParcelFee.toFloat() + commissionAmount + displayedDeliveryCharge
        } catch (e: Exception) {
            // the previous value is kept when the parcel fee is not a number
        }


        // ── Build amount strings and update views ────────────────────────────────────────────────
        val itemTotalStr           = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(deliveryChargeAmount)
        val discountText           = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(totalDiscount)
        val taxPackingStr          = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(taxPackingTotal)
        val toPayStr               = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(amountToPay)
        val savedOnOrderStr        = "You have Saved $discountText on this Order"

        // Discount description block
        if (totalDiscount > 0) {
            (findCachedViewById(R.id.cartItemDiscountDescriptionText) as TextView).visibility = View.VISIBLE
            (findCachedViewById(R.id.cartItemDiscountDescriptionText) as TextView).text       = savedOnOrderStr
        } else {
            (findCachedViewById(R.id.cartItemDiscountDescriptionText) as TextView).visibility = View.GONE
        }

        // Free-delivery strikethrough
        val deliveryChargeStr = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(baseDeliveryChargeTotal)
        if (freeDeliveryCharge > 0 && !addressDetailHidden && !isCheckoutReady()) {
            val freeDeliveryChargeStr = AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(freeDeliveryCharge)
            (findCachedViewById(R.id.cartItemFreeDeliveryChargeText) as TextView).visibility    = View.VISIBLE
            (findCachedViewById(R.id.cartItemFreeDeliveryChargeText) as TextView).text          = freeDeliveryChargeStr
            (findCachedViewById(R.id.cartItemFreeDeliveryChargeText) as TextView).background = ContextCompat.getDrawable(applicationContext, R.drawable.red_strike_line)
        } else {
            (findCachedViewById(R.id.cartItemFreeDeliveryChargeText) as TextView).visibility = View.GONE
        }

        // Bill breakdown text fields
        (findCachedViewById(R.id.cartItemTotalText) as TextView).text          = itemTotalStr
        (findCachedViewById(R.id.cartItemTotalDiscountText) as TextView).text  = discountText
        (findCachedViewById(R.id.cartItemTaxPackingText) as TextView).text     = taxPackingStr
        (findCachedViewById(R.id.cartItemToPayText) as TextView).text          = toPayStr
        (findCachedViewById(R.id.cartItemDeliveryChargeText) as TextView).text = deliveryChargeStr

        // Checkout button
        (findCachedViewById(R.id.CardButtonLoadingLinear) as LinearLayout).visibility     = View.GONE
        (findCachedViewById(R.id.CardButtonAmountText) as TextView).visibility  = View.VISIBLE
        (findCachedViewById(R.id.CardButtonAmountText) as TextView).text        = resources.getString(R.string.proceedToPay) + "  " + toPayStr
        validateMinimumOrder()
        (findCachedViewById(R.id.CardButtonAmountText) as TextView).setOnClickListener { view -> onCheckoutClick(this, view) }

        // Total tooltip
        if (discountAmount > 0) {
            (findCachedViewById(R.id.cartItemTotalInfo) as ImageView).visibility = View.VISIBLE
            (findCachedViewById(R.id.cartItemTotalInfo) as ImageView).setOnClickListener { view -> showTotalInfo(this, view) }
        } else {
            (findCachedViewById(R.id.cartItemTotalInfo) as ImageView).visibility = View.GONE
        }

        // Packing info tooltip
        val packingTotal = parcelCharge + gstAmount + platformFee
        val onlyItemParcelCharge = Ref.ObjectRef<Any?>()
        if (packingTotal > 0) {
            (findCachedViewById(R.id.cartItemTaxPackingInfo) as ImageView).visibility = View.VISIBLE
            (findCachedViewById(R.id.cartItemTaxPackingInfo) as ImageView).setOnClickListener { view -> showParcelChargeTooltip(this, onlyItemParcelCharge, view) }
        } else {
            (findCachedViewById(R.id.cartItemTaxPackingInfo) as ImageView).visibility = View.GONE
        }

        // Delivery charge tooltip
        if (deliveryDistanceKm.isEmpty()) deliveryDistanceKm = "0 km"
        (findCachedViewById(R.id.cartItemDeliveryChargeInfo) as ImageView).setOnClickListener { view -> showDeliveryChargeTooltip(this, view) }

        // Discount info tooltip
        if (totalDiscount > 0) {
            (findCachedViewById(R.id.cartItemTotalDiscountInfo) as ImageView).visibility = View.VISIBLE
            (findCachedViewById(R.id.cartItemTotalDiscountInfo) as ImageView).setOnClickListener { view -> showDiscountTooltip(this, view) }
        } else {
            (findCachedViewById(R.id.cartItemTotalDiscountInfo) as ImageView).visibility = View.GONE
        }

        // ── Free-delivery banner ──────────────────────────────────────────────────────────────────
        updateDeliveryLabels(false, "")
        (findCachedViewById(R.id.unlockFreeDeliveryLayout) as LinearLayout).visibility = View.GONE

        // The free-delivery banner logic needs both addressData and cartBinder to be loaded. It
        // does not run when free delivery is already granted through freeDeliveryStatus "1".
        if (addressData != null && cartBinder != null && freeDeliveryStatus != "1") {
            val cartItemCount = if (cartAdapter != null) cartAdapter!!.getItemList().size else 0
            (findCachedViewById(R.id.kmFreeDeliveryText) as TextView).visibility = View.GONE
            val deliveryInfo = getDeliveryInfo()

            if (deliveryInfo.isEmpty() || hasSpecialAddress) {
                if (freeDeliveryApplied && !hasSpecialAddress) {
                    if (!addressDetailHidden) {
                        (findCachedViewById(R.id.unlockFreeDeliveryLayout) as LinearLayout).visibility = View.VISIBLE
                        (findCachedViewById(R.id.zoneShopFreeDeliveryText) as TextView).text = resources.getString(R.string.free_Delivery_unlocked)
                    } else {
                        (findCachedViewById(R.id.unlockFreeDeliveryLayout) as LinearLayout).visibility = View.GONE
                    }
                    try {
                        // The tag is 1 only when the previous refresh showed the unlock hint, so
                        // resetCouponState runs once, on the change from hint to unlocked. The tag
                        // is then set back to 0.
                        if ((findCachedViewById(R.id.kmFreeDeliveryText) as TextView).tag != null &&
                            (findCachedViewById(R.id.kmFreeDeliveryText) as TextView).tag == 1) {
                            AppUtils.resetCouponState(this@ViewCartPage)
                        }
                    } catch (_: Exception) { }
                }
                (findCachedViewById(R.id.kmFreeDeliveryText) as TextView).tag = 0
            } else if (!isCheckoutReady() && !addressDetailHidden) {
                // An empty adapter list while cartItemList still has items hides the hint and
                // clears the tag.
                if (cartItemCount == 0 && cartItemList.isNotEmpty()) {
                    (findCachedViewById(R.id.kmFreeDeliveryText) as TextView).tag = 0
                    (findCachedViewById(R.id.unlockFreeDeliveryLayout) as LinearLayout).visibility = View.GONE
                } else {
                    (findCachedViewById(R.id.kmFreeDeliveryText) as TextView).tag = 1
                    (findCachedViewById(R.id.unlockFreeDeliveryLayout) as LinearLayout).visibility = View.VISIBLE
                    (findCachedViewById(R.id.zoneShopFreeDeliveryText) as TextView).text = deliveryInfo
                }
            } else {
                (findCachedViewById(R.id.unlockFreeDeliveryLayout) as LinearLayout).visibility = View.GONE
                (findCachedViewById(R.id.kmFreeDeliveryText) as TextView).tag = 0
            }
        } else if (!addressDetailHidden && (findCachedViewById(R.id.unlockFreeDeliveryLayout) as LinearLayout).visibility == View.GONE && freeDeliveryStatus == "1") {
            (findCachedViewById(R.id.unlockFreeDeliveryLayout) as LinearLayout).visibility = View.VISIBLE
            (findCachedViewById(R.id.zoneShopFreeDeliveryText) as TextView).text = resources.getString(R.string.free_Delivery_unlocked)
        }
    }
}
