package com.welmeto.ordering.ui.ViewCart.Activity

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.SystemClock
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import app.shop.core.api.ApiService
import app.shop.core.common.BaseResponse
import app.model.address2.AddressResponse
import app.shop.core.feature.address.model.DeliveryAddress
import app.shop.core.feature.cart.adapter.CartGroupAdapter
import app.shop.core.feature.cart.adapter.FreebieAdapter
import app.shop.core.feature.cart.adapter.OrderedItemAdapter
import app.shop.core.feature.cart.listener.VerifyCartCallback
import app.shop.core.feature.cart.model.CartListItem
import app.shop.core.feature.cart.model.CartListResponse
import app.shop.core.feature.checkout.data.request.verify.VerifyCartRequest
import app.shop.core.feature.checkout.data.request.verify.VerifyCartResponse
import app.shop.core.feature.checkout.data.response.order.OrderResponse
import app.shop.core.feature.login.UserLoginData
import app.network.auth.ApiHeaderClient
import app.shop.core.feature.product.data.address.AddressUpdateResponse
import app.model.order.CheckoutResponse
import app.shop.core.feature.product.data.delivery.DeliveryResponse
import app.shop.core.feature.product.data.item.CartItem
import app.shop.core.feature.profile.AddressData
import app.shop.core.utils.CommonUtils
import app.shop.core.utils.MessageHelper
import app.shop.core.utils.SharedPrefs

import com.google.gson.Gson

import retrofit2.Call

class ViewCartPage : AppCompatActivity() {

    var errorMessage  : String = ""

    var cartCall: Call<CartListResponse>? = null
    var addressCall: Call<AddressResponse>? = null
    var couponCall: Call<BaseResponse>? = null
    var cartCall2: Call<OrderResponse>? = null
    var addressRepository: Call<AddressUpdateResponse>? = null
    var checkoutCall: Call<CheckoutResponse>? = null
    var deliveryCall: Call<DeliveryResponse>? = null

    public var cartPresenter: UserLoginData? = null

    var couponDiscount = 0f

    var subTotal = 0f
    var deliveryCharge = 0f
    var totalAmount = 0f

    var isQuickDelivery: Boolean = false
    var isScheduleDelivery: Boolean = false
    var isCouponApplied: Boolean = false
    var isCartLoaded: Boolean = false

    var selectedIndex: Int = 0
    var deliveryType: Int = 0

    /**
     * This holds the elapsedRealtime milliseconds of the last accepted checkout tap and starts at
     * 0.
     */
    var lastUpdateTime: Long = 0

    var verifyCartResponse: VerifyCartResponse? = null
    var cartGroupAdapter: CartGroupAdapter? = null
    var freebieAdapter: FreebieAdapter? = null
    var cartAdapter2: OrderedItemAdapter? = null

    /**
     * The list starts empty rather than null, and the checkout check treats null and empty alike.
     */
    var cartItemList: ArrayList<CartListItem>? = ArrayList()

    var couponCode = ""
    var deliveryDate = ""
    var deliveryTime = ""
    var subPlanId = ""
    var paymentMode = ""
    var deliveryInstruction = ""
    var addressId = ""
    var storeId = ""

    /**
     * These functions take the page as an explicit argument and read and write its public fields.
     */
    companion object{

        fun onCheckoutClick(
            page: ViewCartPage,
            view: View
        ) {


            // This is zero when the adapter has not been created, so the check below then depends
            // on cartItemList alone.
            val orderedItemCount = if (page.cartAdapter2 != null) {
                page.cartAdapter2!!.getOrderedItems().size
            } else {
                0
            }

            // Checkout is refused only when both the ordered items and the cart list are empty. A
            // null cart list counts as empty.
            if (orderedItemCount == 0 && (page.cartItemList.isNullOrEmpty())) {
                page.showErrorDialog(page.resources.getString(com.welmeto.ordering.R.string.no_cart_error_dialog))
                return
            }

            SystemClock.elapsedRealtime()
            // Ignore taps that follow the previous one within a second
            if (SystemClock.elapsedRealtime() - page.lastUpdateTime < 1000) {
                return
            }
            // The timestamp is taken only after the empty-cart check, so a tap rejected for an
            // empty cart does not start the one-second window. It is taken before the payment and
            // connectivity checks, so a tap that fails those still blocks taps for the next
            // second. elapsedRealtime is used because it keeps counting when the wall clock is
            // changed.
            page.lastUpdateTime = SystemClock.elapsedRealtime()

            // Checkout stops here unless isCashOnDelivery is set. The dialog shows whatever
            // errorMessage holds at that moment.
            if (!page.isCashOnDelivery) {
                page.showErrorDialog(page.errorMessage)
                return
            }

            val connectivityManager: ConnectivityManager
                    = page.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean
            // From API 23, the active network is treated as connected when it reports the internet
            // capability. A missing network or missing capabilities counts as offline.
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
                // A connection that is still being set up also counts as connected here.
                isConnected = cm != null && cm.isConnectedOrConnecting()
            }

            if (isConnected) {
                // Scheduled mode applies only when the flag is exactly the string "1"; any other
                // value takes the immediate-delivery branch. Both the schedule date and time must
                // be non-empty to reach checkout. Each checkout path returns, so the scroll and
                // prompt below run only when one of them is missing.
                if (CommonUtils.scheduleOrderFlag == "1") {
                    if (!CommonUtils.scheduleDate.isEmpty() && !CommonUtils.scheduleTime.isEmpty()) {
                        if (page.isCheckoutReady()) {
                            page.placeOrder()
                        } else {
                            page.showCheckoutInfo()
                        }
                        return
                    }
                    // Scroll down to the schedule delivery section so a date can be picked
                    try {
                        // Any failed lookup or cast is caught and ignored, so the message below is
                        // still shown when these views are absent.
                        val cartNestedScroll = page.findViewById<View>(
                            com.welmeto.ordering.R.id.cartNestedScroll
                        ) as NestedScrollView
                        // The target is the schedule layout's bottom plus the recycler view's
                        // height plus 300 px. For example, a bottom of 800 and a height of 1200
                        // give 2300, reached over 250 ms.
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
                    // In immediate mode the order goes ahead unless quick delivery is on while
                    // schedule delivery is off. Only that combination falls through to the
                    // recurring-selection message.
                    if (!page.isQuickDelivery || page.isScheduleDelivery) {
                        if (page.isCheckoutReady()) {
                            page.placeOrder()
                        } else {
                            page.showCheckoutInfo()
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
            item: CartItem
        ) {
            // The dialog is not cancellable, so it closes only through its two buttons.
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
                // The dialog itself is handed over so that deleteCartItem can close it once the
                // removal is handled.
                deleteCartItem(deleteItemCartDialog, item, page, cartId, it)
            }
            dialogTitleText.text = "Remove the cart item?"
            val htmlAsString = "Are you sure you want to remove <b>${item.itemName}</b> from your Cart List."
            // The flags overload of Html.fromHtml exists from API 24. FROM_HTML_MODE_LEGACY keeps
            // the same parsing as the older single-argument call.
            dialogMessageText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(htmlAsString, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(htmlAsString)
            }
            // The size and dim flag are applied after show(). The window then fills the screen,
            // and its transparent background leaves only the layout's own drawing visible over the
            // dimmed screen.
            deleteItemCartDialog.show()
            val window = deleteItemCartDialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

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
            // With the not-now button hidden and the dialog not cancellable, the submit button's
            // refresh path is the only way out.
            dialogNotNowBtn.visibility = View.GONE
            dialogMessageText.visibility = View.VISIBLE
            // The message is filled in only when getFreebieItem returns an item. The item name is
            // wrapped in double quotes before it is passed as the format argument.
            if (page.getFreebieItem() != null) {
                val freebieItem = page.getFreebieItem()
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
        fun showSoldOutDialog(
            page: ViewCartPage,
            title: String,
            message: String
        ) {
            val minOrderDialog = Dialog(page)
            minOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            minOrderDialog.setCancelable(false)
            // This layout is looked up with the same view ids as common_edit_dialog. Only the
            // submit button is wired, relabelled as Close.
            minOrderDialog.setContentView(com.welmeto.ordering.R.layout.item_soldout_dialog)
            val dialogWindow = minOrderDialog.window
            dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dialogTitleText = minOrderDialog.findViewById<TextView>(com.welmeto.ordering.R.id.commonEditDialogTitleText)
            val dialogMessageText = minOrderDialog.findViewById<TextView>(com.welmeto.ordering.R.id.commonEditDialogMessageText)
            val dialogImage = minOrderDialog.findViewById<ImageView>(com.welmeto.ordering.R.id.commonEditDialogImage)
            val dialogCloseBtn = minOrderDialog.findViewById<Button>(com.welmeto.ordering.R.id.commonEditDialogSubmitBtn)
            dialogCloseBtn.setOnClickListener { dismissMinOrderDialogFour(minOrderDialog, it) }
            dialogCloseBtn.text = "Close"
            // The fixed sentence is removed wherever it appears in the title. For example, "Item
            // is sold out. Please change the items and place your order again." becomes "Item is
            // sold out. " with the trailing space kept.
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
            // The close button is hidden and the dialog is not cancellable, so the only exit is
            // the submit button, which leads to the address list.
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
            // The dialog is not cancellable, so only the close image dismisses it.
            buddyAttachmentDialog.setCancelable(false)
            val buddyAttachmentCloseDialogBtn = buddyAttachmentDialog
                .findViewById<ImageView>(com.welmeto.ordering.R.id.buddyAttachmentCloseDialog)
            val buddyAttachmentImage = buddyAttachmentDialog
                .findViewById<ImageView>(com.welmeto.ordering.R.id.buddyAttachmentImageDialog)
            buddyAttachmentCloseDialogBtn.setOnClickListener { dismissDialogOnClick(buddyAttachmentDialog, it) }
            buddyAttachmentDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // An empty URL shows the placeholder directly without starting any image load.
            if (imageAttachmentUrl.isNotEmpty()) {
                val options: e.d.a.q.e_2
                        = e.d.a.q.e_2()
                options
                    .k(com.welmeto.ordering.R.drawable.ic_place_holder)
                    .f(e.d.a.m.v.k_2.c_3)
                    .g(com.welmeto.ordering.R.drawable.ic_place_holder)
                e.d.a.b.d(page.applicationContext)
                    .j(imageAttachmentUrl)
                    .a(options)
                    .z(buddyAttachmentImage)
            } else {
                buddyAttachmentImage.setImageResource(com.welmeto.ordering.R.drawable.ic_place_holder)
            }
            buddyAttachmentDialog.show()
            // Unlike the other dialogs here, this one wraps its content and adds no dim flag.
            buddyAttachmentDialog.window!!.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }


        /**
         * Requires deliveryAddress to be set, because a null address throws before the request is
         * sent. The coupon code, coupon id, instructions and payment mode are always sent empty
         * here. The schedule, store and zone values come from CommonUtils and not from this page's
         * fields.
         */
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
            // When nothing has set up SharedPrefs yet, it is set up here. The package name is used
            // as the preferences file name, in private mode.
            if (SharedPrefs.sharedPreferences == null) {
                val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                SharedPrefs.sharedPreferences = sharedPreferences
                SharedPrefs.editor = sharedPreferences!!.edit()
            }
            // "NA" marks a missing saved user and is compared ignoring case. cartPresenter is
            // overwritten on every call, including with null, and a null user leaves userId unset
            // in the request.
            val userJson = SharedPrefs.sharedPreferences!!.getString("USER_LOGIN_OBJ", "NA")
            page.cartPresenter = if (!userJson.equals("NA", ignoreCase = true)) {
                Gson().fromJson(userJson, UserLoginData::class.java)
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
            // response arrives. VerifyCartCallback receives the page to act on the result.
            ApiHeaderClient
                    .getRetrofit(page.applicationContext!!)!!
                    .create(ApiService::class.java)
                    .verifyCart(verifyCartData)
                    .enqueue(VerifyCartCallback(page))



        }

    }



    public  var addressData: AddressData? = null

    var gstPercentage = ""
    public  var deliveryAddress: DeliveryAddress? = null

    var discountAmount = 0f

    var isLoading: Boolean = false

    var freeDeliveryCharge = 0f

    public var isCashOnDelivery: Boolean = false

    public var cartCount : Int = 0

}
