/*
 * Shows the order summary for an assistant-style order: the user checks the delivery address,
 * picks a payment type and sends a multipart order request. onCreate reads the stored category and
 * an optional pickup address from shared preferences and intent extras. fetchDeliveryInstructions
 * then loads the user's primary address and builds its delivery-instruction list. Placing an order
 * runs a payment-type check, a network check, a confirmation dialog and a shop status request
 * handed to SummaryStatusCallback. submitOrder sends the order; it is reached through
 * submitOrderFromDialog, or through updateAddressCoordinates when buddyShopId is empty, which
 * otherwise hands a radius check to SummaryCallback. Pending Retrofit calls are kept in fields so
 * onDestroy can cancel them.
 */
package com.welmeto.ordering.ui.BuddyPage.Activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.address.AddressList_Page
import com.welmeto.ordering.ui.deliveryInstructions.Activity.DeliveryInstructionPage
import com.welmeto.ordering.ui.tab.Activity.HomeActivity

import androidx.appcompat.app.AppCompatActivity

import app.ui.ids.ViewIds
import app.api.RestApiService
import app.buddy.shop.SummaryCallback
import app.buddy.shop.SummaryStatusCallback
import app.restaurant.model.ApiStatus
import app.login.otp.UserDetails
import app.model.address2.AddressResponse
import app.model.address2.AddressModel
import app.model.address2.UserLanguage
import app.model.address.AddressData
import app.booking.model.ShopOptions
import app.network.auth.RetrofitProvider
import app.restaurant.schedule.pickup.PickupRequest
import app.restaurant.schedule.pickup.PickupResponse
import app.restaurant.schedule.slots.OrderSlotRequest
import app.cart.adapter.DeliveryInstructionAdapter
import app.model.order.InstructionItem
import app.imagepicker.BaseResponseType
import app.imagepicker.DashboardRequestType
import app.imagepicker.AppPreferences
import app.imagepicker.ToastHelper
import app.imagepicker.AppUtils
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.File
import java.io.FileOutputStream

/**
 * The state is held in public vars so the companion handlers, which receive the page as an
 * argument, can read and write it.
 */
class Welmeto_Buddy_Summary_Page : AppCompatActivity() {
    /**
     * These handlers hold no page reference of their own, so each receives the page or dialog it
     * acts on. Most take a View only to match the click lambdas that call them.
     */
    companion object {
        fun onPlaceOrderCancelled(placeOrderRequestDialog: Dialog, view: View) {
            placeOrderRequestDialog.dismiss()
        }

        /**
         * Marks the tapped payment card as checked and the other as unchecked, and stores that
         * card's label in paymentType, which submitOrder sends as the payment type. The when
         * compares the clicked view with each card looked up by id, so a view that is neither card
         * changes nothing and paymentType keeps its value.
         */
        fun onPaymentOptionClicked(page: Welmeto_Buddy_Summary_Page, view: View) {
            when (view) {
                page.findViewById<CardView>(ViewIds.buddyInfoCashLayout) -> {
                    page.findViewById<AppCompatImageView>(ViewIds.buddyInfoCashSelection).setImageResource(R.drawable.ic_checked)
                    page.findViewById<AppCompatImageView>(ViewIds.buddyInfoGpaySelection).setImageResource(R.drawable.ic_uncheck)
                    page.paymentType = "Cash On Delivery"
                }
                page.findViewById<CardView>(ViewIds.buddyInfoGpayLayout) -> {
                    page.findViewById<AppCompatImageView>(ViewIds.buddyInfoGpaySelection).setImageResource(R.drawable.ic_checked)
                    page.findViewById<AppCompatImageView>(ViewIds.buddyInfoCashSelection).setImageResource(R.drawable.ic_uncheck)
                    page.paymentType = "GPAY"
                }
            }
        }

        /**
         * Both error-dialog buttons only dismiss; showErrorDialog hides the Not Now button anyway.
         */
        fun onErrorDialogNotNow(dialog: Dialog, view: View) {
            dialog.dismiss()
        }

        fun onErrorDialogOkay(dialog: Dialog, view: View) {
            dialog.dismiss()
        }

        /**
         * Builds a full-screen, non-cancelable error dialog with the oops image, no title and a
         * single Okay button. Everything sits in a try that swallows any exception, so a failure
         * here never reaches the network callback that called it.
         */
        @JvmStatic
        fun showErrorDialog(page: Welmeto_Buddy_Summary_Page, message: String) {
            try {
                // Every dialog in this class uses the common_edit_dialog layout and hides or
                // relabels its title, image and two buttons for each use.
                val dialog = Dialog(page)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.common_edit_dialog)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val dialogTitle = dialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
                val dialogMessage = dialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
                val dialogImage = dialog.findViewById<ImageView>(R.id.commonEditDialogImage)
                val notNowBtn = dialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
                val submitBtn = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
                dialogImage.setImageResource(R.drawable.oops_icon)
                notNowBtn.setOnClickListener { view: View ->
                    onErrorDialogNotNow(dialog, view)
                }
                submitBtn.setOnClickListener { view: View ->
                    onErrorDialogOkay(dialog, view)
                }
                submitBtn.text = "Okay"
                notNowBtn.visibility = View.GONE
                dialogMessage.visibility = View.VISIBLE
                dialogMessage.text = message
                dialogTitle.visibility = View.GONE
                // The dialog is not shown on a finishing activity; the window setup below still
                // runs on the unshown dialog.
                if (!page.isFinishing) {
                    dialog.show()
                }
                // Like the other dialogs here, it is resized to fill the screen after show and
                // gets the dim-behind flag.
                dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } catch (e: Exception) {
            }
        }

        fun onMinOrderDialogNotNow(minOrderDialog: Dialog, view: View) {
            minOrderDialog.dismiss()
        }

        fun onMinOrderDialogOkay(minOrderDialog: Dialog, view: View) {
            minOrderDialog.dismiss()
        }

        /**
         * Has the same dialog shape as showErrorDialog, but without the try or the isFinishing
         * check. The image comes from imageUrl when it has any characters; otherwise the oops
         * image is used.
         */
        @JvmStatic
        fun showMinOrderDialog(page: Welmeto_Buddy_Summary_Page, message: String, imageUrl: String) {
            val minOrderDialog = Dialog(page)
            minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            minOrderDialog.setCancelable(false)
            minOrderDialog.setContentView(R.layout.common_edit_dialog)
            minOrderDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dialogTitle = minOrderDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
            val dialogMessage = minOrderDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val dialogImage = minOrderDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
            val notNowBtn = minOrderDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
            val submitBtn = minOrderDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
            notNowBtn.setOnClickListener { view: View ->
                onMinOrderDialogNotNow(minOrderDialog, view)
            }
            submitBtn.setOnClickListener { view: View ->
                onMinOrderDialogOkay(minOrderDialog, view)
            }
            submitBtn.text = "Okay"
            notNowBtn.visibility = View.GONE
            dialogMessage.visibility = View.VISIBLE
            dialogTitle.visibility = View.GONE
            dialogMessage.text = message
            if (imageUrl.length > 0) {
                // Loads the remote image with a placeholder shown while loading and on error
                val requestOptions = com.bumptech.glide.request.RequestOptions()
                requestOptions.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder)
                // Glide is bound to the application context rather than to the page, so the load
                // does not follow this activity's lifecycle.
                com.bumptech.glide.Glide.with(page.applicationContext).load(imageUrl).apply(requestOptions).into(dialogImage)
            } else {
                dialogImage.setImageResource(R.drawable.oops_icon)
            }
            minOrderDialog.show()
            minOrderDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            minOrderDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        /**
         * finishPage chooses both the button label and what the button does: true closes the page
         * through onAddressDialogSubmit, false opens the address list for a new choice.
         */
        @JvmStatic
        fun showAddressChangeDialog(page: Welmeto_Buddy_Summary_Page, message: String, finishPage: Boolean) {
            val minOrderDialog = Dialog(page)
            minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            minOrderDialog.setCancelable(false)
            minOrderDialog.setContentView(R.layout.common_edit_dialog)
            minOrderDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dialogTitle = minOrderDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
            val dialogMessage = minOrderDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val dialogImage = minOrderDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
            val notNowBtn = minOrderDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
            val submitBtn = minOrderDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
            dialogImage.setImageResource(R.drawable.oops_icon)
            notNowBtn.setOnClickListener { view: View ->
                onAddressDialogNotNow(minOrderDialog, view)
            }
            submitBtn.setOnClickListener { view: View ->
                onAddressDialogSubmit(minOrderDialog, finishPage, page, view)
            }
            submitBtn.text = if (finishPage) "Please Change your pickup address" else "Please Change Address"
            notNowBtn.visibility = View.GONE
            dialogMessage.visibility = View.VISIBLE
            dialogMessage.text = message
            dialogTitle.visibility = View.GONE
            minOrderDialog.show()
            minOrderDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            minOrderDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        fun onAddressDialogNotNow(minOrderDialog: Dialog, view: View) {
            minOrderDialog.dismiss()
        }

        /**
         * When finishPage is false, the address list is started with addressRequestCode, and
         * onActivityResult then reloads the primary address whatever result code comes back.
         */
        fun onAddressDialogSubmit(minOrderDialog: Dialog, finishPage: Boolean, page: Welmeto_Buddy_Summary_Page, view: View) {
            minOrderDialog.dismiss()
            if (finishPage) {
                page.finish()
            } else {
                val intent = Intent(page.applicationContext!!, AddressList_Page::class.java)
                page.startActivityForResult(intent, page.addressRequestCode)
            }
        }

        fun onBackClicked(page: Welmeto_Buddy_Summary_Page, view: View) {
            page.finish()
        }

        /**
         * JvmStatic entry point that lets code outside this class start the order upload on a
         * given page.
         */
        @JvmStatic
        fun submitOrderFromDialog(page: Welmeto_Buddy_Summary_Page) {
            page.submitOrder()
        }

        /**
         * Opens HomeActivity with redirectHistory set to true. NEW_TASK together with CLEAR_TASK
         * drops the activities already in the task, so Back does not return here. finish closes
         * this page and the fade animations replace the default transition.
         */
        fun onOrderPlacedTrackClicked(dialog: Dialog, page: Welmeto_Buddy_Summary_Page, view: View) {
            dialog.dismiss()
            val moveAddProductDetails = Intent(page.applicationContext, HomeActivity::class.java)
            moveAddProductDetails.putExtra("redirectHistory", true)
            moveAddProductDetails.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            page.startActivity(moveAddProductDetails)
            page.finish()
            page.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        /**
         * Handles the Place Order button. With no payment card chosen, paymentType still has its
         * initial empty value and only a toast is shown. Otherwise connectivity is checked: a
         * connected device gets the confirmation dialog, and an offline one gets the shared
         * no-internet dialog.
         */
        fun onPlaceOrderClicked(page: Welmeto_Buddy_Summary_Page, view: View) {
            if (page.paymentType == "") {
                ToastHelper.showToast(page, page.resources.getString(R.string.please_select_payment_type))
            } else {
                val connectivityManager = page.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // On API 23 and later the active network must report NET_CAPABILITY_INTERNET, and
                // a null network or null capabilities count as offline. Older releases use the
                // deprecated NetworkInfo connected-or-connecting check.
                val isNetworkAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = connectivityManager.activeNetwork
                    if (network != null) {
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                        networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                    } else {
                        false
                    }
                } else {
                    @Suppress("DEPRECATION")
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    @Suppress("DEPRECATION")
                    activeNetwork?.isConnectedOrConnecting == true
                }
                if (isNetworkAvailable) {
                    val dialog = Dialog(page)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.common_edit_dialog)
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val dialogTitle = dialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
                    val dialogMessage = dialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
                    val dialogImage = dialog.findViewById<ImageView>(R.id.commonEditDialogImage)
                    val notNowBtn = dialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
                    val submitBtn = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
                    // The confirmation keeps both buttons visible: Not Now dismisses, and Yes
                    // continues to onPlaceOrderConfirmed.
                    dialogImage.setImageResource(R.drawable.place_order_image)
                    notNowBtn.setOnClickListener { view: View ->
                        onPlaceOrderCancelled(dialog, view)
                    }
                    submitBtn.setOnClickListener { view: View ->
                        onPlaceOrderConfirmed(dialog, page, view)
                    }
                    submitBtn.text = "Yes"
                    notNowBtn.text = "Not Now"
                    dialogTitle.text = "Place Order"
                    dialogMessage.text = "Are you sure you want to place order ?"
                    dialog.show()
                    val dialogWindow = dialog.window!!
                    dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                } else {
                    AppUtils.showNoInternetDialog(page, null)
                }
            }
        }

        /**
         * Dismisses the confirmation, shows progress and asks getRestaurantOnOff whether the shop
         * is open at the current date, time and delivery slots. SummaryStatusCallback handles the
         * response and receives the page; this call is not stored in any of the active-call
         * fields.
         */
        fun onPlaceOrderConfirmed(placeOrderRequestDialog: Dialog, page: Welmeto_Buddy_Summary_Page, view: View) {
            placeOrderRequestDialog.dismiss()
            AppUtils.showProgress(page)
            // Each request in this class builds its service the same way, from the Retrofit
            // instance RetrofitProvider gives for the application context.
            val adapter = RetrofitProvider.instance.getRetrofit(page.applicationContext)
            val service = adapter!!.create(RestApiService::class.java)
            val params = OrderSlotRequest()
            params.restaurantId = page.buddyShopId
            params.isLanguage = AppUtils.getLanguage(page.applicationContext)
            params.date = AppUtils.currentDate
            params.deliveryTypeTimeSlots = AppUtils.deliveryTypeTimeSlots
            params.startTime = AppUtils.currentTime
            // addressId is sent only when a primary address was loaded; after showNoAddress,
            // selectedAddress is null and the field is left unset.
            page.selectedAddress?.let { params.addressId = it.addressId.toString() }
            // isPickupOrder is always "0" on this path.
            params.isPickupOrder = "0"
            val call = service.getRestaurantOnOff(params)
            call.enqueue(SummaryStatusCallback(page))
        }

        /**
         * Copies the address fields into a new AddressModel and passes it as the JSON
         * string extra "addressData". Example address text: locality "Town", zip "12345", street
         * "Main St" gives "Town, 12345\nMain St".
         */
        fun openDeliveryInstructionPage(addressModel: AddressModel, page: Welmeto_Buddy_Summary_Page, view: View) {
            // Only these eight fields are copied from the server model into the object serialized
            // for the next page.
            val model = AddressModel()
            model.addressId = addressModel.addressId
            model.streetAddress = addressModel.locality + ", " + addressModel.zip + "\n" + addressModel.streetAddress
            model.addressClarification = addressModel.addressClarification
            model.isRingTheBell = addressModel.isRingTheBell
            model.deliveryInstruction = addressModel.deliveryInstruction
            model.additionalNotes = addressModel.additionalNotes
            model.alternateMobile = addressModel.alternateMobile
            model.voiceNotesPath = addressModel.voiceNotesPath

            val gson = Gson()
            val addressData = gson.toJson(model)

            val intent = Intent(page.applicationContext, DeliveryInstructionPage::class.java)
            intent.putExtra("pageType", "deliveryInstruction")
            intent.putExtra("addressData", addressData)
            // The result comes back to onActivityResult, which reloads the address only when the
            // result code is RESULT_OK.
            page.startActivityForResult(intent, AppUtils.deliveryInstructionRequestCode)
        }

        /**
         * Opens the address list with addressRequestCode; on return, onActivityResult fetches the
         * primary address again.
         */
        fun openAddressList(page: Welmeto_Buddy_Summary_Page, view: View) {
            val intent = Intent(page.applicationContext!!, AddressList_Page::class.java)
            page.startActivityForResult(intent, page.addressRequestCode)
        }
    }

    /**
     * The primary address shown on the page. A successful fetchDeliveryInstructions sets it and
     * showNoAddress clears it; onPlaceOrderConfirmed and submitOrder read its address id, and
     * resolveAddressAndOrder reads its coordinates.
     */
    var selectedAddress: AddressModel? = null
    /**
     * The logged-in user, read from AppPreferences in onCreate and again in onResume. Its userId
     * feeds the address request and the USER_ID form part.
     */
    var deliveryCart: UserDetails? = null
    /**
     * Pending calls are kept so onDestroy can cancel them; only activeCallForPlaceOrder is reset
     * to null by its own handlers.
     */
    var activeCallForOrder: Call<AddressResponse>? = null
    var activeCallForLocation: Call<PickupResponse>? = null
    var activeCallForPlaceOrder: Call<ApiStatus>? = null
    /**
     * Request code shared by both ways of opening the address list.
     */
    var addressRequestCode = 205
    /**
     * Empty until a payment card is tapped, then the label of the chosen card. onPlaceOrderClicked
     * refuses to continue while it is empty.
     */
    var paymentType = ""
    /**
     * Taken from the buddyShopId extra when present, otherwise from the stored category's
     * restaurantId. When it is empty, updateAddressCoordinates skips the radius check.
     */
    var buddyShopId = ""
    /**
     * Assigned only in onCreate, and only when the stored category parses; submitOrder and
     * resolveAddressAndOrder read it.
     */
    lateinit var buddyCategoryData: ShopOptions
    /**
     * Set in initLayout from the buddyDefaultVendorName extra, or from the title string when that
     * extra is absent.
     */
    var preferredShopName = ""
    /**
     * Optional pickup address parsed from preferences. Its coordinates and shipping text go out in
     * submitOrder, and whether it exists picks the branch in resolveAddressAndOrder.
     */
    var pickupAddress: AddressData? = null
    /**
     * Taken from the buddyDefaultShopId extra and sent as the DEFAULT_SHOP_ID part.
     */
    var defaultShopId = ""

    /**
     * One listener object serves both payment cards; onPaymentOptionClicked tells them apart by
     * the view it receives.
     */
    val paymentOptionClickListener = View.OnClickListener { view -> onPaymentOptionClicked(this@Welmeto_Buddy_Summary_Page, view) }

    /**
     * Order matters here. Preferences must be open before the stored category and pickup address
     * are read, and deliveryCart must be loaded before initOnClickListeners, which uses its userId
     * for the address request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welmeto_buddy_summary_page)
        AppUtils.initialize(this)
        if (intent.hasExtra("buddyShopId")) {
            buddyShopId = intent.getStringExtra("buddyShopId")!!
        }
        // The shared preferences are opened lazily on first use
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        val buddyCategoryJson = AppPreferences.preferences!!.getString("PREF_Welmeto_Assitance_Category", "")
        // A stored value of NA, in any letter case, means no category and skips parsing; parsing
        // uses the type from BaseResponseType.
        val buddyTypeResponse: ShopOptions? = if (!buddyCategoryJson.equals("NA", true)) {
            Gson().fromJson(buddyCategoryJson, BaseResponseType().type)
        } else {
            null
        }
        // Without a category the page calls finish, but the rest of onCreate still runs on the
        // finishing activity. When the intent carried no shop id, the category's restaurantId
        // fills it.
        if (buddyTypeResponse != null) {
            buddyCategoryData = buddyTypeResponse
            if (buddyShopId.isEmpty()) buddyShopId = buddyCategoryData.restaurantId!!.toString()
        } else {
            finish()
        }
        if (intent.hasExtra("buddyDefaultShopId")) {
            defaultShopId = intent.getStringExtra("buddyDefaultShopId")!!
        }
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        val pickupAddressJson = AppPreferences.preferences!!.getString("PREF_Welmeto_Assitance_Pickupaddress", "")
        // The pickup address is parsed with DashboardRequestType's type, and NA in any case gives
        // null. With no pickup address, submitOrder sends empty latitude, longitude and shipping
        // address.
        pickupAddress = if (!pickupAddressJson.equals("NA", true)) {
            Gson().fromJson(pickupAddressJson, DashboardRequestType().type)
        } else {
            null
        }
        deliveryCart = AppPreferences.getUserLogin()
        initLayout()
        initOnClickListeners()
    }

    /**
     * Reloads the user each time the page returns to the foreground, so a user saved to
     * preferences in the meantime is picked up.
     */
    override fun onResume() {
        super.onResume()
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.preferences!!.edit()
        }
        deliveryCart = AppPreferences.getUserLogin()
    }

    /**
     * Sets the fixed header content and hides both address sections. They become visible again
     * when fetchDeliveryInstructions finishes or showNoAddress runs.
     */
    private fun initLayout() {
        findViewById<ImageView>(ViewIds.imageViewBack).setOnClickListener { view -> onBackClicked(this, view) }
        findViewById<TextView>(ViewIds.textViewTitle).text = resources.getString(R.string.order_summary)
        findViewById<ImageView>(ViewIds.cartResImage).setImageResource(R.drawable.app_logo_customer)
        findViewById<TextView>(ViewIds.cartResNameText).text = resources.getString(R.string.welmeto_buddy_title)
        findViewById<LinearLayout>(ViewIds.cartAddressDetailLayout).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.cartAddressLayout).visibility = View.GONE
        // With a buddyDefaultVendorName extra, the vendor line shows that name. Without it, the
        // line is hidden and preferredShopName falls back to the title string.
        if (intent.hasExtra("buddyDefaultVendorName")) {
            findViewById<TextView>(ViewIds.cartResCusineText).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.cartResCusineText).text = intent.getStringExtra("buddyDefaultVendorName")
            preferredShopName = intent.getStringExtra("buddyDefaultVendorName").toString()
        } else {
            findViewById<TextView>(ViewIds.cartResCusineText).visibility = View.GONE
            preferredShopName = resources.getString(R.string.welmeto_buddy_title)
        }
    }

    /**
     * Wires the add-address link and the payment buttons, and starts the primary-address request.
     * Without a logged-in user the request goes out with userId -1 and language "E".
     */
    private fun initOnClickListeners() {
        findViewById<TextView>(ViewIds.cartItemAddAddress).setOnClickListener { view -> openAddressList(this, view) }
        var userID = -1
        if (deliveryCart != null) userID = deliveryCart!!.userId!!.toInt()
        val model = UserLanguage()
        model.isLanguage = "E"
        model.userId = userID
        fetchDeliveryInstructions(model)
        findViewById<CardView>(ViewIds.buddyInfoCashLayout).setOnClickListener(paymentOptionClickListener)
        findViewById<CardView>(ViewIds.buddyInfoGpayLayout).setOnClickListener(paymentOptionClickListener)
        findViewById<LinearLayout>(ViewIds.buddyInfoPlaceOrderBtn).setOnClickListener { view -> onPlaceOrderClicked(this, view) }
    }

    /**
     * Requests the user's primary address and rebuilds the address and delivery-instruction
     * sections from it. Both handlers hide the progress indicator. The instruction section is
     * hidden first, so it reappears only when the address carries an instruction.
     */
    fun fetchDeliveryInstructions(model: UserLanguage) {
        AppUtils.showProgress(this)
        val adapter = RetrofitProvider.instance.getRetrofit(applicationContext)
        val service = adapter!!.create(RestApiService::class.java)
        val call = service.getPrimaryAddress(model)
        activeCallForOrder = call
        call.enqueue(object : Callback<AddressResponse> {
            @Override
            override fun onResponse(call: Call<AddressResponse>, response: Response<AddressResponse>) {
                AppUtils.hideProgress()
                findViewById<LinearLayout>(ViewIds.cartDeliveryInstructionLayout).visibility = View.GONE
                // Both the HTTP code and the body's own code must be 200. Anything else, including
                // a null body, is treated as no address.
                if (response.code() == 200) {
                    if (response.body() != null && response.body()!!.code == 200) {
                        findViewById<LinearLayout>(ViewIds.cartAddressDetailLayout).visibility = View.VISIBLE
                        findViewById<LinearLayout>(ViewIds.cartAddressLayout).visibility = View.VISIBLE
                        val addressModel = response.body()!!.result!!
                        val mStreetLandmark = if (addressModel.nearbyLandmark != null && addressModel.nearbyLandmark!!.isNotEmpty()) "\n(" else ""
                        // Locality and zip are joined by a bare comma and the street goes on the
                        // next line: locality Town, zip 12345 and street Main St give "Town,12345"
                        // followed by "Main St".
                        val mAddress = addressModel.locality + "," + addressModel.zip + "\n" + addressModel.streetAddress
                        var mAddressClarificationType = addressModel.addressClarification!!
                        // Any clarification containing Current is replaced by the localized
                        // current-location label.
                        if (mAddressClarificationType.contains("Current")) {
                            mAddressClarificationType = resources.getString(R.string.Current_Location)
                        }
                        selectedAddress = response.body()!!.result
                        findViewById<TextView>(ViewIds.cartItemAddressTypeText).text = mAddressClarificationType
                        findViewById<TextView>(ViewIds.cartItemAddress).text = mAddress
                        val instructionAddressModel = response.body()!!.result!!
                        // A deliveryInstruction of "0" hides the section. Codes "1" to "4" each
                        // add one type-1 row, and the ring-bell flag, notes, alternate mobile and
                        // voice path each add their own typed row. Example: code "2",
                        // isRingTheBell "1" and notes "Gate B" give three rows: "Contactless
                        // delivery to guard", "Don't ring the bell" and "Special notes (Gate B)".
                        if (instructionAddressModel.deliveryInstruction != "0") {
                            findViewById<LinearLayout>(ViewIds.cartDeliveryInstructionLayout).visibility = View.VISIBLE
                            val instructions = ArrayList<InstructionItem>()
                            if (instructionAddressModel.deliveryInstruction == "1") {
                                instructions.add(InstructionItem("Contactless delivery at the doorstep", 1))
                            } else if (instructionAddressModel.deliveryInstruction == "2") {
                                instructions.add(InstructionItem("Contactless delivery to guard", 1))
                            } else if (instructionAddressModel.deliveryInstruction == "3") {
                                instructions.add(InstructionItem("Deliver order directly to me", 1))
                            } else if (instructionAddressModel.deliveryInstruction == "4") {
                                instructions.add(InstructionItem("Deliver order to my family members", 1))
                            }
                            if (instructionAddressModel.isRingTheBell == "1") {
                                instructions.add(InstructionItem("Don't ring the bell", 2))
                            }
                            if (instructionAddressModel.additionalNotes.isNotEmpty()) {
                                val notes = "Special notes (" + instructionAddressModel.additionalNotes + ")"
                                instructions.add(InstructionItem(notes, 3))
                            }
                            if (instructionAddressModel.alternateMobile.isNotEmpty()) {
                                val alterNatePhone = "Alternate Contact Number (" + instructionAddressModel.alternateMobile + ")"
                                instructions.add(InstructionItem(alterNatePhone, 4))
                            }
                            if (instructionAddressModel.voiceNotesPath.isNotEmpty()) {
                                instructions.add(InstructionItem("Voice Direction Provided", 5))
                            }
                            // Nested scrolling is off so the short list scrolls with the page
                            // rather than on its own.
                            val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
                            val instructionAdapter = DeliveryInstructionAdapter(this@Welmeto_Buddy_Summary_Page, instructions)
                            findViewById<RecyclerView>(ViewIds.cartItemDeliveryInstructionRecyclerView).isNestedScrollingEnabled = false
                            findViewById<RecyclerView>(ViewIds.cartItemDeliveryInstructionRecyclerView).layoutManager = layoutManager
                            findViewById<RecyclerView>(ViewIds.cartItemDeliveryInstructionRecyclerView).adapter = instructionAdapter
                            // The change link passes the raw server model;
                            // openDeliveryInstructionPage builds the copy it sends on.
                            findViewById<TextView>(ViewIds.cartItemChangeDeliveryInstruction).setOnClickListener { view ->
                                openDeliveryInstructionPage(instructionAddressModel, this@Welmeto_Buddy_Summary_Page, view)
                            }
                        } else {
                            findViewById<LinearLayout>(ViewIds.cartDeliveryInstructionLayout).visibility = View.GONE
                        }
                    } else {
                        showNoAddress()
                    }
                } else {
                    showNoAddress()
                }
            }
            @Override
            override fun onFailure(call: Call<AddressResponse>, t: Throwable) {
                // A failed request shows the no-address state, which also clears selectedAddress.
                findViewById<LinearLayout>(ViewIds.cartDeliveryInstructionLayout).visibility = View.GONE
                showNoAddress()
                AppUtils.hideProgress()
            }
        })
    }

    /**
     * Builds every form field as a multipart text part and sends the order, choosing the endpoint
     * by whether attachments exist. It needs selectedAddress, a deliveryCart with a userId, a
     * stored auth token and buddyCategoryData to be present.
     */
    fun submitOrder() {
        // Build multipart body
        val MEDIA_TYPE_TEXT = "multipart/form-data".toMediaType()
        var fileArray: Array<MultipartBody.Part?>? = null
        val sms = ArrayList<String>()
        // The buddyAttachment extra is a JSON array of local file paths; a missing or empty extra
        // leaves fileArray null.
        if (intent.getStringExtra("buddyAttachment") != null && intent.getStringExtra("buddyAttachment")!!.isNotEmpty()) {
            val image = intent.getStringExtra("buddyAttachment")!!
            val listType = object : TypeToken<ArrayList<String?>?>() {}.type
            val flashcards: ArrayList<String> = Gson().fromJson(image, listType)
            // There is one slot per path, filled in order through the index i, so every slot holds
            // a part once the loop ends.
            fileArray = arrayOfNulls<MultipartBody.Part>(flashcards.size)
            var i = 0
            for (key in flashcards) {
                val taskPhoto = File(key)
                try {
                    // Each image is re-encoded as JPEG at quality 40 and written back over the
                    // same file, so the file on disk is replaced before upload.
                    // BitmapFactory.decodeFile returns null for an unreadable image, and that
                    // file is then left untouched and uploaded as it was.
                    val b = BitmapFactory.decodeFile(taskPhoto.path)
                    if (b != null) FileOutputStream(taskPhoto).use { b.compress(Bitmap.CompressFormat.JPEG, 40, it) }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                val requestFile: RequestBody = taskPhoto.asRequestBody("image/*".toMediaType())
                fileArray[i] = requestFile.let { MultipartBody.Part.createFormData("item_image[]", taskPhoto.name, it) }
                i++
            }
        }
        val orderDate = AppUtils.currentDate
        val orderTime = AppUtils.currentTime
        // The date and time from AppUtils are joined with a single space to form the order date.
        val order_date = "$orderDate $orderTime"
        var notes = ""
        // Notes, the item list and the preferred shop name come from intent extras, and each stays
        // an empty string when its extra is absent.
        if (intent.hasExtra("buddyNotes")) {
            notes = intent.getStringExtra("buddyNotes")!!
        }
        var shopItemLists = ""
        if (intent.hasExtra("buddyShopItemList")) {
            shopItemLists = intent.getStringExtra("buddyShopItemList")!!
        }
        var prefsShopName = ""
        if (intent.hasExtra("buddyPreferredShopName")) {
            prefsShopName = intent.getStringExtra("buddyPreferredShopName")!!
        }
        // Most parts below are fixed for this order type: no preorder, gift, offer, discount or
        // priority, a delivery type of Delivery and the language "E".
        val IS_PREORDER = "0".toRequestBody(MEDIA_TYPE_TEXT)
        val IS_GIFT = "0".toRequestBody(MEDIA_TYPE_TEXT)
        // The address id comes from the loaded primary address, not from the pickup address.
        val ADDRESS_ID = selectedAddress!!.addressId.toString().toRequestBody(MEDIA_TYPE_TEXT)
        val DISCOUNT_PRICE = "0".toRequestBody(MEDIA_TYPE_TEXT)
        val OFFER_ID = "".toRequestBody(MEDIA_TYPE_TEXT)
        val GIFT_NAME = "".toRequestBody(MEDIA_TYPE_TEXT)
        val GIFT_WRAPPING_OPTION = "0".toRequestBody(MEDIA_TYPE_TEXT)
        val DELIVERY_TYPE = "Delivery".toRequestBody(MEDIA_TYPE_TEXT)
        val PICKUP_ADDRESS_ID = "".toRequestBody(MEDIA_TYPE_TEXT)
        val RESTAURANT_ID_LIST = "0".toRequestBody(MEDIA_TYPE_TEXT)
        val RESTAURANT_ID = "0".toRequestBody(MEDIA_TYPE_TEXT)
        val ORDER_DATE = order_date.toRequestBody(MEDIA_TYPE_TEXT)
        val LANGUAGE = "E".toRequestBody(MEDIA_TYPE_TEXT)
        val ORDER_NOTE = notes.toRequestBody(MEDIA_TYPE_TEXT)
        val IS_PRIORITY = "0".toRequestBody(MEDIA_TYPE_TEXT)
        val PAYMENT_TYPE = paymentType.toRequestBody(MEDIA_TYPE_TEXT)
        val BUDDY_SHOP_ID = buddyShopId.toRequestBody(MEDIA_TYPE_TEXT)
        val SHOP_ITEM_LIST = shopItemLists.toRequestBody(MEDIA_TYPE_TEXT)
        val SHOP_CATEGORY = "".toRequestBody(MEDIA_TYPE_TEXT)
        val CUSTOMIZE_ITEM_LIST = "0".toRequestBody(MEDIA_TYPE_TEXT)
        val SHOP_NAME = "".toRequestBody(MEDIA_TYPE_TEXT)
        val COMBO_ORDER = "0".toRequestBody(MEDIA_TYPE_TEXT)
        val IS_ADDON = "0".toRequestBody(MEDIA_TYPE_TEXT)
        val COMBO_FOOD_LIST = "".toRequestBody(MEDIA_TYPE_TEXT)
        val USER_ID = deliveryCart!!.userId!!.toRequestBody(MEDIA_TYPE_TEXT)
        val DE_LAT = "40818".toRequestBody(MEDIA_TYPE_TEXT)
        val DE_CHARGES = "0".toRequestBody(MEDIA_TYPE_TEXT)
        var latitude = ""
        var longitude = ""
        var shippingAddress = ""
        // Coordinates and shipping text come only from the pickup address, and all three stay
        // empty without one. A Current Location clarification sends the stored shipping address as
        // it is. Otherwise a comma and an optional landmark line are appended: 12 Hill Rd with
        // landmark Park gives "12 Hill Rd,\n(Park)", and with no landmark gives "12 Hill Rd,".
        if (pickupAddress != null) {
            latitude = pickupAddress!!.latitude!!
            longitude = pickupAddress!!.longitude!!
            val addressClarification = pickupAddress!!.addressClarification
            if (addressClarification == "Current Location") {
                shippingAddress = pickupAddress!!.shippingAddress!!
            } else {
                var mStreetLandmark = ""
                if (pickupAddress!!.nearbyLandmark != null && pickupAddress!!.nearbyLandmark!!.isNotEmpty()) {
                    mStreetLandmark = "\n(" + pickupAddress!!.nearbyLandmark + ")"
                }
                shippingAddress = pickupAddress!!.shippingAddress + "," + mStreetLandmark
            }
        }
        val LATITUDE = latitude.toRequestBody(MEDIA_TYPE_TEXT)
        val LONGITUDE = longitude.toRequestBody(MEDIA_TYPE_TEXT)
        val SHIPPING_ADDRESS = shippingAddress.toRequestBody(MEDIA_TYPE_TEXT)
        // The category id comes from the stored category read in onCreate.
        val CATEGORY_ID = buddyCategoryData.catId.toString().toRequestBody(MEDIA_TYPE_TEXT)
        val PREFERRED_SHOP_NAME = prefsShopName.toRequestBody(MEDIA_TYPE_TEXT)
        val DEVICE_TYPE = "ANDROID".toRequestBody(MEDIA_TYPE_TEXT)
        val token = AppUtils.getAuthToken(applicationContext)!!.toRequestBody(MEDIA_TYPE_TEXT)
        val adapter = RetrofitProvider.instance.getRetrofit(applicationContext)
        val service = adapter!!.create(RestApiService::class.java)
        val DEFAULT_SHOP_ID = defaultShopId.toRequestBody(MEDIA_TYPE_TEXT)
        // fileArray is non-null whenever the attachment extra was non-empty. An empty JSON list
        // still takes the with-files endpoint, with a zero-length array.
        activeCallForPlaceOrder = if (fileArray != null) {
            service.placeAssistantOrderWithFiles(
                IS_PREORDER, IS_GIFT, ADDRESS_ID, DISCOUNT_PRICE, OFFER_ID, GIFT_NAME, GIFT_WRAPPING_OPTION,
                DELIVERY_TYPE, PICKUP_ADDRESS_ID, RESTAURANT_ID_LIST, RESTAURANT_ID, ORDER_DATE, LANGUAGE,
                ORDER_NOTE, IS_PRIORITY, PAYMENT_TYPE, BUDDY_SHOP_ID, SHOP_ITEM_LIST, SHOP_CATEGORY, CUSTOMIZE_ITEM_LIST,
                SHOP_NAME, COMBO_ORDER, IS_ADDON, COMBO_FOOD_LIST, USER_ID, DE_LAT, DE_CHARGES, LATITUDE, LONGITUDE,
                CATEGORY_ID, PREFERRED_SHOP_NAME, SHIPPING_ADDRESS, DEVICE_TYPE, token, DEFAULT_SHOP_ID, fileArray
            )
        } else {
            service.placeAssistantOrderNoFiles(
                IS_PREORDER, IS_GIFT, ADDRESS_ID, DISCOUNT_PRICE, OFFER_ID, GIFT_NAME, GIFT_WRAPPING_OPTION,
                DELIVERY_TYPE, PICKUP_ADDRESS_ID, RESTAURANT_ID_LIST, RESTAURANT_ID, ORDER_DATE, LANGUAGE,
                ORDER_NOTE, IS_PRIORITY, PAYMENT_TYPE, BUDDY_SHOP_ID, SHOP_ITEM_LIST, SHOP_CATEGORY, CUSTOMIZE_ITEM_LIST,
                SHOP_NAME, COMBO_ORDER, IS_ADDON, COMBO_FOOD_LIST, USER_ID, DE_LAT, DE_CHARGES, LATITUDE, LONGITUDE,
                CATEGORY_ID, PREFERRED_SHOP_NAME, SHIPPING_ADDRESS, DEVICE_TYPE, token, DEFAULT_SHOP_ID
            )
        }
        // Both handlers hide progress and clear activeCallForPlaceOrder. Success needs all three
        // checks: response.code() equal to 200, response.isSuccessful() true, and a body statusCode of 200.
        activeCallForPlaceOrder!!.enqueue(object : Callback<ApiStatus> {
            @Override
            override fun onResponse(call: Call<ApiStatus>, response: Response<ApiStatus>) {
                AppUtils.hideProgress()
                activeCallForPlaceOrder = null
                val mStatusErrorMessage = getResources().getString(R.string.Something_went_wrong_Try_again_later)
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body()!!.statusCode == 200) {
                            // On success the stored delivery date, time, mode and zone are
                            // blanked. The stored category, pickup address and assistant entries
                            // are removed and the shop name is blanked, with each change committed
                            // at once.
                            AppUtils.saveDeliveryDate("")
                            AppUtils.saveDeliveryTime("")
                            AppUtils.saveDeliveryMode("")
                            AppUtils.saveDeliveryZone("")
                            if (AppPreferences.preferences == null) {
                                AppPreferences.preferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
                                AppPreferences.editor = AppPreferences.preferences!!.edit()
                            }
                            AppPreferences.editor!!.remove("PREF_Welmeto_Assitance_Category")
                            AppPreferences.editor!!.commit()
                            AppPreferences.editor!!.putString("PREF_ShopName", "")
                            AppPreferences.editor!!.commit()
                            AppPreferences.editor!!.remove("PREF_Welmeto_Assitance_Pickupaddress")
                            AppPreferences.editor!!.commit()
                            AppPreferences.editor!!.remove("PREF_Welmeto_Assitance")
                            AppPreferences.editor!!.commit()
                            // The success dialog has only the track button, which leads to order
                            // history through onOrderPlacedTrackClicked. The dialog is not
                            // cancelable, so that button is the only way out.
                            val placeOrderRequestDialog = Dialog(this@Welmeto_Buddy_Summary_Page)
                            placeOrderRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            placeOrderRequestDialog.setCancelable(false)
                            placeOrderRequestDialog.setContentView(R.layout.common_edit_dialog)
                            placeOrderRequestDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            val dialogTitle = placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
                            val dialogMessage = placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
                            val dialogImage = placeOrderRequestDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
                            val notNowBtn = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
                            val submitBtn = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
                            dialogImage.setImageResource(R.drawable.placeorder)
                            submitBtn.setOnClickListener { view -> onOrderPlacedTrackClicked(placeOrderRequestDialog, this@Welmeto_Buddy_Summary_Page, view) }
                            submitBtn.setText(getString(R.string.trackOrder))
                            notNowBtn.setVisibility(View.GONE)
                            val message = "Order Placed Successfully.\n" + "Our Support Executive will get in touch with you for any clarification and to coordinate for this Order."
                            dialogTitle.visibility = View.GONE
                            dialogMessage.text = message
                            placeOrderRequestDialog.show()
                            val window = placeOrderRequestDialog.window!!
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        } else if (response.body()!!.isBlocked == 1) {
                            AppUtils.showCommonDialog("", response.body()!!.message!!, "OK", this@Welmeto_Buddy_Summary_Page, true)
                        } else {
                            if (response.body()!!.isVerifyMobileNo == 0) {
                                if (deliveryCart != null) AppUtils.showCustomError(response.body()!!.message!!, this@Welmeto_Buddy_Summary_Page, deliveryCart!!.mobileNumber!!, deliveryCart!!.countryCode!!)
                            } else {
                                showErrorDialog(this@Welmeto_Buddy_Summary_Page, response.body()!!.message!!)
                            }
                        }
                    } else {
                        // A response that is not successful, or whose HTTP code is not 200, shows
                        // the generic try-again message.
                        showErrorDialog(this@Welmeto_Buddy_Summary_Page, mStatusErrorMessage)
                    }
                } else {
                    showErrorDialog(this@Welmeto_Buddy_Summary_Page, mStatusErrorMessage)
                }
            }
            @Override
            override fun onFailure(call: Call<ApiStatus>, t: Throwable) {
                AppUtils.hideProgress()
                activeCallForPlaceOrder = null
                val mStatusErrorMessage = getResources().getString(R.string.Something_went_wrong_Try_again_later)
                showErrorDialog(this@Welmeto_Buddy_Summary_Page, mStatusErrorMessage)
            }
        })
    }

    /**
     * Picks which coordinates go to the radius check. A pickup-location category with a stored
     * pickup address uses the pickup coordinates only when isZoneCheck is 1; with zone check off,
     * it submits without any check. Every other case uses the selected delivery address
     * coordinates, or empty strings when none is loaded, with isZoneCheck false.
     */
    fun resolveAddressAndOrder() {
        var latitude = ""
        var longitude = ""
        var isZoneCheck = false
        if (buddyCategoryData.isPickupLocation != null) {
            if (buddyCategoryData.isPickupLocation == 1) {
                if (pickupAddress != null) {
                    if (buddyCategoryData.isZoneCheck == 1) {
                        isZoneCheck = true
                        latitude = pickupAddress!!.latitude!!
                        longitude = pickupAddress!!.longitude!!
                        updateAddressCoordinates(latitude, longitude, isZoneCheck)
                    } else {
                        submitOrder()
                    }
                } else {
                    if (selectedAddress != null) {
                        latitude = selectedAddress!!.latitude!!
                        longitude = selectedAddress!!.longitude!!
                    }
                    updateAddressCoordinates(latitude, longitude, isZoneCheck)
                }
            } else {
                if (selectedAddress != null) {
                    latitude = selectedAddress!!.latitude!!
                    longitude = selectedAddress!!.longitude!!
                }
                updateAddressCoordinates(latitude, longitude, isZoneCheck)
            }
        } else {
            if (selectedAddress != null) {
                latitude = selectedAddress!!.latitude!!
                longitude = selectedAddress!!.longitude!!
            }
            updateAddressCoordinates(latitude, longitude, isZoneCheck)
        }
    }

    /**
     * With a shop id, sends the coordinates, the language and the current date-time to
     * checkRestaurantRadius and hands the result to SummaryCallback together with isZoneCheck. The
     * call is kept in activeCallForLocation for onDestroy. With an empty shop id the check is
     * skipped and the order is submitted directly.
     */
    fun updateAddressCoordinates(latitude: String, longitude: String, isZoneCheck: Boolean) {
        if (buddyShopId.length > 0) {
            val restaurantAddressModel = PickupRequest()
            restaurantAddressModel.restaurantId = buddyShopId
            restaurantAddressModel.latitude = latitude
            restaurantAddressModel.longitude = longitude
            restaurantAddressModel.isLanguage = AppUtils.getLanguage(applicationContext)
            val orderDate = AppUtils.currentDate
            val orderTime = AppUtils.currentTime
            val order_date = "$orderDate $orderTime"
            restaurantAddressModel.startTime = order_date
            restaurantAddressModel.isPickupOrder = "0"
            AppUtils.showProgress(this)
            val adapter = RetrofitProvider.instance.getRetrofit(applicationContext)
            val service = adapter!!.create(RestApiService::class.java)
            activeCallForLocation = service.checkRestaurantRadius(restaurantAddressModel)
            activeCallForLocation!!.enqueue(SummaryCallback(this, isZoneCheck))
        } else {
            submitOrder()
        }
    }

    /**
     * Shows the address sections with the no-address texts and an add-address prompt, and forgets
     * the selected address, so later requests carry no address id.
     */
    fun showNoAddress() {
        findViewById<LinearLayout>(ViewIds.cartAddressDetailLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.cartAddressLayout).visibility = View.VISIBLE
        selectedAddress = null
        findViewById<TextView>(ViewIds.cartItemAddressTypeText).text = resources.getString(R.string.cart_no_address_title)
        findViewById<TextView>(ViewIds.cartItemAddress).text = resources.getString(R.string.cart_no_address_description)
        findViewById<TextView>(ViewIds.cartItemAddAddress).text = resources.getString(R.string.add_cart_address)
    }

    /**
     * A return from the address list reloads the primary address for any result code, so backing
     * out still refreshes it. A return from the instruction page reloads only on RESULT_OK. Both
     * need a logged-in user to supply the userId.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == addressRequestCode) {
            val model = UserLanguage()
            model.isLanguage = "E"
            model.userId = deliveryCart!!.userId!!.toInt()
            fetchDeliveryInstructions(model)
        } else if (requestCode == AppUtils.deliveryInstructionRequestCode && resultCode == RESULT_OK) {
            val model = UserLanguage()
            model.isLanguage = "E"
            model.userId = deliveryCart!!.userId!!.toInt()
            fetchDeliveryInstructions(model)
        }
    }

    @Override
    protected override fun onDestroy() {
        // Cancels whichever of the three stored calls exist, and ignores any exception from
        // cancelling.
        super.onDestroy()
        try {
            activeCallForOrder?.cancel()
            activeCallForLocation?.cancel()
            activeCallForPlaceOrder?.cancel()
        } catch (e: Exception) {
        }
    }
}
