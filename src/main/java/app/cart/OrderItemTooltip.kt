/*
 * Shows a popup tooltip that breaks an order's total into its charges, or shows a single message.
 * Each of setupView, showMessage and showCharges first calls initViews, which inflates a fresh
 * layout, creates a new PopupWindow and looks up every section view. It then hides or shows
 * sections and fills in text. showAtAnchor must come after one of these calls, because it reads
 * the inflated view, the popup, the window manager and the stored context. Every init call
 * replaces all of these, so any references taken earlier point into a layout that is no longer the
 * popup's content.
 */
package app.cart

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.imagepicker.AppUtils
import com.welmeto.ordering.R

/**
 * Holds one popup at a time; each init call drops the previous view and popup and builds new ones.
 */
class OrderItemTooltip() {

    /**
     * Kept so showAtAnchor can load the entry animation.
     */
    private lateinit var context:Context
    private lateinit var parcelChargeText:TextView
    private lateinit var parcelLayout:LinearLayout
    private lateinit var taxWithParcelLayout:LinearLayout
    private lateinit var deliveryChargeText:TextView
    private lateinit var deliveryChargeLayout:LinearLayout
    private lateinit var amountDeliveryChargeText:TextView
    private lateinit var amountDeliveryChargeLayout:LinearLayout
    private lateinit var totalDiscountLayout:LinearLayout
    private lateinit var gstText:TextView
    private lateinit var gstLayout:LinearLayout
    private lateinit var platformText:TextView
    private lateinit var platformLabel:TextView
    private lateinit var platformLayout:LinearLayout
    private lateinit var totalText:TextView
    private lateinit var totalLayout:LinearLayout
    private lateinit var popupWindow: PopupWindow
    private lateinit var tooltipView: View
    private lateinit var windowManager: WindowManager
    private lateinit var packingChargeLayout:LinearLayout
    private lateinit var packingChargeAmount:TextView

    // The sections under the names the cart screen's tooltips use, set by setupView.
    var taxInfoLayout: LinearLayout? = null
    var packingInfoLayout: LinearLayout? = null
    var deliveryInfoLayout: LinearLayout? = null
    var discountInfoLayout: LinearLayout? = null
    var amountBasedChargeLayout: LinearLayout? = null
    var travelDistanceText: TextView? = null

    /**
     * The public section fields point into the layout inflated here, so calling showMessage or
     * showCharges afterwards leaves them outside the popup's new content.
     */
    fun setupView(context: Context) {
        initViews(context)
        taxInfoLayout = taxWithParcelLayout
        packingInfoLayout = packingChargeLayout
        deliveryInfoLayout = deliveryChargeLayout
        discountInfoLayout = totalDiscountLayout
        amountBasedChargeLayout = amountDeliveryChargeLayout
        travelDistanceText = tooltipView.findViewById(R.id.cOrderItemTravelDistanceText)
    }

    /**
     * Shows only the total row with the given text and hides the charge, delivery and discount
     * sections.
     */
    fun showMessage(context:Context,text:String){
        initViews(context)
        totalLayout.visibility = View.VISIBLE
        taxWithParcelLayout.visibility = View.GONE
        amountDeliveryChargeLayout.visibility = View.GONE
        deliveryChargeLayout.visibility = View.GONE
        totalDiscountLayout.visibility = View.GONE
        totalText.text = text
    }

    /**
     * Shows the charge breakdown, with one row per charge. The parcel row appears only for a
     * non-empty message, and each amount row only when its amount is above zero. Zero or negative
     * amounts hide the row. For example, gstAmount 0f hides the GST row, while 12.5f shows it as
     * the currency symbol followed by the formatted amount.
     */
    fun showCharges(context:Context,parcelChargeMessage:String,gstAmount:Float,platformAmount:Float,packingCharge:Float){
        initViews(context)
        totalLayout.visibility = View.GONE
        taxWithParcelLayout.visibility = View.VISIBLE
        amountDeliveryChargeLayout.visibility = View.GONE
        deliveryChargeLayout.visibility = View.GONE
        totalDiscountLayout.visibility = View.GONE
        if (parcelChargeMessage.isNotEmpty()){
            parcelLayout.visibility = View.VISIBLE
            parcelChargeText.text = parcelChargeMessage
        } else{
            parcelLayout.visibility = View.GONE
        }
        if (gstAmount > 0f){
            gstLayout.visibility = View.VISIBLE
            gstText.text = AppUtils.currencySymbol(
                context
            ) + AppUtils.formatAmount(gstAmount)
        } else{
            gstLayout.visibility = View.GONE
        }
        if (platformAmount > 0f){
            // Label choice traced: with an empty parcel message and packingCharge 0f, the row uses
            // packing_platform_charge_label. With a parcel message or any non-zero packing charge,
            // it uses plat_form_Label.
            platformLabel.text = context.resources.getString(if (parcelChargeMessage.isEmpty() && packingCharge == 0f) R.string.packing_platform_charge_label else R.string.plat_form_Label)
            platformLayout.visibility = View.VISIBLE
            platformText.text = AppUtils.currencySymbol(
                context
            ) + AppUtils.formatAmount(platformAmount)
        } else{
            platformLayout.visibility = View.GONE
        }
        if (packingCharge > 0f) {
            packingChargeAmount.text = AppUtils.currencySymbol(context) + AppUtils.formatAmount(packingCharge)
            packingChargeLayout.visibility = View.VISIBLE
        } else {
            packingChargeLayout.visibility = View.GONE
        }
        packingChargeLayout = tooltipView.findViewById(R.id.cOrderItemPackingChargeLayout)
        packingChargeAmount = tooltipView.findViewById(R.id.cOrderItemPackingChargeAmount)
    }

    /**
     * Inflates with no parent, so the layout's root size attributes are not applied. Each call
     * gives a new view tree, and text set on earlier views is lost.
     */
    fun initViews(context: Context){
        this.context = context
        popupWindow = PopupWindow(context)
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        tooltipView = inflater.inflate(R.layout.order_detail_tooltip_layout, null)
        popupWindow.contentView = tooltipView
        totalText = tooltipView.findViewById(R.id.cOrderItemTotalText)
        totalLayout = tooltipView.findViewById(R.id.cOrderItemTotalLayout)
        taxWithParcelLayout = tooltipView.findViewById(R.id.cOrderItemTaxWithParcelLayout)
        parcelLayout = tooltipView.findViewById(R.id.cOrderItemParcelLayout)
        parcelChargeText = tooltipView.findViewById(R.id.cOrderItemParcelChargeText)

        gstLayout = tooltipView.findViewById(R.id.cOrderItemGstLayout)
        gstText = tooltipView.findViewById(R.id.cOrderItemGstText)
        platformLayout = tooltipView.findViewById(R.id.cOrderItemPlatFormLayout)
        platformText = tooltipView.findViewById(R.id.cOrderItemPlatformText)
        platformLabel = tooltipView.findViewById(R.id.cOrderItemPlatformTextLabel)
        deliveryChargeLayout = tooltipView.findViewById(R.id.cOrderItemDeliveryChargeLayout)
        deliveryChargeText = tooltipView.findViewById(R.id.cOrderItemDeliveryChargeText)
        totalDiscountLayout = tooltipView.findViewById(R.id.cOrderItemTotalDiscountLayout)
        val discountText = tooltipView.findViewById<TextView>(R.id.cOrderItemDiscountText)
        val couponDiscountText = tooltipView.findViewById<TextView>(R.id.cOrderItemCouponDiscountText)
        packingChargeLayout = tooltipView.findViewById(R.id.cOrderItemPackingChargeLayout)
        packingChargeAmount = tooltipView.findViewById(R.id.cOrderItemPackingChargeAmount)
        amountDeliveryChargeLayout = tooltipView.findViewById(R.id.cOrderItemAmountDeliveryChargeLayout)
        amountDeliveryChargeText = tooltipView.findViewById(R.id.cOrderItemAmountDeliveryChargeText)
    }

    /**
     * Positions the popup in screen coordinates relative to the anchor, choosing above or below it
     * and clamping it horizontally to the screen width.
     */
    fun showAtAnchor(anchor: View) {
        // Throws IllegalStateException if no init call has inflated the view yet.
        check(::tooltipView.isInitialized) { "view undefined" }
        this.popupWindow.setBackgroundDrawable(null as Drawable?)
        this.popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.popupWindow.isTouchable = true
        // Because the popup is focusable and accepts outside touches, a tap outside it dismisses
        // it.
        this.popupWindow.isFocusable = true
        this.popupWindow.isOutsideTouchable = true
        this.popupWindow.contentView = this.tooltipView
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // Holds the anchor's screen-space bounds, which feed the vertical and horizontal placement
        // below.
        val anchorRect = Rect(location[0], location[1], location[0] + anchor.width, location[1] + anchor.height)
        this.tooltipView.measure(-2, -2)
        val popupHeight = this.tooltipView.measuredHeight
        val popupWidth = this.tooltipView.measuredWidth
        val metrics = DisplayMetrics()
        // Screen size in pixels, used for the half-screen test and the right-edge clamp.
        this.windowManager.defaultDisplay.getMetrics(metrics)
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        var x = anchorRect.left
        // Show above the anchor, or below it when the anchor sits in the upper half of the screen
        var y = anchorRect.top - popupHeight
        // Example with a 2000 px screen: an anchor top of 600 is below 1000, so y becomes the
        // anchor's bottom. An anchor top of 1500 with a 300 px popup gives y = 1200, just above
        // the anchor.
        if (anchorRect.top < screenHeight / 2) {
            y = anchorRect.bottom
        }
        // Keep the popup inside the screen; center it on the anchor when there is room on the left
        if (x + popupWidth > screenWidth) {
            x = screenWidth - popupWidth
        } else if (x - popupWidth / 2 >= 0) {
            x = anchorRect.centerX() - popupWidth / 2
        }
        // With no gravity flags, x and y are offsets from the top-left of the anchor's window.
        popupWindow.showAtLocation(anchor, 0, x, y)
        // The animation is attached after the popup is shown and uses the context stored by the
        // last init call.
        tooltipView.animation = AnimationUtils.loadAnimation(context, R.anim.float_anim)
    }
}
