package com.welmeto.ordering.ui.ViewCart.Activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantCustomizationMenu
import app.model.address2.AddressModel
import app.model.address2.AddressResponse
import app.booking.model.Restaurant
import app.cart.adapter.AttachmentAdapter
import app.cart.adapter.CartItemAdapter
import app.cart.adapter.OrderDayAdapter
import app.cart.adapter.RiderTipAdapter
import app.listener.order.CartItemListener
import app.feature.cart.callback.TimeSelectedInterface
import app.cart.callback.CartRefreshListener
import app.cart.callback.ListVisibilityListener
import app.model.order.CartTipsModel
import app.model.order.CheckoutResponse
import app.model.order.DayModel
import app.model.order.DistanceResponse
import app.model.order.ImageInfo
import app.login.otp.UserDetails
import app.restaurant.menu.model.MenuItem2
import app.restaurant.menu.model.PrescriptionUploadDetails
import app.restaurant.schedule.pickup.PickupResponse
import app.restaurant.schedule.slots.OrderSlotResponse
import app.restaurant.schedule.menu.StockResponse
import app.restaurant.coupon.model.CouponResponse
import app.settings.model.AppSettings
import app.ordering.timeslot.TripTimeDialog
import app.model.status.StatusResponse
import app.cart.CartCalculator
import app.utils.AppUtils
import app.imagepicker.DateUtils2
import app.imagepicker.ImagePicker
import app.imagepicker.PermissionHelper
import app.imagepicker.PermissionHelper2
import o.d
import java.text.ParseException
import java.text.SimpleDateFormat

class ViewCartPage : AppCompatActivity() {
    var minOrderAmount = 0F
    var couponCode: String = ""
    var deliveryTime: String = ""
    var cartCount = 0
    var deliveryCharge = 0F
    var deliveryDate: String = ""
    var isPickupSelected = false
    var isCashOnDelivery = false
    var isQuickDelivery = false
    var isScheduleDelivery = false
    var isLoading = false
    var isAddressUpdated = false

    var deliveryDistanceKm = ""
    var isRecurringOrder = false

    var cartCall: d<CheckoutResponse>? = null
    var viewCache = mutableMapOf<Int, View>()
    var cartAdapter: RiderTipAdapter? = null
    var errorMessage: String = ""
    var recurringFromDate: String = ""
    var recurringToDate: String = ""
    var recurringAmTime: String = ""
    var recurringPmTime: String = ""


    var freeDeliveryApplied = false
    var hasFreeBeeItem = false

    var discountAmount = 0F
    var hasSpecialAddress = false

    var cartItemCount = 0

    var distanceRequest: d<DistanceResponse>? = null

    var hasCartItemsFlag = false
    var parcelCharge = 0F
    var appliedCoupon: MenuItem2? = null
    var fromDashboard = false
    var requestCode = 105
    var cartPresenter: UserDetails? = null
    var couponDiscountType = 0
    var timeSlotText = 0
    var applyCouponCall: d<StatusResponse>? = null
    var address: String = ""
    var minOperator: String = ""
    var addressRepository: d<OrderSlotResponse>? = null

    var couponDiscount = 0F
    var deliveryFee = 0F
    var couponTotal = 0F
    var cartTitle: String = ""

    var autoDeliveryEnabled = false
    var deliveryChargeAmount = 0F

    var extraFee = 0F
    var deliveryTimeSlot = 0
    var isCouponApplied = false

    var gstPercentage: String = ""
    var addressPopup: PermissionHelper2? = null
    var isCouponApplied2 = false
    var couponApplied = false
    var addressDialog: ImagePicker? = null
    var addressRequestCode = 205
    var addressData: AppSettings? = null
    var itemTotal = 0F
    var isCouponApplied3 = false

    var lastUpdateTime: Long = 0
    var distanceText = ""

    var deliveryCall: d<PickupResponse>? = null
    var deliveryFeeInfo: AttachmentAdapter? = null
    var couponCall: d<StatusResponse>? = null
    var cartBinder: PrescriptionUploadDetails? = null
    var addressDetailHidden = false
    var commissionAmount: Float = 0F
    var cartAdapter2: CartItemAdapter? = null
    var cartCall2: d<CouponResponse>? = null
    var gstAmount = 0F
    var checkoutCall: d<StockResponse>? = null
    var itemTotal2 = ""
    var amountToPay = 0F
    var addressData2: AddressModel? = null
    var amStartTime = ""
    var amEndTime = ""
    var paymentMessage = ""
    var paymentCode = ""
    var cartData: CartCalculator? = null
    var deliveryInfoText = ""
    var addressSelectionListener: CouponResponse.CouponInfo? = null
    var pickupTimeText = ""
    var addressCall: d<AddressResponse>? = null
    var cartItemList = ArrayList<ImageInfo>()
    var deliveryTime2 = ""
    var orderTypeText = ""
    var cartItems: ArrayList<MenuItem2>? = null
    var freeDeliveryCharge = 0F



    var cartItemsAdapter: Restaurant? = null
    var cartNote = ""
    var distanceKm = 0F
    var safeAmount = 0F


    var grossTotal = 0F
    var couponDiscountAmount = 0F

    var totalDiscount = 0F
    var recurringOrderParcelFee = ""
    var deliveryNote: String = ""
    var freeDeliveryText = ""
    var recurringOrderName = ""
    var discountAmount2 = 0F
    var recurringSelectedTimes = ArrayList<String>()

    var memberDiscountAmount = 0F
    var platformFee = 0F
    var platformFeeMax = 0F
    var serviceCharge = 0F
    var taxAmount = 0F

    var uploadRequestCode = 501
    var editRequestCode = 208
    var tipsModel = CartTipsModel()

    companion object {

        // This returns the cart to quick delivery. The flags and the stored delivery type, date,
        // time, slot and day are all cleared, and then the views are restyled to match.
        fun resetDeliveryOptions(page: ViewCartPage, view: View) {
            page.isQuickDelivery = false
            page.isScheduleDelivery = false
            page.isRecurringOrder = false

            AppUtils.setDeliveryType("0")
            AppUtils.setDeliveryDate("")
            AppUtils.setDeliveryTime("")
            AppUtils.setDeliveryTimeSlot("")
            AppUtils.setDeliveryDay("")

            //  Select quick delivery, unselect the others
            page.findViewById<ImageView>(R.id.cartQuickDeliveryIcon).setColorFilter(
                ContextCompat.getColor(
                    page.applicationContext, R.color.app_orange
                )
            )
            page.findViewById<LinearLayout>(R.id.cartQuickDeliveryLayout)
                .background = page.applicationContext.getDrawable(R.drawable.delivery_time_select)


            page.findViewById<ImageView>(R.id.cartScheduleDeliveryIcon).setColorFilter(
                ContextCompat.getColor(
                    page.applicationContext, R.color.deliveryTimeUnselect
                )
            )
            page.findViewById<LinearLayout>(R.id.cartScheduleDeliveryLayout)
                .background = page.applicationContext.getDrawable(R.drawable.delivery_time_unselect)

            page.findViewById<ImageView>(R.id.cartRecurringOrderIcon).setColorFilter(
                ContextCompat.getColor(
                    page.applicationContext, R.color.deliveryTimeUnselect
                )
            )

            page.findViewById<LinearLayout>(R.id.cartRecurringOrderLayout)
                .background = page.applicationContext.getDrawable(R.drawable.delivery_time_unselect)

            // The schedule title goes back to its default text and the date is hidden, since an
            // earlier pick may have changed both.
            page.findViewById<TextView>(R.id.cartScheduleDeliveryTitle).text =
                page.getString(R.string.schedule_your_order)

            //  Hide Date
            page.findViewById<TextView>(R.id.cartScheduleDate).visibility = View.GONE

            page.findViewById<TextView>(R.id.cartRecurringOrderDescription).text =
                page.resources.getString(R.string.select_recurring_label)

            //  Reset
            page.resetCartFields()

            //  Apply Coupon Layout Enable
            val applyCouponLayout = page.findViewById<LinearLayout>(R.id.cartApplyCouponLayout)

            // The coupon entry is shown again for quick delivery.
            applyCouponLayout.visibility = View.VISIBLE


            // The rider tip and bill are refreshed last, so they are computed from the cleared
            // delivery state and reset fields.
            page.setupRiderTip()
            page.refreshBillSummary()
        }


        fun openScheduleDatePicker(page: ViewCartPage, view: View) {
            // The delivery views are reset before the picker opens, so it starts from no
            // selection.
            page.resetDeliveryOptionViews()

            page.setupRiderTip()
            val fragment = TripTimeDialog(false, false, false)
            // The picked slot comes back through CartRefreshListener, not through a return value.
            fragment.setTimeSlotListener(CartRefreshListener(page))

            // Styles
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
            fragment.show(page.supportFragmentManager, "Select Date")

            // This runs as soon as the dialog is shown, before any pick, so the bill first
            // reflects the reset state.
            page.refreshBillSummary()
        }


        fun showRecurringOrderDialog(page: ViewCartPage, view: View) {
            // This runs before the recurring fields are copied, so any values it sets are the ones
            // the dialog starts with.
            page.prepareRecurringSelection()

            // These are copies of the page fields. amTime and pmTime are vars because the spinner
            // callbacks overwrite them, and the update button reads them when clicked, so it sends
            // the latest choice.
            var fromDate = page.recurringFromDate
            var toDate = page.recurringToDate
            var amTime = page.recurringAmTime
            var pmTime = page.recurringPmTime

            val recurringDialog = Dialog(page)
            recurringDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back press and outside taps do not dismiss this dialog. Only the close and update
            // buttons can.
            recurringDialog.setCancelable(false)

            recurringDialog.setContentView(R.layout.recurring_order_dialog)
            val dWindow = recurringDialog.window
            // The window is non-null once content is set. A transparent background lets the
            // layout's own shape show.
            dWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Initialize views
            val fromDateText = recurringDialog.findViewById<TextView>(R.id.recurringOrderDiaFromDate)

            var toDateText = recurringDialog.findViewById<TextView>(R.id.recurringOrderDiaToDate)
            var dayOfWeekRecyclerView = recurringDialog.findViewById<RecyclerView>(R.id.recurringOrderDiaDayOfWeekList)
            var timeSpinnerAM = recurringDialog.findViewById<Spinner>(R.id.recurringOrderDiaTimeSpinnerAM)
            val timeSpinnerIconAM = recurringDialog.findViewById<ImageView>(R.id.recurringOrderDiaTimeSpinnerIconAM)
            var timeSpinnerPM = recurringDialog.findViewById<Spinner>(R.id.recurringOrderDiaTimeSpinnerPM)
            val timeSpinnerIconPM = recurringDialog.findViewById<ImageView>(R.id.recurringOrderDiaTimeSpinnerIconPM)
            val recurringBtnUpdate = recurringDialog.findViewById<Button>(R.id.recurringOrderDiaUpdateBtn)
            val recurringBtnClose = recurringDialog.findViewById<Button>(R.id.recurringOrderDiaCloseBtn)
            var recurringNameyourOrder = recurringDialog.findViewById<EditText>(R.id.recurringOrderDiaNameyourOrder)
            recurringNameyourOrder.setText(page.recurringOrderName)
            var dayOfWeekLayout = recurringDialog.findViewById<LinearLayout>(R.id.recurringOrderDiaDayOfWeekLayout)
            var recurringOrderSelectAllTxt = recurringDialog.findViewById<TextView>(R.id.recurringOrderDiaSelectAll)
            var selectDays = ArrayList<String>()

            //From Date & To Date, shown as dd/MM/yyyy
            try {
                // Stored dates are expected as yyyy-MM-dd and shown as dd/MM/yyyy. Any value that
                // fails to parse leaves the field blank instead of crashing.
                val sdf = SimpleDateFormat("dd/MM/yyyy")
                val sdf2 = SimpleDateFormat("yyyy-MM-dd")
                fromDateText.text = sdf.format(sdf2.parse(fromDate))

            }catch (e: ParseException){
                e.printStackTrace()
                fromDateText.text = null
            }

            try {
                val sdf = SimpleDateFormat("dd/MM/yyyy")
                val sdf2 = SimpleDateFormat("yyyy-MM-dd")
                toDateText.text = sdf.format(sdf2.parse(toDate))

            } catch (e: ParseException){
                e.printStackTrace()
                toDateText.text = null
            }

            //Name Your Order
            recurringNameyourOrder.setText(page.recurringOrderName)

            // Time Slot
            var timeSlotLayoutAM = recurringDialog.findViewById<LinearLayout>(R.id.recurringOrderDiaTimeSpinnerAMLayout)
            var timeSlotLayoutPM = recurringDialog.findViewById<LinearLayout>(R.id.recurringOrderDiaTimeSpinnerPMLayout)


            // Get Days Between
            val days = DateUtils2.getDaysBetween(fromDate, toDate)

            //Underline Select All
            recurringOrderSelectAllTxt.paintFlags = recurringOrderSelectAllTxt.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            //Mark the days selected before
            when {
                // With no days in the range, the whole day-of-week section is hidden.
                days.isEmpty() -> dayOfWeekLayout.visibility = View.GONE

                else -> {
                    dayOfWeekLayout.visibility = View.VISIBLE

                    // This restores earlier choices by enabling every day whose name is in
                    // recurringSelectedTimes. Names not in the range are ignored.
                    for (i in days.indices) {
                        for (j in page.recurringSelectedTimes.indices) {
                            if (page.recurringSelectedTimes[j] == days[i].dayName) {
                                val day: DayModel = days[i]
                                day.isEnabled = true
                            }
                        }
                    }

                    // When the range covers exactly seven days, the Select All link is hidden.
                    if (days.size == 7) {
                        recurringOrderSelectAllTxt.visibility = View.GONE
                    } else {
                        recurringOrderSelectAllTxt.visibility = View.VISIBLE
                    }
                }
            }

            // RecyclerView & Adapter
            val onListVisibilityChangeListener = ListVisibilityListener(days, recurringOrderSelectAllTxt)
            val subjectAdapter = OrderDayAdapter(page.applicationContext, days, onListVisibilityChangeListener)

            dayOfWeekRecyclerView.setHasFixedSize(true)
            // Days are laid out in two columns.
            dayOfWeekRecyclerView.layoutManager = GridLayoutManager(page.applicationContext, 2)

            dayOfWeekRecyclerView.adapter = subjectAdapter


            //Click Listener
            recurringOrderSelectAllTxt.setOnClickListener {
                selectAllRecurringDays(days, subjectAdapter, recurringOrderSelectAllTxt, it)
            }

            // Update Date Range and Days
            fromDateText.setOnClickListener {
                onRecurringFromDateClick(page, fromDate, toDate, fromDateText, toDateText, days, dayOfWeekLayout, subjectAdapter, it)
            }

            toDateText.setOnClickListener {
                onRecurringToDateClick(page, fromDate, toDate, toDateText, days, dayOfWeekLayout, subjectAdapter, it)
            }



            when {
                // The AM spinner is shown only when both range ends are known. Otherwise its
                // section is hidden and amTime becomes the "Set Time" placeholder, which is what
                // confirmRecurringOrder then receives.
                page.amStartTime.isNotEmpty() && page.amEndTime.isNotEmpty() -> {
                    page.setupTimeSpinner(timeSpinnerAM, page.amStartTime, page.amEndTime, amTime, object : TimeSelectedInterface {
                        override fun onTimeSelected(time: String) {
                            amTime = time
                        }
                    })

                    // Icon opens the AM spinner
                    timeSpinnerIconAM.setOnClickListener {
                        openRecurringAmSpinner(timeSpinnerAM, it)

                    }
                    timeSlotLayoutAM.visibility = View.VISIBLE
                }

                else -> {
                    timeSlotLayoutAM.visibility = View.GONE
                    amTime = "Set Time"
                }
            }


            when {
                // The PM range is bounded by paymentMessage and paymentCode. Both must be
                // non-empty or the PM section is hidden.
                page.paymentMessage.isNotEmpty() && page.paymentCode.isNotEmpty() -> {
                    page.setupTimeSpinner(timeSpinnerPM, page.paymentMessage, page.paymentCode, pmTime, object : TimeSelectedInterface {
                        override fun onTimeSelected(time: String) {
                            pmTime = time
                        }
                    })

                    // Icon opens the PM spinner
                    timeSpinnerIconPM.setOnClickListener {
                        openRecurringPmSpinner(timeSpinnerPM, it)

                    }
                    timeSlotLayoutPM.visibility = View.VISIBLE
                }

                else -> {
                    timeSlotLayoutPM.visibility = View.GONE
                    pmTime = "Set Time"
                }
            }

            // Handle Update Button Click
            recurringBtnUpdate.setOnClickListener {
                confirmRecurringOrder(selectDays, subjectAdapter, fromDate, toDate, page, amTime, pmTime, recurringNameyourOrder, recurringDialog, it)
            }


            // Handle Close Button Click
            recurringBtnClose.setOnClickListener {
                dismissRecurringDialog(recurringDialog, it)
            }

            recurringDialog.show()
            // Full-screen size and dimming are applied after show(), once the dialog window is in
            // use.
            val window = recurringDialog.window
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }


    }






    var cartItemListener = object : CartItemListener {

        // Opens the customization screen for this item and carries the current coupon code along.
        override fun onItemAdded(groupPosition: Int, childPosition: Int, item: MenuItem2?) {


            RestaurantCustomizationMenu.start(
                this@ViewCartPage, item, couponCode, true, groupPosition, childPosition, true
            )

        }

        // Every step below runs inside one try that swallows any exception. A null item, a null
        // cart or adapter, or a bad childPosition stops the remaining steps with no message,
        // leaving whatever was already changed.
        override fun onItemOptionChanged(groupPosition: Int, childPosition: Int, menuOrderCount: Int, item: MenuItem2?) {
            try {

                item!!.menuOrderCount = menuOrderCount
                item.menuCustomizeCart = item.customizeTypes

                // The cart calculator gets the new count before applyFreeBee runs, so free-bee
                // handling sees the updated cart.
                cartData!!.replaceItem(item)
                applyFreeBee(this@ViewCartPage)

                // A positive count updates the row in place. Zero or less removes the row, and
                // notifyDataSetChanged is used because every later position shifts.
                if (menuOrderCount > 0) {

                    cartItems!![childPosition] = item
                    cartAdapter2!!.notifyItemChanged(childPosition)

                    // When cartTitle equals "Amount", the summary goes through
                    // updateAmountSummary; any other title goes through refreshBillSummary.
                    if (cartTitle == "Amount") {
                        updateAmountSummary()
                    } else {
                        refreshBillSummary()
                    }

                    // The item is serialized and submitted in both branches, including when its
                    // count has dropped to zero. It is then saved to preferences.
                    val json = Gson().toJson(item)
                    submitNewCart(json)

                    saveCartToPreferences()
                } else {
                    cartItems!!.removeAt(childPosition)
                    cartAdapter2!!.notifyDataSetChanged()

                    if (cartTitle == "Amount") {
                        updateAmountSummary()
                    } else {
                        refreshBillSummary()
                    }


                    val json = Gson().toJson(item)
                    submitNewCart(json)

                    saveCartToPreferences()
                    // This is checked only after the removal has been submitted and saved, so the
                    // empty-cart notice follows a saved empty cart.
                    if (cartItems!!.isEmpty()) {
                        AppUtils.notifyCartEmpty(this@ViewCartPage)
                    }
                }

            } catch (ignored: Exception) {
            }
        }

        override fun onItemRemoved(groupPosition: Int, childPosition: Int, item: MenuItem2?) {
            removeCartItem(this@ViewCartPage, groupPosition, childPosition, item)
        }

    }

    val permissionListener = object : PermissionHelper.PermissionListener {

        // The upload uses cartBinder's imagePath. Both cartBinder and that path must be set before
        // permission is requested.
        override fun onPermissionGranted(requestCode: Int) {
            addressDialog!!.uploadImage(
                this@ViewCartPage, cartBinder!!.imagePath!!, true, ImageUploadCallback(this@ViewCartPage)
            )
        }

        // On denial nothing is uploaded and no message is shown.
        override fun onPermissionDenied(requestCode: Int) {}

        override fun onPermissionsDenied(requestCode: Int, permissions: ArrayList<String>) {}

        override fun onPermissionRationale(requestCode: Int) {}
    }


}
