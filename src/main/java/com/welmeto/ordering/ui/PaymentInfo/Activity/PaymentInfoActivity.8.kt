package com.welmeto.ordering.ui.PaymentInfo.Activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import app.base.BaseResponse
import app.booking.model.Restaurant
import app.cart.AreaAddress
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.LinkTextHelper
import app.login.otp.UserDetails
import app.model.address2.AddressModel
import app.model.order.ImageInfo
import app.payment.model.JuspayResponse
import app.payment.model.OrderResponse
import app.payment.model.PaymentRequest
import app.payment.model.SimpleStatusResponse
import app.payment.model.StatusResponse
import app.restaurant.coupon.model.CouponResponse
import app.restaurant.menu.model.MenuItem2
import app.restaurant.menu.model.PrescriptionUploadDetails
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import d.b.k.AppCompatActivity
import o.Call

/**
 * Payment selection screen that builds order state from intent extras and saved preferences. It
 * also receives Razorpay payment results.
 */
class PaymentInfoActivity : AppCompatActivity(), PaymentResultListener {

    /**
     * Shared by the cash and online payment cards, so the clicked view tells them apart.
     */
    private val clickListener = View.OnClickListener {
        onPaymentOptionClicked(this, it)
    }

    private var cartManager : AddressModel?= null
    private var cartData2 : Restaurant?= null
    private var cartItems = ArrayList<ImageInfo>()
    private var cartItems2 = ArrayList<MenuItem2>()
    private var orderNumber = ""
    private var masterCartId = ""
    private var cartData = ""
    private var paymentStatus = ""
    private var grandTotal = ""
    private var currency = ""
    private var discountText = ""
    private var customerName = ""
    private var customerEmail = ""
    private var recurringTime = ""
    private var deliveryAddress = ""
    private var paymentAttempts = 0
    private var count = 0
    private var cartPlatFormFee = ""
    private var orderRequest: PaymentRequest?=null
    private var cartDeliveryCharge = ""
    private var parcelCharge = ""
    private var gstPercentage = ""
    private var isProcessing = false
    private var hasApiKeys = false
    private var couponCode = ""
    private var currencySymbol = ""
    private var cartSummary : PrescriptionUploadDetails ?= null
    private var cartMenuHandler : CouponResponse.CouponInfo ?=null
    private var isRecurring = false
    private var subscriptionPlanId = ""
    private var addressId = ""
    private var cardLast4 = ""
    private var couponCode2 = ""
    private var amTime = ""
    private var bankCode = ""
    private var customerName2 = ""
    private var customerEmail2 = ""
    private var daysCount = ""
    private var surChargeAmount = 0f
    private var discountAmount = 0f
    private var addressZoneId = ""
    private var amount = ""
    private var progressAnimator: ObjectAnimator? = null

    private var baseResponseCall: Call<BaseResponse>? = null
    private var orderResponseCall: Call<OrderResponse>? = null
    private var juspayResponseCall: Call<JuspayResponse>? = null
    private var statusResponseCall: Call<StatusResponse>? = null
    private var simpleStatusResponseCall: Call<SimpleStatusResponse>? = null

    var cartTotals : UserDetails?= null
    var addressInfo : AreaAddress?= null
    private var extraInfo = ""
    private var orderType = 0

    enum class PaymentMethod {
        CARD, CASH, POS, GPAY, WALLET
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_info)

        AppUtils.initialize(this)

        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
            onBackButtonClick(this, it)
        }

        val headerTitle = findViewById<TextView>(R.id.headerTitle)
        headerTitle.text = resources.getString(R.string.Select_Payment)

        try {
            val context: Context = applicationContext
            if (AppPreferences.preferences == null) {
                val sharedPreferences = context.getSharedPreferences(context.packageName, 0)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }
            val preferences: SharedPreferences = AppPreferences.preferences!!
            // When the key is absent, orderType defaults to 0. Any exception here is swallowed,
            // which also leaves it at 0.
            orderType = preferences.getInt("IS_CUSTOMER_WALLET_OPTION_ENABLE", 0)
        } catch (e: Exception) {
        }

        val appService = AppUtils
        // This is true only when both the API key and the secret are non-empty.
        hasApiKeys = !(appService.apiKey.isNullOrEmpty() || appService.apiSecret.isNullOrEmpty())

        // Lazily set up the shared preferences before reading the saved location
        val locationContext: Context = applicationContext
        if (AppPreferences.preferences == null) {
            val sharedPreferences = locationContext.getSharedPreferences(locationContext.packageName, 0)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        // "NA" is the sentinel for no saved location, and it is compared case-insensitively. Any
        // other value must be valid AreaAddress JSON or Gson throws.
        val getUserLocationInformation = AppPreferences.preferences!!.getString("USER_LOCATION_OBJ", "NA")
        addressInfo = when {
            getUserLocationInformation.equals("NA", true) -> null
            else -> {
                Log.d("",  "getUserLocationInformation $getUserLocationInformation")
                Gson().fromJson(getUserLocationInformation, AreaAddress::class.java)
            }
        }

        val objKey = "USER_LOGIN_OBJ"
        val loginContext: Context = applicationContext
        // This block only runs if both earlier initialisations were skipped; otherwise it does
        // nothing.
        if (AppPreferences.preferences == null) {
            val sharedPreferences = loginContext.getSharedPreferences(loginContext.packageName, 0)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        val userDetailInfo = AppPreferences.preferences!!.getString(objKey, "NA")
        // The same "NA" sentinel as above means no logged-in user, which leaves cartTotals null.
        cartTotals  = when {
            userDetailInfo.equals("NA", true) -> null
            else -> Gson().fromJson(userDetailInfo, UserDetails::class.java)
        }

        if (intent.hasExtra("restaurantData")) {
            val restaurantData = intent.getStringExtra("restaurantData")
            cartData2 = Gson().fromJson(restaurantData, Restaurant::class.java)
        }

        cartMenuHandler = if (intent.hasExtra("redeemCouponDetail")) {
            val redeemCouponDetail = intent.getStringExtra("redeemCouponDetail")
            Gson().fromJson(redeemCouponDetail, CouponResponse.CouponInfo::class.java)
        } else {
            null
        }

        val payInfoCurrencySymbol = findViewById<TextView>(R.id.payInfoCurrencySymbol)
        payInfoCurrencySymbol.text = appService.getCurrencySymbolFor(applicationContext)

        if (intent.hasExtra("deliveryAddressDetail")) {
            val deliveryAddressDetail = intent.getStringExtra("deliveryAddressDetail")
            cartManager = Gson().fromJson(deliveryAddressDetail, AddressModel::class.java)
        }

        if (intent.hasExtra("amountToPay")) {
            amount = intent.getStringExtra("amountToPay")!!
        }

        // The membership fields are set only when both extras are present. addressId then acts as
        // a "1"/"0" flag, and otherwise it stays an empty string.
        if (intent.hasExtra("isMemberShipUser") && intent.hasExtra("subscriptionPlanid")) {
            if (intent.getBooleanExtra("isMemberShipUser", false)) {
                addressId = "1"
                subscriptionPlanId = intent.getStringExtra("subscriptionPlanid")!!
            }else {
                addressId = "0"
                subscriptionPlanId = ""
            }
        }

        // amountToPay must parse as a float, otherwise toFloat throws. An empty amount skips the
        // label entirely.
        if (amount.isNotEmpty()) {
            val newAmount = "Amount to Pay : ${appService.getCurrencySymbolFor(applicationContext)} ${appService.formatPrice(amount.toFloat())}"

            val payInfoAmountToPayLabelTxt = findViewById<TextView>(R.id.payInfoAmountToPayLabelTxt)
            payInfoAmountToPayLabelTxt.text = newAmount
        }

        // When isRecurringAdded is true, all eight recurring extras below are required. Any
        // missing one throws through the !! and stops onCreate.
        isRecurring = intent.getBooleanExtra("isRecurringAdded",isRecurring)
        if (isRecurring) {
            cardLast4 = intent.getStringExtra("recurringFromDate")!!
            couponCode2 = intent.getStringExtra("recurringToDate")!!
            amTime = intent.getStringExtra("recurringAmTime")!!
            bankCode = intent.getStringExtra("recurringPmTime")!!
            customerName2 = intent.getStringExtra("recurringOrderName")!!
            currencySymbol = intent.getStringExtra("recurringOrderDeliveryFee")!!
            customerEmail2 = intent.getStringExtra("recurringOrderParcelFee")!!
            daysCount = intent.getStringExtra("recurringDays")!!
        }

        if (intent.hasExtra("addressZoneId")) {
            addressZoneId = intent.getStringExtra("addressZoneId")!!
        }

        if (intent.hasExtra("recurringDaysCount")) {
            paymentAttempts = intent.getIntExtra("recurringDaysCount", 0)
        }

        if (intent.hasExtra("cartPlatFormFee")) {
            cartPlatFormFee = intent.getStringExtra("cartPlatFormFee")!!
        }

        // getFloatExtra returns 0.0f when the key is absent, so a missing total becomes the string
        // "0.0". A value of 12.5f becomes "12.5". Any exception here is swallowed and leaves the
        // earlier defaults in place.
        try {
            cartData = intent.getFloatExtra("recurringPerItemTotalAmount", 0.0f).toString()
            paymentStatus = intent.getFloatExtra("recurringPerGstAmount", 0.0f).toString()
            grandTotal = intent.getFloatExtra("recurringPerItemOrderPayAmount", 0.0f).toString()
            currency = intent.getFloatExtra("recurringTotSubtotalAmount", 0.0f).toString()

            if (intent.hasExtra("surChargeAmount")) {
                surChargeAmount = intent.getFloatExtra("surChargeAmount", 0.0f)
            }

            if (intent.hasExtra("riderTipAmount")) {
                discountAmount = intent.getFloatExtra("riderTipAmount", 0.0f)
            }
        } catch (e: Exception) {
        }


        // These extras are read without a hasExtra check, so each one must be present or the !!
        // throws.
        val riderTipAmountus = intent.getStringExtra("gstAmount")!!
        val riderTipAmount = riderTipAmountus
        discountText = riderTipAmount

        customerName = intent.getStringExtra("specialInstructionNotes")!!
        cartDeliveryCharge = intent.getStringExtra("cartDeliveryCharge")!!

        if (intent.hasExtra("originalDeliveryChargeAmount")) {
            customerEmail = intent.getStringExtra("originalDeliveryChargeAmount")!!
        }

        gstPercentage = intent.getStringExtra("gstPercentage")!!
        val isGstAvailableEnable = intent.getStringExtra("isGstAvailable")!!

        parcelCharge = intent.getStringExtra("parcelCharge")!!
        val isPromoApplied = intent.getBooleanExtra("isPromoApplied",false)
        couponCode = intent.getStringExtra("couponDiscount")!!
        deliveryAddress = intent.getStringExtra("deliveryDistanceKm")!!
        recurringTime = intent.getStringExtra("deliveryDistanceTime")!!

        if (intent.hasExtra("cartItemList")){
            val cartItemListData= intent.getStringExtra("cartItemList")
            val collectionType = object : TypeToken<ArrayList<MenuItem2?>?>() {}.type
            cartItems2 = Gson().fromJson(cartItemListData, collectionType)
            // Every parsed cart item has beverageItem reset to 0 before it is used here.
            for (itemIs in cartItems2){
                itemIs.beverageItem=0
            }
        }

        if (intent.hasExtra("isPickupOrder")) {
            isProcessing = intent.getBooleanExtra("isPickupOrder", false)
        }

        // For pickup orders the delivery address views are hidden. The address text further down
        // is still filled in.
        if(isProcessing){
            findViewById<RelativeLayout>(R.id.homeAddressLayout).visibility= View.GONE
            findViewById<ImageView>(R.id.payInfoUserLocationTypeImage).visibility= View.GONE
            findViewById<LinearLayout>(R.id.shopHomeLineView).visibility= View.GONE
        }else{
            findViewById<RelativeLayout>(R.id.homeAddressLayout).visibility= View.VISIBLE
            findViewById<ImageView>(R.id.payInfoUserLocationTypeImage).visibility= View.VISIBLE
            findViewById<LinearLayout>(R.id.shopHomeLineView).visibility= View.VISIBLE
        }

        if (intent.hasExtra("prescriptionImageList")) {
            val listJsonString = intent.getStringExtra("prescriptionImageList")!!
            // An empty string is skipped, so cartItems stays an empty list instead of being
            // replaced by a Gson parse result.
            if (listJsonString.isNotEmpty()) {
                val collectionType = object : TypeToken<ArrayList<ImageInfo?>?>() {}.type
                cartItems = Gson().fromJson(listJsonString, collectionType)
            }
        }

        if (intent.hasExtra("prescriptionDataResult")) {
            val prescriptionDataResult = intent.getStringExtra("prescriptionDataResult")!!
            cartSummary = Gson().fromJson(prescriptionDataResult, PrescriptionUploadDetails::class.java)
        }

        if (intent.hasExtra("freeDeliveryDescription")) {
            extraInfo = intent.getStringExtra("freeDeliveryDescription")!!
        }

        if (intent.hasExtra("masterCartId")) {
            masterCartId = intent.getStringExtra("masterCartId")!!
        }
        // restaurantData must have been passed, otherwise cartData2 is null here and this throws.
        // A null or empty deliveryTime falls back to an empty string.
        val orderMinTime = if (cartData2!!.deliveryTime != null && cartData2!!.deliveryTime!!.length > 0) cartData2!!.deliveryTime!! else ""

        val payInfoRestaurantName = findViewById<AppCompatTextView>(R.id.payInfoRestaurantName)
        payInfoRestaurantName.text = cartData2!!.name

        // This always equals cartItems.size, which is 0 for an empty list.
        val divItem = if(cartItems.size > 0) cartItems.size else 0
        // The count adds menu items and prescription images, but the plural wording depends only
        // on the menu item count. For example, 2 menu items and 1 image give "3 Item's | Delivery
        // in 30 mins".
        val orderDesc =  if(cartItems2.size > 1) (cartItems2.size + divItem).toString() + " Item's | Delivery in " + orderMinTime else (cartItems2.size + divItem).toString() + " Item | Delivery in " + orderMinTime
        val payInfoOrderDesc = findViewById<AppCompatTextView>(R.id.payInfoOrderDesc)
        payInfoOrderDesc.text = orderDesc

        // deliveryAddressDetail is required and its addressClarification must be non-null.
        // Matching is case-sensitive and the first hit wins, in the order Current, Home, Office,
        // Other. Any other text is shown as-is and the icon is left unchanged.
        var locationType = cartManager!!.addressClarification!!
        if(locationType.contains("Current",false)){
            locationType = resources.getString(R.string.Current_Location)
            findViewById<ImageView>(R.id.payInfoUserLocationTypeImage).setImageResource(R.drawable.ic_current_location)
        }else if(locationType.contains("Home",false)){
            locationType = resources.getString(R.string.Home)
            findViewById<ImageView>(R.id.payInfoUserLocationTypeImage).setImageResource(R.drawable.ic_home_unselect)
        }else if(locationType.contains("Office",false)){
            locationType = resources.getString(R.string.Office)
            findViewById<ImageView>(R.id.payInfoUserLocationTypeImage).setImageResource(R.drawable.ic_office_unselect)
        }else if(locationType.contains("Other",false)){
            locationType = resources.getString(R.string.Other)
            findViewById<ImageView>(R.id.payInfoUserLocationTypeImage).setImageResource(R.drawable.ic_other_unselect)
        }

        // This is formatted as "locality,zip" followed by a newline and the street, e.g.
        // "Downtown,12345\n5 Main St". A null locality or zip shows up as the text "null".
        val addressMap = cartManager!!.locality.toString() + "," + cartManager!!.zip.toString() + "\n" + cartManager!!.streetAddress

        findViewById<AppCompatTextView>(R.id.payInfoUserLocationType).text = locationType
        findViewById<AppCompatTextView>(R.id.payInfoUserDeliveryAddress).text = addressMap


        // Both payment cards and the place-order button start hidden. Their click listeners are
        // attached anyway.
        findViewById<CardView>(R.id.payInfoCashLayout).visibility= View.GONE
        findViewById<CardView>(R.id.payInfOnlineLayout).visibility= View.GONE
        findViewById<LinearLayout>(R.id.payInfoPlaceOrderBtn).visibility= View.GONE

        findViewById<CardView>(R.id.payInfoCashLayout).setOnClickListener(clickListener)
        findViewById<CardView>(R.id.payInfOnlineLayout).setOnClickListener(clickListener)
        findViewById<LinearLayout>(R.id.payInfoPlaceOrderBtn).setOnClickListener {
            onPlaceOrderClicked(this, it)
        }

        // This asks for high-accuracy updates every 10 s, and no faster than every 5 s.
        // setAlwaysShow(true) makes the resolution dialog appear without a "never" option.
        val locationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)

        val client: SettingsClient = LocationServices.getSettingsClient(this)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener { onLocationSettingsResponse(it) }

        // Registering with the activity removes this listener automatically when the activity
        // stops.
        task.addOnFailureListener(this) { exception ->
            handleLocationResolution(this, exception)
        }

        val enableTextHelper = LinkTextHelper()
        var phoneNumber = appService.supportPhone
        // The +91 prefix is added unless the number already contains it. The same prefixed string
        // is passed as a linked word, so the link matches the message text exactly.
        if (!phoneNumber.contains("+91", false)) {
            phoneNumber = "+91 $phoneNumber"
        }
        val codDisabledMessage = "To enable Cash on Delivery payment option, please WhatsApp to" +
            phoneNumber + " or email to orders@shop.example"
        val linkedWords = arrayListOf(phoneNumber, "orders@shop.example")
        val paymentNoticeMessages = enableTextHelper.createLinkedText(codDisabledMessage, linkedWords, this, phoneNumber)
        findViewById<TextView>(R.id.disableCODPaymentText).text = paymentNoticeMessages
        findViewById<TextView>(R.id.disableCODPaymentText).movementMethod = LinkMovementMethod.getInstance()
        // The COD notice is built with its links but starts hidden.
        findViewById<TextView>(R.id.disableCODPaymentText).visibility = View.GONE

        fetchUserAndPlaceOrder()


        try {
            val progressBar = findViewById<ProgressBar>(R.id.paymentInfoProgressBar)
            // The animation goes from the bar's current progress to 100 over 10 s and repeats
            // indefinitely. It is only created here, not started. On failure progressAnimator
            // stays null.
            progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.progress, 100).apply {
                duration = 10000
                addUpdateListener { updateProgressBar(this@PaymentInfoActivity, it) }
                repeatCount = ValueAnimator.INFINITE
            }
        } catch (e: Exception){
        }

    }

}
