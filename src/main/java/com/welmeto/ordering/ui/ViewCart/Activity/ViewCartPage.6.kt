package com.welmeto.ordering.ui.ViewCart.Activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.CommonPage.Activity.CommonActivity
import app.main.core.api.ApiInterface
import app.cart.CartCalculator
import app.model.address2.AddressModel
import app.model.address2.AddressResponse
import app.cart.adapter.AttachmentAdapter
import app.cart.adapter.RiderTipAdapter
import app.main.core.feature.cart.callback.ItemImageUploadCallback
import app.model.order.CheckoutResponse
import app.network.auth.ApiHeaderClient
import app.restaurant.coupon.model.CouponResponse
import app.booking.model.Restaurant
import app.restaurant.schedule.pickup.PickupRequest
import app.restaurant.schedule.pickup.PickupResponse
import app.restaurant.schedule.slots.OrderSlotResponse
import app.restaurant.schedule.menu.StockResponse
import app.settings.model.AppSettings
import app.main.core.utils.AppUtils
import app.imagepicker.PermissionHelper2
import app.imagepicker.ScheduleUtils
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response as Response2
import java.io.File
import java.io.FileOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class ViewCartPage : AppCompatActivity() {
    var cartData: CartCalculator? = null
    var isRecurringOrder = false
    var deliveryCharge = 0f
    var freeDeliveryCharge = 0f
    var distanceKm = 0f
    var couponDiscountAmount = 0f
    var minOrderAmount = 0f
    var extraFee = 0f
    var cartSubtotal = 0f
    var isCouponApplied = false
    var isPickupSelected = false
    var deliveryAddress: AddressModel? = null
    var cartItemsAdapter: Restaurant? = null
    var addressDetailHidden = false
    var lastUpdateTime: Long = 0
    var addressCall: Call<AddressResponse>? = null
    var cartCall2: Call<CouponResponse>? = null
    var addressRepository: Call<OrderSlotResponse>? = null
    var addressPopup: PermissionHelper2? = null
    var deliveryCall: Call<PickupResponse>? = null
    var cartAdapter: AttachmentAdapter? = null
    var checkoutCall: Call<StockResponse>? = null
    var deliveryFeeInfo: RiderTipAdapter? = null
    var isLoading = false
    var addressData: AppSettings? = null
    var isCashOnDelivery = false
    var hasSpecialAddress = false
    var cartCount = 0
    var cartCall: Call<CheckoutResponse>? = null
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    var cartTitle = ""
    var deliveryDate = ""
    var minOperator = ""
    var appVersion = ""
    var cartRequestCode = 205
    var offerRequestCode = 501
    var distanceText = ""
    var cartNote = ""
    var recurringOrderName = ""
    var requestCode = 105
    var deliveryInfoText = ""

    companion object {
        @JvmStatic
        fun isWithinCutoffWindow(page: ViewCartPage): Boolean {
            // Both hours must be non-null "HH:mm" text. The check only applies when the date
            // options built from them include "Today"; otherwise it returns false.
            val openHour: String = page.addressData!!.restaurantStartTime!!
            val closeHour: String = page.addressData!!.restaurantEndTime!!
            var closingText: Date? = null
            val timeFormat = SimpleDateFormat("HH:mm")
            val dates = ScheduleUtils.buildDateOptions(page.applicationContext, openHour, closeHour, 2, false)
            var result = false

            if (dates.contains("Today")) {
                try {
                    closingText = timeFormat.parse(closeHour)
                } catch (e: ParseException) {
                    // an unparsable closing time leaves the date unset
                }
                val endDateCalendar = Calendar.getInstance()
                endDateCalendar.time = closingText!!

                // the cutoff lies 1 hour 15 minutes before closing
                endDateCalendar.add(Calendar.HOUR, -1)
                endDateCalendar.add(Calendar.MINUTE, -15)

                val cutoffTime = timeFormat.format(endDateCalendar.time)
                val currentTime = timeFormat.format(Date())

                // All three values go to parseTime as "HH:mm" text, so only the time of day is
                // compared and the calendar date plays no part.
                val now = page.parseTime(currentTime)
                val cutoff = page.parseTime(cutoffTime)
                val open = page.parseTime(openHour)

                // Both ends are exclusive: with open 10:00 and cutoff 20:45, 15:30 is inside, but
                // exactly 10:00 or 20:45 is not.
                result = open!!.before(now) && cutoff!!.after(now)
            }

            return result
        }

        @JvmStatic
        fun showSurchargeDialog(page: ViewCartPage, message: String, isSurchargeAdded: Boolean) {
            val commonDialog = Dialog(page)
            commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable and the "not now" button is hidden, so "Okay", which dismisses and
            // refreshes the cart, is the only way out.
            commonDialog.setCancelable(false)
            commonDialog.setContentView(R.layout.common_edit_dialog)
            commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val titleText: TextView = commonDialog.findViewById(R.id.commonEditDialogTitleText)
            val messageText: TextView = commonDialog.findViewById(R.id.commonEditDialogMessageText)
            val messageImage: ImageView = commonDialog.findViewById(R.id.commonEditDialogImage)
            val notNowButton: Button = commonDialog.findViewById(R.id.commonEditDialogNotNowBtn)
            val submitButton: Button = commonDialog.findViewById(R.id.commonEditDialogSubmitBtn)

            messageImage.setImageResource(R.drawable.oops_icon)
            notNowButton.setOnClickListener { dismissCommonDialogTwo(commonDialog, it) }
            submitButton.setOnClickListener { dismissAndRefreshCart(commonDialog, page, it) }
            submitButton.text = "Okay"
            notNowButton.visibility = View.GONE
            messageText.visibility = View.VISIBLE

            val alertText: CharSequence
            // Only the added case treats the message as HTML, so markup in the server message is
            // rendered. The removed case ignores the message argument and shows a fixed string.
            if (isSurchargeAdded) {
                messageImage.visibility = View.VISIBLE
                val surchargeNote = "<br><br><font color='#EE0000'>" +
                        page.resources.getString(R.string.surcharge_added_alert) +
                        "</font></br></br>"
                val html = message + surchargeNote
                // API 24 and up needs the mode flag; older releases only have the single-argument
                // form.
                alertText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                else
                    Html.fromHtml(html)
            } else {
                messageImage.visibility = View.GONE
                alertText = page.resources.getString(R.string.surcharge_removed_alert)
            }
            messageText.text = alertText
            titleText.visibility = View.GONE
            commonDialog.show()

            // Sized after show() to fill the screen with the content behind dimmed.
            val window = commonDialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        @JvmStatic
        fun uploadItemImages(page: ViewCartPage, imagePaths: ArrayList<String>) {
            var imageParts: Array<MultipartBody.Part?>? = null
            AppUtils.showProgress(page)

            val apiService = ApiHeaderClient.client(page)!!.create(ApiInterface::class.java)

            val mediaType = "multipart/form-data".toMediaType()
            val restaurantIdBody = page.getRestaurant().restaurantId!!.toRequestBody(mediaType)

            // With an empty list imageParts stays null and the request is still sent with just the
            // restaurant id.
            if (imagePaths.isNotEmpty()) {
                imageParts = arrayOfNulls(imagePaths.size)
                for (index in 0 until imagePaths.size) {
                    val file = File(imagePaths[index])
                    // recompress the picture in place before upload
                    try {
                        val bitmap = BitmapFactory.decodeFile(file.path)
                        // Overwrites the picked file itself at JPEG quality 40. Any failure is
                        // logged and the loop still attaches the file.
                        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 40, it) }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    val imageBody = file.asRequestBody("image/*".toMediaType())
                    // Every part uses the same "item_image[]" field name, so all images arrive
                    // under one array field.
                    imageParts[index] = MultipartBody.Part.createFormData("item_image[]", file.name, imageBody)
                }
            }

            apiService.uploadItemImages(restaurantIdBody, imageParts).enqueue(ItemImageUploadCallback(page))
        }

        @JvmStatic
        fun openCartOffers(page: ViewCartPage, view: View) {
            val intent = Intent(page.applicationContext, CommonActivity::class.java)
            intent.putExtra("titleName", "Offers")
            intent.putExtra("pageType", "CartOffer")
            intent.putExtra("resId", page.getRestaurant().restaurantId)
            intent.putExtra("offerType", "1")
            // The chosen offer comes back through onActivityResult under offerRequestCode (501).
            page.startActivityForResult(intent, page.offerRequestCode)
        }
    }

    fun updateDistanceCharges() {
        // Cleared first so the flag reflects only the band matched on this pass.
        isCouponApplied = false
        val itemTotal = cartData!!.calculateOptionsTotal()

        // The value matched against the bands is item total minus discounted total: totals of 120
        // and 112 give 8, which falls in a 5 to 10 band.
        val discountAmount = itemTotal - cartData!!.calculateDiscountedTotal()

        if (addressData!!.charges!!.size > 0) {

            for (index in 0 until addressData!!.charges!!.size) {

                val minKm: Float = addressData!!.charges!![index].minValue!!.toFloat()
                val maxKm: Float = addressData!!.charges!![index].maxValue!!.toFloat()

                // Bounds are inclusive at both ends, so a value on a shared edge matches two bands
                // and the later band's values win. With no match, every charge field keeps its
                // previous value.
                if (discountAmount >= minKm && discountAmount <= maxKm) {
                    distanceText = addressData!!.charges!![index].minValue.toString() + "km to " + addressData!!.charges!![index].maxValue + "km"

                    // Only when deliveryDate is "0" and there is no special address does the band
                    // set deliveryCharge; otherwise its charge goes to freeDeliveryCharge.
                    if (deliveryDate == "0" && !hasSpecialAddress) {
                        deliveryCharge = addressData!!.charges!![index].deliveryCharges!!.toFloat()

                        if (deliveryCharge == 0f) {
                            isCouponApplied = true
                        }
                    } else {
                        freeDeliveryCharge = addressData!!.charges!![index].deliveryCharges!!.toFloat()
                    }

                    if (!addressData!!.charges!![index].deliveryCharges.isNullOrEmpty()) {
                        extraFee = addressData!!.charges!![index].deliveryCharges!!.toFloat()
                    }

                    distanceKm = addressData!!.charges!![index].minOrderAmt!!.toFloat()
                }
            }
        }

        refreshBillSummary()
    }

    fun fetchStopOrderStatus() {
        AppUtils.showProgress(this)

        val apiService = ApiHeaderClient.client(applicationContext)!!.create(ApiInterface::class.java)

        val requestModel = PickupRequest()
        requestModel.restaurantId = getRestaurant().restaurantId
        requestModel.isLanguage = AppUtils.getLanguage(applicationContext)

        // Without a chosen address the coordinates go as empty strings rather than being left out.
        if (deliveryAddress != null) {
            requestModel.latitude = deliveryAddress!!.latitude
            requestModel.longitude = deliveryAddress!!.longitude
        } else {
            requestModel.latitude = ""
            requestModel.longitude = ""
        }

        // Pickup is sent as "1" or "0" from addressDetailHidden.
        requestModel.isPickupOrder =
                if (addressDetailHidden) "1" else "0"

        requestModel.startTime = AppUtils.deviceModel + " " + AppUtils.osVersion
        deliveryCall = apiService.checkRestaurantRadius(requestModel)
        deliveryCall!!.enqueue(object : Callback<PickupResponse?> {
            override fun onResponse(call: Call<PickupResponse?>, response: Response2<PickupResponse?>) {

                AppUtils.hideProgress()
                val genericErrorMessage = resources.getString(R.string.Something_went_wrong_Try_again_later)

                if (response.code() == 200) {
                    val resBody = response.body()!!

                    if (resBody.code != null && resBody.code == 200) {
                        // A surcharge accepted on an earlier pass is dropped once the zone is open
                        // again. If minOrderAmount is set, the user sees the "surcharge removed"
                        // dialog and must retry instead of going to payment.
                        if (couponDiscountAmount > 0f) {
                            couponDiscountAmount = 0f

                            if (minOrderAmount > 0f) {
                                showSurchargeDialog(this@ViewCartPage, genericErrorMessage, false)
                                return
                            }
                        }
                        openPaymentInfo()
                    } else {
                        // Only a "zoneManualBusyStop" status can lead to a surcharge or the
                        // stop-image dialog; any other stop asks the user to change address.
                        if (response.body()!!.stopStatus!!.contains("zoneManualBusyStop")) {
                            // When isCheckoutReady() holds, a busy stop is ignored and payment
                            // opens directly.
                            if (!isCheckoutReady()) {
                                val restaurantMessage = resBody.message!!
                                val surchargeValue = resBody.surcharge
                                // A missing or empty surcharge counts as 0, which skips the
                                // surcharge path.
                                val surchargeAmount = if (!surchargeValue.isNullOrEmpty()) resBody.surcharge!!.toFloat() else 0f

                                if (resBody.stopStatus!!.contains("zoneManualBusyStop") && surchargeAmount > 0) {
                                    // The surcharge is offered only when the server forces
                                    // acceptance with "1". The first pass stores the amount and
                                    // shows the dialog; a later pass with the amount already
                                    // stored goes on to payment.
                                    if (resBody.isForcedOrderAccept == "1") {
                                        if (couponDiscountAmount == 0f) {
                                            couponDiscountAmount = surchargeAmount
                                            showSurchargeDialog(
                                                this@ViewCartPage,
                                                restaurantMessage, true
                                            )
                                            return
                                        }
                                        // surcharge already accepted: continue to payment
                                        openPaymentInfo()
                                        return
                                    }
                                }

                                val tempImagePath = resBody.stopOrderImagePath!!
                                showDialogWithImage(restaurantMessage, tempImagePath)
                            } else {
                                openPaymentInfo()
                            }
                        } else {
                            val responseMessage = resBody.message!!
                            showAddressChangeDialog(this@ViewCartPage, responseMessage)
                        }
                    }
                } else showPageMessage(this@ViewCartPage, genericErrorMessage)
            }

            override fun onFailure(call: Call<PickupResponse?>, t: Throwable) {
                AppUtils.hideProgress()
                val genericErrorMessage = resources.getString(R.string.Something_went_wrong_Try_again_later)

                showPageMessage(this@ViewCartPage, genericErrorMessage)
            }
        })
    }
}
