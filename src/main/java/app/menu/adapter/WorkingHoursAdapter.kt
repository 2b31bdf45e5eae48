/*
 * Binds one RecyclerView row per shop working day, showing the day name and a list of time entries
 * that are built at bind time. For each day, onBindViewHolder clears the row's time container. It
 * then adds a view from createTimeView for every open slot, or adds one closed entry when no slot
 * is open. Rows are inflated from the parent's context. Time entries are inflated through the
 * adapter's own context, which also resolves the closed text.
 */
package app.menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.restaurant.schedule.details.ShopWorkingDay
import app.ui.ids.ViewIds
import com.welmeto.ordering.R

class WorkingHoursAdapter(
    var context: Context,
    val mDataList: ArrayList<ShopWorkingDay>
) : RecyclerView.Adapter<WorkingHoursAdapter.WorkingDayHolder>() {

    inner class WorkingDayHolder(v: View) :
        RecyclerView.ViewHolder(v)

    override fun onBindViewHolder(
        holder: WorkingDayHolder,
        position: Int
    ) {
        try {
            holder.itemView.findViewById<TextView>(ViewIds.workingDayText)
                .text = mDataList[position].workingDay
            // a recycled holder still holds the time views of its previous item
            holder.itemView.findViewById<LinearLayout>(ViewIds.workingTimeLayout)
                .removeAllViews()
            val size = mDataList[position].workingTimeList.size
            // Counts slots whose shopStatus is anything but "1". With slots "1", "0", "0", one
            // time view is added and closeCount ends at 2, not 3, so no closed entry appears. An
            // empty slot list gives 0 equal to 0, so it shows the closed entry.
            var closeCount = 0
            for (k in 0 until size) {
                if (mDataList[position].workingTimeList[k].shopStatus == "1") {
                    holder.itemView.findViewById<LinearLayout>(ViewIds.workingTimeLayout)!!
                        .addView(
                            createTimeView(mDataList[position].workingTimeList[k].shopTime)
                        )
                } else {
                    closeCount += 1
                }
            }

            // every slot of the day is closed: show a single "closed" entry instead
            if (closeCount == mDataList[position].workingTimeList.size) {
                holder.itemView.findViewById<LinearLayout>(ViewIds.workingTimeLayout)
                    .removeAllViews()
                holder.itemView
                    .findViewById<LinearLayout>(ViewIds.workingTimeLayout)!!
                    .addView(
                        createTimeView(
                            context.resources.getString( R.string.close_shop_shop_info_tab)
                        )
                    )
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WorkingDayHolder {
        // Not attached here because the RecyclerView adds the row itself when it lays it out.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.restaurant_working_item, parent, false)
        return WorkingDayHolder(v)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Inflated with no parent, so the root layout attributes of the time item are ignored and
     * addView gives the view default LinearLayout params.
     */
    fun createTimeView(timeString: String): View {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.restaurant_time_item, null)
        view.findViewById<TextView>(R.id.workingTimeText).text = timeString
        return view
    }
}
