/*
 * Shows one ride booking on a single screen, using the booking ID passed in the launch intent, and
 * lets the user confirm or cancel it. Every onResume re-requests the booking detail, and
 * RideDetailCallback receives this activity to handle the result. Confirming asks through a
 * full-screen dialog and then enqueues a place-order call whose result goes to
 * RalleNixRideDetailCallback. Cancelling offers a bottom sheet of reasons or a free-text reason
 * dialog, then posts an Rx request whose result reloads the detail on success. The
 * fromPaymentClose flag, set at launch, decides whether leaving the screen rebuilds the task
 * around HomeActivity.
 */
package com.welmeto.ordering.ui.rallenix.Activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.tab.Activity.HomeActivity

import app.ui.ids.ViewIds
import app.api.RestApiService
import app.rallenix.callback.CancelReasonListener
import app.rallenix.callback.RalleNixRideDetailCallback
import app.rallenix.callback.RideDetailCallback
import app.ride.model.OrderListResponse
import app.ride.model.RideCancelResponse
import app.order.chat.adapter.CancelListAdapter
import app.network.auth.RetrofitProvider
import app.payment.model.DataResponse
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Call

class RalleNixRideDetailPage : AppCompatActivity() {
    /**
     * Exposed as a plain field for Java callers; submitCancelReason dereferences it and its rideId
     * with !!, so both must be set before a typed cancel reason is submitted.
     */
    @JvmField var bookingInfo: OrderListResponse.OrderItem? = null
    /**
     * Read only by onBackPressed; true means back (or the toolbar arrow) restarts HomeActivity as
     * a fresh task instead of just finishing.
     */
    var fromPaymentClose = false
    /**
     * Starts empty and is overwritten in onCreate; every API call and the title text use this
     * value.
     */
    var bookingOrderId = ""
    /**
     * Holds the cancel-ride subscription started in cancelBooking.
     */
    var disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_taxi_ride_detail_page)
        AppUtils.initActivity(this)

        // Without a booking ID the screen has nothing to load, so it finishes immediately.
        if (intent.hasExtra("bookingOrderID")) {
            // The !! throws if the extra is present but its value is null.
            bookingOrderId = intent.getStringExtra("bookingOrderID")!!
            fromPaymentClose = intent.getBooleanExtra("isCarPaymentClosePage", false)

            // Only the presence of this key matters, not its value; it decides whether the
            // place-order button is shown and wired.
            if (intent.hasExtra("bookingOrderPayment")) {
                findViewById<LinearLayout>(ViewIds.carGarnoDexOrderPlaceOrder).visibility = View.VISIBLE

                findViewById<LinearLayout>(ViewIds.carGarnoDexOrderPlaceOrder).setOnClickListener {
                    showBookingConfirmDialog(this, it)
                }
            } else {
                findViewById<LinearLayout>(ViewIds.carGarnoDexOrderPlaceOrder).visibility = View.GONE
            }
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate refreshes the detail each time the screen returns
        // to the foreground, for example after a dialog or another activity closes.
        loadBookingDetail()
    }

    private fun showBookingConfirmDialog(page: RalleNixRideDetailPage, view: View) {
        val placeOrderRequestDialog = Dialog(page)
        placeOrderRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the Yes or Not Now buttons can close the dialog.
        placeOrderRequestDialog.setCancelable(false)
        placeOrderRequestDialog.setContentView(R.layout.common_edit_dialog)
        placeOrderRequestDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val alertTitleTextView: TextView =
            placeOrderRequestDialog.findViewById(R.id.commonEditDialogTitleText)
        val messageTextView: TextView =
            placeOrderRequestDialog.findViewById(R.id.commonEditDialogMessageText)
        val imgLogo: ImageView = placeOrderRequestDialog.findViewById(R.id.commonEditDialogImage)


        val no: Button = placeOrderRequestDialog.findViewById(R.id.commonEditDialogNotNowBtn)
        val yes: Button = placeOrderRequestDialog.findViewById(R.id.commonEditDialogSubmitBtn)

        imgLogo.setImageResource(R.drawable.bike_taxi_dashboard)

        yes.setOnClickListener {
            confirmBooking(placeOrderRequestDialog, page, it)
        }
        yes.text = "Yes"
        no.setOnClickListener {
            dismissPlaceOrderDialog(placeOrderRequestDialog, it)
        }
        no.text = "Not Now"

        alertTitleTextView.text = "Booking"
        messageTextView.text = "Are you sure you want to book?"
        // The window size and dim flag are set after show(), so they apply to the window that is
        // actually displayed.
        placeOrderRequestDialog.show()
        val placeOrderRequestDialogWindow = placeOrderRequestDialog.window!!
        placeOrderRequestDialogWindow.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        placeOrderRequestDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun confirmBooking(
        placeOrderRequestDialog: Dialog,
        page: RalleNixRideDetailPage,
        view: View
    ) {
        // The dialog is dismissed before the request starts, so the progress indicator is the only
        // visible feedback while the call runs.
        placeOrderRequestDialog.dismiss()
        AppUtils.showProgress(page)
        val apiService: RestApiService =
            RetrofitProvider.instance.getApiClient(page.applicationContext)!!.create(
                RestApiService::class.java
            )
        // The request sends the current bookingOrderId with a fixed second argument; the !! throws
        // if the service method returns null.
        val call: Call<DataResponse> = apiService.getRequestPlaceOrderList(
            bookingOrderId,
            "2"
        )!!
        call.enqueue(RalleNixRideDetailCallback(page))
    }

    /**
     * Inflates a detached label/value row with no parent, so layout attributes on the row's root
     * are not applied until a container adds it.
     */
    fun createDetailRow(labelString: String, contentString: String): View {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = inflater.inflate(R.layout.orderdetail_item, null)
        val textViewLabel = rowView.findViewById<TextView>(R.id.textViewLabel)
        val textViewContent = rowView.findViewById<TextView>(R.id.textViewContent)
        textViewLabel.text = labelString
        textViewContent.text = contentString
        return rowView
    }

    /**
     * Re-sets the back handler and title on every call, then hides the cancel-order section before
     * the new detail arrives.
     */
    fun loadBookingDetail() {
        findViewById<ImageView>(ViewIds.imageViewBack).setOnClickListener {
            onBackClicked(this, it)
        }
        findViewById<TextView>(ViewIds.textViewTitle).text =
            resources.getString(R.string.booking_label) + bookingOrderId
        findViewById<LinearLayout>(ViewIds.carGarnoDexOrderCancelOrder).visibility = View.GONE
        AppUtils.showProgress(this)
        val apiService =
            RetrofitProvider.instance.getApiClient(applicationContext)!!.create(RestApiService::class.java)

        // Needs a stored user ID; the !! throws if AppUtils has none for this context.
        val call = apiService.getRideOrderDetails(
            bookingOrderId,
            AppUtils.getUserId(applicationContext)!!,
            "1",
            "40818"
        )
        call.enqueue(RideDetailCallback(this))
    }

    private fun handleBookingResponse(
        page: RalleNixRideDetailPage,
        orderPlaceResponse: RideCancelResponse
    ) {
        // Hides the progress indicator that cancelBooking showed.
        AppUtils.hideProgress()

        // Only code 200 triggers a reload of the detail; any other code, or a null code, leaves
        // the screen as it is.
        if (orderPlaceResponse.code != null && orderPlaceResponse.code == 200) {
            page.loadBookingDetail()
        }
        // The server message is shown whether or not the call succeeded; a null msg becomes an
        // empty toast.
        ToastHelper.showToast(page, orderPlaceResponse.msg ?: "")
    }

    private fun openTrackBooking(
        placeOrderRequestDialog: Dialog,
        page: RalleNixRideDetailPage,
        view: View
    ) {
        placeOrderRequestDialog.dismiss()
        val intent = Intent(page.applicationContext, HomeActivity::class.java)
        intent.putExtra("redirectHistory", true)
        intent.putExtra("BikeTaxiTab", true)
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
        // HomeActivity becomes the only screen left.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        page.startActivity(intent)
        page.finish()
        // Replaces the default exit animation with a fade for this transition.
        page.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun dismissPlaceOrderDialog(placeOrderRequestDialog: Dialog, view: View) {
        placeOrderRequestDialog.dismiss()
    }

    /**
     * Reuses the common edit dialog layout, hiding its title and second button so the
     * track-booking button is the only way out.
     */
    fun showPaymentSuccessDialog(page: RalleNixRideDetailPage) {
        val placeOrderRequestDialog = Dialog(page)
        placeOrderRequestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        placeOrderRequestDialog.setCancelable(false)
        placeOrderRequestDialog.setContentView(R.layout.common_edit_dialog)
        placeOrderRequestDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val alertTitleTextView: TextView =
            placeOrderRequestDialog.findViewById(R.id.commonEditDialogTitleText)
        val messageTextView: TextView =
            placeOrderRequestDialog.findViewById(R.id.commonEditDialogMessageText)
        val imgLogo: ImageView = placeOrderRequestDialog.findViewById(R.id.commonEditDialogImage)


        val no: Button = placeOrderRequestDialog.findViewById(R.id.commonEditDialogNotNowBtn)
        val yes: Button = placeOrderRequestDialog.findViewById(R.id.commonEditDialogSubmitBtn)
        imgLogo.setImageResource(R.drawable.bike_taxi_dashboard)

        yes.setOnClickListener {
            openTrackBooking(placeOrderRequestDialog, page, it)
        }
        yes.text = page.getString(R.string.trackBooking)
        no.visibility = View.GONE
        alertTitleTextView.visibility = View.GONE
        messageTextView.text =
            "Payment successful.\n Thank you for booking your ride with us. Your ride will be confirmed shortly."
        placeOrderRequestDialog.show()
        val placeOrderRequestDialogWindow = placeOrderRequestDialog.window!!
        placeOrderRequestDialogWindow.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        placeOrderRequestDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onBackPressed() {
        // After a payment flow, back goes to HomeActivity in a new task with the ralleNixTab
        // extra; otherwise it simply closes this screen.
        if (fromPaymentClose) {
            val intent = Intent(applicationContext, HomeActivity::class.java)
            intent.putExtra("redirectHistory", true)
            intent.putExtra("ralleNixTab", true)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        } else {
            finish()
        }
    }

    /**
     * The typed reason is only read when Yes is pressed, and submitCancelReason validates it.
     */
    fun showCancelReasonDialog(page: RalleNixRideDetailPage) {
        val dialogbox = Dialog(page)
        dialogbox.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogbox.setCancelable(false)
        dialogbox.setContentView(R.layout.order_cancel_dialog)

        dialogbox.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val alertTitleTextView: TextView =
            dialogbox.findViewById(R.id.commonEditDialogTitleText)
        val enterReasonEditText: EditText =
            dialogbox.findViewById(R.id.commonEditDialogReason)


        val no: Button = dialogbox.findViewById(R.id.commonEditDialogNotNowBtn)
        val yes: Button = dialogbox.findViewById(R.id.commonEditDialogSubmitBtn)

        no.setOnClickListener {
            dismissCancelDialog(dialogbox, it)
        }
        yes.setOnClickListener {
            submitCancelReason(enterReasonEditText, dialogbox, page, it)
        }
        alertTitleTextView.text = page.resources.getText(R.string.title_cancel_booking_reason)
        dialogbox.show()
        val dialogWindow = dialogbox.window
        dialogWindow!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * The four reasons are built in this fixed order, and the same list instance goes to both the
     * adapter and CancelReasonListener, which also gets the sheet and this page.
     */
    fun showCancelListDialog(page: RalleNixRideDetailPage) {
        val dialogbox = BottomSheetDialog(page)
        dialogbox.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogbox.setCancelable(false)
        dialogbox.setContentView(R.layout.cancellist_dialog)
        val dialogWindow = dialogbox.window // 弹出框Window
        dialogWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置弹出框外空白区域背景透明
        val tvTitle: TextView = dialogbox.findViewById(R.id.titletext)!!
        val closebtn: Button = dialogbox.findViewById<Button>(R.id.closebtn)!!
        val cancelList: RecyclerView = dialogbox.findViewById<RecyclerView>(R.id.cancelListRecycle)!!
        closebtn.setOnClickListener {
            dismissCancelListSheet(dialogbox, it)
        }
        val list = ArrayList<String>()
        list.add(page.resources.getString(R.string.fare_is_too_high_cancel))
        list.add(page.resources.getString(R.string.just_trying_the_app_cancel))
        list.add(page.resources.getString(R.string.changed_my_mind_cancel))
        list.add(page.resources.getString(R.string.custom_reason_cancel))
        val cancelListAdapter = CancelListAdapter(
            page.applicationContext,
            list,
            CancelReasonListener(
                dialogbox,
                list,
                page
            )
        )
        cancelList.setHasFixedSize(true)
        // A one-column grid lays the reasons out as a plain vertical list.
        cancelList.layoutManager =
            GridLayoutManager(page.applicationContext, 1)
        cancelList.adapter = cancelListAdapter

        tvTitle.text =
            page.resources.getString(R.string.cancel_booking)
        dialogbox.show()
        val dialogWindow1 = dialogbox.window
        // Full width but wrapped height, so the sheet takes only the room its content needs.
        dialogWindow1!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun dismissCancelDialog(dialogbox: Dialog, view: View) {
        dialogbox.dismiss()
    }

    private fun dismissCancelListSheet(dialogbox: BottomSheetDialog, view: View) {
        dialogbox.dismiss()
    }

    /**
     * Validates the reason, checks connectivity, and then starts the cancel request; if the reason
     * is invalid the dialog stays open with a toast.
     */
    private fun submitCancelReason(
        enterReasonEditText: EditText,
        dialogbox: Dialog,
        page: RalleNixRideDetailPage,
        view: View
    ) {
        val enterReasonStr = enterReasonEditText.text.toString()
        // The trim removes every character at or below a space, including control characters, and
        // at least two characters must remain. For example " a " trims to "a" (length 1) and is
        // rejected, while "ok" passes. The untrimmed text is what gets sent.
        if (enterReasonStr.isNotEmpty() && enterReasonStr.trim { it <= ' ' }
                .length > 1
        ) {
            // The dialog closes before the network check, so when offline the user sees the alert
            // and has to reopen the dialog to try again.
            dialogbox.dismiss()
            val cm =
                applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // API 23 and later check the active network for the INTERNET capability; older
            // versions fall back to the deprecated NetworkInfo check, and any null along the way
            // counts as offline.
            val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = cm.activeNetwork
                val capabilities =
                    if (activeNetwork != null) cm.getNetworkCapabilities(activeNetwork) else null
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                @Suppress("DEPRECATION") val networkInfo = cm.activeNetworkInfo
                @Suppress("DEPRECATION")
                networkInfo != null && networkInfo.isConnectedOrConnecting
            }
            if (isConnected) {
                cancelBooking(applicationContext, bookingInfo!!.rideId!!, enterReasonStr)
            } else {
                AppUtils.showAlertDialog(
                    "",
                    resources.getString(R.string.txt_No_Internet),
                    resources.getText(R.string.OK) as String,
                    page,
                    true
                )
            }
        } else {
            ToastHelper.showToast(
                page,
                page.resources.getString(R.string.enter_reason_validation_msg)
            )
        }
    }

    /**
     * The context is used only to build the API client, while the progress indicator and result
     * handling are tied to this activity.
     */
    fun cancelBooking(context: Context, taxiBookingId: String, cancelDesc: String) {
        AppUtils.showProgress(this)

        // The request body is a JSON object with two fields, booking_id and cancel_desc.
        val cancelRideReq = JsonObject()
        cancelRideReq.addProperty("booking_id", taxiBookingId)
        cancelRideReq.addProperty("cancel_desc", cancelDesc)

        val apiService =
            RetrofitProvider.instance.getApiClient(context)!!.create(RestApiService::class.java)

        // The call runs on the io scheduler and its result is delivered on the main thread, so
        // both handlers can touch views; success goes to handleBookingResponse and failure to
        // onBookingError.
        disposables.add(apiService.cancelRide(cancelRideReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                handleBookingResponse(this, response)
            }, { error ->
                onBookingError(this, error)
            })
        )
    }

    private fun onBackClicked(page: RalleNixRideDetailPage, view: View) {
        page.onBackPressed()
    }

    /**
     * Shows the throwable's message and clears the progress indicator; the screen is not reloaded.
     */
    private fun onBookingError(page: RalleNixRideDetailPage, t: Throwable) {
        ToastHelper.showToast(page, t.message)
        AppUtils.hideProgress()
    }

    /**
     * An empty amount returns only the currency symbol. Otherwise the amount is parsed with
     * toFloat, which throws NumberFormatException on non-numeric text, e.g. "12.5" becomes the
     * symbol followed by formatPrice(12.5f).
     */
    fun formatAmount(amount: String): String {
        return AppUtils.getCurrencySymbol(applicationContext) + if (amount.isNotEmpty()) AppUtils.formatPrice(
            amount.toFloat()
        ) else amount
    }

    /**
     * Works like createDetailRow but inflates the discount row layout.
     */
    fun createDiscountRow(labelString: String, contentString: String): View {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = inflater.inflate(R.layout.orderdetail_discount_item, null)
        val textViewLabel = rowView.findViewById<TextView>(R.id.textViewLabel)
        val textViewContent = rowView.findViewById<TextView>(R.id.textViewContent)
        textViewLabel.text = labelString
        textViewContent.text = contentString
        return rowView
    }
}
