package com.welmeto.ordering.ui.ViewCart.Activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welmeto.ordering.R

import d.b.k.l_2

import e.d.a.b
import e.d.a.m.v.k_2
import e.d.a.m.x.c.i_2
import e.d.a.m.x.c.z
import e.d.a.q.e_2

import app.api.ApiClient
import app.booking.model.Restaurant
import app.login.otp.UserDetails
import app.restaurant.coupon.model.CouponResponse
import app.restaurant.menu.model.MenuItem2
import app.restaurant.menu.model.MenuResponse
import app.restaurant.menu.model.PlatformFeeDetails
import app.restaurant.menu.model.PrescriptionUploadDetails
import app.restaurant.schedule.menu.StockResponse
import app.restaurant.schedule.pickup.PickupResponse
import app.settings.model.AppSettings
import app.cart.CartCalculator
import app.cart.adapter.AttachmentAdapter
import app.cart.adapter.CartItemAdapter
import app.cart.callback.CartRefreshListener
import app.model.order.CartResponse
import app.model.order.CartTipsModel
import app.model.address2.UserLanguage
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.DateUtils2
import app.imagepicker.PermissionHelper2
import app.imagepicker.SimpleCallback

import o.d_2

import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList

class ViewCartPage : l_2() {

    var isScheduleDelivery: Boolean = false
    var recurringDaysCount: Int = 0
    private var isRecurringOrder: Boolean = false
    var deliveryCharge: Float = 0F
    var deliveryTimeSlot: Int = 0
    var freeDeliveryCharge: Float = 0F
    var discountAmount2 = 0.0f
    private var freeDeliveryApplied = false
    private var isPickupSelected = false
    private var isCartUpdated = false
    private var isSlotSelected = false

    private var isAddressUpdated: Boolean = false

    private lateinit var cartCall: d_2<CartResponse>
    private var fromDashboard: Boolean = false
    private lateinit var cartCall2: d_2<CouponResponse>
    private lateinit var stockCall: d_2<StockResponse>
    private lateinit var pickupCall: d_2<PickupResponse>
    private lateinit var addressPopup: PermissionHelper2
    private lateinit var apiClient: ApiClient

    private var freeDelivery: String = ""
    private var parcelChargeMinOrder: String = ""
    private var isFlatParcel: String = ""
    private var parcelChargeMinOrderIs: String = ""
    private var parcelCharge: String = ""
    private var ganPerString: String? = ""
    private var isGstAvailable: Int = 0
    private var prescriptionUploadDetail: PrescriptionUploadDetails? = null


    private var isCouponApplied3: Boolean = false

    private var cartPresenter: UserDetails? = null
    private lateinit var cartData : CartCalculator
    private lateinit var cartItems: ArrayList<MenuItem2>
    private var hasCartItemsFlag = false
    private var cartItemsAdapter: Restaurant? = null

    private var couponApplied :Boolean = false

    private lateinit var cartAdapter: CartItemAdapter
    private lateinit var cartAdapter2: AttachmentAdapter

    var cartRequestCode = 205
    var cartDialogRequestCode = 501

    private var tooltipWidth = 208
    var deliveryRemark = ""
    private var cartRefreshListener: CartRefreshListener? = null
    private var errorMessage : String = ""

    private var recurringFromDate: String = ""
    private var recurringToDate: String = ""
    private var recurringAmTime: String = ""
    private var recurringPmTime: String = ""
    private var recurringOrderName:String = ""
    private var recurringSelectedTimes: ArrayList<String> = ArrayList()
    private var recurringOrderDeliveryFee : String =""
    private var recurringOrderParcelFee : String =""
    private var amStartTime: String = ""
    private var amEndTime:String=""
    private var paymentMessage: String= ""
    private var paymentCode: String = ""
    private var deliveryInfoText:String =""

    var cartState = CartTipsModel()


    /**
     * Builds the whole cart screen from intent extras and stored preferences. This method is also
     * re-run from the no-internet retry, so each step must tolerate running twice.
     */
    fun setUpCart() {
        AppUtils.initActivity(this)
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener { onBackClick(it) }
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

            // The "loadLocalCart" flag picks the path below. When true, the items come from the
            // intent and are sent to the server. When false, loadCart() builds the cart.
            couponApplied = intent.getBooleanExtra("loadLocalCart",false)
        }

        if(intent.hasExtra("isRecurringOrderEnable")){

            // An empty value keeps deliveryTimeSlot at 0. Any other value must be digits, because
            // this toInt() runs outside any try.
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

        // Any failure here, such as a missing key or malformed JSON, is swallowed and the default
        // label stays. Fields assigned before the failing step keep their new values, so
        // isScheduleDelivery can be true while isRecurringOrder stays false.
        try{
            if(intent.hasExtra("isRecurringAdded")){

                if( intent.getBooleanExtra("isRecurringAdded",false)){
                    if(intent.hasExtra("recurringUserSelectionObj")){

                        val recurringObj = intent.getStringExtra("recurringUserSelectionObj")

                        if(!recurringObj.isNullOrEmpty()){

                            val recurringObject: JSONObject = JSONObject(recurringObj)
                            // JSONObject's get throws for an absent key, so every one of these
                            // keys must be present in the extra.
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


                            // "Set Time" marks a slot the user left unset. For example, 5 counted
                            // days with both AM and PM set gives 10.
                            recurringDaysCount=  DateUtils2.countRecurringOrders(recurringFromDate,recurringToDate,recurringSelectedTimes)

                            // one order per slot when both the AM and the PM time are set
                            if(recurringAmTime != "Set Time" && recurringPmTime != "Set Time"){

                                recurringDaysCount *=2
                            }

                            var recurringText:String ="\n$recurringDaysCount"
                            // For a count of 1 this appends "\n1 Recurring order added.", and for
                            // 3 it appends "\n3 Recurring orders added.".
                            recurringText +=if (recurringDaysCount >1)" Recurring orders added." else " Recurring order added."

                            // Dates arrive as yyyy-MM-dd and are shown as dd/MM/yyyy. A date that
                            // fails to parse becomes null and prints as "null" in the label.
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
                            // Set only after the description is built, so a failure earlier in the
                            // block leaves the order non-recurring.
                            isRecurringOrder = true
                        }

                    }
                }
            }


        }catch (e :Exception){

        }


        findViewById<TextView>(R.id.textViewTitle).text = resources.getString(R.string.cart)
        cartData = CartCalculator()



        // Restaurant settings come from the "restaurentresult" JSON when it is given. Otherwise
        // they come from the "RestaurantPageShare" preferences, whose keys must already be
        // written, since each missing one throws on !!.
        if (intent.getStringExtra("restaurentresult") != null) {
            val restaurantPage : MenuResponse
            restaurantPage = Gson().fromJson(
                intent.getStringExtra("restaurentresult")!!, MenuResponse::class.java)



            freeDelivery = restaurantPage.isFreeDelivery!!
            parcelChargeMinOrder =  restaurantPage.parcelChargeMinOrder!!
            isFlatParcel = restaurantPage.isFlatParcel.toString()
            parcelChargeMinOrderIs =  restaurantPage.parcelChargeMinOrderIs!!
            parcelCharge = restaurantPage.parcelCharge.toString()
            ganPerString= restaurantPage.gstPercentage
            isGstAvailable=  restaurantPage.isGstAvailable

            try {

                // Round-tripping through Gson turns the field into a PrescriptionUploadDetails.
                // When the field is null, toJson gives "null" and fromJson gives back null.
                val pref2  = Gson().toJson(restaurantPage.prescriptionUploadDetails)
                if (!pref2.isNullOrEmpty()) prescriptionUploadDetail = Gson().fromJson(pref2, PrescriptionUploadDetails::class.java)

            }catch (e : Exception){

            }

            try {


                val pref3  = Gson().toJson(restaurantPage.platformFeeDetails)
                if (!pref3.isNullOrEmpty()) {
                    val platFormFeeDetailModel = Gson().fromJson(pref3, PlatformFeeDetails::class.java)
                    setPlatformFeeDetails(platFormFeeDetailModel)
                }


            }catch (e : Exception){

            }
        } else {
            val sharedPre = getSharedPreferences("RestaurantPageShare", MODE_PRIVATE)
            freeDelivery = sharedPre.getString("FreeDelivery",null)!!
            parcelChargeMinOrder = sharedPre.getString("parcel_charge_min_order",null)!!
            isFlatParcel = sharedPre.getString("isFlatParcel",null)!!
            parcelChargeMinOrderIs = sharedPre.getString("parcel_charge_min_order_is",null)!!
            parcelCharge = sharedPre.getString("parcel_charge",null)!!
            // The "0" defaults mean a missing GST entry reads as 0 percent and not available.
            ganPerString = sharedPre.getString("gst_percentage","0")!!
            // This toInt() is outside any try, so a non-numeric stored value throws.
            isGstAvailable = sharedPre.getString("is_gst_available","0")!!.toInt()

            try {

                if (sharedPre.getString("prescription_upload_details",null) != null){

                    val pref3 : String  = sharedPre.getString("prescription_upload_details",null)!!
                    if (pref3.isNotEmpty()) prescriptionUploadDetail = Gson().fromJson(pref3, PrescriptionUploadDetails::class.java)
                }

            }catch (e : Exception){

            }

            try {

                if (sharedPre.getString("platform_fee_details",null) != null){

                    val pref3 : String  = sharedPre.getString("platform_fee_details",null)!!
                    if (pref3.isNotEmpty()){

                        val platFormFeeDetailModel = Gson().fromJson(pref3, PlatformFeeDetails::class.java)
                        setPlatformFeeDetails(platFormFeeDetailModel!!)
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
        // "NA" is the sentinel for a key that was never saved.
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
        val str2 = sharedPreferences2.getString("USER_LOGIN_OBJ", "NA")
        // cartPresenter stays null when no login object is saved. The loadLocalCart branch below
        // dereferences it with !!, so that branch needs a logged-in user with a numeric userId.
        cartPresenter = if (!str2.equals("NA", ignoreCase = true)) {
            Gson().fromJson(str2, UserDetails::class.java)
        } else {
            null
        }





        loadDeliveryPreference()

        val iconUrl = AppUtils.getImageUrl(restaurant.iconImage)


        findViewById<TextView>(R.id.cartItemAddAddress).setOnClickListener { openAddressList(it) }

        // With an empty URL no load is started and the bundled logo is set directly.
        if (iconUrl.isNotEmpty()) {
            val options = e_2()
            options.k(R.drawable.app_logo_customer)
                .f(k_2.c_3).g(R.drawable.app_logo_customer)
            b.d(applicationContext).j(iconUrl)
                .u(i_2(), z(10))
                .a(options)
                .z(findViewById<ImageView>(R.id.cartResHeaderImage))
        } else
            findViewById<ImageView>(R.id.cartResHeaderImage).setImageResource(R.drawable.app_logo_customer)

        findViewById<TextView>(R.id.textViewTitle).text = restaurant.name


        try {
            var cuisineText = ""
            val cuisineNames = restaurant.cuisineNames
            if (cuisineNames != null && cuisineNames.size > 0) {
                val cuisineNamesCount: Int = cuisineNames.size
                for (index in 0 until cuisineNamesCount) {
                    // The separator goes only between names, so ["A", "B", "C"] becomes "A | B |
                    // C" and an empty or null list gives "".
                    cuisineText += if (index == cuisineNamesCount - 1) {
                        cuisineNames[index]
                    } else {
                        cuisineNames[index] + " | "
                    }
                }
            }
            findViewById<TextView>(R.id.textViewCuisine).text = cuisineText
        } catch (e: Exception) {
            // If building the cuisine text throws, the status text is shown instead.
            findViewById<TextView>(R.id.textViewCuisine).text = restaurant.statusText
        }

        // Only the loading layout is shown until the cart data decides between the order and empty
        // layouts.
        findViewById<View>(R.id.cartItemLoadingLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.cartItemOrderLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.cartNoItemLayout).visibility = View.GONE


        try {
            val items = intent.getStringExtra("CartItemList")
            val gson = Gson()
            // A missing "CartItemList" extra makes Gson return null, so isNotEmpty() throws and
            // the catch below closes the screen.
            val cartItemList = gson.fromJson<ArrayList<MenuItem2>>(items, object : TypeToken<ArrayList<MenuItem2>>() {}.type)

            if (cartItemList.isNotEmpty()) {

                if (couponApplied){

                    findViewById<LinearLayout>(R.id.CardButtonLoadingLinear).visibility = View.VISIBLE

                    findViewById<LinearLayout>(R.id.cartApplyCouponLayout).setOnClickListener { applyCouponClick(it) }
                    showCartItems()

                    val languageObj = UserLanguage()
                    languageObj.isLanguage = "E"
                    languageObj.userId = cartPresenter!!.userId!!.toInt()

                    // cartItems is lateinit, so it must be assigned before setupCartList() reads
                    // it.
                    cartItems = cartItemList

                    setupCartList()

                    val connec = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val netInfo: NetworkInfo?
                    var connected = false
                    // From API 23, connectivity is judged by the INTERNET capability of the active
                    // network. Older versions fall back to activeNetworkInfo. Neither check
                    // confirms the network actually reaches the server.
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
                        // The amount button stays disabled while the cart is fetched, so it cannot
                        // be tapped with stale totals.
                        findViewById<TextView>(R.id.CardButtonAmountText).isEnabled = false
                        fetchCart(languageObj)
                        loadCartFromServer()
                    } else {
                        // The retry runs all of setUpCart again, so intent parsing, view setup and
                        // listener registration repeat.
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

                // An empty item list closes the screen unless hasCartItemsFlag says a cart already
                // exists.
                if (!hasCartItemsFlag){
                    finish()
                }else{

                    loadCart()
                }
            }

        } catch (e: Exception) {
            // Any exception while reading or loading the cart items ends the activity.
            finish()
        }



        // The saved note is restored before the TextWatcher is attached, so restoring it does not
        // write it back.
        val sharedPreferences = getSharedPreferences("Spacialinstruction", MODE_PRIVATE)
        val spacialins: String = sharedPreferences.getString("spacialins", "")!!
        findViewById<EditText>(R.id.cartItemSpecialInstructionNotes).setText(spacialins)

        findViewById<EditText>(R.id.cartItemSpecialInstructionNotes).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {

                val text =
                    findViewById<EditText>(R.id.cartItemSpecialInstructionNotes).text.toString().trim()
                // The trimmed note is saved on every edit, so the preference always matches the
                // field.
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

        findViewById<LinearLayout>(R.id.cartQuickDeliveryLayout).setOnClickListener { selectQuickDelivery(it) }
        findViewById<LinearLayout>(R.id.cartScheduleDeliveryLayout).setOnClickListener { openScheduleDatePicker(it) }
        findViewById<LinearLayout>(R.id.cartRecurringOrderLayout).setOnClickListener { showRecurringOrderDialog(it) }

        // Delivery mode priority: a saved date and time first, then a recurring schedule from the
        // intent, otherwise quick delivery. The listeners are registered just above so that
        // performClick reaches them.
        if (AppUtils.savedDeliveryDate.isNotEmpty() && AppUtils.savedDeliveryTime.isNotEmpty()) {
            resetDeliveryOptionViews()
            updateScheduleDeliveryText()
        } else if(isScheduleDelivery) {
            resetDeliveryOptions()
        }else {
            findViewById<LinearLayout>(R.id.cartQuickDeliveryLayout).performClick()
        }

        findViewById<LinearLayout>(R.id.cartDeliveryTabLayout).setOnClickListener { refreshCartOnClick(it) }
        // Clicking the tab after its listener is set runs the same refresh path that a user tap
        // would.
        findViewById<LinearLayout>(R.id.cartDeliveryTabLayout).performClick()
        updatePickupOptions()
        findViewById<TextView>(R.id.cartPickupShopText).text = restaurant.address
        findViewById<LinearLayout>(R.id.cartPickupShopLayout).setOnClickListener { openDirections(it) }


        // The clear-cart action is offered only when the screen was opened with "fromDashboard"
        // set to true.
        if(fromDashboard){
            findViewById<TextView>(R.id.clearcart).visibility = View.VISIBLE

            findViewById<TextView>(R.id.clearcart).setOnClickListener { showClearCartDialog(it) }
        }else{

            findViewById<TextView>(R.id.clearcart).visibility = View.GONE
        }

    }


}
