/*
 * Binds a list of Restaurant records into RecyclerView rows inflated from one layout. Each row's
 * name, subtitle, badges, open or closed styling, rating, review count, image, minimum order,
 * discount and freebie views are filled from the record. A tap on the whole row goes through
 * onShopClicked, which drops repeats within 1000 ms before calling the listener's onShopClick. A
 * tap on the review area goes straight to onReviewClick. Because rows are recycled, the bind code
 * sets both the shown and the hidden state of most views, and updateList swaps the backing list
 * and redraws every row.
 */
package app.dashboard.adapter2

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.booking.model.Restaurant
import app.imagepicker.AppUtils
import app.ui.ids.ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welmeto.ordering.R

/**
 * context supplies strings, colors and drawables and is the Glide owner. dataList is read by
 * adapter position, and listInterface is copied into listener by the init block.
 */
class RestaurantListAdapter(private var context: Context,
                            private var dataList: ArrayList<Restaurant>,
                            listInterface: RestaurantListListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both click paths call through this with a safe call, so a null here would make taps do
     * nothing.
     */
    private var listener: RestaurantListListener?
    private var lastClickTime: Long = 0

    /**
     * Callbacks to the host screen; each receives the Restaurant of the row that was tapped.
     */
    interface RestaurantListListener {
        fun onShopClick(restaurant: Restaurant)

        fun onReviewClick(restaurant: Restaurant)
    }

    init {
        this.listener = listInterface
    }

    /**
     * Holds no cached views, so every bind looks up each child with findViewById on itemView.
     */
    inner class RestaurantViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    }


    /**
     * One timer guards every row, so a second tap on a different restaurant within the window is
     * dropped too. Example: accepted at 5000 ms, a tap at 5600 gives 600 < 1000 and is ignored
     * without moving the timer, and a tap at 6100 is accepted.
     */
    private fun onShopClicked(restaurant: Restaurant, view: View) {

        android.os.SystemClock.elapsedRealtime();
        // ignore clicks that come within a second of the last accepted one
        if (android.os.SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = android.os.SystemClock.elapsedRealtime();

        listener?.onShopClick(restaurant)
    }

    /**
     * Not debounced: every tap on the review area reaches the listener.
     */
    private fun onReviewClicked(restaurant: Restaurant, view: View) {
        listener?.onReviewClick(restaurant)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; viewType
        // is ignored since there is one row layout.
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.resturant_list_layout,
            parent,
            false
        )

        return RestaurantViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever returns RestaurantViewHolder. Any
        // exception in the block below is swallowed by the empty catch, leaving the remaining
        // views as a previous bind set them.
        val viewHolder = holder as RestaurantViewHolder
        try {


        val restaurant = dataList[position]
            // The title is written only for a non-null, non-empty name; otherwise the TextView
            // keeps its earlier text.
            if (restaurant.name != null)
             if (restaurant.name!!.isNotEmpty()) viewHolder.itemView.findViewById<TextView>(
                 ViewIds.textViewSATitle).text = restaurant.name


            // A non-empty statusText replaces the cuisine list. A null statusText also differs
            // from "" and takes this branch.
            if (restaurant.statusText != "") viewHolder.itemView.findViewById<TextView>(
                ViewIds.textViewSASubTitle).text = restaurant.statusText
            else {
                var text = ""
                var cuisineNames: ArrayList<String>?
                cuisineNames = restaurant.cuisineNames
                if (cuisineNames != null) {
                    if (cuisineNames.size > 0) {
                        var i = 0
                        var num: Int = cuisineNames.size
                        // At most three cuisines are joined with " | ". Example: [Pizza, Pasta,
                        // Salad, Soup] gives "Pizza | Pasta | Salad", [Pizza] gives "Pizza", and a
                        // null or empty list gives "".
                        if (cuisineNames.size > 3) {
                            num = 3
                        }
                        while (i < num) {
                            text =
                                if (i == num - 1) text + cuisineNames.get(i) else text + cuisineNames.get(
                                    i
                                ) + " | "
                            i++
                        }
                    }
                }
                viewHolder.itemView.findViewById<TextView>(ViewIds.textViewSASubTitle).text = text
            }

            // Shown only when the halal string contains "1"; the closed branch below hides it
            // again regardless.
            viewHolder.itemView.findViewById<LinearLayout>(ViewIds.halal_layout)?.let {
                it.visibility = if (restaurant.halal.contains("1")) View.VISIBLE else View.GONE
            }


            // A null freeDelivery throws here and ends the bind. The visibility set here is read
            // later in both open-status branches to choose the badge colors, so it must run first.
            if (restaurant.freeDelivery!!.contains("1")) {
                viewHolder.itemView.findViewById<TextView>(ViewIds.freedeliverytext).visibility = View.VISIBLE
                viewHolder.itemView.findViewById<TextView>(ViewIds.freedeliverytext).text =
                    context!!.resources.getString(R.string.freedelivery)
            } else viewHolder.itemView.findViewById<TextView>(ViewIds.freedeliverytext).visibility =
                View.GONE


            // openStatus "1" gets the open styling; any other value gets the closed or scheduled
            // styling.
            if (restaurant.openStatus == "1") {
                viewHolder.itemView.findViewById<View>(ViewIds.imageViewRIClosed).visibility = (View.GONE)
                viewHolder.itemView.findViewById<TextView>(ViewIds.textViewSAClosed).visibility = (View.GONE)
                viewHolder.itemView.findViewById<ImageView>(ViewIds.imageViewRIPic).visibility =
                    View.VISIBLE
                viewHolder.itemView.findViewById<TextView>(ViewIds.nextOpenTime).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<ImageView>(ViewIds.imageViewMinOrder).setImageResource(
                    R.drawable.res_min_order)
                var delTime = restaurant.deliveryTime
                // A null delivery time is treated as empty, which hides the time row instead of
                // showing the label with nothing after it.
                if (delTime == null) {
                    delTime = ""
                }
                if (delTime.isNotEmpty()) {
                    viewHolder.itemView.findViewById<LinearLayout>(ViewIds.shopTimeLayout).visibility =
                        View.VISIBLE
                    viewHolder.itemView.findViewById<TextView>(ViewIds.textViewResTime).text =
                        context!!.getString(R.string.avg_delivery_time_shop_label) + " " + delTime
                } else {
                    viewHolder.itemView.findViewById<LinearLayout>(ViewIds.shopTimeLayout).visibility =
                        View.GONE
                }
                // Clears the grayscale filter that a recycled closed row may still carry.
                viewHolder.itemView.findViewById<ImageView>(ViewIds.imageViewRIPic).setColorFilter(null)

                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.ratingLayout).background =
                    ContextCompat.getDrawable(context!!, R.drawable.review_top_drawable)

                if (viewHolder.itemView.findViewById<TextView>(ViewIds.freedeliverytext).visibility == View.VISIBLE) {
                    viewHolder.itemView.findViewById<TextView>(ViewIds.freedeliverytext)
                        .setTextColor(ContextCompat.getColor(context!!, R.color.black))
                    viewHolder.itemView.findViewById<TextView>(ViewIds.freedeliverytext).background =
                        ContextCompat.getDrawable(context!!,
                            R.drawable.free_delivery_background_curve)
                }

            } else {
                viewHolder.itemView.findViewById<View>(ViewIds.imageViewRIClosed).visibility = View.GONE
                viewHolder.itemView.findViewById<TextView>(ViewIds.textViewSAClosed).visibility = View.VISIBLE
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.halal_layout).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<ImageView>(ViewIds.imageViewRIPic).visibility =
                    View.VISIBLE
                if (viewHolder.itemView.findViewById<TextView>(ViewIds.freedeliverytext).visibility == View.VISIBLE) {
                    viewHolder.itemView.findViewById<TextView>(ViewIds.freedeliverytext)
                        .setTextColor(ContextCompat.getColor(context!!, R.color.white))

                    viewHolder.itemView.findViewById<TextView>(ViewIds.freedeliverytext).background =
                        ContextCompat.getDrawable(context!!,
                            R.drawable.free_delivery_closed_shop_back)

                }

                viewHolder.itemView.findViewById<ImageView>(ViewIds.imageViewMinOrder).setImageResource(
                    R.drawable.res_min_order_gray)
                var ratingstring = ""
                // nextOpenText is compared with the empty string; any other value, including null,
                // shows the time row with that text.
                if (restaurant.nextOpenText != ratingstring) {
                    viewHolder.itemView.findViewById<LinearLayout>(ViewIds.shopTimeLayout).visibility =
                        View.VISIBLE
                    viewHolder.itemView.findViewById<TextView>(ViewIds.textViewResTime).text =
                        restaurant.nextOpenText
                } else {
                    viewHolder.itemView.findViewById<LinearLayout>(ViewIds.shopTimeLayout).visibility =
                        View.GONE
                }

                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.ratingLayout).background =
                    ContextCompat.getDrawable(context!!, R.drawable.review_top_drawble_gray)

                viewHolder.itemView.findViewById<ImageView>(ViewIds.imageViewRIPic).apply {
                    // to make image view
                    // black and white
                    val matrix = ColorMatrix()
                    // Saturation 0 maps every pixel to gray, marking the shop as closed.
                    matrix.setSaturation(0f)

                    val filter = ColorMatrixColorFilter(matrix)
                    colorFilter = filter
                }

                // These are hidden here but set again by the discount check further down, so a
                // closed shop with a discount still shows the badges.
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.rListDiscountBatch1).visibility =
                    View.GONE
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.rListDiscountBatch2).visibility =
                    View.GONE
                // isOpenNow separates a shop that can take scheduled orders from one that is
                // simply closed; each case gets its own label and background color.
                if (restaurant.isOpenNow) {
                    viewHolder.itemView.findViewById<TextView>(ViewIds.textViewSAClosed).text =
                        context!!.getString(R.string.schedule_label)
                    viewHolder.itemView.findViewById<TextView>(ViewIds.textViewSAClosed)
                        .setBackgroundColor(ContextCompat.getColor(context!!,
                            R.color.scheduleShopColor))
                } else {
                    viewHolder.itemView.findViewById<TextView>(ViewIds.textViewSAClosed).text =
                        context!!.getString(R.string.Closed)
                    viewHolder.itemView.findViewById<TextView>(ViewIds.textViewSAClosed)
                        .setBackgroundColor(ContextCompat.getColor(context!!, R.color.closedColor))
                }
            }
            // Set on every bind so the lambda captures this row's current restaurant rather than
            // one from an earlier bind.
            viewHolder.itemView.setOnClickListener { v -> onShopClicked(restaurant, v) }
            // rating is parsed as a float; a null or non-numeric value throws and ends the bind.
            // Example: "4.5" shows the rating box, while "0" hides it and resets the text to "0".
            if (restaurant.rating!!.toFloat() > 0) {
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.ratingLayout).visibility = View.VISIBLE
                viewHolder.itemView.findViewById<TextView>(ViewIds.textViewRating).text =
                    AppUtils.formatRating(restaurant.rating!!)!!
            } else {
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.ratingLayout).visibility = View.GONE
                viewHolder.itemView.findViewById<TextView>(ViewIds.textViewRating).text = "0"
            }
            viewHolder.itemView.findViewById<LinearLayout>(ViewIds.resReviewLayout)
                .setOnClickListener { v -> onReviewClicked(restaurant, v) }

            // Example: count 1 gives "1 review", count 12 gives "12 reviews", with the number
            // formatted by AppUtils.formatCount.
            val reviewCount: Int = restaurant.ratingUserCount!!.toInt()
            if (reviewCount > 0) {
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.reviewLayout).setVisibility (View.VISIBLE)
                viewHolder.itemView.findViewById<TextView>(ViewIds.textViewReviewCount).setText (
                    AppUtils.formatCount(restaurant!!.ratingUserCount!!.toInt())
                        .toString() + ' ' + (if (reviewCount > 1) context!!.resources.getString(R.string.reviews) else context!!.resources.getString(
                        R.string.review)) + "")
            } else {
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.reviewLayout).setVisibility(
                    View.GONE)
            }

            var imgUrl = restaurant.iconImage
            // AppUtils.getImageUrl turns the stored icon value into the URL to load; a null result
            // throws on the next line.
            imgUrl = AppUtils.getImageUrl(imgUrl)

            // An empty URL skips Glide and sets the placeholder directly.
            if (imgUrl!!.isNotEmpty()) {
                val requestOptions = RequestOptions()
                requestOptions.placeholder(R.drawable.ic_place_holder)
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA)
                requestOptions.error(R.drawable.ic_place_holder)

                // The image is center-cropped, then its corners are rounded with a 10 px radius.
                // The placeholder shows while loading and on error, and DATA keeps the fetched
                // source bytes in the disk cache.
                Glide.with(context!!).load(imgUrl).transform(CenterCrop(),
                    RoundedCorners(10)).apply(requestOptions)
                    .into(viewHolder.itemView.findViewById<ImageView>(ViewIds.imageViewRIPic))
            } else {
                viewHolder.itemView.findViewById<ImageView>(ViewIds.imageViewRIPic).setImageResource(
                    R.drawable.ic_place_holder)
            }

            when {
                // An empty value shows a minimum of 0. Values longer than three characters use the
                // smaller label; example: "15" uses the normal label and "1500" uses the small
                // one. In both cases the currency symbol is placed directly before the amount.
                restaurant!!.minimumOrderValue!!.isEmpty() -> {
                    viewHolder.itemView.findViewById<TextView>(ViewIds.textViewMinOrder).text = context!!.getString(
                        R.string.min_amount_shop_label) + " " + AppUtils.getCurrencySymbol(context!!) + "0"
                }
                restaurant!!.minimumOrderValue!!.length > 3 -> {
                    viewHolder.itemView.findViewById<TextView>(ViewIds.textViewMinOrder).text = context!!.getString(
                        R.string.min_amount_shop_small_label) + " " + AppUtils.getCurrencySymbol(context!!) + "" + restaurant!!.minimumOrderValue!!
                }
                else -> {
                    viewHolder.itemView.findViewById<TextView>(ViewIds.textViewMinOrder).text = context!!.getString(
                        R.string.min_amount_shop_label) + " " + AppUtils.getCurrencySymbol(context!!) + "" + restaurant!!.minimumOrderValue!!
                }
            }

            // Example: 20 shows both badges with the text "20% OFF"; 0 hides them. A null
            // percentage throws.
            if (restaurant!!.discountPercentage!! > 0) {
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.rListDiscountBatch1).visibility = View.VISIBLE
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.rListDiscountBatch2).visibility =  View.VISIBLE
                viewHolder.itemView.findViewById<TextView>(ViewIds.rListDiscountText).text =  (restaurant.discountPercentage.toString() + "% " + "OFF")
            } else {
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.rListDiscountBatch1).visibility =   View.GONE
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.rListDiscountBatch2).visibility =   View.GONE
            }
            // Only when both the rating and the review count are hidden does the delivery block
            // take weight 2. Otherwise it drops to 1.3 and reviewLayout is forced visible at 0.6,
            // so a rated shop with no reviews still shows that area.
            if (viewHolder.itemView.findViewById<LinearLayout>(ViewIds.ratingLayout).visibility == View.GONE && viewHolder.itemView.findViewById<LinearLayout>(
                    ViewIds.reviewLayout).visibility == View.GONE
            ) {
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.reviewLayout).visibility =    View.GONE
                (viewHolder.itemView.findViewById<LinearLayout>(ViewIds.shopDeliveryContentLayout)
                    .getLayoutParams() as LinearLayout.LayoutParams).weight = 2f
            } else {
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.reviewLayout).visibility =    View.VISIBLE
                (viewHolder.itemView.findViewById<LinearLayout>(ViewIds.shopDeliveryContentLayout)
                    .getLayoutParams() as LinearLayout.LayoutParams).weight = 1.3f
                (viewHolder.itemView.findViewById<LinearLayout>(ViewIds.reviewLayout).getLayoutParams() as LinearLayout.LayoutParams).weight =
                    0.6f
            }
            // Only the value 1 shows the freebie row; the item name is filled into a format string
            // resource.
            if (restaurant.freebieAvailable == 1) {
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.freeItemLayout).setVisibility (View.VISIBLE)
                viewHolder.itemView.findViewById<TextView>(ViewIds.getFreeItemText)
                    .setText (context!!.resources.getString(R.string.freebie_item_name_label,
                        restaurant!!.freebieItemName))
            } else {
                viewHolder.itemView.findViewById<LinearLayout>(ViewIds.freeItemLayout).setVisibility (View.GONE)
            }
        }
        catch (e:Exception)
        {

        }
    }

    /**
     * One row per restaurant, with no headers or footers.
     */
    override fun getItemCount(): Int {
        return dataList.size
    }


    /**
     * Keeps the caller's list object itself, so later changes to it by the caller show up on the
     * next bind. notifyDataSetChanged rebinds every row with no item-level animations.
     */
    fun updateList(mDataList: ArrayList<Restaurant>) {
        dataList = mDataList

        notifyDataSetChanged()
    }


}
