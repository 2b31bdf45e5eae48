package com.welmeto.ordering.ui.ViewCart.Activity

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.ids.ViewIds
import app.cart.CartCalculator
import app.login.otp.UserDetails
import app.restaurant.coupon.model.CouponResponse
import app.booking.model.Restaurant
import app.cart.adapter.CartItemAdapter
import app.cart.adapter.OrderDayAdapter
import app.model.order.CheckoutResponse
import app.restaurant.menu.model.MenuItem2
import app.restaurant.schedule.menu.StockResponse
import app.settings.model.AppSettings
import app.shared.core.utils.AppUtils
import app.imagepicker.DateUtils2
import app.imagepicker.ToastHelper
import com.google.gson.Gson
import com.welmeto.ordering.R
import retrofit2.Call
import java.text.ParseException
import java.text.SimpleDateFormat

class ViewCartPage : AppCompatActivity() {
    companion object {

        // Validates the recurring-order dialog and stores the chosen schedule
        fun confirmRecurringOrder(selectedTimeList: ArrayList<String>, recurringOrderDayAdapter: OrderDayAdapter, selectedFromDate: String, selectedToDate: String, page: ViewCartPage, amTime: String, pmTime: String, recurringOrderDiaNameyourOrder: EditText, recurringDialog: Dialog, view: View?) {
            // Clear previous selection before adding new ones
            selectedTimeList.clear()

            // Add all checked items
            for (day in recurringOrderDayAdapter.days!!) {
                if (day.enabled) {
                    selectedTimeList.add(day.dayName)
                }
            }
            // The count is computed before the field checks. A missing field or any parse failure
            // gives 0, so bad dates end at the date alert below.
            val validCount = try {
                if (selectedFromDate.isNotEmpty() && selectedToDate.isNotEmpty() && selectedTimeList.isNotEmpty()) {
                    DateUtils2.countRecurringDays(
                        selectedFromDate,
                        selectedToDate,
                        selectedTimeList
                    )
                } else 0
            } catch (e: Exception) {
                0
            }

            if (selectedFromDate.isEmpty()) {
                ToastHelper.showMessage(
                    page,
                    page.resources.getString(R.string.select_recurring_from_date)
                ); return
            }
            if (selectedToDate.isEmpty()) {
                ToastHelper.showMessage(
                    page,
                    page.resources.getString(R.string.select_recurring_to_date)
                ); return
            }
            if (selectedTimeList.isEmpty()) {
                ToastHelper.showMessage(
                    page,
                    page.resources.getString(R.string.select_recurring_days)
                ); return
            }
            // One slot being set is enough. Only both empty or both still "Set Time" is rejected.
            if ((amTime.isEmpty() && pmTime.isEmpty()) || ((amTime == "Set Time") && pmTime == "Set Time")) {
                ToastHelper.showMessage(
                    page,
                    page.resources.getString(R.string.select_recurring_time)
                ); return
            }
            // At least 7 matching days are needed in the range. Otherwise nothing is stored and
            // the dialog stays open.
            if (validCount >= 7) {
                page.recurringFromDate = selectedFromDate
                page.recurringToDate = selectedToDate
                page.recurringSelectedTimes = selectedTimeList
                page.recurringAmTime = amTime
                page.recurringPmTime = pmTime
                page.recurringOrderName = recurringOrderDiaNameyourOrder.text.toString()
                recurringDialog.dismiss()
                page.isScheduleDelivery = true
                // This is recomputed from the stored values, which are the same inputs as
                // validCount, before the AM/PM doubling is applied.
                page.recurringDaysCount = DateUtils2.countRecurringDays(
                    page.recurringFromDate,
                    page.recurringToDate,
                    page.recurringSelectedTimes
                )
                page.isRecurringOrder = true
                // When neither slot is the "Set Time" placeholder, each selected day yields two
                // orders. For example, 10 matching days become 20.
                if (page.recurringAmTime != "Set Time" && page.recurringPmTime != "Set Time") {
                    page.recurringDaysCount = page.recurringDaysCount * 2
                }
                // The singular wording is used for a count of 1 or less.
                val daysText = if (page.recurringDaysCount > 1)
                    "\n${page.recurringDaysCount} Recurring orders added."
                else
                    "\n${page.recurringDaysCount} Recurring order added."
                (page.getCachedView(ViewIds.cartRecurringOrderDescription) as TextView).text =
                    buildString {
                        append("Scheduled from ")
                        append(page.recurringFromDate.let { input ->
                            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                            val outputFormat = SimpleDateFormat("dd/MM/yyyy")
                            try {
                                val date = inputFormat.parse(input)
                                outputFormat.format(date)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                null
                            }
                        })
                        append(" to ")
                        append(page.recurringToDate.let { input ->
                            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                            val outputFormat = SimpleDateFormat("dd/MM/yyyy")
                            try {
                                val date = inputFormat.parse(input)
                                outputFormat.format(date)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                null
                            }
                        })
                        append(daysText)
                    }


                // The bill summary is refreshed after the schedule is stored, so it sees
                // isRecurringOrder and recurringDaysCount.
                page.refreshBillSummary()
            } else {
                ToastHelper.showMessage(
                    page,
                    page.resources.getString(R.string.select_recurring_date_alert)
                )
            }

        }

        // Removes the item at the given position from the cart after confirmation
        fun deleteCartItem(deleteItemCartDialog: Dialog, menuItemDetailsModel: MenuItem2?, page: ViewCartPage, position: Int, view: View?) {
            // The dialog is dismissed first, so it closes even if a later step throws.
            deleteItemCartDialog.dismiss()

            // Every exception is swallowed, so a failure part-way keeps the steps already applied.
            try {
                val selectedItem: MenuItem2 = menuItemDetailsModel!!
                // The count is zeroed before serializing, so the submitted JSON carries a count of
                // 0 for this item.
                selectedItem.menuOrderCount = 0
                page.cartItems!!.removeAt(position)
                page.cartAdapter2!!.notifyDataSetChanged()
                // A cart titled "Amount" uses the amount summary instead of the bill summary.
                if (page.cartTitle == "Amount") {
                    page.refreshAmountSummary()
                } else {
                    page.refreshBillSummary()
                }
                val cartItemString = Gson().toJson(menuItemDetailsModel)
                page.submitNewCart(cartItemString)
                page.saveCartToPreferences()

                // Removing the last item leaves the page.
                if (page.cartItems!!.isEmpty()) {
                    page.clearCartAndExit()
                }
            } catch (e: Exception) {
            }
        }

        // Shows the membership tooltip next to the member icon
        fun showMembershipTooltip(page: ViewCartPage, view: View?) {
            val context: Context = page.applicationContext
            val popup = PopupWindow(context)

// ✅ Properly inflate the tooltip view
            val wm = page.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val tooltipView = inflater.inflate(
                R.layout.common_single_message_tooltip,
                null
            )
            popup.contentView = tooltipView

            val tvMessage2 = tooltipView.findViewById<TextView>(R.id.commonTooltipMessage)
            // The scrolling movement method lets text cut off by maxHeight scroll inside the
            // tooltip.
            tvMessage2.movementMethod = ScrollingMovementMethod.getInstance()
            tvMessage2.isSelected = true
            tvMessage2.text = page.resources.getString(R.string.welmeto_membership)
            val anchorView = page.getCachedView(ViewIds.cartItemMemeberIcon) as ImageView
            val view2 = checkNotNull(tooltipView) { "view undefined" }

            popup.setBackgroundDrawable(null)
            popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.isTouchable = true
            popup.isFocusable = true
            popup.isOutsideTouchable = true
            popup.contentView = view2

            val anchorLoc = IntArray(2)
            anchorView.getLocationOnScreen(anchorLoc)
            val anchorRect = Rect(
                anchorLoc[0], anchorLoc[1],
                anchorLoc[0] + anchorView.width,
                anchorLoc[1] + anchorView.height
            )

            // Measure tooltip view size
            view2.measure(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val popupHeight = view2.measuredHeight
            val popupWidth = view2.measuredWidth

            // Get screen dimensions
            val metrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(metrics)
            val screenWidth = metrics.widthPixels
            val screenHeight = metrics.heightPixels

            // Determine position (above or below)
            var showAbove = true
            var yPos = anchorRect.top - popupHeight

            // An anchor whose top is in the upper half of the screen gets the tooltip below it,
            // and above it otherwise.
            if (anchorRect.top < screenHeight / 2) {
                // If anchor is in the top half, show below
                showAbove = false
                yPos = anchorRect.bottom
            }

            // Center align with anchor view but keep it on screen
            var xPos = anchorRect.left
            // If the popup would run past the right edge, it is pinned there.
            if (xPos + popupWidth > screenWidth) {
                xPos = screenWidth - popupWidth
            } else if (xPos - popupWidth / 2 >= 0) {
                xPos = anchorRect.centerX() - popupWidth / 2
            }

            // Limit the message height to the space on the chosen side
            if (showAbove) {
                // maxHeight is set after measuring, so the position above comes from the unclamped
                // height.
                tvMessage2.maxHeight = anchorRect.top - anchorRect.height()
            } else {
                // Below the anchor, the message may use the rest of the screen.
                tvMessage2.maxHeight = screenHeight - yPos
            }

            // Show the tooltip
            popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos)

            // Animate the tooltip
            view2.animation = AnimationUtils.loadAnimation(context, R.anim.float_anim)
        }

        // Orders delivery charge entries by their minimum value
        fun compareItemAmounts(first: AppSettings.DeliveryCharge, second: AppSettings.DeliveryCharge): Int {
            // If either minValue is null or empty, both compare as 0 and count as equal. A
            // non-numeric value throws from toFloat.
            val a = if (!(first.minValue.isNullOrEmpty()) && !(second.minValue.isNullOrEmpty())) first.minValue!!.toFloat() else 0.0f
            val b = if (!(first.minValue.isNullOrEmpty()) && !(second.minValue.isNullOrEmpty())) second.minValue!!.toFloat() else 0.0f
            return a.compareTo(b)
        }

        // Adds or removes the free item depending on the cart total and membership
        fun applyFreeBee(page: ViewCartPage) {
            // Any exception leaves the cart and banner as they were at that point.
            try {
                if (page.hasFreeBeeItem && page.appliedCoupon != null) {
                    // The subtotal is the options total minus the discounted total.
                    val subtotal: Float =
                        page.cartData!!.calculateOptionsTotal() - page.cartData!!.calculateDiscountedTotal()
                    // The free item always goes in with a quantity of 1.
                    page.appliedCoupon!!.menuOrderCount = 1
                    // An empty order_amount makes the threshold 0, so any non-negative subtotal
                    // qualifies.
                    val thresholdPrice = if (page.appliedCoupon!!.order_amount!!.isNotEmpty())
                        page.appliedCoupon!!.order_amount!!.toFloat()
                    else 0.0f

                    // A null only_for_membership makes this check fail, so the promotion message
                    // shows. A member passes when the flag is 0 or 1; a non-member passes only
                    // when it is 0.
                    if (page.appliedCoupon!!.only_for_membership?.let { membershipOnly ->
                            val memberFlag = if (AppUtils.isMember) 1 else 0
                            (memberFlag == membershipOnly) || (memberFlag == 1 && membershipOnly == 0)
                        } != true
                    ) {
                        val requiredPrice = "${AppUtils.getCurrencySymbol(page.applicationContext)}${
                            AppUtils.formatAmount(thresholdPrice)
                        }"
                        var message =
                            page.resources.getString(
                                R.string.members_free_bee_promote_item_message,
                                requiredPrice,
                                page.appliedCoupon!!.itemName
                            )
                        page.showFreeItemBanner(message, false)
                        return
                    }

                    when {
                        // removeFreebies(false) returning false means the free item must be added,
                        // so it goes into both the calculator and the visible list.
                        subtotal >= thresholdPrice -> {
                            if (!page.cartData!!.removeFreebies(false)) {
                                page.isLoading = true
                                page.cartData!!.replaceItem(page.appliedCoupon!!)
                                page.cartItems!!.add(page.appliedCoupon!!)
                                page.cartAdapter2!!.notifyDataSetChanged()
                            }
                            val addedMessage = page.resources.getString(
                                R.string.free_bee_item_added_message,
                                page.appliedCoupon!!.itemName,
                                "${AppUtils.getCurrencySymbol(page.applicationContext)}${page.appliedCoupon!!.price}"
                            )
                            page.showFreeItemBanner(addedMessage, true)
                        }

                        subtotal < thresholdPrice -> {
                            // With a threshold of 500 and a subtotal of 420, this shows the
                            // currency symbol followed by 80 as still needed.
                            val pendingAmount =
                                "${AppUtils.getCurrencySymbol(page.applicationContext)}" + AppUtils.formatAmount(
                                    thresholdPrice - subtotal
                                )

                            // Only when the calculator reports a removal is the free item dropped
                            // from the list and the adapter refreshed.
                            if (page.cartData!!.removeFreebies(true)) {
                                page.removeFreebieItems()
                                page.cartAdapter2!!.notifyDataSetChanged()
                            }

                            val promoMessage = page.resources.getString(
                                R.string.free_bee_promote_item_message,
                                pendingAmount,
                                page.appliedCoupon!!.itemName
                            )
                            page.showFreeItemBanner(promoMessage, false)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private var cartItems: ArrayList<MenuItem2>? = null
    private var cartData: CartCalculator? = null
    private var recurringDaysCount = 0
    private var isScheduleDelivery = false
    private var isRecurringOrder = false
    private var couponDiscountAmount: Float = 0.0f
    private var minOrderAmount: Float = 0.0f
    private var discountAmount: Float = 0.0f
    private var platformFeeMax: Float = 0.0f
    private var couponDeliveryDiscount: Float = 0.0f
    private var hasFreeBeeItem = false
    private var parcelCharge = 0f
    private var appliedCoupon: MenuItem2? = null
    private var amountToPay: Float = 0.0f
    private var cartItemsAdapter: Restaurant? = null

    private var addressDetailHidden = false

    var cartCall: Call<CheckoutResponse>? = null
    var cartCall2: Call<CouponResponse>? = null
    var checkoutCall: Call<StockResponse>? = null
    var isLoading = false
    var cartPresenter: UserDetails? = null
    var lastUpdateTime = 0L
    var addressData: AppSettings? = null
    var cartCount = 0

    // Adapter for the recycler view

    private var cartAdapter2:CartItemAdapter?=null
    /**
     * This value decides which summary refresh runs after a deletion.
     */
    private var cartTitle: String = ""
    private var couponCode: String = ""
    private var deliveryNote: String = ""
    private var recurringFromDate: String = ""
    private var recurringToDate: String = ""
    private var recurringAmTime: String = ""
    private var recurringPmTime: String = ""
    private var recurringOrderName: String = ""
    private var recurringSelectedTimes: ArrayList<String> = arrayListOf()
    private var paymentCode: String = ""
    private var requestCode = 105
    private var deliveryInfoText: String = ""
}
