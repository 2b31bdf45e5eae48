/*
 * Renders an order's progress as a vertical timeline in a RecyclerView, one row per OrderStep,
 * with a check icon and orange connector for completed steps. For orders whose delivery type lacks
 * "Pickup", the latest completed step among positions 3 to 6 also shows Call and chat controls,
 * and at position 5 a Track button that opens TrackMapActivity with the order as JSON. Controls a
 * row does not use are hidden and then detached from its GridLayout through removeFromGrid, so
 * lookups on a reused row can return null. Taps on Call and chat go to OrderStatusListener with
 * the whole OrderDetails.
 */
package app.order.chat.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.welmeto.ordering.ui.track.Activity.TrackMapActivity
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import app.order.model2.OrderStep
import app.order.model.OrderDetails
import com.welmeto.ordering.R

/**
 * currentOrderStatus is compared with each step's title to decide which completed row's
 * description is drawn in orange; mDataList is read directly by adapter position and must be
 * non-null when counted or bound.
 */
class OrderStatusAdapter(
    var context: Context,
    val mDataList: ArrayList<OrderStep>?,
    private val orderModel: OrderDetails,
    private val currentOrderStatus: String,
    private var onClickListener: OrderStatusListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both callbacks receive the adapter's single OrderDetails, not the tapped step.
     */
    interface OrderStatusListener {
        fun onChatRider(orderModel: OrderDetails)
        fun onCallRider(orderModel: OrderDetails)
    }

    /**
     * The holder keeps no view references, so every child is found by id on each bind; all of the
     * row's work runs inside the try.
     */
    override fun onBindViewHolder(holders: RecyclerView.ViewHolder, position: Int) {
        val holder: OrderStatusViewHolder = holders as OrderStatusViewHolder
        try {
            // Each of these vals is assigned exactly once, in whichever color branch of the when
            // below runs.
            val context1: Context
            val orderTextView: TextView
            val data = mDataList!![position]
            // A completed step gets the check icon and an orange connector line; any other step
            // gets the unchecked icon and the unchecked color.
            if (data.isCompleted) {
                holder.itemView.findViewById<ImageView>(ViewIds.imageStatus).setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_checked
                    )
                )
                holder.itemView.findViewById<TextView>(ViewIds.imageLine)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.app_orange))
            } else {
                holder.itemView.findViewById<ImageView>(ViewIds.imageStatus).setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_uncheck
                    )
                )
                holder.itemView.findViewById<TextView>(ViewIds.imageLine)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.AppStatusUnChecked
                        )
                    )
            }

            // The last row's connector is made INVISIBLE, so it keeps its space but draws nothing
            // below the final step; other rows reset it to VISIBLE because rows are reused.
            if (position == mDataList.size - 1) {
                holder.itemView.findViewById<TextView>(ViewIds.imageLine).visibility = View.INVISIBLE
            } else {
                holder.itemView.findViewById<TextView>(ViewIds.imageLine).visibility = View.VISIBLE
            }


            // Each of these branches picks the latest completed step by requiring the next step to
            // be incomplete. Example: steps 0 to 5 completed and 6 not, delivery order: row 4
            // fails because step 5 is complete, row 5 matches and shows Track, Call and chat, and
            // the other rows fall to the last else.
            if (!orderModel.deliveryPickupTypes.contains("Pickup") && position == 3 && data.isCompleted && !mDataList[4].isCompleted) {
                holder.itemView.findViewById<TextView>(ViewIds.textViewTrack).visibility = View.GONE
                holder.itemView.findViewById<TextView>(ViewIds.textViewTrack)
                    .setText(context.resources.getString(R.string.Track_Order))
                holder.itemView.findViewById<TextView>(ViewIds.textViewCall).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(ViewIds.chatRiderLayout).visibility = View.VISIBLE

                // Hidden Track is also detached from the grid so it takes no cell in this row.
                removeFromGrid(holder.itemView.findViewById<TextView>(ViewIds.textViewTrack))
            } else if (!orderModel.deliveryPickupTypes.contains("Pickup") && position == 4 && data.isCompleted && !mDataList[5].isCompleted) {
                holder.itemView.findViewById<TextView>(ViewIds.textViewTrack).visibility = View.GONE
                holder.itemView.findViewById<TextView>(ViewIds.textViewTrack)
                    .setText(context.resources.getString(R.string.Track_Order))
                holder.itemView.findViewById<TextView>(ViewIds.textViewCall).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(ViewIds.chatRiderLayout).visibility = View.VISIBLE

                removeFromGrid(holder.itemView.findViewById<TextView>(ViewIds.textViewTrack))
            } else if (!orderModel.deliveryPickupTypes.contains("Pickup") && position == 5 && data.isCompleted && !mDataList[6].isCompleted) {
                // Only position 5 keeps Track visible and attached, and gives it a click action.
                holder.itemView.findViewById<TextView>(ViewIds.textViewTrack).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(ViewIds.textViewTrack)
                    .setText(context.resources.getString(R.string.Track_Order))
                // While the rider is on the way, Track Order opens the map with this order.
                holder.itemView.findViewById<TextView>(ViewIds.textViewTrack).setOnClickListener {
                    // The order is serialized with Gson under the "OrderData" extra;
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an
                    // Activity.
                    context.startActivity(Intent(context, TrackMapActivity::class.java)
                        .putExtra("OrderData", Gson().toJson(orderModel)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                holder.itemView.findViewById<TextView>(ViewIds.textViewCall).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(ViewIds.chatRiderLayout).visibility = View.VISIBLE
            } else if (!orderModel.deliveryPickupTypes.contains("Pickup") && position == 6 && data.isCompleted && !mDataList[7].isCompleted) {
                holder.itemView.findViewById<TextView>(ViewIds.textViewTrack).visibility = View.GONE
                holder.itemView.findViewById<TextView>(ViewIds.textViewTrack)
                    .setText(context.resources.getString(R.string.Track_Order))
                holder.itemView.findViewById<TextView>(ViewIds.textViewCall).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(ViewIds.chatRiderLayout).visibility = View.VISIBLE
                removeFromGrid(holder.itemView.findViewById<TextView>(ViewIds.textViewTrack))
            } else {
                // Safe calls are used because an earlier bind of this reused row may already have
                // detached these views, in which case findViewById returns null.
                holder.itemView.findViewById<TextView>(ViewIds.textViewTrack)?.visibility = View.GONE
                holder.itemView.findViewById<TextView>(ViewIds.textViewCall)?.visibility =
                    View.GONE
                holder.itemView.findViewById<LinearLayout>(ViewIds.chatRiderLayout)?.visibility = View.GONE

                holder.itemView.findViewById<TextView>(ViewIds.textViewTrack)?.let { removeFromGrid(it) }
                holder.itemView.findViewById<TextView>(ViewIds.textViewCall)?.let { removeFromGrid(it) }
                holder.itemView.findViewById<LinearLayout>(ViewIds.chatRiderLayout)?.let { removeFromGrid(it) }
            }

            // Covers rows where chat ended up GONE but still attached; a detached view is not
            // found and is skipped.
            if (holder.itemView.findViewById<LinearLayout>(ViewIds.chatRiderLayout) != null && holder.itemView.findViewById<LinearLayout>(ViewIds.chatRiderLayout).visibility == View.GONE) {
                removeFromGrid(holder.itemView.findViewById<LinearLayout>(ViewIds.chatRiderLayout))
            }

            // Title and time are set on every row regardless of completion.
            holder.itemView.findViewById<TextView>(ViewIds.textViewName).text = data.title
            holder.itemView.findViewById<TextView>(ViewIds.textViewTime).text = data.time

            // Same cleanup for Track, for branches that hid it without detaching it.
            if (holder.itemView.findViewById<TextView>(ViewIds.textViewTrack) != null && holder.itemView.findViewById<TextView>(ViewIds.textViewTrack).visibility == View.GONE)
                removeFromGrid(holder.itemView.findViewById<TextView>(ViewIds.textViewTrack))


            // Call and chat forward to the listener only while the views are still attached to
            // this row.
            if (holder.itemView.findViewById<TextView>(ViewIds.textViewCall) != null)
                holder.itemView.findViewById<TextView>(ViewIds.textViewCall)
                    .setOnClickListener { orderStatusHolder ->
                        onClickListener.onCallRider(
                            orderModel
                        )
                    }

            if (holder.itemView.findViewById<LinearLayout>(ViewIds.chatRiderLayout) != null)
                holder.itemView.findViewById<LinearLayout>(ViewIds.chatRiderLayout)
                    .setOnClickListener { chatHolder: View ->
                        onClickListener.onChatRider(
                            orderModel
                        )
                    }

            when {
                // Step 0 appends a waiting line naming the restaurant below the subtitle.
                position == 0 && data.isCompleted -> {
                    holder.itemView.findViewById<TextView>(ViewIds.textViewOrder)
                        .setText(data.subtitle + "\n" + "Waiting for " + orderModel.restaurantName + " to confirm order.")

                    if (data.isCompleted) {
                        // The step matching currentOrderStatus is drawn orange; other completed
                        // steps use the price color.
                        if (currentOrderStatus == data.title) {
                            context1 = context
                            orderTextView = holder.itemView.findViewById(ViewIds.textViewOrder)
                            orderTextView.setTextColor(ContextCompat.getColor(context1, R.color.app_orange))
                        } else {
                            context1 = context
                            orderTextView = holder.itemView.findViewById(ViewIds.textViewOrder)
                            orderTextView.setTextColor(
                                ContextCompat.getColor(
                                    context1,
                                    R.color.AppMenuPriceColor
                                )
                            )
                        }
                    }
                }

                // Step 2 shows its subtitle with the same color rule.
                position == 2 && data.isCompleted -> {
                    holder.itemView.findViewById<TextView>(ViewIds.textViewOrder).setText(
                        data.subtitle
                    )
                    if (data.isCompleted) {
                        if (currentOrderStatus == data.title) {
                            context1 = context
                            orderTextView = holder.itemView.findViewById(ViewIds.textViewOrder)
                            orderTextView.setTextColor(ContextCompat.getColor(context1, R.color.app_orange))
                        } else {
                            context1 = context
                            orderTextView = holder.itemView.findViewById(ViewIds.textViewOrder)
                            orderTextView.setTextColor(
                                ContextCompat.getColor(
                                    context1,
                                    R.color.AppMenuPriceColor
                                )
                            )
                        }
                    }
                }

                // Titles are matched against localized string resources, so the check follows the
                // device language used to build the steps.
                position == 3 && data.title == context.resources.getString(R.string.Order_Ready) && data.isCompleted -> {
                    // The pickup text is two resource strings with the restaurant name appended
                    // after the second.
                    val orderready1 = context.getString(R.string.order_ready_pickup_desc1)
                    val orderready2 = context.getString(R.string.order_ready_pickup_desc2)
                    val orderready3 = orderModel.restaurantName
                    var value = orderready1 + "\n" + orderready2 + " " + orderready3
                    holder.itemView.findViewById<TextView>(ViewIds.textViewOrder).setText(
                        value
                    )
                    if (data.isCompleted) {
                        if (currentOrderStatus == data.title) {
                            context1 = context
                            orderTextView = holder.itemView.findViewById(ViewIds.textViewOrder)
                            orderTextView.setTextColor(ContextCompat.getColor(context1, R.color.app_orange))
                        } else {
                            context1 = context
                            orderTextView = holder.itemView.findViewById(ViewIds.textViewOrder)
                            orderTextView.setTextColor(
                                ContextCompat.getColor(
                                    context1,
                                    R.color.AppMenuPriceColor
                                )
                            )
                        }
                    }
                }

                // At position 3 the title decides between the pickup text above and this
                // rider-assigned step, whose subtitle is rendered as HTML.
                position == 3 && data.title == context.resources.getString(R.string.driverasign) && data.isCompleted -> {
                    // Below API 24 only the one-argument Html.fromHtml exists; from API 24 the
                    // mode argument is passed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        val value = Html.fromHtml(data.subtitle)
                        holder.itemView.findViewById<TextView>(ViewIds.textViewOrder).setText(
                            value
                        )
                    } else {
                        val value = Html.fromHtml(data.subtitle, Html.FROM_HTML_MODE_LEGACY)
                        holder.itemView.findViewById<TextView>(ViewIds.textViewOrder).setText(
                            value
                        )
                    }
                }

                // Step 4 with the reachedshop title shows its subtitle as HTML.
                position == 4 && data.title == context.resources.getString(R.string.reachedshop) && data.isCompleted -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        val value = Html.fromHtml(data.subtitle)
                        holder.itemView.findViewById<TextView>(ViewIds.textViewOrder).setText(
                            value
                        )
                    } else {
                        val value = Html.fromHtml(data.subtitle, Html.FROM_HTML_MODE_LEGACY)
                        holder.itemView.findViewById<TextView>(ViewIds.textViewOrder).setText(
                            value
                        )
                    }
                }

                // Step 5 with the Rider_On_The_Way title shows its subtitle as HTML.
                position == 5 && data.title == context.resources.getString(R.string.Rider_On_The_Way) && data.isCompleted -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        val value = Html.fromHtml(data.subtitle)
                        holder.itemView.findViewById<TextView>(ViewIds.textViewOrder).text = value
                    } else {
                        val value = Html.fromHtml(data.subtitle, Html.FROM_HTML_MODE_LEGACY)
                        holder.itemView.findViewById<TextView>(ViewIds.textViewOrder).text = value
                    }
                }

                // Step 6 with the Arrived title shows its subtitle as HTML.
                position == 6 && data.title == context.resources.getString(R.string.Arrived) && data.isCompleted -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        val value = Html.fromHtml(data.subtitle)
                        holder.itemView.findViewById<TextView>(ViewIds.textViewOrder).text = value
                    } else {
                        val value = Html.fromHtml(data.subtitle, Html.FROM_HTML_MODE_LEGACY)
                        holder.itemView.findViewById<TextView>(ViewIds.textViewOrder).text = value
                    }
                }

                else -> {
                    // Every other row, including incomplete ones, gets the plain subtitle.
                    holder.itemView.findViewById<TextView>(ViewIds.textViewOrder).text =
                        data.subtitle
                    // Orange only for a completed step that is the current status; incomplete
                    // steps always use the price color.
                    if (data.isCompleted && currentOrderStatus == data.title) {
                        context1 = context
                        orderTextView = holder.itemView.findViewById(ViewIds.textViewOrder)
                        orderTextView.setTextColor(ContextCompat.getColor(context1, R.color.app_orange))
                    } else {
                        context1 = context
                        orderTextView = holder.itemView.findViewById(ViewIds.textViewOrder)

                        orderTextView
                            .setTextColor(
                                ContextCompat.getColor(
                                    context1,
                                    R.color.AppMenuPriceColor
                                )
                            )
                    }
                }
            }

            // The chat badge gets fixed text and a repeating fade on every bind.
            holder.itemView.findViewById<TextView>(ViewIds.chatRiderCount).text = "10"
            pulseAlpha((holder.itemView.findViewById(ViewIds.chatRiderCount)))
        } catch (e: Exception) {
            // errors while binding a row are ignored
        }
    }

    /**
     * Each row inflates item_orderstatus; all row views are found later by id in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_orderstatus, parent, false)
        return OrderStatusViewHolder(view)
    }

    /**
     * Row count is the step list size.
     */
    override fun getItemCount(): Int {
        return mDataList!!.size
    }

    /**
     * Holds only the inflated view; no child views are stored.
     */
    inner class OrderStatusViewHolder(view: View) : RecyclerView.ViewHolder(view)


    /**
     * The view's parent must be a GridLayout; the child is found by identity and removed at its
     * index, and only the first match is removed.
     */
    fun removeFromGrid(view: View) {
        val parent = view.parent as GridLayout
        for (i in 0 until parent.childCount) {
            if (view === parent.getChildAt(i)) {
                parent.removeViewAt(i)
                return
            }
        }
    }

    /**
     * Alpha animates from 0.30 to 1 over 1300 ms, then back, repeating forever, so one full pulse
     * takes 2600 ms.
     */
    fun pulseAlpha(textView: TextView) {
        val fadeOut = ObjectAnimator.ofFloat(textView, "alpha", 0.30f, 1f)
        fadeOut.repeatMode = ObjectAnimator.REVERSE
        fadeOut.repeatCount = ObjectAnimator.INFINITE
        fadeOut.duration = 1300
        fadeOut.start()
    }
}
