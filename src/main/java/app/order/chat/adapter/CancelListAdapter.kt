/*
 * Shows a list of strings in a RecyclerView, one TextView row per entry, and reports a tap back
 * through CancelItemListener as the tapped row's index, which the caller uses to look up the item
 * in the same list it passed in.
 */
package app.order.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmeto.ordering.R

class CancelListAdapter(
    context1: Context,
    private var CancelItemName: ArrayList<String>,
    private var onClickListener: CancelItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * Only the position is passed back, so it indexes the list given to the constructor.
     */
    interface CancelItemListener {
        fun onItemClick(position: Int)
    }


    override fun onBindViewHolder(holders: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: CancelItemViewHolder = holders as CancelItemViewHolder
        viewHolder.nameView.setText(CancelItemName.get(position))

        // The click listener is set again on every bind, so a reused row reports its current
        // position.
        viewHolder.nameView.setOnClickListener {
            onClickListener.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cancellist_item, parent, false)
        return CancelItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return CancelItemName.size
    }

    override fun onClick(view: View) {

    }

    /**
     * The TextView is looked up once when the holder is created, so binding does not search the
     * view tree.
     */
    inner class CancelItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView

        init {
            this.nameView = itemView.findViewById(R.id.cancelitemName) as TextView
        }
    }

}
