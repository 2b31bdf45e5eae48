package com.welmeto.ordering.ui.ViewCart.Activity

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage
import app.ui.ids.ViewIds
import app.api.RestApiService
import app.cart.CartCalculator
import app.model.address.AddressData
import app.cart.adapter.AttachmentAdapter
import app.cart.callback.CouponApplyCallback
import app.cart.callback.DateSpinnerListener
import app.model.order.CartTipsModel
import app.model.order.CheckoutResponse
import app.restaurant.menu.model.MenuItem2
import app.restaurant.schedule.slots.OrderSlotResponse
import app.network.auth.ApiHeaderClient
import app.model.address2.AddressModel
import app.model.address2.UserLanguage
import app.booking.model.Restaurant
import app.restaurant.coupon.model.CouponRequest
import app.restaurant.coupon.model.CouponResponse
import app.settings.model.AppSettings
import app.login.otp.UserDetails
import app.model.status.StatusResponse
import app.client.core.utils.AppUtils
import app.imagepicker.ImagePicker
import app.imagepicker.PermissionHelper2
import app.imagepicker.ScheduleUtils
import app.imagepicker.ToastHelper
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ViewCartPage : AppCompatActivity() {

    var cartItems: ArrayList<MenuItem2>? = null
    var cartData: CartCalculator? = null
    var recurringDaysCount: Int = 0
    var isAddressUpdated: Boolean = false
    var isRecurringOrder: Boolean = false
    var couponDiscountAmount: Float = 0f
    var minOrderAmount: Float = 0f
    var minimumOrderAmount: Float = 0f
    var isCouponApplied: Boolean = false
    var isPickupSelected: Boolean = false
    var deliveryAddress: AddressModel? = null
    var isCouponApplied2: Boolean = false
    lateinit var cartItemsAdapter: Restaurant
    var cartCall: Call<CheckoutResponse>? = null
    var lastUpdateTime: Long = 0L
    var applyCouponCall: Call<StatusResponse>? = null
    var fromDashboard: Boolean = false
    var cartItemCount: Int = 0
    var cartCall2: Call<CouponResponse>? = null
    var couponApplied: Boolean = false
    var addressDialog: ImagePicker? = null
    var addressRepository: Call<OrderSlotResponse>? = null
    var addressPopup: PermissionHelper2? = null
    var cartAdapter: AttachmentAdapter? = null
    var isLoading: Boolean = false
    var cartPresenter: UserDetails? = null
    var addressData: AppSettings? = null
    var hasCartItemsFlag: Boolean = false
    var viewCache: MutableMap<Int, View> = linkedMapOf()
    var couponCode: String = ""
    var appVersion: String = ""
    var gstPercentage: String = ""
    var addressRequestCode: Int = 205
    var offerRequestCode: Int = 501
    var tooltipWidth: Int = 208
    var surchargeMessage: String = ""
    var errorMessage: String = ""
    var recurringFromDate: String = ""
    var recurringToDate: String = ""
    var recurringAmTime: String = ""
    var recurringPmTime: String = ""
    var recurringOrderName: String = ""
    var recurringSelectedTimes: ArrayList<String> = arrayListOf()
    var requestCode: Int = 105
    var deliveryInfoText: String = ""
    var cartState: CartTipsModel = CartTipsModel()
    var placeholderText: String = ""

    fun showManualStopDialog(title: String, message: String) {
        // Both fields are reset every time the dialog opens.
        placeholderText = ""
        cartItemCount = 0

        val dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so only the dialog's buttons close it.
            setCancelable(false)
            setContentView(R.layout.manual_stop_timeslot_dialog)
        }

        // Colour 0 is fully transparent, so only the dialog layout's own background is visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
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
        // The message argument is loaded as an image source; an empty one shows the fallback icon
        // instead.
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
        // Requires addressData and both restaurant times to be non-null, otherwise this throws
        // before the dialog is shown.
        val dateOptions = ScheduleUtils.buildDateOptions(
            applicationContext!!,
            addressData!!.restaurantStartTime!!,
            addressData!!.restaurantEndTime!!,
            AppUtils.dateRangeDays,
            shouldIncludeScheduledTime = false
        )!!
        dateAdapter.setDropDownViewResource(R.layout.stop_order_spinner_item)
        dateAdapter.addAll(dateOptions)
        dateSpinner.adapter = dateAdapter
        // Shared mutable holders: the spinner listener writes the chosen date and position, and
        // the proceed click reads the same position.
        val selectedDate = Ref.ObjectRef<String>().apply { element = "" }
        val selectedDatePos = Ref.IntRef()
        dateSpinner.onItemSelectedListener = DateSpinnerListener(
            selectedDate,
            dateOptions,
            selectedDatePos,
            this,
            timeSpinner
        )
        // The date cannot be changed by the user. When a second option exists, index 1 is
        // preselected and the listener fills the time spinner; with one option the spinner stays
        // at index 0.
        dateSpinner.isEnabled = false
        if (dateOptions.size > 1) {
            dateSpinner.setSelection(1)
        }

        proceedButton.setOnClickListener {
            confirmSelectedTimeSlot(this, selectedDatePos, dateOptions, dialog, it)
        }
        dialog.show()
        dialog.window!!.apply {
            // -1 is MATCH_PARENT, so the dialog fills the screen. Set after show() so the size
            // applies to the shown window.
            setLayout(-1, -1)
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
                    // -1 is the "absent" default, so the update is dropped unless all three extras
                    // arrived.
                    if (menuPos != -1 && menuItemPos != -1 && menuItemQty != -1) {
                        val updatedMenuItem = Gson().fromJson(
                            data.getStringExtra("restaurantCustomizationMenuData"),
                            MenuItem2::class.java
                        ) as MenuItem2
                        cartItemListener.onItemOptionChanged(menuPos, menuItemPos, menuItemQty, updatedMenuItem)
                    }
                }
            }

            // No resultCode check here, so the cart is refetched even on cancel. A null intent
            // throws inside the try and is swallowed, so fetchCart still runs.
            requestCode == addressRequestCode -> {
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
                        // selectedId must be set before setupRiderTip, since
                        // getSelectedAddressLabel matches zones against it.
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
                    // Amount sent for validation is options total minus discounted total, for
                    // example 500f - 50f = 450f, sent as "450.0".
                    val totalCartAmount = cartData!!.calculateOptionsTotal() -
                        cartData!!.calculateDiscountedTotal()
                    val offerCode = data.getStringExtra("offerCode")!!
                    val couponRequest = CouponRequest().apply {
                        userId = cartPresenter!!.userId
                        isLanguage = AppUtils.getLanguageCode(applicationContext)
                        couponCode = offerCode
                        originalPrice = totalCartAmount.toString()
                        restaurantId = getRestaurant().restaurantId
                    }
                    AppUtils.showLoader(this)
                    val retroFit = ApiHeaderClient.getRetrofit(applicationContext)!!
                    val restApiService = retroFit.create(RestApiService::class.java)
                    cartCall2 = restApiService.applyCoupon(couponRequest)
                    cartCall2!!.enqueue(CouponApplyCallback(this, couponRequest))
                } else return
            }

            // Results for request codes 54 and 74 are passed on to addressDialog, which must
            // already exist.
            requestCode == 54 || requestCode == 74 -> {
                addressDialog!!.onActivityResult(requestCode, resultCode, data, this)
            }

            // tooltipWidth (208) serves as a request code here and matches whatever the result
            // code is.
            requestCode == tooltipWidth -> {
                isAddressUpdated = true
                AppUtils.showLoader(this)
                val userLanguage = UserLanguage().apply { isLanguage = "E" }
                userLanguage.userId = this@ViewCartPage.cartPresenter!!.userId!!.toInt()
                fetchCart(userLanguage)
            }

            // The two try blocks are kept apart so a missing surcharge message cannot skip the
            // freebie sold-out check. The amount is stored before the message is read, so it stays
            // set even if the message lookup throws.
            requestCode == 60 && resultCode == RESULT_OK -> {
                try {
                    couponDiscountAmount = data!!.getFloatExtra("surChargeAmount", 0.0f)
                    surchargeMessage = data.getStringExtra("surChargeMessage")!!
                    refreshBillSummary()
                    val nestedScrollView = getCachedView(ViewIds.cartNestedScroll) as NestedScrollView
                    // Posted so the scroll runs after the refreshed bill summary has been laid
                    // out.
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

            // The parameter shadows this field, so the field needs the explicit this. Branches are
            // tested top to bottom, so if two request codes ever share a value, only the earlier
            // branch runs.
            requestCode == this.requestCode -> {
                AppUtils.showLoader(this)
                val userLanguage = UserLanguage().apply { isLanguage = "E" }
                userLanguage.userId = this@ViewCartPage.cartPresenter!!.userId!!.toInt()
                fetchCart(userLanguage)
            }
        }
    }

    override fun onBackPressed() {
        if (isCouponApplied2) {
            ToastHelper.showToast(this, getString(R.string.coupon_code_removed))
        }

        if (fromDashboard) {
            getRestaurant()
            finish()
            val restaurantJson = Gson().toJson(getRestaurant())
            val restaurantIntent = Intent(this, RestaurantMenuPage::class.java).apply {
                putExtra("restaurantMenuData", restaurantJson)
                putExtra("redirectDashboard", true)
                // 32768 is FLAG_ACTIVITY_CLEAR_TASK.
                this.flags = 32768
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
            cartItemsAdapter = Gson().fromJson(restaurantData, Restaurant::class.java)
            (getCachedView(ViewIds.cartSelfPicIcon) as ImageView).setColorFilter(
                ContextCompat.getColor(applicationContext, R.color.deliveryTimeUnselect)
            )
            // Only the presence of the extra counts, not its value.
            hasCartItemsFlag = intent.hasExtra("isPrescriptionUpload")
            showFreeItemBanner("", false)
            setUpCart()
        } else {
            // Without restaurant data cartItemsAdapter would stay uninitialized, so the page
            // closes at once.
            finish()
        }
    }

    /**
     * Returns the flag of the last zone whose id equals AppUtils.selectedId. Returns "" when there
     * are no zones, no match, or a null flag makes the loop throw.
     */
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
        val retroFit = ApiHeaderClient.getRetrofit(applicationContext)!!
        val restApiService = retroFit.create(RestApiService::class.java)
        val totalCartAmount = cartData!!.calculateOptionsTotal() -
            cartData!!.calculateDiscountedTotal()
        // Device id and model are joined with one space.
        val deviceInfo = AppUtils.deviceId + " " + AppUtils.deviceModel
        // Ids are wrapped as a list, for example "12,15" becomes "[12,15]".
        val cartItemIdsStr = "[$cartItemIds]"
        applyCouponCall = restApiService.saveOrderCart(
            cartItemIdsStr,
            cartPresenter!!.userId,
            "new_cart",
            getRestaurant().restaurantId,
            totalCartAmount.toString(),
            deviceInfo
        )

        // The loader is hidden only when the cart is already empty. In that case a successful
        // response also clears the cart and exits; otherwise the loader is left as it is.
        applyCouponCall!!.enqueue(object : Callback<StatusResponse> {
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
        // Mode 0 is MODE_PRIVATE. The file and key names must match their readers exactly as
        // spelled.
        getSharedPreferences("Spacialinstruction", 0).edit().apply {
            putString("spacialins", splnotes)
            try {
                // With no tip amount an empty string is written, which replaces any earlier tip
                // data.
                val cartTipData = if (cartState != null && cartState.cartTipsAmount.isNotEmpty()) {
                    Gson().toJson(cartState)
                } else {
                    ""
                }
                putString("cartTipData", cartTipData)
            } catch (_: Exception) {
            }
            // commit() writes synchronously, so the data is on disk before this method returns.
            commit()
        }
    }
}
