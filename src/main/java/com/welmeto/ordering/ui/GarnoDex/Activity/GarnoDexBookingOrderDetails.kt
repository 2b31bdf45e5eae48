/*
 * Shows the details of one booking and lets the user confirm it. onCreate decodes the ride order
 * passed as JSON in the riderTaxiModel extra, keeps its orderId in bookingId, shows a progress
 * indicator and enqueues an order-details request whose response goes to
 * GarnoDexOrderDetailsFetchCallback along with this activity. When the placeOrderData extra is
 * also present, a place-order row opens a confirmation dialog. Its Yes button calls
 * submitOrderAction, which enqueues the place-order request for bookingId and hands the response
 * to GarnoDexBookingRequestCallback. showBookingSuccessDialog, formatAmount and the two row
 * builders are not called inside this class.
 */
package com.welmeto.ordering.ui.GarnoDex.Activity


import app.imagepicker.AppUtils
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ride.callbacks.GarnoDexBookingRequestCallback
import app.ride.callbacks.GarnoDexOrderDetailsFetchCallback
import app.ride.model3.OrderHistoryResponse
import app.ride.model3.RideHistoryResponse
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.tab.Activity.HomeActivity

class GarnoDexBookingOrderDetails : AppCompatActivity() {
    /**
     * Empty until onCreate copies the order id into it. submitOrderAction reads it through the
     * activity parameter, so the place-order request carries the id decoded in onCreate.
     */
    var bookingId: String = ""
    /**
     * Assigned only when the intent has riderTaxiModel. When onCreate takes the finish branch,
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var riderTaxiBookingModel: RideHistoryResponse.RideOrder
    /**
     * Declared lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var riderTaxiDetailResult: OrderHistoryResponse.OrderDetails

    /**
     * The layout is set before any findViewById call, and AppUtils.setupActivity runs before the
     * intent is read. Everything after the extras check depends on riderTaxiModel being present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_taxi_booking_order_details)
        app.imagepicker.AppUtils.setupActivity(this)
        // Only the presence of riderTaxiModel is tested. Without it nothing below runs and the
        // activity finishes, leaving bookingId empty.
        if (intent.hasExtra("riderTaxiModel")) {
            // Gson throws JsonSyntaxException when the extra is not valid JSON for RideOrder.
            // Nothing here catches it, so a malformed extra ends onCreate with an exception.
            riderTaxiBookingModel =
                Gson().fromJson(
                    intent.getStringExtra("riderTaxiModel"),
                    RideHistoryResponse.RideOrder::class.java
                )
            bookingId = riderTaxiBookingModel.orderId

            findViewById<ImageView>(app.ui.ids.ViewIds.imageViewBack).setOnClickListener { v: View ->
                this.closeScreen(this, v)
            }
            // The title is the booking_label string with the id appended directly, and no
            // separator is added here. An id of 123 gives the label text followed at once by 123.
            findViewById<TextView>(app.ui.ids.ViewIds.textViewTitle).text =
                this.resources.getString(R.string.booking_label) + bookingId

            // The progress indicator is shown before the request starts. Nothing in this class
            // hides it again.
            app.imagepicker.AppUtils.showProgress(this)

            // The !! makes a null Retrofit from the provider fail here with NullPointerException.
            val retrofit =
                app.network.auth.RetrofitProvider.instance.getRetrofit(this.applicationContext)!!
            val service = retrofit.create(app.api.RestApiService::class.java)
            // A null access token also throws here through !!, before any request is built.
            val authToken = app.imagepicker.AppUtils.getAccessToken(this.applicationContext)!!
            // The request takes the token, bookingId and two fixed string arguments that are
            // passed unchanged.
            val food_order_details = service.getBikeOrderDetails(
                authToken,
                bookingId,
                "40818",
                "1"
            )

            // enqueue returns at once. The response runs later on the callback, which receives
            // this activity so it can act on the result.
            food_order_details.enqueue(GarnoDexOrderDetailsFetchCallback(this))

            // Only the presence of placeOrderData is checked and its value is never read. Without
            // it the place-order row is hidden.
            if (intent.hasExtra("placeOrderData")) {
                findViewById<LinearLayout>(app.ui.ids.ViewIds.garnoDexOrderPlaceOrder).visibility =
                    View.VISIBLE
                // Each tap builds a new confirmation dialog.
                findViewById<LinearLayout>(app.ui.ids.ViewIds.garnoDexOrderPlaceOrder).setOnClickListener { v: View ->
                    this.showPlaceOrderConfirmDialog(
                        this,
                        v
                    )
                }
            } else {
                findViewById<LinearLayout>(app.ui.ids.ViewIds.garnoDexOrderPlaceOrder).visibility =
                    View.GONE
            }


        } else {
            this.finish()
        }
    }

    /**
     * Finishes the activity given as the parameter; onCreate's back-arrow handler passes this
     * activity.
     */
    fun closeScreen(activity: GarnoDexBookingOrderDetails, view: View) {
        activity.finish()
    }

    /**
     * Builds a non-cancelable dialog, so the back button and outside taps do not close it. Only
     * Not Now (dismissDialog) or Yes (submitOrderAction) closes it.
     */
    private fun showPlaceOrderConfirmDialog(activity: GarnoDexBookingOrderDetails, view: View) {
        val placeOrderRequestDialog = Dialog(activity)
        placeOrderRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        placeOrderRequestDialog.setCancelable(false)
        placeOrderRequestDialog.setContentView(R.layout.common_edit_dialog)
        // A transparent window background lets the common_edit_dialog layout show its own shape
        // instead of the default dialog frame.
        placeOrderRequestDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val commonEditDialogTitleText =
            placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val commonEditDialogMessageText =
            placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val commonEditDialogImage =
            placeOrderRequestDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
        val commonEditDialogNotNowBtn =
            placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val commonEditDialogSubmitBtn =
            placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

        commonEditDialogImage.setImageResource(R.drawable.bike_taxi_dashboard)
        commonEditDialogNotNowBtn.setOnClickListener { v: View ->
            this.dismissDialog(
                placeOrderRequestDialog,
                v
            )
        }
        // Yes hands over the dialog and the activity, so submitOrderAction can dismiss the dialog
        // before the request starts.
        commonEditDialogSubmitBtn.setOnClickListener { v: View ->
            this.submitOrderAction(
                placeOrderRequestDialog,
                activity,
                v
            )
        }
        // The button, title and message texts set here replace whatever common_edit_dialog
        // defines.
        commonEditDialogSubmitBtn.text = "Yes"
        commonEditDialogNotNowBtn.text = "Not Now"
        commonEditDialogTitleText.text = "Booking"
        commonEditDialogMessageText.text = "Are you sure you want to book?"
        // The window is sized to full screen and dimmed only after show(), once the dialog's
        // window has been set up.
        placeOrderRequestDialog.show()
        placeOrderRequestDialog.window!!.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * Shows a one-button dialog after payment. The title and the Not Now button are hidden, and
     * the button text comes from trackBooking. The dialog is not cancelable, so its button, which
     * opens HomeActivity, is the only way out.
     */
    fun showBookingSuccessDialog(activity: GarnoDexBookingOrderDetails) {
        val placeOrderRequestDialog = Dialog(activity)
        placeOrderRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        placeOrderRequestDialog.setCancelable(false)
        placeOrderRequestDialog.setContentView(R.layout.common_edit_dialog)
        placeOrderRequestDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val commonEditDialogTitleText =
            placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val commonEditDialogMessageText =
            placeOrderRequestDialog.findViewById<TextView>(R.id.commonEditDialogMessageText)
        val commonEditDialogImage =
            placeOrderRequestDialog.findViewById<ImageView>(R.id.commonEditDialogImage)
        val commonEditDialogNotNowBtn =
            placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val commonEditDialogSubmitBtn =
            placeOrderRequestDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)

        commonEditDialogImage.setImageResource(R.drawable.bike_taxi_dashboard)
        commonEditDialogSubmitBtn.setOnClickListener { v: View ->
            this.openHomeWithBikeTab(
                placeOrderRequestDialog,
                activity,
                v
            )
        }
        commonEditDialogSubmitBtn.text = activity.getString(R.string.trackBooking)
        commonEditDialogNotNowBtn.visibility = View.GONE
        commonEditDialogTitleText.visibility = View.GONE
        commonEditDialogMessageText.text =
            "Payment successful.\n Thank you for booking your ride with us. Your ride will be confirmed shortly."
        placeOrderRequestDialog.show()
        placeOrderRequestDialog.window!!.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Dismisses the confirmation first so it cannot be tapped again. It then shows progress and
     * enqueues the place-order request for activity.bookingId with a fixed second argument.
     */
    fun submitOrderAction(dialog: Dialog, activity: GarnoDexBookingOrderDetails, view: View) {
        dialog.dismiss()
        app.imagepicker.AppUtils.showProgress(activity)

        val retrofit = app.network.auth.RetrofitProvider.instance.getRetrofit(activity.applicationContext)!!
        val service = retrofit.create(app.api.RestApiService::class.java)
        // The !! throws NullPointerException if the service returns a null call, and by then the
        // progress indicator is already showing.
        val placeOrderRequest = service.getRequestPlaceOrderList(activity.bookingId, "2")!!

        placeOrderRequest.enqueue(GarnoDexBookingRequestCallback(activity))
    }

    /**
     * Clears the whole task. FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK removes every
     * activity in the task and starts HomeActivity as its root, with redirectHistory and
     * BikeTaxiTab set to true.
     */
    fun openHomeWithBikeTab(dialog: Dialog, activity: GarnoDexBookingOrderDetails, view: View) {
        dialog.dismiss()
        val intent = Intent(activity.applicationContext, HomeActivity::class.java)
        intent.putExtra("redirectHistory", true)
        intent.putExtra("BikeTaxiTab", true)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
        // The fade transition is set right after finish() so that it applies to this exit.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Prefixes the currency symbol. An empty amount returns just the symbol. Otherwise the text is
     * parsed with toFloat and formatted by AppUtils.formatPrice, so "12.5" becomes the symbol
     * followed by the formatted 12.5. Non-numeric text throws NumberFormatException.
     */
    fun formatAmount(amount: String): String {
        var amount = amount
        val currency = app.imagepicker.AppUtils.getCurrencySymbol(applicationContext)
        if (amount.isNotEmpty()) {
            amount = app.imagepicker.AppUtils.formatPrice(amount.toFloat())
        }
        return currency + amount
    }

    /**
     * Inflates orderdetail_discount_item with no parent, so the row carries no layout parameters
     * from a container. The caller must add it to one.
     */
    fun createDiscountRow(labelString: String, contentString: String): View {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.orderdetail_discount_item, null)
        val label = view.findViewById<TextView>(R.id.textViewLabel)
        val content = view.findViewById<TextView>(R.id.textViewContent)
        label.text = labelString
        content.text = contentString
        return view
    }

    /**
     * Works the same way as createDiscountRow but uses the orderdetail_item layout.
     */
    fun createOrderDetailRow(labelString: String, contentString: String): View {
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.orderdetail_item, null)
        val label = view.findViewById<TextView>(R.id.textViewLabel)
        val content = view.findViewById<TextView>(R.id.textViewContent)
        label.text = labelString
        content.text = contentString
        return view
    }
}
