package com.welmeto.ordering.ui.PaymentInfo.Activity

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.core.ordering.api.ApiInterface
import app.core.ordering.features.address.model.AddressItem
import app.core.ordering.features.cart.data.freebie.FreebieResponse
import app.core.ordering.features.cart.data.model.CartItem
import app.core.ordering.features.cart.data.model.CartSummary
import app.restaurant.schedule.menu.StockResponse
import app.login.otp.UserDetails
import app.network.auth.ApiHeaderClient
import app.core.ordering.features.payment.callbacks.PlaceOrderCallback
import app.core.ordering.features.payment.model.GatewayOrderResponse
import app.payment.model.JuspayResponse
import app.payment.model.OrderItem
import app.core.ordering.features.payment.model.OrderStatusResponse
import app.payment.model.PaymentResponse
import app.core.ordering.features.payment.model.PlaceOrderRequest
import app.core.ordering.features.payment.model.PlaceOrderResponse
import app.core.ordering.features.payment.model.WalletResponse
import app.core.ordering.features.restaurant.details.model.response.RestaurantDetails
import app.core.ordering.features.restaurant.details.offers.response.OfferListResponse
import app.core.ordering.features.upload.model.UploadedImage
import app.cart.CartCalculator
import app.core.ordering.helpers.DialogHelper
import app.core.ordering.helpers.LocationTracker
import app.core.ordering.models.StatusResponse
import app.core.ordering.utils.AppUtils
import com.google.gson.Gson
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import com.welmeto.ordering.common.OtpEditText
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call

class PaymentInfoActivity : AppCompatActivity(), PaymentResultListener {

    var selectedOffer: OfferListResponse.Offer? = null
    var paymentPending: Boolean = false
    var paymentFailed: Boolean = false
    var isJuspayPaymentStarted: Boolean = false
    var walletBalance: Float = 0f
    var cartSummary: CartSummary? = null
    var isRecurring: Boolean = false
    var paymentAttempts: Int = 0
    var restaurantDetails: RestaurantDetails? = null
    var selectedAddress: AddressItem? = null
    var partialAmount: Float = 0f
    var isPickup = false
    var balanceToDeduct: Float = 0f
    lateinit var recurringItemDetails: JSONArray
    var stockCall: Call<StockResponse>? = null
    var freebieCall: Call<FreebieResponse>? = null
    var isJuspayEnabled: Int = 0
    var apiCall: Call<StatusResponse>? = null
    var paymentCall: Call<PaymentResponse>? = null
    var gatewayOrderCall: Call<GatewayOrderResponse>? = null
    var isPaymentSuccess: Boolean = false
    var juspayPayUrlCall: Call<JuspayResponse>? = null
    var walletCall: Call<WalletResponse>? = null
    var walletDeductCall: Call<WalletResponse>? = null
    var placeOrderCall: Call<PlaceOrderResponse>? = null
    var orderStatusCall: Call<OrderStatusResponse>? = null
    var orderRequest: PlaceOrderRequest? = null
    var dialogHelper: DialogHelper? = null
    var userDetails: UserDetails? = null
    var totalAmount: String = ""
    var cartItemModelList = ArrayList<CartItem>()
    var paymentMode: String = ""
    var totalGstAmount: String = ""
    var couponCode: String = ""
    var deliveryFee: String = ""
    var deliverySlotType: String = ""
    var gstPercentage: String = ""
    var parcelFee: String = ""
    var deliverySlotId: String = ""
    var slotStartTime: String = ""
    var slotEndTime: String = ""
    var couponMessage: String = ""
    var requestCode: Int = 103
    var uploadedImages = ArrayList<UploadedImage>()
    var deliveryChargeId: String = ""
    var deliveryChargeFlag: String = ""
    var recurringFromDate: String = ""
    var recurringToDate: String = ""
    var recurringAmTime: String = ""
    var recurringPmTime: String = ""
    var recurringTitle: String = ""
    var recurringDeliveryFee: String = ""
    var recurringParcelFee: String = ""
    var recurringDays: String = ""
    var paymentPortal: String = ""
    var gatewayCharges: String = ""
    var platformFee: String = ""
    var masterCartId: String = ""

    /**
     * placeOrder compares paymentMode against these names, so renaming a constant changes which
     * label and gateway are sent.
     */
    enum class PaymentMethod {
        CARD,
        CASH,
        POS,
        GPAY,
        WALLET
    }

    fun placeOrder(transactionId: String, isRetry: Boolean) {
        val list = ArrayList<OrderItem>()
        var paymentGateway = ""
        // The payment mode must hold an enum name exactly. POS, GPAY and any other value map to an
        // empty label.
        val paymentLabel: String = when (paymentMode) {
            PaymentMethod.CASH.name -> getString(R.string.Cash_On_Delivery)
            PaymentMethod.CARD.name -> "Online"
            PaymentMethod.WALLET.name -> "Wallet"
            else -> ""
        }
        // This is rebuilt on every call, so a retry does not send the items of an earlier attempt
        // twice.
        recurringItemDetails = JSONArray()
        var subTotal = 0.0f
        var beverageTotal = 0.0f
        for (i in 0 until cartItemModelList.size) {
            val cartItem = cartItemModelList[i]
            val orderItem = OrderItem()
            orderItem.quantity = cartItem.menuOrderCount.toString()
            orderItem.itemId = cartItem.itemId
            val customizeTypes = cartItem.customizeTypes
            var price = cartItem.price!!.toFloat()
            var discountPrice: Float? = cartItem.discount_price
            var selectionIds = ""
            if (customizeTypes != null && customizeTypes.size > 0) {
                for (customizeType in customizeTypes) {
                    for (option in customizeType.options!!) {
                        if (option.selected) {
                            if (option.option_sSubChildOption!!.size > 0) {
                                for (subOption in option.option_sSubChildOption!!) {
                                    if (subOption.isSelected) {
                                        // The first id replaces the empty string, and every id
                                        // then ends with a comma, so later ids append. For
                                        // example, ids 12 and 15 build "12,15,", and the trailing
                                        // comma is cut after the loops.
                                        selectionIds = if (selectionIds.contains(",")) {
                                            selectionIds + subOption.selectionId + ","
                                        } else {
                                            subOption.selectionId + ","
                                        }
                                        price = subOption.selectionPrice!!.toFloat() + price
                                        discountPrice = discountPrice!! + subOption.discount_price!!.toFloat()
                                    }
                                }
                            } else {
                                selectionIds = if (selectionIds.contains(",")) {
                                    selectionIds + option.selectionId + ","
                                } else {
                                    option.selectionId + ","
                                }
                            }
                            // Price type "2" replaces the item price instead of adding to it
                            if (customizeType.price_type == "2") {
                                val discount: String?
                                if (option.isDefault == "1" && cartItem.discount != "") {
                                    price = cartItem.price!!.toFloat()
                                    discount = cartItem.discount
                                } else {
                                    price = option.selectionPrice.toFloat()
                                    discount = option.discount_price
                                }
                                discountPrice = discount!!.toFloat()
                            } else {
                                price = option.selectionPrice.toFloat() + price
                                discountPrice = discountPrice!! + option.discount_price!!.toFloat()
                            }
                        }
                    }
                }
            }
            if (selectionIds.endsWith(",")) {
                selectionIds = selectionIds.substring(0, selectionIds.length - 1)
            }
            orderItem.multipleSelection = selectionIds
            orderItem.singleSelection = ""
            val quantity = cartItem.menuOrderCount.toFloat()
            val itemTotal: Float
            if (cartItem.beverageItem == 1) {
                orderItem.isBeverage = "1"
                // Option prices are folded into price above, so this line totals the item with its
                // options. For example, 120 plus a 30 option with quantity 2 gives 300.
                itemTotal = price * quantity
                // Beverage items count here even when they are also freebies, because the freebie
                // check comes later and only affects subTotal.
                beverageTotal += itemTotal
            } else {
                orderItem.isBeverage = "0"
                itemTotal = price * quantity
            }
            // discountPrice is per unit and is multiplied like the price. For example, a per-unit
            // discount of 10 with quantity 3 gives 30.
            val itemDiscount: Float = discountPrice!! * quantity
            val freebieFlag: Int
            // isFreebie is only set when the cart item carries a freebie flag. Otherwise it keeps
            // the OrderItem default.
            if (cartItem.is_freebie_item != null) {
                freebieFlag = cartItem.is_freebie_item!!
                orderItem.isFreebie = cartItem.is_freebie_item.toString()
            } else {
                freebieFlag = 0
            }
            // Free items do not count towards the subtotal
            if (freebieFlag != 1) {
                subTotal += itemTotal
            }
            orderItem.price = "" + itemTotal
            orderItem.discount = itemDiscount.toString()
            val itemJson = JSONObject()
            itemJson.put("price", itemTotal.toString())
            itemJson.put("item_id", orderItem.itemId.toString())
            itemJson.put("item_name", cartItem.itemName)
            itemJson.put("quantity", orderItem.quantity)
            itemJson.put("discount", itemDiscount.toString())
            itemJson.put("multiple_selection", selectionIds)
            itemJson.put("single_selection", "")
            // discount_percentage must not be null. An empty value is sent as "0".
            if (cartItem.discount_percentage!!.isNotEmpty()) {
                itemJson.put("item_discount_percentage", cartItem.discount_percentage!!)
            } else {
                itemJson.put("item_discount_percentage", "0")
            }
            recurringItemDetails.put(itemJson)
            list.add(orderItem)
        }
        // GST defaults to 18 percent when no rate is set. For example, a subtotal of 500 gives 90.
        var gstAmount = subTotal / 100.0f * (AppUtils.gstRate ?: "18").toFloat()
        // A missing flag counts as "Yes", so by default GST is treated as already included and
        // sent as zero.
        if ((AppUtils.gstInclusive ?: "Yes") == "Yes") {
            gstAmount = 0.0f
        }
        orderRequest = PlaceOrderRequest()
        val itemsJson = Gson().toJson(list)
        val customerName = AppUtils.firstName + " " + AppUtils.lastName
        val customerContact = AppUtils.userContact
        // userDetails, restaurantDetails, selectedAddress and restaurantDetails.selfDelivery must
        // be set before this method runs, or the non-null assertions throw.
        orderRequest!!.userId = userDetails!!.userId.toString()
        orderRequest!!.transactionId = transactionId
        try {
            // For example, a total of "590" with GST "90" sends 500. If either string fails to
            // parse, such as when it is empty, the total is sent unchanged.
            val amountWithoutGst = totalAmount.toFloat() - totalGstAmount.toFloat()
            orderRequest!!.amount = AppUtils.formatAmount(amountWithoutGst).toString()
        } catch (e: Exception) {
            orderRequest!!.amount = totalAmount
        }
        orderRequest!!.remarks = ""
        orderRequest!!.subTotal = "" + subTotal
        orderRequest!!.gstRate = AppUtils.gstRate ?: "18"
        orderRequest!!.gstAmount = gstAmount.toString()
        orderRequest!!.restaurantId = restaurantDetails!!.restaurantId.toString()
        orderRequest!!.paymentMode = paymentLabel
        orderRequest!!.beverageTotal = beverageTotal.toString()
        orderRequest!!.addressId = selectedAddress!!.addressId.toString()
        // Wallet and referral deductions are always sent as zero from here. Wallet amounts travel
        // separately as the partial amount and the balance to deduct.
        orderRequest!!.walletDeduction = 0.0f.toString()
        orderRequest!!.referralDeduction = 0.0f.toString()
        // An empty cart sends an empty string here, not "[]".
        if (list.isEmpty()) {
            orderRequest!!.itemDetails = ""
        } else {
            orderRequest!!.itemDetails = itemsJson
        }
        orderRequest!!.deviceId = AppUtils.getDeviceId(applicationContext)
        if (selectedOffer != null) {
            orderRequest!!.offerId = selectedOffer!!.id.toString()
            orderRequest!!.offerCode = selectedOffer!!.code.toString()
        } else {
            orderRequest!!.offerId = ""
            orderRequest!!.offerCode = ""
        }
        orderRequest!!.totalAmount = totalAmount
        orderRequest!!.payableAmount = totalAmount
        orderRequest!!.couponCode = couponCode
        orderRequest!!.customerName = customerName
        orderRequest!!.customerContact = customerContact
        orderRequest!!.isPreOrder = "0"
        orderRequest!!.orderType = if (isPickup) "Pickup" else "Delivery"
        orderRequest!!.platform = "ANDROID"
        orderRequest!!.appVersion = AppUtils.getAppVersion(applicationContext)
        val locationTracker = LocationTracker(applicationContext)
        // The tracker's own stored value is used whenever there is no current fix, so the
        // coordinates are only refreshed when a location is available.
        if (locationTracker.location != null) {
            locationTracker.latitude = locationTracker.location!!.latitude
        }
        val latitude = locationTracker.latitude.toString()
        if (locationTracker.location != null) {
            locationTracker.longitude = locationTracker.location!!.longitude
        }
        val longitude = locationTracker.longitude.toString()
        orderRequest!!.latitude = latitude
        orderRequest!!.longitude = longitude
        val selfDelivery = restaurantDetails!!.selfDelivery!!
        orderRequest!!.slotStartTime = slotStartTime
        orderRequest!!.slotEndTime = slotEndTime
        orderRequest!!.changeAmount = findViewById<OtpEditText>(R.id.payInfoRequestChangeAmount).text.toString()
        orderRequest!!.selfDelivery = selfDelivery
        orderRequest!!.deliverySlotId = deliverySlotId
        // deliveryFee must hold a number. An empty string throws here before any request is sent.
        // For example, "40" becomes "40.00".
        orderRequest!!.deliveryFee = String.format("%.2f", deliveryFee.toFloat())
        val cartTotal = CartCalculator().getTotal()
        orderRequest!!.cartTotal = AppUtils.formatAmount(cartTotal)
        orderRequest!!.gstPercentage = gstPercentage
        try {
            orderRequest!!.totalGstAmount = AppUtils.formatAmount(totalGstAmount.toFloat())
        } catch (e: Exception) {
            orderRequest!!.totalGstAmount = totalGstAmount
        }
        orderRequest!!.gatewayCharges = gatewayCharges
        orderRequest!!.deliverySlotType = deliverySlotType
        try {
            // An empty parcel fee leaves the request field as it was. A value that does not parse
            // is sent as the raw string.
            if (parcelFee.length > 0) {
                orderRequest!!.parcelFee = AppUtils.formatAmount(parcelFee.toFloat())
            }
        } catch (e: Exception) {
            orderRequest!!.parcelFee = parcelFee
        }
        // A recurring order is not sent as multipart. It goes to submitOrder as one JSON array
        // holding a single object with the schedule, the items and the totals.
        if (isRecurring) {
            // Recurring orders are sent as a single JSON payload
            try {
                val recurringPaymentLabel: String = when (paymentMode) {
                    PaymentMethod.CASH.name -> getString(R.string.Cash_On_Delivery)
                    PaymentMethod.CARD.name -> "Online"
                    PaymentMethod.WALLET.name -> "Wallet"
                    else -> ""
                }
                val recurringMain = JSONObject()
                val recurringDetails = JSONObject()
                recurringDetails.put("title_name", recurringTitle)
                recurringDetails.put("from_dt", recurringFromDate)
                recurringDetails.put("to_dt", recurringToDate)
                recurringDetails.put("days", recurringDays)
                // The morning and evening times pass through convertTo24Hour before they are sent.
                recurringDetails.put("am", convertTo24Hour(recurringAmTime))
                recurringDetails.put("pm", convertTo24Hour(recurringPmTime))
                recurringDetails.put("parcel_fee", recurringParcelFee)
                recurringDetails.put("delivery_fee", recurringDeliveryFee)
                recurringDetails.put("payment_mode", recurringPaymentLabel)
                recurringDetails.put("address_id", orderRequest!!.addressId)
                recurringMain.put("recurring_details", recurringDetails)
                recurringMain.put("item_details", recurringItemDetails)
                // These totals are read from orderRequest, so they carry the formatting applied
                // above, such as the two-decimal delivery fee.
                recurringMain.put("total_amt", orderRequest!!.totalAmount)
                recurringMain.put("total_gst_amt", orderRequest!!.totalGstAmount)
                recurringMain.put("total_delivery_fee", orderRequest!!.deliveryFee)
                recurringMain.put("total_parcel_fee", orderRequest!!.parcelFee)
                recurringMain.put("gst_percentage", orderRequest!!.gstPercentage)
                val recurringMainArray = JSONArray()
                recurringMainArray.put(recurringMain)
                submitOrder(
                    recurringMainArray.toString(),
                    orderRequest!!.restaurantId.toString(),
                    transactionId,
                    recurringPaymentLabel,
                    isRetry
                )
            } catch (e: Exception) {
            }
        } else {
            // Every field read with a non-null assertion below must have been set above. A field
            // that stays null throws before the call is made.
            val request = orderRequest!!
            val type = "multipart/form-data".toMediaType()
            val userIdBody = request.userId!!.toRequestBody(type)
            val transactionIdBody = request.transactionId!!.toRequestBody(type)
            val amountBody = request.amount!!.toRequestBody(type)
            val remarksBody = request.remarks!!.toRequestBody(type)
            val subTotalBody = request.subTotal!!.toRequestBody(type)
            val gstAmountBody = request.gstAmount!!.toRequestBody(type)
            val restaurantIdBody = request.restaurantId!!.toRequestBody(type)
            val paymentModeBody = request.paymentMode!!.toRequestBody(type)
            val deliveryFeeBody = request.deliveryFee!!.toRequestBody(type)
            val beverageTotalBody = request.beverageTotal!!.toRequestBody(type)
            val addressIdBody = request.addressId!!.toRequestBody(type)
            val walletDeductionBody = request.walletDeduction!!.toRequestBody(type)
            val referralDeductionBody = request.referralDeduction!!.toRequestBody(type)
            val itemDetailsBody = request.itemDetails!!.toRequestBody(type)
            val deviceIdBody = request.deviceId!!.toRequestBody(type)
            val offerIdBody = request.offerId!!.toRequestBody(type)
            val offerCodeBody = request.offerCode!!.toRequestBody(type)
            val totalAmountBody = request.totalAmount!!.toRequestBody(type)
            val payableAmountBody = request.payableAmount!!.toRequestBody(type)
            val couponCodeBody = request.couponCode!!.toRequestBody(type)
            val customerNameBody = request.customerName!!.toRequestBody(type)
            val customerContactBody = request.customerContact!!.toRequestBody(type)
            val gstRateBody = request.gstRate!!.toRequestBody(type)
            val orderTypeBody = request.orderType!!.toRequestBody(type)
            val platformBody = request.platform!!.toRequestBody(type)
            val appVersionBody = request.appVersion!!.toRequestBody(type)
            val selfDeliveryBody = request.selfDelivery!!.toRequestBody(type)
            val deliverySlotIdBody = request.deliverySlotId!!.toRequestBody(type)
            val cartTotalBody = request.cartTotal!!.toRequestBody(type)
            val latitudeBody = request.latitude!!.toRequestBody(type)
            val longitudeBody = request.longitude!!.toRequestBody(type)
            val slotStartTimeBody = request.slotStartTime!!.toRequestBody(type)
            val slotEndTimeBody = request.slotEndTime!!.toRequestBody(type)
            val changeAmountBody = request.changeAmount!!.toRequestBody(type)
            val gstPercentageBody = request.gstPercentage!!.toRequestBody(type)
            val totalGstAmountBody = request.totalGstAmount!!.toRequestBody(type)
            val parcelFeeBody = request.parcelFee!!.toRequestBody(type)
            val appCodeBody = "40818".toRequestBody(type)
            // A missing cart summary sends an empty id instead of failing.
            val cartSummaryId: String = if (cartSummary != null) {
                cartSummary!!.id.toString()
            } else {
                ""
            }
            // The flag is "1" only when at least one image was uploaded. Its row ids go out
            // comma-joined, such as "4,9".
            val hasImages = if (uploadedImages.isNotEmpty()) "1" else "0"
            val hasImagesBody = hasImages.toRequestBody(type)
            val cartSummaryIdBody = cartSummaryId.toRequestBody(type)
            val imageIds: String
            if (uploadedImages.isNotEmpty()) {
                val imageRowIds = ArrayList<String>()
                for (index in 0 until uploadedImages.size) {
                    imageRowIds.add(uploadedImages[index].rowId.toString())
                }
                imageIds = TextUtils.join(",", imageRowIds)
            } else {
                imageIds = ""
            }
            val imageIdsBody = imageIds.toRequestBody(type)
            val oneBody = "1".toRequestBody(type)
            // Self-delivery and pickup orders carry no delivery charge
            if (request.selfDelivery == "1" || isPickup) {
                deliveryChargeFlag = "0"
                deliveryChargeId = ""
            }
            val deliveryChargeFlagBody = deliveryChargeFlag.toRequestBody(type)
            val deliveryChargeIdBody = deliveryChargeId.toRequestBody(type)
            // The gateway is named only for card payments with Juspay enabled. Every other case
            // sends an empty string.
            if (isJuspayEnabled == 1 && paymentMode == PaymentMethod.CARD.name) {
                paymentGateway = "JUSPAY"
            }
            val paymentGatewayBody = paymentGateway.toRequestBody(type)
            val partialAmountBody = partialAmount.toString().toRequestBody(type)
            val balanceToDeductBody = balanceToDeduct.toString().toRequestBody(type)
            val gatewayChargesBody = request.gatewayCharges!!.toRequestBody(type)
            val deliverySlotTypeBody = request.deliverySlotType!!.toRequestBody(type)
            val platformFeeBody = platformFee.toRequestBody(type)
            val masterCartIdBody = masterCartId.toRequestBody(type)
            val apiInterface = ApiHeaderClient.client(applicationContext)!!.create(ApiInterface::class.java)
            println("masterCartIdValue  $masterCartId")
            // The arguments are positional, so their order must match the parameter list of
            // placeOrder in ApiInterface. Adding or moving a field means changing both.
            placeOrderCall = apiInterface.placeOrder(
                userIdBody, transactionIdBody, amountBody, remarksBody, subTotalBody, gstAmountBody,
                restaurantIdBody, paymentModeBody, deliveryFeeBody, beverageTotalBody, addressIdBody,
                walletDeductionBody, referralDeductionBody, itemDetailsBody, deviceIdBody, offerIdBody,
                offerCodeBody, totalAmountBody, payableAmountBody, couponCodeBody, customerNameBody,
                customerContactBody, gstRateBody, balanceToDeductBody, orderTypeBody, platformBody,
                appVersionBody, selfDeliveryBody, deliverySlotIdBody, cartTotalBody, latitudeBody,
                longitudeBody, slotStartTimeBody, slotEndTimeBody, changeAmountBody, gstPercentageBody,
                totalGstAmountBody, parcelFeeBody, appCodeBody, hasImagesBody, cartSummaryIdBody,
                imageIdsBody, oneBody, deliveryChargeFlagBody, deliveryChargeIdBody, paymentGatewayBody,
                partialAmountBody, gatewayChargesBody, deliverySlotTypeBody, platformFeeBody,
                masterCartIdBody, null
            )
            // The call is kept in placeOrderCall. The callback receives isRetry and the
            // transaction id so it can tell a retry from a first attempt.
            placeOrderCall!!.enqueue(PlaceOrderCallback(isRetry, this, transactionId))
        }
    }
}
