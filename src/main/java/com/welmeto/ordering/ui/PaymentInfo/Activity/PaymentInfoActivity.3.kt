package com.welmeto.ordering.ui.PaymentInfo.Activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.text.Html
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.booking.model.Restaurant
import app.payment.model.JuspayResponse
import app.payment.model.OrderResponse
import app.payment.model.SimpleStatusResponse
import app.payment.model.StatusResponse
import app.restaurant.menu.model.MenuItem2
import app.client.core.utils.MessageUtils
import app.client.core.utils.ToastUtil
import app.common.ui.helpers.AppUtils
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import `in`.juspay.services.HyperServices
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import retrofit2.Call

/**
 * Also the Razorpay result listener. Only CASH, WALLET and CARD can go on to place an order from
 * the click handler below.
 */
class PaymentInfoActivity : AppCompatActivity(), PaymentResultListener {

    enum class PaymentMethod {
        CARD, CASH, POS, GPAY, WALLET
    }
    
    var deliveryAddress: String = ""
    
    var retryCount = 0
    var isProcessing = false
    var isOrderPlaced = false
    var gstPercentage: String = ""
    var customerName2: String = ""
    var cartData2: Restaurant? = null
    var couponCode2: String = ""
    var paymentMode: String = ""
    var isRecurring = false
    var cartItems2 = arrayListOf<MenuItem2>()
    var daysCount: String = ""
    var couponCode: String = ""
    var bankCode: String = ""
    var addressZoneId: String = ""
    var cardLast4: String = ""
    var recurringTime: String = ""
    var lastClickTime: Long = 0
    var restaurantCall: Call<SimpleStatusResponse>? = null
    var paymentCall: Call<OrderResponse>? = null
    var apiPayments: Call<JuspayResponse>? = null
    var hyperServices: HyperServices?= null
    var addressCall: Call<StatusResponse>? = null

    /**
     * Returns the last cart item whose is_freebie_item is 1, or null if none matches. If an
     * exception is thrown part-way, it returns whatever was found before that point.
     */
    fun getFreebieItem(): MenuItem2? {
        var freebieItem: MenuItem2? = null
        try {
            for (i in 0 until this.cartItems2.size) {
                if (this.cartItems2[i].is_freebie_item != null && this.cartItems2[i].is_freebie_item == 1) {
                    freebieItem = this.cartItems2[i]
                }
            }
            return freebieItem
        } catch (e: Exception) {
            return freebieItem
        }

    }

    /**
     * Takes the text before " - " and turns it from 12-hour into 24-hour form, so "07:30 PM -
     * 08:30 PM" gives "19:30". Empty or unparseable input gives "".
     */
    fun convertTo24Hour(recurringTime: String): String {
        var result = ""
        if (recurringTime.isNotEmpty()) {
            try {
                val arl = recurringTime.split(" - ")
                val displayTime = arl[0]
                val sdf = SimpleDateFormat("hh:mm a")
                val sdfs = SimpleDateFormat("HH:mm")
                var formatted: String? = null
                try {
                    formatted = sdfs.format(sdf.parse(displayTime))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // If parsing failed, formatted is still null and this throws. The outer catch then
                // leaves result as "".
                result = formatted!!
            } catch (e: Exception) {
            }

        }
        return result
    }

    companion object {


        @JvmStatic
        fun showPlaceOrTopUpDialog(activity: PaymentInfoActivity, message: String?, place: Boolean) {
            val commonDialog2 = AppUtils.createConfiguredDialog(activity, 1, false, R.layout.common_edit_dialog)
            val cTitle = AppUtils.setBackgroundAndFindView(commonDialog2.window, 0, commonDialog2, R.id.commonEditDialogTitleText, "commonDialog.findViewByI…ommonEditDialogTitleText)") as TextView
            val textMsg = commonDialog2.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val img = commonDialog2.findViewById<ImageView>(R.id.commonEditDialogImage)

            val cancel = commonDialog2.findViewById<Button>(R.id.commonEditDialogNotNowBtn)

            val okay = commonDialog2.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

            img.visibility = GONE

            cancel.setOnClickListener {
                dismissPlaceOrTopUpDialog(commonDialog2, it)
            }

            okay.setOnClickListener {
                onWalletPopupConfirmed(place, activity, commonDialog2, it)
            }
            okay.text = activity.resources.getString(if(place) R.string.place_order else R.string.wallet_top_up)

            textMsg.visibility = VISIBLE

            val window = AppUtils.showDialogWithViews(cTitle, GONE, textMsg, message, commonDialog2)
            // Full-screen layout with the background dimmed behind the dialog.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        @JvmStatic
        fun showSurchargeDialog(
                activity: PaymentInfoActivity,
                message: String?,
                removed: Boolean,
                method2: String) {
            val commonDialog2 = AppUtils.createConfiguredDialog(activity, 1, false, R.layout.common_edit_dialog)
            val cTitle = AppUtils.setBackgroundAndFindView(commonDialog2.window, 0, commonDialog2, R.id.commonEditDialogTitleText, "commonDialog.findViewByI…ommonEditDialogTitleText)") as TextView
            val textMsg = commonDialog2.findViewById<TextView>(R.id.commonEditDialogMessageText)
            val img = commonDialog2.findViewById<ImageView>(R.id.commonEditDialogImage)

            val cancel = commonDialog2.findViewById<Button>(R.id.commonEditDialogNotNowBtn)

            val okay = commonDialog2.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

            img.setImageResource(R.drawable.oops_icon)

            cancel.setOnClickListener {
                dismissCommonDialog2(commonDialog2, it)
            }

            okay.setOnClickListener {
                onSurChargeConfirmed(commonDialog2, activity, method2, it)
            }
            okay.text = "Okay"

            // Cancel is hidden, so Okay is the only button that leads on to onSurChargeConfirmed.
            cancel.visibility = View.GONE

            textMsg.visibility = VISIBLE

            // When removed is true, the image is shown and the caller's message is followed by the
            // surcharge-added alert in red. Otherwise only the surcharge-removed text is shown.
            if (removed) {
                img.visibility = VISIBLE
                // A null message becomes the literal text "null" here.
                val messaged: String = message.toString()
                val weColor = "<br><br><font color='#EE0000'>" + activity.resources.getString(R.string.surcharge_added_alert) + "</font></br></br>"
                // The flags overload of Html.fromHtml exists only from API 24. Older devices use
                // the single-argument form.
                textMsg.text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Html.fromHtml(messaged + weColor, Html.FROM_HTML_MODE_LEGACY) // for 24 api and more
                } else {
                    Html.fromHtml(messaged + weColor)
                }
            } else {
                img.visibility = GONE
                textMsg.text = activity.resources.getString(R.string.surcharge_removed_alert)
            }

            cTitle.visibility = GONE
            commonDialog2.show()
            val window = commonDialog2.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        @JvmStatic
        fun onPlaceOrderClicked(activity: PaymentInfoActivity, v: View) {
            SystemClock.elapsedRealtime()
            // Ignore clicks that follow the previous one within a second
            val isDoubleClick: Boolean
            // The one-second window is measured from the last accepted click, because only
            // accepted clicks update lastClickTime. If one click is accepted at 5000 ms, a click
            // at 5600 ms is dropped and one at 6100 ms goes through.
            if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1000L) {
                isDoubleClick = true
            } else {
                activity.lastClickTime = SystemClock.elapsedRealtime()
                isDoubleClick = false
            }
            if (!isDoubleClick) {
                when (activity.paymentMode) {

                    // Cash and wallet orders need an internet-capable network and an explicit Yes
                    // before anything is placed.
                    PaymentMethod.CASH.name, PaymentMethod.WALLET.name -> {
                        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        // On API 23 and above, the active network must report
                        // NET_CAPABILITY_INTERNET, and no active network counts as offline. Older
                        // versions fall back to activeNetworkInfo.
                        val isConnected = if (Build.VERSION.SDK_INT >= 23) {
                            val network = manager.activeNetwork
                            if (network != null) {
                                val capabilities = manager
                                        .getNetworkCapabilities(network)
                                capabilities
                                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                        ?: false
                            } else false
                        } else manager.activeNetworkInfo?.isConnectedOrConnecting == true

                        if (isConnected) {
                            val placeOrderRequestDialog = AppUtils.createConfiguredDialog(activity, 1, false, R.layout.common_edit_dialog)
                            val cTitle = AppUtils.setBackgroundAndFindView(placeOrderRequestDialog.window, 0, placeOrderRequestDialog, R.id.commonEditDialogTitleText, "placeOrderRequestDialog.…ommonEditDialogTitleText)") as TextView
                            val textMsg = placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
                            val img = placeOrderRequestDialog.findViewById<ImageView>(R.id.commonEditDialogImage)

                            val cancel = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)

                            val okay = placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

                            img.setImageResource(R.drawable.place_order_image)

                            cancel.setOnClickListener {
                                dismissPlaceOrderRequestDialog(placeOrderRequestDialog, it)
                            }

                            okay.setOnClickListener {
                                onPlaceOrderRequestConfirmCash(placeOrderRequestDialog, activity, it)
                            }
                            okay.text = "Yes"
                            cancel.text = "Not Now"

                            cTitle.text = "Place Order"

                            // For recurring orders, cardLast4 and couponCode2 are read as
                            // yyyy-MM-dd and shown as dd/MM/yyyy for the schedule's start and end.
                            val message = if (activity.isRecurring) {
                                val newDate2 = activity.cardLast4
                                val spf0 = SimpleDateFormat("yyyy-MM-dd")
                                var newDate2Str: String? = null
                                val sdf: SimpleDateFormat
                                sdf = SimpleDateFormat("dd/MM/yyyy")
                                // A ParseException here is only logged, so newDate2Str stays null.
                                try {
                                    val newDate = spf0.parse(newDate2)
                                    newDate2Str = sdf.format(newDate)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                                val newDate = activity.couponCode2
                                
                                var toDateStr: String? = null
                                val spf = SimpleDateFormat("yyyy-MM-dd")
                                var toDate: Date? = null
                                try {
                                    toDate = spf.parse(newDate)
                                    toDateStr = sdf.format(toDate)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                                AppUtils.newStringBuilder("Are you sure you want to place order ?\n(Your order will be scheduled from ")
                                        .append(newDate2Str).append(" to ").append(toDateStr)
                                        .append(")\nRecurring order cannot be cancelled, once its placed.\nOnly Rescheduling is allowed for Recurring order.").toString()
                            } else {
                                "Are you sure you want to place order ?"
                            }
                            textMsg.text = message

                            placeOrderRequestDialog.show()
                            val window = placeOrderRequestDialog.window!!
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        } else {
                            // Shown when there is no connection, and no dialog is opened.
                            MessageUtils.showMessage(activity, null)
                        }
                    }

                    // Card payments call placeOrder straight away, with no confirmation dialog and
                    // no connectivity check.
                    PaymentMethod.CARD.name -> {
                        activity.placeOrder()
                    }
                    else -> {
                        ToastUtil.showToast(activity, activity.resources.getString(R.string.Select_payment_mode))
                    }
                }
            }
        }
    }
}
