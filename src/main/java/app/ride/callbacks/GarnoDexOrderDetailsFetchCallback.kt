/*
 * Fills the GarnoDex order details page from the order history reply, or closes the page when
 * there is nothing to show. onResponse takes the first result and stores it on the page as
 * riderTaxiDetailResult. It then rebuilds, in order, the special-note row, the bill rows, the
 * booking rows and the cancellation panel. Rows come from the page's createOrderDetailRow and
 * createDiscountRow, with amounts passed through formatAmount, or from inflated item layouts. They
 * are appended to layouts looked up through ViewIds. The bill section branches on whether an
 * adjustment applies and on the payment method, and these two decide which total rows appear and
 * with which labels.
 */
package app.ride.callbacks

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.imagepicker.AppUtils
import app.ride.model3.OrderHistoryResponse
import app.ui.ids.ViewIds
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingOrderDetails
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Handles API response for loading ride taxi order details.
 */
class GarnoDexOrderDetailsFetchCallback(private val view: GarnoDexBookingOrderDetails) : Callback<OrderHistoryResponse> {

    /**
     * Runs when the details request returns. Every view it touches belongs to the page passed in
     * the constructor and is looked up by findViewById on each use rather than cached.
     */
    override fun onResponse(call: Call<OrderHistoryResponse>, response: Response<OrderHistoryResponse>) {
        // Hidden before any branch so the progress indicator goes away on every outcome, including
        // the ones that close the page.
        app.imagepicker.AppUtils.hideProgress()

        // Both the HTTP status and the body's own statusCode must be 200. On a 200 with no body or
        // null results, the !! operators throw.
        if (response.code() == 200 && response.body()!!.statusCode == 200) {
            // A 200 reply with a null results list also throws, at this !!.
            val responseList = response.body()!!.results!!
            // An empty result list closes the page. Otherwise only the first result is used.
            if (responseList.isNotEmpty()) {
                // Stored on the page first because later rows (distance, payment mode,
                // cancellation) read it back from view.riderTaxiDetailResult.
                view.riderTaxiDetailResult = responseList[0]

                // Read back from the page, so every later line works on the same object that was
                // just stored.
                val detailsResult = view.riderTaxiDetailResult

                // Set pickup and drop addresses
                view.findViewById<AppCompatTextView>(ViewIds.garnoDexOrderPickup)
                    .text = detailsResult.pickupAddress

                // Addresses are set on fixed text views, so a repeated reply replaces them rather
                // than adding more.
                view.findViewById<AppCompatTextView>(ViewIds.garnoDexOrderDrop)
                    .text = detailsResult.deliveryAddress

                // Special Notes
                if (detailsResult.notes.isNotEmpty()) {
                    // Cleared before adding so a repeated response does not stack a second note
                    // row.
                    view.findViewById<LinearLayout>(ViewIds.garnoDexOrderOtherInfo).removeAllViews()
                    val orderOtherInfoLayout = view.findViewById<LinearLayout>(ViewIds.garnoDexOrderOtherInfo)
                    // The label comes from resources, and the value is the notes text exactly as
                    // received.
                    val specialNoteLabel = view.resources.getString(R.string.Special_Note)
                    val specialNoteValue = detailsResult.notes
                    // The inflater comes from the page's system service, so the inflated row uses
                    // the page as its context.
                    val inflater = view.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // Inflated with no parent, so the row is attached only by the addView call
                    // below.
                    val itemView = inflater.inflate(R.layout.order_other_detail, null)
                    val textViewLabel = itemView.findViewById<TextView>(R.id.textViewLabel)
                    val textViewContent = itemView.findViewById<TextView>(R.id.textViewContent)
                    textViewLabel.text = specialNoteLabel
                    textViewContent.text = specialNoteValue
                    // This is the only row ever added to the other-info layout, and it comes after
                    // the clear above.
                    orderOtherInfoLayout.addView(itemView)
                }

                // Bill Details
                view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout).removeAllViews()
                // Bill rows appear in the order they are added here: delivery charge, GST,
                // discount, adjustment rows, then totals. The layout is cleared first so a reload
                // does not duplicate them.
                view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout)
                    .addView(
                        view.createOrderDetailRow(
                            view.resources.getString(R.string.ride_delivery_charge),
                            view.formatAmount(detailsResult.deliveryFee)
                        )
                    )

                // An empty string counts as 0. Any other non-numeric text throws
                // NumberFormatException, for example "18.50" gives 18.5f but "n/a" throws.
                val gstFloat = if (detailsResult.gstTotalAmount.isNotEmpty()) detailsResult.gstTotalAmount.toFloat() else 0f
                // The same empty-as-zero rule applies. For example, "15" gives 15f and a Discounts
                // row appears, while "" or "0" gives 0f and no row.
                val discountFloat = if (detailsResult.discount.isNotEmpty()) detailsResult.discount.toFloat() else 0f
                // An adjustment applies only when the sign is not "0", the amount text is not
                // "0.00" and the description is non-empty. The amount is compared as text, not as
                // a number. A null description throws.
                val addJustment = detailsResult.adjustmentSign.toString() != "0" &&
                        detailsResult.adjustmentAmount.toString() != "0.00" &&
                        detailsResult.adjustmentDescription!!.toString() != ""

                // Taxes (GST)
                if (gstFloat > 0f) {
                    // With an adjustment, the GST row shows the pre-adjustment figure. The GST
                    // change is added as its own row further down.
                    val gstAmount = if (addJustment) detailsResult.gstTotalAmountBeforeAdjustment.toString() else detailsResult.gstTotalAmount
                    // formatAmount receives the raw text of whichever GST figure was picked above.
                    val gstFormatedAmount = view.formatAmount(gstAmount)
                    // Same bill layout as the other rows, so the GST row sits between the delivery
                    // charge and the discount.
                    val gstTl = view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout)
                    val lblGst = view.resources.getString(R.string.ride_Gst)
                    val contentGst = view.resources.getString(R.string.view_booking_gst_desc)
                    val inflater = view.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // The info-item layout has an info icon as well as the label and value. Only
                    // the label and value are filled, and the icon is hidden.
                    val infoView = inflater.inflate(R.layout.order_detail_info_item, null)
                    val lblContentInwdGst: TextView = infoView.findViewById(R.id.textViewLabel)
                    val txtContentValueInwdGst: TextView = infoView.findViewById(R.id.textViewContent)
                    val infoIcon: ImageView = infoView.findViewById(R.id.infoViewIcon)
                    lblContentInwdGst.text = lblGst
                    txtContentValueInwdGst.text = gstFormatedAmount
                    infoIcon.visibility = View.GONE
                    gstTl.addView(infoView)
                }

                // Discounts
                if (discountFloat > 0f) {
                    // Shown only for a positive discount.
                    view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout)
                        .addView(
                            view.createDiscountRow(
                                view.resources.getString(R.string.ride_discount),
                                view.formatAmount(detailsResult.discount.toString())
                            )
                        )
                }

                // Compared as exact strings below: "Online", "Wallet" and "Cash On Delivery". Any
                // other text matches none of the branches.
                val paymentMethod = detailsResult.paymentMethod

                // For Online or Wallet with an adjustment, the pre-adjustment total is listed
                // first. The label is always "Total Paid" here because the method is never Cash On
                // Delivery in this branch.
                if (addJustment && (paymentMethod == "Online" || paymentMethod == "Wallet")) {
                    // Comes after the discount row and before the adjustment rows. It shows
                    // totalAmountBeforeAdjustment, while the adjusted figure follows later as the
                    // TotalRideAmount row.
                    view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout)
                        .addView(
                            view.createOrderDetailRow(
                                if (paymentMethod == "Cash On Delivery") "Total to be Paid" else "Total Paid",
                                view.formatAmount(detailsResult.totalAmountBeforeAdjustment.toString())
                            )
                        )
                }

                // Stays 0 unless the Online/Wallet adjustment branch runs, so the TotalRideAmount
                // row further down only appears for that case.
                var adjustedTotalCost = 0f
                // With an adjustment, the payment method picks the Cash On Delivery branch or the
                // Online/Wallet branch. A method matching neither adds no adjustment rows and
                // leaves adjustedTotalCost at 0.
                if (addJustment) {
                    // Cash On Delivery only lists the adjustment rows. The amount still to be paid
                    // is the plain totalAmount row added further down.
                    if (detailsResult.paymentMethod.toString().equals("Cash On Delivery")) {
                        // Defaults to "-", so sign "2" keeps the minus without setting it. Only
                        // sign "1" changes it to "+".
                        var adjustmentSymbol = "-"
                        var amountTitle = ""
                        var amount = ""
                        // Sign "1" adds and "2" subtracts. Any other sign leaves the amount text
                        // empty and drops the symbol from the GST row.
                        if (detailsResult.adjustmentSign.toString().equals("1", true)) {
                            // For example, sign "1" with adjustmentAmount "20.00" gives "+", then
                            // the currency symbol, then "20.00". This amount is not passed through
                            // formatAmount.
                            amountTitle = "+" + AppUtils.getCurrencySymbol(view.applicationContext) + detailsResult.adjustmentAmount.toString()
                            adjustmentSymbol = "+"
                        } else if (detailsResult.adjustmentSign.toString().equals("2", true)) {
                            amountTitle = "-" + AppUtils.getCurrencySymbol(view.applicationContext) + detailsResult.adjustmentAmount.toString()
                        } else {
                            adjustmentSymbol = ""
                        }
                        // amount ends as the signed text for signs "1" and "2", and as an empty
                        // string for any other sign.
                        amount = amountTitle

                        // The Cash On Delivery branch uses this fixed AdjustmentAmount title for
                        // every sign.
                        val adjustedAmountTitle = view.resources.getString(R.string.AdjustmentAmount)
                        // With an unknown sign this row is still added, but with an empty value.
                        view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout)
                            .addView(
                                view.createDiscountRow(
                                    adjustedAmountTitle,
                                    amount+""
                                )
                            )

                        // The GST share of the adjustment uses the symbol chosen above and formats
                        // its figure through formatAmount.
                        if (gstFloat > 0f) {
                            view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout)
                                .addView(
                                    view.createDiscountRow(
                                        view.resources.getString(R.string.adjustmentAmountGst),
                                        adjustmentSymbol + view.formatAmount(detailsResult.gstAdjustment.toString())
                                    )
                                )
                        }
                        // addJustment already required a non-empty description, so this row always
                        // has text.
                        view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout)
                            .addView(
                                view.createDiscountRow(
                                    view.resources.getString(R.string.AdjustmentReason),
                                    detailsResult.adjustmentDescription!!
                                )
                            )
                    } else if (detailsResult.paymentMethod == "Online" || detailsResult.paymentMethod == "Wallet") {
                        // Starts from the stored total so an unknown sign still leaves the
                        // unadjusted total as the result.
                        val totalFloat = if (detailsResult.totalAmount.isNotEmpty()) detailsResult.totalAmount.toFloat() else 0f
                        adjustedTotalCost = totalFloat

                        val adjAmountTitle: String
                        val adjAmount: String
                        // Declared without defaults. Each branch of the sign check assigns all
                        // three values before the rows below read them.
                        val adjustmentSymbol: String
                        if (detailsResult.adjustmentSign.toString().equals("1", true)) {
                            adjustmentSymbol = "+"
                            // The displayed text uses the raw adjustmentAmount string, while the
                            // total below uses its parsed value.
                            adjAmount = "+" + AppUtils.getCurrencySymbol(view.applicationContext) + detailsResult.adjustmentAmount.toString()
                            // Both totalAmount and adjustmentAmount must parse as numbers here.
                            // For example, 250.00 with 20.00 gives 270.0 for sign "1" and 230.0
                            // for sign "2".
                            adjustedTotalCost = detailsResult.totalAmount.toFloat() + detailsResult.adjustmentAmount.toFloat()
                            // The title says the adjustment is collected online.
                            adjAmountTitle = view.resources.getString(R.string.adjustment_amount_to_be_collected_online)
                        } else if (detailsResult.adjustmentSign.toString().equals("2", true)) {
                            adjustmentSymbol = "-"
                            adjAmount = "-" + AppUtils.getCurrencySymbol(view.applicationContext) + detailsResult.adjustmentAmount.toString()
                            adjustedTotalCost = detailsResult.totalAmount.toFloat() - detailsResult.adjustmentAmount.toFloat()
                            // The refund title marks the amount as returned rather than collected.
                            adjAmountTitle = view.resources.getString(R.string.adjustment_amount_to_be_refunded_online)
                        } else {
                            // With an unknown sign the row is still added, but with an empty title
                            // and amount.
                            adjustmentSymbol = ""
                            adjAmount = ""
                            adjAmountTitle = ""
                        }

                        // For Online and Wallet the title itself says collected or refunded. Cash
                        // On Delivery uses the fixed AdjustmentAmount title instead.
                        view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout)
                            .addView(
                                view.createDiscountRow(
                                    adjAmountTitle,
                                    adjAmount + ""
                                )
                            )

                        // The GST adjustment row carries the same sign as the adjustment and
                        // appears only when the order has GST.
                        if (gstFloat > 0f) {
                            view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout)
                                .addView(
                                    view.createDiscountRow(
                                        view.resources.getString(R.string.adjustmentAmountGst),
                                        adjustmentSymbol + view.formatAmount(detailsResult.gstAdjustment.toString())
                                    )
                                )
                        }
                        view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout)
                            .addView(
                                view.createDiscountRow(
                                    view.resources.getString(R.string.AdjustmentReason),
                                    detailsResult.adjustmentDescription!!
                                )
                            )
                    }
                }

                // Only a positive adjusted total is shown. A subtraction that brings the total to
                // zero or below adds no row.
                if (adjustedTotalCost > 0f) {
                    // The float's toString is what formatAmount receives, so 270.0 goes in as
                    // "270.0".
                    view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout)
                        .addView(
                            view.createOrderDetailRow(
                                view.resources.getString(R.string.TotalRideAmount),
                                view.formatAmount(adjustedTotalCost.toString())
                            )
                        )
                }

                // Cash On Delivery with an adjustment, or any order without one, ends with
                // totalAmount. Online/Wallet with an adjustment relies on the TotalRideAmount row
                // instead. Any other method with an adjustment gets no final total row.
                if (addJustment && paymentMethod == "Cash On Delivery") {
                    // The inner check always picks "Total to be Paid" here, because the outer
                    // condition already requires Cash On Delivery.
                    view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout)
                        .addView(
                            view.createOrderDetailRow(
                                if (paymentMethod == "Cash On Delivery") "Total to be Paid" else "Total Paid",
                                view.formatAmount(detailsResult.totalAmount.toString())
                            )
                        )
                } else if (!addJustment) {
                    // Without an adjustment the label depends on the method: "Total to be Paid"
                    // for Cash On Delivery and "Total Paid" for any other.
                    view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBillDetailsLayout)
                        .addView(
                            view.createOrderDetailRow(
                                if (paymentMethod == "Cash On Delivery") "Total to be Paid" else "Total Paid",
                                view.formatAmount(detailsResult.totalAmount.toString())
                            )
                        )
                }

                // Booking Details
                view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBookingDetailsLayout).removeAllViews()

                // The booking number comes from the page, not from the response.
                view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBookingDetailsLayout)
                    .addView(
                        view.createOrderDetailRow(
                            view.resources.getString(R.string.booking_number),
                            "#${view.bookingId}"
                        )
                    )

                val orderDate = detailsResult.orderDate
                val inputPattern = "yyyy-MM-dd HH:mm:ss"
                // hh with aa gives a 12-hour clock. In an English locale, 00:15:00 shows as 12:15
                // AM and 14:30:00 as 02:30 PM.
                val outputPattern = "dd/MM/yyyy hh:mm aa"
                // The input is expected as "yyyy-MM-dd HH:mm:ss" and is shown as day/month/year in
                // 12-hour time with an AM/PM marker. A ParseException leaves the booking time row
                // in place with empty text.
                val inputFormat = SimpleDateFormat(inputPattern)
                var date: String
                try {
                    date = DateFormat.format(outputPattern, inputFormat.parse(orderDate)).toString()
                } catch (e: ParseException) {
                    e.printStackTrace()
                    date = ""
                }

                view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBookingDetailsLayout)
                    .addView(
                        view.createOrderDetailRow(
                            view.resources.getString(R.string.booking_time),
                            date
                        )
                    )

                // Parsed before the placeholder check below, so its result is only used when the
                // date is set.
                val futureDeliveryDate = detailsResult.futureDeliveryDate
                val inputPattern1 = "yyyy-MM-dd HH:mm:ss"
                val outputPattern1 = "dd/MM/yyyy hh:mm aa"
                val inputFormat1 = SimpleDateFormat(inputPattern1)
                var date1: String
                try {
                    // Uses the same patterns and ParseException handling as the booking time, so
                    // date1 stays empty when the parse fails.
                    date1 = DateFormat.format(outputPattern1, inputFormat1.parse(futureDeliveryDate)).toString()
                } catch (e: ParseException) {
                    e.printStackTrace()
                    date1 = ""
                }

                // An all-zero timestamp means no scheduled time, so the row is left out.
                if (detailsResult.futureDeliveryDate.toString() != "0000-00-00 00:00:00") {
                    // The row shows date1 from the parse above, which is empty if that parse
                    // failed.
                    view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBookingDetailsLayout)
                        .addView(
                            view.createOrderDetailRow(
                                view.resources.getString(R.string.booking_feature_time),
                                date1
                            )
                        )
                }

                // The delivered time is parsed and shown only when it is not the all-zero
                // placeholder.
                if (detailsResult.deliveredDate.toString() != "0000-00-00 00:00:00") {
                    // Parsing happens inside the placeholder check here, unlike the scheduled
                    // date, so the placeholder is never passed to parse.
                    val deliveredDate = detailsResult.deliveredDate
                    val inputPattern2 = "yyyy-MM-dd HH:mm:ss"
                    val outputPattern2 = "dd/MM/yyyy hh:mm aa"
                    val inputFormat2 = SimpleDateFormat(inputPattern2)
                    var date2: String
                    try {
                        date2 = DateFormat.format(outputPattern2, inputFormat2.parse(deliveredDate)).toString()
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        date2 = ""
                    }
                    // Booking rows come in this order: number, booking time, scheduled time,
                    // completed time, distance, payment mode.
                    view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBookingDetailsLayout)
                        .addView(
                            view.createOrderDetailRow(
                                view.resources.getString(R.string.booking_complete_time),
                                date2
                            )
                        )
                }

                // The distance is shown exactly as received, without formatting.
                view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBookingDetailsLayout)
                    .addView(
                        view.createOrderDetailRow(
                            view.resources.getString(R.string.booking_distance_km),
                            view.riderTaxiDetailResult.distanceKm
                        )
                    )

                // The payment method is shown as received, so it reads "Cash On Delivery",
                // "Online" or "Wallet" when it matches the bill branches above.
                view.findViewById<LinearLayout>(ViewIds.garnoDexOrderBookingDetailsLayout)
                    .addView(
                        view.createOrderDetailRow(
                            view.resources.getString(R.string.booking_payment_mode),
                            view.riderTaxiDetailResult.paymentMethod.toString()
                        )
                    )

                // Cancellation
                val cancelText = view.riderTaxiDetailResult.cancelledDescription!!
                // A non-empty cancellation description is what marks the ride as cancelled. A null
                // description throws.
                val statusFlag = cancelText.isNotEmpty()
                // Visibility is set on both paths, so the panel always matches the current reply.
                if (statusFlag) {
                    view.findViewById<LinearLayout>(ViewIds.garnoDexOrderCancelMain)
                        .visibility = View.VISIBLE
                    // Any method other than Cash On Delivery gets the refund notice appended.
                    val refundLine = if (view.riderTaxiDetailResult.paymentMethod != "Cash On Delivery")
                        " (Your amount will be refunded in 5-7 days)" else ""
                    // For example, a description on a Wallet ride is followed by the refund
                    // sentence. On Cash On Delivery only the description appears.
                    view.findViewById<TextView>(ViewIds.tvOrderCancelLblReason)
                        .text = view.riderTaxiDetailResult.cancelledDescription + refundLine
                } else {
                    view.findViewById<LinearLayout>(ViewIds.garnoDexOrderCancelMain)
                        .visibility = View.GONE
                }
            } else {
                // No result to show, so the page is closed rather than left empty.
                view.finish()
            }
        } else {
            // A non-200 HTTP code or body statusCode closes the page, the same as an empty result
            // list.
            view.finish()
        }
    }

    /**
     * A network or conversion failure also closes the page, with no message shown.
     */
    override fun onFailure(call: Call<OrderHistoryResponse>, t: Throwable) {
        // Progress is dismissed before finish, the same order that onResponse uses.
        app.imagepicker.AppUtils.hideProgress()
        view.finish()
    }
}
