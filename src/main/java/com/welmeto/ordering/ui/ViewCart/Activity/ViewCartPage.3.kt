package com.welmeto.ordering.ui.ViewCart.Activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.ids.ViewIds
import app.client.core.api.ApiInterface
import app.client.core.common.CartData
import app.cart.OrderItemTooltip
import app.model.status.StatusResponse
import app.cart.adapter.OrderDayAdapter
import app.cart.callback.CartErrorCallback
import app.model.order.CheckoutResponse
import app.model.order.DayModel
import app.network.auth.ApiHeaderClient
import app.restaurant.coupon.model.CouponResponse
import app.booking.model.Restaurant
import app.restaurant.schedule.slots.OrderSlotResponse
import app.settings.model.AppSettings
import app.login.otp.UserDetails
import app.client.core.utils.AppUtils
import app.imagepicker.ImagePicker
import app.imagepicker.PermissionHelper
import com.welmeto.ordering.R
import kotlin.jvm.internal.Ref
import retrofit2.Call

class ViewCartPage : AppCompatActivity() {

    var cartData: CartData? = null
    var cartItemCount: Int = 0
    var isPickupSelected: Boolean = false
    var isDeliverySelected: Boolean = false
    var isCouponApplied: Boolean = false
    var tipAmount: Float = 0.0f
    var subTotal: Float = 0.0f
    var grandTotal: Float = 0.0f
    var discountAmount: Float = 0.0f
    var couponDiscount: Float = 0.0f
    var platformFee: Float = 0.0f
    var totalDiscount: Float = 0.0f
    var parcelCharge: Float = 0.0f
    var gstAmount: Float = 0.0f
    var deliveryCharge: Float = 0.0f
    var restaurantDetails: Restaurant? = null
    var checkoutCall: Call<CheckoutResponse>? = null
    var couponCall: Call<StatusResponse>? = null
    var applyCouponCall: Call<CouponResponse>? = null
    var isOrderPlaced: Boolean = false
    var addressDialog: ImagePicker? = null
    var addressRepository: Call<OrderSlotResponse>?=null
    var addressPopup: PermissionHelper? = null
    var isRecurringOrder: Boolean = false
    var cartPresenter: UserDetails? = null
    var appSettings: AppSettings? = null
    var isLoading: Boolean = false
    var orderType: String = ""
    var paymentMode: String = ""
    var couponCode: String = ""
    var addressId: String = ""
    var deliveryNote: String = ""
    var addressRequestCode: Int = 208
    var deliveryDistanceKm: String = ""
    var deliveryTime: String = ""
    var selectedSlot: String = ""
    var paymentRequestCode: Int = 105

    /**
     * These handlers are static and take the activity as this1, so they read and write its fields
     * directly.
     */
    companion object{
        /**
         * Shows a tooltip with the tax and packing charge details.
         */
        @JvmStatic
        fun showParcelChargeTooltip(this1: ViewCartPage, onlyItemParcelCharge: Ref.FloatRef, view: View) {
            val tooltip = OrderItemTooltip()
            val applicationContext = this1.applicationContext
            var totalPacking = ""

            if (this1.parcelCharge > 0.0f) {
                // Both branches need parcelCharge > 0. The per-item charge goes into the shared
                // FloatRef, so the caller sees it, and totalPacking stays empty. The other branch
                // shows a flat packing text instead.
                if (this1.couponCode != "1" && !this1.isCheckoutReady()) {
                    arrayListOf<Any>()
                    // Throws if cartData is null. An empty item list leaves the ref at its
                    // incoming value.
                    if (this1.cartData!!.items != null && this1.cartData!!.items!!.isNotEmpty()) {
                        onlyItemParcelCharge.element = this1.parcelCharge
                    }
                } else {
                    totalPacking = AppUtils.currencySymbol(applicationContext) + AppUtils.formatAmount(this1.parcelCharge) + " flat packing charge applicable"
                }
            }

            // An empty totalPacking is passed as-is when the per-item branch ran.
            tooltip.showCharges(applicationContext, totalPacking, this1.gstAmount, this1.platformFee, onlyItemParcelCharge.element)

            val findViewById: ImageView = this1.findViewById(ViewIds.cartItemTaxPackingInfo)
            tooltip.showAtAnchor(findViewById)
        }

        /**
         * Opens Google Maps directions to the restaurant coordinates.
         */
        @JvmStatic
        fun openDirections(this1: ViewCartPage, view: View) {
            val sb = StringBuilder()
            sb.append("http://maps.google.com/maps?daddr=")
            // Throws if restaurant() returns null. The built URI has the form
            // maps?daddr=<lat>,<lng>&directionsmode=driving.
            val restaurant = this1.restaurant()
            sb.append(restaurant!!.latitude)
            sb.append(',')
            val restaurant2 = this1.restaurant()
            sb.append(restaurant2!!.longitude)
            sb.append("&directionsmode=driving")
            // Throws ActivityNotFoundException if nothing can handle the VIEW intent.
            val intent = Intent("android.intent.action.VIEW", Uri.parse(sb.toString()))
            this1.startActivity(intent)
        }

        /**
         * Shows a tooltip with the item discount and the coupon discount.
         */
        @JvmStatic
        fun showDiscountTooltip(this1: ViewCartPage, view: View) {
            // This writes totalDiscount on the activity as a side effect of opening the tooltip.
            // For example, 20 + 15 stores 35.
            this1.totalDiscount = this1.discountAmount + this1.couponDiscount
            val context = this1.applicationContext
            val formatAmount = AppUtils.currencySymbol(context) + AppUtils.formatAmount(this1.discountAmount)
            val formatAmount2 = AppUtils.currencySymbol(context) + AppUtils.formatAmount(this1.couponDiscount)

            val popUp = PopupWindow(context)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val layoutManager = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var view: View? = null

            view = layoutManager.inflate(R.layout.common_discount_tooltip, null)
            popUp.contentView = view

            val offerDiscText: TextView = view.findViewById(R.id.cOrderItemDiscountText)
            val cpnDiscText: TextView = view.findViewById(R.id.cOrderItemCouponDiscountText)
            val totalDiscountLayout: LinearLayout =
                view.findViewById(R.id.cOrderItemTotalDiscountLayout)

            // The scrolling movement method lets text beyond maxHeight scroll inside the popup.
            // isSelected keeps the views selected.
            cpnDiscText.movementMethod = ScrollingMovementMethod.getInstance()
            cpnDiscText.isSelected = true
            offerDiscText.movementMethod = ScrollingMovementMethod.getInstance()
            offerDiscText.isSelected= true

            offerDiscText.text = formatAmount
            cpnDiscText.text = formatAmount2

            val anchor: ImageView = this1.findViewById(ViewIds.cartItemTotalDiscountInfo)
            checkNotNull(view) { "view undefined" }
            popUp.setBackgroundDrawable(null)
            popUp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popUp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popUp.isTouchable = true
            popUp.isFocusable = true
            popUp.isOutsideTouchable = true
            popUp.setContentView(view)

            // Get anchor view's position on screen
            val anchorLocation = IntArray(2)
            anchor.getLocationOnScreen(anchorLocation)
            val anchorRect = Rect(
                anchorLocation[0],
                anchorLocation[1],
                anchorLocation[0] + anchor.width,
                anchorLocation[1] + anchor.height
            )

            // Measure popup view
            view.measure(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val popupHeight = view.measuredHeight
            val popupWidth = view.measuredWidth

            // Get screen dimensions
            val metrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(metrics)
            val screenWidth = metrics.widthPixels
            val screenHeight = metrics.heightPixels

            val anchorCenterY = anchorRect.top
            // The top edge, not the centre, decides the side. With a 2000 px tall screen, an
            // anchor at y=800 opens below and one at y=1200 opens above.
            val showBelow = anchorCenterY < screenHeight / 2

            // Determine Y position
            var yPos = if (showBelow) {
                anchorRect.bottom
            } else {
                anchorRect.top - popupHeight
            }

            // Determine X position
            var xPos = when {
                // Clamps to the right edge first. With a 1080 px screen, anchor left 900 and popup
                // width 300, 900+300 > 1080 gives x = 780.
                anchorRect.left + popupWidth > screenWidth -> screenWidth - popupWidth
                // Centres on the anchor only when half the popup width fits left of the anchor's
                // left edge. Otherwise the popup aligns with the anchor's left edge.
                anchorRect.left - popupWidth / 2 >= 0 -> anchorRect.centerX() - (popupWidth / 2)
                else -> anchorRect.left
            }

            if (!showBelow) {
                // Above the anchor, the text height is capped at the anchor's top minus its own
                // height, so the popup stays on screen.
                offerDiscText.maxHeight = anchorRect.top - anchorRect.height()
                cpnDiscText.maxHeight = anchorRect.top - anchorRect.height()
            }else{
                // Below the anchor, the text can use the space from the popup's top to the screen
                // bottom.
                offerDiscText.maxHeight = screenHeight - yPos
                cpnDiscText.maxHeight = screenHeight - yPos
            }

            // Show the popup
            popUp.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos)

            // The animation is attached after showAtLocation, once the view is in the popup
            // window.
            view.animation = AnimationUtils.loadAnimation(context, R.anim.float_anim)
        }

        /**
         * Shows a tooltip with only the delivery charge section visible.
         */
        @JvmStatic
        fun showDeliveryChargeTooltip(this1: ViewCartPage, view: View) {
            val tooltip = OrderItemTooltip()
            val applicationContext = this1.applicationContext
            val travelDistance = this1.deliveryDistanceKm
            tooltip.setupView(applicationContext)
            // setupView must run first, because every layout field here is dereferenced with !!
            // and throws if it is still null.
            tooltip.taxInfoLayout!!.visibility = View.GONE
            tooltip.packingInfoLayout!!.visibility = View.GONE
            tooltip.deliveryInfoLayout!!.visibility = View.VISIBLE
            tooltip.discountInfoLayout!!.visibility = View.GONE
            tooltip.amountBasedChargeLayout!!.visibility = View.GONE
            tooltip.travelDistanceText!!.text = "Travel Distance: " + travelDistance
            tooltip.travelDistanceText!!.visibility = View.GONE
            tooltip.showAtAnchor(this1.findViewById<ImageView>(ViewIds.cartItemDeliveryChargeInfo))
        }

        /**
         * Shows a dialog asking the user to confirm clearing all the items in the cart.
         */
        @JvmStatic
        fun showClearCartDialog(this1: ViewCartPage, view: View) {

            val clearCartDialog = Dialog(this1)
            clearCartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // With cancelling off, only the two buttons close the dialog.
            clearCartDialog.setCancelable(false)
            clearCartDialog.setContentView(R.layout.common_edit_dialog)
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            clearCartDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val dialogTitle = clearCartDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
            val dialogMessage = clearCartDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val dialogImage = clearCartDialog.findViewById<ImageView>(R.id.commonEditDialogImage)

            // Find buttons in the dialog layout
            val notNowButton = clearCartDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
            val okButton = clearCartDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

            dialogImage.setImageResource(R.drawable.clear_cart)
            // Set the `Not Now` button click listener
            notNowButton.setOnClickListener {
                dismissClearCartDialog(clearCartDialog, it)
            }
            okButton.setOnClickListener {
                clearCart(clearCartDialog, this1, it)
            }

            dialogTitle.text = "Clear Cart?"
            dialogMessage.text = "Are you sure, you want to clear all the items in your Cart?"
            clearCartDialog.show()
            val window = clearCartDialog.window
            // The size is set after show() so that it overrides the default dialog width and the
            // dialog fills the screen.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        }

        /**
         * Recreates the address dialog and requests permissions through the address popup.
         */
        @JvmStatic
        fun showAddressSelector(this1: ViewCartPage, view: View) {
            // A fresh ImagePicker replaces any earlier one on every tap.
            this1.addressDialog= ImagePicker()
            if (this1.addressPopup == null) {
                // The helper is created once and reused. Its results are delivered to
                // permissionCallback.
                this1.addressPopup = PermissionHelper(this1, this1.permissionCallback)
            }
            this1.addressPopup!!.requestPermissions()
        }


        /**
         * Marks every day of the recurring order as selected and hides the select-all text.
         */
        @JvmStatic
        fun selectAllRecurringDays(dayList: Ref.ObjectRef<*>, recurringOrderDayAdapter: OrderDayAdapter, recurringOrderDiaSelectAll: Ref.ObjectRef<*>, view: View) {
            // Throws ClassCastException if the ref does not hold an ArrayList of DayModel.
            val size = (dayList.element as java.util.ArrayList<*>).size
            for (i in 0 until size) {
                (dayList.element as java.util.ArrayList<DayModel>)[i].enabled = true
            }

            // A full refresh is needed because every row's enabled state may have changed.
            recurringOrderDayAdapter.notifyDataSetChanged()

            // Hide the Select All text
            (recurringOrderDiaSelectAll.element as TextView).visibility = View.GONE
        }


        /**
         * Dismisses the dialog and asks the server to delete the user's cart.
         */
        @JvmStatic
        fun clearCart(clearCartDialog: Dialog, this1: ViewCartPage, view: View) {
            // The dialog closes before any work, so a second tap cannot reach the submit button.
            clearCartDialog.dismiss()
            // Local cart state is cleared before the server call. It stays cleared even if the
            // delete request fails, and failures go to CartErrorCallback.
            AppUtils.clearCartState(this1)

            val apiBaseUrl = ApiHeaderClient.client(this1.applicationContext)!!.create(
                ApiInterface::class.java)
            // Throws if cartPresenter or the client is null.
            this1.couponCall = apiBaseUrl.deleteOrderCart(this1.cartPresenter!!.userId)
            this1.couponCall!!.enqueue(CartErrorCallback(this1))

        }
    }

}
