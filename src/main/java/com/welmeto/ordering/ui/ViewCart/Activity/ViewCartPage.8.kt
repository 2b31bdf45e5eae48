package com.welmeto.ordering.ui.ViewCart.Activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import app.cart.CartCalculator
import app.client.core.feature.address.model.SavedAddressModel
import app.cart.adapter.CartItemAdapter
import app.cart.adapter.RiderTipAdapter
import app.model.order.CartTipsModel
import app.model.order.CheckoutResponse
import app.model.order.ImageInfo
import app.restaurant.coupon.model.CouponResponse
import app.client.core.feature.instruction.model.AddressModel
import app.login.otp.UserDetails
import app.restaurant.menu.model.MenuItem2
import app.restaurant.menu.model.PrescriptionUploadDetails
import app.client.core.util.AppUtils
import app.imagepicker.PermissionHelper2
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity
import com.welmeto.ordering.ui.deliveryInstructions.Activity.DeliveryInstructionPage
import o.d

class ViewCartPage : AppCompatActivity() {

    var cartItems: ArrayList<MenuItem2>? = null
    var cartData: CartCalculator? = null

    var recurringDaysCount = 0
    var isQuickDelivery = false
    var isScheduleDelivery = false
    var deliveryCharge = 0f
    var grossTotal = 0f
    var couponDiscountAmount = 0f
    var commissionAmount = 0f
    var minOrderAmount = 0f

    var deliveryFee = 0f
    var itemTotal = 0f
    var couponTotal = 0f
    var extraFee = 0f
    var autoDeliveryEnabled = false
    var couponDiscountType = 0
    var deliveryChargeAmount = 0f
    var cartSubtotal = 0f
    var platformFeeMax = 0f
    var couponDiscount = 0f
    var platformFee = 0f
    var isCouponApplied = false
    var discountAmount2 = 0f
    var freeDeliveryApplied = false
    var memberDiscountAmount = 0f
    var parcelCharge = 0f
    var appliedCoupon: MenuItem2? = null
    var gstAmount = 0f
    var amountToPay = 0f
    var requestCode = 105
    var deliveryAddress: SavedAddressModel? = null
    var isCouponApplied2 = false
    var addressSelectionListener: CouponResponse.CouponInfo? = null
    var addressDetailHidden = false
    var isCouponApplied3 = false
    var lastUpdateTime = 0L

    var cartCall: d<CheckoutResponse>? = null
    var cartCall2: d<CouponResponse>? = null
    var addressPopup: PermissionHelper2? = null
    var deliveryFeeInfo: RiderTipAdapter? = null
    var cartPresenter: UserDetails? = null
    var cartBinder: PrescriptionUploadDetails? = null
    var isCashOnDelivery = false
    var hasSpecialAddress = false
    var cartCount = 0
    var cartAdapter2: CartItemAdapter? = null

    var couponCode = ""
    var minOperator = ""
    var appVersion = ""
    var gstPercentage = ""
    var deliveryDistanceKm = ""
    var deliveryDistanceTime = ""
    var cartItemList = ArrayList<ImageInfo>()
    var deliveryNote = ""
    var recurringFromDate = ""
    var recurringToDate = ""
    var recurringAmTime = ""
    var recurringPmTime = ""
    var recurringOrderName = ""
    var recurringSelectedTime = ArrayList<String>()
    var recurringOrderDeliveryFee =  ""
    var recurringOrderParcelFee =  ""
    var deliveryInfoText = ""
    var cartTipsModel = CartTipsModel()
    var cartNote = ""

    /**
     * Sets delivery mode "0" and clears all four schedule values. In the views, the quick and
     * schedule tiles are drawn unselected and the recurring-order tile selected.
     */
    fun resetDeliveryOptions() {
        isQuickDelivery = true
        AppUtils.setDeliveryMode("0")
        AppUtils.setScheduleDate("")
        AppUtils.setScheduleTime("")
        AppUtils.setScheduleDisplay("")
        AppUtils.setScheduleLabel("")
        findViewById<ImageView>(ViewIds.cartQuickDeliveryIcon)
            .setColorFilter(ContextCompat.getColor(applicationContext, R.color.deliveryTimeUnselect))
        findViewById<LinearLayout>(ViewIds.cartQuickDeliveryLayout)
            .background = applicationContext.getDrawable(R.drawable.delivery_time_unselect)
        findViewById<ImageView>(ViewIds.cartScheduleDeliveryIcon)
            .setColorFilter(ContextCompat.getColor(applicationContext, R.color.deliveryTimeUnselect))
        findViewById<LinearLayout>(ViewIds.cartScheduleDeliveryLayout)
            .background = applicationContext.getDrawable(R.drawable.delivery_time_unselect)
        findViewById<ImageView>(ViewIds.cartRecurringOrderIcon)
            .setColorFilter(ContextCompat.getColor(applicationContext, R.color.app_orange))
        findViewById<LinearLayout>(ViewIds.cartRecurringOrderLayout)
            .background = applicationContext.getDrawable(R.drawable.delivery_time_select)
        findViewById<TextView>(ViewIds.cartScheduleDeliveryTitle)
            .text = getString(R.string.schedule_your_order)
        findViewById<TextView>(ViewIds.cartScheduleDate).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.cartApplyCouponLayout).visibility = View.GONE

        // Clicking the remove button runs its own handler, so coupon state is cleared the same way
        // as a manual removal.
        if (isCouponApplied2) {
            findViewById<TextView>(ViewIds.cartRemoveCouponBtn).performClick()
        }
    }


    /**
     * deliveryAddress must be non-null here. Every field is read with !!.
     */
    fun openDeliveryInstruction(instructionType: String) {

        val addressModel = AddressModel().apply {
            type = deliveryAddress!!.addressType
            // Produces "house, area" on the first line and the full address text on the second,
            // for example "12B, Park Lane\nMain Road".
            address = "${deliveryAddress!!.houseDetail}, ${deliveryAddress!!.areaDetail}\n${deliveryAddress!!.addressText}"
            landMark = deliveryAddress!!.landMark
            deliveryNotes = deliveryAddress!!.deliveryNotes
            contactName = deliveryAddress!!.contactName
            contactPhoneNo = deliveryAddress!!.contactPhoneNo
            addressId = deliveryAddress!!.addressId
            contactPhoneCode = deliveryAddress!!.contactPhoneCode
        }
        val addressDataInJson = Gson().toJson(addressModel)

        val intent = Intent(applicationContext, DeliveryInstructionPage::class.java)
        intent.putExtra("pageType", "deliveryInstruction")
        intent.putExtra("addressData", addressDataInJson)

        // The extra is added only for a non-empty type, so an empty string reads as absent on the
        // receiving page.
        if (instructionType.isNotEmpty()) {
            intent.putExtra("instructionType", instructionType)
        }
        startActivityForResult(intent, AppUtils.deliveryInstructionRequestCode)

    }

    fun openPaymentInfo() {

        // The adapter's list is preferred when it exists. Otherwise cartData must be non-null.
        val itemData = if (cartAdapter2 != null) {
            Gson().toJson(cartAdapter2!!.getMenuItemDataList())
        } else {
            Gson().toJson(cartData!!.cartItemModelList)
        }
        val restaurantData = Gson().toJson(getRestaurant())
        val addressDataInJson = Gson().toJson(deliveryAddress)
        // A null deliveryAddress throws inside the try and yields an empty zone id instead of
        // crashing.
        val addressZoneId = try {
            if(deliveryAddress!!.zoneId.isNullOrEmpty()) "" else deliveryAddress!!.zoneId
        }catch (ex:Exception) {""}
        val couponCodeData = Gson().toJson(addressSelectionListener)

        val intent = Intent(applicationContext, PaymentInfoActivity::class.java)
        intent.putExtra("cartItemList", itemData)
        intent.putExtra("restaurantData", restaurantData)
        intent.putExtra("amountToPay", amountToPay.toString())
        intent.putExtra("deliveryAddressDetail", addressDataInJson)
        intent.putExtra("isPickupOrder", addressDetailHidden)
        intent.putExtra("gstAmount", gstAmount.toString())
        intent.putExtra("parcelCharge", parcelCharge.toString())
        intent.putExtra("couponDiscount", couponDiscount.toString())
        intent.putExtra("specialInstructionNotes", findViewById<EditText>(ViewIds.cartItemSpecialInstructionNotes).text.toString())
        intent.putExtra("gstPercentage", gstPercentage)
        intent.putExtra("isGstAvailable", cartCount.toString())
        intent.putExtra(
            "cartDeliveryCharge",
            (if (addressDetailHidden) 0f else if(isRecurringOrder()) (recurringOrderDeliveryFee.toFloat() * recurringDaysCount) else deliveryCharge).toString()
        )
        intent.putExtra("isPromoApplied", isCouponApplied2)
        intent.putExtra("redeemCouponDetail", couponCodeData)
        intent.putExtra("originalDeliveryChargeAmount", extraFee.toString())
        intent.putExtra("deliveryDistanceKm", deliveryDistanceKm)
        intent.putExtra("deliveryDistanceTime", deliveryDistanceTime)
        intent.putExtra("isMemberShipUser", hasSpecialAddress)
        intent.putExtra("subscriptionPlanid", deliveryNote)

        intent.putExtra("isRecurringAdded", isScheduleDelivery)
        intent.putExtra("recurringFromDate", recurringFromDate)
        intent.putExtra("recurringToDate", recurringToDate)

        // These six extras are Floats, unlike the String amounts above, so the receiver must read
        // them as floats.
        intent.putExtra("recurringPerItemTotalAmount", grossTotal)
        intent.putExtra("recurringPerGstAmount", commissionAmount)
        intent.putExtra("recurringPerItemOrderPayAmount", deliveryFee)
        intent.putExtra("recurringTotSubtotalAmount", deliveryChargeAmount)
        intent.putExtra("surChargeAmount", minOrderAmount)
        intent.putExtra("riderTipAmount", couponTotal)

        intent.putExtra("cartPlatFormFee", platformFee.toString())

        // For example, ["Mon", "Wed"] becomes "Mon,Wed".
        val convertedRecurringSelectedTimesStr: String =
            TextUtils.join(",", recurringSelectedTime)
        // "Set Time" is the placeholder shown when no time was picked
        val recurringAmTime2 = if(recurringAmTime.equals("Set Time")) "" else recurringAmTime
        val recurringPmTime2 = if(recurringPmTime.equals("Set Time")) "" else recurringPmTime
        intent.putExtra("recurringAmTime", recurringAmTime2)
        intent.putExtra("recurringPmTime", recurringPmTime2)
        intent.putExtra("recurringOrderName", recurringOrderName)
        intent.putExtra("recurringDays", convertedRecurringSelectedTimesStr)
        intent.putExtra("recurringOrderParcelFee", recurringOrderParcelFee)
        intent.putExtra("recurringOrderDeliveryFee", recurringOrderDeliveryFee)
        intent.putExtra("addressZoneId", addressZoneId)
        intent.putExtra("recurringDaysCount", recurringDaysCount)
        intent.putExtra("freeDeliveryDescription", deliveryInfoText)
        intent.putExtra("masterCartId", cartNote)

        // The extra is left out entirely for an empty list, so the receiver sees it as missing
        // rather than as "[]".
        if(!cartItemList.isEmpty()) {
            intent.putExtra("prescriptionImageList", Gson().toJson(cartItemList))
        }

        // A serialization failure is swallowed, and the extra is then simply absent.
        try {
            if(cartBinder != null) {
                intent.putExtra("prescriptionDataResult", Gson().toJson(cartBinder))
            }
        } catch (ex: Exception) {

        }

        // setFlags replaces every flag already set on this intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Results from the payment page come back with request code 60.
        startActivityForResult(intent, 60)

        println("cartTipsModel   ${Gson().toJson(cartTipsModel)}")

    }

    /**
     * Only items whose is_freebie_item equals 1 are removed. A null flag keeps the item. A null
     * cartItems throws and is swallowed, leaving the list untouched.
     */
    fun removeFreebieItems() {
        try {
            // Walk backwards so a removal does not shift items that are still to be checked
            for (i in cartItems!!.size - 1 downTo 0) {
                if (cartItems!![i].is_freebie_item != null && cartItems!![i].is_freebie_item == 1) {
                    cartItems!!.removeAt(i)
                }
            }
        } catch (e: Exception) {
        }
    }


    fun setupRiderTip() {
        if (this.isCouponEligible()) {
            findViewById<LinearLayout>(ViewIds.cartRiderTipLayout).visibility = View.VISIBLE
            var selectedTipPosition = -1
            var tipAmountList = ArrayList<Int>()
            // The first three entries are fixed tip amounts. The trailing 0 is the custom-amount
            // slot, which indexOf(0) finds at position 3.
            tipAmountList.add(10)
            tipAmountList.add(20)
            tipAmountList.add(30)
            tipAmountList.add(0)

            findViewById<LinearLayout>(ViewIds.cartRiderTipCustomAmountLayout).visibility = View.GONE
            findViewById<TextView>(ViewIds.cartRiderTipCustomCurrencyLabel).text = (AppUtils.getCurrencySymbol(applicationContext))

            try {
                val spacialInstructionPreference = getSharedPreferences("Spacialinstruction", MODE_PRIVATE)
                // An empty preference string means no tip was saved, so the defaults stay.
                val cartTipDataString = if(spacialInstructionPreference!!.getString("cartTipData", "")!!.length == 0) "" else spacialInstructionPreference!!.getString("cartTipData", "")!!

                if (cartTipDataString.isNotEmpty()) {
                    cartTipsModel = Gson().fromJson(cartTipDataString, CartTipsModel::class.java);

                    // toInt() throws for a stored amount that is not a whole number, such as
                    // "15.5". The catch below then skips the whole restore and leaves nothing
                    // preselected.
                    if(cartTipsModel.cartTipsAmount.isNotEmpty() && cartTipsModel.cartTipsAmount.toInt() > 0) {

                        if(cartTipsModel.isCustomTip) {
                            selectedTipPosition = tipAmountList.indexOf(0)
                            findViewById<LinearLayout>(ViewIds.cartRiderTipCustomAmountLayout).visibility = View.VISIBLE
                            findViewById<EditText>(ViewIds.cartRiderTipCustomAmount).setText(cartTipsModel.cartTipsAmount.toString())
                            itemTotal = cartTipsModel.cartTipsAmount.toFloat()
                            refreshBillSummary()
                        }else {
                            // A saved fixed amount that is no longer offered gives -1. Nothing is
                            // then preselected and itemTotal keeps its current value.
                            selectedTipPosition = tipAmountList.indexOf(cartTipsModel.cartTipsAmount.toInt())
                            if(selectedTipPosition >= 0) {
                                itemTotal = cartTipsModel.cartTipsAmount.toFloat()
                                refreshBillSummary()
                            }
                        }

                    }


                }
            } catch (e: Exception) {}

            deliveryFeeInfo = RiderTipAdapter(
                applicationContext,
                tipAmountList,
                selectedTipPosition,
                TipSelectionListener(tipAmountList!!, this)
            )

            findViewById<EditText>(ViewIds.cartRiderTipCustomAmount).addTextChangedListener(object :
                TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    try {
                        // An empty field counts as a tip of 0. Text that does not parse throws,
                        // and the catch leaves itemTotal and cartTipsModel unchanged.
                        itemTotal = if(findViewById<EditText>(ViewIds.cartRiderTipCustomAmount).text.toString().length > 0) findViewById<EditText>(
                            ViewIds.cartRiderTipCustomAmount
                        ).text.toString()
                            .toFloat() else 0.0f
                        refreshBillSummary()

                        // The raw field text is stored, so the saved amount matches exactly what
                        // was typed.
                        cartTipsModel.cartTipsAmount = findViewById<EditText>(ViewIds.cartRiderTipCustomAmount).text.toString()
                        var specialInstruction = findViewById<EditText>(ViewIds.cartItemSpecialInstructionNotes).text.toString().trim().toString()
                        saveSpecialInstructions(specialInstruction)

                    } catch (ex:Exception) {}
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }
            })

            findViewById<RecyclerView>(ViewIds.cartRiderTipRecylerView).isNestedScrollingEnabled = false
            findViewById<RecyclerView>(ViewIds.cartRiderTipRecylerView).layoutManager =
                LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(ViewIds.cartRiderTipRecylerView).adapter = deliveryFeeInfo
        } else {
            findViewById<LinearLayout>(ViewIds.cartRiderTipLayout).visibility = View.GONE
            // Hiding the tip section also zeroes itemTotal, so an earlier tip is not carried into
            // the bill.
            itemTotal = 0.0f
        }
    }
    fun updatePickupOptions() {
        // && binds tighter than ||. The tabs are hidden when orderType is neither "2" nor "3", or
        // when paymentMode contains none of "Both", "COD" or "PAY ONLINE". orderType "3" with
        // paymentMode "COD" shows them.
        if (!getRestaurant().orderType
                .equals("2") && !getRestaurant().orderType
                .equals("3") || !getRestaurant().paymentMode
                .contains("Both") && !getRestaurant().paymentMode
                .contains("COD") && !getRestaurant().paymentMode.contains("PAY ONLINE")
        ) {

            findViewById<LinearLayout>(ViewIds.cartSelfPickLayout).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.cartDeliveryPickupLayout).visibility = View.GONE
        } else {

            findViewById<LinearLayout>(ViewIds.cartSelfPickLayout).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.cartDeliveryPickupLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.cartPickupTabLayout).visibility = View.VISIBLE


            // orderType "2" allows pickup only, so the delivery tab is hidden. Otherwise both tabs
            // show, and pickup is preselected only when the stored delivery mode is "1".
            if (getRestaurant().orderType.equals("2")) {
                isCouponApplied3 = true
                selectPickupTab()

                findViewById<LinearLayout>(ViewIds.cartDeliveryTabLayout).visibility = View.GONE

            } else {

                findViewById<LinearLayout>(ViewIds.cartDeliveryTabLayout).visibility = View.VISIBLE

                if (AppUtils.deliveryMode
                        .equals("1")
                ) {
                    selectPickupTab()
                    refreshBillSummary()
                }

            }
            findViewById<LinearLayout>(ViewIds.cartPickupTabLayout).setOnClickListener {
                onCouponToggleClick(
                    this,
                    it
                )
            }
        }
    }
    fun updateScheduleDeliveryText() {
        // The placeholder shows only when both date and time are empty. If either is set, the
        // stored display text and label are shown instead.
        if (AppUtils.scheduleDate
                .length == 0 && AppUtils.scheduleTime
                .length == 0
        ) {
            findViewById<TextView>(ViewIds.cartScheduleDeliveryTitle).text = getString((R.string.schedule_your_order))
            findViewById<TextView>(ViewIds.cartScheduleDate).text = "Select date"
            return
        }
        findViewById<TextView>(ViewIds.cartScheduleDeliveryTitle).text = (AppUtils.scheduleDisplay
            .toString())
        findViewById<TextView>(ViewIds.cartScheduleDate).text = AppUtils.scheduleLabel
    }

}
