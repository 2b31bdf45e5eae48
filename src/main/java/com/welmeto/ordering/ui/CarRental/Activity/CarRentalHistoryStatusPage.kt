/*
 * Shows the live status timeline of one car rental booking and lets the customer cancel it, see
 * the pickup OTP, get directions or call the rental shop. onCreate gets the booking either from a
 * JSON extra or by fetching it with a bookingId. populateViews then wires the screen and calls
 * loadBooking, whose StatusCallback copies the server's latest state into rentalModel, rebuilds
 * the timeline and shows or hides the optional sections. Pull-to-refresh, a local
 * "pushNotification" broadcast and each resume after the first response all call loadBooking again
 * without the blocking loader. A failed, empty, rejected or cancelled status response closes the
 * page.
 */
package com.welmeto.ordering.ui.CarRental.Activity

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
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welmeto.ordering.R
import app.api.RestApiService
import app.ui.binding.RentalStatusPageBinding
import app.login.otp.UserDetails
import app.network.auth.RetrofitProvider
import app.order.model2.OrderRequest
import app.rental.history.RentalStatusAdapter
import app.rental.create.CarRentalHistoryCallback
import app.rental.create.CarRentalRatingCallback
import app.rental.create.CarRentalStatusCallback
import ordering.time.OrderTimeFormatter
import app.network.orders.NoticeItem
import app.network.orders.OrderListResponse
import app.network.orders.OrdersByStatusResponse.OngoingOrder
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.ToastHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fields are public because StatusCallback reads and writes them directly through its page
 * reference.
 */
class CarRentalHistoryStatusPage : AppCompatActivity() {

    /**
     * Data-binding object for the layout. It is assigned first in onCreate, before any view is
     * touched.
     */
    lateinit var binding: RentalStatusPageBinding
    /**
     * Rows handed to RentalStatusAdapter. StatusCallback replaces the whole list and then calls
     * setupRecycler, which builds a new adapter around it.
     */
    var timeline: ArrayList<NoticeItem> = ArrayList()
    lateinit var adapter: RentalStatusAdapter
    /**
     * Booking shown on the page. It must be non-null before populateViews or any status response
     * runs, since both dereference it with !!. StatusCallback updates this same object in place
     * rather than swapping it.
     */
    @JvmField var rentalModel: OngoingOrder? = null
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Copied from rentalModel in populateViews and used as the booking id for status polling and
     * cancellation. It stays empty until then.
     */
    @JvmField var orderId: String = ""
    /**
     * Logged-in user read from preferences in onCreate; its userId goes into the rating check.
     */
    var user: UserDetails? = null
    /**
     * True until the first status response or failure arrives. onResume skips reloading while it
     * is true, so the resume that follows onCreate does not repeat the load populateViews already
     * started.
     */
    var firstLoad: Boolean = true
    /**
     * Created in populateViews, registered in onResume and removed in onStop. It stays null when
     * populateViews has not run.
     */
    var pushReceiver: BroadcastReceiver? = null

    companion object {

        /**
         * Receives the status poll. showLoader tells it which indicator its caller started, the
         * blocking loader (true) or possibly the swipe-refresh spinner (false), so only that one
         * is cleared.
         */
        internal class StatusCallback(private val showLoader: Boolean, private val page: CarRentalHistoryStatusPage)
            : Callback<OrderListResponse>
        {
            /**
             * A network failure ends the first-load phase, clears the indicator and closes the
             * page.
             */
            override fun onFailure(call: Call<OrderListResponse>, t: Throwable) {
                if (page.firstLoad) {
                    page.firstLoad = false
                }
                if (showLoader) {
                    AppUtils.hideLoader()
                } else {
                    if (page.binding.swipeToRefresh.isRefreshing) {
                        page.binding.swipeToRefresh.isRefreshing = false
                    }
                }
                page.finish()
            }

            /**
             * The indicator and first-load flag are cleared up front so they are reset on every
             * branch, including those that fall through to finish at the end.
             */
            override fun onResponse(call: Call<OrderListResponse>, response: Response<OrderListResponse>) {
                if (showLoader) {
                    AppUtils.hideLoader()
                } else {
                    if (page.binding.swipeToRefresh.isRefreshing) {
                        page.binding.swipeToRefresh.isRefreshing = false
                    }
                }

                if (page.firstLoad) {
                    page.firstLoad = false
                }

                // Processing continues only for HTTP 200 with body statusCode 200, at least one
                // order, and a first order that is not "Trip Cancelled". Every other case reaches
                // the finish call below. body() and orders are dereferenced with !!, so a 200 with
                // no body or null orders throws here.
                if (response.code() == 200) {
                    val loadModel = response.body()!!
                    if (loadModel.statusCode == 200 && loadModel.orders!!.isNotEmpty()) {
                        val updatedRental = loadModel.orders!![0]
                        if (updatedRental.orderStatus != "Trip Cancelled") {
                            // Copies the changing fields of the first returned order onto the
                            // existing rentalModel, so the adapter, the detail page and the tap
                            // handlers all see the new state. driverPhoneNo and riderName land in
                            // contactNo and driverName.
                            val refreshRental = page.rentalModel!!
                            refreshRental.orderStatus = updatedRental.orderStatus
                            refreshRental.confirmDate = updatedRental.confirmDate
                            refreshRental.onTheWayDate = updatedRental.onTheWayDate
                            refreshRental.deliveredDate = updatedRental.deliveredDate
                            refreshRental.arrivedDate = updatedRental.arrivedDate
                            refreshRental.readyToServeDate = updatedRental.readyToServeDate
                            refreshRental.driverAssignDate = updatedRental.driverAssignDate
                            refreshRental.driverOrderAcceptDate = updatedRental.driverOrderAcceptDate
                            refreshRental.driverReachedShopDate = updatedRental.driverReachedShopDate
                            refreshRental.contactNo = updatedRental.driverPhoneNo
                            refreshRental.driverName = updatedRental.riderName
                            refreshRental.rideStartTime = updatedRental.rideStartTime
                            refreshRental.restaurantAddress = updatedRental.restaurantAddress
                            refreshRental.restaurantLatitude = updatedRental.restaurantLatitude
                            refreshRental.restaurantLongitude = updatedRental.restaurantLongitude
                            refreshRental.restaurantPhone = updatedRental.restaurantPhone
                            refreshRental.restaurantPrimaryPhoneNo = updatedRental.restaurantPrimaryPhoneNo
                            // The cancel option is hidden first and re-shown below only when the
                            // rule holds, so a booking that has moved past the cancellable states
                            // loses the button on refresh.
                            page.binding.cancelOrderLayout.visibility = View.GONE
                            page.binding.rentalStatusValue.text = refreshRental.orderStatus
                            refreshRental.bookingType = updatedRental.bookingType
                            refreshRental.bookingDate = updatedRental.bookingDate
                            refreshRental.drivingType = updatedRental.drivingType
                            refreshRental.pickupAddress = updatedRental.pickupAddress
                            refreshRental.deliveryAddress = updatedRental.deliveryAddress
                            refreshRental.vehicleType = updatedRental.vehicleType

                            // Only unpaid cash or wallet bookings that have not started yet can be cancelled
                            if ((updatedRental.paymentMethod == "Cash On Delivery" || updatedRental.paymentMethod == "Wallet")
                                && (updatedRental.orderStatus == "Trip Placed" || updatedRental.orderStatus == "PendingOrder")) {
                                page.binding.cancelOrderLayout.visibility = View.VISIBLE
                            }

                            val timeFormat = OrderTimeFormatter()
                            val context = page.applicationContext

                            // Builds a fixed-length timeline: 4 rows when drivingType is "self", 6
                            // otherwise. A step that does not match orderStatus appends a pending
                            // row (waiting label, empty time) at its index. A step that matches
                            // clears the list, re-adds every earlier step as done with its
                            // timestamp, and adds itself as done. Each step adds exactly one row,
                            // so every add(index) equals the current size, and later steps stay
                            // pending.
                            val liveStatus = ArrayList<NoticeItem>()
                            // Example with self driving and status "Trip in Progress": Placed goes
                            // in pending at 0 and Confirmed pending at 1. The third step then
                            // clears the list and adds done Placed, done Confirmed and its own
                            // done row at 2, and Completed goes in pending at 3, giving done,
                            // done, done, pending. A status matching no step, such as
                            // "PendingOrder", leaves all four rows pending.
                            if (refreshRental.drivingType == "self") {
                                var status = if (refreshRental.orderStatus == "Trip Placed") {
                                    val orderTime = timeFormat.formatOrderTime(refreshRental.orderDate)
                                    liveStatus.clear()
                                    NoticeItem(true, "Trip Placed", "We have received your rental request", orderTime)
                                } else {
                                    NoticeItem(false, "Trip Placed", context.resources.getString(R.string.waiting_rental_label), "")
                                }

                                liveStatus.add(0, status)
                                status = if (refreshRental.orderStatus == "Trip Confirmed") {
                                    liveStatus.clear()
                                    val orderTime = timeFormat.formatOrderTime(refreshRental.orderDate)
                                    liveStatus.add(0, NoticeItem(true, "Trip Placed", "We have received your rental request", orderTime))
                                    val confirmTime = timeFormat.formatOrderTime(refreshRental.confirmDate)
                                    NoticeItem(true, "Trip Confirmed", "Your rental request is confirmed", confirmTime)
                                } else {
                                    NoticeItem(false, "Trip Confirmed", context.resources.getString(R.string.waiting_rental_label), "")
                                }

                                liveStatus.add(1, status)
                                status = if (refreshRental.orderStatus == "Trip in Progress") {
                                    liveStatus.clear()
                                    val orderTime = timeFormat.formatOrderTime(refreshRental.orderDate)
                                    liveStatus.add(0, NoticeItem(true, "Trip Placed", "We have received your rental request", orderTime))
                                    val confirmTime = timeFormat.formatOrderTime(refreshRental.confirmDate)
                                    liveStatus.add(1, NoticeItem(true, "Trip Confirmed", "Your rental request is confirmed", confirmTime))
                                    val rideStartTime = timeFormat.formatOrderTime(refreshRental.rideStartTime)
                                    NoticeItem(true, "Trip in Progress", "Your ride is in progress", rideStartTime)
                                } else {
                                    NoticeItem(false, "Trip in Progress", context.resources.getString(R.string.waiting_rental_label), "")
                                }
                                liveStatus.add(2, status)
                                status = if (refreshRental.orderStatus == "Trip Completed") {
                                    liveStatus.clear()
                                    val orderTime = timeFormat.formatOrderTime(refreshRental.orderDate)
                                    liveStatus.add(0, NoticeItem(true, "Trip Placed", "We have received your rental request", orderTime))
                                    val confirmTime = timeFormat.formatOrderTime(refreshRental.confirmDate)
                                    liveStatus.add(1, NoticeItem(true, "Trip Confirmed", "Your rental request is confirmed", confirmTime))
                                    val rideStartTime = timeFormat.formatOrderTime(refreshRental.rideStartTime)
                                    liveStatus.add(2, NoticeItem(true, "Trip in Progress", "Your ride is in progress", rideStartTime))
                                    val deliveredTime = timeFormat.formatOrderTime(refreshRental.deliveredDate)
                                    // The completed row takes its time from deliveredDate.
                                    NoticeItem(true, "Trip Completed", "Your rental is completed, thank you for choosing RIDEWELL", deliveredTime)
                                } else {
                                    NoticeItem(false, "Trip Completed", context.resources.getString(R.string.waiting_rental_label), "")
                                }
                                liveStatus.add(3, status)
                            } else {
                                var status: NoticeItem
                                if (refreshRental.orderStatus == "Trip Placed") {
                                    val orderTime = timeFormat.formatOrderTime(refreshRental.orderDate)
                                    liveStatus.clear()
                                    status = NoticeItem(true, "Trip Placed", "We have received your rental request", orderTime)
                                } else {
                                    status = NoticeItem(false, "Trip Placed", context.resources.getString(R.string.waiting_rental_label), "")
                                }

                                liveStatus.add(0, status)
                                if (refreshRental.orderStatus == "Trip Confirmed") {
                                    liveStatus.clear()
                                    val orderTime = timeFormat.formatOrderTime(refreshRental.orderDate)
                                    liveStatus.add(0, NoticeItem(true, "Trip Placed", "We have received your rental request", orderTime))
                                    val confirmTime = timeFormat.formatOrderTime(refreshRental.confirmDate)
                                    status = NoticeItem(true, "Trip Confirmed", "Your rental request is confirmed", confirmTime)
                                } else {
                                    status = NoticeItem(false, "Trip Confirmed", context.resources.getString(R.string.waiting_rental_label), "")
                                }

                                liveStatus.add(1, status)
                                status = if (refreshRental.orderStatus == "Driver On The Way") {
                                    liveStatus.clear()
                                    val orderTime = timeFormat.formatOrderTime(refreshRental.orderDate)
                                    liveStatus.add(0, NoticeItem(true, "Trip Placed", "We have received your rental request", orderTime))
                                    val confirmTime = timeFormat.formatOrderTime(refreshRental.confirmDate)
                                    liveStatus.add(1, NoticeItem(true, "Trip Confirmed", "Your rental request is confirmed", confirmTime))
                                    val onTheWayTime = timeFormat.formatOrderTime(refreshRental.onTheWayDate)
                                    NoticeItem(true, "Driver On The Way", "Driver is on the way to pick you", onTheWayTime)
                                } else {
                                    NoticeItem(false, "Driver On The Way", context.resources.getString(R.string.waiting_rental_label), "")
                                }
                                liveStatus.add(2, status)
                                status = if (refreshRental.orderStatus == "Driver Arrived") {
                                    liveStatus.clear()
                                    val orderTime = timeFormat.formatOrderTime(refreshRental.orderDate)
                                    liveStatus.add(0, NoticeItem(true, "Trip Placed", "We have received your rental request", orderTime))
                                    val confirmTime = timeFormat.formatOrderTime(refreshRental.confirmDate)
                                    liveStatus.add(1, NoticeItem(true, "Trip Confirmed", "Your rental request is confirmed", confirmTime))
                                    val onTheWayTime = timeFormat.formatOrderTime(refreshRental.onTheWayDate)
                                    liveStatus.add(2, NoticeItem(true, "Driver On The Way", "Driver is on the way to pick you", onTheWayTime))
                                    val arrivedTime = timeFormat.formatOrderTime(refreshRental.arrivedDate)
                                    NoticeItem(true, "Driver Arrived", "Driver has arrived at your Delivery Location", arrivedTime)
                                } else {
                                    NoticeItem(false, "Driver Arrived", context.resources.getString(R.string.waiting_rental_label), "")
                                }
                                liveStatus.add(3, status)
                                // Unlike its neighbours, this step adds its row at index 4 inside
                                // both branches rather than through status.
                                if (refreshRental.orderStatus == "Trip in Progress") {
                                    liveStatus.clear()
                                    val orderTime = timeFormat.formatOrderTime(refreshRental.orderDate)
                                    liveStatus.add(0, NoticeItem(true, "Trip Placed", "We have received your rental request", orderTime))
                                    val confirmTime = timeFormat.formatOrderTime(refreshRental.confirmDate)
                                    liveStatus.add(1, NoticeItem(true, "Trip Confirmed", "Your rental request is confirmed", confirmTime))
                                    val onTheWayTime = timeFormat.formatOrderTime(refreshRental.onTheWayDate)
                                    liveStatus.add(2, NoticeItem(true, "Driver On The Way", "Driver is on the way to pick you", onTheWayTime))
                                    val arrivedTime = timeFormat.formatOrderTime(refreshRental.arrivedDate)
                                    liveStatus.add(3, NoticeItem(true, "Driver Arrived", "Driver has arrived at your Delivery Location", arrivedTime))
                                    val rideStartTime = timeFormat.formatOrderTime(refreshRental.rideStartTime)
                                    liveStatus.add(4, NoticeItem(true, "Trip in Progress", "Your ride is in progress", rideStartTime))
                                } else {
                                    liveStatus.add(4, NoticeItem(false, "Trip in Progress", context.resources.getString(R.string.waiting_rental_label), ""))
                                }
                                status = if (refreshRental.orderStatus == "Trip Completed") {
                                    liveStatus.clear()
                                    val orderTime = timeFormat.formatOrderTime(refreshRental.orderDate)
                                    liveStatus.add(0, NoticeItem(true, "Trip Placed", "We have received your rental request", orderTime))
                                    val confirmTime = timeFormat.formatOrderTime(refreshRental.confirmDate)
                                    liveStatus.add(1, NoticeItem(true, "Trip Confirmed", "Your rental request is confirmed", confirmTime))
                                    val onTheWayTime = timeFormat.formatOrderTime(refreshRental.onTheWayDate)
                                    liveStatus.add(2, NoticeItem(true, "Driver On The Way", "Driver is on the way to pick you", onTheWayTime))
                                    val arrivedTime = timeFormat.formatOrderTime(refreshRental.arrivedDate)
                                    liveStatus.add(3, NoticeItem(true, "Driver Arrived", "Driver has arrived at your Delivery Location", arrivedTime))
                                    val rideStartTime = timeFormat.formatOrderTime(refreshRental.rideStartTime)
                                    liveStatus.add(4, NoticeItem(true, "Trip in Progress", "Your ride is in progress", rideStartTime))
                                    val deliveredTime = timeFormat.formatOrderTime(refreshRental.deliveredDate)
                                    NoticeItem(true, "Trip Completed", "Your rental is completed, thank you for choosing RIDEWELL", deliveredTime)
                                } else {
                                    NoticeItem(false, "Trip Completed", context.resources.getString(R.string.waiting_rental_label), "")
                                }

                                liveStatus.add(5, status)
                            }

                            // Replaces the timeline and rebuilds the adapter so the new rows and
                            // the updated rentalModel are shown.
                            page.timeline = liveStatus
                            page.setupRecycler()

                            // A deliveredDate other than the zero-date string means the trip has
                            // ended. The rating check is then sent for this order, user and
                            // language, with CarRentalRatingCallback handling the outcome, and the
                            // OTP box is hidden. This path needs user to be non-null. Otherwise
                            // the pickup OTP is shown only when the server sent a non-empty one.
                            if (refreshRental.deliveredDate != "0000-00-00 00:00:00") {
                                val ratingModel = OrderRequest()
                                ratingModel.orderId = refreshRental.orderId
                                ratingModel.userId = page.user!!.userId
                                ratingModel.language = AppUtils.getLanguage(page.applicationContext)

                                val retrofit = RetrofitProvider.instance.getRetrofit(page.applicationContext)!!
                                val getOngoingOrders = retrofit.create(RestApiService::class.java)
                                getOngoingOrders.checkRating(ratingModel).enqueue(CarRentalRatingCallback(page))
                                page.binding.bookingOtpLayout.visibility = View.GONE
                            } else {
                                if (updatedRental.pickupOtp.isNotEmpty()) {
                                    page.binding.bookingOtpLayout.visibility = View.VISIBLE
                                    page.binding.bookingOtpText.text = updatedRental.pickupOtp
                                } else {
                                    page.binding.bookingOtpLayout.visibility = View.GONE
                                }
                            }

                            // The pickup section appears only with a non-empty shop address. The
                            // route button needs both coordinates non-empty. The shop call button
                            // needs status "Trip Confirmed" or "Trip in Progress" and a non-empty
                            // primary phone. Listeners are set again on every response, each
                            // replacing the previous one.
                            if (refreshRental.restaurantAddress != null && refreshRental.restaurantAddress!!.isNotEmpty()) {
                                page.binding.pickupAddressLayout.visibility = View.VISIBLE
                                page.binding.vehiclePickupAddress.text = refreshRental.restaurantAddress
                                if (refreshRental.restaurantLatitude.isNotEmpty() && refreshRental.restaurantLongitude.isNotEmpty()) {
                                    page.binding.showRouteButton.visibility = View.VISIBLE
                                    page.binding.showRouteButton.setOnClickListener { openDirections(page, it) }
                                } else {
                                    page.binding.showRouteButton.visibility = View.GONE
                                }

                                if ((refreshRental.orderStatus == "Trip Confirmed" || refreshRental.orderStatus == "Trip in Progress") && refreshRental.restaurantPrimaryPhoneNo.isNotEmpty()) {
                                    page.binding.contactRentalShop.visibility = View.VISIBLE
                                    page.binding.contactRentalShop.setOnClickListener { callDriver(page, it) }
                                } else {
                                    page.binding.contactRentalShop.visibility = View.GONE
                                }
                            } else {
                                page.binding.pickupAddressLayout.visibility = View.GONE
                            }

                            // A successful refresh returns here, so only rejected responses reach
                            // the finish call below.
                            return
                        }
                    }
                }
                page.finish()
            }

            /**
             * Opens a maps directions URL through ACTION_VIEW, with the shop coordinates as
             * destination and driving mode. It reads rentalModel at tap time, so it always uses
             * the latest coordinates copied in by a refresh.
             */
            private fun openDirections(page: CarRentalHistoryStatusPage, view: View)
            {
                val intentRestMap = Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + page.rentalModel!!.restaurantLatitude + "," + page.rentalModel!!.restaurantLongitude + "&directionsmode=driving"))
                page.startActivity(intentRestMap)
            }

            /**
             * Calls the shop's primary number, read from rentalModel at tap time.
             */
            private fun callDriver(page: CarRentalHistoryStatusPage, view: View) {
                AppUtils.makePhoneCall(page.rentalModel!!.restaurantPrimaryPhoneNo, page)
            }

        }

        /**
         * Click handler given to the adapter; taps on timeline rows do nothing.
         */
        class TimelineListener : RentalStatusAdapter.StatusClickListener {
            override fun onStatusClick(item: NoticeItem) {}
        }

    }

    /**
     * Wires the page from rentalModel, which must already be set; onCreate calls it directly when
     * the model arrives in the intent. It ends by starting the first status load with the blocking
     * loader.
     */
    fun populateViews() {
        val setupModel = rentalModel!!
        orderId = setupModel.orderId
        binding.editRateLayout.setOnClickListener { openRentalDetail(this, it) }
        binding.vendorName.text = setupModel.restaurantName
        // The shop image is loaded with Glide, center-cropped with corners rounded by 10 pixels,
        // and the downloaded data is cached on disk. An empty converted URL shows the placeholder
        // directly, and a load error shows it too.
        val shopImage = AppUtils.convertUrl(setupModel.restaurantImage)
        if (shopImage.isNotEmpty()) {
            val glideRequest = com.bumptech.glide.request.RequestOptions()
            glideRequest.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder)
            com.bumptech.glide.Glide.with(applicationContext).load(shopImage).transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(10))
                .apply(glideRequest).into(binding.vendorImage)
        } else {
            binding.vendorImage.setImageResource(R.drawable.ic_place_holder)
        }
        binding.rentalStatusBookingId.text = resources.getString(R.string.rental_booking_id) + setupModel.orderId
        binding.cancelOrderLayout.setOnClickListener { showCancelDialog(this, it) }
        // Hidden until a status response decides that the booking can still be cancelled.
        binding.cancelOrderLayout.visibility = View.GONE
        // Binds the current, still empty, timeline so the list has an adapter before the first
        // response.
        setupRecycler()
        loadBooking(true)
        binding.swipeToRefresh.setOnRefreshListener { refreshOnPull(this) }
        // Reloads silently when a local "pushNotification" broadcast arrives while rentalModel is
        // set. The receiver is only created here; onResume registers it. Exceptions from the
        // reload are swallowed.
        pushReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    if (intent.action == "pushNotification" && rentalModel != null) {
                        loadBooking(false)
                    }
                } catch (e: Exception) {
                }
            }
        }

        // This replaces the listener set at the start of the method, so a tap opens the detail
        // page with the "riderTaxiModel" extra.
        binding.editRateLayout.setOnClickListener { openTaxiDetail(this, it) }
        binding.appBackHeader.headerLayout.visibility = View.VISIBLE
        binding.appBackHeader.shareIcon.visibility = View.GONE
        // The cartIcon view serves here as a button that dials the zone support number.
        binding.appBackHeader.cartIcon.visibility = View.VISIBLE

        // AppPreferences holds static preferences that may still be null. They are filled from the
        // private preferences file named after the package before getZoneSupportNumber reads them.
        // The same guard appears in onCreate and submitCancelReason.
        if (AppPreferences.preferences == null) {
            val packageName = applicationContext.packageName
            val preferencesNew = applicationContext.getSharedPreferences(packageName, Context.MODE_PRIVATE);
            AppPreferences.preferences = preferencesNew
            AppPreferences.editor = preferencesNew.edit()
        }
        // The number is read once here, so the listener keeps this value even if the stored one
        // changes later.
        val adminNumber = AppPreferences.getZoneSupportNumber()
        binding.appBackHeader.cartIcon.setOnClickListener { dialPhone(adminNumber, this, it) }
    }

    /**
     * Requests the current status of orderId and hands the result to StatusCallback. With
     * showLoader true, the blocking loader is shown first. Pull-to-refresh, push broadcasts and
     * resumes pass false, so afterwards only the swipe spinner is cleared, if active. The first
     * argument is the same fixed literal sent as zoneIDValue when cancelling.
     */
    fun loadBooking(showLoader: Boolean) {
        if (showLoader) {
            AppUtils.showLoader(this)
        }
        val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
        val loadBookingStatus = retrofit.create(RestApiService::class.java)
        loadBookingStatus.getRentalBookingStatus("40818", orderId).enqueue(StatusCallback(showLoader, this))
    }

    /**
     * Every call builds a new adapter from the current timeline and rentalModel instead of
     * notifying the old one, and resets the layout manager and animator. A changeDuration of 0
     * makes change animations instant.
     */
    fun setupRecycler() {
        val statusClick = TimelineListener()
        adapter = RentalStatusAdapter(applicationContext, timeline, rentalModel, statusClick)
        layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        binding.rentalRecyclerViewList.layoutManager = layoutManager
        val recycleAnimate = DefaultItemAnimator()
        recycleAnimate.supportsChangeAnimations = true
        recycleAnimate.changeDuration = 0
        binding.rentalRecyclerViewList.itemAnimator = recycleAnimate
        binding.rentalRecyclerViewList.adapter = adapter
    }

    /**
     * Picks the entry path. A "rentalHistoryModel" JSON extra is parsed and shown at once. A
     * "bookingId" extra fetches the booking first with the loader showing and leaves the rest to
     * CarRentalStatusCallback. With neither extra, the page closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_rental_history_status_page)
        AppUtils.prepareActivity(this)
        if (AppPreferences.preferences == null) {
            val packageName = applicationContext.packageName
            val preferencesNew = applicationContext.getSharedPreferences(packageName, Context.MODE_PRIVATE)
            AppPreferences.preferences = preferencesNew
            AppPreferences.editor = preferencesNew.edit()
        }
        // A stored login is needed later, because the rating check dereferences user with !!.
        user = AppPreferences.getUserLogin()

        binding.appBackHeader.backIcon.visibility = View.VISIBLE
        binding.appBackHeader.backIcon.setOnClickListener { closePage(this, it) }
        binding.appBackHeader.headerText.text = resources.getString(R.string.rental_booking_status)

        if (intent.hasExtra("rentalHistoryModel")) {
            rentalModel = Gson().fromJson(intent.getStringExtra("rentalHistoryModel"), OngoingOrder::class.java)
            populateViews()
        } else if (intent.hasExtra("bookingId")) {
            val orderIdNew = intent.getStringExtra("bookingId")!!
            AppUtils.showLoader(this)
            val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
            val loadStatus = retrofit.create(RestApiService::class.java)
            loadStatus.getRentalBookingDetails(orderIdNew).enqueue(CarRentalStatusCallback(this))
        } else {
            finish()
        }
    }

    /**
     * Pull-to-refresh reloads without the blocking loader; StatusCallback stops the spinner.
     */
    private fun refreshOnPull(page: CarRentalHistoryStatusPage) {
        page.loadBooking(false)
    }

    /**
     * Cancel dialog for the current orderId. It has no title, back and outside taps do not dismiss
     * it, its background is transparent, and it is sized to fill the window after show. "Not now"
     * only dismisses; submit validates the reason and sends it.
     */
    private fun showCancelDialog(page: CarRentalHistoryStatusPage, view: View) {
        val bookingId = page.orderId
        val dialogBox = Dialog(page)
        dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogBox.setCancelable(false)
        dialogBox.setContentView(R.layout.order_cancel_dialog)
        dialogBox.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogTitle = dialogBox.findViewById<TextView>(R.id.commonEditDialogTitleText)
        val reasonField = dialogBox.findViewById<EditText>(R.id.commonEditDialogReason)
        val laterButton = dialogBox.findViewById<Button>(R.id.commonEditDialogNotNowBtn)
        val cancelButton = dialogBox.findViewById<Button>(R.id.commonEditDialogSubmitBtn)
        laterButton.setOnClickListener { dismissDialog(dialogBox, it) }
        cancelButton.setOnClickListener { submitCancelReason(reasonField, dialogBox, page, bookingId, it) }
        dialogTitle.text = page.resources.getText(R.string.title_cancel_rental_booking_reason)
        dialogBox.show();
        val window = dialogBox.window
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * Accepts a reason whose trimmed length is at least 2; this trim removes spaces and control
     * characters from both ends. For example, " a " trims to "a" (length 1) and gets the
     * validation toast, while "ok" passes. The dialog closes before the network check, so an
     * offline alert appears without the dialog behind it.
     */
    private fun submitCancelReason(reasonField: EditText, dialogBox: Dialog, page: CarRentalHistoryStatusPage, bookingId: String, view: View) {
        val reason = reasonField.text.toString()
        if (reason.isNotEmpty() && reason.trim { it <= ' ' }.length > 1) {
            dialogBox.dismiss()
            // On API 23 and later, the connectivity check needs an active network with the
            // INTERNET capability. Older versions use the deprecated NetworkInfo
            // connected-or-connecting state.
            val connectivity = page.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivity.activeNetwork
                if (network != null) {
                    val capabilities = connectivity.getNetworkCapabilities(network)
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                } else {
                    false
                }
            } else {
                @Suppress("DEPRECATION")
                connectivity.activeNetworkInfo?.isConnectedOrConnecting == true
            }
            if (isConnected) {
                AppUtils.showLoader(page)
                val cancelContext = page.applicationContext
                if (AppPreferences.preferences == null) {
                    val preferencesNew = cancelContext.getSharedPreferences(cancelContext.packageName, Context.MODE_PRIVATE)
                    AppPreferences.preferences = preferencesNew
                    AppPreferences.editor = preferencesNew.edit()
                }
                // User details are re-read from the stored "USER_LOGIN_OBJ" JSON rather than from
                // the user field, and "NA" in any case means no login. A stored login with a
                // userId is required, since both are dereferenced with !!.
                val userLoginJson = AppPreferences.preferences!!.getString("USER_LOGIN_OBJ", "NA")
                val cancelUser = if (!userLoginJson.equals("NA", true)) {
                    Gson().fromJson(userLoginJson, UserDetails::class.java)
                } else {
                    null
                }
                val userId = cancelUser!!.userId!!
                val userName = cancelUser.userName
                val cancelUserType = "Customer"
                val zoneIDValue = "40818"
                // Fixed values for the cancel request, sent as they are. CarRentalHistoryCallback,
                // which receives the page, handles the outcome.
                val cancelledBy = "1"

                val retrofit = RetrofitProvider.instance.getRetrofit(page)!!
                val cancelOrder = retrofit.create(RestApiService::class.java)
                cancelOrder.cancelCustomerOrder(bookingId, reason, zoneIDValue, cancelledBy, cancelUserType, userId, userName).enqueue(CarRentalHistoryCallback(page))
            } else {
                AppUtils.showAlertDialog("", page.resources.getString(R.string.txt_No_Internet), page.resources.getText(R.string.OK) as String, page, true)
            }
        } else {
            ToastHelper.showToast(page, page.resources.getString(R.string.enter_reason_validation_msg))
        }
    }

    private fun dismissDialog(dialogBox: Dialog, view: View) {
        dialogBox.dismiss()
    }

    private fun closePage(page: CarRentalHistoryStatusPage, view: View) {
        page.finish()
    }

    /**
     * Both detail openers start CarRentalHistoryDetailPage with rentalModel as JSON and differ
     * only in the extra key.
     */
    private fun openRentalDetail(page: CarRentalHistoryStatusPage, view: View) {
        val intentState = Intent(page.applicationContext, CarRentalHistoryDetailPage::class.java)
        intentState.putExtra("rentalHistoryModel", Gson().toJson(page.rentalModel))
        page.startActivity(intentState)
    }
    private fun openTaxiDetail(page: CarRentalHistoryStatusPage, view: View) {
        val intentState = Intent(page.applicationContext, CarRentalHistoryDetailPage::class.java)
        intentState.putExtra("riderTaxiModel", Gson().toJson(page.rentalModel))
        page.startActivity(intentState)
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, without placing the call.
     */
    private fun dialPhone(phone: String?, page: CarRentalHistoryStatusPage, view: View) {
        val intentTest = Intent(Intent.ACTION_DIAL)
        intentTest.data = Uri.parse("tel:$phone")
        page.startActivity(intentTest)
    }

    /**
     * Reloads silently on every resume after the first status response, then registers the push
     * receiver. If pushReceiver is still null, as on the bookingId path before populateViews runs,
     * the !! throws and the catch skips registration for that resume.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!firstLoad) {
                loadBooking(false)
            }
            val lBM = LocalBroadcastManager.getInstance(applicationContext)
            lBM.registerReceiver(pushReceiver!!, IntentFilter("pushNotification"))
        } catch (_: Exception) {
        }
    }

    /**
     * Unregisters the receiver registered in onResume, so pushes are ignored while the page is
     * stopped. Any exception here is swallowed.
     */
    override fun onStop() {
        super.onStop()
        try {
            if (pushReceiver != null) {
                val lBM = LocalBroadcastManager.getInstance(applicationContext)
                lBM.unregisterReceiver(pushReceiver!!)
            }
        } catch (_: Exception) {
        }
    }

}
