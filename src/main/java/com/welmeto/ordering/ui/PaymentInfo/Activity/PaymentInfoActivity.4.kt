package com.welmeto.ordering.ui.PaymentInfo.Activity

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import app.api.RestApiService
import app.cart.AreaAddress
import app.model.order.ImageInfo
import app.login.otp.UserDetails
import app.network.auth.ApiHeaderClient
import app.booking.model.Restaurant
import app.client.base.feature.order.details.coupon.model.CouponModel
import app.order.model3.MembershipResponse
import app.payment.callback.JuspayEventAdapter
import app.payment.callback.PaymentOptionsCallback
import app.payment.model.OrderResponse
import app.client.base.feature.payment.model.OrderStatusResponse
import app.payment.model.SimpleStatusResponse
import app.client.base.feature.payment.model.StatusResponse
import app.restaurant.menu.model.MenuItem2
import app.restaurant.schedule.slots.OrderSlotResponse
import app.restaurant.schedule.menu.MenuItemRequest
import app.restaurant.schedule.menu.StockResponse
import app.payment.model.JuspayResponse
import app.model.address2.AddressModel
import app.imagepicker.AppPreferences
import app.client.base.utils.AppUtils
import com.google.gson.Gson
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import `in`.juspay.services.HyperServices
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentInfoActivity : AppCompatActivity(), PaymentResultListener {
    @JvmField
    var retryCount = 0
    @JvmField
    var apiPayments: Call<JuspayResponse>? = null
    @JvmField
    var cartData2: Restaurant? = null
    @JvmField
    var hyperServices: HyperServices? = null
    @JvmField
    var orderType = 0
    @JvmField
    var extraNote = ""

    @JvmField
    var cartItems = ArrayList<ImageInfo>()
    @JvmField
    var addressInfo: AreaAddress? = null
    @JvmField
    var cartManager: AddressModel? = null
    @JvmField
    var cartTotals: UserDetails? = null
    @JvmField
    var couponCall: Call<StatusResponse>? = null
    @JvmField
    var orderStatusCall: Call<OrderStatusResponse>? = null
    @JvmField
    var restaurantCall: Call<SimpleStatusResponse>? = null
    @JvmField
    var cartCall: Call<OrderSlotResponse?>? = null
    @JvmField
    var orderCall: Call<StockResponse>? = null
    @JvmField
    var paymentCall: Call<OrderResponse>? = null
    @kotlin.jvm.JvmField
    var isProcessing = false
    @kotlin.jvm.JvmField
    var amount = ""
    @kotlin.jvm.JvmField
    var discountAmount = 0f

    @kotlin.jvm.JvmField
    var surChargeAmount = 0f
    @kotlin.jvm.JvmField
    var cartItems2 = ArrayList<MenuItem2>()
    @JvmField
    var apiCall: Call<StatusResponse?>? = null
    @kotlin.jvm.JvmField
    var paymentMode = ""
    @kotlin.jvm.JvmField
    var cartMenuHandler: CouponModel.CouponInfo? = null
    @kotlin.jvm.JvmField
    var recurringTime = ""
    @kotlin.jvm.JvmField
    var isRecurring = false
    @kotlin.jvm.JvmField
    var amTime = ""
    @JvmField
    var daysCount = ""
    @JvmField
    var orderNumber = ""


    @JvmField
    var addressZoneId = ""
    @kotlin.jvm.JvmField
    var isOrderPlaced = false

    @JvmField
    var walletEnabled = false

    @JvmField
    var walletBalance = 0f

    @JvmField
    var codAlertMessage = ""
    @JvmField
    var isPaymentInProgress = false
    @JvmField
    var paymentAttempts = 0
    @JvmField
    var viewCache: MutableMap<Int, View?> =
        LinkedHashMap()

    /**
     * Refreshes the member profile, caches it, sets wallet, COD and Juspay state, then redraws the
     * payment view. If no login is stored, no request is made and the view is not redrawn.
     */
    fun fetchUserAndPlaceOrder() {
        val applicationContext = applicationContext
        // AppPreferences is set up lazily here because getUserLogin below reads from it; the file
        // is named after the package and is private to the app.
        if (AppPreferences.sharedPreferences == null) {
            val sharedPreferences = applicationContext.getSharedPreferences(
                applicationContext.packageName,
                Context.MODE_PRIVATE
            )
            AppPreferences.sharedPreferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }

            val userDetails = AppPreferences.getUserLogin()
            if (userDetails != null) {
                val map: MutableMap<String, String> =
                    HashMap()
                map["user_id"] = userDetails.userId.toString()
                map["vendor_id"] = "40818"
                map["restaurant_id"] = cartData2!!.restaurantId!!
                map["zone_id"] = addressZoneId
                map["order_amount"] = amount
                val cast = ApiHeaderClient.client(applicationContext)!!.create(
                    RestApiService::class.java
                )
                cast.getUserDetails(map).enqueue(object : Callback<MembershipResponse?> {
                    override fun onResponse(
                        call: Call<MembershipResponse?>,
                        response: Response<MembershipResponse?>
                    ) {
                        // State is only updated when both the HTTP status and the body code are
                        // 200. Otherwise the previous wallet, COD and Juspay values stay as they
                        // are.
                        if (response.code() == 200
                        ) {
                            val memberShip = response.body()
                            if (response.isSuccessful && memberShip != null) {
                                val code = memberShip.code
                                if (code != null && code == 200) {
                                    val userDetails =
                                        memberShip.userDetails!!


                                    val applicationContext = this@PaymentInfoActivity.applicationContext
                                    if (AppPreferences.sharedPreferences == null) {
                                        val sharedPreferences = applicationContext.getSharedPreferences(
                                            applicationContext.packageName,
                                            Context.MODE_PRIVATE
                                        )
                                        AppPreferences.sharedPreferences = sharedPreferences
                                        AppPreferences.editor = sharedPreferences!!.edit()
                                    }
                                    val gson = Gson().toJson(userDetails)
                                    AppPreferences.editor!!.putString("USER_LOGIN_OBJ", gson)
                                    // commit() writes synchronously, so the cached user is on disk
                                    // before the view is refreshed.
                                    AppPreferences.editor!!.commit()


                                            // The wallet counts as enabled only when the flag is
                                            // exactly "1".
                                            walletEnabled =  userDetails.isWalletEnable.equals("1")
                                            walletBalance = userDetails.walletAmount!!

                                    // Only "1" or "0" change the COD flag. A null or any other
                                    // value keeps whatever was set before.
                                    if (userDetails.isCodEnable != null && userDetails.isCodEnable.equals("1")) {
                                        AppUtils.setCodFlag("1")
                                    } else if (userDetails.isCodEnable != null && userDetails.isCodEnable.equals("0")) {
                                        AppUtils.setCodFlag("0")
                                    }

                                    // Set true only when isHideCodOption is "1". The COD limit
                                    // message below is built only in that case.
                                    isPaymentInProgress = memberShip.isHideCodOption.equals("1")

                                    if (isPaymentInProgress) {

                                        // A limit that is not a number throws here and is
                                        // swallowed, so codAlertMessage keeps its earlier value.
                                        try {
                                            val orderLimit =
                                                memberShip.customerCodLimitOrderCount.orEmpty()
                                                    .ifEmpty { null }
                                            val amountLimit =
                                                memberShip.customerCodLimitAmount.orEmpty()
                                                    .ifEmpty { null }
                                            var limit = 0f
                                            var amount_limit = 0f

                                            var alocCount = ""

                                            if (orderLimit != null) {
                                                limit = orderLimit.toFloat()
                                                // For example, a limit of "3" gives "3 " plus the
                                                // Orders string, and "1" gives "1 " plus
                                                // order_label.
                                                alocCount = orderLimit + " " +
                                                        if ((orderLimit.toInt() > 1)) resources!!.getString(
                                                            R.string.Orders
                                                        )
                                                        else resources!!.getString(
                                                            R.string.order_label
                                                        )
                                            }

                                            var aoc = ""

                                            if (amountLimit != null) {
                                                amount_limit = amountLimit.toFloat()
                                                // Starts with a space and ends with ".\n" so it can
                                                // be joined straight after the order count. For a
                                                // limit of "500" it reads " <above_label>
                                                // <currency>500" plus ".\n", with the number as
                                                // formatted by formatPrice.
                                                aoc = " " + resources!!.getString(R.string.above_label) + " " + AppUtils
                                                    .getCurrencySymbol(applicationContext).toString() + AppUtils.formatPrice(
                                                    amountLimit.toFloat()
                                                ) + ".\n"
                                            }

                                            // The order-count message wins when both limits are
                                            // set, and it still includes the amount part. The
                                            // amount-only message is used only when the count
                                            // limit is missing or zero.
                                            if (limit > 0) {
                                                codAlertMessage =
                                                    (resources!!.getString(R.string.cod_alert_one) + " " + alocCount + aoc
                                                            + resources!!.getString(R.string.please_proceed_online))
                                            } else if (amount_limit > 0) {
                                                codAlertMessage =
                                                    (resources!!.getString(R.string.cod_alert_amount_payment_page)
                                                            + " " + aoc + resources!!.getString(R.string.please_proceed_online)
                                                            )
                                            }
                                        } catch (e: Exception) {
                                        }
                                    }

                                    try {
                                        val enableJuspay =
                                            memberShip.isEnableJuspay.orEmpty()

                                        if (enableJuspay.isNotEmpty()) {
                                            // retryCount holds the isEnableJuspay value, and 1
                                            // selects the Juspay flow. A non-numeric value leaves
                                            // the previous count in place.
                                            retryCount = enableJuspay.toInt()
                                        }
                                    } catch (ignore: Exception) {
                                    }

                                    // Juspay is set up once, only for non-recurring orders when it is enabled
                                    if ((retryCount == 1) && !isRecurring && hyperServices == null) {
                                        hyperServices = HyperServices(this@PaymentInfoActivity)
                                        val pList = JSONObject()
                                        try {
                                            val payload = JSONObject()
                                            val clientId = resources!!.getString(R.string.jusPayClientId)
                                            val merchantId = resources!!.getString(R.string.jusPayMerchantId)
                                            val env = resources!!.getString(R.string.jusPayEnvironment)
                                            payload.put("action", "initiate")
                                            payload.put("merchantId", merchantId)
                                            payload.put("clientId", clientId)
                                            payload.put("environment", env)
                                            pList.put("payload", payload)
                                            pList.put("service", "in.juspay.hyperpay")
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                        // initiate is reached only on the first qualifying
                                        // response, because hyperServices is no longer null after
                                        // that. Events come back through JuspayEventAdapter.
                                        hyperServices!!.initiate(pList, JuspayEventAdapter(this@PaymentInfoActivity))
                                    }
                                }
                            }
                        }

                        // This runs after every response, including non-200 codes and failed
                        // bodies, so the view always reflects the current state.
                        updatePaymentView()

                        // Offer the wallet once when it is enabled for this order type
                        if (walletEnabled && (orderType
                                    == 1) && isOrderPlaced
                        ) {
                            // The flag is cleared first so the wallet prompt is offered once per
                            // time isOrderPlaced is set.
                            isOrderPlaced = false
                            var total = 0f
                            if (amount.isNotEmpty()) {
                                total = try {
                                    // formatAmount's result is parsed first. If that throws, the
                                    // raw amount string is parsed instead.
                                    val formattedValue = AppUtils.formatAmount(amount)!!
                                    formattedValue.toFloat()
                                } catch (e: Exception) {
                                    amount.toFloat()
                                }
                            }
                            findViewById<CardView>(R.id.payInfoWalletLayout)
                                .setVisibility(View.VISIBLE)
                            // The wallet is auto-selected only when the balance is non-zero and
                            // covers the total. For example, a balance of 150 against 120 clicks
                            // the wallet and shows the success dialog. A balance of 100 against
                            // 120, or a balance of 0, shows the insufficient dialog.
                            if ((walletBalance != 0f) && !(walletBalance < total)
                            ) {
                                findViewById<CardView>(R.id.payInfoWalletLayout)
                                    .performClick()
                                showPlaceOrTopUpDialog(
                                    this@PaymentInfoActivity,
                                    resources!!.getString(R.string.wallet_payment_sucess_alert),
                                    true
                                )
                            } else {
                                showPlaceOrTopUpDialog(
                                    this@PaymentInfoActivity,
                                    resources!!.getString(R.string.wallet_payment_insufficient_alert),
                                    false
                                )
                            }
                        }
                    }

                    // On network failure only the view is refreshed; cached user, wallet and
                    // Juspay state are left untouched.
                    override fun onFailure(call: Call<MembershipResponse?>, t: Throwable) {
                        updatePaymentView()
                    }
                })
            }
    }

    enum class PaymentMethod {
        CARD, CASH, POS, GPAY, WALLET
    }

    /**
     * With an empty item list and a non-empty cart, the order goes out directly. Otherwise
     * cartItems2 is checked against the restaurant menu first.
     */
    fun checkItemsAndPlaceOrder(itemDetailList: ArrayList<MenuItem2>) {
        if (itemDetailList.isEmpty() && !cartItems.isEmpty()) {
            // CASH and WALLET place the order with true. CARD with retryCount 1 places the order
            // with false, leaving payment to the Juspay flow. Any other CARD value creates a
            // payment order first. Other modes such as POS or GPAY do nothing here.
            if (paymentMode == "CASH" || paymentMode == "WALLET") {
                placeOrder("", true)
            } else if (paymentMode  == "CARD") {
                if (retryCount == 1) {
                    placeOrder("",false)
                } else {
                    createPaymentOrder()
                }
            }
        } else {
            val restApiService =
                ApiHeaderClient.client(applicationContext)!!.create(
                    RestApiService::class.java
                )
            var foodItemIds = ""
            val foodIds = ArrayList<String>()
            val beverageIds = ArrayList<String>()
            // Items with beverageItem 1 go to the beverage list and all others to the food list.
            for (item in cartItems2) {
                if (item.beverageItem == 1) {
                    beverageIds.add(item.itemId!!)
                } else {
                    foodIds.add(item.itemId!!)
                }
            }

            if (foodIds.size > 0) {
                foodItemIds = foodIds.toString()

                // ArrayList.toString gives "[12, 15]". Stripping the brackets and the spaces after
                // commas gives "12,15".
                foodItemIds = foodItemIds.substring(1, foodItemIds.length - 1).replace(", ", ",")
            }

            // Beverages default to "0" when there are none, while food ids stay an empty string.
            var foodBeverageIds = "0"
            if (beverageIds.size > 0) {
                foodBeverageIds = beverageIds.toString()

                foodBeverageIds = foodBeverageIds.substring(1, foodBeverageIds.length - 1)
                    .replace(", ", ",")
            }

            val menuItemRequest = MenuItemRequest()
            menuItemRequest.restaurantId = cartData2!!.restaurantId
            menuItemRequest.menuItem = foodItemIds
            menuItemRequest.isLanguage = AppUtils.getLanguage(applicationContext)
            menuItemRequest.beverageIds = foodBeverageIds

            // The call is kept in orderCall; PaymentOptionsCallback handles the menu check result.
            orderCall = restApiService.checkRestaurantMenu(menuItemRequest)
            orderCall!!.enqueue(PaymentOptionsCallback(this@PaymentInfoActivity))
        }
    }
}
