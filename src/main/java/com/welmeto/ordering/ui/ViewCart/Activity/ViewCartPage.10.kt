package com.welmeto.ordering.ui.ViewCart.Activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.welmeto.ordering.app.api.ApiInterface
import app.booking.model.Restaurant
import app.cart.adapter.AttachmentAdapter
import com.welmeto.ordering.app.imagepicker.AppUtils
import app.imagepicker.PermissionHelper2
import app.login.otp.UserDetails
import app.model.address2.AddressModel
import app.model.address2.AddressResponse
import app.model.address2.UserLanguage
import app.model.order.CartTipsModel
import app.model.order.CheckoutResponse
import app.network.auth.ApiHeaderClient
import app.restaurant.coupon.model.CouponResponse
import app.restaurant.menu.model.MenuItem2
import app.restaurant.menu.model.PrescriptionUploadDetails
import app.restaurant.schedule.menu.MenuItemRequest
import app.restaurant.schedule.menu.StockResponse
import app.restaurant.schedule.pickup.PickupResponse
import app.restaurant.schedule.slots.OrderSlotResponse
import com.welmeto.ordering.ui.ViewCart.Adapter.ViewCartAdapter
import kotlinx.android.synthetic.main.activity_view_cart.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ViewCartPage : AppCompatActivity() {

    private var requestCode = 105
    private var cartTitle = ""

    var cartItems: ArrayList<MenuItem2>? = null
    var itemTotal = 0f
    var chargeTotal = 0f
    var grandTotal = 0f
    var deliveryTimeSlot = 0
    var hasFreeBeeItem = false
    var couponApplied: MenuItem2? = null
    var addressModel: AddressModel? = null
    lateinit var restaurantResponse: Restaurant
    var cartCall: Call<CheckoutResponse>? = null
    private var isCouponApplied3 = false
    private var addressCall: Call<AddressResponse>? = null
    private var cartCall2: Call<CouponResponse>? = null
    var isAddressChanged = false
    var slotCall: Call<OrderSlotResponse>? = null
    private var addressPopup: PermissionHelper2? = null
    var pickupCall: Call<PickupResponse>? = null
    private lateinit var cartItemsAdapter: ViewCartAdapter
    private var checkoutCall: Call<StockResponse>? = null
    var isLoading = false
    var cartPresenter: UserDetails? = null
    var cartBinder: PrescriptionUploadDetails? = null
    private lateinit var cartAdapter: AttachmentAdapter
    var hasCartItemsFlag = false
    var cartCount = 0
    var deliveryDate = ""
    var deliveryTime = ""
    var deliveryAddress = ""
    var couponCode = ""
    var recurringOrderDeliveryFee = ""
    var recurringOrderParcelFee = ""
    var amStartTime = ""
    var amEndTime = ""
    var paymentMessage = ""
    var paymentCode = ""
    var cartTips = CartTipsModel()
    var cartNote = ""

        /**
         * Shows loading indicators and requests the cart. On success it copies payment modes and
         * recurring-order fields, builds the list, then starts a stock check split into menu items
         * and beverages.
         */
        fun loadCart() {
            CardButtonLoadingLinear.visibility = View.VISIBLE
            attachmentItemLoadingLayout.visibility = View.VISIBLE
            AppUtils.showProgress(this@ViewCartPage)
            val service = ApiHeaderClient.client(
                applicationContext
            )!!.create(ApiInterface::class.java)
            // Without a cartPresenter the cart is requested for user "-1".
            val userId = if (cartPresenter != null) cartPresenter!!.userId!! else "-1"
            val deviceInfo = AppUtils.deviceName + " " + AppUtils.osVersion
            cartCall = service.getOrderCart(
                userId, restaurantResponse.restaurantId.toString(),
                deviceInfo
            )
            // Retrofit on Android delivers these callbacks on the main thread, which is why the
            // views are touched directly inside them.
            cartCall!!.enqueue(object : Callback<CheckoutResponse?> {
                override fun onResponse(
                    call: Call<CheckoutResponse?>,
                    response: Response<CheckoutResponse?>
                ) {
                    attachmentItemLoadingLayout.visibility = View.GONE
                    // The coupon list becomes clickable only after some response arrives, whatever
                    // its status.
                    cartApplyCouponLayout.setOnClickListener { view ->
                        openCouponList(
                            this@ViewCartPage, view
                        )
                    }
                    // onGetData runs before any status check, so it also runs for error responses.
                    onGetData()
                    if (response.code() == 200) {
                        try {
                            // A freebie is chosen only while no coupon is set, and it is always
                            // the first item of the first freebie category. Any exception in this
                            // lookup is ignored, so couponApplied stays null.
                            if (couponApplied == null) {
                                hasFreeBeeItem = response.body()!!.isFreebieAvailable == 1

                                if (hasFreeBeeItem) {
                                    if (response.body()!!.freebieCategoryDetails.isNotEmpty()) {
                                        if (response.body()!!.freebieCategoryDetails[0].items!!.isNotEmpty()) {
                                            couponApplied =
                                                response.body()!!.freebieCategoryDetails[0].items!![0]
                                        }
                                    }
                                }
                            }
                        } catch (_: Exception) {
                        }
                        try {
                            if (response.body() != null) {
                                // An empty or null masterCartId leaves cartNote at its previous
                                // value.
                                if (!response.body()!!.masterCartId.isNullOrEmpty()) {
                                    cartNote = response.body()!!.masterCartId
                                }
                            }
                        } catch (_: Exception) {
                        }
                        if (response.body()!!.code != null && response.body()!!.code == 200 && response.body() != null) {
                            if (!response.body()!!.result!!.isEmpty()) {
                                restaurantResponse.sendOrderType =
                                    response.body()!!.orderPaymentMode!!.sendOrderType.toString()
                                restaurantResponse.deliveryPaymentOption =
                                    response.body()!!.orderPaymentMode!!.deliveryPaymentOption.toString()
                                restaurantResponse.pickupPaymentOption =
                                    response.body()!!.orderPaymentMode!!.pickupPaymentOption.toString()
                                // An empty flag keeps the previous deliveryTimeSlot. A non-numeric
                                // value throws NumberFormatException from toInt().
                                if (response.body()!!.isRecurringOrderEnable.isNotEmpty()) {
                                    deliveryTimeSlot = response.body()!!.isRecurringOrderEnable.toInt()
                                }
                                recurringOrderDeliveryFee =
                                    response.body()!!.recurringOrderDeliveryFee
                                recurringOrderParcelFee =
                                    response.body()!!.recurringOrderParcelFee

                                // The recurring AM window goes to amStartTime/amEndTime. The PM
                                // window start and end go to paymentMessage and paymentCode.
                                amStartTime = response.body()!!.recurrAmFromTime
                                amEndTime = response.body()!!.recurrAmToTime
                                paymentMessage =
                                    response.body()!!.recurrPmFromTime
                                paymentCode = response.body()!!.recurrPmToTime

                                // The manual stop-order surcharge is applied only when the
                                // response carries one.
                                response.body()!!.manualStopOrderSurcharge?.let {
                                    applyManualStopOrder(
                                        it
                                    )
                                }
                                updatePickupOptions()

                                val userLanguage = UserLanguage()
                                // The language is fixed to "E" here, unlike the stock request,
                                // which uses AppUtils.getLanguage.
                                userLanguage.isLanguage = "E"
                                // userId is parsed with toInt(), so a non-numeric ID throws.
                                userLanguage.userId = cartPresenter!!.userId!!.toInt()

                                // The stock check below reads cartItems, so it must be assigned
                                // here before that block runs.
                                cartItems = response.body()!!.result!!
                                setupCartList()
                                applyFreeBee(this@ViewCartPage)
                                fetchCart(userLanguage)
                                // A failure reading the prescription details is ignored and leaves
                                // cartBinder unchanged.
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
                            cartItems!!.let { cartItems ->
                                val apiService = ApiHeaderClient.client(applicationContext)!!
                                    .create(ApiInterface::class.java)

                                val mainMenuItemIds = mutableListOf<String>()
                                val beverageIds = mutableListOf<String>()

                                // Items with beverageItem == 1 go in beverageIds. Every other
                                // value, including 0 and null, counts as a main menu item.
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
                                        // List.toString() renders ["12", "7"] as "[12, 7]";
                                        // dropping the brackets and the ", " separators gives
                                        // "12,7". An empty list sends "" for menu items.
                                        mainMenuItemIds.toString()
                                            .substring(1, mainMenuItemIds.toString().length - 1)
                                            .replace(", ", ",")
                                    } else {
                                        ""
                                    }

                                // Format beverage IDs
                                beverageIdsString =
                                    if (beverageIds.isNotEmpty()) {
                                        // Same join as the menu IDs, e.g. ["3"] becomes "3", but
                                        // an empty beverage list sends "0" rather than "".
                                        beverageIds.toString()
                                            .substring(1, beverageIds.toString().length - 1)
                                            .replace(", ", ",")
                                    } else {
                                        "0"
                                    }
                                val checkRequest =
                                    MenuItemRequest()
                                checkRequest.restaurantId =
                                    restaurantResponse.restaurantId
                                checkRequest.menuItem = formattedMenuItemIds
                                checkRequest.isLanguage =
                                    AppUtils.getLanguage(applicationContext)
                                checkRequest.beverageIds = beverageIdsString
                                checkoutCall =
                                    apiService.checkRestaurantMenu(checkRequest)
                                // The stock result is handled by CartItemsCallback, not in this
                                // method.
                                checkoutCall!!.enqueue(CartItemsCallback(this@ViewCartPage))
                            }
                        } else {
                            // Runs when the body's own code is missing or not 200, even though the
                            // HTTP status was 200.
                            AppUtils.hideProgress()
                            // When the cart is flagged as having items, payment and recurring
                            // settings are still applied, but all three cart layouts are hidden.
                            // Without the flag, the empty-cart view is shown instead.
                            if (hasCartItemsFlag) {
                                restaurantResponse.sendOrderType =
                                    response.body()!!.orderPaymentMode!!.sendOrderType.toString()
                                restaurantResponse.deliveryPaymentOption =
                                    response.body()!!.orderPaymentMode!!.deliveryPaymentOption.toString()
                                restaurantResponse.pickupPaymentOption =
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
                                userLanguage.userId = cartPresenter!!.userId!!.toInt()
                                applyFreeBee(this@ViewCartPage)
                                fetchCart(userLanguage)
                                updatePrescriptionVisibility()
                            } else {
                                showEmptyCart()
                            }
                        }
                        // Prescription images are added whenever HTTP status is 200, whatever the
                        // body's own code was.
                        if (response.body()!!.prescriptionUploadImg != null && response.body()!!.prescriptionUploadImg!!
                                .isNotEmpty()
                        ) {
                            addPrescriptionImages(response.body()!!.prescriptionUploadImg!!)
                        }
                    }
                    // Runs for every HTTP response, including non-200, so the recurring layout
                    // always reflects the latest fields.
                    updateRecurringOrderLayout()
                }

                // A network or parsing failure closes the page. The recurring layout is still
                // refreshed from the current field values.
                override fun onFailure(call: Call<CheckoutResponse?>, t: Throwable) {
                    finish()
                    updateRecurringOrderLayout()
                }
            })
        }
    }
