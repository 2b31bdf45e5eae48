/*
 * Shows a signed-in user's past orders in a paged RecyclerView, with an optional recurring-order
 * card and actions to view, cancel or pay for an order. loadOrderHistory checks login and
 * connectivity, then fetchOrders requests pages of date-keyed groups. addOrderGroups flattens each
 * page into orders and adds date labels, and OrderHistoryAdapter renders that list and calls back
 * through the OrderActionListener methods. Paying through Checkout sets awaitingPayment; a later
 * change of the SwitchViewModel's enabled value, while the menu is visible, schedules
 * checkPaymentStatus five seconds later. onResume reloads and registers the push receiver, and
 * onStop and onDestroy cancel calls and unregister it.
 */
package app.orders.history

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.razorpay.Checkout
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity

import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils as ImagePickerUtils
import app.imagepicker.ScheduleUtils
import app.imagepicker.ToastHelper
import app.login.otp.UserDetails
import app.order.chat.adapter.OrderHistoryAdapter
import app.order.model.OrderDetails
import app.order.model.RecurringPaymentsResponse
import app.order.model2.StatusResponse
import app.order.recurring.RecurringOrderResponse
import app.payment.model.DataResponse
import app.payment.model.PaymentStatusResponse
import app.payment.model.TransactionStatusResponse
import app.order.model.RecurringRequest
import app.state.SwitchViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Fragment showing the user's order history, the recurring order summary and pending payments
 */
@SuppressLint("ValidFragment")
class OrderHistoryFragment : Fragment(), OrderHistoryAdapter.OrderActionListener {
    /**
     * Inflated in onCreateView; every view lookup in this class goes through it, so nothing that
     * touches views may run before onCreateView.
     */
    private lateinit var rootView: View
    /**
     * Kept as one instance so the same reference can be passed to observe and later to
     * removeObserver; onPaymentStateChanged ignores the Boolean value itself.
     */
    private val paymentStateObserver = Observer<Boolean> { isCloudReaderOn -> onPaymentStateChanged(isCloudReaderOn) }
    @JvmField
    var orders: ArrayList<OrderDetails?>? = null
    @JvmField
    var recurringOrder: RecurringOrderResponse.RecurringOrderDetail? = null
    private var layoutManager: LinearLayoutManager? = null
    private var userProfile: UserDetails? = null
    /**
     * Paging offset sent as skip. A full reload resets it to 0, and each successful page adds its
     * result size.
     */
    private var loadedCount = 0
    private var adapter: OrderHistoryAdapter? = null
    /**
     * Each in-flight Retrofit call is kept in a field so onStop or onDestroy can cancel it; a new
     * request overwrites the previous reference of the same kind.
     */
    private var call: Call<RecurringPaymentsResponse>? = null
    private var StatusCall: Call<TransactionStatusResponse>? = null
    private var PaymentCall: Call<PaymentStatusResponse>? = null
    private var RequestPlaceOrderCall: Call<DataResponse>? = null
    private var cancelorderCall: Call<StatusResponse>? = null
    private lateinit var razorPayViewModel: SwitchViewModel
    private var pushReceiver: BroadcastReceiver? = null
    /**
     * Mirrors setMenuVisibility; onPaymentStateChanged only schedules a status check while this is
     * true.
     */
    private var menuVisible = false
    /**
     * Set just before Checkout opens and cleared by the first qualifying payment-state change, so
     * one payment attempt schedules at most one delayed status check.
     */
    private var awaitingPayment = false
    /**
     * Bound to the main looper, so checkPaymentStatus runs on the UI thread; onDestroy removes any
     * pending statusRunnable, so a delayed check cannot fire after destruction.
     */
    private val statusHandler = Handler(Looper.getMainLooper())
    private val statusRunnable = Runnable { checkPaymentStatus() }
    @JvmField
    var orderType=-1
    /**
     * The order being paid. onPaymentClick sets it, and checkPaymentStatus reads it later;
     * shop_name is likewise set there and read by the success dialog.
     */
    private var orderId=""
    private var shop_name=""

    /**
     * Empty unless orderType is 2 and recurringOrder has a recId. It is sent as recurringId, and
     * when non-empty it makes fetchOrders read recurringDetails and call showRecurringOrder.
     */
    private var recurringOrdereId=""
    /**
     * add order List
     */
    private fun addOrderGroups(OrderList: HashMap<String, ArrayList<OrderDetails>>, skip: Int) {
        // A first page (skip 0) starts a fresh list; later pages append to the existing one.
        if (skip == 0) {
            orders = ArrayList()
        }


        if (OrderList.isNotEmpty()) {
            val keys = ArrayList<String>()
            // Keys are copied out because a HashMap has no order. The sort below compares them as
            // plain strings in reverse, so newest-first holds only if the key strings sort the
            // same way as their dates, as fixed-width year-first strings do.
            keys.addAll(OrderList.keys)

            // newest date first
            keys.sortWith { o1, o2 ->
                o2.compareTo(o1)
            }

            // whether the date label has already been put on a shown order
            var labelAdded = false
            // labelAdded is declared outside this loop, so once any group has placed a label it
            // stays true for every later group. Only the position-0 branch sets a label regardless
            // of it.
            for (key in keys) {
                val items = OrderList[key]
                if (items != null) {
                    val size = items.size
                    if (size > 0) {
                        for ((position, orderDetails) in items.withIndex()) {

                            // The first order of every group always gets the group's date label in
                            // note, even a PaymentFailure order that will be hidden. labelAdded
                            // becomes true only when that order will actually be added to the list
                            // below.
                            if (position == 0) {
                                // Parses orderDate as "yyyy-MM-dd HH:mm:ss". On a ParseException
                                // formattedDate stays empty, so the row gets an empty label
                                // instead of failing the page.
                                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                var date: Date? = null
                                var formattedDate = ""
                                try {
                                    date = sdf.parse(orderDetails.orderDate)
                                    formattedDate = ScheduleUtils.formatDateLabel(date.time)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                                orderDetails.note = formattedDate
                                if(orderDetails.orderStatus.contains("PaymentFailure")){
                                    if (orderDetails.isFailedOrderShow.contains("Yes")){
                                        labelAdded = true
                                    }
                                }else{
                                    labelAdded = true
                                }

                            } else {
                                // A later order takes the label only while labelAdded is false and
                                // the order is not a PaymentFailure. For example, with labelAdded
                                // still false, a group of [hidden failure, normal order] labels
                                // the first row and again the second, so the visible row carries
                                // the date.
                                if (!labelAdded && !orderDetails.orderStatus.contains("PaymentFailure")) {
                                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    var date: Date? = null
                                    var formattedDate = ""
                                    try {
                                        date = sdf.parse(orderDetails.orderDate)
                                        formattedDate = ScheduleUtils.formatDateLabel(date.time)
                                    } catch (e: ParseException) {
                                        e.printStackTrace()
                                    }

                                    orderDetails.note = formattedDate
                                    labelAdded = true
                                }else
                                {
                                    // A failed order that will be shown (isFailedOrderShow
                                    // contains "Yes") can also take the label. Every other order
                                    // gets an empty note, which overwrites any note it carried
                                    // before.
                                    if (orderDetails.isFailedOrderShow.contains("Yes") && !labelAdded){
                                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                        var date: Date? = null
                                        var formattedDate = ""
                                        try {
                                            date = sdf.parse(orderDetails.orderDate)
                                            formattedDate = ScheduleUtils.formatDateLabel(date.time)
                                        } catch (e: ParseException) {
                                            e.printStackTrace()
                                        }

                                        orderDetails.note = formattedDate
                                        labelAdded = true
                                    }else
                                    {
                                        orderDetails.note = ""
                                    }

                                }

                            }
                            // PaymentFailure orders are listed only when isFailedOrderShow
                            // contains "Yes"; all other orders are always added. The note was
                            // already set above either way.
                            if(orderDetails.orderStatus.contains("PaymentFailure")){
                                if (orderDetails.isFailedOrderShow.contains("Yes")){
                                    orders!!.add(orderDetails)
                                }
                            }else{
                                orders!!.add(orderDetails)
                            }


                        }
                    }
                }

            }
        }

    }







    fun showPaymentSuccessDialog() {
        // Uses shop_name as captured by the most recent onPaymentClick.
        var msg = "Payment successful.\n Thank you for ordering with us.\n"
        msg = msg + shop_name + " is reviewing your order and will confirm soon."

        val dialog =
            Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog is non-cancelable, so only the submit button, relabelled trackOrder, closes
        // it; the not-now button and the title are hidden below.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.common_edit_dialog)
        // A transparent window background lets the layout draw its own shape. After show(), the
        // window is stretched to full screen and dims what is behind it.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogTitle =
            dialog.findViewById<View>(R.id.commonEditDialogTitleText) as TextView
        val dialogMessage = dialog.findViewById<TextView>(R.id.commonEditDialogMessageText)

        val dialogImg = dialog.findViewById<ImageView>(R.id.commonEditDialogImage)
        val dialogNotNowBtn = dialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val dialogSubmitBtn = dialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
        dialogImg.setImageResource(R.drawable.placeorder)
        dialogSubmitBtn.setOnClickListener { v: View? ->
            dismissPlaceOrderDialog(
                dialog,
                v!!
            )
        }

        dialogSubmitBtn.text=getString(R.string.trackOrder)
        dialogNotNowBtn.visibility= View.GONE



        dialogTitle.visibility = View.GONE
        dialogMessage.text = msg
        dialog.show()
        val window = dialog.window!!
        window.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * When no order is there show message
     *
     * @param message noItemText
     */
    private fun showEmptyState(message: String) {
        try {
            // Acts only while no adapter exists, so an already built list is never replaced by the
            // message. Any exception during these view lookups is swallowed.
            if (adapter == null) {
                rootView.findViewById<View>(R.id.list).findViewById<LinearLayout>(R.id.NoItemFoundLayout).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.GONE
                rootView.findViewById<View>(R.id.list).findViewById<ImageView>(R.id.NoItemFoundIMG).setImageResource(R.drawable.ic_no_order_history)
                rootView.findViewById<View>(R.id.list).findViewById<TextView>(R.id.NoItemFoundTEXT).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.list).findViewById<TextView>(R.id.NoItemFoundTEXT).text = message
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Submit cancel order request API
     */
    private fun submitCancelOrder(
        commentET: EditText,
        dialog: Dialog,
        orderId: String,
        v: View
    ) {
        // An empty reason keeps the dialog open and shows a validation toast. A non-empty reason
        // closes the dialog, shows the loader and sends orderId with the reason text.
        if (commentET.text.toString().isNotEmpty()) {
            dialog.dismiss()
            val cancelOrderNote: String = commentET.text.toString()
            ImagePickerUtils.showLoader(requireActivity())
            val retrofit: Retrofit = RetrofitProvider.instance.getRetrofit(activity)!!
            val api = retrofit.create(RestApiService::class.java)
            cancelorderCall = api.cancelOrderFromList(
                orderId,
                cancelOrderNote
            )
            // Stored in cancelorderCall so onDestroy can cancel it; ResponseToastCallback receives
            // the result.
            cancelorderCall!!.enqueue(ResponseToastCallback(this))
        } else {
            ToastHelper.showToast(
                requireActivity(),
                requireActivity().resources.getString(R.string.enter_reason_validation_msg)
            )
        }
    }

    /**
     * Cancel popup dismiss
     */
    private fun dismissCancelDialog(dialog: Dialog, v: View) {
        dialog.dismiss()
    }

    /**
     * Dismiss the payment success dialog
     */
    private fun dismissPlaceOrderDialog(dialog: Dialog, v: View) {
        dialog.dismiss()
    }

    /**
     * Reload the order history
     *
     * @param rootView Current view
     */
    private fun onRetryClick(rootView: View) {
        // Reloads everything from the first page through loadOrderHistory.
        loadOrderHistory()
    }

    /**
     * Open the dialer with the support number
     *
     * @param phoneNo       Support contact Number
     * @param supportButton Call support clicked view
     */
    private fun callSupport(phoneNo: String, supportButton: View) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed. For example, "12345" becomes the URI "tel:12345".
        val intent = Intent(Intent.ACTION_DIAL)
        val numberToBeCalled = "tel:$phoneNo"
        intent.data = Uri.parse(numberToBeCalled)
        requireContext().startActivity(intent)
    }

    private fun onPaymentStateChanged(isCloudReaderOn: Boolean?) {
        // Acts only while the fragment's menu is visible and a payment is awaited. The flag is
        // cleared first so that a repeated emission does not post a second check.
        if (menuVisible) {
            if (awaitingPayment) {
                awaitingPayment = false
                ImagePickerUtils.showLoader(requireActivity())
                // Waits 5000 ms on the main looper before asking the server, with the loader shown
                // in the meantime; both callbacks of checkPaymentStatus hide it.
                statusHandler.postDelayed(statusRunnable, 5000)
            }

        }
    }

    /**
     * Notify list while change data
     */
    private fun refreshAdapter() {
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Check API for is payment status success or not
     */
    private fun checkPaymentStatus() {
        // Queries the status of the orderId field set by the last onPaymentClick.
        val retrofit: Retrofit = RetrofitProvider.instance.getRetrofit(activity)!!
        val api = retrofit.create(RestApiService::class.java)
        StatusCall = api.getOrderStatus(orderId)
        StatusCall!!.enqueue(object : Callback<TransactionStatusResponse> {
            override fun onResponse(
                call: Call<TransactionStatusResponse>,
                response: Response<TransactionStatusResponse>
            ) {
                ImagePickerUtils.hideLoader()
                val message: String
                if (response.code() == 200) {
                    val statusResponseObj = response.body()!!
                    if (statusResponseObj.statusCode == 200) {


                        // Success needs HTTP 200, a body statusCode of 200, and a status that is
                        // exactly "Placed" or contains "Payment Success". The list is then
                        // reloaded and the success dialog shown, and the method returns before the
                        // toast.
                        if (statusResponseObj.status!! == "Placed") {
                            loadOrderHistory()
                            showPaymentSuccessDialog()
                            return
                        } else if (statusResponseObj.status!!.contains("Payment Success")) {
                            loadOrderHistory()
                            showPaymentSuccessDialog()
                            return
                        }
                        // Any other status shows the server's message as a toast; a non-200 HTTP
                        // code shows the generic error string instead.
                        message = statusResponseObj.message!!
                    } else {
                        message = statusResponseObj.message!!
                    }
                } else {
                    message = resources.getString(R.string.Something_went_wrong_Try_again_later)
                }
                ToastHelper.showToast(requireActivity(), message)
            }

            override fun onFailure(
                call: Call<TransactionStatusResponse>,
                t: Throwable
            ) {
                // When the fragment is no longer added, requireActivity would throw, so only the
                // loader is hidden.
                if (!isAdded) {
                    ImagePickerUtils.hideLoader()
                    return
                }
                ToastHelper.showToast(
                    requireActivity(),
                    resources.getString(R.string.Something_went_wrong_Try_again_later)
                )
                ImagePickerUtils.hideLoader()
            }
        })
    }

    /**
     * Cancel order button
     */
    override fun onButtonTwoClick(position: Int) {
        // orderId is read now and captured by the submit lambda, so the cancel request targets
        // this order even if orders changes while the dialog is open.
        val orderId: String = orders!![position]!!.orderId!!

        val onlineOrderCancelDialog =
            Dialog(requireActivity())
        onlineOrderCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        onlineOrderCancelDialog.setCancelable(false)
        onlineOrderCancelDialog.setContentView(R.layout.order_cancel_dialog)
        onlineOrderCancelDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val commentET =
            onlineOrderCancelDialog.findViewById<EditText>(R.id.commonEditDialogReason)

        val dialogNotNowBtn =
            onlineOrderCancelDialog.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val dialogSubmitBtn =
            onlineOrderCancelDialog.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
        dialogNotNowBtn.setOnClickListener { view ->
            dismissCancelDialog(
                onlineOrderCancelDialog,
                view!!
            )
        }
        dialogSubmitBtn.setOnClickListener { view ->
            submitCancelOrder(
                commentET,
                onlineOrderCancelDialog,
                orderId,
                view!!
            )
        }

        // Full-screen sizing and the dim flag are applied after show(), in the same way as in
        // showPaymentSuccessDialog.
        onlineOrderCancelDialog.show()
        onlineOrderCancelDialog.window!!.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * View detail button
     */
    override fun onButtonOneClick(position: Int) {
        // Requests the order's details with the fixed second argument "1".
        // OpenOrderDetailsCallback receives the response together with the tapped list position.
        val orderId: String = orders!![position]!!.orderId!!
        ImagePickerUtils.showLoader(requireActivity())
        val retrofit: Retrofit = RetrofitProvider.instance.getRetrofit(activity)!!
        val api =
            retrofit.create(RestApiService::class.java)
        RequestPlaceOrderCall = api.getRequestPlaceOrderList(orderId, "1")
        RequestPlaceOrderCall!!.enqueue(OpenOrderDetailsCallback(this, position))
    }

    /**
     * Pending payment to pay button
     */
    override fun onPaymentClick(position: Int,orderData : OrderDetails) {
        // Stored in fields because checkPaymentStatus and showPaymentSuccessDialog read them after
        // the payment flow returns.
        orderId = orders!![position]!!.orderId!!
        shop_name = orders!![position]!!.restaurantName!!

        // Without a logged-in profile nothing happens. The first preCheckOnlineStatus entry picks
        // the route: isPassRazorPay 1 opens Checkout, otherwise isPassJusPay 1 opens
        // OrderStatus_Activity, and otherwise the server is asked for the payment status.
        if (userProfile != null) {

            if (orders!![position]!!.preCheckOnlineStatus!![0].isPassRazorPay == 1) {

                val RazorPayOrderId: String = orders!![position]!!.razorPayOrderId!!
                val OrderTotalAmount: String = orders!![position]!!.totalAmount!!
                val orderId: String = orders!![position]!!.orderId!!

                // Set before Checkout opens, so that the next payment-state change while the menu
                // is visible schedules a status check.
                awaitingPayment = true

                val customerMobileNo = userProfile!!.mobileNumber!!
                // customerName falls back to an empty string, whereas the mobile number and email
                // are asserted non-null.
                val customerName =
                    if (userProfile!!.userName != null) userProfile!!.userName!! else ""

                val customerEmailID = userProfile!!.userEmail!!

                try {
                    // The amount is converted to the smallest currency unit by scaling by 100 and
                    // rounding. Example: "249.50" becomes 24950. A malformed amount throws
                    // NumberFormatException, which the catch shows as a toast.
                    val totalamount =
                        Math.round(java.lang.Double.valueOf(OrderTotalAmount) * 100).toInt()
                    // This local named activity is a Checkout instance. Below, this.activity is
                    // the fragment's host activity, which is what open receives.
                    val activity = Checkout()
                    activity.setImage(R.drawable.ic_splash_main_logo)

                    val options = JSONObject()
                    options.put("order_id", RazorPayOrderId)
                    options.put("name", customerName)
                    // description is made distinct per attempt by appending the current time in
                    // milliseconds.
                    options.put("description", "Order_" + System.currentTimeMillis())
                    options.put("currency", "INR")
                    options.put("amount", totalamount)
                    // make sure the shared preferences are loaded
                    val context: Context = requireActivity()
                    // Fills AppPreferences from the app's private preferences file, named after
                    // the package, if nothing has set it yet; loadOrderHistory uses the same
                    // guard.
                    if (AppPreferences.preferences == null) {
                        val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                        AppPreferences.preferences = sharedPreferences
                        AppPreferences.editor = sharedPreferences!!.edit()
                    }
                    // payment_capture defaults to false when the preference was never stored.
                    val payment_capture =
                        AppPreferences.preferences!!.getBoolean("REZERPAY_PAYMENT_CAPTURE", false)
                    options.put("payment_capture", payment_capture)
                    val preFill = JSONObject()
                    preFill.put("email", customerEmailID)
                    preFill.put("contact", customerMobileNo)
                    options.put("prefill", preFill)
                    val notes = JSONObject()
                    notes.put("order_id", orderId)
                    options.put("notes", notes)

                    activity.open(this.activity, options)
                } catch (e: Exception) {
                    // Any failure while building the options or opening Checkout, including a
                    // malformed amount, ends as a short toast with the exception message.
                    // awaitingPayment stays true in that case.
                    Toast.makeText(
                        activity,
                        "Error in payment: " + e.message,
                        Toast.LENGTH_SHORT
                    ).show()
                    e.printStackTrace()
                }
            }else  if (orders!![position]!!.preCheckOnlineStatus!![0].isPassJusPay == 1) {
                val gson = Gson()
                // The tapped row's data, serialized by Gson, is passed as "OrderData" along with
                // isJusPayRedirect set to true.
                val OrderDetailjson = gson.toJson(orderData)
                val intent = Intent( context, OrderStatus_Activity::class.java)
                intent.putExtra("OrderData", OrderDetailjson)
                intent.putExtra("isJusPayRedirect", true)
                // Started from the host activity with request code 68, so the result is delivered
                // to the activity's onActivityResult rather than to this fragment.
                requireActivity().startActivityForResult(intent,68)

            }
            else {


                val orderId: String = orders!![position]!!.orderId!!
                // The row's razorPayOrderId is sent as the transaction id. StatusMessageCallback
                // handles the reply, and PaymentCall keeps the call so onDestroy can cancel it.
                val customerID = userProfile!!.userId!!
                val TransactionID: String = orders!![position]!!.razorPayOrderId!!

                ImagePickerUtils.showLoader(requireActivity())
                val retrofit = RetrofitProvider.instance.getRetrofit(activity)!!
                val api = retrofit.create(RestApiService::class.java)
                PaymentCall =
                    api.checkOnlinePaymentStatus(customerID, TransactionID, orderId)
                PaymentCall!!.enqueue(
                    StatusMessageCallback(
                        this
                    )
                )
            }
        }
    }

    /**
     * Fetch order history from server
     */
    fun loadOrderHistory() {
        // The header include is hidden, yet its title, the support link text and the support click
        // action are still set.
        rootView.findViewById<View>(R.id.include).visibility = View.GONE
           rootView.findViewById<View>(R.id.include).findViewById<TextView>(R.id.loginView).visibility = View.VISIBLE
           rootView.findViewById<View>(R.id.include).findViewById<TextView>(R.id.textViewTitle).text = requireContext().resources.getString(R.string.Order_History)
           rootView.findViewById<View>(R.id.include).findViewById<TextView>(R.id.loginView).text = requireContext().resources.getString(R.string.callforsupport)

           // make sure the shared preferences are loaded
           val supportContext: Context = requireActivity()
           if (AppPreferences.preferences == null) {
               val sharedPreferences = supportContext.getSharedPreferences(supportContext.packageName, Context.MODE_PRIVATE)
               AppPreferences.preferences = sharedPreferences
               AppPreferences.editor = sharedPreferences!!.edit()
           }
           // The support number is read once here and captured by the click listener, so a later
           // change to it takes effect only after another reload.
           val supportNumber = AppPreferences.getZoneSupportNumber()
           rootView.findViewById<View>(R.id.include).findViewById<TextView>(R.id.loginView).setOnClickListener { view -> callSupport(supportNumber, view!!) }
           // The list stays hidden until a response arrives and fetchOrders shows it again.
           rootView.findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.GONE
        val userContext: Context = requireActivity()
        if (AppPreferences.preferences == null) {
            val sharedPreferences = userContext.getSharedPreferences(userContext.packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = sharedPreferences
            AppPreferences.editor = sharedPreferences!!.edit()
        }
        // Null means no stored login. In that case the list is emptied and the "no history"
        // message shows without a retry button.
        userProfile = AppPreferences.getUserLogin()
        if (userProfile != null) {
            rootView.findViewById<CardView>(R.id.OrderHistoryLoader).visibility = View.VISIBLE
            // recurringOrder!! throws when recurringOrder is null; the catch then leaves an empty
            // recurring id, so the request is not restricted to a recurring order.
            try {
                if(orderType==2){
                    recurringOrdereId = recurringOrder!!.recId.toString()
                }else{
                    recurringOrdereId = ""
                }
            } catch (e: Exception) {
                recurringOrdereId = ""
            }
            // A fresh LinearLayoutManager is attached on each reload.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rootView.findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).layoutManager = layoutManager
            val cm =
                requireActivity().getSystemService(FragmentActivity.CONNECTIVITY_SERVICE) as ConnectivityManager
            val hasInternet: Boolean
            // API 23 and later check the active network for the INTERNET capability; older
            // versions rely on activeNetworkInfo.isConnectedOrConnecting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activityNetwork = cm.activeNetwork
                hasInternet = if (activityNetwork != null) {
                    val capabilities = cm.getNetworkCapabilities(activityNetwork)
                    capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                } else {
                    false
                }
            } else {
                val activeNetwork = cm.activeNetworkInfo
                hasInternet = activeNetwork != null && activeNetwork.isConnectedOrConnecting
            }
            if (hasInternet) {
                // When online, the offset is reset and page 0 is fetched with the loader showing.
                loadedCount = 0
                fetchOrders(true, 0)
            } else {
                // When offline, the list is emptied, the no-internet dialog is shown with
                // ReloadCallback(this), and the loader is hidden.
                orders = ArrayList()
                ImagePickerUtils.showNoInternetDialog(
                    requireActivity(),
                    ReloadCallback(this)
                )
                rootView.findViewById<CardView>(R.id.OrderHistoryLoader).visibility = View.GONE
            }
        } else {
            orders = ArrayList()
            val message =
                requireContext().resources.getString(R.string.No_history_order_found)
            updateEmptyView(message, false)
            rootView.findViewById<CardView>(R.id.OrderHistoryLoader).visibility = View.GONE
        }

        // These loader texts are set after the fetch is enqueued. They are still in place before
        // any response, because Retrofit delivers its callbacks later on the main thread that this
        // method runs on.
        rootView.findViewById<TextView>(R.id.LoadingContent).text = "Loading your Order History."
        rootView.findViewById<TextView>(R.id.LoadingMessage).text = "Please wait"

        // The ViewModel is scoped to the host activity, and the observer is tied to the activity's
        // lifecycle rather than the fragment's. LiveData ignores re-adding the same observer with
        // the same owner on later reloads.
        razorPayViewModel = ViewModelProvider(requireActivity()).get(SwitchViewModel::class.java)
        razorPayViewModel.enabled.observe(requireActivity(), paymentStateObserver)

    }


    private fun showRecurringOrder() {
        // totalTime counts how many of amTime and pmTime are set (0 to 2). The count labels
        // default to "0 Order" if the arithmetic below throws.
        var totalTime =0
        var todayTotalOrder="0 Order"
        var totalOrder="0 Order"
        if(orderType==2) {

                try {
                    val recurringImg = recurringOrder!!.restaurantImage
                    rootView.findViewById<LinearLayout>(R.id.recurringOrderLayout).visibility = View.VISIBLE
                    // The title is "recurrName (restaurantName)" when recurrName is non-empty, and
                    // otherwise just the restaurant name.
                    rootView.findViewById<TextView>(R.id.recurringHOrderHShopName).text =if(recurringOrder!!.recurrName.isNotEmpty())(recurringOrder!!.recurrName+ " ("+recurringOrder!!.restaurantName+")") else recurringOrder!!.restaurantName
                    rootView.findViewById<TextView>(R.id.recurringHOrderHOrderId).text = "#R_"+recurringOrder!!.recId.toString()
                    rootView.findViewById<TextView>(R.id.recurringHOrderHOrderAmount).text = ImagePickerUtils.getCurrencySymbol(requireActivity()) + recurringOrder!!.totalAmount
                    if(recurringOrder!!.amTime.isNotEmpty()){
                        rootView.findViewById<TextView>(R.id.recurringHOrderHToAmTime).text=formatTime(recurringOrder!!.amTime)
                        rootView.findViewById<LinearLayout>(R.id.recurringHOrderHToAmTimeLayout).visibility=View.VISIBLE
                        totalTime++
                    }else{
                        rootView.findViewById<LinearLayout>(R.id.recurringHOrderHToAmTimeLayout).visibility=View.GONE
                    }
                    if(recurringOrder!!.pmTime.isNotEmpty()){
                        rootView.findViewById<TextView>(R.id.recurringHOrderHToPmTime).text=formatTime(recurringOrder!!.pmTime)
                        rootView.findViewById<LinearLayout>(R.id.recurringHOrderHToPmTimeLayout).visibility=View.VISIBLE
                        totalTime++
                    }else{
                        rootView.findViewById<LinearLayout>(R.id.recurringHOrderHToPmTimeLayout).visibility=View.GONE
                    }
                    // With both slots set, one date line is shown when the AM and PM ranges match,
                    // and otherwise two lines tagged (Am) and (Pm). With one slot, a single line
                    // comes from whichever slot is set.
                    if(totalTime>1){
                        if((recurringOrder!!.recurrAmFromDtFormat==recurringOrder!!.recurrPmFromDtFormat)&&(recurringOrder!!.recurrAmToDtFormat==recurringOrder!!.recurrPmToDtFormat)){
                            rootView.findViewById<TextView>(R.id.recurringHExtraOrderDates).visibility=View.GONE
                            if((recurringOrder!!.amTime!=null)&&(recurringOrder!!.amTime.isNotEmpty())){
                                rootView.findViewById<TextView>(R.id.recurringHOrderDates).text = "Scheduled from "+ recurringOrder!!.recurrAmFromDtFormat + " to " +recurringOrder!!.recurrAmToDtFormat
                            }else if((recurringOrder!!.pmTime!=null)&&(recurringOrder!!.pmTime.isNotEmpty())){
                                rootView.findViewById<TextView>(R.id.recurringHOrderDates).text = "Scheduled from "+ recurringOrder!!.recurrPmFromDtFormat + " to " +recurringOrder!!.recurrPmToDtFormat
                            }

                        }else{
                            rootView.findViewById<TextView>(R.id.recurringHExtraOrderDates).visibility=View.VISIBLE
                            rootView.findViewById<TextView>(R.id.recurringHOrderDates).text = "Scheduled from "+ recurringOrder!!.recurrAmFromDtFormat + " to " +recurringOrder!!.recurrAmToDtFormat + " (Am)"
                            rootView.findViewById<TextView>(R.id.recurringHExtraOrderDates).text = "Scheduled from "+ recurringOrder!!.recurrPmFromDtFormat + " to " +recurringOrder!!.recurrPmToDtFormat + " (Pm)"
                        }

                    }else{
                        rootView.findViewById<TextView>(R.id.recurringHExtraOrderDates).visibility=View.GONE
                        if((recurringOrder!!.amTime!=null)&&(recurringOrder!!.amTime.isNotEmpty())){
                            rootView.findViewById<TextView>(R.id.recurringHOrderDates).text = "Scheduled from "+ recurringOrder!!.recurrAmFromDtFormat + " to " +recurringOrder!!.recurrAmToDtFormat
                        }else if((recurringOrder!!.pmTime!=null)&&(recurringOrder!!.pmTime.isNotEmpty())){
                            rootView.findViewById<TextView>(R.id.recurringHOrderDates).text = "Scheduled from "+ recurringOrder!!.recurrPmFromDtFormat + " to " +recurringOrder!!.recurrPmToDtFormat
                        }

                    }

                    try {
                        // Delivered is used AM plus used PM orders, and remaining is the total
                        // minus that. For example, used 2+1 and totals 5+5 give "3 Orders" and "7
                        // Orders". Only counts above 1 get the plural, so 0 reads "0 Order".
                        val todayOrder = recurringOrder!!.amUsedOrderCount+recurringOrder!!.pmUsedOrderCount
                        val endOrder = recurringOrder!!.totalAmOrderCount+recurringOrder!!.totalPmOrderCount
                        val remainingOrder = (endOrder - todayOrder)
                        todayTotalOrder = if(todayOrder>1)"$todayOrder Orders" else "$todayOrder Order"
                        totalOrder = if (remainingOrder > 1) "$remainingOrder Orders" else "$remainingOrder Order"
                    } catch (e: Exception) {

                    }
                    rootView.findViewById<TextView>(R.id.recurringHOrderHTotalDeliverdOrder).text=todayTotalOrder
                    rootView.findViewById<TextView>(R.id.recurringHOrderHTotalRemainingOrder).text=totalOrder


                    //image show

                    val imgUrl = ImagePickerUtils.getImageUrl(recurringImg)
                    // A non-empty URL is loaded center-cropped with corners rounded by 10 px, with
                    // the placeholder shown while loading and on error. An empty URL shows the
                    // placeholder directly.
                    if(imgUrl.length>0){
                        val requestOptions = RequestOptions()
                        requestOptions.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

                                .error(R.drawable.ic_place_holder)
                        Glide.with(requireActivity())
                            .load(imgUrl)
                            .transform(CenterCrop(), RoundedCorners(10))
                            .apply(requestOptions)
                            .into(rootView.findViewById<ImageView>(R.id.recurringHOrderHImage))
                    }else{
                        rootView.findViewById<ImageView>(R.id.recurringHOrderHImage).setImageResource(R.drawable.ic_place_holder)
                    }
                    //payment status
                    if(recurringOrder!!.paymentMode=="Online"){
                        // The payment status row appears only when paymentMode is exactly
                        // "Online".
                        rootView.findViewById<LinearLayout>(R.id.recurringHOrderHPaymentStatusLayout).visibility=View.VISIBLE
                        rootView.findViewById<TextView>(R.id.recurringHOrderHPaymentStatus).text  = recurringOrder!!.paymentStatus
                    }else{
                        rootView.findViewById<LinearLayout>(R.id.recurringHOrderHPaymentStatusLayout).visibility=View.GONE
                    }

                } catch (e: Exception) {
                    // Any exception while filling the card, such as a null recurringOrder, hides
                    // the whole card.
                    rootView.findViewById<LinearLayout>(R.id.recurringOrderLayout).visibility=View.GONE
                }


        }else{
            rootView.findViewById<LinearLayout>(R.id.recurringOrderLayout).visibility=View.GONE
        }
    }



    private fun formatTime(time:String):String?{
        // Converts 24-hour "HH:mm" to 12-hour "hh:mm a" using the default locale; for example,
        // "14:05" becomes "02:05 PM". Returns null when the input cannot be parsed.
        val inputPattern = "HH:mm"
        val outputPattern = "hh:mm a"
        var inputformat = SimpleDateFormat(inputPattern)
        var outputformat = SimpleDateFormat(outputPattern)
        var date: Date? = null
        var str: String? = null

        try {
            date = inputformat.parse(time)
            str = outputformat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return str
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.orderhistory_layout, container, false)// Inflate the layout for this fragment
        // The receiver is only created here: onResume registers it with LocalBroadcastManager and
        // onStop unregisters it. Any local broadcast with the action "pushNotification" triggers a
        // full reload.
        pushReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                if (intent.action == "pushNotification") {
                    loadOrderHistory()
                }
            }
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Clears, in place, the list the adapter holds, so the reload starts from an empty list;
        // orders may still be null on the first resume.
        val orderHistoryAdapter = orders

        orderHistoryAdapter?.clear()
        try {
            // Registered on every resume and paired with the unregister in onStop; any exception
            // here is swallowed.
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(pushReceiver!!,
                    IntentFilter("pushNotification")
                )
        }catch (e :Exception){

        }


        loadOrderHistory()

        try {
            razorPayViewModel.enabled.removeObserver(paymentStateObserver)
        } catch (e: Exception) {
        }
    }

    /**
     * fetch order history
     *
     * @param showLoader visibility loader
     * @param skip       which page load
     */
    private fun fetchOrders(showLoader: Boolean, skip: Int) {
        val language = ImagePickerUtils.getLanguage(activity)!!

        // totalRecord fixes the page size at 5, skip is the offset taken from loadedCount, and
        // recurringId restricts the results when it is non-empty.
        val recurringRequest= RecurringRequest()
        recurringRequest.userId = userProfile!!.userId
        recurringRequest.language=language
        recurringRequest.skip=skip.toString()
        recurringRequest.totalRecord = "5"
        recurringRequest.recurringId=recurringOrdereId


        val retrofit: Retrofit = RetrofitProvider.instance.getRetrofit(activity)!!
        val api = retrofit.create(RestApiService::class.java)
        call = api.getNewOrderList(recurringRequest)!!
        call!!.enqueue(object : Callback<RecurringPaymentsResponse> {
            override fun onResponse(
                call: Call<RecurringPaymentsResponse>,
                response: Response<RecurringPaymentsResponse>
            ) {
                try {
                    rootView.findViewById<View>(R.id.list)
                        .findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.VISIBLE
                    // hide the loader once the list is shown
                    if (showLoader) {
                        rootView.findViewById<CardView>(R.id.OrderHistoryLoader).visibility =
                            View.GONE
                    }
                    // Page 0 drops the adapter and the list. A later page removes the trailing
                    // null placeholder from onLoadMore; after removal the size equals the removed
                    // index, so 6 items with null at index 5 leave size 5 and
                    // notifyItemRemoved(5).
                    if (skip == 0) {
                        adapter = null
                        orders = ArrayList()
                    } else {
                        if (orders!![orders!!.size - 1] == null) {
                            orders!!.removeAt(orders!!.size - 1)
                            adapter!!.notifyItemRemoved(orders!!.size)
                        }
                    }
                } catch (e: Exception) {
                }
                try {
                    val errorMessage =
                        requireContext().resources.getString(R.string.Something_went_wrong_Try_again_later)
                    if (response.code() == 200) {
                        val orderHistoryObject =
                            response.body()
                        if (response.isSuccessful) {
                            if ((orderHistoryObject != null) && (orderHistoryObject.code == 200)) {
                                // Only in recurring mode does the response's first
                                // recurringDetails entry replace recurringOrder for the card.
                                if(recurringOrdereId.isNotEmpty()){
                                    if((response.body()!!.recurringDetails!=null)&&(response.body()!!.recurringDetails!!.isNotEmpty())){
                                        recurringOrder = response.body()!!.recurringDetails!![0]
                                    }
                                }
                                val message = orderHistoryObject.message!!
                                val orderList = orderHistoryObject.result!!
                                // result is a map keyed by date, so this adds the number of date
                                // groups in the page, not the number of orders.
                                loadedCount += orderList.size
                                addOrderGroups(
                                    orderList,
                                    skip
                                )
                                if (skip == 0) {
                                    // A new adapter is built only for page 0, bound to the same
                                    // orders list that addOrderGroups just filled; later pages
                                    // only notify it.
                                    adapter = OrderHistoryAdapter(
                                        requireActivity(),
                                        requireActivity(),
                                        orders!!,
                                        rootView.findViewById<View>(R.id.list)
                                            .findViewById(R.id.recyclerViewList),
                                        this@OrderHistoryFragment
                                    )

                                    val itemAnimator = DefaultItemAnimator()
                                    itemAnimator.supportsChangeAnimations = true
                                    // Change animations stay enabled but run with zero duration.
                                    itemAnimator.changeDuration = 0
                                    rootView.findViewById<View>(R.id.list)
                                        .findViewById<RecyclerView>(R.id.recyclerViewList).itemAnimator =
                                        itemAnimator
                                    rootView.findViewById<View>(R.id.list)
                                        .findViewById<RecyclerView>(R.id.recyclerViewList).adapter =
                                        adapter
                                    // message is the server's message, and it is shown only if the
                                    // flattened list ended up empty, for example when every order
                                    // was a hidden PaymentFailure.
                                    updateEmptyView(
                                        message,
                                        false
                                    )
                                } else {
                                    adapter?.notifyDataSetChanged()
                                }
                                // Clearing loadingMore lets the adapter request the next page
                                // again.
                                adapter!!.loadingMore=false
                            } else {
                                // A non-200 body code or an unsuccessful response shows the empty
                                // state only for page 0; the list is left as it is for later
                                // pages.
                                if (skip == 0) {
                                    val message =
                                        requireContext().resources.getString(R.string.No_history_order_found)
                                    showEmptyState(message)
                                }
                            }
                        } else {
                            if (skip == 0) {
                                val message =
                                    requireContext().resources.getString(R.string.No_history_order_found)
                                showEmptyState(message)
                            }
                        }
                    }

                    // While a recurring id is set, the card is refreshed after every response,
                    // whatever the order list outcome was.
                    if(recurringOrdereId.isNotEmpty()){
                        showRecurringOrder()
                    }


                } catch (e: Exception) {
                }
            }

            override fun onFailure(
                call: Call<RecurringPaymentsResponse>,
                t: Throwable
            ) {
                try {
                    // On a network failure the loader is hidden and the error shown; the error
                    // appears only while no adapter exists. A paged load also drops its
                    // placeholder and resets loadingMore so that paging can be tried again.
                    if (showLoader) {
                        rootView.findViewById<CardView>(R.id.OrderHistoryLoader).visibility =
                            View.GONE
                    }
                    val message =
                        requireContext().resources.getString(R.string.Something_went_wrong_Try_again_later)
                    showEmptyState(message)
                    if (skip != 0 && orders!!.isNotEmpty() && orders!![orders!!.size - 1] == null) {
                        orders!!.removeAt(orders!!.size - 1)
                        adapter?.notifyItemRemoved(orders!!.size)
                    }
                    adapter?.loadingMore = false
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * load next page of the order list
     */
    override fun onLoadMore() {
        // The null entry is the placeholder that fetchOrders removes later. The notify is posted
        // so that it runs in a later main-thread message, not inside the RecyclerView callback
        // that triggered onLoadMore.
        orders!!.add(null)
        rootView.findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).post { refreshAdapter() }
        // loadedCount supplies the skip offset of the next page.
        fetchOrders(false, loadedCount)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending delayed status check before the rest of the cleanup.
        statusHandler.removeCallbacks(statusRunnable)
        // Removes the payment observer, unregisters the push receiver and cancels each of the five
        // stored calls that exists.
        try {
            razorPayViewModel.enabled.removeObserver(paymentStateObserver)
            if (pushReceiver != null) {
                LocalBroadcastManager.getInstance(requireActivity())
                    .unregisterReceiver(pushReceiver!!)
            }
            call?.cancel()
            StatusCall?.cancel()
            PaymentCall?.cancel()
            RequestPlaceOrderCall?.cancel()
            cancelorderCall?.cancel()
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // Only the list call is cancelled here; the status, payment, detail and cancel calls
            // keep running until onDestroy.
            call?.cancel()
            if (pushReceiver != null) {
                LocalBroadcastManager.getInstance(requireActivity())
                    .unregisterReceiver(pushReceiver!!)
            }
        } catch (e: Exception) {
        }
    }

    override fun setMenuVisibility(isVisibleToUser: Boolean) {
        super.setMenuVisibility(isVisibleToUser)
        // Read by onPaymentStateChanged, so a payment-state change only triggers a status check
        // while this fragment's menu is visible.
        menuVisible = isVisibleToUser
    }

    /**
     * if order list is empty then update empty view
     * if order list in not empty then show list
     *
     * @param message text empty
     * @param canRetry button for retry if has an error from API
     */
    private fun updateEmptyView(message: String, canRetry: Boolean) {
        // A non-empty list shows the RecyclerView. Otherwise the empty layout shows message, the
        // retry row is visible only when canRetry is true, and a retry tap reloads from page 0.
        if ((orders != null) && (orders!!.size > 0)) {
            rootView.findViewById<View>(R.id.list).findViewById<LinearLayout>(R.id.NoItemFoundLayout).visibility = View.GONE
            rootView.findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.VISIBLE
        } else {
            rootView.findViewById<View>(R.id.list).findViewById<LinearLayout>(R.id.NoItemFoundLayout).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.list).findViewById<RecyclerView>(R.id.recyclerViewList).visibility = View.GONE
            rootView.findViewById<View>(R.id.list).findViewById<ImageView>(R.id.NoItemFoundIMG).setImageResource(R.drawable.ic_no_order_history)
            rootView.findViewById<View>(R.id.list).findViewById<TextView>(R.id.NoItemFoundTEXT).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.list).findViewById<TextView>(R.id.NoItemFoundTEXT).text = message
            if (canRetry) {
                rootView.findViewById<View>(R.id.list).findViewById<LinearLayout>(R.id.textViewRetry).visibility = View.VISIBLE
            } else {
                rootView.findViewById<View>(R.id.list).findViewById<LinearLayout>(R.id.textViewRetry).visibility = View.GONE
            }
            rootView.findViewById<View>(R.id.list).findViewById<LinearLayout>(R.id.textViewRetry).setOnClickListener { view -> onRetryClick(view!!) }
        }
    }
}
