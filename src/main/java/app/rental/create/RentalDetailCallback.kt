/*
 * Fills the rental order detail screen from an order-list network response, as a Retrofit callback
 * bound to one CarRentalHistoryDetailPage. onResponse takes the first returned order, stores it in
 * page.riderTaxi, then writes the vendor header, the bill rows, the booking rows and the optional
 * driver, pickup and cancellation sections into the page's binding. The companion helpers are only
 * attached as click listeners after riderTaxi is set, so they read that stored order when tapped.
 * Any non-success response, empty list or transport failure closes the page instead.
 */
package app.rental.create

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.CarRental.Activity.CarRentalHistoryDetailPage
import app.ui.binding.RentalOrderBaseBinding
import app.imagepicker.AppUtils
import app.network.orders.OrderListResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds only the page reference; every view, resource, formatter and row builder it uses comes
 * from that page, so it must be enqueued while the page is alive.
 */
class RentalDetailCallback(private val page: CarRentalHistoryDetailPage) :
    Callback<OrderListResponse> {
    /**
     * Returns early after a full render; every path that does not reach that return falls through
     * to page.finish().
     */
    override fun onResponse(
        call: Call<OrderListResponse>,
        response: Response<OrderListResponse>
    ) {
        // The progress indicator is hidden first in both onResponse and onFailure, whatever the
        // outcome.
        AppUtils.hideProgress()
        if (response.code() == 200) {
            val body = response.body()
            // Requires a non-null body and a non-null orders list, because the !! operators throw
            // otherwise; both the HTTP code and the body statusCode must be 200.
            if (body!!.statusCode == 200 && body.orders!!.isNotEmpty()) {
                val list = body.orders
                // Only the first order is used, and storing it on the page is what lets
                // openDirections and callPhone read it later.
                page.riderTaxi = list[0]
                val item = page.riderTaxi
                val binding: RentalOrderBaseBinding = page.binding
                binding.rentalOrderDetailVendorName.text = item!!.restaurantName
                binding.rentalOrderDetailStatus.text = item.orderStatus
                val garnoDex = page.riderTaxi
                val imageUrl = AppUtils.getImageUrl(garnoDex!!.restaurantImage)
                // An empty URL from getImageUrl skips Glide and shows the placeholder drawable
                // directly.
                if (imageUrl.isNotEmpty()) {
                    val taxiRequest: RequestOptions = RequestOptions()
                    taxiRequest.placeholder(R.drawable.ic_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.ic_place_holder)
                    // Glide center-crops first, then rounds the corners with a 10 px radius, and
                    // shows the same placeholder while loading and on error.
                    Glide.with(page.applicationContext)
                        .load(imageUrl)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(10)
                        )
                        .apply(taxiRequest)
                        .into(binding.rentalOrderDetailVendorImage)
                } else {
                    binding.rentalOrderDetailVendorImage.setImageResource(R.drawable.ic_place_holder)
                }
                // The note row and the clearing of rentalOrderOtherInfo happen only when notes is
                // non-empty; otherwise that container is left as it was.
                if (item.notes.isNotEmpty()) {
                    binding.rentalOrderOtherInfo.removeAllViews()
                    val labelString = page.resources.getString(R.string.Special_Note)
                    val contentString = item.notes
                    // Special note row uses its own label/content layout
                    val inflater = page.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // Inflated with a null parent, so the row gets its layout params from the
                    // addView call rather than from a parent container.
                    val noteView = inflater.inflate(R.layout.order_other_detail, null)
                    val labelView = noteView.findViewById<View>(R.id.textViewLabel) as TextView
                    val contentView = noteView.findViewById<View>(R.id.textViewContent) as TextView
                    labelView.text = labelString
                    contentView.text = contentString
                    binding.rentalOrderOtherInfo.addView(noteView)
                }
                // Clearing first keeps a repeated response from stacking duplicate bill rows; rows
                // are added in order: rental charge, driver charge, GST, then the total and
                // adjustment rows.
                binding.garnoDexOrderBillDetailsLayout.removeAllViews()
                page.createDetailItem(
                    page.resources.getString(R.string.vehicle_rental_charge),
                    page.formatPrice(item.subTotal)
                ).let { binding.garnoDexOrderBillDetailsLayout.addView(it) }
                // The fee string must be numeric when non-empty, since toFloat here is outside any
                // try.
                var driverCharge =  0.0f
                if (!item.deliveryFee.isNullOrEmpty()) {
                    driverCharge = item.deliveryFee.toFloat()
                }
                // The row shows only for a positive parsed fee, so "0" or "0.00" hides it, and the
                // original string, not the float, is passed to formatPrice.
                if (driverCharge > 0.0f) {
                    page.createDetailItem(
                        page.resources.getString(R.string.vehicle_rental_acting_driver_charge),
                        page.formatPrice(item.deliveryFee)
                    ).let { binding.garnoDexOrderBillDetailsLayout.addView(it) }
                }
                // Any exception while parsing or formatting the GST amount is swallowed, so a
                // malformed gstTotalAmount just leaves out the GST row and keeps the rows already
                // added.
                try {
                    var tax =  0.0f
                    if (!item.gstTotalAmount.isNullOrEmpty()) {
                        tax = item.gstTotalAmount.toFloat()
                    }
                    if (tax > 0.0f) {
                        val gstLabel = page.resources.getString(R.string.GST)

                        page.createDetailItem(
                            gstLabel,
                            page.formatPrice(item.gstTotalAmount)
                        ).let { binding.garnoDexOrderBillDetailsLayout.addView(it) }
                    }
                } catch (_: Exception) {
                }
                val paymentMethod = item.paymentMethod
                val adjustmentSign = item.adjustmentSign
                var adjustmentAmount = 0.0f
                // An empty adjustmentAmount stays 0.0f, which alone makes hasAdjustment false.
                if (item.adjustmentAmount.isNotEmpty()) {
                    adjustmentAmount = item.adjustmentAmount.toFloat()
                }
                // Short-circuiting means adjustmentDesc is dereferenced only when the sign is not
                // "0" and the amount is positive; for example sign "2", amount "50" and a
                // non-empty reason gives true.
                val hasAdjustment =
                    adjustmentSign != "0" && adjustmentAmount > 0.0f && item.adjustmentDesc!!.isNotEmpty()
                // For Online or Wallet with an adjustment, the original total is listed first, and
                // the adjusted total follows after the adjustment rows; inside this branch the
                // label is always "Total Paid".
                if (hasAdjustment && (paymentMethod.equals("Online") || paymentMethod.equals("Wallet"))) {
                    val totalPaidLabel = if (paymentMethod.equals("Cash On Delivery")) {
                        "Total to be Paid"
                    } else {
                        "Total Paid"
                    }
                    page.createDetailItem(
                        totalPaidLabel,
                        page.formatPrice(item.totalAmount)
                    ).let { binding.garnoDexOrderBillDetailsLayout.addView(it) }
                }
                // Cash On Delivery shows a signed amount and the reason, and Online or Wallet
                // shows a refund or collection line, the reason and a recomputed total; any other
                // payment method with an adjustment gets no total row at all.
                if (hasAdjustment) {
                    if (paymentMethod.equals("Cash On Delivery")) {
                        var adjustmentAmountLabel = ""
                        // A sign other than "1" or "2" leaves the label empty, so the row is still
                        // added but with a blank value.
                        if (adjustmentSign.equals("1")) {
                            adjustmentAmountLabel =
                                "+" + page.formatPrice(item.adjustmentAmount)
                        } else if (adjustmentSign.equals("2")) {
                            adjustmentAmountLabel =
                                "-" + page.formatPrice(item.adjustmentAmount)
                        }

                        page.createDiscountItem(
                            page.resources.getString(R.string.AdjustmentAmount),
                            adjustmentAmountLabel
                        ).let { binding.garnoDexOrderBillDetailsLayout.addView(it) }
                        page.createDiscountItem(
                            page.resources.getString(R.string.AdjustmentReason),
                            item.adjustmentDesc!!
                        ).let { binding.garnoDexOrderBillDetailsLayout.addView(it) }
                    } else if (paymentMethod.equals("Online") || paymentMethod.equals("Wallet")) {
                        var adjustmentLabel = ""
                        var adjustmentAmountLabel = ""
                        // For example totalAmount "500" with sign "2" and amount "50" gives 500 -
                        // 50 = 450, shown as the total order amount.
                        var newTotalPaid = 0f
                        if (!item.totalAmount.isNullOrEmpty()) {
                            newTotalPaid = item.totalAmount.toFloat()
                        }
                        // New total after applying the signed adjustment to the paid amount
                        if (adjustmentSign.equals("1")) {
                            adjustmentAmountLabel =
                                "+" + page.formatPrice(item.adjustmentAmount)
                            newTotalPaid += adjustmentAmountLabel.toFloat()
                            adjustmentLabel = "Extra Amount to be Collected:"
                        } else if (adjustmentSign.equals("2")) {
                            adjustmentAmountLabel =
                                "-" + page.formatPrice(item.adjustmentAmount)
                            newTotalPaid -= item.adjustmentAmount.toFloat()
                            adjustmentLabel = "Amount to be Refunded:"
                        }

                        page.createDiscountItem(
                            adjustmentLabel,
                            adjustmentAmountLabel
                        ).let { binding.garnoDexOrderBillDetailsLayout.addView(it) }
                        page.createDiscountItem(
                            page.resources.getString(R.string.AdjustmentReason),
                            item.adjustmentDesc!!
                        ).let { binding.garnoDexOrderBillDetailsLayout.addView(it) }
                        // A recomputed total of zero or less adds no total order amount row.
                        if (newTotalPaid > 0.0f) {
                            val totalOrderAmountLabel = page.resources.getString(R.string.TotalOrderAmount)
                            page.createDetailItem(
                                totalOrderAmountLabel,
                                page.formatPrice(newTotalPaid.toString())
                            ).let { binding.garnoDexOrderBillDetailsLayout.addView(it) }
                        }
                    }
                }
                // Without an adjustment this is the only total row; with one, it is reached only
                // for Cash On Delivery, which therefore lists the amount to be paid after its
                // adjustment rows.
                if (!hasAdjustment || paymentMethod.equals("Cash On Delivery")) {
                    val totalPaidLabel =
                        if (paymentMethod.equals("Cash On Delivery")) "Total to be Paid" else "Total Paid"
                    page.createDetailItem(
                        totalPaidLabel,
                        page.formatPrice(item.totalAmount)
                    ).let { binding.garnoDexOrderBillDetailsLayout.addView(it) }
                }
                // Booking rows go in this order: number, vehicle, duration, driving type, booking
                // date, start date, end date when completed, status and payment type; the number
                // comes from page.bookingNo, not from the order.
                binding.rentalOrderBookingDetailsLayout.removeAllViews()
                page.createDetailItem(page.resources.getString(R.string.rental_booking_number),"#"+ page.bookingNo).let {
                    binding.rentalOrderBookingDetailsLayout.addView(
                        it
                    )
                }
                // The unit follows bookingType and the count; 1 with "hour" gives the singular
                // hour string, 3 gives the plural, and 0 or less also takes the singular.
                var daysString = ""
                if (item.bookingType == "hour") {
                    daysString = if (item.noOfBookingDays > 1) {
                        item.noOfBookingDays.toString() + " " +page.resources.getString(R.string.rental_detail_hours)
                    } else {
                        item.noOfBookingDays.toString() + " " +page.resources.getString(R.string.rental_detail_hour)
                    }
                } else {
                    daysString = if (item.noOfBookingDays > 1) {
                        item.noOfBookingDays.toString() + " " +page.resources.getString(R.string.rental_detail_days)
                    } else {
                        item.noOfBookingDays.toString() + " " +page.resources.getString(R.string.rental_detail_day)
                    }
                }
                page.createDetailItem(page.resources.getString(R.string.rental_vehicle), item.vehicleType).let {
                    binding.rentalOrderBookingDetailsLayout.addView(
                        it
                    )
                }
                page.createDetailItem(page.resources.getString(R.string.vehicle_rental_days_new), daysString).let {
                    binding.rentalOrderBookingDetailsLayout.addView(
                        it
                    )
                }
                // Any drivingType other than "self", including null, gets the acting driver label.
                val drivingLabel: String?
                drivingLabel = if (item.drivingType == "self") {
                    page.resources.getString(R.string.self_driving)
                } else {
                    page.resources.getString(R.string.acting_driver)
                }
                page.createDetailItem(page.resources.getString(R.string.driving_type_label), drivingLabel).let {
                    binding.rentalOrderBookingDetailsLayout.addView(
                        it
                    )
                }
                // The booking date and end date pass true to formatDisplayDate, while the start
                // date passes false.
                page.createDetailItem(
                    page.resources.getString(R.string.rental_booking_date), AppUtils.formatDisplayDate(
                        item.orderDate,
                        true
                    )
                ).let {
                    binding.rentalOrderBookingDetailsLayout.addView(
                        it
                    )
                }
                page.createDetailItem(page.resources.getString(R.string.rental_start_date), AppUtils.formatDisplayDate(
                        item.bookingDate,
                        false
                    )
                ).let {
                    binding.rentalOrderBookingDetailsLayout.addView(
                        it
                    )
                }
                // The end date row exists only for the exact status "Trip Completed", using
                // deliveredDate.
                if (item.orderStatus == "Trip Completed") {
                    page.createDetailItem(
                        page.resources.getString(R.string.rental_end_date),
                        AppUtils.formatDisplayDate(item.deliveredDate, true)
                    ).let { binding.rentalOrderBookingDetailsLayout.addView(it) }
                }
                page.createDetailItem(page.resources.getString(R.string.rental_status), item.orderStatus).let {
                    binding.rentalOrderBookingDetailsLayout.addView(
                        it
                    )
                }

                page.createDetailItem(page.resources.getString(R.string.payment_type), paymentMethod).let {
                    binding.rentalOrderBookingDetailsLayout.addView(
                        it
                    )
                }

                // Rider contact is shown only for an active booking with name and phone
                if (item.drivingType == "active" && item.activeRiderName.isNotEmpty() && item.activeRiderPhone.isNotEmpty()) {
                    // The call button hands the tapped view to page.dialPhone; the number it dials
                    // is decided there.
                    binding.rentalActingDriverLayout.visibility = View.VISIBLE
                    binding.rentalActingDriverName.text = item.activeRiderName
                    binding.rentalActingDriverCallButton.setOnClickListener {
                       page.dialPhone(it)
                    }
                } else {
                    binding.rentalActingDriverLayout.visibility = View.GONE
                }


                // The pickup section needs a non-empty address; its route button needs both
                // coordinates, and its contact button needs an active-trip status and a shop phone
                // number.
                if (item.restaurantAddress != null && item.restaurantAddress!!.isNotEmpty()) {
                    binding.pickupAddressLayout.visibility = View.VISIBLE
                    binding.vehiclePickupAddress.text = item.restaurantAddress
                    if (item.restaurantLatitude.isNotEmpty() && item.restaurantLongitude.isNotEmpty()) {
                        binding.showRoutePickupVehicle.visibility = View.VISIBLE
                        binding.showRoutePickupVehicle.setOnClickListener {
                            openDirections(page, it)
                        }
                    } else {
                        binding.showRoutePickupVehicle.visibility = View.GONE
                    }
                    // Only "Trip Confirmed" and "Trip in Progress" can show the shop contact
                    // button; every other status hides it even when a phone number exists.
                    if (item.orderStatus == "Trip Confirmed" || item.orderStatus == "Trip in Progress") {
                        if (item.restaurantPrimaryPhoneNo.isNotEmpty()) {
                            binding.contactRentalShop.visibility = View.VISIBLE
                            binding.contactRentalShop.setOnClickListener {
                                callPhone(page,it)
                            }
                        } else {
                            binding.contactRentalShop.visibility = View.GONE
                        }
                    } else {
                        binding.contactRentalShop.visibility = View.GONE
                    }
                } else {
                    binding.pickupAddressLayout.visibility = View.GONE
                }

                if (item.cancelledDesc.isNotEmpty()) {
                    binding.rentalOrderCancelMain.visibility = View.VISIBLE
                    // Every method except Cash On Delivery gets the refund sentence appended after
                    // the cancellation reason.
                    val refundNote = if (item.paymentMethod.equals("Cash On Delivery")) "" else " (Your amount will be refunded in 5-7 days)"
                    binding.tvRentalCancelLblReason.text = item.cancelledDesc + refundNote
                } else {
                    binding.rentalOrderCancelMain.visibility = View.GONE
                }
                // Returning here skips the finish() below, which is reached only when a check
                // above fails.
                return
            }
        }
        // Reached on a non-200 HTTP code, a non-200 statusCode or an empty order list, closing the
        // page without rendering.
        page.finish()
    }
    /**
     * Covers transport or conversion failures; the page is closed, since there is no order to
     * show.
     */
    override fun onFailure(
        call: Call<OrderListResponse>,
        t: Throwable
    ) {
        AppUtils.hideProgress()
        page.finish()
    }

    companion object {
        /**
         * This builds a driving-directions maps URL to the order's coordinates, for example
         * "daddr=12.9,77.6&directionsmode=driving". It reads page.riderTaxi, which onResponse
         * sets before attaching this listener.
         */
        private fun openDirections(page: CarRentalHistoryDetailPage, view: View) {
            val item = page.riderTaxi
            val builder = StringBuilder()
            builder.append("http://maps.google.com/maps?daddr=")
            builder.append(item!!.restaurantLatitude)
            builder.append(',')
            builder.append(item.restaurantLongitude)
            builder.append("&directionsmode=driving")
            // ACTION_VIEW with an http URI lets the system pick any app that can open the link,
            // such as a maps app or a browser.
            val intent: Intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    builder.toString()
                )
            )
            page.startActivity(intent)
        }

        /**
         * This dials the phone number of page.riderTaxi. It is reachable only through the
         * listener set after that data is assigned.
         */
        private fun callPhone(page: CarRentalHistoryDetailPage, view: View) {
            // The phone number is read from the stored order when the button is tapped, so it
            // matches the order last rendered by onResponse.
            AppUtils.dialNumber(page.riderTaxi!!.restaurantPrimaryPhoneNo, page)
        }
    }
}
