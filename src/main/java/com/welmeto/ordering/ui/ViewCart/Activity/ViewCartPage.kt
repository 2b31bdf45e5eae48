/*
 * Runs the cart screen. onCreate needs a JSON restaurant in the intent. setUpCart then reads
 * parcel, tax and fee settings from the intent or shared preferences, loads the logged-in user and
 * app settings, and fills the cart from the passed item list or from the server through loadCart.
 * Address, distance, coupon and tip results all feed refreshBillSummary, which recomputes every
 * amount from cartData and the fields it shares with the static handlers in the companion object.
 * Checkout runs onCheckoutClick, then checkCartStock or fetchStopOrderStatus, and ends in
 * openPaymentInfo, which hands the computed totals to the payment screen.
 */
package com.welmeto.ordering.ui.ViewCart.Activity

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.imagepicker.ImagePicker
import app.listener.order.TextResultListener
import app.restaurant.menu.model.RestaurantMenuItem
import com.google.gson.reflect.TypeToken
import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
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
import app.cart.callback.CartRefreshListener
import app.cart.callback.ListVisibilityListener
import app.model.order.CartTipsModel
import app.model.order.CheckoutResponse
import app.model.order.DayModel
import app.model.order.DistanceResponse
import app.model.order.ImageInfo
import app.login.otp.UserDetails
import app.restaurant.menu.model.PrescriptionUploadDetails
import app.restaurant.schedule.pickup.PickupResponse
import app.restaurant.schedule.slots.OrderSlotResponse
import app.restaurant.schedule.menu.StockResponse
import app.restaurant.coupon.model.CouponResponse
import app.settings.model.AppSettings
import app.ordering.timeslot.TripTimeDialog
import app.model.status.StatusResponse
import app.cart.CartCalculator
import app.imagepicker.AppUtils
import app.imagepicker.ScheduleUtils
import app.imagepicker.PermissionHelper
import app.imagepicker.CameraPermissionHelper
import retrofit2.Call
import java.text.ParseException
import java.text.SimpleDateFormat
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import app.ui.ids.ViewIds
import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.cart.OrderItemTooltip
import app.cart.callback.CartDeleteCallback
import kotlin.jvm.internal.Ref
import app.imagepicker.ToastHelper
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.SystemClock
import android.text.Html
import androidx.core.widget.NestedScrollView
import app.booking.model.HomeResponse
import app.cart.callback.CartVerifyCallback
import app.shop.core.feature.checkout.data.request.verify.VerifyCartRequest
import app.model.response.OrderResponse
import app.imagepicker.AppUtils as CommonUtils
import app.imagepicker.ToastHelper as MessageHelper
import app.imagepicker.AppPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.welmeto.ordering.ui.CommonPage.Activity.CommonActivity
import app.cart.callback.PrescriptionUploadCallback
import app.restaurant.schedule.pickup.PickupRequest
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Callback
import retrofit2.Response as Response2
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import android.text.TextUtils
import app.cart.callback.CartSubmitCallback
import app.restaurant.schedule.slots.OrderSlotRequest
import app.food.ordering.features.restaurant.detail.data.model.RestaurantDetailRequest
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity
import com.welmeto.ordering.ui.deliveryInstructions.Activity.DeliveryInstructionPage
import com.google.android.gms.maps.model.LatLng
import app.model.address2.UserLanguage
import app.restaurant.schedule.menu.MenuItemRequest
import app.cart.callback.CartStockCheckCallback
import app.model.order.CartResponse
import app.restaurant.menu.model.PlatformFeeDetails
import android.os.Bundle
import android.widget.ArrayAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage
import app.model.address.AddressData
import app.cart.callback.CouponApplyCallback
import app.cart.callback.DateSpinnerListener
import app.restaurant.coupon.model.CouponRequest
import app.model.order.RestaurantStatusInfo
import android.util.Log
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.restaurant.menu.model.MenuResponse
import app.imagepicker.SimpleCallback
import com.welmeto.ordering.ui.MembershipPage.Activity.MemberSubscriptionListPage
import com.welmeto.ordering.ui.address.AddAddressActivity
import com.welmeto.ordering.ui.address.AddressList_Page
import app.restaurant.schedule.ShopDaySchedule
import app.restaurant.schedule.ShopWorkingTime
import app.imagepicker.StringCallback
import app.imagepicker.ToastHelper as ToastUtil
import java.util.Locale
import kotlinx.android.synthetic.main.activity_view_cart_page.*
import app.cart.adapter.SelectDeliveryInstructionAdapter
import app.cart.callback.AttachmentDeleteCallback
import app.menu.response.RestaurantMenuFragment
import app.model.order.InstructionData
import app.restaurant.coupon.model.CouponListResponse
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import app.cart.adapter.DeliveryInstructionAdapter
import app.model.order.InstructionItem
import app.membership.validation.MembershipValidator
import com.welmeto.ordering.R.drawable
import com.welmeto.ordering.R.id
import com.welmeto.ordering.R.layout
import com.welmeto.ordering.R.string

/**
 * Money fields are Float. In the isCheckoutReady() path several hold whole-order totals scaled by
 * recurringDaysCount rather than one day's amount.
 */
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
    /**
     * A named TypeToken subclass keeps the generic type ArrayList<RestaurantMenuItem> available to
     * Gson at runtime, which type erasure would otherwise lose.
     */
    class CartItemListTypeToken : TypeToken<ArrayList<RestaurantMenuItem>>()

    /**
     * Does the same for ArrayList<String>.
     */
    class StringListTypeToken : TypeToken<ArrayList<String>>()

    /**
     * Reacts to rider-tip chip taps from RiderTipAdapter. tipAmounts must be the same list the
     * adapter shows, because position indexes it, and an amount of 0 stands for the custom-amount
     * chip. The chosen tip is written to page.itemTotal, which refreshBillSummary copies into
     * tipAmount. It is also written to page.cartState, which saveSpecialInstructions persists.
     */
    class TipSelectionListener(
        private val tipAmounts: ArrayList<Int?>,
        private val page: ViewCartPage,
    ) : app.cart.adapter.RiderTipAdapter.RiderTipSelectionListener {
        /**
         * When isSelected is false the tip at position is applied; when it is true the tip is
         * cleared. For example, the chip at position 1 of the list 10, 20, 30, 0 with isSelected
         * false sets itemTotal to 20, stores "20" and marks the tip as not custom. Any exception,
         * such as a bad position, is swallowed and leaves the bill as it was.
         */
        override fun onSelectionChanged(position: Int, isSelected: Boolean) {
            try {
                if (!isSelected) {
                    if (tipAmounts[position] == 0) {
                        // The custom chip opens the amount field but keeps the tip at zero until
                        // something is typed. The field's TextWatcher in setupRiderTip then sets
                        // itemTotal.
                        page.findViewById<LinearLayout>(app.ui.ids.ViewIds.cartRiderTipCustomAmountLayout).visibility = View.VISIBLE
                        page.itemTotal = 0f
                    } else {
                        // Picking a fixed amount clears the custom text first. That fires the
                        // TextWatcher, which sets itemTotal to 0 before the line below sets the
                        // real amount.
                        page.findViewById<EditText>(app.ui.ids.ViewIds.cartRiderTipCustomAmount).setText("")
                        page.findViewById<LinearLayout>(app.ui.ids.ViewIds.cartRiderTipCustomAmountLayout).visibility = View.GONE
                        page.itemTotal = tipAmounts[position]!!.toFloat()
                    }
                    // The bill is recomputed from itemTotal before cartState changes, because
                    // refreshBillSummary does not read cartState.
                    page.refreshBillSummary()
                    val cartState = page.cartState
                    // For the custom chip the stored amount is "0" with isCustomTip true.
                    // setupRiderTip only restores amounts above 0, so a saved custom chip with no
                    // typed value is not restored.
                    cartState.setCartTipsAmount(tipAmounts[position]!!.toString())
                    cartState.isCustomTip = tipAmounts[position] == 0
                } else {
                    if (tipAmounts[position] == 0) {
                        page.findViewById<LinearLayout>(app.ui.ids.ViewIds.cartRiderTipCustomAmountLayout).visibility = View.GONE
                        page.findViewById<EditText>(app.ui.ids.ViewIds.cartRiderTipCustomAmount).setText("")
                    }
                    // Clearing sets the tip to zero and stores an empty amount.
                    // saveSpecialInstructions then writes an empty cartTipData, because the amount
                    // is empty.
                    page.itemTotal = 0f
                    page.refreshBillSummary()
                    val cartState = page.cartState
                    cartState.setCartTipsAmount("")
                    cartState.isCustomTip = false
                }
                // saveSpecialInstructions writes the notes and the cartState JSON in one commit,
                // so this call is what keeps the tip choice across launches.
                page.saveSpecialInstructions(page.findViewById<EditText>(app.ui.ids.ViewIds.cartItemSpecialInstructionNotes).text.toString().trim())
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Receives picked images and starts their upload through uploadItemImages. isLoading is set
     * first. onBackPressed returns it as isCartItemUpdate, so a pick counts as a cart change even
     * if the upload fails.
     */
    class ViewCartDataCallback(
        private val page: ViewCartPage,
    ) : ImagePicker.ImagePickListener {
        override fun onImagesPicked(images: ArrayList<String>?) {
            page.isLoading = true
            // A null list throws NullPointerException here through !!.
            uploadItemImages(page, images!!)
        }

        /**
         * A single picked file is wrapped in a one-item list. A null path is ignored, and
         * isLoading stays unchanged.
         */
        override fun onImagePicked(filePath: String?) {
            if (filePath != null) {
                page.isLoading = true
                val items = ArrayList<String>()
                items.add(filePath)
                uploadItemImages(page, items)
            }
        }
    }

    /**
     * Forwards the text of the chosen spinner row to textResultListener. timeList must be in the
     * same order as the spinner's adapter, since position indexes it directly.
     */
    class TimeSlotSelectedListener(
        private val textResultListener: TextResultListener,
        private val timeList: ArrayList<String>,
    ) : android.widget.AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: android.widget.AdapterView<*>?,
            view: View,
            position: Int,
            id: Long,
        ) {
            textResultListener.onTextResult(timeList[position])
        }

        override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
    }

    /**
     * Read by fetchStopOrderStatus and checkCartStock right after they zero a positive
     * couponDiscountAmount. When it is above zero, they show the surcharge-removed dialog and stop
     * instead of continuing. openPaymentInfo also sends it as surChargeAmount.
     */
    var minOrderAmount = 0.0f

    /**
     * Set in setUpCart from the restaurant's isFlatParcel value. "1" makes refreshBillSummary
     * charge the flat parcel amount held in appVersion, and "0" uses
     * cartData.calculateParcelCharges(). It is also passed to CartItemAdapter and
     * RestaurantCustomizationMenu.
     */
    var couponCode = ""

    var deliveryTime = ""

    var cartCount = 0

    /**
     * The delivery charge of the matched band when the shop charges delivery and no membership
     * applies. calculateDeliveryCharge resets it to 0 first, so a band miss leaves 0.
     * refreshBillSummary adds it to amountToPay only for non-recurring delivery.
     */
    var deliveryCharge = 0f

    // ── Text values ───────────────────────────────────────────────────────────────────────────
    // The shop's free-delivery flag: "0" when the shop charges delivery (the bracket code reads it).
    val deliveryDate: String get() = shopFreeDelivery

    var isPickupSelected = false

    /**
     * Set by validateMinimumOrder, and true when the minimum order is met. While it is false,
     * onCheckoutClick shows errorMessage and stops.
     */
    var isCashOnDelivery = false

    var isQuickDelivery = false

    var isScheduleDelivery = false

    var isLoading = false

    var isAddressUpdated: Boolean = false

    var deliveryDistanceKm = ""

    var isRecurringOrder = false

    //API calls
    var cartCall: Call<CheckoutResponse>? = null

    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /** Finds a view once and caches it by id; an id not found returns null and is not cached. */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        return view
    }

    var cartAdapter: AttachmentAdapter? = null

    var errorMessage: String = ""

    var recurringFromDate: String = ""

    var recurringToDate: String = ""

    var recurringAmTime: String = ""

    var recurringPmTime: String = ""

    var freeDeliveryApplied = false

    var hasFreeBeeItem = false

    var discountAmount = 0F

    var hasSpecialAddress = false

    var selectedStopTimePosition: Int = 0

    var distanceRequest: Call<DistanceResponse>? = null

    var hasCartItemsFlag = false

    var parcelCharge = 0f

    var appliedCoupon: RestaurantMenuItem? = null

    var fromDashboard: Boolean = false

    var requestCode = 105

    var cartPresenter: UserDetails? = null

    var couponDiscountType = 0

    var timeSlotText = 0

    var saveCartCall: Call<StatusResponse>? = null

    var address: String = ""

    var minOperator = ""

    var addressRepository: Call<OrderSlotResponse>? = null

    var couponDiscount = 0f

    var deliveryFee = 0f

    var couponTotal = 0F

    var cartTitle = ""

    var autoDeliveryEnabled = false

    var deliveryChargeAmount = 0F

    var extraFee = 0f

    var deliveryTimeSlot = 0

    var isDeliveryBandFree = false

    var gstPercentage = ""

    var cameraPermissionHelper: CameraPermissionHelper? = null

    var isPromoApplied = false

    // A field without accessors.
    @JvmField var loadLocalCart = false

    var imagePicker: ImagePicker? = null

    var addressRequestCode: Int = 208

    var addressData: AppSettings? = null

    // ── Monetary values ───────────────────────────────────────────────────────────────────────
    var itemTotal = 0f

    var isPickupOnly = false

    var lastUpdateTime: Long = 0

    var distanceText = ""

    var deliveryCall: Call<PickupResponse>? = null

    var deliveryFeeInfo: RiderTipAdapter? = null

    var deleteCartCall: Call<StatusResponse>? = null

    var cartBinder: PrescriptionUploadDetails? = null

    var addressDetailHidden = false

    var commissionAmount = 0f

    var cartItemListAdapter: CartItemAdapter? = null

    // API Call references
    var applyCouponCall: Call<CouponResponse>? = null

    var gstAmount = 0f

    //API calls
    var checkoutCall: Call<StockResponse>? = null

    var itemTotal2 = ""

    var amountToPay = 0f

    var addressData2: AddressModel? = null

    var amStartTime = ""

    var amEndTime = ""

    var paymentMessage = ""

    var paymentCode = ""

    var cartData: CartCalculator? = null

    var deliveryInfoText = ""

    var addressSelectionListener: CouponResponse.CouponInfo? = null

    var pickupTimeText = ""

    var addressCall: Call<AddressResponse>? = null

    /**
     * The list starts empty rather than null, and the checkout check treats null and empty alike.
     */
    // ── Cart / item state ─────────────────────────────────────────────────────────────────────
    var cartItemList = ArrayList<ImageInfo>()

    var deliveryTime2 = ""

    var orderTypeText = ""

    var cartItems: ArrayList<RestaurantMenuItem>? = null

    var freeDeliveryCharge = 0f

    var cartItemsAdapter: Restaurant? = null

    var cartNote = ""

    var distanceKm = 0f

    var safeAmount = 0F

    var grossTotal = 0f

    var couponDiscountAmount = 0F

    var totalDiscount = 0.0f

    var recurringOrderParcelFee = ""

    var deliveryNote: String = ""

    var freeDeliveryText = ""

    var recurringOrderName = ""

    var amountAfterDiscounts = 0f

    var recurringSelectedTimes = ArrayList<String>()

    var memberDiscountAmount = 0f

    var platformFee = 0f

    var platformFeeMax = 0f

    var serviceCharge = 0F

    var taxAmount = 0.0f

    var uploadRequestCode = 501

    var editRequestCode = 208

    var tipsModel = CartTipsModel()

    companion object {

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

            applyCouponLayout.visibility = View.VISIBLE


            page.setupRiderTip()
            page.refreshBillSummary()
        }


        fun openScheduleDatePicker(page: ViewCartPage, view: View) {
            page.resetDeliveryOptionViews()

            page.setupRiderTip()
            val fragment = TripTimeDialog(false, false, false)
            fragment.setTimeSlotListener(CartRefreshListener(page))

            // Styles
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
            fragment.show(page.supportFragmentManager, "Select Date")

            page.refreshBillSummary()
        }


        fun showRecurringOrderDialog(page: ViewCartPage, view: View) {
            page.resetDeliveryOptions()

            val fromDate = Ref.ObjectRef<String>().apply { element = page.recurringFromDate }
            val toDate = Ref.ObjectRef<String>().apply { element = page.recurringToDate }
            var amTime = page.recurringAmTime
            var pmTime = page.recurringPmTime

            val recurringDialog = Dialog(page)
            recurringDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            recurringDialog.setCancelable(false)

            recurringDialog.setContentView(R.layout.recurring_order_dialog)
            val dWindow = recurringDialog.window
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
                val sdf = SimpleDateFormat("dd/MM/yyyy")
                val sdf2 = SimpleDateFormat("yyyy-MM-dd")
                fromDateText.text = sdf.format(sdf2.parse(fromDate.element))

            }catch (e: ParseException){
                e.printStackTrace()
                fromDateText.text = null
            }

            try {
                val sdf = SimpleDateFormat("dd/MM/yyyy")
                val sdf2 = SimpleDateFormat("yyyy-MM-dd")
                toDateText.text = sdf.format(sdf2.parse(toDate.element))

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
            val days = ScheduleUtils.getAvailableDays(fromDate.element, toDate.element)
            // The date pickers refill this same list, so the adapter below keeps showing it.
            val dayList = Ref.ObjectRef<ArrayList<DayModel>>().apply { element = days }
            val selectAllText = Ref.ObjectRef<TextView>().apply { element = recurringOrderSelectAllTxt }

            //Underline Select All
            recurringOrderSelectAllTxt.paintFlags = recurringOrderSelectAllTxt.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            //Mark the days selected before
            when {
                days.isEmpty() -> dayOfWeekLayout.visibility = View.GONE

                else -> {
                    dayOfWeekLayout.visibility = View.VISIBLE

                    for (i in days.indices) {
                        for (j in page.recurringSelectedTimes.indices) {
                            if (page.recurringSelectedTimes[j] == days[i].dayName) {
                                val day: DayModel = days[i]
                                day.enabled = true
                            }
                        }
                    }

                    if (days.size == 7) {
                        recurringOrderSelectAllTxt.visibility = View.GONE
                    } else {
                        recurringOrderSelectAllTxt.visibility = View.VISIBLE
                    }
                }
            }

            // RecyclerView & Adapter
            val onListVisibilityChangeListener = ListVisibilityListener(dayList, selectAllText)
            val subjectAdapter = OrderDayAdapter(page.applicationContext, days, onListVisibilityChangeListener)

            dayOfWeekRecyclerView.setHasFixedSize(true)
            dayOfWeekRecyclerView.layoutManager = GridLayoutManager(page.applicationContext, 2)

            dayOfWeekRecyclerView.adapter = subjectAdapter


            //Click Listener
            recurringOrderSelectAllTxt.setOnClickListener {
                selectAllRecurringDays(dayList, subjectAdapter, selectAllText, it)
            }

            // Update Date Range and Days
            fromDateText.setOnClickListener {
                onRecurringFromDateClick(page, fromDate, toDate, fromDateText, toDateText, dayList, dayOfWeekLayout, subjectAdapter, it)
            }

            toDateText.setOnClickListener {
                onRecurringToDateClick(page, fromDate, toDate, toDateText, dayList, dayOfWeekLayout, subjectAdapter, it)
            }



            when {
                page.amStartTime.isNotEmpty() && page.amEndTime.isNotEmpty() -> {
                    page.setupTimeSpinner(timeSpinnerAM, page.amStartTime, page.amEndTime, amTime, object : TextResultListener {
                        override fun onTextResult(time: String) {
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
                page.paymentMessage.isNotEmpty() && page.paymentCode.isNotEmpty() -> {
                    page.setupTimeSpinner(timeSpinnerPM, page.paymentMessage, page.paymentCode, pmTime, object : TextResultListener {
                        override fun onTextResult(time: String) {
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
                confirmRecurringOrder(selectDays, subjectAdapter, fromDate.element, toDate.element, page, amTime, pmTime, recurringNameyourOrder, recurringDialog, it)
            }


            // Handle Close Button Click
            recurringBtnClose.setOnClickListener {
                dismissRecurringDialog(recurringDialog, it)
            }

            recurringDialog.show()
            val window = recurringDialog.window
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }



        /**
         * Shows a tooltip with the tax and packing charge details.
         */
        @JvmStatic
        fun showParcelChargeTooltip(cartPage: ViewCartPage, onlyItemParcelCharge: Ref.FloatRef, view: View) {
            val tooltip = OrderItemTooltip()
            val applicationContext = cartPage.applicationContext
            var totalPacking = ""

            if (cartPage.parcelCharge > 0.0f) {
                if (cartPage.couponCode != "1" && !cartPage.isCheckoutReady()) {
                    arrayListOf<Any>()
                    if (cartPage.cartData!!.items != null && cartPage.cartData!!.items!!.isNotEmpty()) {
                        onlyItemParcelCharge.element = cartPage.parcelCharge
                    }
                } else {
                    totalPacking = AppUtils.currencySymbol(applicationContext) + AppUtils.formatAmount(cartPage.parcelCharge) + " flat packing charge applicable"
                }
            }

            tooltip.showCharges(applicationContext, totalPacking, cartPage.gstAmount, cartPage.platformFee, onlyItemParcelCharge.element)

            val findViewById: ImageView = cartPage.findViewById(ViewIds.cartItemTaxPackingInfo)
            tooltip.showAtAnchor(findViewById)
        }

        /**
         * Opens Google Maps directions to the restaurant coordinates.
         */
        @JvmStatic
        fun openDirections(cartPage: ViewCartPage, view: View) {
            val sb = StringBuilder()
            sb.append("http://maps.google.com/maps?daddr=")
            val restaurant = cartPage.restaurant
            sb.append(restaurant!!.latitude)
            sb.append(',')
            val restaurant2 = cartPage.restaurant
            sb.append(restaurant2!!.longitude)
            sb.append("&directionsmode=driving")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()))
            cartPage.startActivity(intent)
        }

        /**
         * Shows a tooltip with the item discount and the coupon discount.
         */
        @JvmStatic
        fun showDiscountTooltip(cartPage: ViewCartPage, view: View) {
            cartPage.totalDiscount = cartPage.discountAmount + cartPage.couponDiscount
            val context = cartPage.applicationContext
            val discountText = AppUtils.currencySymbol(context) + AppUtils.formatAmount(cartPage.discountAmount)
            val couponDiscountText = AppUtils.currencySymbol(context) + AppUtils.formatAmount(cartPage.couponDiscount)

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

            cpnDiscText.movementMethod = ScrollingMovementMethod.getInstance()
            cpnDiscText.isSelected = true
            offerDiscText.movementMethod = ScrollingMovementMethod.getInstance()
            offerDiscText.isSelected= true

            offerDiscText.text = discountText
            cpnDiscText.text = couponDiscountText

            val anchor: ImageView = cartPage.findViewById(ViewIds.cartItemTotalDiscountInfo)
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
            val showBelow = anchorCenterY < screenHeight / 2

            // Determine Y position
            var yPos = if (showBelow) {
                anchorRect.bottom
            } else {
                anchorRect.top - popupHeight
            }

            // Determine X position
            var xPos = when {
                anchorRect.left + popupWidth > screenWidth -> screenWidth - popupWidth
                anchorRect.left - popupWidth / 2 >= 0 -> anchorRect.centerX() - (popupWidth / 2)
                else -> anchorRect.left
            }

            if (!showBelow) {
                offerDiscText.maxHeight = anchorRect.top - anchorRect.height()
                cpnDiscText.maxHeight = anchorRect.top - anchorRect.height()
            }else{
                offerDiscText.maxHeight = screenHeight - yPos
                cpnDiscText.maxHeight = screenHeight - yPos
            }

            // Show the popup
            popUp.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos)

            view.animation = AnimationUtils.loadAnimation(context, R.anim.float_anim)
        }

        /**
         * Shows a tooltip with only the delivery charge section visible.
         */
        @JvmStatic
        fun showDeliveryChargeTooltip(cartPage: ViewCartPage, view: View) {
            val tooltip = OrderItemTooltip()
            val applicationContext = cartPage.applicationContext
            val travelDistance = cartPage.deliveryDistanceKm
            tooltip.setupView(applicationContext)
            tooltip.taxInfoLayout!!.visibility = View.GONE
            tooltip.packingInfoLayout!!.visibility = View.GONE
            tooltip.deliveryInfoLayout!!.visibility = View.VISIBLE
            tooltip.discountInfoLayout!!.visibility = View.GONE
            tooltip.amountBasedChargeLayout!!.visibility = View.GONE
            tooltip.travelDistanceText!!.text = "Travel Distance: " + travelDistance
            tooltip.travelDistanceText!!.visibility = View.GONE
            tooltip.showAtAnchor(cartPage.findViewById<ImageView>(ViewIds.cartItemDeliveryChargeInfo))
        }

        /**
         * Shows a dialog asking the user to confirm clearing all the items in the cart.
         */
        @JvmStatic
        fun showClearCartDialog(cartPage: ViewCartPage, view: View) {

            val clearCartDialog = Dialog(cartPage)
            clearCartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            clearCartDialog.setCancelable(false)
            clearCartDialog.setContentView(R.layout.common_edit_dialog)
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
                clearCart(clearCartDialog, cartPage, it)
            }

            dialogTitle.text = "Clear Cart?"
            dialogMessage.text = "Are you sure, you want to clear all the items in your Cart?"
            clearCartDialog.show()
            val window = clearCartDialog.window
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        }

        /**
         * Recreates the image picker and requests permissions through the camera permission helper.
         */
        @JvmStatic
        fun showPrescriptionPicker(cartPage: ViewCartPage, view: View) {
            cartPage.imagePicker= ImagePicker()
            if (cartPage.cameraPermissionHelper == null) {
                // The helper is created once and reused. Its results are delivered to
                // permissionListener.
                cartPage.cameraPermissionHelper = CameraPermissionHelper(cartPage, cartPage.permissionListener)
            }
            cartPage.cameraPermissionHelper!!.requestPermissions()
        }


        /**
         * Marks every day of the recurring order as selected and hides the select-all text.
         */
        @JvmStatic
        fun selectAllRecurringDays(dayList: Ref.ObjectRef<*>, recurringOrderDayAdapter: OrderDayAdapter, recurringOrderDiaSelectAll: Ref.ObjectRef<*>, view: View) {
            val size = (dayList.element as java.util.ArrayList<*>).size
            for (i in 0 until size) {
                (dayList.element as java.util.ArrayList<DayModel>)[i].enabled = true
            }

            recurringOrderDayAdapter.notifyDataSetChanged()

            // Hide the Select All text
            (recurringOrderDiaSelectAll.element as TextView).visibility = View.GONE
        }


        /**
         * Dismisses the dialog and asks the server to delete the user's cart.
         */
        @JvmStatic
        fun clearCart(clearCartDialog: Dialog, cartPage: ViewCartPage, view: View) {
            clearCartDialog.dismiss()
            // Local cart state is cleared before the server call. It stays cleared even if the
            // delete request fails, and failures go to CartDeleteCallback.
            AppUtils.clearCartState(cartPage)

            val apiBaseUrl = RetrofitProvider.instance.getRetrofit(cartPage.applicationContext)!!.create(
                RestApiService::class.java)
            cartPage.deleteCartCall = apiBaseUrl.deleteOrderCart(cartPage.cartPresenter!!.userId)
            cartPage.deleteCartCall!!.enqueue(CartDeleteCallback(cartPage))

        }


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
            val validCount = try {
                if (selectedFromDate.isNotEmpty() && selectedToDate.isNotEmpty() && selectedTimeList.isNotEmpty()) {
                    ScheduleUtils.countRecurringDays(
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
            if ((amTime.isEmpty() && pmTime.isEmpty()) || ((amTime == "Set Time") && pmTime == "Set Time")) {
                ToastHelper.showMessage(
                    page,
                    page.resources.getString(R.string.select_recurring_time)
                ); return
            }
            if (validCount >= 7) {
                page.recurringFromDate = selectedFromDate
                page.recurringToDate = selectedToDate
                page.recurringSelectedTimes = selectedTimeList
                page.recurringAmTime = amTime
                page.recurringPmTime = pmTime
                page.recurringOrderName = recurringOrderDiaNameyourOrder.text.toString()
                recurringDialog.dismiss()
                page.isScheduleDelivery = true
                page.recurringDaysCount = ScheduleUtils.countRecurringDays(
                    page.recurringFromDate,
                    page.recurringToDate,
                    page.recurringSelectedTimes
                )
                page.isRecurringOrder = true
                if (page.recurringAmTime != "Set Time" && page.recurringPmTime != "Set Time") {
                    page.recurringDaysCount = page.recurringDaysCount * 2
                }
                val daysText = if (page.recurringDaysCount > 1)
                    "\n${page.recurringDaysCount} Recurring orders added."
                else
                    "\n${page.recurringDaysCount} Recurring order added."
                (page.findCachedViewById(ViewIds.cartRecurringOrderDescription) as TextView).text =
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


                page.refreshBillSummary()
            } else {
                ToastHelper.showMessage(
                    page,
                    page.resources.getString(R.string.select_recurring_date_alert)
                )
            }

        }

        // Removes the item at the given position from the cart after confirmation
        fun deleteCartItem(deleteItemCartDialog: Dialog, menuItemDetailsModel: RestaurantMenuItem?, page: ViewCartPage, position: Int, view: View?) {
            deleteItemCartDialog.dismiss()

            try {
                val selectedItem: RestaurantMenuItem = menuItemDetailsModel!!
                selectedItem.menuOrderCount = 0
                page.cartItems!!.removeAt(position)
                page.cartItemListAdapter!!.notifyDataSetChanged()
                if (page.cartTitle == "Amount") {
                    page.updateDistanceCharges()
                } else {
                    page.refreshBillSummary()
                }
                val cartItemString = Gson().toJson(menuItemDetailsModel)
                page.submitNewCart(cartItemString)
                page.saveCartToPreferences()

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

            val messageView = tooltipView.findViewById<TextView>(R.id.commonTooltipMessage)
            messageView.movementMethod = ScrollingMovementMethod.getInstance()
            messageView.isSelected = true
            messageView.text = page.resources.getString(R.string.welmeto_membership)
            val anchorView = page.findCachedViewById(ViewIds.cartItemMemeberIcon) as ImageView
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

            if (anchorRect.top < screenHeight / 2) {
                // If anchor is in the top half, show below
                showAbove = false
                yPos = anchorRect.bottom
            }

            // Center align with anchor view but keep it on screen
            var xPos = anchorRect.left
            if (xPos + popupWidth > screenWidth) {
                xPos = screenWidth - popupWidth
            } else if (xPos - popupWidth / 2 >= 0) {
                xPos = anchorRect.centerX() - popupWidth / 2
            }

            // Limit the message height to the space on the chosen side
            if (showAbove) {
                messageView.maxHeight = anchorRect.top - anchorRect.height()
            } else {
                messageView.maxHeight = screenHeight - yPos
            }

            // Show the tooltip
            popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos)

            // Animate the tooltip
            view2.animation = AnimationUtils.loadAnimation(context, R.anim.float_anim)
        }

        // Orders delivery charge entries by their minimum value
        fun compareItemAmounts(first: AppSettings.DeliveryCharge, second: AppSettings.DeliveryCharge): Int {
            val a = if (!(first.minValue.isNullOrEmpty()) && !(second.minValue.isNullOrEmpty())) first.minValue!!.toFloat() else 0.0f
            val b = if (!(first.minValue.isNullOrEmpty()) && !(second.minValue.isNullOrEmpty())) second.minValue!!.toFloat() else 0.0f
            return a.compareTo(b)
        }

        // Adds or removes the free item depending on the cart total and membership
        fun applyFreeBee(page: ViewCartPage) {
            try {
                if (page.hasFreeBeeItem && page.appliedCoupon != null) {
                    val subtotal: Float =
                        page.cartData!!.calculateOptionsTotal() - page.cartData!!.calculateDiscountedTotal()
                    page.appliedCoupon!!.menuOrderCount = 1
                    val thresholdPrice = if (page.appliedCoupon!!.order_amount!!.isNotEmpty())
                        page.appliedCoupon!!.order_amount!!.toFloat()
                    else 0.0f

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
                        subtotal >= thresholdPrice -> {
                            if (!page.cartData!!.removeFreebies(false)) {
                                page.isLoading = true
                                page.cartData!!.replaceItem(page.appliedCoupon!!)
                                page.cartItems!!.add(page.appliedCoupon!!)
                                page.cartItemListAdapter!!.notifyDataSetChanged()
                            }
                            val addedMessage = page.resources.getString(
                                R.string.free_bee_item_added_message,
                                page.appliedCoupon!!.itemName,
                                "${AppUtils.getCurrencySymbol(page.applicationContext)}${page.appliedCoupon!!.price}"
                            )
                            page.showFreeItemBanner(addedMessage, true)
                        }

                        subtotal < thresholdPrice -> {
                            val pendingAmount =
                                "${AppUtils.getCurrencySymbol(page.applicationContext)}" + AppUtils.formatAmount(
                                    thresholdPrice - subtotal
                                )

                            if (page.cartData!!.removeFreebies(true)) {
                                page.removeFreebieItems()
                                page.cartItemListAdapter!!.notifyDataSetChanged()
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


        fun onCheckoutClick(
            page: ViewCartPage,
            view: View
        ) {


            val orderedItemCount = if (page.cartItemListAdapter != null) {
                page.cartItemListAdapter!!.getOrderedItems().size
            } else {
                0
            }

            if (orderedItemCount == 0 && (page.cartItemList.isNullOrEmpty())) {
                page.showErrorDialog(page.resources.getString(com.welmeto.ordering.R.string.no_cart_error_dialog))
                return
            }

            SystemClock.elapsedRealtime()
            // Ignore taps that follow the previous one within a second
            if (SystemClock.elapsedRealtime() - page.lastUpdateTime < 1000) {
                return
            }
            page.lastUpdateTime = SystemClock.elapsedRealtime()

            if (!page.isCashOnDelivery) {
                page.showErrorDialog(page.errorMessage)
                return
            }

            val connectivityManager: ConnectivityManager
                    = page.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network: Network? = connectivityManager.activeNetwork
                if (network != null) {
                    val capabilities: NetworkCapabilities?
                            = connectivityManager.getNetworkCapabilities(network)
                    isConnected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                } else {
                    isConnected = false
                }
            } else {
                val cm: NetworkInfo? = connectivityManager.activeNetworkInfo;
                isConnected = cm != null && cm.isConnectedOrConnecting()
            }

            if (isConnected) {
                if (CommonUtils.scheduleOrderFlag == "1") {
                    if (!CommonUtils.scheduleDate.isEmpty() && !CommonUtils.scheduleTime.isEmpty()) {
                        if (page.isCheckoutReady()) {
                            page.fetchStopOrderStatus()
                        } else {
                            page.checkCartStock()
                        }
                        return
                    }
                    // Scroll down to the schedule delivery section so a date can be picked
                    try {
                        val cartNestedScroll = page.findViewById<View>(
                            com.welmeto.ordering.R.id.cartNestedScroll
                        ) as NestedScrollView
                        val scrollTarget = (page.findViewById<View>(
                            com.welmeto.ordering.R.id.cartScheduleDeliveryLayout
                        ) as LinearLayout).bottom + (page.findViewById<View>(
                            com.welmeto.ordering.R.id.cartItemListRecyclerView
                        ) as RecyclerView).height + 300
                        cartNestedScroll.smoothScrollTo(0, scrollTarget, 250)
                    } catch (e: Exception) {
                    }
                    MessageHelper.showMessage(
                        page,
                        page.resources.getString(
                            com.welmeto.ordering.R.string.Select_schedule_order_date
                        )
                    )
                } else {
                    if (!page.isQuickDelivery || page.isScheduleDelivery) {
                        if (page.isCheckoutReady()) {
                            page.fetchStopOrderStatus()
                        } else {
                            page.checkCartStock()
                        }
                        return
                    }
                    MessageHelper.showMessage(
                        page,
                        page.resources.getString(
                            com.welmeto.ordering.R.string.select_recurring_label
                        )
                    )
                }
            } else {
                CommonUtils.showNoInternetDialog(page, null)
            }
        }


        /**
         * This method is used to show a dialog box for remove cart item
         * @param cartId passed on to [deleteCartItem] when the removal is confirmed
         * @param item this gives the selected item details
         */
        fun showRemoveItemDialog(
            page: ViewCartPage,
            position: Int,
            cartId: Int,
            item: RestaurantMenuItem
        ) {
            val deleteItemCartDialog = Dialog(page)
            deleteItemCartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            deleteItemCartDialog.setCancelable(false)
            deleteItemCartDialog.setContentView(com.welmeto.ordering.R.layout.common_edit_dialog)
            deleteItemCartDialog.window?.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            val dialogTitleText = deleteItemCartDialog.findViewById<TextView>(com.welmeto.ordering.R.id.commonEditDialogTitleText)
            val dialogMessageText = deleteItemCartDialog.findViewById<TextView>(com.welmeto.ordering.R.id.commonEditDialogMessageText)
            val dialogImage = deleteItemCartDialog.findViewById<ImageView>(com.welmeto.ordering.R.id.commonEditDialogImage)
            val dialogNotNowBtn = deleteItemCartDialog.findViewById<Button>(com.welmeto.ordering.R.id.commonEditDialogNotNowBtn)
            val dialogSubmitBtn = deleteItemCartDialog.findViewById<Button>(com.welmeto.ordering.R.id.commonEditDialogSubmitBtn)

            dialogImage.setImageResource(com.welmeto.ordering.R.drawable.remove_cart_item)
            dialogNotNowBtn.setOnClickListener {
                dismissDeleteItemDialog(deleteItemCartDialog, it)
            }
            dialogSubmitBtn.setOnClickListener {
                deleteCartItem(deleteItemCartDialog, item, page, cartId, it)
            }
            dialogTitleText.text = "Remove the cart item?"
            val htmlAsString = "Are you sure you want to remove <b>${item.itemName}</b> from your Cart List."
            dialogMessageText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(htmlAsString, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(htmlAsString)
            }
            deleteItemCartDialog.show()
            val window = deleteItemCartDialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        @JvmStatic
        fun showFreebieRemovedDialog(
            page: ViewCartPage
        ) {
            val commonDialog = Dialog(page)
            commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            commonDialog.setCancelable(false)
            commonDialog.setContentView(com.welmeto.ordering.R.layout.common_edit_dialog)
            val dialogWindow = commonDialog.window
            dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dialogTitleText = commonDialog.findViewById<TextView>(com.welmeto.ordering.R.id.commonEditDialogTitleText)
            val dialogMessageText = commonDialog.findViewById<TextView>(com.welmeto.ordering.R.id.commonEditDialogMessageText)
            val dialogImage = commonDialog.findViewById<ImageView>(com.welmeto.ordering.R.id.commonEditDialogImage)
            val dialogNotNowBtn = commonDialog.findViewById<Button>(com.welmeto.ordering.R.id.commonEditDialogNotNowBtn)
            val dialogSubmitBtn = commonDialog.findViewById<Button>(com.welmeto.ordering.R.id.commonEditDialogSubmitBtn)
            dialogImage.setImageResource(com.welmeto.ordering.R.drawable.oops_icon)
            dialogNotNowBtn.setOnClickListener { dismissCommonDialog(commonDialog, it) }
            dialogSubmitBtn.setOnClickListener {
                dismissCommonDialogAndRefresh(commonDialog, page, it)
            }
            dialogSubmitBtn.text = page.resources.getString(com.welmeto.ordering.R.string.verify_cart_button_label)
            dialogNotNowBtn.visibility = View.GONE
            dialogMessageText.visibility = View.VISIBLE
            if (page.findFreebieItem() != null) {
                val freebieItem = page.findFreebieItem()
                dialogMessageText.text = page.resources.getString(
                    com.welmeto.ordering.R.string.freebie_item_removed_message,
                    "\"${freebieItem!!.itemName}\""
                )
            } else {
                commonDialog.dismiss()
            }
            dialogTitleText.visibility = View.GONE
            commonDialog.show()
            val window = commonDialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        /**
         * This method is used to show a dialog for sold out items in cart
         * @param title title to display in dialog
         * @param message message to display in dialog
         */
        @JvmStatic
        fun showSoldOutDialog(
            page: ViewCartPage,
            title: String,
            message: String
        ) {
            val minOrderDialog = Dialog(page)
            minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            minOrderDialog.setCancelable(false)
            minOrderDialog.setContentView(com.welmeto.ordering.R.layout.item_soldout_dialog)
            val dialogWindow = minOrderDialog.window
            dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dialogTitleText = minOrderDialog.findViewById<TextView>(com.welmeto.ordering.R.id.commonEditDialogTitleText)
            val dialogMessageText = minOrderDialog.findViewById<TextView>(com.welmeto.ordering.R.id.commonEditDialogMessageText)
            val dialogImage = minOrderDialog.findViewById<ImageView>(com.welmeto.ordering.R.id.commonEditDialogImage)
            val dialogCloseBtn = minOrderDialog.findViewById<Button>(com.welmeto.ordering.R.id.commonEditDialogSubmitBtn)
            dialogCloseBtn.setOnClickListener { dismissMinOrderDialogFour(minOrderDialog, it) }
            dialogCloseBtn.text = "Close"
            dialogTitleText.text = title.replace(
                "Please change the items and place your order again.",""
            )
            dialogMessageText.text = message
            dialogImage.setImageResource(com.welmeto.ordering.R.drawable.oops_icon)
            minOrderDialog.show()
            val window = minOrderDialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        /**
         * This method is used to show a dialog box for address change alert
         * @param message message to display
         */
        fun showAddressChangeDialog(
            page: ViewCartPage,
            message: String
        ) {
            val minOrderDialog = Dialog(page)
            minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            minOrderDialog.setCancelable(false)
            minOrderDialog.setContentView(com.welmeto.ordering.R.layout.common_edit_dialog)
            val dialogWindow = minOrderDialog.window
            dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dialogTitleText = minOrderDialog.findViewById<TextView>(com.welmeto.ordering.R.id.commonEditDialogTitleText)
            val dialogMessageText = minOrderDialog.findViewById<TextView>(com.welmeto.ordering.R.id.commonEditDialogMessageText)
            val dialogImage = minOrderDialog.findViewById<ImageView>(com.welmeto.ordering.R.id.commonEditDialogImage)
            val dialogCloseBtn = minOrderDialog.findViewById<Button>(com.welmeto.ordering.R.id.commonEditDialogNotNowBtn)
            val dialogSubmitBtn = minOrderDialog.findViewById<Button>(com.welmeto.ordering.R.id.commonEditDialogSubmitBtn)
            dialogImage.setImageResource(com.welmeto.ordering.R.drawable.oops_icon)
            dialogCloseBtn.setOnClickListener { dismissMinOrderDialogFive(minOrderDialog, it) }
            dialogSubmitBtn.setOnClickListener {
                dismissDialogAndOpenAddressList(minOrderDialog, page, it)
            }
            dialogSubmitBtn.text = "Please Change Address"
            dialogCloseBtn.visibility = View.GONE
            dialogMessageText.visibility = View.VISIBLE
            dialogMessageText.text = message
            dialogTitleText.visibility = View.GONE
            minOrderDialog.show()
            val window = minOrderDialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        /**
         * [showBuddyAttachmentDialog] shows the attachment image in a dialog
         */
        fun showBuddyAttachmentDialog(
            page: ViewCartPage,
            imageAttachmentUrl: String
        ) {
            val buddyAttachmentDialog = Dialog(page)
            buddyAttachmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            buddyAttachmentDialog.setContentView(com.welmeto.ordering.R.layout.view_buddy_attachment_dialog)
            buddyAttachmentDialog.setCancelable(false)
            val buddyAttachmentCloseDialogBtn = buddyAttachmentDialog
                .findViewById<ImageView>(com.welmeto.ordering.R.id.buddyAttachmentCloseDialog)
            val buddyAttachmentImage = buddyAttachmentDialog
                .findViewById<ImageView>(com.welmeto.ordering.R.id.buddyAttachmentImageDialog)
            buddyAttachmentCloseDialogBtn.setOnClickListener { dismissDialogOnClick(buddyAttachmentDialog, it) }
            buddyAttachmentDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (imageAttachmentUrl.isNotEmpty()) {
                val options: com.bumptech.glide.request.RequestOptions
                        = com.bumptech.glide.request.RequestOptions()
                options
                    .placeholder(com.welmeto.ordering.R.drawable.ic_place_holder)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .error(com.welmeto.ordering.R.drawable.ic_place_holder)
                com.bumptech.glide.Glide.with(page.applicationContext)
                    .load(imageAttachmentUrl)
                    .apply(options)
                    .into(buddyAttachmentImage)
            } else {
                buddyAttachmentImage.setImageResource(com.welmeto.ordering.R.drawable.ic_place_holder)
            }
            buddyAttachmentDialog.show()
            buddyAttachmentDialog.window!!.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }


        fun verifyCart(page: ViewCartPage) {

            val verifyCartData = VerifyCartRequest()
            verifyCartData.orderType = "0"
            verifyCartData.latitude = page.deliveryAddress!!.latitude
            verifyCartData.longitude = page.deliveryAddress!!.longitude
            verifyCartData.couponCode = ""
            verifyCartData.couponId = ""
            verifyCartData.storeId = CommonUtils.storeId
            verifyCartData.deviceId = CommonUtils.getDeviceId(page.applicationContext!!)

            // Read the logged-in user saved as JSON in the shared preferences
            val context = page.applicationContext!!
            // When nothing has set up AppPreferences yet, it is set up here. The package name is used
            // as the preferences file name, in private mode.
            if (AppPreferences.preferences == null) {
                val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            val userJson = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
            page.cartPresenter = if (!userJson.equals("NA", ignoreCase = true)) {
                Gson().fromJson(userJson, UserDetails::class.java)
            } else {
                null
            }
            if (page.cartPresenter != null) {
                verifyCartData.userId = page.cartPresenter!!.userId
            }
            verifyCartData.instructions = ""
            verifyCartData.paymentMode = ""
            verifyCartData.scheduleDate = CommonUtils.scheduleDate
            verifyCartData.scheduleTime = CommonUtils.scheduleTime
            verifyCartData.zoneId = CommonUtils.zoneId

            // The request is enqueued and runs asynchronously, so this method returns before any
            // response arrives. CartVerifyCallback receives the page to act on the result.
            RetrofitProvider.instance
                    .getRetrofit(page.applicationContext!!)!!
                    .create(RestApiService::class.java)
                    .verifyCart(verifyCartData)
                    .enqueue(CartVerifyCallback(page))



        }


        @JvmStatic
        fun isWithinCutoffWindow(page: ViewCartPage): Boolean {
            val openHour: String = page.addressData!!.restaurantStartTime!!
            val closeHour: String = page.addressData!!.restaurantEndTime!!
            var closingText: Date? = null
            val timeFormat = SimpleDateFormat("HH:mm")
            val dates = ScheduleUtils.buildDateOptions(page.applicationContext, openHour, closeHour, 2, false)
            var result = false

            if (dates.contains("Today")) {
                try {
                    closingText = timeFormat.parse(closeHour)
                } catch (e: ParseException) {
                    // an unparsable closing time leaves the date unset
                }
                val endDateCalendar = Calendar.getInstance()
                endDateCalendar.time = closingText!!

                // the cutoff lies 1 hour 15 minutes before closing
                endDateCalendar.add(Calendar.HOUR, -1)
                endDateCalendar.add(Calendar.MINUTE, -15)

                val cutoffTime = timeFormat.format(endDateCalendar.time)
                val currentTime = timeFormat.format(Date())

                val now = page.parseTime(currentTime)
                val cutoff = page.parseTime(cutoffTime)
                val open = page.parseTime(openHour)

                result = open!!.before(now) && cutoff!!.after(now)
            }

            return result
        }

        @JvmStatic
        fun showSurchargeDialog(page: ViewCartPage, message: String, isSurchargeAdded: Boolean) {
            val commonDialog = Dialog(page)
            commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            commonDialog.setCancelable(false)
            commonDialog.setContentView(R.layout.common_edit_dialog)
            commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val titleText: TextView = commonDialog.findViewById(R.id.commonEditDialogTitleText)
            val messageText: TextView = commonDialog.findViewById(R.id.commonEditDialogMessageText)
            val messageImage: ImageView = commonDialog.findViewById(R.id.commonEditDialogImage)
            val notNowButton: Button = commonDialog.findViewById(R.id.commonEditDialogNotNowBtn)
            val submitButton: Button = commonDialog.findViewById(R.id.commonEditDialogSubmitBtn)

            messageImage.setImageResource(R.drawable.oops_icon)
            notNowButton.setOnClickListener { dismissCommonDialogTwo(commonDialog, it) }
            submitButton.setOnClickListener { dismissAndRefreshCart(commonDialog, page, it) }
            submitButton.text = "Okay"
            notNowButton.visibility = View.GONE
            messageText.visibility = View.VISIBLE

            val alertText: CharSequence
            if (isSurchargeAdded) {
                messageImage.visibility = View.VISIBLE
                val surchargeNote = "<br><br><font color='#EE0000'>" +
                        page.resources.getString(R.string.surcharge_added_alert) +
                        "</font></br></br>"
                val html = message + surchargeNote
                alertText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                else
                    Html.fromHtml(html)
            } else {
                messageImage.visibility = View.GONE
                alertText = page.resources.getString(R.string.surcharge_removed_alert)
            }
            messageText.text = alertText
            titleText.visibility = View.GONE
            commonDialog.show()

            val window = commonDialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        @JvmStatic
        fun uploadItemImages(page: ViewCartPage, imagePaths: ArrayList<String>) {
            var imageParts: Array<MultipartBody.Part?>? = null
            AppUtils.showProgress(page)

            val apiService = RetrofitProvider.instance.getRetrofit(page)!!.create(RestApiService::class.java)

            val mediaType = "multipart/form-data".toMediaType()
            val restaurantIdBody = page.restaurant.restaurantId!!.toRequestBody(mediaType)

            if (imagePaths.isNotEmpty()) {
                imageParts = arrayOfNulls(imagePaths.size)
                for (index in 0 until imagePaths.size) {
                    val file = File(imagePaths[index])
                    // recompress the picture in place before upload
                    try {
                        val bitmap = BitmapFactory.decodeFile(file.path)
                        if (bitmap != null) {
                            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 40, it) }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    val imageBody = file.asRequestBody("image/*".toMediaType())
                    imageParts[index] = MultipartBody.Part.createFormData("item_image[]", file.name, imageBody)
                }
            }

            val uploadCall = apiService.uploadItemImages(restaurantIdBody, imageParts)
            page.imageUploadCall = uploadCall
            uploadCall.enqueue(PrescriptionUploadCallback(page))
        }

        @JvmStatic
        fun openCartOffers(page: ViewCartPage, view: View) {
            val intent = Intent(page.applicationContext, CommonActivity::class.java)
            intent.putExtra("titleName", "Offers")
            intent.putExtra("pageType", "CartOffer")
            intent.putExtra("resId", page.restaurant.restaurantId)
            intent.putExtra("offerType", "1")
            page.startActivityForResult(intent, page.offerRequestCode)
        }


        fun scrollCartToTop(cartPage: ViewCartPage) {
            cartPage.cartNestedScroll.fullScroll(View.FOCUS_UP)
        }
        fun showSurchargeInfo(cartPage: ViewCartPage, v: View) {

            val tooltip = OrderItemTooltip()
            tooltip.showMessage(cartPage.applicationContext, cartPage.surchargeText)
            tooltip.showAtAnchor(cartPage.cartItemSurchargeInfo)

        }
        fun showTotalInfo(cartPage: ViewCartPage, v: View) {

            val tooltip = OrderItemTooltip()
            tooltip.showMessage(cartPage.applicationContext, "Price before item discount")
            tooltip.showAtAnchor(cartPage.cartItemTotalInfo)
        }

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
         * Runs only when selectedStopTimePosition is above zero; otherwise nothing is saved, a toast is shown
         * and the dialog stays open.
         */
        fun confirmSelectedTimeSlot(cartPage: ViewCartPage,selectedDatePos: Ref.IntRef,spinnerDateArray: ArrayList<String>, minOrderDialog: Dialog, v: View) {
            if(cartPage.selectedStopTimePosition > 0){
                try {
                    val dateToSave = ScheduleUtils.getDateString(selectedDatePos.element - 1,spinnerDateArray)!!
                        AppUtils.saveAmStartTime(dateToSave);
                    AppUtils.saveAmEndTime(ScheduleUtils.convertTo24Hour(cartPage.selectedStopTime)!!)
                    AppUtils.savePmStartTime(cartPage.selectedStopTime);
                    AppUtils.saveSelectedDate(spinnerDateArray[selectedDatePos.element]);
                    cartPage.resetDeliveryOptionViews();
                    cartPage.updateScheduleDeliveryText();
                    cartPage.updateDeliveryLabels(cartPage.deliveryAddress != null, cartPage.subPlanId);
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

        @JvmStatic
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
            cartPage.startActivityForResult(Intent(cartPage.applicationContext!!, AddressList_Page::class.java), cartPage.addressListRequestCode)
        }

        fun onBackClick(cartPage: ViewCartPage, v: View) {
            cartPage.onBackPressed()
        }

        fun dismissMinOrderDialogFour(minOrderDialog: Dialog, v: View) {
            minOrderDialog.dismiss()
        }

        /**
         * Does nothing while isPickupOnly is true. When addressDetailHidden is true the
         * delivery tab is shown; otherwise the pickup tab is selected.
         */
        fun onCouponToggleClick(cartPage: ViewCartPage, v: View) {
            if(!cartPage.isPickupOnly){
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
                                   dayList: Ref.ObjectRef<ArrayList<DayModel>>,
                                   recurringOrderDiaDayOfWeekLayout: LinearLayout,
                                   recurringOrderDayAdapter: OrderDayAdapter, v: View) {
            ScheduleUtils.showDatePicker(
                cartPage,
                "toDate",
                selectedFromDate.element,
                selectedToDate.element,
                object : StringCallback {
                    override fun onDateSelected(dateType: String, selectedDate: String) {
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
                            ScheduleUtils.getAvailableDays(selectedFromDate.element, selectedToDate.element)
                        )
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
                                     dayList : Ref.ObjectRef<ArrayList<DayModel>>,
                                     recurringOrderDiaDayOfWeekLayout : LinearLayout,
                                     recurringOrderDayAdapter : OrderDayAdapter, v: View) {
            ScheduleUtils.showDatePicker(
                cartPage,
                "fromDate",
                selectedFromDate.element,
                selectedToDate.element,
                object : StringCallback {
                    override fun onDateSelected(dateType: String, selectedDate: String) {
                        selectedFromDate.element = selectedDate
                        val hasToDate = selectedToDate.element.isNotEmpty()
                        val fromAfterTo = hasToDate &&
                                ScheduleUtils.isFromAfterTo(selectedFromDate.element, selectedToDate.element)
                        // Show the picked date as dd/MM/yyyy
                        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                        val outputFormat = SimpleDateFormat("dd/MM/yyyy")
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
                            ScheduleUtils.getAvailableDays(selectedFromDate.element, selectedToDate.element)
                        )
                        if (dayList.element.isEmpty()) {
                            recurringOrderDiaDayOfWeekLayout.visibility = View.GONE
                        } else {
                            recurringOrderDiaDayOfWeekLayout.visibility = View.VISIBLE
                            recurringOrderDayAdapter.notifyDataSetChanged()
                        }

                        // A second check through ScheduleUtils.isFromAfterTo; when it holds, the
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

        fun chooseAddressAndEdit(chooseAddressDialog: Dialog, currentItem: AddressData, cartPage: ViewCartPage, v: View) {
            chooseAddressDialog.dismiss()
            val addressDataString = Gson().toJson(currentItem)
            val intent = Intent(cartPage.applicationContext, AddAddressActivity::class.java)
            intent.putExtra("AddressData", addressDataString)
            cartPage.startActivityForResult(intent,cartPage.requestCode)
        }


        @JvmStatic
        fun removeAppliedCoupon(cartPage: ViewCartPage,v: View) {
            val stringResource = cartPage.getString(R.string.coupon_code_removed)
            ToastUtil.showInfoToast(cartPage, stringResource)

            cartPage.clearCouponDetails()
            cartPage.isPromoApplied = false
            cartPage.addressSelectionListener = null

            cartPage.refreshBillSummary()
            if(cartPage.cartTitle == "Amount"){
                cartPage.updateDistanceCharges()
            }

        }

        fun dismissAndRefreshCart(commonDialog: Dialog, cartPage: ViewCartPage, v: View) {
            commonDialog.dismiss()
            cartPage.refreshBillSummary();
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
            // The request code is the value of membershipRequestCode, 208 unless changed, so the result
            // handler must match that value.
            cartPage.startActivityForResult(Intent(cartPage.applicationContext!!,MemberSubscriptionListPage::class.java), cartPage.membershipRequestCode)
        }
    }

    var cartItemListener = object : CartItemListener {

        override fun onItemAdded(groupPosition: Int, childPosition: Int, item: RestaurantMenuItem?) {


            RestaurantCustomizationMenu.start(
                this@ViewCartPage, item, couponCode, true, groupPosition, childPosition, true
            )

        }

        override fun onItemOptionChanged(groupPosition: Int, childPosition: Int, menuOrderCount: Int, item: RestaurantMenuItem?) {
            try {

                item!!.menuOrderCount = menuOrderCount
                item.menuCustomizeCart = item.customizeTypes

                cartData!!.replaceItem(item)
                applyFreeBee(this@ViewCartPage)

                if (menuOrderCount > 0) {

                    cartItems!![childPosition] = item
                    cartItemListAdapter!!.notifyItemChanged(childPosition)

                    if (cartTitle == "Amount") {
                        updateDistanceCharges()
                    } else {
                        refreshBillSummary()
                    }

                    val json = Gson().toJson(item)
                    submitNewCart(json)

                    saveCartToPreferences()
                } else {
                    cartItems!!.removeAt(childPosition)
                    cartItemListAdapter!!.notifyDataSetChanged()

                    if (cartTitle == "Amount") {
                        updateDistanceCharges()
                    } else {
                        refreshBillSummary()
                    }


                    val json = Gson().toJson(item)
                    submitNewCart(json)

                    saveCartToPreferences()
                    if (cartItems!!.isEmpty()) {
                        AppUtils.notifyCartEmpty(this@ViewCartPage)
                    }
                }

            } catch (ignored: Exception) {
            }
        }

        override fun onItemRemoved(groupPosition: Int, childPosition: Int, item: RestaurantMenuItem?) {
            showRemoveItemDialog(this@ViewCartPage, childPosition, childPosition, item!!)
        }

    }

    val permissionListener = object : PermissionHelper.PermissionCallback {

        override fun onPermissionGranted(requestCode: Int) {
            imagePicker!!.showUploadSheet(
                this@ViewCartPage, cartBinder!!.prescriptionLabel, true, ViewCartDataCallback(this@ViewCartPage)
            )
        }

        override fun onPermissionDenied(requestCode: Int) {}

        override fun onPermissionsDenied(requestCode: Int, permissions: ArrayList<String>) {}

        override fun onPermanentlyDenied(requestCode: Int) {}
    }

    var isDeliverySelected: Boolean = false

    var tipAmount: Float = 0.0f

    var subTotal: Float = 0.0f

    var grandTotal: Float = 0.0f

    var restaurantDetails: Restaurant? = null

    var isOrderPlaced: Boolean = false

    var appSettings: AppSettings? = null

    var orderType: String = ""

    var paymentMode = ""

    var addressId: String = ""

    var selectedSlot: String = ""

    var paymentRequestCode: Int = 105

    /**
     * These handlers are static and take the activity as cartPage, so they read and write its fields
     * directly.
     */


    var recurringDaysCount: Int = 0

    var couponDeliveryDiscount    = 0f

    // Adapter for the recycler view

    var totalAmount = 0f

    var isCartLoaded: Boolean = false

    var selectedIndex: Int = 0

    var deliveryType: Int = 0

    var verifyCartResponse: HomeResponse? = null

    var cartGroupAdapter: CartItemAdapter? = null

    var freebieAdapter: CartItemAdapter? = null

    var subPlanId = ""

    var deliveryInstruction = ""

    var storeId = ""


    // ── Misc state ────────────────────────────────────────────────────────────────────────────
    var deliveryAddress: AddressModel? = null

    var cartSubtotal = 0f

    var appVersion = ""

    var cartRequestCode = 205

    var offerRequestCode: Int = 501


    fun updateDistanceCharges() {
        isDeliveryBandFree = false
        val itemTotal = cartData!!.calculateOptionsTotal()

        val discountAmount = itemTotal - cartData!!.calculateDiscountedTotal()

        if (addressData!!.charges!!.size > 0) {

            for (index in 0 until addressData!!.charges!!.size) {

                val minKm: Float = addressData!!.charges!![index].minValue!!.toFloat()
                val maxKm: Float = addressData!!.charges!![index].maxValue!!.toFloat()

                if (discountAmount >= minKm && discountAmount <= maxKm) {
                    distanceText = addressData!!.charges!![index].minValue.toString() + "km to " + addressData!!.charges!![index].maxValue + "km"

                    if (deliveryDate == "0" && !hasSpecialAddress) {
                        deliveryCharge = addressData!!.charges!![index].deliveryCharges!!.toFloat()

                        if (deliveryCharge == 0f) {
                            isDeliveryBandFree = true
                        }
                    } else {
                        freeDeliveryCharge = addressData!!.charges!![index].deliveryCharges!!.toFloat()
                    }

                    if (!addressData!!.charges!![index].deliveryCharges.isNullOrEmpty()) {
                        extraFee = addressData!!.charges!![index].deliveryCharges!!.toFloat()
                    }

                    distanceKm = addressData!!.charges!![index].minOrderAmt!!.toFloat()
                }
            }
        }

        refreshBillSummary()
    }

    fun fetchStopOrderStatus() {
        AppUtils.showProgress(this)

        val apiService = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)

        val requestModel = PickupRequest()
        requestModel.restaurantId = restaurant.restaurantId
        requestModel.isLanguage = AppUtils.getLanguage(applicationContext)

        if (deliveryAddress != null) {
            requestModel.latitude = deliveryAddress!!.latitude
            requestModel.longitude = deliveryAddress!!.longitude
        } else {
            requestModel.latitude = ""
            requestModel.longitude = ""
        }

        requestModel.isPickupOrder =
                if (addressDetailHidden) "1" else "0"

        requestModel.startTime = AppUtils.deviceModel + " " + AppUtils.osVersion
        deliveryCall = apiService.checkRestaurantRadius(requestModel)
        deliveryCall!!.enqueue(object : Callback<PickupResponse?> {
            override fun onResponse(call: Call<PickupResponse?>, response: Response2<PickupResponse?>) {

                AppUtils.hideProgress()
                val genericErrorMessage = resources.getString(R.string.Something_went_wrong_Try_again_later)

                if (response.code() == 200) {
                    val resBody = response.body()!!

                    if (resBody.code != null && resBody.code == 200) {
                        if (couponDiscountAmount > 0f) {
                            couponDiscountAmount = 0f

                            if (minOrderAmount > 0f) {
                                showSurchargeDialog(this@ViewCartPage, genericErrorMessage, false)
                                return
                            }
                        }
                        openPaymentInfo()
                    } else {
                        if (response.body()!!.stopStatus!!.contains("zoneManualBusyStop")) {
                            if (!isCheckoutReady()) {
                                val restaurantMessage = resBody.message!!
                                val surchargeValue = resBody.surcharge
                                val surchargeAmount = if (!surchargeValue.isNullOrEmpty()) resBody.surcharge!!.toFloat() else 0f

                                if (resBody.stopStatus!!.contains("zoneManualBusyStop") && surchargeAmount > 0) {
                                    if (resBody.isForcedOrderAccept == "1") {
                                        if (couponDiscountAmount == 0f) {
                                            couponDiscountAmount = surchargeAmount
                                            showSurchargeDialog(
                                                this@ViewCartPage,
                                                restaurantMessage, true
                                            )
                                            return
                                        }
                                        // surcharge already accepted: continue to payment
                                        openPaymentInfo()
                                        return
                                    }
                                }

                                val tempImagePath = resBody.stopOrderImagePath!!
                                showDialogWithImage(restaurantMessage, tempImagePath)
                            } else {
                                openPaymentInfo()
                            }
                        } else {
                            val responseMessage = resBody.message!!
                            showAddressChangeDialog(this@ViewCartPage, responseMessage)
                        }
                    }
                } else showPageMessage(this@ViewCartPage, genericErrorMessage)
            }

            override fun onFailure(call: Call<PickupResponse?>, t: Throwable) {
                AppUtils.hideProgress()
                val genericErrorMessage = resources.getString(R.string.Something_went_wrong_Try_again_later)

                showPageMessage(this@ViewCartPage, genericErrorMessage)
            }
        })
    }

    var minAmount = 0.0f

    var additionalCharge = 0.0f

    var finalAmount = 0.0f

    var isAddressHidden = false

    var isUpdated = false

    var checkCartRP: Call<CheckoutResponse>? = null

    var addressModel: AddressModel? = null

    var restaurantDetail: Restaurant? = null

    var address1RPC: Call<AddressResponse>? = null

    var couponRP: Call<CouponResponse>? = null

    var restaurantOnOffCall: Call<OrderSlotResponse>? = null

    var imageUploadCall: Call<*>? = null

    var deliveryRP: Call<PickupResponse>? = null

    var resultRequestCode = 205

    var riderTipAdapter: RiderTipAdapter? = null

    var deliveryFeeText: String = ""

    var couponDetailMessage: String = ""

    var orderNote: String = ""

    var orderToPickupRP : Call<StockResponse>? = null

    var userPresenter: UserDetails? = null

    var userId: String = ""

    var cartID: String  = ""

    // Checks the cart against the restaurant's current availability and shows the matching dialog or message.
    fun checkCartStock() {
        AppUtils.initialize(this)
        val apiService = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
        val params = OrderSlotRequest()
        params.restaurantId = restaurant.restaurantId
        params.isLanguage = AppUtils.getLanguage(applicationContext)
        params.deliveryTypeTimeSlots = AppUtils.selectedDeliverySlot
        params.date = AppUtils.selectedDate
        params.startTime = AppUtils.selectedStartTime
        var itemDetailList = ArrayList<RestaurantMenuItem>()
        itemDetailList = if (cartItemListAdapter != null) {
            cartItemListAdapter!!.getOrderedItems()
        } else {
            cartData!!.items
        }
        val orderItemIdsList: MutableList<String> = ArrayList()
        val itemList = JSONArray()
        for (i in 0 until itemDetailList.size) {
            val item = itemDetailList[i]
            orderItemIdsList.add(item.itemId!!)
            try {
                val itemObj = JSONObject()
                itemObj.put("order_item_id", item.itemId)
                itemObj.put("qty", item.menuOrderCount)
                itemList.put(itemObj)
            } catch (e: Exception) {
            }
        }
        val orderItemIds = if (orderItemIdsList.size > 0) {
            val orderIdsList = orderItemIdsList.toString()
            orderIdsList.substring(1, orderIdsList.length - 1).replace(", ", ",")
        } else {
            ""
        }
        params.orderItemIds = orderItemIds
        params.itemDetails = itemList.toString()
        params.addressId = if (addressModel != null) {
            addressModel!!.addressId.toString()
        } else {
            ""
        }
        params.isPickupOrder = if (isAddressHidden) {
            "1"
        } else {
            "0"
        }
        params.cartOrderAmount = (additionalCharge - totalDiscount).toString()
        restaurantOnOffCall = apiService.getRestaurantOnOff(params)
        restaurantOnOffCall!!.enqueue(object : Callback<OrderSlotResponse?> {
            override fun onResponse(call: Call<OrderSlotResponse?>, response: Response<OrderSlotResponse?>) {
                AppUtils.hideLoader()
                val message = resources.getString(R.string.Something_went_wrong_Try_again_later)
                if (response.code() == 200) {
                    val dialogMessage: String
                    if (response.body()!!.code == 200) {
                        if (response.body()!!.result!!.status!!.equals("1")) {
                            if (couponDiscountAmount > 0) {
                                couponDiscountAmount = 0f
                                if (minOrderAmount > 0) {
                                    showSurchargeDialog(this@ViewCartPage, message, false)
                                    return
                                }
                            }
                            fetchStopOrderStatus()
                            return
                        }
                        dialogMessage = "Closed  Oops ! ${restaurant.name} is closed at your scheduled time."
                        isWithinCutoffWindow(this@ViewCartPage)
                    } else {
                        var freebieRemoved = 0
                        try {
                            freebieRemoved = if (response.body()!!.isFreebieRemoved == 1) {
                                if (cartItems == null || cartItems!!.isEmpty()) 0 else 1
                            } else {
                                0
                            }
                        } catch (e: Exception) {
                        }
                        if (response.body()!!.stopStatus.contains("zoneAutoDriverStop") ||
                            response.body()!!.stopStatus.contains("restaurantClosed") ||
                            response.body()!!.stopStatus.contains("areaManualBusyStop") ||
                            response.body()!!.stopStatus.contains("zoneAutoRestaurantMaxOrderReach") ||
                            response.body()!!.stopStatus.contains("zoneManualBusyStop")
                        ) {
                            if (isWithinCutoffWindow(this@ViewCartPage)) {
                                if (!response.body()!!.stopStatus!!.equals("restaurantClosed") &&
                                    !response.body()!!.stopStatus!!.equals("areaManualBusyStop") &&
                                    !response.body()!!.stopStatus.contains("zoneManualBusyStop") &&
                                    !response.body()!!.stopStatus.contains("zoneAutoRestaurantMaxOrderReach")
                                ) {
                                    val stopMessage = response.body()!!.message!!
                                    if (!response.body()!!.stopStatus.contains("zoneAutoDriverStop")) {
                                        val stopOrderImage = response.body()!!.stopOrderImagePath!!
                                        response.body()!!.stopStatus.toString()
                                        showManualStopDialog(stopMessage, stopOrderImage)
                                        return
                                    }
                                    // When selectedId is -1, the restaurant details are fetched
                                    // again first, and CartSubmitCallback gets the stop message,
                                    // image, status and low-order message to finish the flow.
                                    if (AppUtils.selectedId == -1) {
                                        val page = this@ViewCartPage
                                        val stopOrderImage = response.body()!!.stopOrderImagePath!!
                                        val stopOrderStatus = response.body()!!.stopStatus.toString()
                                        val lowOrderMessage = response.body()!!.lowOrderMsg
                                        AppUtils.initialize(page.applicationContext)
                                        val request = RestaurantDetailRequest()
                                        request.isPickupOrder = "0"
                                        request.latitude = page.addressModel!!.latitude
                                        request.longitude = page.addressModel!!.longitude
                                        request.cityId = ""
                                        request.areaId = ""
                                        request.orderMode = AppUtils.orderMode
                                        request.isLanguage = AppUtils.getLanguage(page.applicationContext)
                                        val context = page.applicationContext
                                        if (AppPreferences.preferences == null) {
                                            val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                                            AppPreferences.preferences = sharedPreferences
                                            AppPreferences.editor = sharedPreferences!!.edit()
                                        }
                                        val loginJson = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
                                        var loginUser: UserDetails? = null
                                        if (!loginJson.equals("NA", ignoreCase = true)) {
                                            loginUser = Gson().fromJson(loginJson, UserDetails::class.java)
                                        }
                                        page.userPresenter = loginUser
                                        if (page.userPresenter != null) {
                                            request.userId = page.userPresenter!!.userId
                                        }
                                        request.searchKey = ""
                                        request.categoryId = ""
                                        request.date = AppUtils.selectedDate
                                        request.startTime = AppUtils.selectedStartTime
                                        request.deliveryTypeTimeSlots = AppUtils.selectedDeliverySlot
                                        val detailService = RetrofitProvider.instance.getRetrofit(page.applicationContext)!!
                                            .create(RestApiService::class.java)
                                        detailService.getRestaurantDetails(request).enqueue(
                                            CartSubmitCallback(page, stopMessage, stopOrderImage, stopOrderStatus, lowOrderMessage)
                                        )
                                        return
                                    }
                                    checkStopOrderAmount(
                                        stopMessage,
                                        response.body()!!.stopOrderImagePath!!,
                                        response.body()!!.stopStatus.toString(),
                                        response.body()!!.lowOrderMsg
                                    )
                                    return
                                }
                            }
                        } else if (freebieRemoved != 0) {
                            showFreebieRemovedDialog(this@ViewCartPage)
                            return
                        } else if (response.body()!!.stopStatus.contains("itemUnAvaliableStop")) {
                            val message = response.body()!!.message!!
                            val itemName = response.body()!!.errorItem!!
                                .replace(",", "\n")
                            showSoldOutDialog(this@ViewCartPage, message, itemName)
                            return
                        } else if (response.body()!!.stopDeleteStatus.equals("itemDeletedStop")) {
                            val message = response.body()!!.deleteMsg
                            val itemName = TextUtils.join("\n", response.body()!!.errorDeleteItems)
                            showSoldOutDialog(this@ViewCartPage, message, itemName)
                            return
                        } else if (response.body()!!.stopOutOfStockStatus.equals("itemOutOfStockStop")) {
                            val message = response.body()!!.outOfStockMsg!!
                            val itemName = TextUtils.join("\n", response.body()!!.itemOutStockErr)
                            showSoldOutDialog(this@ViewCartPage, message, itemName)
                            return
                        } else {
                            showPageMessage(this@ViewCartPage, message)
                            return
                        }
                        dialogMessage = response.body()!!.message!!
                        val surchargeText = response.body()!!.surcharge
                        val surcharge =
                            if (surchargeText == null || surchargeText.length == 0) 0f else response.body()!!.surcharge
                                .toFloat()
                        if (response.body()!!.stopStatus.contains("zoneManualBusyStop") && surcharge > 0) {
                            if (response.body()!!.isForcedOrderAccept.equals("1")) {
                                if (couponDiscountAmount == 0f) {
                                    couponDiscountAmount = surcharge
                                    couponDetailMessage = response.body()!!.surchargeMsg
                                    showSurchargeDialog(this@ViewCartPage, response.body()!!.surchargeMsg, true)
                                } else {
                                    fetchStopOrderStatus()
                                }
                                return
                            }
                        }
                    }
                    val stopOrderImage = response.body()!!.stopOrderImagePath!!
                    response.body()!!.stopStatus.toString()
                    showDialogWithImage(
                        dialogMessage,
                        stopOrderImage
                    )
                } else {
                    showPageMessage(this@ViewCartPage, message)
                }
            }

            override fun onFailure(call: Call<OrderSlotResponse?>, t: Throwable) {
                AppUtils.hideLoader()
                val message = resources.getString(R.string.Something_went_wrong_Try_again_later)
                showPageMessage(this@ViewCartPage, message)
            }
        })
    }

    var deliveryDistanceTime = ""

    var recurringSelectedTime = ArrayList<String>()

    var recurringOrderDeliveryFee =  ""

    var cartTipsModel = CartTipsModel()

    fun resetDeliveryOptions() {
        isQuickDelivery = true
        AppUtils.setDeliveryMode("0")
        AppUtils.setScheduleDate("")
        AppUtils.setScheduleTime("")
        AppUtils.setScheduleDateText("")
        AppUtils.setScheduleTimeText("")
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

        if (isPromoApplied) {
            findViewById<TextView>(ViewIds.cartRemoveCouponBtn).performClick()
        }
    }

    fun openDeliveryInstruction(instructionType: String) {

        // The same copy of the address as the other screens hand to DeliveryInstructionPage.
        val addressModel = AddressModel().apply {
            addressId = deliveryAddress!!.addressId
            // Produces "locality, zip" on the first line and the street address on the second,
            // for example "Park Lane, 12345\nMain Road".
            streetAddress = "${deliveryAddress!!.locality}, ${deliveryAddress!!.zip}\n${deliveryAddress!!.streetAddress}"
            addressClarification = deliveryAddress!!.addressClarification
            isRingTheBell = deliveryAddress!!.isRingTheBell
            deliveryInstruction = deliveryAddress!!.deliveryInstruction
            additionalNotes = deliveryAddress!!.additionalNotes
            alternateMobile = deliveryAddress!!.alternateMobile
            voiceNotesPath = deliveryAddress!!.voiceNotesPath
        }
        val addressDataInJson = Gson().toJson(addressModel)

        val intent = Intent(applicationContext, DeliveryInstructionPage::class.java)
        intent.putExtra("pageType", "deliveryInstruction")
        intent.putExtra("addressData", addressDataInJson)

        if (instructionType.isNotEmpty()) {
            intent.putExtra("instructionType", instructionType)
        }
        startActivityForResult(intent, AppUtils.deliveryInstructionRequestCode)

    }

    fun openPaymentInfo() {

        val itemData = if (cartItemListAdapter != null) {
            Gson().toJson(cartItemListAdapter!!.getOrderedItems())
        } else {
            Gson().toJson(cartData!!.items)
        }
        val restaurantData = Gson().toJson(restaurant)
        val addressDataInJson = Gson().toJson(deliveryAddress)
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
        intent.putExtra("isGstAvailable", isGstAvailable.toString())
        intent.putExtra(
            "cartDeliveryCharge",
            (if (addressDetailHidden) 0f else if(isRecurringOrder) (recurringOrderDeliveryFee.toFloat() * recurringDaysCount) else deliveryCharge).toString()
        )
        intent.putExtra("isPromoApplied", isPromoApplied)
        intent.putExtra("redeemCouponDetail", couponCodeData)
        intent.putExtra("originalDeliveryChargeAmount", extraFee.toString())
        intent.putExtra("deliveryDistanceKm", deliveryDistanceKm)
        intent.putExtra("deliveryDistanceTime", deliveryDistanceTime)
        intent.putExtra("isMemberShipUser", hasSpecialAddress)
        intent.putExtra("subscriptionPlanid", deliveryNote)

        intent.putExtra("isRecurringAdded", isScheduleDelivery)
        intent.putExtra("recurringFromDate", recurringFromDate)
        intent.putExtra("recurringToDate", recurringToDate)

        intent.putExtra("recurringPerItemTotalAmount", grossTotal)
        intent.putExtra("recurringPerGstAmount", commissionAmount)
        intent.putExtra("recurringPerItemOrderPayAmount", singleDayTotal)
        intent.putExtra("recurringTotSubtotalAmount", deliveryChargeAmount)
        intent.putExtra("surChargeAmount", minOrderAmount)
        intent.putExtra("riderTipAmount", itemTotal)

        intent.putExtra("cartPlatFormFee", platformFee.toString())

        val convertedRecurringSelectedTimesStr: String =
            TextUtils.join(",", recurringSelectedTimes)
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

        if(!cartItemList.isEmpty()) {
            intent.putExtra("prescriptionImageList", Gson().toJson(cartItemList))
        }

        try {
            if(cartBinder != null) {
                intent.putExtra("prescriptionDataResult", Gson().toJson(cartBinder))
            }
        } catch (ex: Exception) {

        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivityForResult(intent, 60)

        println("cartTipsModel   ${Gson().toJson(cartTipsModel)}")

    }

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
            var tipAmountList = ArrayList<Int?>()
            tipAmountList.add(10)
            tipAmountList.add(20)
            tipAmountList.add(30)
            tipAmountList.add(0)

            findViewById<LinearLayout>(ViewIds.cartRiderTipCustomAmountLayout).visibility = View.GONE
            findViewById<TextView>(ViewIds.cartRiderTipCustomCurrencyLabel).text = (AppUtils.getCurrencySymbol(applicationContext))

            try {
                val spacialInstructionPreference = getSharedPreferences("Spacialinstruction", MODE_PRIVATE)
                val cartTipDataString = if(spacialInstructionPreference!!.getString("cartTipData", "")!!.length == 0) "" else spacialInstructionPreference!!.getString("cartTipData", "")!!

                if (cartTipDataString.isNotEmpty()) {
                    cartTipsModel = Gson().fromJson(cartTipDataString, CartTipsModel::class.java);

                    if(cartTipsModel.cartTipsAmount.isNotEmpty() && cartTipsModel.cartTipsAmount.toInt() > 0) {

                        if(cartTipsModel.isCustomTip) {
                            selectedTipPosition = tipAmountList.indexOf(0)
                            findViewById<LinearLayout>(ViewIds.cartRiderTipCustomAmountLayout).visibility = View.VISIBLE
                            findViewById<EditText>(ViewIds.cartRiderTipCustomAmount).setText(cartTipsModel.cartTipsAmount.toString())
                            itemTotal = cartTipsModel.cartTipsAmount.toFloat()
                            refreshBillSummary()
                        }else {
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
                        itemTotal = if(findViewById<EditText>(ViewIds.cartRiderTipCustomAmount).text.toString().length > 0) findViewById<EditText>(
                            ViewIds.cartRiderTipCustomAmount
                        ).text.toString()
                            .toFloat() else 0.0f
                        refreshBillSummary()

                        cartTipsModel.cartTipsAmount = findViewById<EditText>(ViewIds.cartRiderTipCustomAmount).text.toString()
                        var specialInstruction = findViewById<EditText>(ViewIds.cartItemSpecialInstructionNotes).text.toString().trim().toString()
                        saveSpecialInstructions(specialInstruction)

                    } catch (ex:Exception) {}
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

            findViewById<RecyclerView>(ViewIds.cartRiderTipRecylerView).isNestedScrollingEnabled = false
            findViewById<RecyclerView>(ViewIds.cartRiderTipRecylerView).layoutManager =
                LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(ViewIds.cartRiderTipRecylerView).adapter = deliveryFeeInfo
        } else {
            findViewById<LinearLayout>(ViewIds.cartRiderTipLayout).visibility = View.GONE
            itemTotal = 0.0f
        }
    }

    fun updatePickupOptions() {
        if (!restaurant.sendOrderType
                .equals("2") && !restaurant.sendOrderType
                .equals("3") || !restaurant.paymentOption
                .contains("Both") && !restaurant.paymentOption
                .contains("COD") && !restaurant.paymentOption.contains("PAY ONLINE")
        ) {

            findViewById<LinearLayout>(ViewIds.cartSelfPickLayout).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.cartDeliveryPickupLayout).visibility = View.GONE
        } else {

            findViewById<LinearLayout>(ViewIds.cartSelfPickLayout).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.cartDeliveryPickupLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.cartPickupTabLayout).visibility = View.VISIBLE


            if (restaurant.sendOrderType.equals("2")) {
                isPickupOnly = true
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
        if (AppUtils.scheduleDate
                .length == 0 && AppUtils.scheduleTime
                .length == 0
        ) {
            findViewById<TextView>(ViewIds.cartScheduleDeliveryTitle).text = getString((R.string.schedule_your_order))
            findViewById<TextView>(ViewIds.cartScheduleDate).text = "Select date"
            return
        }
        findViewById<TextView>(ViewIds.cartScheduleDeliveryTitle).text = (AppUtils.scheduleDateText
            .toString())
        findViewById<TextView>(ViewIds.cartScheduleDate).text = AppUtils.scheduleTimeText
    }

    var cartSubtitle = ""

    var cartState = CartTipsModel()

    fun loadDeliveryDistance(userLatLng: LatLng, restLatLng: LatLng) {
        var uId = ""
        var rId = ""
        // The restaurant id is only looked up when the user id could be read
        try {
            uId = if (cartPresenter != null) cartPresenter!!.userId!! else ""
            try {
                restaurant
                rId = restaurant.restaurantId!!
            } catch (e: Exception) {}
        } catch (e: Exception) {}

        val api = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(RestApiService::class.java)
        distanceRequest = api.calculateDistance(
            restLatLng.latitude.toString(), restLatLng.longitude.toString(),
            userLatLng.latitude.toString(), userLatLng.longitude.toString(),
            uId, rId
        )

        distanceRequest!!.enqueue(object : Callback<DistanceResponse> {
            override fun onResponse(call: Call<DistanceResponse>, response: Response<DistanceResponse>) {
                AppUtils.hideProgress()
                if (response.code() == 200) {
                    deliveryDistanceKm = response.body()!!.distanceKm
                    deliveryDistanceTime = response.body()!!.distanceMinutes
                } else {
                    deliveryDistanceKm = ""
                    deliveryDistanceTime = ""
                }

                deliveryDistanceKm = deliveryDistanceKm.replace(",", "")
                val dist = if (deliveryDistanceKm == "") 0.0 else deliveryDistanceKm.split(" ")[0].toDouble()
                if (deliveryDistanceKm.contains("km")) {
                } else {
                }
                matchDistanceBracket(dist)
                refreshBillSummary()
            }
            override fun onFailure(call: Call<DistanceResponse>, t: Throwable) {
                AppUtils.hideProgress()
                matchDistanceBracket(0.0)
                refreshBillSummary()
            }
        })
    }

    fun selectPickupTab() {
        addressDetailHidden = true
        (findCachedViewById(ViewIds.cartSelfPicIcon) as ImageView).setColorFilter(ContextCompat.getColor(applicationContext, R.color.app_orange))
        (findCachedViewById(ViewIds.cartSelfPickLayout) as LinearLayout).background = applicationContext.getDrawable(R.drawable.delivery_time_select)
        (findCachedViewById(ViewIds.cartAddressDetailLayout) as LinearLayout).visibility = View.GONE
        (findCachedViewById(ViewIds.cartPickupShopLayout) as LinearLayout).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.cartDeliveryTabIcon) as ImageView).setColorFilter(ContextCompat.getColor(applicationContext, R.color.deliveryTimeUnselect))
        findCachedViewById(ViewIds.cartDeliveryTabView)!!.visibility = View.INVISIBLE
        (findCachedViewById(ViewIds.cartPickupTabIcon) as ImageView).setColorFilter(ContextCompat.getColor(applicationContext, R.color.app_orange))
        findCachedViewById(ViewIds.cartPickupTabView)!!.visibility = View.VISIBLE
    }

    fun setupCartList() {
        cartData!!.items = cartItems!!
        cartItemListAdapter = CartItemAdapter(this, cartItems, couponCode, cartItemListener)
        val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        (findCachedViewById(ViewIds.cartItemListRecyclerView) as RecyclerView).isNestedScrollingEnabled = false
        (findCachedViewById(ViewIds.cartItemListRecyclerView) as RecyclerView).layoutManager = layoutManager
        (findCachedViewById(ViewIds.cartItemListRecyclerView) as RecyclerView).adapter = cartItemListAdapter
        refreshBillSummary()
    }

    // Builds the delivery charge lines; only the free-delivery hint is returned
    fun getDeliveryInfo(): String {
        var billingText = ""
        var freeDeliveryHtml = ""
        var freeDeliveryInfoText = ""
        freeDeliveryApplied = false
        if ((addressData!!.deliveryChargesType ?: "") == "Amount") {
            val billLines = ArrayList<String>()

            try {
                val chargesList = addressData!!.charges!!
                if (chargesList.size > 0) {
                    chargesList.sortWith(Comparator { o1, o2 -> compareItemAmounts(o1, o2) })

                    for (i in chargesList.indices) {
                        val minValue = chargesList[i].minValue
                        if (minValue!!.length != 0) {
                            val charge = chargesList[i].deliveryCharges
                            if (charge != null && charge.length != 0) {
                                val total = cartData!!.calculateOptionsTotal() - cartData!!.calculateDiscountedTotal()
                                val minFloat = minValue.toFloat()
                                val chargeFloat = charge.toFloat()

                                if (chargeFloat == 0.0f && freeDeliveryInfoText.isEmpty() && total < minFloat) {
                                    freeDeliveryInfoText = resources.getString(R.string.free_delivery_orders_above_label) + " " + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].minValue
                                    freeDeliveryHtml = "<br><br>" + resources.getString(R.string.free_delivery_orders_above_label) + " <b>" + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].minValue + "</b></br></br>"
                                } else if (billingText.isEmpty() && minFloat == 0.0f) {
                                    billingText = "Delivery Charge <b>" + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].deliveryCharges + "</b> Upto Order Value <b>" + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].maxValue + "</b>"
                                } else {
                                    billLines.add("<br><br>Delivery Charge <b>" + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].deliveryCharges + "</b> Order Value from <b>" + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].minValue + " to " + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].maxValue + "</b></br></br>")
                                }

                                if (chargeFloat == 0.0f && freeDeliveryInfoText.isEmpty()) {
                                    freeDeliveryApplied = true
                                }
                            }
                        }
                    }

                    billLines.add(0, billingText)
                    billLines.add(freeDeliveryHtml)
                    TextUtils.join(" ", billLines)
                }
            } catch (e: Exception) {
            }
        }
        return freeDeliveryInfoText
    }

    fun updatePrescriptionVisibility() {
        try {
            val isCodEnabled = if (cartBinder != null) cartPresenter?.isCodEnable.equals("1") else false
            if (cartBinder != null && cartBinder!!.isPrescriptionUpload == 1 && isCodEnabled) {
                (findCachedViewById(ViewIds.cartPrescriptionLayout) as LinearLayout).visibility = View.VISIBLE
                val titleView = findCachedViewById(ViewIds.cartPrescriptionUploadTitle) as TextView
                titleView.text = cartBinder!!.prescriptionLabel
                setupPrescriptionUpload()
            } else {
                (findCachedViewById(ViewIds.cartPrescriptionLayout) as LinearLayout).visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    var chargeTotal = 0f

    lateinit var restaurantResponse: Restaurant

    var isAddressChanged = false

    var slotCall: Call<OrderSlotResponse>? = null

    var pickupCall: Call<PickupResponse>? = null

    var cartTips = CartTipsModel()

        fun loadCart() {
            CardButtonLoadingLinear.visibility = View.VISIBLE
            attachmentItemLoadingLayout.visibility = View.VISIBLE
            AppUtils.showProgress(this@ViewCartPage)
            val service = RetrofitProvider.instance.getRetrofit(
                applicationContext
            )!!.create(RestApiService::class.java)
            val userId = if (cartPresenter != null) cartPresenter!!.userId!! else "-1"
            val deviceInfo = AppUtils.deviceName + " " + AppUtils.osVersion
            cartCall = service.getOrderCart(
                userId, restaurant.restaurantId.toString(),
                deviceInfo
            )
            cartCall!!.enqueue(object : Callback<CheckoutResponse?> {
                override fun onResponse(
                    call: Call<CheckoutResponse?>,
                    response: Response<CheckoutResponse?>
                ) {
                    attachmentItemLoadingLayout.visibility = View.GONE
                    cartApplyCouponLayout.setOnClickListener { view ->
                        openCartOffers(
                            this@ViewCartPage, view
                        )
                    }
                    showCartItems()
                    if (response.code() == 200) {
                        try {
                            // A freebie is chosen only while no coupon is set, and it is always
                            // the first item of the first freebie category. Any exception in this
                            // lookup is ignored, so appliedCoupon stays null.
                            if (appliedCoupon == null) {
                                hasFreeBeeItem = response.body()!!.isFreebieAvailable == 1

                                if (hasFreeBeeItem) {
                                    if (response.body()!!.freebieCategoryDetails.isNotEmpty()) {
                                        if (response.body()!!.freebieCategoryDetails[0].menuItemDetail!!.isNotEmpty()) {
                                            appliedCoupon =
                                                response.body()!!.freebieCategoryDetails[0].menuItemDetail!![0]
                                        }
                                    }
                                }
                            }
                        } catch (_: Exception) {
                        }
                        try {
                            if (response.body() != null) {
                                if (!response.body()!!.masterCartId.isNullOrEmpty()) {
                                    cartNote = response.body()!!.masterCartId
                                }
                            }
                        } catch (_: Exception) {
                        }
                        if (response.body()!!.code != null && response.body()!!.code == 200 && response.body() != null) {
                            if (!response.body()!!.result!!.isEmpty()) {
                                restaurant.sendOrderType =
                                    response.body()!!.orderPaymentMode!!.sendOrderType.toString()
                                restaurant.deliveryPaymentOption =
                                    response.body()!!.orderPaymentMode!!.deliveryPaymentOption.toString()
                                restaurant.pickupPaymentOption =
                                    response.body()!!.orderPaymentMode!!.pickupPaymentOption.toString()
                                if (response.body()!!.isRecurringOrderEnable.isNotEmpty()) {
                                    deliveryTimeSlot = response.body()!!.isRecurringOrderEnable.toInt()
                                }
                                recurringOrderDeliveryFee =
                                    response.body()!!.recurringOrderDeliveryFee
                                recurringOrderParcelFee =
                                    response.body()!!.recurringOrderParcelFee

                                amStartTime = response.body()!!.recurrAmFromTime
                                amEndTime = response.body()!!.recurrAmToTime
                                paymentMessage =
                                    response.body()!!.recurrPmFromTime
                                paymentCode = response.body()!!.recurrPmToTime

                                response.body()!!.manualStopOrderSurcharge?.let {
                                    applyManualStopOrder(
                                        it
                                    )
                                }
                                updatePickupOptions()

                                val userLanguage = UserLanguage()
                                userLanguage.isLanguage = "E"
                                userLanguage.userId = if (cartPresenter != null) cartPresenter!!.userId!!.toInt() else -1

                                cartItems = response.body()!!.result!!
                                setupCartList()
                                applyFreeBee(this@ViewCartPage)
                                fetchCart(userLanguage)
                                try {
                                    cartBinder = response.body()!!.prescriptionUploadDetails
                                } catch (_: Exception) {
                                }

                                updatePrescriptionVisibility()
                            } else {
                                // Handle empty cart
                                showEmptyCart()
                                finish()
                            }
                            // Check the stock of the cart items, split into menu items and beverages
                            cartItems?.let { cartItems ->
                                val apiService = RetrofitProvider.instance.getRetrofit(applicationContext)!!
                                    .create(RestApiService::class.java)

                                val mainMenuItemIds = mutableListOf<String>()
                                val beverageIds = mutableListOf<String>()

                                for (item in cartItems) {
                                    if (item.beverageItem == 1) {
                                        beverageIds.add(item.itemId!!)
                                    } else {
                                        mainMenuItemIds.add(item.itemId!!)
                                    }
                                }

                                val beverageIdsString: String

                                // Format main menu item IDs
                                val formattedMenuItemIds =
                                    if (mainMenuItemIds.isNotEmpty()) {
                                        mainMenuItemIds.toString()
                                            .substring(1, mainMenuItemIds.toString().length - 1)
                                            .replace(", ", ",")
                                    } else {
                                        ""
                                    }

                                // Format beverage IDs
                                beverageIdsString =
                                    if (beverageIds.isNotEmpty()) {
                                        beverageIds.toString()
                                            .substring(1, beverageIds.toString().length - 1)
                                            .replace(", ", ",")
                                    } else {
                                        "0"
                                    }
                                val checkRequest =
                                    MenuItemRequest()
                                checkRequest.restaurantId =
                                    restaurant.restaurantId
                                checkRequest.menuItem = formattedMenuItemIds
                                checkRequest.isLanguage =
                                    AppUtils.getLanguage(applicationContext)
                                checkRequest.beverageIds = beverageIdsString
                                checkoutCall =
                                    apiService.checkRestaurantMenu(checkRequest)
                                // The stock result is handled by CartStockCheckCallback, not in this
                                // method.
                                checkoutCall!!.enqueue(CartStockCheckCallback(this@ViewCartPage))
                            }
                        } else {
                            AppUtils.hideProgress()
                            if (hasCartItemsFlag) {
                                restaurant.sendOrderType =
                                    response.body()!!.orderPaymentMode!!.sendOrderType.toString()
                                restaurant.deliveryPaymentOption =
                                    response.body()!!.orderPaymentMode!!.deliveryPaymentOption.toString()
                                restaurant.pickupPaymentOption =
                                    response.body()!!.orderPaymentMode!!.pickupPaymentOption.toString()
                                if (response.body()!!.isRecurringOrderEnable.isNotEmpty()) {
                                    deliveryTimeSlot = response.body()!!.isRecurringOrderEnable.toInt()
                                }
                                recurringOrderDeliveryFee =
                                    response.body()!!.recurringOrderDeliveryFee
                                recurringOrderParcelFee =
                                    response.body()!!.recurringOrderParcelFee

                                amStartTime = response.body()!!.recurrAmFromTime
                                amEndTime = response.body()!!.recurrAmToTime
                                paymentMessage =
                                    response.body()!!.recurrPmFromTime
                                paymentCode = response.body()!!.recurrPmToTime

                                response.body()!!.manualStopOrderSurcharge?.let {
                                    applyManualStopOrder(
                                        it
                                    )
                                }
                                cartItemLoadingLayout.visibility = View.GONE
                                cartItemOrderLayout.visibility = View.GONE
                                cartNoItemLayout.visibility = View.GONE
                                val userLanguage = UserLanguage()
                                userLanguage.isLanguage = "E"
                                userLanguage.userId = if (cartPresenter != null) cartPresenter!!.userId!!.toInt() else -1
                                applyFreeBee(this@ViewCartPage)
                                fetchCart(userLanguage)
                                updatePrescriptionVisibility()
                            } else {
                                showEmptyCart()
                            }
                        }
                        if (response.body()!!.prescriptionUploadImg != null && response.body()!!.prescriptionUploadImg!!
                                .isNotEmpty()
                        ) {
                            addPrescriptionImages(response.body()!!.prescriptionUploadImg!!)
                        }
                    }
                    updateRecurringOrderLayout()
                }

                override fun onFailure(call: Call<CheckoutResponse?>, t: Throwable) {
                    finish()
                    updateRecurringOrderLayout()
                }
            })
        }

    var freeItemIds               = ArrayList<String>()

    var surchargeAmount           = 0f

    var singleDayTotal            = 0f

    var platformFeeValue          = 0f

    var minPlatformFee            = 0f

    var maxPlatformFee            = 0f

    var platformFeeType           = 0

    var couponInfo                : CouponResponse.CouponInfo? = null

    var freeDeliveryStatus        = ""

    var memberDiscountValue       = ""

    var surchargeInfo             = ""

    // Recalculates the bill summary (coupon, parcel, tax, surcharge, platform fee, rider tip and
    // total amounts) and updates the related views.
    fun refreshBillSummary() {
        parcelCharge = 0f
        if (isCheckoutReady()) {
            deliveryChargeAmount   = cartData!!.calculateOptionsTotal() * recurringDaysCount
            discountAmount         = cartData!!.calculateDiscountedTotal() * recurringDaysCount
            grossTotal = cartData!!.calculateOptionsTotal()
        } else {
            deliveryChargeAmount    = cartData!!.calculateOptionsTotal()
            discountAmount         = cartData!!.calculateDiscountedTotal()
            grossTotal = 0F
            commissionAmount                  = 0F
            singleDayTotal                          = 0F
        }
        (findCachedViewById(R.id.deliveryTimeDetail) as LinearLayout).visibility = View.VISIBLE
        (findCachedViewById(R.id.billLayout) as LinearLayout).visibility = View.VISIBLE

        // ── Coupon calculation (guarded by null + validity check) ────────────────────────────────────

        try {
            val coupon = addressSelectionListener
            if (isPromoApplied && coupon != null) {

                val minimumOrderAmount    = coupon.minimumOrderAmount!!.toFloat()
                val minimumOrderAmountStr = coupon.minimumOrderAmount

                val (couponAmount, deliveryDiscount) = if (coupon.isFlatDiscount.equals("1")) {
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
                if (cartTotal >= minimumOrderAmount) {
                    couponDiscount         = couponAmount
                    couponDeliveryDiscount = deliveryDiscount
                } else {
                    couponDiscount         = 0f
                    couponDeliveryDiscount = deliveryDiscount
                    val currency = AppUtils.getCurrencySymbol(applicationContext).toString()
                    showErrorDialog("Sorry, the minimum order amount is $currency$minimumOrderAmountStr for this  ${coupon.couponCode} coupon code.")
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
            priorDiscountedSum = cartData!!.calculateDiscountedTotal() + prevCouponDiscount
            priorValueNotSaved = grossTotal - priorDiscountedSum
        } else {
            priorValueNotSaved = 0F
            priorDiscountedSum = 0F
        }
        amountAfterDiscounts        = deliveryChargeAmount - totalDiscount
        memberDiscountAmount           = memberDiscountValue.toFloat()
        if (isCheckoutReady()) {
            if (!recurringOrderParcelFee.isNullOrEmpty()) {
                parcelCharge      = recurringOrderParcelFee.toFloat() * recurringDaysCount
            }
        } else if (minOperator == ">"){
            if (amountAfterDiscounts > memberDiscountAmount) {
                if (couponCode=="1"){
                    parcelCharge = appVersion.toFloat()
                }else if (couponCode=="0"){
                    parcelCharge = cartData!!.calculateParcelCharges()
                }
            }
        } else if (minOperator == "<="){
            if (amountAfterDiscounts <= memberDiscountAmount) {
                if (couponCode=="1"){
                    parcelCharge = appVersion.toFloat()
                }else if (couponCode=="0"){
                    parcelCharge = cartData!!.calculateParcelCharges()
                }
            }
        }
        // ── GST / commission ─────────────────────────────────────────────────────────────────────
        if (isGstAvailable == 1) {
            if (isPromoApplied && addressSelectionListener != null) {
                when {
                    addressSelectionListener!!.promoCodeFor.equals("vendor") -> {
                        // For "vendor" the tax base is the amount after the coupon
                        // (amountAfterDiscounts). For "admin" the coupon is ignored. For "both" only
                        // the coupon's delivery share is taken off.
                        gstAmount = (amountAfterDiscounts / 100f) * gstPercentage.toFloat()
                        if (isCheckoutReady()) {
                            commissionAmount = (priorValueNotSaved / 100f) * gstPercentage.toFloat()
                        }
                    }
                    addressSelectionListener!!.promoCodeFor.equals("admin") -> {
                        gstAmount = ((deliveryChargeAmount - discountAmount) / 100f) * gstPercentage.toFloat()
                        if (isCheckoutReady()) {
                            commissionAmount = ((grossTotal - cartData!!.calculateDiscountedTotal()) / 100f) * gstPercentage.toFloat()
                        }
                    }
                    addressSelectionListener!!.promoCodeFor.equals("both") -> {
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
            tipAmount  = itemTotal
            if (tipAmount > 0) {
                (findCachedViewById(R.id.cartItemRiderTipAmountLayout) as LinearLayout).visibility = View.VISIBLE
                (findCachedViewById(R.id.cartItemRiderTipAmount) as TextView).text = AppUtils.getCurrencySymbol(applicationContext) +  AppUtils.formatAmount(tipAmount)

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

        amountToPay        = deliveryChargeAmount - totalDiscount + parcelCharge + gstAmount + baseDeliveryChargeTotal + deliveryFee + tipAmount + platformFee
        try {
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
        val onlyItemParcelCharge = Ref.FloatRef()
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

        if (addressData != null && cartBinder != null && freeDeliveryStatus != "1") {
            val cartItemCount = if (cartAdapter != null) cartAdapter!!.attachments.size else 0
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
                        if ((findCachedViewById(R.id.kmFreeDeliveryText) as TextView).tag != null &&
                            (findCachedViewById(R.id.kmFreeDeliveryText) as TextView).tag == 1) {
                            AppUtils.resetCouponState(this@ViewCartPage)
                        }
                    } catch (_: Exception) { }
                }
                (findCachedViewById(R.id.kmFreeDeliveryText) as TextView).tag = 0
            } else if (!isCheckoutReady() && !addressDetailHidden) {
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

    lateinit var restaurant: Restaurant

    var permissionHelper: CameraPermissionHelper? = null

    var minimumOrderAmount = 0f

    var isScheduleDeliveryFlag = false

    var riderTipAmount = 0f

    var lastClickTime = 0L

    lateinit var orderSlotCall: Call<OrderSlotResponse>

    var isWalletApplied = false

    var couponListCall: Call<CouponListResponse>? = null

    var stockCall: Call<StockResponse>? = null

    var selectedTipPosition = 0

    var locationRequestCode = 105

    fun calculateDeliveryCharge() {
        deliveryCharge = 0f
        distanceKm = 0f
        distanceText = ""

        when (cartTitle) {
            "Amount" -> {
                AppUtils.resetManualFee()
                updateDistanceCharges()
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
                        return
                    } catch (e: Exception) {
                    }
                }
                AppUtils.resetManualFee()
                refreshBillSummary()
            }
        }
    }

    fun findFreebieItem(): RestaurantMenuItem? {
        // the last freebie item in the cart is returned
        var freebieItem: RestaurantMenuItem? = null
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
            autoDeliveryEnabled =
                platFormFeeDetailModel.isZonePlatformFeeEnable == "1" && platFormFeeDetailModel.isRestaurantPlatformFeeEnable == "1"

            if (platFormFeeDetailModel.platformFeeType!!
                    .isNotEmpty()
            ) platformFeeType =
                platFormFeeDetailModel.platformFeeType!!
                    .toInt()

            if (platFormFeeDetailModel.platformFee!!
                    .isNotEmpty()
            ) platformFeeValue =
                platFormFeeDetailModel.platformFee!!
                    .toFloat()

            if (platFormFeeDetailModel.platformFeeMaxCab!!
                    .isNotEmpty()
            ) maxPlatformFee =
                platFormFeeDetailModel.platformFeeMaxCab!!
                    .toFloat()

            if (platFormFeeDetailModel.platformFeeMinCab!!
                    .isNotEmpty()
            ) minPlatformFee =
                platFormFeeDetailModel.platformFeeMinCab!!
                    .toFloat()
        } catch (e: Exception) {
        }
    }

    fun matchDistanceBracket(
        distance: Double
    ) {
        for (i in addressData!!.charges!!.indices) {
            val minValue = addressData!!.charges!![i].minValue!!.toFloat()
            val maxValue = addressData!!.charges!![i].maxValue!!.toFloat()
            if (distance >= minValue && distance <= maxValue) {
                distanceText =
                    addressData!!.charges!![i].minValue.toString() + "km to " + addressData!!.charges!![i].maxValue + "km"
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
                distanceKm =
                    addressData!!.charges!![i].minOrderAmt!!.toFloat()
            }
        }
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


        val call = RetrofitProvider.instance.getRetrofit(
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
                findViewById<View>(R.id.attachmentItemLoadingLayout).visibility = View.GONE

                if (response.code() == 200) {
                    if (response.body()
                            ?.result!!.isNotEmpty()
                    ) addPrescriptionImages(
                        response.body()?.result!!
                    )

                    try {
                        if (appliedCoupon == null) {
                            hasFreeBeeItem = response.body()!!.isFreebieAvailable == 1
                            if (hasFreeBeeItem && response.body()?.freebieCategoryDetails!!
                                    .isNotEmpty() && response.body()?.freebieCategoryDetails!![0].menuItemDetail!!.isNotEmpty()
                            ) appliedCoupon = response.body()?.freebieCategoryDetails!![0]
                                .menuItemDetail!![0]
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
                    applyFreeBee(this@ViewCartPage)

                    try {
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
        if (AppPreferences.preferences == null) {
            applicationContext.getSharedPreferences(
                applicationContext.packageName,
                Context.MODE_PRIVATE
            ).also {
                AppPreferences.preferences = it
            }.also {
                AppPreferences.editor = it.edit()
            }
        }
        addressData = AppPreferences.getAppSettings()
        if (addressData!!.deliveryChargesType != null) {
            cartTitle = addressData!!.deliveryChargesType!!
        }
    }

    var membershipRequestCode: Int = 208

    var surchargeMessage: String = ""

    var selectedStopTime: String = ""

    fun showManualStopDialog(title: String, message: String) {
        selectedStopTime = ""
        selectedStopTimePosition = 0

        val dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setContentView(R.layout.manual_stop_timeslot_dialog)
        }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val titleText = dialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val messageText = dialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val dialogImage = dialog.findViewById<ImageView>(R.id.commonEditDialogImage)
        val notNowButton = dialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val proceedButton = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
        val dateSpinner = dialog.findViewById<Spinner>(R.id.manualStopDateSpinner)
        val timeSpinner = dialog.findViewById<Spinner>(R.id.manualStopTimeSpinner)
        val timeSpinnerIcon = dialog.findViewById<ImageView>(R.id.manualStopTimeSpinnerIcon)

        timeSpinnerIcon.setOnClickListener { openManualStopTimeSpinner(timeSpinner, it) }
        notNowButton.setOnClickListener { dismissMinOrderDialogThree(dialog, it) }
        proceedButton.text = "Proceed"
        titleText.text = title
        messageText.text = "Next available timeslots to schedule your order."
        if (message.isNotEmpty()) {
            Glide.with(applicationContext)
                .load(message)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.ic_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.ic_place_holder)
                )
                .into(dialogImage)
        } else {
            dialogImage.setImageResource(R.drawable.oops_icon)
        }

        val dateAdapter = ArrayAdapter<String>(applicationContext, R.layout.stop_order_spinner_item)
        val dateOptions = ScheduleUtils.buildDateOptions(
            applicationContext!!,
            addressData!!.restaurantStartTime!!,
            addressData!!.restaurantEndTime!!,
            AppUtils.dateRangeDays,
            isServicesSlotUse = false
        )!!
        dateAdapter.setDropDownViewResource(R.layout.stop_order_spinner_item)
        dateAdapter.addAll(dateOptions)
        dateSpinner.adapter = dateAdapter
        val selectedDate = Ref.ObjectRef<String>().apply { element = "" }
        val selectedDatePos = Ref.IntRef()
        dateSpinner.onItemSelectedListener = DateSpinnerListener(
            selectedDate,
            dateOptions,
            selectedDatePos,
            this,
            timeSpinner
        )
        dateSpinner.isEnabled = false
        if (dateOptions.size > 1) {
            dateSpinner.setSelection(1)
        }

        proceedButton.setOnClickListener {
            confirmSelectedTimeSlot(this, selectedDatePos, dateOptions, dialog, it)
        }
        dialog.show()
        dialog.window!!.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Customized menu item returned
            requestCode == 234 && resultCode == RESULT_OK -> {
                if (data!!.hasExtra("restaurantCustomizationMenuData")) {
                    val menuPos = data.getIntExtra("MenuPos", -1)
                    val menuItemPos = data.getIntExtra("MenuItemPos", -1)
                    val menuItemQty = data.getIntExtra("MenuItemQty", -1)
                    if (menuPos != -1 && menuItemPos != -1 && menuItemQty != -1) {
                        val updatedMenuItem = Gson().fromJson(
                            data.getStringExtra("restaurantCustomizationMenuData"),
                            RestaurantMenuItem::class.java
                        ) as RestaurantMenuItem
                        cartItemListener.onItemOptionChanged(menuPos, menuItemPos, menuItemQty, updatedMenuItem)
                    }
                }
            }

            requestCode == addressListRequestCode -> {
                AppUtils.showLoader(this)
                val userLanguage = UserLanguage().apply {
                    isLanguage = "E"
                    userId = this@ViewCartPage.cartPresenter!!.userId!!.toInt()
                }
                try {
                    if (data!!.hasExtra("AddressData")) {
                        val addressData = Gson().fromJson(
                            data.getStringExtra("AddressData"),
                            AddressData::class.java
                        )
                        AppUtils.selectedId = addressData.zoneId.toInt()
                        setupRiderTip()
                    }
                } catch (_: Exception) {
                }
                fetchCart(userLanguage)
            }

            requestCode == AppUtils.selectionRequestCode && resultCode == RESULT_OK -> {
                AppUtils.showLoader(this)
                val userLanguage = UserLanguage().apply { isLanguage = "E" }
                userLanguage.userId = this@ViewCartPage.cartPresenter!!.userId!!.toInt()
                fetchCart(userLanguage)
            }

            requestCode == offerRequestCode && resultCode == RESULT_OK -> {
                if (data!!.getStringExtra("offerCode") != null) {
                    val totalCartAmount = cartData!!.calculateOptionsTotal() -
                        cartData!!.calculateDiscountedTotal()
                    val offerCode = data.getStringExtra("offerCode")!!
                    val couponRequest = CouponRequest().apply {
                        userId = cartPresenter!!.userId
                        isLanguage = AppUtils.getLanguageCode(applicationContext)
                        couponCode = offerCode
                        originalPrice = totalCartAmount.toString()
                        restaurantId = restaurant.restaurantId
                    }
                    AppUtils.showLoader(this)
                    val retroFit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
                    val restApiService = retroFit.create(RestApiService::class.java)
                    applyCouponCall = restApiService.applyCoupon(couponRequest)
                    applyCouponCall!!.enqueue(CouponApplyCallback(this, couponRequest))
                } else return
            }

            // Results for request codes 54 and 74 are passed on to imagePicker, which must
            // already exist.
            requestCode == 54 || requestCode == 74 -> {
                imagePicker!!.onActivityResult(requestCode, resultCode, data, this)
            }

            // membershipRequestCode (208) serves as a request code here and matches whatever the result
            // code is.
            requestCode == membershipRequestCode -> {
                isAddressUpdated = true
                AppUtils.showLoader(this)
                val userLanguage = UserLanguage().apply { isLanguage = "E" }
                userLanguage.userId = this@ViewCartPage.cartPresenter!!.userId!!.toInt()
                fetchCart(userLanguage)
            }

            requestCode == 60 && resultCode == RESULT_OK -> {
                try {
                    couponDiscountAmount = data!!.getFloatExtra("surChargeAmount", 0.0f)
                    surchargeMessage = data.getStringExtra("surChargeMessage")!!
                    refreshBillSummary()
                    val nestedScrollView = findCachedViewById(ViewIds.cartNestedScroll) as NestedScrollView
                    nestedScrollView.post { scrollCartToBottomAfterLayout(this) }
                } catch (_: Exception) {
                }
                try {
                    if (data!!.hasExtra("isFreeBieSoldOut") &&
                        data.getBooleanExtra("isFreeBieSoldOut", false)
                    ) {
                        refreshCart()
                    }
                } catch (_: Exception) {
                }
            }

            requestCode == this.requestCode -> {
                AppUtils.showLoader(this)
                val userLanguage = UserLanguage().apply { isLanguage = "E" }
                userLanguage.userId = this@ViewCartPage.cartPresenter!!.userId!!.toInt()
                fetchCart(userLanguage)
            }
        }
    }

    override fun onBackPressed() {
        if (isPromoApplied) {
            ToastHelper.showToast(this, getString(R.string.coupon_code_removed))
        }

        if (fromDashboard) {
            restaurant
            finish()
            val restaurantJson = Gson().toJson(restaurant)
            val restaurantIntent = Intent(this, RestaurantMenuPage::class.java).apply {
                putExtra("restaurantMenuData", restaurantJson)
                putExtra("redirectDashboard", true)
                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(restaurantIntent)
        } else {
            val resultIntent = Intent().apply {
                putExtra("isCartItemUpdate", isLoading)
                putExtra("isRecurringUpdated", isRecurringOrder)
                val recurringData = JSONObject().apply {
                    put("recurringFromDate", recurringFromDate)
                    put("recurringToDate", recurringToDate)
                    put("recurringSelectedTime", recurringSelectedTimes)
                    put("recurringAmTime", recurringAmTime)
                    put("recurringPmTime", recurringPmTime)
                    put("recurringOrderName", recurringOrderName)
                    put("recurringDaysCount", recurringDaysCount)
                }
                putExtra("recurringUserSelectionObj", recurringData.toString())
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_cart_page)
        hasCartItemsFlag = false

        if (intent.hasExtra("RestaurantData")) {
            val restaurantData = intent.getStringExtra("RestaurantData")
            restaurant = Gson().fromJson(restaurantData, Restaurant::class.java)
            (findCachedViewById(ViewIds.cartSelfPicIcon) as ImageView).setColorFilter(
                ContextCompat.getColor(applicationContext, R.color.deliveryTimeUnselect)
            )
            hasCartItemsFlag = intent.hasExtra("isPrescriptionUpload")
            showFreeItemBanner("", false)
            setUpCart()
        } else {
            // Without restaurant data restaurant would stay uninitialized, so the page
            // closes at once.
            finish()
        }
    }

    fun getSelectedAddressLabel(): String {
        var selectedDriverTipEnable = ""
        try {
            if (!addressData?.zoneRiderTipDetails.isNullOrEmpty()) {
                for (zoneRiderTipModel in addressData?.zoneRiderTipDetails!!) {
                    if (AppUtils.selectedId == zoneRiderTipModel.zoneId) {
                        selectedDriverTipEnable = zoneRiderTipModel.isDriverTipEnable!!
                    }
                }
            }
        } catch (_: Exception) {
        }
        return selectedDriverTipEnable
    }

    fun submitNewCart(cartItemIds: String) {
        val retroFit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
        val restApiService = retroFit.create(RestApiService::class.java)
        val totalCartAmount = cartData!!.calculateOptionsTotal() -
            cartData!!.calculateDiscountedTotal()
        val deviceInfo = AppUtils.deviceId + " " + AppUtils.deviceModel
        val cartItemIdsStr = "[$cartItemIds]"
        saveCartCall = restApiService.saveOrderCart(
            cartItemIdsStr,
            cartPresenter!!.userId,
            "new_cart",
            restaurant.restaurantId,
            totalCartAmount.toString(),
            deviceInfo
        )

        saveCartCall!!.enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                if (cartItems!!.isEmpty()) {
                    AppUtils.hideLoader()
                }
            }

            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                if (cartItems!!.isEmpty()) {
                    AppUtils.hideLoader()
                    clearCartAndExit()
                }
            }
        })
    }

    fun saveSpecialInstructions(splnotes: String) {
        getSharedPreferences("Spacialinstruction", Context.MODE_PRIVATE).edit().apply {
            putString("spacialins", splnotes)
            try {
                val cartTipData = if (cartState != null && cartState.cartTipsAmount.isNotEmpty()) {
                    Gson().toJson(cartState)
                } else {
                    ""
                }
                putString("cartTipData", cartTipData)
            } catch (_: Exception) {
            }
            commit()
        }
    }

    fun validateMinimumOrder() {
        var minAmount = 0F
        if (!restaurant.minimumOrderValue.isNullOrEmpty()) {
            minAmount = restaurant.minimumOrderValue!!.toFloat()
        }
        // The larger of the restaurant and settings minimums wins. For example, restaurant "50"
        // and settings "100" give 100. Throws if addressData or minOrderValue is null.
        if (addressData!!.minOrderValue!!.toFloat() > minAmount) {
            minAmount = addressData!!.minOrderValue!!.toFloat()
        }
        var availableItems = 0
        availableItems = try {
            cartItemList!!.size
        } catch (e: Exception) {
            0
        }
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
        isCashOnDelivery = true
    }

    fun applyManualStopOrder(manualStopOrderData: RestaurantStatusInfo) {
        if (manualStopOrderData.manualBusyStatus == 0) {
            if (manualStopOrderData.isForcedOrderAccept == 1) {
                cartTitle = manualStopOrderData.surchargeMsg
                val hasSurcharge = manualStopOrderData.surcharge.isNotEmpty()
                if (hasSurcharge) {
                    couponDiscountAmount = manualStopOrderData.surcharge.toFloat()
                }
            }
        }
    }

    var settingModel: AppSettings? = null

    fun checkStopOrderAmount(
        dialogMessage: String,
        stopOrderImage: String,
        stopOrderStatus: String,
        lowOrderMessage: String
    ) {
        var minAmount = 0F
        addressData!!.autoStopOrderValues!!.forEach { setting ->
            if (setting.zoneId == AppUtils.selectedId && !setting.orderMinVal.isNullOrEmpty()) {
                minAmount = setting.orderMinVal!!.toFloat()
            }
        }
        val totalAmount = deliveryChargeAmount - discountAmount
        if (minAmount <= totalAmount) {
            showManualStopDialog(dialogMessage, stopOrderImage)
        } else {
            showDialogWithImage(lowOrderMessage, stopOrderImage)
        }
    }

    /* Show the delivery tab and hide the pickup tab */
    fun showDeliveryTab() {
        addressDetailHidden = false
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
        findCachedViewById(ViewIds.cartDeliveryTabView)!!.visibility = View.VISIBLE

        (findCachedViewById(ViewIds.cartPickupTabIcon) as ImageView).setColorFilter(
            ContextCompat.getColor(applicationContext, R.color.deliveryTimeUnselect)
        )
        findCachedViewById(ViewIds.cartPickupTabView)!!.visibility = View.INVISIBLE
    }

    private var isCartUpdated = false

    private var isSlotSelected = false

    private lateinit var apiClient: RetrofitProvider

    private var freeDelivery: String = ""

    private var parcelChargeMinOrder: String = ""

    private var isFlatParcel: String = ""

    private var parcelChargeMinOrderIs: String = ""

    private var ganPerString: String? = ""

    private var isGstAvailable: Int = 0

    private var prescriptionUploadDetail: PrescriptionUploadDetails? = null

    var cartDialogRequestCode = 501

    var deliveryRemark = ""

    private var cartRefreshListener: CartRefreshListener? = null

    fun setUpCart() {
        AppUtils.initActivity(this)
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener { onBackClick(this, it) }
        hideMemberBadges()
        findViewById<LinearLayout>(R.id.cartAddressDetailLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.cartDeliveryInstructionLayout).visibility = View.GONE
        findViewById<TextView>(R.id.cartItemDiscountDescriptionText).visibility = View.GONE
        findViewById<LinearLayout>(R.id.deliveryTimeDetail).visibility = View.GONE
        findViewById<LinearLayout>(R.id.billLayout).visibility = View.GONE

        if(intent.hasExtra("fromDashboard")) {
            fromDashboard = intent.getBooleanExtra("fromDashboard", false)
        }

        if(intent.hasExtra("loadLocalCart")){

            loadLocalCart = intent.getBooleanExtra("loadLocalCart",false)
        }

        if(intent.hasExtra("isRecurringOrderEnable")){

            if (intent.getStringExtra("isRecurringOrderEnable")!!.isNotEmpty()) deliveryTimeSlot = intent.getStringExtra("isRecurringOrderEnable")!!.toInt()
        }
        if(intent.hasExtra("recurringOrderDeliveryFee")){

            recurringOrderDeliveryFee = intent.getStringExtra("recurringOrderDeliveryFee")!!
        }
        if(intent.hasExtra("recurringOrderParcelFee")){

            recurringOrderParcelFee = intent.getStringExtra("recurringOrderParcelFee")!!
        }

        if(intent.hasExtra("recurr_am_frm_time")){

            amStartTime = intent.getStringExtra("recurr_am_frm_time")!!
        }
        if(intent.hasExtra("recurr_am_to_time")){

            amEndTime = intent.getStringExtra("recurr_am_to_time")!!
        }
        if(intent.hasExtra("recurr_pm_frm_time")){

            paymentMessage = intent.getStringExtra("recurr_pm_frm_time")!!
        }
        if(intent.hasExtra("recurr_pm_to_time")){

            paymentCode = intent.getStringExtra("recurr_pm_to_time")!!
        }


        findViewById<TextView>(R.id.cartRecurringOrderDescription).visibility = View.VISIBLE
        findViewById<TextView>(R.id.cartRecurringOrderDescription).text = resources.getString(R.string.select_recurring_label)

        try{
            if(intent.hasExtra("isRecurringAdded")){

                if( intent.getBooleanExtra("isRecurringAdded",false)){
                    if(intent.hasExtra("recurringUserSelectionObj")){

                        val recurringObj = intent.getStringExtra("recurringUserSelectionObj")

                        if(!recurringObj.isNullOrEmpty()){

                            val recurringObject: JSONObject = JSONObject(recurringObj)
                            recurringFromDate= recurringObject["recurringFromDate"].toString()
                            recurringToDate= recurringObject["recurringToDate"].toString()

                            val recurringSelectedDate= recurringObject["recurringSelectedTime"].toString()
                            if(recurringSelectedDate.isNotEmpty()){

                                recurringSelectedTimes = Gson().fromJson(recurringSelectedDate, object : TypeToken<ArrayList<String>>() {}.type)
                            }
                            recurringAmTime= recurringObject["recurringAmTime"].toString()
                            recurringPmTime= recurringObject["recurringPmTime"].toString()
                            recurringOrderName= recurringObject["recurringOrderName"].toString()
                            isScheduleDelivery = true


                            recurringDaysCount=  ScheduleUtils.countRecurringDays(recurringFromDate,recurringToDate,recurringSelectedTimes)

                            // one order per slot when both the AM and the PM time are set
                            if(recurringAmTime != "Set Time" && recurringPmTime != "Set Time"){

                                recurringDaysCount *=2
                            }

                            var recurringText:String ="\n$recurringDaysCount"
                            recurringText +=if (recurringDaysCount >1)" Recurring orders added." else " Recurring order added."

                            val fromDateFormat = SimpleDateFormat("yyyy-MM-dd")
                            val fromDisplayFormat = SimpleDateFormat("dd/MM/yyyy")
                            val fromDateText: String? = try {
                                fromDisplayFormat.format(fromDateFormat.parse(recurringFromDate))
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                null
                            }

                            val toDateFormat = SimpleDateFormat("yyyy-MM-dd")
                            val toDisplayFormat = SimpleDateFormat("dd/MM/yyyy")
                            val toDateText: String? = try {
                                toDisplayFormat.format(toDateFormat.parse(recurringToDate))
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                null
                            }

                            findViewById<TextView>(R.id.cartRecurringOrderDescription).text= "Scheduled from $fromDateText to $toDateText$recurringText"
                            isRecurringOrder = true
                        }

                    }
                }
            }


        }catch (e :Exception){

        }


        findViewById<TextView>(R.id.textViewTitle).text = resources.getString(R.string.cart)
        cartData = CartCalculator()



        if (intent.getStringExtra("restaurentresult") != null) {
            val restaurantPage : MenuResponse
            restaurantPage = Gson().fromJson(
                intent.getStringExtra("restaurentresult")!!, MenuResponse::class.java)



            shopFreeDelivery = restaurantPage.isFreeDelivery!!
            memberDiscountValue =  restaurantPage.parcelChargeMinOrder!!
            couponCode = restaurantPage.isFlatParcel.toString()
            minOperator = restaurantPage.parcelChargeMinOrderIs!!
            appVersion = restaurantPage.parcelCharge.toString()
            gstPercentage = restaurantPage.gstPercentage
            isGstAvailable=  restaurantPage.isGstAvailable

            try {

                val pref2  = Gson().toJson(restaurantPage.prescriptionUploadDetails)
                if (!pref2.isNullOrEmpty()) cartBinder = Gson().fromJson(pref2, PrescriptionUploadDetails::class.java)

            }catch (e : Exception){

            }

            try {


                val pref3  = Gson().toJson(restaurantPage.platformFeeDetails)
                if (!pref3.isNullOrEmpty()) {
                    val platFormFeeDetailModel = Gson().fromJson(pref3, PlatformFeeDetails::class.java)
                    applyPlatformFee(platFormFeeDetailModel)
                }


            }catch (e : Exception){

            }
        } else {
            val sharedPre = getSharedPreferences("RestaurantPageShare", MODE_PRIVATE)
            shopFreeDelivery = sharedPre.getString("FreeDelivery",null)!!
            memberDiscountValue = sharedPre.getString("parcel_charge_min_order",null)!!
            couponCode = sharedPre.getString("isFlatParcel",null)!!
            minOperator = sharedPre.getString("parcel_charge_min_order_is",null)!!
            appVersion = sharedPre.getString("parcel_charge",null)!!
            gstPercentage = sharedPre.getString("gst_percentage","0")!!
            isGstAvailable = sharedPre.getString("is_gst_available","0")!!.toInt()

            try {

                if (sharedPre.getString("prescription_upload_details",null) != null){

                    val pref3 : String  = sharedPre.getString("prescription_upload_details",null)!!
                    if (pref3.isNotEmpty()) cartBinder = Gson().fromJson(pref3, PrescriptionUploadDetails::class.java)
                }

            }catch (e : Exception){

            }

            try {

                if (sharedPre.getString("platform_fee_details",null) != null){

                    val pref3 : String  = sharedPre.getString("platform_fee_details",null)!!
                    if (pref3.isNotEmpty()){

                        val platFormFeeDetailModel = Gson().fromJson(pref3, PlatformFeeDetails::class.java)
                        applyPlatformFee(platFormFeeDetailModel!!)
                    }
                }


            }catch (e : Exception){

            }

        }

        // the shared preferences are created on first use
        val context: Context = applicationContext!!
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = context.getSharedPreferences(context.packageName, MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        val sharedPreferences1 = AppPreferences.preferences!!
        val str = sharedPreferences1.getString("USER_LOCATION_OBJ", "NA")
        if (!str.equals("NA", ignoreCase = true)) {
            Log.d("", "getUserLocationInformation $str")
            val addressData = Gson().fromJson(str, AppSettings::class.java)
        }
        val context2: Context = applicationContext!!
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = context2.getSharedPreferences(context2.packageName, MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        val sharedPreferences2 = AppPreferences.preferences!!
        val loginJson = sharedPreferences2.getString("USER_LOGIN_OBJ", "NA")
        cartPresenter = if (!loginJson.equals("NA", ignoreCase = true)) {
            Gson().fromJson(loginJson, UserDetails::class.java)
        } else {
            null
        }





        loadDeliveryPreference()

        val iconUrl = AppUtils.getImageUrl(restaurant.iconImage)


        findViewById<TextView>(R.id.cartItemAddAddress).setOnClickListener { openAddressList(this, it) }

        if (iconUrl.isNotEmpty()) {
            val options = RequestOptions()
            options.placeholder(R.drawable.app_logo_customer)
                .diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.app_logo_customer)
            Glide.with(applicationContext).load(iconUrl)
                .transform(CenterCrop(), RoundedCorners(10))
                .apply(options)
                .into(findViewById<ImageView>(R.id.cartResHeaderImage))
        } else
            findViewById<ImageView>(R.id.cartResHeaderImage).setImageResource(R.drawable.app_logo_customer)

        findViewById<TextView>(R.id.textViewTitle).text = restaurant.name


        try {
            var cuisineText = ""
            val cuisineNames = restaurant.cuisineNames
            if (cuisineNames != null && cuisineNames.size > 0) {
                val cuisineNamesCount: Int = cuisineNames.size
                for (index in 0 until cuisineNamesCount) {
                    cuisineText += if (index == cuisineNamesCount - 1) {
                        cuisineNames[index]
                    } else {
                        cuisineNames[index] + " | "
                    }
                }
            }
            findViewById<TextView>(R.id.textViewCuisine).text = cuisineText
        } catch (e: Exception) {
            findViewById<TextView>(R.id.textViewCuisine).text = restaurant.statusText
        }

        findViewById<View>(R.id.cartItemLoadingLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.cartItemOrderLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.cartNoItemLayout).visibility = View.GONE


        try {
            val items = intent.getStringExtra("CartItemList")
            val gson = Gson()
            val cartItemList = gson.fromJson<ArrayList<RestaurantMenuItem>>(items, object : TypeToken<ArrayList<RestaurantMenuItem>>() {}.type)

            if (cartItemList.isNotEmpty()) {

                if (loadLocalCart){

                    findViewById<LinearLayout>(R.id.CardButtonLoadingLinear).visibility = View.VISIBLE

                    findViewById<LinearLayout>(R.id.cartApplyCouponLayout).setOnClickListener { openCartOffers(this, it) }
                    showCartItems()

                    val languageObj = UserLanguage()
                    languageObj.isLanguage = "E"
                    languageObj.userId = cartPresenter!!.userId!!.toInt()

                    cartItems = cartItemList

                    setupCartList()

                    val connec = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val netInfo: NetworkInfo?
                    var connected = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val nw = connec.activeNetwork
                        if (nw != null) {
                            val actNw = connec.getNetworkCapabilities(nw)
                            if (actNw != null) connected = actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        }
                    } else {
                        netInfo = connec.activeNetworkInfo
                        if (netInfo?.isConnectedOrConnecting == true) connected = true
                    }
                    if (connected) {
                        findViewById<LinearLayout>(R.id.CardButtonLoadingLinear).visibility = View.VISIBLE
                        AppUtils.showProgress(this)
                        findViewById<TextView>(R.id.CardButtonAmountText).isEnabled = false
                        fetchCart(languageObj)
                        loadCartFromServer()
                    } else {
                        AppUtils.showNoInternet(this, object : SimpleCallback {
                            override fun onComplete() {
                                setUpCart()
                            }
                        })
                    }

                    updatePrescriptionVisibility()
                    updateRecurringOrderLayout()
                }else{

                    val connec = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val netInfo: NetworkInfo?
                    var connected = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val nw = connec.activeNetwork
                        if (nw != null) {
                            val actNw = connec.getNetworkCapabilities(nw)
                            if (actNw != null) connected = actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        }
                    } else {
                        netInfo = connec.activeNetworkInfo
                        if (netInfo?.isConnectedOrConnecting == true) connected = true
                    }
                    if (connected) {

                        loadCart()

                    } else {
                        AppUtils.showNoInternet(this, object : SimpleCallback {
                            override fun onComplete() {
                                setUpCart()
                            }
                        })
                    }

                }

            }else{

                if (!hasCartItemsFlag){
                    finish()
                }else{

                    loadCart()
                }
            }

        } catch (e: Exception) {
            finish()
        }



        val sharedPreferences = getSharedPreferences("Spacialinstruction", MODE_PRIVATE)
        val spacialins: String = sharedPreferences.getString("spacialins", "")!!
        findViewById<EditText>(R.id.cartItemSpecialInstructionNotes).setText(spacialins)

        findViewById<EditText>(R.id.cartItemSpecialInstructionNotes).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {

                val text =
                    findViewById<EditText>(R.id.cartItemSpecialInstructionNotes).text.toString().trim()
                saveSpecialInstructions(text)
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        findViewById<LinearLayout>(R.id.cartQuickDeliveryLayout).setOnClickListener { resetDeliveryOptions(this, it) }
        findViewById<LinearLayout>(R.id.cartScheduleDeliveryLayout).setOnClickListener { openScheduleDatePicker(this, it) }
        findViewById<LinearLayout>(R.id.cartRecurringOrderLayout).setOnClickListener { showRecurringOrderDialog(this, it) }

        if (AppUtils.savedDeliveryDate.isNotEmpty() && AppUtils.savedDeliveryTime.isNotEmpty()) {
            resetDeliveryOptionViews()
            updateScheduleDeliveryText()
        } else if(isScheduleDelivery) {
            resetDeliveryOptions()
        }else {
            findViewById<LinearLayout>(R.id.cartQuickDeliveryLayout).performClick()
        }

        findViewById<LinearLayout>(R.id.cartDeliveryTabLayout).setOnClickListener { refreshCartOnClick(this, it) }
        findViewById<LinearLayout>(R.id.cartDeliveryTabLayout).performClick()
        updatePickupOptions()
        findViewById<TextView>(R.id.cartPickupShopText).text = restaurant.address
        findViewById<LinearLayout>(R.id.cartPickupShopLayout).setOnClickListener { openDirections(this, it) }


        if(fromDashboard){
            findViewById<TextView>(R.id.clearcart).visibility = View.VISIBLE

            findViewById<TextView>(R.id.clearcart).setOnClickListener { showClearCartDialog(this, it) }
        }else{

            findViewById<TextView>(R.id.clearcart).visibility = View.GONE
        }

    }

    private var cartCall3: Call<StockResponse>? = null;

    private var surchargeText = "";

    private lateinit var filterPresenter:UserDetails;

    private var cartFrom = "";

    var addressListRequestCode = 205;

    private var recurringAmStartTime = "";

    private var vendorOffer = 0f;

    private var scheduleDetails: ShopDaySchedule? = null

    private var menuItemDetail: RestaurantMenuItem? = null

    private var scheduleTiming: ShopWorkingTime? = null

    private var pendingRequestCode = 501


    fun parseTime(timeString: String?): Date{
        val sdf = SimpleDateFormat("HH:mm", Locale.US)
        sdf.timeZone = Calendar.getInstance().timeZone
        return try {
            sdf.parse(timeString)
        } catch (e: ParseException) {
            Date(0)
        }
    }

    fun updateRecurringOrderLayout() {
        if(deliveryTimeSlot == 1){
            cartRecurringOrderLayout.visibility = View.VISIBLE;

        }else{
            cartRecurringOrderLayout.visibility = View.GONE;

        }
    }

    var packingCharge = 0.0f

    var freeItemPopupShown: Boolean = false

    lateinit var restaurantData: Restaurant

    var preferenceHelper: AppPreferences? = null

    var viewAlive = false

    var cartItemAdapter: CartItemAdapter? = null

    var shopFreeDelivery = ""

    var membershipAvailable = ""

    var scheduledDate = ""

    var scheduledTime = ""

    private fun setupPrescriptionUpload() {
        findViewById<LinearLayout>(R.id.cartPrescriptionUploadLayout).setOnClickListener { view ->
            showPrescriptionPicker(this, view)
        }

        cartAdapter = AttachmentAdapter(this, cartItemList!!,
            object : AttachmentAdapter.AttachmentListener {
                override fun onRemove(position: Int, imagePathDetail: ImageInfo) {
                    cartItemList!!.removeAt(position)
                    cartAdapter!!.notifyDataSetChanged()
                    validateMinimumOrder()
                    val imageId = imagePathDetail.rowId.toString()
                    AppUtils.showProgress(this@ViewCartPage)
                    RetrofitProvider.instance.getRetrofit(applicationContext)!!
                        .create(RestApiService::class.java)
                        .deleteCartImage(imageId)
                        .enqueue(AttachmentDeleteCallback(this@ViewCartPage))
                    isLoading = true
                    AppUtils.updateCartCount(cartItemList!!.size, applicationContext)
                }

                override fun onOpen(
                    position: Int,
                    imagePathDetail: ImageInfo
                ) {
                    showBuddyAttachmentDialog(this@ViewCartPage, imagePathDetail.originalImg!!)
                }
            })

        val layoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.cartPrescriptionUploadRecyle).apply {
            isNestedScrollingEnabled = false
            setLayoutManager(layoutManager)
            adapter = cartAdapter
        }
    }

    fun clearCartAndExit() {
        isLoading = true

        val editor = getSharedPreferences("DashBoardCart", MODE_PRIVATE).edit()
        editor.putString("cartItemList", null)
        editor.putString("restaurantData", null)
        editor.putString("restaurentresult", null)
        editor.commit()

        val instructionEditor = getSharedPreferences("Spacialinstruction", MODE_PRIVATE).edit()
        instructionEditor.putString("spacialins", "")
        instructionEditor.putString("cartTipData", "")
        instructionEditor.commit()

        AppUtils.clearCartPreferences(applicationContext)

        onBackPressed()
    }

    private fun resetCartFields() {
        recurringFromDate = ""
        recurringToDate = ""
        recurringSelectedTimes.clear()

        recurringAmTime = ""
        recurringPmTime = ""

        recurringOrderName = ""

        recurringDaysCount = 0
    }

    fun showErrorDialog(message: String) {
        val minOrderDialog = Dialog(this)
        minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        minOrderDialog.setCancelable(false)
        minOrderDialog.setContentView(R.layout.common_edit_dialog)
        minOrderDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val minOrderDialogTitleText: TextView =
            minOrderDialog.findViewById(R.id.commonEditDialogTitleText)
        val minOrderDialogMessageText: TextView =
            minOrderDialog.findViewById(R.id.commonEditDialogMessageText)
        val minOrderDialogImage: ImageView =
            minOrderDialog.findViewById(R.id.commonEditDialogImage)
        val minOrderDialogNotNowBtn: Button =
            minOrderDialog.findViewById(R.id.commonEditDialogNotNowBtn)
        val minOrderDialogSubmitBtn: Button =
            minOrderDialog.findViewById(R.id.commonEditDialogSubmitBtn)

        minOrderDialogImage.setImageResource(R.drawable.oops_icon)
        minOrderDialogNotNowBtn.setOnClickListener { v -> dismissMinOrderDialogOne(minOrderDialog, v) }
        minOrderDialogSubmitBtn.setOnClickListener { v ->
            dismissMinOrderDialogThree(
                minOrderDialog,
                v
            )
        }
        minOrderDialogSubmitBtn.setText("Okay")
        minOrderDialogNotNowBtn.setVisibility(View.GONE)
        minOrderDialogMessageText.setVisibility(View.VISIBLE)
        minOrderDialogMessageText.setText(message)
        minOrderDialogTitleText.setVisibility(View.GONE)
        minOrderDialog.show()
        val window = minOrderDialog.getWindow()
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    fun updateDeliveryLabels(addressExists: Boolean, subPlanId: String) {
        if (hasSpecialAddress && shopFreeDelivery != "1" && !addressDetailHidden && !isCheckoutReady()) {
            findViewById<ImageView>(R.id.cartItemMemeberIcon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cartItemSaveDelivery).visibility = View.GONE
            findViewById<ImageView>(R.id.cartItemMemeberIcon).setOnClickListener { v -> showMembershipTooltip(this, v) }
        } else {
            findViewById<ImageView>(R.id.cartItemMemeberIcon).visibility = View.GONE
            if (shopFreeDelivery == "0" && !addressDetailHidden && membershipAvailable == "1" && !isCheckoutReady()) {
                findViewById<TextView>(R.id.cartItemSaveDelivery).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cartItemSaveDelivery).paintFlags =
                    findViewById<TextView>(R.id.cartItemSaveDelivery).paintFlags or Paint.UNDERLINE_TEXT_FLAG
                findViewById<TextView>(R.id.cartItemSaveDelivery).setOnClickListener { v -> openMemberSubscriptionList(this, v) }
            } else {
                findViewById<TextView>(R.id.cartItemSaveDelivery).visibility = View.GONE
            }
        }
        if (!hasSpecialAddress) {
            deliveryNote = ""
        }

        deliveryInfoText = ""

        if (shopFreeDelivery == "0" && !hasSpecialAddress) {
            if (addressExists) {
                calculateDeliveryCharge()
            }
            findViewById<TextView>(R.id.cartItemFreeDeliveryLabel).visibility = View.GONE
            if (isDeliveryBandFree && !addressDetailHidden && !isCheckoutReady()) {
                findViewById<TextView>(R.id.cartItemFreeDeliveryLabel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cartItemSaveDelivery).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.cartItemFreeDeliveryLabel).visibility = View.GONE
            }

            // With the detail hidden or no free band, return here before the free-delivery text is
            // set.
            if (addressDetailHidden || !isDeliveryBandFree) {
                return
            }

            deliveryInfoText = "Free for order amount"
        } else {
            deliveryCharge = 0.0f
            if (addressExists) {
                calculateDeliveryCharge()
            }
            if (!addressDetailHidden && !isCheckoutReady()) {
                findViewById<TextView>(R.id.cartItemFreeDeliveryLabel).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.cartItemFreeDeliveryLabel).visibility = View.GONE
            }
            if (addressDetailHidden) {
                return
            }

            // Priority is shop, then membership, then a free band. With none of these the text stays
            // empty.
            if (shopFreeDelivery == "1") {
                deliveryInfoText = "Free for shop"
            } else if (hasSpecialAddress) {
                deliveryInfoText = "Free for membership"
            } else {
                if (!isDeliveryBandFree) {
                    return
                }
                deliveryInfoText = "Free for order amount"
            }
        }
    }

    fun refreshCart() {
        try {
            isLoading = true
            if (cartData!!.removeFreebies(true)) {
                removeFreebieItems()
                cartItemAdapter!!.notifyDataSetChanged()
            }
            hasFreeBeeItem = false
            appliedCoupon = null

            showFreeItemBanner("", false)
            refreshBillSummary()

            findViewById<NestedScrollView>(R.id.cartNestedScroll).post { scrollCartToTop(this) }
        } catch (e: Exception) {
        }
    }

    private fun setupDeliveryInstructions(delivery: ArrayList<InstructionData>) {
        val mLayoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)

        val deliveryInstructionAdapter = SelectDeliveryInstructionAdapter(
            this,
            delivery,
            object : SelectDeliveryInstructionAdapter.SelectDeliveryInstructionListener {
                override fun onInstructionSelected(position: Int) {
                    // Type 0 and anything above 3 open nothing.
                    when (position) {
                        1 -> openDeliveryInstruction("riderInstruction")
                        2 -> openDeliveryInstruction("voiceDirection")
                        3 -> openDeliveryInstruction("additionalInstructions")
                        else -> {}
                    }
                }
            })
        findViewById<RecyclerView>(R.id.cartItemSelectDeliveryInstructionRecyclerView).apply {
            isNestedScrollingEnabled = false
            setLayoutManager(mLayoutManager)
            adapter = deliveryInstructionAdapter
        }
    }

    fun setupTimeSpinner(
        recurringTimeSpinner: Spinner,
        startTime: String,
        endTime: String,
        seletedTime: String,
        timeSelectedInterface: TextResultListener
    ) {
        var position = 0

        // Slots between start and end time, 15 minutes apart
        val slotList = ScheduleUtils.buildTimeSlots(startTime, endTime, applicationContext, 15)!!

        val timeArrayAdapter = ArrayAdapter<String>(applicationContext, R.layout.recurringorder_time_spinner_item)
        timeArrayAdapter.setDropDownViewResource(R.layout.stop_order_spinner_item)
        timeArrayAdapter.addAll(slotList)
        recurringTimeSpinner.adapter = timeArrayAdapter

        recurringTimeSpinner.onItemSelectedListener =
            RestaurantMenuFragment.SpinnerSelectionListener(timeSelectedInterface, slotList)

        if (seletedTime.isNotEmpty()) {
            try {
                for (i in 0 until slotList.size) {
                    if (seletedTime == slotList[i]) {
                        position = i
                    }
                }

                recurringTimeSpinner.setSelection(position)
            } catch (_: Exception) {
            }
        }
    }

    private fun showFreeItemBanner(message: String, addHint: Boolean) {
        if (message.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.freeItemLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.freeItemText).text = message
            if (!findViewById<TextView>(R.id.freeItemText).isSelected) {
                findViewById<TextView>(R.id.freeItemText).isSelected = true
            }

            // The popup is shown once until a banner without the hint resets it
            if (!freeItemPopupShown && addHint) {
                freeItemPopupShown = true
                AppUtils.showFreeItemPopup(this)
            } else if (!addHint) {
                freeItemPopupShown = false
            }
        } else {
            findViewById<LinearLayout>(R.id.freeItemLayout).visibility = View.GONE
        }
    }

    fun resetAddressView() {
        AppUtils.clearSavedAddress()
        deliveryAddress = null
        findViewById<TextView>(R.id.cartItemAddressTypeText).text = resources.getString(R.string.cart_no_address_title)
        findViewById<TextView>(R.id.cartItemAddress).text = resources.getString(R.string.cart_no_address_description)
        findViewById<TextView>(R.id.cartItemAddAddress).text = resources.getString(R.string.add_cart_address)
        refreshBillSummary()
    }

    private fun showDialogWithImage(item: String, imgUrl: String) {
        val minOrderDialog = Dialog(this)
        minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        minOrderDialog.setCancelable(false)
        minOrderDialog.setContentView(R.layout.common_edit_dialog)
        minOrderDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val minOrderDialogTitleText: TextView =
            minOrderDialog.findViewById(R.id.commonEditDialogTitleText)
        val minOrderDialogMessageText: TextView =
            minOrderDialog.findViewById(R.id.commonEditDialogMessageText)
        val minOrderDialogImage: ImageView =
            minOrderDialog.findViewById(R.id.commonEditDialogImage)
        val minOrderDialogNotNowBtn: Button =
            minOrderDialog.findViewById(R.id.commonEditDialogNotNowBtn)
        val minOrderDialogSubmitBtn: Button =
            minOrderDialog.findViewById(R.id.commonEditDialogSubmitBtn)

        minOrderDialogNotNowBtn.setOnClickListener { v -> dismissMinOrderDialogOne(minOrderDialog, v) }
        minOrderDialogSubmitBtn.setOnClickListener { v -> dismissMinOrderDialogTwo(minOrderDialog, v) }
        minOrderDialogSubmitBtn.setText("Okay")
        minOrderDialogNotNowBtn.setVisibility(View.GONE)
        minOrderDialogMessageText.setVisibility(View.VISIBLE)
        minOrderDialogTitleText.setVisibility(View.GONE)
        minOrderDialogMessageText.setText(item)
        if (imgUrl.isNotEmpty()) {
            val requestOptions = RequestOptions()
                .placeholder(R.drawable.ic_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.ic_place_holder)
            Glide.with(applicationContext)
                .load(imgUrl)
                .apply(requestOptions)
                .into(minOrderDialogImage)
        } else {
            minOrderDialogImage.setImageResource(R.drawable.oops_icon)
        }
        minOrderDialog.show()
        val window = minOrderDialog.getWindow()
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private var deliveryRequestCode = 205

    private var isRefreshing = false

    var selectedRestaurant: Restaurant? = null

    var attachmentAdapter: AttachmentAdapter? = null

    var userDetails: UserDetails? = null

    /**
     * Loads the primary delivery address of the user and shows it together with its delivery
     * instructions. A "Current Location" address asks the user to confirm it or to choose another one.
     */
    fun fetchCart(userSession: UserLanguage) {
        (findCachedViewById(ViewIds.cartAddressLayout) as LinearLayout).visibility =
            View.VISIBLE
        (findCachedViewById(ViewIds.CardButtonLoadingLinear) as LinearLayout).visibility =
            View.VISIBLE
        (findCachedViewById(ViewIds.CardButtonAmountText) as TextView).isEnabled = true
        addressCall = RetrofitProvider.instance.getRetrofit(applicationContext)!!.create(
            RestApiService::class.java
        ).getPrimaryAddress(
            userSession
        )
        addressCall!!.enqueue(object : Callback<AddressResponse?> {
            override fun onResponse(
                call: Call<AddressResponse?>,
                response: Response<AddressResponse?>
            ) {
                hideMemberBadges()

                (findCachedViewById(ViewIds.cartDeliveryInstructionLayout) as LinearLayout).visibility =
                    View.GONE

                if (response.code() == 200) {
                    val res = response.body()
                    if (res !== null && res.code == 200) {

                        if (!addressDetailHidden) (findCachedViewById(ViewIds.cartAddressDetailLayout) as LinearLayout).visibility =
                            View.VISIBLE
                        else (findCachedViewById(ViewIds.cartAddressDetailLayout) as LinearLayout).visibility =
                            View.GONE
                        val data = res.result!!

                        val nearbyLandmark = data.nearbyLandmark
                        val nearbyLandmarkLength = nearbyLandmark?.length ?: 0

                        val deliveryAddress = data.locality + "," +
                                data.zip + "\n" +
                                data.streetAddress

                        var deliveryType: String? = data.addressClarification
                        if (deliveryType!!.startsWith("Current")) {
                            deliveryType = resources
                                .getString(
                                    string.Current_Location
                                )
                        }

                        this@ViewCartPage.deliveryAddress = res.result
                        (findCachedViewById(ViewIds.cartItemAddressTypeText) as TextView).text =
                            deliveryType
                        (findCachedViewById(ViewIds.cartItemAddress) as TextView).text = deliveryAddress
                        if (!data.deliveryInstruction.equals(
                                "0"
                            )
                        ) {
                            val deliveryInstructionList = ArrayList<InstructionData>()
                            (findCachedViewById(ViewIds.cartDeliveryInstructionLayout) as LinearLayout).visibility =
                                View.VISIBLE
                            (findCachedViewById(ViewIds.changeDeliveryInstructionLayout) as LinearLayout).visibility =
                                View.VISIBLE
                            (findCachedViewById(ViewIds.cartItemSelectDeliveryInstructionRecyclerView) as RecyclerView).visibility =
                                View.GONE

                            val instuctionList: ArrayList<InstructionItem> = ArrayList()
                            if (data.deliveryInstruction.equals("1")) {
                                instuctionList.add(
                                    InstructionItem(
                                        "Contactless delivery at the doorstep", 1
                                    )
                                )
                            } else if (data.deliveryInstruction.equals(
                                    "2"
                                )
                            ) {
                                instuctionList.add(
                                    InstructionItem(
                                        "Contactless delivery to guard", 1
                                    )
                                )
                            } else if (data.deliveryInstruction.equals(
                                    "3"
                                )
                            ) {
                                instuctionList.add(
                                    InstructionItem(
                                        "Deliver order directly to me", 1
                                    )
                                )
                            } else if (data.deliveryInstruction.equals(
                                    "4"
                                )
                            ) {
                                instuctionList.add(
                                    InstructionItem(
                                        "Deliver order to my family members",
                                        1
                                    )
                                )
                            } else {
                                deliveryInstructionList.add(
                                    InstructionData(
                                        resources.getString(
                                            string.add_rider_delivery_instruction_label
                                        ), 1
                                    )
                                )
                            }

                            if (data.isRingTheBell.equals("1")) {
                                instuctionList.add(InstructionItem("Don't ring the bell", 2))
                            }

                            if (data.additionalNotes.isEmpty() == false) {
                                instuctionList.add(
                                    InstructionItem(
                                        "Special notes (${data.additionalNotes})", 3
                                    )
                                )
                            }

                            if (data.alternateMobile.isEmpty() == false) {
                                instuctionList.add(
                                    InstructionItem(
                                        "Alternate Contact Number (${data.alternateMobile})", 4
                                    )
                                )
                            }
                            if (data.voiceNotesPath.isEmpty() == false) instuctionList.add(
                                InstructionItem(
                                    "Voice Direction Provided", 5
                                )
                            )
                            else deliveryInstructionList.add(
                                InstructionData(
                                    resources.getString(
                                        string.add_voice_directions_label
                                    ), 2
                                )
                            )
                            if (data.isRingTheBell != "1" && data.additionalNotes.isEmpty() == true && data.alternateMobile.isEmpty() == true) {
                                deliveryInstructionList.add(
                                    InstructionData(
                                        resources.getString(
                                            string.add_additional_instructions
                                        ), 3
                                    )
                                )
                            }
                            val cusinePagerLayoutManager =
                                LinearLayoutManager(this@ViewCartPage.applicationContext, 1, false)
                            val cusinePageAdapter =
                                DeliveryInstructionAdapter(this@ViewCartPage, instuctionList)
                            (findCachedViewById(ViewIds.cartItemDeliveryInstructionRecyclerView) as RecyclerView).isNestedScrollingEnabled =
                                false
                            (findCachedViewById(ViewIds.cartItemDeliveryInstructionRecyclerView) as RecyclerView).layoutManager =
                                cusinePagerLayoutManager
                            (findCachedViewById(ViewIds.cartItemDeliveryInstructionRecyclerView) as RecyclerView).adapter =
                                cusinePageAdapter
                            (findCachedViewById(ViewIds.cartItemChangeDeliveryInstruction) as TextView).setOnClickListener { v -> clearSelectedDeliveryTime(this@ViewCartPage, v) }

                            if (deliveryInstructionList.isEmpty() == false) {
                                (findCachedViewById(ViewIds.cartItemSelectDeliveryInstructionRecyclerView) as RecyclerView).visibility =
                                    View.VISIBLE
                                setupDeliveryInstructions(deliveryInstructionList)
                            }
                        } else {
                            (findCachedViewById(ViewIds.cartDeliveryInstructionLayout) as LinearLayout).visibility =
                                View.GONE
                            (findCachedViewById(ViewIds.cartDeliveryInstructionLayout) as LinearLayout).visibility =
                                View.VISIBLE
                            (findCachedViewById(ViewIds.changeDeliveryInstructionLayout) as LinearLayout).visibility =
                                View.GONE
                            (findCachedViewById(ViewIds.cartItemSelectDeliveryInstructionRecyclerView) as RecyclerView).visibility =
                                View.VISIBLE
                            val deliveryInstructionList = ArrayList<InstructionData>()
                            deliveryInstructionList.add(
                                InstructionData(
                                    resources.getString(
                                        string.add_rider_delivery_instruction_label
                                    ), 1
                                )
                            )
                            deliveryInstructionList.add(
                                InstructionData(
                                    resources.getString(
                                        string.add_voice_directions_label
                                    ), 2
                                )
                            )
                            deliveryInstructionList.add(
                                InstructionData(
                                    resources.getString(
                                        string.add_additional_instructions
                                    ), 3
                                )
                            )
                            setupDeliveryInstructions(deliveryInstructionList)
                        }
                        loadDeliveryPreference()


                        this@ViewCartPage.hasSpecialAddress =
                            MembershipValidator().isValidForShop(
                                data.membershipDetails,
                                this@ViewCartPage.deliveryAddress!!.zoneId,
                                restaurant.restaurantId!!
                            )
                        AppUtils.hasSpecialAddress = this@ViewCartPage.hasSpecialAddress

                        val freeDeliveryText = data.isSubscriptionEnable
                        this@ViewCartPage.freeDeliveryText = freeDeliveryText

                        var deliveryNote = ""
                        if (hasSpecialAddress) {
                            if (data.membershipDetails != null && data.membershipDetails.isNotEmpty()) {
                                deliveryNote = data.membershipDetails[0].rowId.toString()
                                this@ViewCartPage.deliveryNote = deliveryNote
                                if (isAddressUpdated) {
                                    isAddressUpdated = false
                                    applyFreeBee(this@ViewCartPage)
                                }
                            }
                        }
                        updateDeliveryLabels(true, deliveryNote)

                        (findCachedViewById(ViewIds.cartItemAddAddress) as TextView).text =
                            this@ViewCartPage.resources.getString(string.Change)
                        val str = data.addressClarification
                        if (str == "Current Location") {
                            AppUtils.onCurrentLocationAddress()
                            (findCachedViewById(ViewIds.cartAddressLayout) as LinearLayout).visibility =
                                View.GONE
                            val deliveryAddress = AddressData()

                            deliveryAddress.isPrimaryAddress = "0"
                            deliveryAddress.area = this@ViewCartPage.deliveryAddress!!.area
                            deliveryAddress.shippingAddress =
                                this@ViewCartPage.deliveryAddress!!.streetAddress
                            deliveryAddress.latitude = this@ViewCartPage.deliveryAddress!!.latitude
                            deliveryAddress.longitude = this@ViewCartPage.deliveryAddress!!.longitude
                            deliveryAddress.deliveryInstruction =
                                this@ViewCartPage.deliveryAddress!!.deliveryInstruction
                            deliveryAddress.shippingId = this@ViewCartPage.deliveryAddress!!.addressId
                            deliveryAddress.zoneId = this@ViewCartPage.deliveryAddress!!.zoneId
                            deliveryAddress.addressClarification =
                                this@ViewCartPage.deliveryAddress!!.addressClarification

                            val msg = this@ViewCartPage.resources.getString(
                                string.please_choose_address_label
                            )

                            val chooseAddressDialog =
                                Dialog(this@ViewCartPage)
                            chooseAddressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            chooseAddressDialog.setCancelable(false)
                            chooseAddressDialog.setContentView(layout.choose_confirm_address_dialog)
                            chooseAddressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            val title =
                                chooseAddressDialog.findViewById<TextView>(id.commonEditDialogTitleText)
                            val message =
                                chooseAddressDialog.findViewById<TextView>(id.commonEditDialogMessageText)
                            val addressText =
                                chooseAddressDialog.findViewById<TextView>(id.confirmationAddressText)
                            addressText.visibility = View.VISIBLE
                            addressText.text = deliveryAddress.shippingAddress
                            val image =
                                chooseAddressDialog.findViewById<ImageView>(id.commonEditDialogImage)
                            val notNowButton =
                                chooseAddressDialog.findViewById<Button>(id.commonEditDialogNotNowBtn)
                            val editButton =
                                chooseAddressDialog.findViewById<Button>(id.commonEditDialogSubmitBtn)
                            image.setImageResource(drawable.oops_icon)


                            editButton.setOnClickListener { v ->
                                chooseAddressAndEdit(
                                    chooseAddressDialog,
                                    deliveryAddress,
                                    this@ViewCartPage,
                                    v
                                )
                            }

                            notNowButton.setOnClickListener { v ->
                                chooseAddressAndOpenList(
                                    chooseAddressDialog,
                                    this@ViewCartPage,
                                    v
                                )
                            }
                            editButton.text = this@ViewCartPage.resources.getString(
                                string.confirm_address_label
                            )
                            notNowButton.text = this@ViewCartPage.resources.getString(
                                string.choose_address_label
                            )

                            message.visibility = View.VISIBLE
                            message.text = msg
                            title.visibility = View.GONE



                            chooseAddressDialog.show()
                            val window = chooseAddressDialog.window
                            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            window.addFlags(FLAG_DIM_BEHIND)
                        }
                    } else resetAddressView()
                } else resetAddressView()
                try {
                    if (AppUtils.selectedId == -1) verifyCart(this@ViewCartPage)
                } catch (e: Exception) {
                }
            }

            override fun onFailure(call: Call<AddressResponse?>, t: Throwable) {
                (findCachedViewById(ViewIds.cartDeliveryInstructionLayout) as LinearLayout).visibility =
                    View.GONE

                resetAddressView()
                hideMemberBadges()
            }
        })
    }

    /***
     * Method to show the cart and hide the loading and no item layouts
     */
    fun showCartItems() {
        (findCachedViewById(ViewIds.cartItemLoadingLayout) as View).visibility =
            View.GONE
        (findCachedViewById(ViewIds.cartItemOrderLayout) as LinearLayout).visibility =
            View.VISIBLE
        (findCachedViewById(ViewIds.cartNoItemLayout) as LinearLayout).visibility =
            View.GONE
    }

    var isMembership: Boolean = false

    var supportCallHistory: PrescriptionUploadDetails? = null

    var deliveryAmount: String = ""

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 1 reaches cameraPermissionHelper. Other codes are ignored.
        when (requestCode) {
            1 ->
                cameraPermissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        try {
            cartCall?.cancel()
            saveCartCall?.cancel()
            addressCall?.cancel()
            distanceRequest?.cancel()
            applyCouponCall?.cancel()
            addressRepository?.cancel()
            deliveryCall?.cancel()
            checkoutCall?.cancel()
            deleteCartCall?.cancel()
            restaurantOnOffCall?.cancel()
            imageUploadCall?.cancel()
        } catch (e: Exception) {
            // ignore
        }
    }

    fun clearCouponDetails() {
        isPromoApplied = false
        (findCachedViewById(ViewIds.cartApplyCouponText) as TextView).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.cartCouponDetailLayout) as LinearLayout).visibility = View.GONE
        addressSelectionListener = null
    }

    fun hideMemberBadges() {
        isMembership = false
        errorMessage = ""
        (findCachedViewById(ViewIds.cartItemMemeberIcon) as ImageView).visibility = View.GONE
        (findCachedViewById(ViewIds.cartItemSaveDelivery) as TextView).visibility = View.GONE
    }

    fun isCheckoutReady() = isQuickDelivery && isScheduleDelivery && recurringDaysCount > 0

    fun isCouponEligible(): Boolean =
        !getSelectedAddressLabel().isNullOrEmpty() &&
                getSelectedAddressLabel() == "1" && !isScheduleDelivery && !addressDetailHidden

    fun addPrescriptionImages(prescriptionUploadImg: ArrayList<ImageInfo>) {
        try {
            cartItemList.addAll(prescriptionUploadImg)
            cartAdapter!!.notifyDataSetChanged()
            validateMinimumOrder()
            AppUtils.setPrescriptionImageCount(cartItemList.size, applicationContext)
        } catch (e: Exception) {
            // ignore
        }
    }

    fun showEmptyCart() {
        findCachedViewById(ViewIds.cartItemLoadingLayout)!!.visibility = View.GONE
        (findCachedViewById(ViewIds.cartItemOrderLayout) as LinearLayout).visibility = View.GONE
        (findCachedViewById(ViewIds.cartNoItemLayout) as LinearLayout).visibility = View.VISIBLE
    }

    fun saveCartToPreferences() {
        isLoading = true
        val json = if (cartItemListAdapter != null) {
            val gson = Gson()
            gson.toJson(cartItemListAdapter?.getOrderedItems())
        } else {
            Gson().toJson(cartItems)
        }
        val preferences = getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString("cartItemList", json)
        editor.apply()
    }
}
