package com.welmeto.ordering.ui.ViewCart.Activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.ids.ViewIds
import app.model.address2.AddressResponse
import app.cart.adapter.AttachmentAdapter
import app.cart.adapter.CartItemAdapter
import app.model.order.CheckoutResponse
import app.model.order.DistanceResponse
import app.model.order.ImageInfo
import app.restaurant.coupon.model.CouponResponse
import app.restaurant.menu.model.MenuItem2
import app.restaurant.menu.model.PrescriptionUploadDetails
import app.restaurant.schedule.pickup.PickupResponse
import app.restaurant.schedule.slots.OrderSlotResponse
import app.restaurant.schedule.menu.StockResponse
import app.shop.core.imagepicker.AppUtils
import app.imagepicker.PermissionHelper2
import app.model.status.StatusResponse
import com.google.gson.Gson
import retrofit2.Call

class ViewCartPage : AppCompatActivity() {

    var cartItems: ArrayList<MenuItem2>? = null
    var recurringDaysCount: Int = 0
    var isQuickDelivery: Boolean = false
    var isScheduleDelivery: Boolean = false
    var isMembership: Boolean = false
    var subTotal = 0.00f
    var totalAmount = 0f
    var isCouponApplied2 = false

    var addressSelectionListener: CouponResponse.CouponInfo? = null

    var addressDetailHidden: Boolean = false

    //API calls
    var cartCall: Call<CheckoutResponse>? = null
    var applyCouponCall: Call<StatusResponse>? = null
    var addressCall: Call<AddressResponse>? = null
    var couponCall: Call<StatusResponse>? = null
    var cartCall2: Call<CouponResponse>? = null
    var distanceRequest: Call<DistanceResponse>? = null
    var addressRepository: Call<StockResponse>? = null
    var addressPopup: PermissionHelper2? = null
    var deliveryCall: Call<PickupResponse>? = null
    var cartAdapter: AttachmentAdapter? = null
    //API calls
    var checkoutCall: Call<OrderSlotResponse>? = null

    var isLoading = false

    var supportCallHistory: PrescriptionUploadDetails? = null
    var hasCartItemsFlag = false
    var isCashOnDelivery: Boolean = false
    var deliveryAmount: String = ""

    var cartAdapter2: CartItemAdapter? = null

    var cartItemList: ArrayList<ImageInfo> = ArrayList()

    var errorMessage: String = ""
    var deliveryNote: String = ""
    var freeDeliveryText: String = ""

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 1 reaches addressPopup. Other codes are ignored.
        when (requestCode) {
            1 ->
                addressPopup?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Cancels each pending Retrofit call when the activity is torn down. Calls never started are
     * null and skipped. Any exception is swallowed so the remaining cancels still run.
     */
    public override fun onDestroy() {
        super.onDestroy()
        try {
            cartCall?.cancel()
            applyCouponCall?.cancel()
            addressCall?.cancel()
            distanceRequest?.cancel()
            cartCall2?.cancel()
            addressRepository?.cancel()
            deliveryCall?.cancel()
            checkoutCall?.cancel()
            couponCall?.cancel()
        } catch (e: Exception) {
            // ignore
        }
    }

    fun clearCouponDetails() {
        isCouponApplied2 = false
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

    /**
     * True only when both delivery flags are set and at least one recurring day is counted. A
     * count of zero gives false.
     */
    fun isCheckoutReady() = isQuickDelivery && isScheduleDelivery && recurringDaysCount > 0

    /**
     * True only when the selected address label is exactly "1", delivery is not scheduled, and
     * address details are shown. A null or empty label gives false.
     */
    fun isCouponEligible(): Boolean =
        !getSelectedAddressLabel().isNullOrEmpty() &&
                getSelectedAddressLabel() == "1" && !isScheduleDelivery && !addressDetailHidden

    /**
     * Appends without removing duplicates. The adapter refresh, minimum-order check and stored
     * count all read the enlarged list, so they run after addAll.
     */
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

    /**
     * Uses the adapter's orderedItems once an adapter exists, otherwise the raw cartItems. If that
     * source is null, Gson stores the text "null". isLoading is set here and not reset.
     */
    fun saveCartToPreferences() {
        isLoading = true
        val json = if (cartAdapter2 != null) {
            val gson = Gson()
            gson.toJson(cartAdapter2?.orderedItems)
        } else {
            Gson().toJson(cartItems)
        }
        // A reader must use this file name and key to load the list. apply() writes in the
        // background.
        val preferences = getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString("cartItemList", json)
        editor.apply()
    }
}
