package com.welmeto.ordering.ui.ViewCart.Activity

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.MembershipPage.Activity.MemberSubscriptionListPage
import com.welmeto.ordering.ui.address.AddAddressActivity
import com.welmeto.ordering.ui.address.AddressList_Page
import app.model.address.AddressData
import app.booking.model.Restaurant
import core.shared.app.feature.cart.adapter.CartItemsAdapter
import app.cart.adapter.OrderDayAdapter
import app.model.order.CheckoutResponse
import app.model.address2.AddressModel
import app.model.address2.AddressResponse
import app.login.otp.UserDetails
import app.restaurant.coupon.model.CouponResponse
import core.shared.app.feature.restaurant.menu.item.detail.MenuItemDetail
import app.restaurant.schedule.menu.StockResponse
import core.shared.app.feature.schedule.menu.model.ScheduleDetails
import core.shared.app.feature.schedule.menu.model.ScheduleTiming
import app.cart.OrderItemTooltip
import core.shared.app.util.AppUtils
import app.imagepicker.DateUtils2
import app.imagepicker.ScheduleUtils
import app.imagepicker.StringCallback
import core.shared.app.util.ToastUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_view_cart_page.*
import o.d_2

// This file holds part of the ViewCartPage class: the recurring-order date and time handlers,
// the address choice actions, and the dialog dismissals of the cart screen.
// Used here, declared in other parts:
//   fun refreshAmountCoupon()
//   fun refreshDeliveryTimeSlot()
//   fun openDeliveryInstruction(instructionType: String)
//   fun setupRiderTip()
//   fun showDeliveryTab()
//   fun updateScheduleDeliveryText()
//   fun selectPickupTab()
//   fun refreshBillSummary()
//   fun resetDeliveryOptionViews()
//   fun onBackPressed()
//   fun showErrorDialog(s1: String)
//   fun refreshCart()
//   fun clearCouponDetails()
class ViewCartPage : AppCompatActivity() {

    private var cartCount = 0
    private var isLoading = false;
    private var cartCall: d_2<CheckoutResponse>? = null;
    private var cartItemCount = 0
    private var tooltipWidth = 208
    private var lastUpdateTime = 0L;
    // API Call references
    private var cartCall2: d_2<CouponResponse>? = null;
    private var cartCall3: d_2<StockResponse>? = null;
    var amountToPay = 0f
    private var platformFee = 0f;
    var deliveryFee = 0f;
    var couponDiscountAmount = 0F;
    private var surchargeText = "";
    private var gstAmount = 0f
    private var paymentMessage = ""
    var isRecurringOrder = false;
    private var commissionAmount = 0f;
    private var deliveryNote = "";
    var memberDiscountAmount = 0f;
    var deliveryDistanceTime = "";
    var isCouponApplied = false;
    private var recurringOrderName = "";
    private lateinit var filterPresenter:UserDetails;
    private var recurringSelectedTimes = ArrayList<String>();
    private var placeholderText = "";
    private var addressDetailHidden = false;
    private var recurringFromDate = "";
    private var recurringToDate = "";
    private var isCouponApplied2 = false;
    private var isCouponApplied3 = false;
    private var distanceText = "";
    var freeDeliveryApplied = false;
    var totalDiscount = 0f;
    var itemTotal = 0f;
    private var deliveryCharge = 0f;
    private var recurringPmTime = "";
    var deliveryTimeSlot = 0;
    /**
     * Request code for the address editor opened from the choose-address dialog.
     */
    private var requestCode = 105;
    var minimumOrderAmount = 0f;
    private var cartFrom = "";
    /**
     * Request code shared by every launch of the address list.
     */
    var addressListRequestCode = 205;
    var deliveryDistanceKm = ""
    var distanceKm = 0f;
    private var cartTitle = "";
    var addressSelectionListener: CouponResponse.CouponInfo? = null;
    private lateinit var cartItemsAdapter: CartItemsAdapter;
    private var recurringAmStartTime = "";
    var couponDiscountType = 0;
    private var couponCode = ""
    private var vendorOffer = 0f;
    private var scheduleDetails: ScheduleDetails? = null
    private var menuItemDetail: MenuItemDetail? = null
    private var scheduleTiming: ScheduleTiming? = null
    private var restaurant: Restaurant? = null

    private var addressCall: d_2<AddressResponse>? = null;
    private var pendingRequestCode = 501
    private lateinit var deliveryAddress: AddressModel;

    companion object{

        fun scrollCartToTop(cartPage: ViewCartPage) {
            cartPage.cartNestedScroll.fullScroll(View.FOCUS_UP)
        }
        fun showSurchargeInfo(cartPage: ViewCartPage, v: View) {

            val tooltip = OrderItemTooltip()
            // The tooltip is always anchored to the surcharge info view, not to the clicked view.
            tooltip.showMessage(cartPage.applicationContext, cartPage.surchargeText)
            tooltip.showAtAnchor(cartPage.cartItemSurchargeInfo)

        }
        fun showTotalInfo(cartPage: ViewCartPage, v: View) {

            val tooltip = OrderItemTooltip()
            tooltip.showMessage(cartPage.applicationContext, "Price before item discount")
            tooltip.showAtAnchor(cartPage.cartItemTotalInfo)
        }

        /**
         * performClick opens the spinner's dropdown as if the user had tapped it.
         */
        fun openRecurringAmSpinner(recurringOrderDiaTimeSpinnerAM: Spinner, v: View) {
            recurringOrderDiaTimeSpinnerAM.performClick()
        }
        fun openRecurringPmSpinner(recurringOrderDiaTimeSpinnerPM: Spinner, v: View) {
            recurringOrderDiaTimeSpinnerPM.performClick()
        }

        fun dismissRecurringDialog(dialog: Dialog ,v: View) {
            dialog.dismiss()
        }
        /**
         * Runs only when cartItemCount is above zero; otherwise nothing is saved, a toast is shown
         * and the dialog stays open.
         */
        fun confirmSelectedTimeSlot(cartPage: ViewCartPage,selectedDatePos: Ref.IntRef,spinnerDateArray: ArrayList<String>, minOrderDialog: Dialog, v: View) {
            if(cartPage.cartItemCount > 0){
                // Any exception here, including a null from ScheduleUtils hitting !!, skips the
                // remaining saves and view refreshes, yet the dialog below is still dismissed.
                try {
                    // getDateString receives the position minus one, while saveSelectedDate below
                    // reads spinnerDateArray at the position itself.
                    val dateToSave = ScheduleUtils.getDateString(selectedDatePos.element - 1,spinnerDateArray)!!
                        AppUtils.saveAmStartTime(dateToSave);
                    AppUtils.saveAmEndTime(ScheduleUtils.convertTo24Hour(cartPage.placeholderText)!!)
                    AppUtils.savePmStartTime(cartPage.placeholderText);
                    AppUtils.saveSelectedDate(spinnerDateArray[selectedDatePos.element]);
                    // The times and date are saved first so the view refreshes that follow see the
                    // new values.
                    cartPage.resetDeliveryOptionViews();
                    cartPage.updateScheduleDeliveryText();
                    cartPage.refreshDeliveryTimeSlot();
                }catch (ignore:Exception){}

                minOrderDialog.dismiss()
            }else {
                ToastUtil.showToast(cartPage, "Please Select Time");
            }
        }
        fun showPageMessage(cartPage: ViewCartPage,message: String) {
            cartPage.showErrorDialog(message);
        }

        fun dismissMinOrderDialogOne(minOrderDialog: Dialog, v: View) {
            minOrderDialog.dismiss()
        }

        fun dismissMinOrderDialogTwo(minOrderDialog: Dialog, v: View) {
            minOrderDialog.dismiss()
        }

        fun refreshCartOnClick(cartPage: ViewCartPage, v: View) {
            cartPage.showDeliveryTab()
            cartPage.setupRiderTip();
            cartPage.refreshBillSummary()

        }

        fun refreshCouponState(cartPage: ViewCartPage) {
            cartPage.setupRiderTip()

        }

        fun openManualStopTimeSpinner(manualStopTimeSpinner: Spinner, v: View) {
            manualStopTimeSpinner.performClick()
        }

        fun dismissMinOrderDialogThree(minOrderDialog: Dialog, v: View) {
            minOrderDialog.dismiss()
        }

        fun openAddressList(cartPage: ViewCartPage, v: View) {
            // !! throws if the application context is null instead of launching with no context.
            cartPage.startActivityForResult(Intent(cartPage.applicationContext!!, AddressList_Page::class.java), cartPage.addressListRequestCode)
        }

        fun onBackClick(cartPage: ViewCartPage, v: View) {
            cartPage.onBackPressed()
        }

        fun dismissMinOrderDialogFour(minOrderDialog: Dialog, v: View) {
            minOrderDialog.dismiss()
        }

        /**
         * Does nothing while isCouponApplied3 is true. When addressDetailHidden is true the
         * delivery tab is shown; otherwise the pickup tab is selected.
         */
        fun onCouponToggleClick(cartPage: ViewCartPage, v: View) {
            if(!cartPage.isCouponApplied3){
                if(cartPage.addressDetailHidden){
                    cartPage.showDeliveryTab();
                }else{
                    cartPage.selectPickupTab();
                }
                cartPage.refreshBillSummary()
            }
        }

        fun dismissMinOrderDialogFive(minOrderDialog: Dialog, v: View) {
            minOrderDialog.dismiss()
        }

        fun dismissMinOrderDialogSix(minOrderDialog: Dialog, v: View) {
            minOrderDialog.dismiss()
        }

        fun dismissMinOrderDialogSeven(minOrderDialog: Dialog, v: View) {
            minOrderDialog.dismiss()
        }

        fun dismissDeleteItemDialog(deleteItemCartDialog: Dialog, v: View) {
            deleteItemCartDialog.dismiss()
        }

        fun dismissClearCartDialog(clearCartDialog: Dialog, v: View) {
            clearCartDialog.dismiss()
        }

        fun onRecurringToDateClick(cartPage: ViewCartPage,
                                   selectedFromDate: Ref.ObjectRef<String>,
                                   selectedToDate: Ref.ObjectRef<String>,
                                   recurringOrderDiaToDate: TextView,
                                   dayList: Ref.ObjectRef<ArrayList<String>>,
                                   recurringOrderDiaDayOfWeekLayout: LinearLayout,
                                   recurringOrderDayAdapter: OrderDayAdapter, v: View) {
            DateUtils2.showDatePicker(
                cartPage,
                "toDate",
                selectedFromDate.element,
                selectedToDate.element,
                object : StringCallback {
                    override fun onDateSelected(dateType: String, selectedDate: String) {
                        // The raw yyyy-MM-dd value is stored; only the label uses dd/MM/yyyy, and
                        // the label is blank if parsing fails.
                        selectedToDate.element = selectedDate
                        // Show the picked date as dd/MM/yyyy
                        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                        val outputFormat = SimpleDateFormat("dd/MM/yyyy")
                        val displayToDate = try {
                            outputFormat.format(inputFormat.parse(selectedDate))
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            null
                        }
                        recurringOrderDiaToDate.setText(displayToDate)

                        // Refresh day picker based on new range
                        dayList.element.clear()
                        dayList.element.addAll(
                            DateUtils2.getAvailableDays(selectedFromDate.element, selectedToDate.element)
                        )
                        // The day row is shown only when the range gives at least one day.
                        dayList.element.also { days ->
                            if (days.isEmpty()) {
                                recurringOrderDiaDayOfWeekLayout.visibility = View.GONE
                            } else {
                                recurringOrderDiaDayOfWeekLayout.visibility = View.VISIBLE
                                recurringOrderDayAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            )
        }

        fun onRecurringFromDateClick(cartPage: ViewCartPage,
                                     selectedFromDate : Ref.ObjectRef<String>,
                                     selectedToDate : Ref.ObjectRef<String>,
                                     recurringOrderDiaFromDate: TextView,
                                     recurringOrderDiaToDate: TextView,
                                     dayList : Ref.ObjectRef<ArrayList<String>>,
                                     recurringOrderDiaDayOfWeekLayout : LinearLayout,
                                     recurringOrderDayAdapter : OrderDayAdapter, v: View) {
            DateUtils2.showDatePicker(
                cartPage,
                "fromDate",
                selectedFromDate.element,
                selectedToDate.element,
                object : StringCallback {
                    // The chosen from-date may lie after an existing to-date, so this checks the
                    // range, clears the to-date when needed, and reopens the to-date picker when
                    // none is left.
                    override fun onDateSelected(dateType: String, selectedDate: String) {
                        selectedFromDate.element = selectedDate
                        // Worked out against the old to-date, before the to-date is cleared below.
                        val hasToDate = selectedToDate.element.isNotEmpty()
                        val fromAfterTo = hasToDate &&
                                DateUtils2.isFromAfterTo(selectedFromDate.element, selectedToDate.element)
                        // Show the picked date as dd/MM/yyyy
                        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                        val outputFormat = SimpleDateFormat("dd/MM/yyyy")
                        // A string that fails to parse gives null, which TextView shows as empty
                        // text.
                        val displayFromDate = try {
                            outputFormat.format(inputFormat.parse(selectedFromDate.element))
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            null
                        }
                        recurringOrderDiaFromDate.text = displayFromDate

                        // True when the chosen to-date lies before the new from-date
                        var readvance = false
                        if(selectedToDate.element.isNotEmpty()){
                            try {
                                val sdf = SimpleDateFormat("yyyy-MM-dd")
                                val fromDate = sdf.parse(selectedFromDate.element)
                                val toDate: Date = sdf.parse(selectedToDate.element)
                                readvance = toDate.before(fromDate)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }

                        }
                        if(readvance){
                            selectedToDate.element = ""
                            recurringOrderDiaToDate.text = ""
                        }
                        // Update day layout
                        dayList.element.clear()
                        dayList.element.addAll(
                            DateUtils2.getAvailableDays(selectedFromDate.element, selectedToDate.element)
                        )
                        // An empty list hides the day row and skips the adapter refresh.
                        if (dayList.element.isEmpty()) {
                            recurringOrderDiaDayOfWeekLayout.visibility = View.GONE
                        } else {
                            recurringOrderDiaDayOfWeekLayout.visibility = View.VISIBLE
                            recurringOrderDayAdapter.notifyDataSetChanged()
                        }

                        // A second check through DateUtils2.isFromAfterTo; when it holds, the
                        // to-date and every listed day are cleared, so the day row is hidden.
                        if (fromAfterTo) {
                            selectedToDate.element = ""
                            recurringOrderDiaToDate.text = ""
                            // Additional UI cleanup
                            dayList.element.clear()
                            if (dayList.element.isEmpty()) {
                                recurringOrderDiaDayOfWeekLayout.visibility = View.GONE
                            } else {
                                recurringOrderDiaDayOfWeekLayout.visibility = View.VISIBLE
                                recurringOrderDayAdapter.notifyDataSetChanged()
                            }
                        }
                        // Covers both a to-date never picked and one cleared above. performClick
                        // runs the to-date view's own click listener, so the user is sent straight
                        // on to pick it.
                        if (selectedToDate.element.isEmpty()) {
                            recurringOrderDiaToDate.performClick()
                            ToastUtil.showToast(cartPage, cartPage.resources.getString(R.string.please_select_to_date))
                        }
                    }
                }
            )
        }

        fun dismissCommonDialog(commonDialog: Dialog, v: View) {
            commonDialog.dismiss()
        }

        fun scrollCartToBottomAfterLayout(cartPage: ViewCartPage) {
            cartPage.cartNestedScroll.fullScroll(View.FOCUS_DOWN)
        }

        fun clearSelectedDeliveryTime(cartPage: ViewCartPage, v: View) {
            cartPage.openDeliveryInstruction("")
        }

        fun dismissDialogOnClick(dialog: Dialog, v: View) {
            dialog.dismiss()
        }

        /**
         * The picker dialog is closed before the editor opens. The address goes over as a Gson
         * JSON string under the "AddressData" extra, and the result returns with requestCode.
         */
        fun chooseAddressAndEdit(chooseAddressDialog: Dialog, currentItem: AddressData, cartPage: ViewCartPage, v: View) {
            chooseAddressDialog.dismiss()
            val addressDataString = Gson().toJson(currentItem)
            val intent = Intent(cartPage.applicationContext, AddAddressActivity::class.java)
            intent.putExtra("AddressData", addressDataString)
            cartPage.startActivityForResult(intent,cartPage.requestCode)
        }


        /**
         * Coupon state is cleared before refreshBillSummary so the summary is worked out without
         * the discount.
         */
        fun removeAppliedCoupon(cartPage: ViewCartPage,v: View) {
            val stringResource = cartPage.getString(R.string.coupon_code_removed)
            ToastUtil.showInfoToast(cartPage, stringResource)

            cartPage.clearCouponDetails()
            cartPage.isCouponApplied2 = false
            cartPage.addressSelectionListener = null

            cartPage.refreshBillSummary()
            // The extra coupon refresh runs only when cartTitle is exactly "Amount".
            if(cartPage.cartTitle == "Amount"){
                cartPage.refreshAmountCoupon();
            }

        }

        fun dismissAndRefreshCart(commonDialog: Dialog, cartPage: ViewCartPage, v: View) {
            commonDialog.dismiss()
            cartPage.refreshBillSummary();
            // Posted so the scroll runs after the refreshed summary has been laid out; an
            // immediate fullScroll could stop short of the new bottom.
            cartPage.cartNestedScroll.post { scrollCartToBottom(cartPage) }
        }

        fun scrollCartToBottom(cartPage: ViewCartPage) {
            cartPage.cartNestedScroll.fullScroll(View.FOCUS_DOWN)
        }

        fun dismissCommonDialogAndRefresh(commonDialog: Dialog, cartPage: ViewCartPage, v: View) {
            commonDialog.dismiss()
            cartPage.refreshCart()
        }

        fun dismissCommonDialogTwo(commonDialog: Dialog, v: View) {
            commonDialog.dismiss()
        }

        fun dismissDialogAndOpenAddressList(minOrderDialog: Dialog, cartPage: ViewCartPage, v: View) {
            minOrderDialog.dismiss()
            cartPage.startActivityForResult(Intent(cartPage.applicationContext!!, AddressList_Page::class.java), cartPage.addressListRequestCode)
        }

        fun chooseAddressAndOpenList(chooseAddressDialog: Dialog, cartPage: ViewCartPage, v: View) {
            chooseAddressDialog.dismiss()
            cartPage.startActivityForResult(Intent(cartPage.applicationContext!!, AddressList_Page::class.java), cartPage.addressListRequestCode)
        }

        fun openMemberSubscriptionList(cartPage: ViewCartPage, v: View) {
            // The request code is the value of tooltipWidth, 208 unless changed, so the result
            // handler must match that value.
            cartPage.startActivityForResult(Intent(cartPage.applicationContext!!,MemberSubscriptionListPage::class.java), cartPage.tooltipWidth)
        }
    }

    /**
     * Parses a time of day only, so the date part is 1 Jan 1970; for example "14:30" gives 14:30
     * local time on that day.
     */
    fun parseTime(timeString: String?): Date{
        val sdf = SimpleDateFormat("HH:mm", Locale.US)
        sdf.timeZone = Calendar.getInstance().timeZone
        return try {
            sdf.parse(timeString)
        } catch (e: ParseException) {
            // A string that fails to parse gives Date(0), the epoch instant, which callers cannot
            // tell apart from a real time at that instant.
            Date(0)
        }
    }

    fun updateRecurringOrderLayout() {
        // The recurring order section is shown only when deliveryTimeSlot is 1.
        if(deliveryTimeSlot == 1){
            cartRecurringOrderLayout.visibility = View.VISIBLE;

        }else{
            cartRecurringOrderLayout.visibility = View.GONE;

        }
    }

}
