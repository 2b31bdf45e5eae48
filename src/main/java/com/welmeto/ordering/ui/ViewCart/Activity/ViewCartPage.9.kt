package com.welmeto.ordering.ui.ViewCart.Activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import app.core.main.api.ApiInterface
import app.cart.CartCalculator
import app.model.address2.AddressModel
import app.model.address2.AddressResponse
import app.cart.adapter.CartItemAdapter
import app.cart.adapter.RiderTipAdapter
import app.model.order.CartTipsModel
import app.model.order.CheckoutResponse
import app.model.order.DistanceResponse
import app.login.otp.UserDetails
import app.restaurant.menu.model.MenuItem2
import app.restaurant.menu.model.PrescriptionUploadDetails
import app.restaurant.schedule.slots.OrderSlotResponse
import app.restaurant.schedule.menu.StockResponse
import app.network.auth.ApiHeaderClient
import app.booking.model.Restaurant
import app.restaurant.coupon.model.CouponResponse
import app.settings.model.AppSettings
import app.model.status.StatusResponse
import app.core.main.util.AppUtils
import app.imagepicker.PermissionHelper2
import com.google.android.gms.maps.model.LatLng
import com.welmeto.ordering.R
import d.b.k.l_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ViewCartPage : l_2() {

    var cartItems: ArrayList<MenuItem2>? = null
    var isPickupSelected = false
    var cartCall: Call<CheckoutResponse>? = null
    var gstPercentage = ""
    var deliveryDistanceKm = ""
    var deliveryDistanceTime = ""
    var couponCode = ""
    var appVersion = ""
    var cartSubtitle = ""
    var couponApplied = false
    var cartAdapter2: CartItemAdapter? = null
    var cartItemsAdapter: Restaurant? = null
    var appliedCoupon: MenuItem2? = null
    var isLoading = false
    var lastUpdateTime: Long = 0
    var cartData: CartCalculator? = null
    var parcelCharge = 0f
    var deliveryNote = ""
    var freeDeliveryApplied = false
    var cartState = CartTipsModel()
    var addressData: AppSettings? = null
    var deliveryAddress: AddressModel? = null
    var addressSelectionListener: CouponResponse.CouponInfo? = null
    var addressCall: Call<AddressResponse>? = null
    var addressPopup: PermissionHelper2? = null
    var addressDetailHidden = false
    var distanceRequest: Call<DistanceResponse>? = null
    var deliveryInfoText = ""
    var checkoutCall: Call<StockResponse>? = null
    var couponCall: Call<StatusResponse>? = null
    var addressRepository: Call<OrderSlotResponse>? = null
    var cartCall2: Call<CouponResponse>? = null
    var cartPresenter: UserDetails? = null
    var cartBinder: PrescriptionUploadDetails? = null
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    var deliveryFeeInfo: RiderTipAdapter? = null
    var recurringOrderDeliveryFee = ""
    var requestCode = 105

    fun loadDeliveryDistance(userLatLng: LatLng, restLatLng: LatLng) {
        var uId = ""
        var rId = ""
        // The restaurant id is only looked up when the user id could be read
        try {
            // A null presenter sends an empty user id; a null userId throws and leaves both ids
            // empty.
            uId = if (cartPresenter != null) cartPresenter!!.userId!! else ""
            try {
                getRestaurant()
                rId = getRestaurant().restaurantId!!
            } catch (e: Exception) {}
        } catch (e: Exception) {}

        val api = ApiHeaderClient.client(applicationContext)!!.create(ApiInterface::class.java)
        distanceRequest = api.calculateDistance(
            restLatLng.latitude.toString(), restLatLng.longitude.toString(),
            userLatLng.latitude.toString(), userLatLng.longitude.toString(),
            uId, rId
        )

        distanceRequest!!.enqueue(object : Callback<DistanceResponse> {
            override fun onResponse(call: Call<DistanceResponse>, response: Response<DistanceResponse>) {
                // The progress indicator is hidden on both success and failure.
                AppUtils.hideProgress()
                // Only HTTP 200 is taken as a result; any other code clears the distance and time.
                if (response.code() == 200) {
                    setSpecialInstruction(response.body()!!.distanceKm)
                    deliveryDistanceTime = response.body()!!.distanceMinutes
                } else {
                    setSpecialInstruction("")
                    deliveryDistanceTime = ""
                }

                // Thousands separators are dropped so that "1,234 km" can be parsed as a number.
                setSpecialInstruction(if (deliveryDistanceKm.contains(",")) deliveryDistanceKm.replace(",", "") else deliveryDistanceKm)
                // Only the leading token is parsed, so "12.5 km" gives 12.5. An empty distance
                // counts as 0.0.
                val dist = if (deliveryDistanceKm == "") 0.0 else deliveryDistanceKm.split(" ")[0].toDouble()
                if (deliveryDistanceKm.contains("km")) {
                } else {
                }
                matchDistanceBracket(dist)
                refreshBillSummary()
            }
            override fun onFailure(call: Call<DistanceResponse>, t: Throwable) {
                AppUtils.hideProgress()
                // A failed request is priced as distance 0.0, and the bill is still refreshed.
                matchDistanceBracket(0.0)
                refreshBillSummary()
            }
        })
    }

    fun selectPickupTab() {
        // Records that the address details are hidden while pickup is selected.
        addressDetailHidden = true
        (findCachedViewById(ViewIds.cartSelfPicIcon) as ImageView).setColorFilter(ContextCompat.getColor(applicationContext, R.color.app_orange))
        (findCachedViewById(ViewIds.cartSelfPickLayout) as LinearLayout).background = applicationContext.getDrawable(R.drawable.delivery_time_select)
        (findCachedViewById(ViewIds.cartAddressDetailLayout) as LinearLayout).visibility = View.GONE
        (findCachedViewById(ViewIds.cartPickupShopLayout) as LinearLayout).visibility = View.VISIBLE
        (findCachedViewById(ViewIds.cartDeliveryTabIcon) as ImageView).setColorFilter(ContextCompat.getColor(applicationContext, R.color.deliveryTimeUnselect))
        findCachedViewById(ViewIds.cartDeliveryTabView)!!.visibility = View.INVISIBLE
        (findCachedViewById(ViewIds.cartPickupTabIcon) as ImageView).setColorFilter(ContextCompat.getColor(applicationContext, R.color.app_orange))
        findCachedViewById(ViewIds.cartPickupTabView)!!.visibility = View.VISIBLE
    }

    fun setupCartList() {
        // Both cartData and cartItems must be set before this runs, or it throws.
        cartData!!.items = cartItems!!
        cartAdapter2 = CartItemAdapter(this, cartItems, couponCode, cartItemListener)
        val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        (findCachedViewById(ViewIds.cartItemListRecyclerView) as RecyclerView).isNestedScrollingEnabled = false
        (findCachedViewById(ViewIds.cartItemListRecyclerView) as RecyclerView).layoutManager = layoutManager
        (findCachedViewById(ViewIds.cartItemListRecyclerView) as RecyclerView).adapter = cartAdapter2
        // The bill is recalculated only after the items are handed to cartData.
        refreshBillSummary()
    }

    // Builds the delivery charge lines; only the free-delivery hint is returned
    fun getDeliveryInfo(): String {
        var billingText = ""
        var freeDeliveryHtml = ""
        var freeDeliveryInfoText = ""
        // Reset on every call so an earlier result does not survive a changed cart.
        freeDeliveryApplied = false
        // Only the "Amount" charge type is handled; any other type returns an empty hint with
        // freeDeliveryApplied false.
        if ((addressData!!.deliveryChargesType ?: "") == "Amount") {
            val billLines = ArrayList<String>()

            // Any parse or null failure stops building the lines, but the hint gathered so far is
            // still returned.
            try {
                val chargesList = addressData!!.charges!!
                if (chargesList.size > 0) {
                    // Slabs are sorted with compareItemAmounts first, so "first" in the checks
                    // below follows that order.
                    h.a.i.a.a.P(chargesList, Comparator { o1, o2 -> compareItemAmounts(o1, o2) })

                    for (i in chargesList.indices) {
                        val minValue = chargesList[i].minValue
                        // A null minimum throws here, and the catch below ends the loop, so later
                        // slabs are skipped.
                        if (minValue!!.length != 0) {
                            val charge = chargesList[i].deliveryCharges
                            if (charge != null && charge.length != 0) {
                                // This difference is the amount compared against each slab's
                                // minimum value.
                                val total = cartData!!.calculateOptionsTotal() - cartData!!.calculateDiscountedTotal()
                                val minFloat = minValue.toFloat()
                                val chargeFloat = charge.toFloat()

                                // The first zero-charge slab whose minimum is above the current
                                // total becomes the returned hint. For example, a total of 300 and
                                // a slab with minimum 500 and charge 0 gives the label followed by
                                // the currency symbol and 500.
                                if (chargeFloat == 0.0f && freeDeliveryInfoText.isEmpty() && total < minFloat) {
                                    freeDeliveryInfoText = resources.getString(R.string.free_delivery_orders_above_label) + " " + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].minValue
                                    freeDeliveryHtml = "<br><br>" + resources.getString(R.string.free_delivery_orders_above_label) + " <b>" + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].minValue + "</b></br></br>"
                                } else if (billingText.isEmpty() && minFloat == 0.0f) {
                                    billingText = "Delivery Charge <b>" + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].deliveryCharges + "</b> Upto Order Value <b>" + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].maxValue + "</b>"
                                } else {
                                    billLines.add("<br><br>Delivery Charge <b>" + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].deliveryCharges + "</b> Order Value from <b>" + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].minValue + " to " + AppUtils.getCurrencySymbol(applicationContext) + chargesList[i].maxValue + "</b></br></br>")
                                }

                                // Must stay after the hint check above: a zero-charge slab only
                                // marks free delivery when no earlier slab set a hint, which means
                                // the total already meets that slab's minimum.
                                if (chargeFloat == 0.0f && freeDeliveryInfoText.isEmpty()) {
                                    freeDeliveryApplied = true
                                }
                            }
                        }
                    }

                    billLines.add(0, billingText)
                    billLines.add(freeDeliveryHtml)
                    TextUtils.join(" ", billLines)
                }
            } catch (e: Exception) {
            }
        }
        return freeDeliveryInfoText
    }

    fun updatePrescriptionVisibility() {
        // If any view lookup or cast fails, the section is left as it was, with no error shown.
        try {
            // Without a presenter, or without prescription details, cash on delivery counts as
            // disabled.
            val isCodEnabled = if (cartBinder != null) cartPresenter?.isCodEnable.equals("1") else false
            // The upload section appears only when prescription upload is 1 and cash on delivery
            // is enabled.
            if (cartBinder != null && cartBinder!!.isPrescriptionUpload == 1 && isCodEnabled) {
                (findCachedViewById(ViewIds.cartPrescriptionLayout) as LinearLayout).visibility = View.VISIBLE
                val titleView = findCachedViewById(ViewIds.cartPrescriptionUploadTitle) as TextView
                titleView.text = cartBinder!!.prescriptionLabel
                showPrescriptionUpload()
            } else {
                (findCachedViewById(ViewIds.cartPrescriptionLayout) as LinearLayout).visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }
}
