package com.welmeto.ordering.ui.PaymentInfo.Activity

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.ui.ids.ViewIds
import app.model.address2.AddressModel
import app.model.order.ImageInfo
import app.booking.model.Restaurant
import app.client.core.util.AppUtils
import com.razorpay.PaymentResultListener
import com.welmeto.ordering.R
import java.util.ArrayList

class PaymentInfoActivity : AppCompatActivity(), PaymentResultListener {


    var cartData2: Restaurant? = null
    var isProcessing = false


    var walletEnabled = false

    var walletBalance = 0f

    var isPaymentInProgress = false

    var isRecurring = false

    var isCallbackReceived = false

    var cartManager: AddressModel? = null

    var amount = ""

    var cartItems = ArrayList<ImageInfo>()

    var amTime: String = ""

    var orderType: Int = 0

    var customerName = ""

    var isOnlineAllowed = false

    /**
     * Later steps override earlier ones. Cash-on-delivery flag, cart items, recurring and
     * in-progress checks run after the options are shown, so each can hide a card turned on above.
     */
    fun updatePaymentView() {
        // isProcessing picks the pickup option over the delivery option. cartData2 must be set
        // before this runs, or !! throws.
        val paymentOption = if (isProcessing) cartData2!!.pickupPaymentOption else cartData2!!.deliveryPaymentOption

        // Reset on every call so the disabled-COD note shows only when codFlag is "0".
        findViewById<TextView>(ViewIds.disableCODPaymentText).visibility = View.GONE

        // Hide the wallet option by default
        findViewById<CardView>(ViewIds.payInfoWalletLayout).visibility = View.GONE

        // Show Cash on Delivery if supported
        if (paymentOption.contains("COD")) {
            findViewById<CardView>(ViewIds.payInfoCashLayout).visibility = View.VISIBLE
        }

        // Show Pay Online if supported
        if (paymentOption.contains("PAY ONLINE")) {
            findViewById<CardView>(ViewIds.payInfOnlineLayout).visibility = View.VISIBLE
            isOnlineAllowed = true
        }

        // Handle "Both" case
        if (paymentOption.contains("Both")) {
            findViewById<CardView>(ViewIds.payInfoCashLayout).visibility = View.VISIBLE
            findViewById<CardView>(ViewIds.payInfOnlineLayout).visibility = View.VISIBLE
            isOnlineAllowed = true
        }

        // Hide COD if codFlag is "0"
        if (AppUtils.codFlag == "0") {
            findViewById<CardView>(ViewIds.payInfoCashLayout).visibility = View.GONE
            findViewById<TextView>(ViewIds.disableCODPaymentText).visibility = View.VISIBLE
        }

        // Wallet Logic
        if (walletEnabled && orderType == 1) {
            // Convert total amount to float
            val amt: Float = if (amount.isNotEmpty()) {
                try {
                    // A null from convertAmount also falls into the catch, since !! throws there,
                    // and the raw amount is parsed instead.
                    AppUtils.convertAmount(amount)!!.toFloat()
                } catch (e: Exception) {
                    amount.toFloat()
                }
            } else 0f

            findViewById<CardView>(ViewIds.payInfoWalletLayout).visibility = View.VISIBLE

            // A zero balance always counts as insufficient, even for a zero amount. Example:
            // balance 150 against amount 200 shows the top-up button.
            if (walletBalance == 0f || walletBalance < amt) {
                // Insufficient balance
                val walletInfo = resources.getString(R.string.welmeto_wallet_balance_desc_1) + " " +
                        AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(walletBalance) +
                        "\n" + resources.getString(R.string.welmeto_wallet_balance_desc_2)

                findViewById<TextView>(ViewIds.payInfoWalletErrorView).text = walletInfo
                findViewById<TextView>(ViewIds.payInfoWalletErrorView).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.payInfoWalletPopupBtn).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(ViewIds.payInfoWalletSelection).visibility = View.GONE

                findViewById<TextView>(ViewIds.payInfoWalletPopupBtn).setOnClickListener {
                    startAddWalletMoney(this, it)
                }

            } else {
                // Sufficient balance
                findViewById<TextView>(ViewIds.payInfoWalletErrorView).visibility = View.GONE
                findViewById<TextView>(ViewIds.payInfoWalletPopupBtn).visibility = View.GONE
                findViewById<AppCompatImageView>(ViewIds.payInfoWalletSelection).visibility = View.VISIBLE

                val walletInfo = resources.getString(R.string.welmeto_wallet_balance) +
                        " : " + AppUtils.getCurrencySymbol(applicationContext) + AppUtils.formatAmount(walletBalance)

                findViewById<TextView>(ViewIds.payInfoWalletDescView).text = walletInfo

                // The card is clickable only when the balance covers the amount.
                findViewById<CardView>(ViewIds.payInfoWalletLayout).setOnClickListener(
                    clickListener
                )
            }

        } else {
            findViewById<CardView>(ViewIds.payInfoWalletLayout).visibility = View.GONE
        }

        // Cart items hide wallet and online
        if (cartItems.isNotEmpty()) {
            // Runs after the wallet step so a non-empty cartItems hides a wallet card shown above.
            // Clearing isOnlineAllowed also stops the in-progress check from hiding cash.
            findViewById<CardView>(ViewIds.payInfoWalletLayout).visibility = View.GONE
            findViewById<CardView>(ViewIds.payInfOnlineLayout).visibility = View.GONE
            isOnlineAllowed = false
        }

        if (isRecurring) {
            findViewById<CardView>(ViewIds.payInfoCashLayout).visibility = View.GONE
        }

        // Payment in progress
        if (isPaymentInProgress && isOnlineAllowed && isCallbackReceived) {
            findViewById<CardView>(ViewIds.payInfoCashLayout).visibility = View.GONE
        }
    }

    val clickListener = View.OnClickListener {
        onPaymentOptionClicked(this, it)
    }
}
