package com.welmeto.ordering.ui.ViewCart.Activity

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.food.ordering.api.ApiInterface
import app.cart.CartCalculator
import app.model.address2.AddressModel
import app.model.address2.AddressResponse
import app.cart.adapter.AttachmentAdapter
import app.cart.adapter.CartItemAdapter
import app.cart.adapter.RiderTipAdapter
import app.food.ordering.features.cart.callback.StopOrderCallback
import app.model.order.CheckoutResponse
import app.restaurant.menu.model.MenuItem2
import app.restaurant.schedule.pickup.PickupResponse
import app.restaurant.schedule.slots.OrderSlotRequest
import app.restaurant.schedule.slots.OrderSlotResponse
import app.restaurant.schedule.menu.StockResponse
import app.login.otp.UserDetails
import app.network.auth.ApiHeaderClient
import app.restaurant.coupon.model.CouponResponse
import app.booking.model.Restaurant
import app.food.ordering.features.restaurant.detail.data.model.RestaurantDetailRequest
import app.settings.model.AppSettings
import app.imagepicker.AppPreferences
import app.food.ordering.utils.AppUtils
import app.imagepicker.PermissionHelper2
import com.google.gson.Gson
import com.welmeto.ordering.R
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Cart screen. Before checkout, checkCartStock asks the server whether the restaurant can still
 * take this cart and picks a dialog or the next step from the reply.
 */
class ViewCartPage : AppCompatActivity() {

    var cartItemList: ArrayList<MenuItem2>? = null

    var cartCount = 0

    var cartData: CartCalculator? = null
    var  cartAdapter2: CartItemAdapter? = null



    var distanceKm = 0.0f
    var couponDiscountAmount = 0.0f
    var minAmount = 0.0f
    var additionalCharge = 0.0f
    var totalDiscount = 0.0f
    var finalAmount = 0.0f
    /**
     * couponDiscountAmount is not only a coupon value: on a forced-accept busy stop it is set to
     * the server surcharge, which then marks that the surcharge has been shown.
     */
    var isCouponApplied = false
    /**
     * When true, the order is sent as a pickup order ("1"); otherwise it is sent as delivery
     * ("0").
     */
    var isAddressHidden = false
    var isUpdated = false

    var checkCartRP: Call<CheckoutResponse>? = null
    var addressModel: AddressModel? = null


    var restaurantDetail: Restaurant? = null
    var address1RPC: Call<AddressResponse>? = null




    var couponRP: Call<CouponResponse>? = null


    var address2RPC: Call<OrderSlotResponse>? = null


    var addressPopup: PermissionHelper2? = null



    var deliveryRP: Call<PickupResponse>? = null



    var requestCode = 105

    var resultRequestCode = 205


    var cartAdapter: AttachmentAdapter? = null



    var minOrderAmount = 0.0f



    var addressData : AppSettings?= null



    var riderTipAdapter: RiderTipAdapter? = null

    var deliveryFeeText: String = ""

    var couponDetailMessage: String = ""

    var orderNote: String = ""

    var selectedSlot: String = ""


    var orderToPickupRP : Call<StockResponse>? = null


    var userPresenter: UserDetails? = null

    var userId: String = ""
    var cartID: String  = ""


    // Checks the cart against the restaurant's current availability and shows the matching dialog or message.
    fun checkCartStock() {
        AppUtils.initialize(this)
        val apiService = ApiHeaderClient.client(applicationContext)!!.create(ApiInterface::class.java)
        val params = OrderSlotRequest()
        params.restaurantId = getRestaurant().restaurantId
        params.isLanguage = AppUtils.getLanguage(applicationContext)
        params.deliveryTypeTimeSlots = AppUtils.selectedDeliverySlot
        params.date = AppUtils.selectedDate
        params.startTime = AppUtils.selectedStartTime
        var itemDetailList = ArrayList<MenuItem2>()
        // Items come from the adapter once it exists, otherwise from cartData; if both are null
        // the !! throws.
        itemDetailList = if (cartAdapter2 != null) {
            cartAdapter2!!.getOrderedItems()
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
        // List.toString gives "[12, 15]"; the brackets are cut and ", " becomes "," so the server
        // gets "12,15". An empty cart sends "".
        val orderItemIds = if (orderItemIdsList.size > 0) {
            val orderIdsList = orderItemIdsList.toString()
            orderIdsList.substring(1, orderIdsList.length - 1).replace(", ", ",")
        } else {
            ""
        }
        params.orderItemIds = orderItemIds
        // The same items as JSON, e.g. [{"order_item_id":"12","qty":2}].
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
        // The amount is sent as a Float string, e.g. 25.0 - 5.0 gives "20.0".
        params.cartOrderAmount = (additionalCharge - totalDiscount).toString()
        address2RPC = apiService.getRestaurantOnOff(params)
        address2RPC!!.enqueue(object : Callback<OrderSlotResponse?> {
            override fun onResponse(call: Call<OrderSlotResponse?>, response: Response<OrderSlotResponse?>) {
                // The loader is hidden before any branch, so every outcome, including the early
                // returns, leaves it hidden.
                AppUtils.hideLoader()
                val message = resources.getString(R.string.Something_went_wrong_Try_again_later)
                if (response.code() == 200) {
                    val dialogMessage: String
                    if (response.body()!!.code == 200) {
                        // Status "1" means the restaurant is open. Any coupon discount is dropped
                        // first, and checkout stops here only if a minimum order amount is also
                        // set.
                        if (response.body()!!.result!!.status!!.equals("1")) {
                            if (couponDiscountAmount > 0) {
                                couponDiscountAmount = 0f
                                if (minOrderAmount > 0) {
                                    showCouponMessage(this@ViewCartPage, message, false)
                                    return
                                }
                            }
                            proceedToCheckout()
                            return
                        }
                        // A closed restaurant falls through to the image dialog below; the result
                        // of checkCouponRequired is not used on this path.
                        dialogMessage = "Closed  Oops ! ${getRestaurant().name} is closed at your scheduled time."
                        checkCouponRequired(this@ViewCartPage)
                    } else {
                        var freebieRemoved = 0
                        try {
                            // Counts as a removed freebie only when the server says so and the
                            // local cart still has items. Any exception leaves it at 0.
                            freebieRemoved = if (response.body()!!.isFreebieRemoved == 1) {
                                if (cartItemList == null || cartItemList!!.isEmpty()) 0 else 1
                            } else {
                                0
                            }
                        } catch (e: Exception) {
                        }
                        // Branch order sets priority: stop statuses win over a removed freebie,
                        // then unavailable, deleted and out-of-stock items, then the generic
                        // message.
                        if (response.body()!!.stopStatus.contains("zoneAutoDriverStop") ||
                            response.body()!!.stopStatus.contains("restaurantClosed") ||
                            response.body()!!.stopStatus.contains("areaManualBusyStop") ||
                            response.body()!!.stopStatus.contains("zoneAutoRestaurantMaxOrderReach") ||
                            response.body()!!.stopStatus.contains("zoneManualBusyStop")
                        ) {
                            if (checkCouponRequired(this@ViewCartPage)) {
                                // Only zoneAutoDriverStop passes all four exclusions. The other
                                // stop statuses, or a false checkCouponRequired, fall through to
                                // the surcharge check below.
                                if (!response.body()!!.stopStatus!!.equals("restaurantClosed") &&
                                    !response.body()!!.stopStatus!!.equals("areaManualBusyStop") &&
                                    !response.body()!!.stopStatus.contains("zoneManualBusyStop") &&
                                    !response.body()!!.stopStatus.contains("zoneAutoRestaurantMaxOrderReach")
                                ) {
                                    val editor = response.body()!!.message!!
                                    if (!response.body()!!.stopStatus.contains("zoneAutoDriverStop")) {
                                        val stopOrderImage = response.body()!!.stopOrderImagePath!!
                                        response.body()!!.stopStatus.toString()
                                        showManualStopDialog(editor, stopOrderImage)
                                        return
                                    }
                                    // When selectedId is -1, the restaurant details are fetched
                                    // again first, and StopOrderCallback gets the stop message,
                                    // image, status and low-order message to finish the flow.
                                    if (AppUtils.selectedId == -1) {
                                        val page = this@ViewCartPage
                                        val stopOrderImage = response.body()!!.stopOrderImagePath!!
                                        val stopOrderStatus = response.body()!!.stopStatus.toString()
                                        val lowOrderMessage = response.body()!!.lowOrderMsg
                                        AppUtils.initialize(page.applicationContext)
                                        val request = RestaurantDetailRequest()
                                        request.isPickupOrder = "0"
                                        // This path needs addressModel to be set; the !! throws
                                        // otherwise.
                                        request.latitude = page.addressModel!!.latitude
                                        request.longitude = page.addressModel!!.longitude
                                        request.cityId = ""
                                        request.areaId = ""
                                        request.orderMode = AppUtils.orderMode
                                        request.isLanguage = AppUtils.getLanguage(page.applicationContext)
                                        val context = page.applicationContext
                                        // Sets up the shared AppPreferences holder from the app's
                                        // private preferences when nothing has set it yet.
                                        if (AppPreferences.sharedPreferences == null) {
                                            val sharedPreferences = context.getSharedPreferences(context.packageName, 0)
                                            AppPreferences.sharedPreferences = sharedPreferences
                                            AppPreferences.editor = sharedPreferences!!.edit()
                                        }
                                        val loginJson = AppPreferences.sharedPreferences!!.getString("USER_LOGIN_OBJ", "NA")
                                        var loginUser: UserDetails? = null
                                        // "NA" is the default for a missing login object. In that
                                        // case userId is not set on the request.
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
                                        val detailService = ApiHeaderClient.client(page.applicationContext)!!
                                            .create(ApiInterface::class.java)
                                        detailService.getRestaurantDetails(request).enqueue(
                                            StopOrderCallback(page, editor, stopOrderImage, stopOrderStatus, lowOrderMessage)
                                        )
                                        return
                                    }
                                    checkStopOrderAmount(
                                        editor,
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
                            val itemName = TextUtils.join("\n", response.body()!!.errorDeleteItem)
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
                        // Reached only by stop statuses that did not return above.
                        dialogMessage = response.body()!!.message!!
                        val surchargeText = response.body()!!.surcharge
                        val surcharge =
                            if (surchargeText == null || surchargeText.length == 0) 0f else response.body()!!.surcharge
                                .toFloat()
                        if (response.body()!!.stopStatus.contains("zoneManualBusyStop") && surcharge > 0) {
                            // A forced accept first shows the surcharge as a message and stores
                            // it. On the next call couponDiscountAmount is no longer 0, so
                            // checkout goes ahead.
                            if (response.body()!!.isForcedOrderAccept.equals("1")) {
                                if (couponDiscountAmount == 0f) {
                                    couponDiscountAmount = surcharge
                                    couponDetailMessage = response.body()!!.surchargeMsg
                                    showCouponMessage(this@ViewCartPage, response.body()!!.surchargeMsg, true)
                                } else {
                                    proceedToCheckout()
                                }
                                return
                            }
                        }
                    }
                    // Shared ending for a closed restaurant and for stop statuses that were not
                    // handled: a dialog with the server's stop image.
                    val stopOrderImage = response.body()!!.stopOrderImagePath!!
                    response.body()!!.stopStatus.toString()
                    showDialogWithImage(
                        dialogMessage,
                        stopOrderImage
                    )
                } else {
                    // A non-200 HTTP reply and a failed call both show the same generic message.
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



}
