/*
 * Shows the details of one saved recurring order on a read-only screen. onCreate parses the
 * RecurringOrderDetail JSON from the recurringHistoryData extra and fills the header, the item
 * list, the schedule section, the bill section and the order section, or finishes at once when the
 * extra is missing. Each section is cleared and rebuilt from inflated label and value rows made by
 * the private row helpers. The schedule section shows one date pair or separate AM and PM pairs
 * depending on which times are set and whether their ranges match, and the companion's
 * showImageDialog shows one image in a dialog for a given activity.
 */
package com.welmeto.ordering.ui.RecurringOrderDetail.Activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.ids.ViewIds.imageViewBack
import app.ui.ids.ViewIds.list
import app.ui.ids.ViewIds.loading
import app.ui.ids.ViewIds.progressBarAELoader
import app.ui.ids.ViewIds.recurrBillDetailsLayout
import app.ui.ids.ViewIds.recurrInfoCuisine
import app.ui.ids.ViewIds.recurrInfoOtherInfo
import app.ui.ids.ViewIds.recurrInfoRecurrDetails
import app.ui.ids.ViewIds.recurrInfoShopName
import app.ui.ids.ViewIds.recurrInfoimagePic
import app.ui.ids.ViewIds.recurrOrderDetailsLayout
import app.ui.ids.ViewIds.recyclerViewList
import app.ui.ids.ViewIds.textViewAENoData
import app.ui.ids.ViewIds.textViewRetry
import app.ui.ids.ViewIds.textViewTitle
import app.order.model4.OrderListResponse.OrderedItem
import app.ui.order.adapter.ItemDetailAdapter
import app.order.recurring.RecurringOrderResponse.RecurringOrderDetail
import app.recurring.listener.RecurringOrderInfoImageListener
import app.imagepicker.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.welmeto.ordering.R

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat

class RecurringOrderInfo : AppCompatActivity() {
    /**
     * Set in onCreate only when the extra is present; otherwise the screen finishes before any
     * other method reads it.
     */
    lateinit var recurringHistoryData: RecurringOrderDetail
    /**
     * Replaced by the parsed order's restaurantItemDetails, which may be null; the list section
     * checks for null or empty.
     */
    var recurringItems: ArrayList<OrderedItem>? = ArrayList<OrderedItem>()

    /**
     * Back-arrow handler; it only closes this screen.
     */
    fun onBackClicked(v: View?) {
        finish()
    }
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recurring_order_info)

        AppUtils.initialize(this)

       (findViewById<View>(imageViewBack) as ImageView).setOnClickListener(View.OnClickListener { v: View? -> onBackClicked(v) })

        if (getIntent().hasExtra("recurringHistoryData")) {
            val recurringHistoryString=intent.getStringExtra("recurringHistoryData")
            val gson = Gson()
            // The title is the recurring label string followed directly by recId, with no
            // separator.
            this.recurringHistoryData = gson.fromJson(recurringHistoryString, RecurringOrderDetail::class.java)
            (findViewById<View>(textViewTitle) as TextView).setText(getResources().getString(R.string.recurring_label)+this.recurringHistoryData.recId)

                // Glide loads a non-empty image URL, center-cropped with 10-pixel rounded corners,
                // caching the source data; an empty URL shows the placeholder.
                val imageUrl=AppUtils.getImageUrl(this.recurringHistoryData.restaurantImage)
                if (imageUrl.isNotEmpty()) {
                    val options = RequestOptions()
                        .placeholder(R.drawable.ic_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.ic_place_holder)

                    Glide.with(applicationContext!!)
                        .load(imageUrl)
                        .transform(CenterCrop(), RoundedCorners(10))
                        .apply(options)
                        .into(
                            this.findViewById<ImageView>(recurrInfoimagePic)
                        )
                } else {
                    this.findViewById<ImageView>(recurrInfoimagePic).findViewById<ImageView>(
                        recurrInfoimagePic
                    ).setImageResource(
                        R.drawable.ic_place_holder
                    )
                }

            (this.findViewById<View>(recurrInfoShopName) as TextView).setText(this.recurringHistoryData.restaurantName)

            (this.findViewById<View>(recurrInfoCuisine) as TextView).setText(
                TextUtils.join(
                    ",",
                    this.recurringHistoryData.cuisineNames
                )
            )


            // The special-note row appears only when notes are non-empty, and the container is
            // cleared first so it appears once. The cuisine names above are joined with a bare
            // comma.
            if (!recurringHistoryData!!.specialNotes.isNullOrEmpty())
            {
               (this.findViewById<View>(recurrInfoOtherInfo) as LinearLayout).removeAllViews()
                addOtherDetailRow(
                    (this.findViewById<View>(recurrInfoOtherInfo) as LinearLayout),
                    resources.getString(R.string.Special_Note),
                    recurringHistoryData!!.specialNotes
                )
            }

            recurringItems = this.recurringHistoryData.restaurantItemDetails

            val no_data = getResources().getString(R.string.Restaurant_item_deleted)

            // With items, the loader, no-data text and retry row are hidden and the recycler gets
            // an ItemDetailAdapter with the image listener.
            if (!recurringItems.isNullOrEmpty()) {

                   this.findViewById<View>(list).findViewById<View>(
                        loading
                    ).findViewById<ProgressBar>(
                        progressBarAELoader)
                        .setVisibility(
                            View.GONE
                        )

                   this.findViewById<View>(list).findViewById<View>(
                        loading
                    ).findViewById<TextView>(
                        textViewAENoData).setVisibility(
                        View.GONE)

                   this.findViewById<View>(list).findViewById<View>(
                        loading
                    ).findViewById<LinearLayout>(
                        textViewRetry).setVisibility(
                        View.GONE)

                   this.findViewById<View>(list).findViewById<RecyclerView>(
                       recyclerViewList).setVisibility(
                        View.VISIBLE)

                val onImageClickListener =
                    RecurringOrderInfoImageListener(
                        this@RecurringOrderInfo
                    )
                val adapter =
                    ItemDetailAdapter(applicationContext, recurringItems, "", onImageClickListener)
                val layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
                   this.findViewById<View>(list).findViewById<RecyclerView>(
                       recyclerViewList).layoutManager =
                    layoutManager
                val itemAnimator = DefaultItemAnimator()
                itemAnimator.supportsChangeAnimations = true
                // A zero change duration makes item updates redraw without a visible fade.
                itemAnimator.changeDuration = 0
                   this.findViewById<View>(list).findViewById<RecyclerView>(
                       recyclerViewList).itemAnimator = itemAnimator
                   this.findViewById<View>(list).findViewById<RecyclerView>(
                       recyclerViewList).adapter = adapter
            } else {
                   // With no items, the recycler is hidden and the Restaurant_item_deleted text is
                   // shown.
                   this.findViewById<View>(list).findViewById<RecyclerView>(
                       recyclerViewList).visibility = View.GONE

                   this.findViewById<View>(list).findViewById<View>(
                        loading
                    ).findViewById<ProgressBar>(
                        progressBarAELoader)
                        .setVisibility(
                            View.GONE
                        )

                   this.findViewById<View>(list).findViewById<View>(
                        loading
                    ).findViewById<TextView>(
                        textViewAENoData).setVisibility(
                        View.VISIBLE)
                   this.findViewById<View>(list).findViewById<View>(
                        loading
                    ).findViewById<TextView>(
                        textViewAENoData)
                        .setText(
                            no_data)

                   this.findViewById<View>(list).findViewById<View>(
                        loading
                    ).findViewById<LinearLayout>(
                        textViewRetry).setVisibility(
                        View.GONE)

            }

            (this.findViewById<View>(recurrInfoRecurrDetails) as LinearLayout).removeAllViews()

            // Number of scheduled times (AM and/or PM) set for this recurring order
            var recurrence = 0
            if (!recurringHistoryData!!.amTime.isNullOrEmpty()) {
                recurrence++
            }
            if (!recurringHistoryData!!.pmTime.isNullOrEmpty()) {
                recurrence++
            }
            // With both times set, matching AM and PM ranges show one pair through addDateRows,
            // and differing ranges show four labelled rows. With one time set, addDateRows shows
            // that time's pair.
            if (recurrence > 1) {
                if ((recurringHistoryData!!.recurrAmFromDtFormat == recurringHistoryData!!.recurrPmFromDtFormat) && (recurringHistoryData!!.recurrAmToDtFormat == recurringHistoryData!!.recurrPmToDtFormat)) {
                    addDateRows()
                } else {
                    (this.findViewById<View>(recurrInfoRecurrDetails) as LinearLayout).addView(createDetailRow(
                        resources.getString(R.string.recurring_order_from_date_am), recurringHistoryData!!.recurrAmFromDtFormat))
                    (this.findViewById<View>(recurrInfoRecurrDetails) as LinearLayout).addView(createDetailRow(
                        resources.getString(R.string.recurring_order_to_date_am), recurringHistoryData!!.recurrAmToDtFormat))

                    (this.findViewById<View>(recurrInfoRecurrDetails) as LinearLayout).addView(createDetailRow(
                        resources.getString(R.string.recurring_order_from_date_pm), recurringHistoryData!!.recurrPmFromDtFormat))
                    (this.findViewById<View>(recurrInfoRecurrDetails) as LinearLayout).addView(createDetailRow(
                        resources.getString(R.string.recurring_order_to_date_pm), recurringHistoryData!!.recurrPmToDtFormat))

                }
            } else {
                addDateRows()
            }

            // Day names are joined with ", ", for example "Mon, Wed".
            var day_of_week = java.util.ArrayList<String>()
            for (recurr in recurringHistoryData!!.days) {
                day_of_week.add("${recurr.days}")
            }

            (this.findViewById<View>(recurrInfoRecurrDetails) as LinearLayout).addView(createDetailRow(
                resources.getString(R.string.recurring_day_of_week), TextUtils.join(
                    ", ",
                    day_of_week
                )
            ))

            // Times stored in 24-hour form are shown in 12-hour form through convertTime, so
            // "18:30" becomes "06:30 PM"; an unparsable time throws at the assertion.
            if (!recurringHistoryData!!.amTime.isNullOrEmpty()) {
                (this.findViewById<View>(recurrInfoRecurrDetails) as LinearLayout).addView(
                    createDetailRow(
                        resources.getString(R.string.recurring_order_schedule_time_am),
                        convertTime(recurringHistoryData!!.amTime)!!
                    )
                )
            }
            if (!recurringHistoryData!!.pmTime.isNullOrEmpty()) {
                (this.findViewById<View>(recurrInfoRecurrDetails) as LinearLayout).addView(
                    createDetailRow(
                        resources.getString(R.string.recurring_order_schedule_time_pm),
                        convertTime(recurringHistoryData!!.pmTime)!!
                    )
                )
            }

            (this.findViewById<View>(recurrBillDetailsLayout) as LinearLayout).removeAllViews()

            (this.findViewById<View>(recurrBillDetailsLayout) as LinearLayout).addView(
                createDiscountRow(
                    resources.getString(R.string.SubTotal),
                    AppUtils.getCurrencySymbol(applicationContext) + (if (!recurringHistoryData!!.allOrderSubTotal.isNullOrEmpty()) AppUtils.formatPrice(recurringHistoryData!!.allOrderSubTotal.toFloat()) else recurringHistoryData!!.allOrderSubTotal)
                )
            )
            (this.findViewById<View>(recurrBillDetailsLayout) as LinearLayout).addView(
                createDetailRow(
                    resources.getString(R.string.ParcelCharge),
                    AppUtils.getCurrencySymbol(applicationContext) + recurringHistoryData!!.totalParcelFee
                )
            )
            (this.findViewById<View>(recurrBillDetailsLayout) as LinearLayout).addView(
                createDetailRow(
                    resources.getString(R.string.GST),
                    AppUtils.getCurrencySymbol(applicationContext) + recurringHistoryData!!.totalGst
                )
            )
            (this.findViewById<View>(recurrBillDetailsLayout) as LinearLayout).addView(
                createDetailRow(
                    resources.getString(R.string.DeliveryCharge),
                    AppUtils.getCurrencySymbol(applicationContext) + recurringHistoryData!!.totalDeliveryFee
                )
            )
            (this.findViewById<View>(recurrBillDetailsLayout) as LinearLayout).addView(
                createDiscountRow(
                    resources.getString(R.string.Discount),
                    AppUtils.getCurrencySymbol(applicationContext) + (if (!recurringHistoryData!!.allOrderDiscountTotal.isNullOrEmpty()) AppUtils.formatPrice(recurringHistoryData!!.allOrderDiscountTotal.toFloat()) else recurringHistoryData!!.allOrderDiscountTotal)
                )
            )

            // Above, subtotal and discount go through formatPrice when non-empty, while parcel,
            // GST and delivery are shown as received after the currency symbol. The total's label
            // reads "Total to be Paid" only for the exact payment mode "Cash On Delivery".
            var billLable = "Total Paid"
            if (recurringHistoryData!!.paymentMode == "Cash On Delivery") {
                billLable = "Total to be Paid"
            }

            (this.findViewById<View>(recurrBillDetailsLayout) as LinearLayout).addView(
                createDetailRow(
                    billLable,
                    AppUtils.getCurrencySymbol(applicationContext) + recurringHistoryData!!.totalAmount
                )
            )

            (this.findViewById<View>(recurrOrderDetailsLayout) as LinearLayout).removeAllViews()

            (this.findViewById<View>(recurrOrderDetailsLayout) as LinearLayout).addView(
                createDetailRow(
                    resources.getString(R.string.recurring_number), "#R_" + recurringHistoryData!!.recId))
            (this.findViewById<View>(recurrOrderDetailsLayout) as LinearLayout).addView(
                createDetailRow(
                    resources.getString(R.string.recurring_created_time), recurringHistoryData!!.createdAtFormat))
            (this.findViewById<View>(recurrOrderDetailsLayout) as LinearLayout).addView(createDetailRow(
                resources.getString(R.string.delivery_type), recurringHistoryData!!.orderType))
            (this.findViewById<View>(recurrOrderDetailsLayout) as LinearLayout).addView(createDetailRow(
                resources.getString(R.string.distance), recurringHistoryData!!.distanceKm))
            (this.findViewById<View>(recurrOrderDetailsLayout) as LinearLayout).addView(createDetailRow(
                resources.getString(R.string.Payment_Mode), recurringHistoryData!!.paymentMode))

            // The address row is added for any order type other than exactly "Pickup": the
            // address, ", ", the area, and "\n(landmark)" when a landmark is set.
            if (recurringHistoryData!!.orderType != "Pickup") {
                var landMark = ""
                if (!recurringHistoryData!!.nearbyLandmark.isNullOrEmpty()) {
                    landMark =
                        "\n(" + recurringHistoryData!!.nearbyLandmark + ")"
                }
                var recurringAddress =
                    StringBuilder().append(recurringHistoryData!!.deliveryAddress).append(", ")
                        .append(recurringHistoryData!!.area)
                        .append(landMark)
                        .toString()
                (this.findViewById<View>(recurrOrderDetailsLayout) as LinearLayout).addView(
                    createDetailRow(resources.getString(R.string.Delivery_Address),
                        recurringAddress
                ))
            }
        } else {
            // Without the extra there is nothing to show, so the screen closes.
            finish()
        }

    }

    /**
     * AM dates are used when an AM time is set, otherwise PM dates when a PM time is set; with
     * neither set, no rows are added.
     */
    private fun addDateRows() {
        if (!recurringHistoryData!!.amTime.isNullOrEmpty()) {
            (this.findViewById<View>(recurrInfoRecurrDetails) as LinearLayout).addView(
                createDetailRow(
                    resources.getString(R.string.recurring_order_from_date), recurringHistoryData!!.recurrAmFromDtFormat)
            )
            (this.findViewById<View>(recurrInfoRecurrDetails) as LinearLayout).addView(
                createDetailRow(
                    resources.getString(R.string.recurring_order_to_date), recurringHistoryData!!.recurrAmToDtFormat)
            )
        } else if (!recurringHistoryData!!.pmTime.isNullOrEmpty()) {
            (this.findViewById<View>(recurrInfoRecurrDetails) as LinearLayout).addView(
                createDetailRow(
                    resources.getString(R.string.recurring_order_from_date), recurringHistoryData!!.recurrPmFromDtFormat)
            )
            (this.findViewById<View>(recurrInfoRecurrDetails) as LinearLayout).addView(
                createDetailRow(
                    resources.getString(R.string.recurring_order_to_date), recurringHistoryData!!.recurrPmToDtFormat)
            )
        }
    }

    /**
     * Rewrites HH:mm as hh:mm a in the default locale, so the AM or PM marker follows the device
     * language; it returns null when parsing fails.
     */
    private fun convertTime(time: String?): String? {
        val outputFormat: DateFormat = SimpleDateFormat("hh:mm a")
        val inputFormat: DateFormat = SimpleDateFormat("HH:mm")

        try {
            return outputFormat.format(inputFormat.parse(time))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }





    /**
     * The row is inflated with no parent, so its root layout parameters are not applied before it
     * is appended to parentLayout.
     */
    private fun addOtherDetailRow(
        parentLayout: LinearLayout,
        labelString: String,
        contentString: String
    ) {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = inflater.inflate(R.layout.order_other_detail, null)
        (rowView.findViewById<View?>(R.id.textViewLabel) as TextView).setText(
            labelString
        )
        (rowView.findViewById<View?>(R.id.textViewContent) as TextView).setText(
            contentString
        )
        parentLayout.addView(rowView)
    }

    /**
     * Returns an unattached label and value row; the caller adds it to a section.
     */
    private  fun createDetailRow(labelString: String, contentString: String): View {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = inflater.inflate(R.layout.orderdetail_item, null)
        (rowView.findViewById<View?>(R.id.textViewLabel) as TextView).setText(
            labelString
        )
        (rowView.findViewById<View?>(R.id.textViewContent) as TextView).setText(
            contentString
        )
        return rowView
    }

    /**
     * Same as createDetailRow but with the discount row layout, used for the subtotal and discount
     * lines.
     */
    private fun createDiscountRow(
        labelString: String,
        contentString: String
    ): View {
        val inflater =
            getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView: View =
            inflater.inflate(R.layout.orderdetail_discount_item, null)
        (rowView.findViewById<View?>(R.id.textViewLabel) as TextView).text =
            labelString
        (rowView.findViewById<View?>(R.id.textViewContent) as TextView).text =
            contentString
        return rowView
    }

    companion object
    {
        // Not cancelable, so only the close icon dismisses it. A non-empty URL is loaded with
        // Glide and a placeholder, an empty one shows the placeholder, and the window wraps its
        // content.
        @JvmStatic
        fun showImageDialog(orderInfoActivity: RecurringOrderInfo, profileAvatar: String) {
            val dialog = Dialog(orderInfoActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.view_buddy_attachment_dialog)
            dialog.setCancelable(false)
            val closeBtn: ImageView = dialog.findViewById(R.id.buddyAttachmentCloseDialog)
            val foodImageIV: ImageView = dialog.findViewById(R.id.buddyAttachmentImageDialog)
            closeBtn.setOnClickListener { dismissDialog(dialog, it) }

            dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            if (profileAvatar.isNotEmpty()) {
                val options = RequestOptions()
                    .placeholder(R.drawable.ic_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.ic_place_holder)

                Glide.with(orderInfoActivity.applicationContext)
                    .load(profileAvatar)
                    .apply(options)
                    .into(foodImageIV)
            } else {
                foodImageIV.setImageResource(R.drawable.ic_place_holder)
            }

            dialog.show()
            dialog.getWindow()!!.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        private fun dismissDialog(dialog: Dialog, v: View?) {
            dialog.dismiss()
        }
    }
}
