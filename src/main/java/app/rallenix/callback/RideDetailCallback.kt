/*
 * Turns an order-list response into the ride detail screen of RalleNixRideDetailPage. onResponse
 * hides the progress dialog and runs three checks: the HTTP code, the body's statusCode and a
 * non-empty order list. It then takes the first order, keeps it on page.bookingInfo, and rebuilds
 * three LinearLayouts by clearing them and adding rows: other info, bill details and booking
 * details. Which bill rows appear depends on GST, adjustment and payment method, while the booking
 * rows depend on ride type, vehicle fields and parsed timestamps. Finally it sets the rating,
 * cancel-reason and cancel-order sections, and the click listeners it attaches read the stored
 * bookingInfo through openBookingSheet or open the page's cancel dialog.
 */
package app.rallenix.callback

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ids.ViewIds
import app.ride.model.OrderListResponse
import app.imagepicker.AppUtils
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.cartaxi.Activity.RalleNixBookingBottomSheetActivity
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixRideDetailPage
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Fills the ride detail page from the first order in the response. A value other than 200 at
 * either check, an empty order list, or a failed call closes the page instead.
 */
class RideDetailCallback(
    private val page: RalleNixRideDetailPage
) : Callback<OrderListResponse> {

    override fun onResponse(
        call: Call<OrderListResponse>,
        response: Response<OrderListResponse>
    ) {
        // Hiding the dialog before any check clears it on every exit path, including the early
        // finishes below.
        AppUtils.hideProgressDialog()
        // A value other than 200 from response.code() finishes the page before the body is touched.
        if (response.code() != 200) {
            page.finish()
            return
        }

        // The !! here and on orders below throw NullPointerException when a 200 response carries
        // no body or no order list, instead of finishing the page.
        val body = response.body()!!
        // statusCode is the API's own status inside the body, checked separately from the HTTP
        // code above.
        if (body.statusCode != 200) {
            page.finish()
            return
        }

        val orders = body.orders!!
        // An empty list leaves no order to render, so the page closes rather than showing blank
        // fields.
        if (orders.isEmpty()) {
            page.finish()
            return
        }

        // Only the first order is rendered. Storing it on page.bookingInfo lets openBookingSheet
        // read its rideId later, when the rating button is tapped.
        val order = orders[0].also { page.bookingInfo = it }

        (page.findViewById<View>(ViewIds.carGarnoDexOrderPickup) as AppCompatTextView).text = order.pickupAddress
        (page.findViewById<View>(ViewIds.carGarnoDexOrderDrop) as AppCompatTextView).text = order.dropAddress

        (page.findViewById<View>(ViewIds.carGarnoDexOrderOtherInfo) as LinearLayout).removeAllViews()
        (page.findViewById<View>(ViewIds.carGarnoDexOrderBillDetailsLayout) as LinearLayout).removeAllViews()

        // Both containers were just emptied, so a second response rebuilds them rather than
        // appending duplicate rows. The note row is added only when notes is neither null nor
        // empty.
        order.notes.let { note ->
            if (!note.isNullOrEmpty()) {
                val otherInfo = page.findViewById<View>(ViewIds.carGarnoDexOrderOtherInfo) as LinearLayout
                val inflater = page.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // With a null root, the inflated row's own layout_ attributes are not applied as
                // parent layout params before addView.
                val noteRow = inflater.inflate(R.layout.order_other_detail, null)
                (noteRow.findViewById<View>(R.id.textViewLabel) as TextView).text =
                    page.resources.getString(R.string.Special_Note)
                (noteRow.findViewById<View>(R.id.textViewContent) as TextView).text = note
                otherInfo.addView(noteRow)
            }
        }

        (page.findViewById<View>(ViewIds.carGarnoDexOrderBillDetailsLayout) as LinearLayout).run {
            // The delivery charge row is added unconditionally and is always the first bill row.
            addView(
                page.createDetailRow(
                    page.resources.getString(R.string.ride_delivery_charge),
                    page.formatAmount(order.deliveryFee)
                )
            )
        }

        val gstAmount = order.gstTotalAmount
        // A null or empty GST total counts as 0.0f. A non-numeric string makes toFloat throw
        // NumberFormatException.
        val gstVal = if (gstAmount.isNullOrEmpty()) 0.0f else gstAmount.toFloat()

        val adjustmentAmount = order.adjustmentAmount
        // An empty string counts as 0.0f; for example, "25.50" becomes 25.5f and "" becomes 0.0f.
        val adjustmentAmountFloat =
            if (adjustmentAmount.isNotEmpty()) adjustmentAmount.toFloat() else 0.0f

        // All three conditions must hold. For example, sign "1" with amount "0" gives false, so no
        // adjustment rows are added and the plain total row at the end is shown.
        val hasAdjustment = order.adjustmentSign != "0" &&
            adjustmentAmountFloat > 0.0f &&
            order.adjustmentDesc.isNotEmpty()

        if (gstVal > 0.0f) {
            // Once an adjustment applies, the GST row shows gstTotalAmountBeforeAdj instead of
            // gstTotalAmount.
            val gstText = page.formatAmount(
                if (hasAdjustment) order.gstTotalAmountBeforeAdj else order.gstTotalAmount
            )
            // Unlike the createDetailRow rows, the GST row is inflated straight from
            // order_detail_info_item, with its info icon hidden.
            val billDetails = page.findViewById<View>(ViewIds.carGarnoDexOrderBillDetailsLayout) as LinearLayout
            val inflater = page.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val gstRow = inflater.inflate(R.layout.order_detail_info_item, null)
            (gstRow.findViewById<View>(R.id.textViewLabel) as TextView).text =
                page.resources.getString(R.string.ride_Gst)
            (gstRow.findViewById<View>(R.id.textViewContent) as TextView).text = gstText
            (gstRow.findViewById<View>(R.id.infoViewIcon) as ImageView).visibility = View.GONE
            billDetails.addView(gstRow)
        }

        val payment = order.paymentMethod
        // For adjusted Online or Wallet orders, the pre-adjustment total is listed before the
        // adjustment rows. The adjusted total follows later through settingAmount.
        if (hasAdjustment && (payment == "Online" || payment == "Wallet")) {
            (page.findViewById<View>(ViewIds.carGarnoDexOrderBillDetailsLayout) as LinearLayout)
                .addView(
                    page.createDetailRow(
                        if (payment == "Cash On Delivery") "Total to be Paid" else "Total Paid",
                        page.formatAmount(order.totalAmountBeforeAdj)
                    )
                )
        }

        // Only adjusted online or wallet bookings list the ride amount separately
        var settingAmount = 0.0f

        // Adjusted orders split by payment method. An adjusted order whose method is neither Cash
        // On Delivery, Online nor Wallet gets no adjustment rows here and no total row at the end.
        if (hasAdjustment) {

            // Cash On Delivery shows the adjustment as discount rows. The closing "Total to be
            // Paid" row is added further down.
            if (payment == "Cash On Delivery") {

                val signal: String
                val adjValue: String

                // adjustmentSign "1" adds to the fare, "2" is taken off it
                when (order.adjustmentSign) {
                    "1" -> {
                        // For example, sign "1" with amount "50" gives "+" followed by the
                        // currency symbol and "50". The same signal is reused to prefix the GST
                        // adjustment row.
                        signal = "+"
                        adjValue = signal +
                            AppUtils.getCurrencySymbol(page.applicationContext) +
                            order.adjustmentAmount
                    }

                    "2" -> {
                        signal = "-"
                        adjValue = signal +
                            AppUtils.getCurrencySymbol(page.applicationContext) +
                            order.adjustmentAmount
                    }

                    else -> {
                        // hasAdjustment only excludes "0", so any other sign reaches this branch,
                        // and the adjustment row is still added with an empty value.
                        signal = ""
                        adjValue = ""
                    }
                }

                (page.findViewById<View>(ViewIds.carGarnoDexOrderBillDetailsLayout) as LinearLayout)
                    .addView(
                        page.createDiscountRow(
                            page.resources.getString(R.string.AdjustmentAmount),
                            adjValue
                        )
                    )

                // The adjustment GST row depends on the order's own GST being above zero, not on
                // gstAdjustment.
                if (gstVal > 0.0f) {
                    (page.findViewById<View>(ViewIds.carGarnoDexOrderBillDetailsLayout) as LinearLayout)
                        .addView(
                            page.createDiscountRow(
                                page.resources.getString(R.string.adjustmentAmountGst),
                                signal + page.formatAmount(order.gstAdjustment)
                            )
                        )
                }

                (page.findViewById<View>(ViewIds.carGarnoDexOrderBillDetailsLayout) as LinearLayout)
                    .addView(
                        page.createDiscountRow(
                            page.resources.getString(R.string.AdjustmentReason),
                            order.adjustmentDesc
                        )
                    )
            }

            else if (payment == "Online" || payment == "Wallet") {

                // Only this branch sets settingAmount, so the separate ride amount row appears
                // just for adjusted Online or Wallet orders whose totalAmount parses above zero.
                settingAmount =
                    if (order.totalAmount.isNotEmpty()) order.totalAmount.toFloat() else 0.0f

                val signal: String
                val adjValue: String
                val label: String

                // Here the sign picks the row label as well: "1" uses the to-be-collected-online
                // text and "2" uses the to-be-refunded-online text.
                when (order.adjustmentSign) {
                    "1" -> {
                        signal = "+"
                        adjValue = signal +
                            AppUtils.getCurrencySymbol(page.applicationContext) +
                            order.adjustmentAmount

                        label = page.resources.getString(
                            R.string.adjustment_amount_to_be_collected_online
                        )
                    }

                    "2" -> {
                        signal = "-"
                        adjValue = signal +
                            AppUtils.getCurrencySymbol(page.applicationContext) +
                            order.adjustmentAmount

                        label = page.resources.getString(
                            R.string.adjustment_amount_to_be_refunded_online
                        )
                    }

                    else -> {
                        // An unrecognised sign adds a discount row with both label and value
                        // blank.
                        signal = ""
                        adjValue = ""
                        label = ""
                    }
                }

                (page.findViewById<View>(ViewIds.carGarnoDexOrderBillDetailsLayout) as LinearLayout)
                    .addView(page.createDiscountRow(label, adjValue))

                // As in the cash branch, the GST adjustment row follows the order's own GST being
                // above zero.
                if (gstVal > 0.0f) {
                    (page.findViewById<View>(ViewIds.carGarnoDexOrderBillDetailsLayout) as LinearLayout)
                        .addView(
                            page.createDiscountRow(
                                page.resources.getString(R.string.adjustmentAmountGst),
                                signal + page.formatAmount(order.gstAdjustment)
                            )
                        )
                }

                (page.findViewById<View>(ViewIds.carGarnoDexOrderBillDetailsLayout) as LinearLayout)
                    .addView(
                        page.createDiscountRow(
                            page.resources.getString(R.string.AdjustmentReason),
                            order.adjustmentDesc
                        )
                    )
            }
        }

        // For example, totalAmount "120" sets settingAmount to 120.0f, and this row then shows
        // formatAmount("120") under TotalRideAmount.
        if (settingAmount > 0.0f) {
            (page.findViewById<View>(ViewIds.carGarnoDexOrderBillDetailsLayout) as LinearLayout)
                .addView(
                    page.createDetailRow(
                        page.resources.getString(R.string.TotalRideAmount),
                        page.formatAmount(order.totalAmount)
                    )
                )
        }

        // Unadjusted orders and adjusted cash orders end with this total row. Adjusted Online or
        // Wallet orders already received their totals above. The label is "Total to be Paid" for
        // cash and "Total Paid" otherwise.
        if (!hasAdjustment || payment == "Cash On Delivery") {
            (page.findViewById<View>(ViewIds.carGarnoDexOrderBillDetailsLayout) as LinearLayout)
                .addView(
                    page.createDetailRow(
                        if (payment == "Cash On Delivery") "Total to be Paid" else "Total Paid",
                        page.formatAmount(order.totalAmount)
                    )
                )
        }

        (page.findViewById<View>(ViewIds.carGarnoDexOrderBookingDetailsLayout) as LinearLayout)
            .removeAllViews()

        // The row is skipped for an empty ride type. Values other than "roundtrip" and
        // "onewaytrip" still add a row, with an empty value.
        if (order.rideType.isNotEmpty()) {
            val rideType = when (order.rideType) {
                "roundtrip" ->
                    page.applicationContext.resources.getString(R.string.round_trip_label)

                "onewaytrip" ->
                    page.applicationContext.resources.getString(R.string.one_way_label)

                else -> ""
            }

            (page.findViewById<View>(ViewIds.carGarnoDexOrderBookingDetailsLayout) as LinearLayout)
                .addView(
                    page.createDetailRow(
                        page.resources.getString(R.string.ride_type),
                        rideType
                    )
                )
        }

        // Each vehicle field adds its row only when non-empty, always in the order name, number,
        // model.
        if (order.vehicleName.isNotEmpty()) {
            (page.findViewById<View>(ViewIds.carGarnoDexOrderBookingDetailsLayout) as LinearLayout)
                .addView(
                    page.createDetailRow(
                        page.resources.getString(R.string.vehiclename),
                        order.vehicleName
                    )
                )
        }

        if (order.vehicleNumber.isNotEmpty()) {
            (page.findViewById<View>(ViewIds.carGarnoDexOrderBookingDetailsLayout) as LinearLayout)
                .addView(
                    page.createDetailRow(
                        page.resources.getString(R.string.vehiclenumber),
                        order.vehicleNumber
                    )
                )
        }

        if (order.vehicleModel.isNotEmpty()) {
            (page.findViewById<View>(ViewIds.carGarnoDexOrderBookingDetailsLayout) as LinearLayout)
                .addView(
                    page.createDetailRow(
                        page.resources.getString(R.string.vehicletype),
                        order.vehicleModel
                    )
                )
        }

        (page.findViewById<View>(ViewIds.carGarnoDexOrderBookingDetailsLayout) as LinearLayout)
            .addView(
                page.createDetailRow(
                    page.resources.getString(R.string.booking_number),
                    "#${order.rideId}"
                )
            )

        // If parsing fails, orderTime stays "" and the booking time row is still added with a
        // blank value.
        var orderTime = ""
        try {
            // SimpleDateFormat uses the device's default locale and time zone. The result turns
            // the stored 24-hour form into day/month/year with a 12-hour clock and an AM/PM
            // marker.
            val parser =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

            orderTime =
                DateFormat.format(
                    "dd/MM/yyyy hh:mm aa",
                    parser.parse(order.orderDate)
                ).toString()
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        (page.findViewById<View>(ViewIds.carGarnoDexOrderBookingDetailsLayout) as LinearLayout)
            .addView(
                page.createDetailRow(
                    page.resources.getString(R.string.booking_time),
                    orderTime
                )
            )

        val scheduleTime = order.futureDeliveryDate

        // The scheduled-time row is added only when the value is present and differs from the
        // all-zero placeholder string.
        if (!scheduleTime.isNullOrEmpty() &&
            scheduleTime != "0000-00-00 00:00:00"
        ) {

            // Stays "" when parsing fails, so the scheduled row then shows a blank time.
            var finalTime = ""

            try {
                val parser =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

                finalTime =
                    DateFormat.format(
                        "dd/MM/yyyy hh:mm aa",
                        parser.parse(scheduleTime)
                    ).toString()

            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val bookingDetails =
                page.findViewById<View>(ViewIds.carGarnoDexOrderBookingDetailsLayout) as LinearLayout
            val inflater = page.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // This row comes from orderdetail_item, not from createDetailRow, so its value text
            // can be coloured with trip_schedule_color.
            val scheduleRow = inflater.inflate(R.layout.orderdetail_item, null)
            val scheduleLabel = scheduleRow.findViewById<View>(R.id.textViewLabel) as TextView
            val scheduleContent = scheduleRow.findViewById<View>(R.id.textViewContent) as TextView
            scheduleLabel.text = page.resources.getString(R.string.booking_feature_time)
            scheduleContent.text = finalTime
            scheduleContent.setTextColor(
                androidx.core.content.ContextCompat.getColor(page.applicationContext, R.color.trip_schedule_color)
            )
            bookingDetails.addView(scheduleRow)

        }

        // Evaluates to "" on a ParseException, and that empty result also suppresses the
        // completion row below.
        val completeTime = try {

            val parser =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

            DateFormat.format(
                "dd/MM/yyyy hh:mm aa",
                parser.parse(order.driverDropoffTime)
            ).toString()

        } catch (e: ParseException) {

            e.printStackTrace()

            ""
        }

        // Both checks must pass. The literal comparison keeps the placeholder value out even when
        // the parser accepts it.
        if (order.driverDropoffTime != "0000-00-00 00:00:00" &&
            completeTime.isNotEmpty()
        ) {

            (page.findViewById<View>(
                ViewIds.carGarnoDexOrderBookingDetailsLayout
            ) as LinearLayout).addView(

                page.createDetailRow(

                    page.resources.getString(
                        R.string.booking_complete_time
                    ),

                    completeTime
                )

            )

        }

        (page.findViewById<View>(
            ViewIds.carGarnoDexOrderBookingDetailsLayout
        ) as LinearLayout).addView(

            page.createDetailRow(

                page.resources.getString(
                    R.string.booking_distance_km
                ),

                order.distanceKm
            )
        )

        (page.findViewById<View>(
            ViewIds.carGarnoDexOrderBookingDetailsLayout
        ) as LinearLayout).addView(

            page.createDetailRow(

                page.resources.getString(
                    R.string.booking_payment_mode
                ),

                order.paymentMethod
            )
        )

        (page.findViewById<View>(
            ViewIds.carGarnoDexOrderBookingDetailsLayout
        ) as LinearLayout).addView(

            page.createDetailRow(

                page.resources.getString(
                    R.string.booking_status
                ),

                order.rideStatus
            )
        )

        // Only an exact "Trip Completed" status shows the rating button; every other status hides
        // it in the else branch.
        if (order.rideStatus == "Trip Completed") {

            val ratingContainer =
                page.findViewById<View>(
                    ViewIds.carGarnoDexRatingButton
                ) as LinearLayout

            ratingContainer.visibility =
                View.VISIBLE

            var isRatingGivenToDriver = false

            // Any rating whose type is "driver" switches the label to the view-rating text.
            // Otherwise the button reads Rate Us.
            for (info in order.ratings) {
                if (info.type == "driver") {
                    isRatingGivenToDriver = true
                }
            }

            (page.findViewById<View>(
                ViewIds.carGarnoDexRatingButtonText
            ) as TextView).text =

                if (isRatingGivenToDriver) {

                    page.resources.getString(
                        R.string.view_taxi_rating
                    )

                } else {

                    page.resources.getString(
                        R.string.Rate_Us
                    )
                }

            // Setting the listener again on a later response replaces the previous one, so one tap
            // opens one sheet.
            ratingContainer.setOnClickListener { view ->
                openBookingSheet(view)
            }

        } else {

            (page.findViewById<View>(
                ViewIds.carGarnoDexRatingButton
            ) as LinearLayout).visibility = View.GONE
        }

        // The cancel section is shown only when cancelledDesc is non-empty and hidden otherwise.
        val cancelReason = order.cancelledDesc

        if (!cancelReason.isNullOrEmpty()) {

            (page.findViewById<View>(
                ViewIds.carGarnoDexOrderCancelMain
            ) as LinearLayout).visibility = View.VISIBLE

            // Every payment method other than Cash On Delivery gets the refund notice appended
            // after the reason.
            val refundText =
                if (order.paymentMethod != "Cash On Delivery") {

                    " (Your amount will be refunded in 5-7 days)"

                } else ""

            (page.findViewById<View>(
                ViewIds.tvOrderCancelLblReason
            ) as TextView).text = cancelReason + refundText

        } else {

            (page.findViewById<View>(
                ViewIds.carGarnoDexOrderCancelMain
            ) as LinearLayout).visibility = View.GONE
        }

        // The cancel button is hidden for unscheduled bookings and for Online payment. A scheduled
        // booking is cancellable only with orderStatus "0" or "12"; for example, a scheduled
        // Wallet order with status "0" shows it.
        val scheduleCheck = order.futureDeliveryDate
        if (scheduleCheck.isNullOrEmpty() ||
            scheduleCheck == "0000-00-00 00:00:00" ||
            order.paymentMethod == "Online"
        ) {
            (page.findViewById<View>(ViewIds.carGarnoDexOrderCancelOrder) as LinearLayout).visibility = View.GONE
        } else if (order.orderStatus == "0" || order.orderStatus == "12") {
            (page.findViewById<View>(ViewIds.carGarnoDexOrderCancelOrder) as LinearLayout).visibility = View.VISIBLE
            (page.findViewById<View>(ViewIds.carGarnoDexOrderCancelOrder) as LinearLayout)
                .setOnClickListener { view -> onCancelOrderClick(view) }
        } else {
            (page.findViewById<View>(ViewIds.carGarnoDexOrderCancelOrder) as LinearLayout).visibility = View.GONE
        }
    }

    /**
     * A failed call hides the dialog and closes the page, the same as a bad response.
     */
    override fun onFailure(call: Call<OrderListResponse>, t: Throwable) {
        AppUtils.hideProgressDialog()
        page.finish()
    }

    private fun openBookingSheet(view: View) {
        val context = page.applicationContext
        // bookingInfo is assigned in onResponse before this listener is attached, so the !! holds
        // whenever the button is tapped.
        val bookingId = page.bookingInfo!!.rideId
        val intent = Intent(context, RalleNixBookingBottomSheetActivity::class.java)
        // The sheet receives the ride id and isShowSkipButton set to false.
        intent.putExtra("BookingId", bookingId)
        intent.putExtra("isShowSkipButton", false)
        RalleNixBookingBottomSheetActivity.getRequestCode()
        // The sheet is started for a result with request code 200, on the page rather than the
        // application context.
        page.startActivityForResult(intent, 200)
    }

    private fun onCancelOrderClick(view: View) {
        // Cancellation is left to the page, which receives itself as the argument.
        page.showCancelListDialog(page)
    }
}
