/*
 * Shows menu categories in a RecyclerView as image tiles, laid out vertically or horizontally
 * according to the isVertical flag fixed at construction. onCreateViewHolder uses that flag to
 * pick the holder type, and onBindViewHolder branches on the holder type to load each thumbnail
 * with Glide and attach its click handler. A click goes to the holder's onItemClick, which records
 * selectedPosition, tells the OnCategoryClickListener and rebinds every row. Only horizontal rows
 * read selectedPosition to draw a highlight, and the adapter keeps the caller's list object rather
 * than a copy.
 */
package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.restaurant.menu.model.MenuCategory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.welmeto.ordering.R

/**
 * Both holder types write selectedPosition on click, and the horizontal bind compares it with each
 * position; a starting value outside 0 until mDataList.size leaves no row highlighted.
 */
class RestaurantCategoryAdapter(private val context: Context,
                                private val mDataList: ArrayList<MenuCategory>,
                                private val isVertical: Boolean,
                                private var selectedPosition : Int,
                                private val onClickListener: OnCategoryClickListener)
    : RecyclerView.Adapter<RestaurantCategoryAdapter.BaseViewHolder>() {

    /**
     * Both callbacks have empty default bodies, so an implementer overrides only the one that
     * matches the list's orientation.
     */
    interface OnCategoryClickListener {
        fun onHorizontalItemClick(position: Int) {

        }
        // for Vertical list
        fun onVerticalItemClick(position: Int){

        }
    }

    /**
     * A common supertype lets onCreateViewHolder return either layout's holder through one adapter
     * type.
     */
    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    inner class VerticalViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun onItemClick(position: Int, view: View) {
            // Stores the selection before notifying the listener; the vertical bind never reads
            // selectedPosition, so the full refresh after it only reloads images.
            selectedPosition = position
            // Handle vertical item click
            onClickListener.onVerticalItemClick(position)
            notifyDataSetChanged()
        }
    }

    inner class HorizontalViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun onItemClick(position: Int, view: View) {
            // Handle horizontal item click
            selectedPosition = position
            onClickListener.onHorizontalItemClick(position)
            // Rebinding every row moves the highlight: with a selection at 2 and a click at 5, row
            // 2 loses its border and row 5 gains it.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is not consulted, so every holder one adapter creates has the same type.
        return if (isVertical) {
            // Inflate layout for vertical RecyclerView item
            val view = LayoutInflater.from(context).inflate(R.layout.restaurantcatverticalitem, parent, false)
            VerticalViewHolder(view)
        } else {
            // Inflate layout for horizontal RecyclerView item
            val view = LayoutInflater.from(context).inflate(R.layout.restaurantcathorizonalitem, parent, false)
            HorizontalViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is VerticalViewHolder) {
            try {
                // Set image for vertical RecyclerView item
                val categoryTypeImageView = holder.itemView.findViewById<ImageView>(R.id.categoryImageView)

                val options = RequestOptions()
                options.placeholder(R.drawable.ic_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.ic_place_holder)

                // Vertical thumbnails get only 10-pixel rounded corners, with no crop applied
                // here.
                Glide.with(context)
                    .load(mDataList[position].thumbImg)
                    .transform(RoundedCorners(10))
                    .apply(options)
                    .into(categoryTypeImageView)

                // The lambda captures the position passed to this bind, and that value is what
                // onItemClick stores and reports.
                categoryTypeImageView.setOnClickListener {
                    holder.onItemClick(position, it) // Call onItemClick method when item is clicked
                }

            }catch (_:Exception){}
        } else if (holder is HorizontalViewHolder) {
            try {
                // Set image and selection state for horizontal RecyclerView item
                val categoryTypeImageView = holder.itemView
                    .findViewById<ImageView>(R.id.categoryImageView)
                val selectedIndicator = holder.itemView.findViewById<ImageView>(R.id.circle_indicator)

                val options = RequestOptions()
                options.placeholder(R.drawable.ic_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.ic_place_holder)

                // CenterCrop runs before RoundedCorners, so the corners are cut from the already
                // cropped bitmap.
                Glide.with(context)
                    .load(mDataList[position].thumbImg)
                    .transform(CenterCrop(),RoundedCorners(10))
                    .apply(options)
                    .into(categoryTypeImageView)

                categoryTypeImageView.setOnClickListener {
                    // Call onItemClick method when item is clicked
                    holder.onItemClick(position, it)
                }

                // Selection is drawn as 5 px padding with the orange-border drawable behind the
                // image, and both are reset for other rows because recycled views keep whatever
                // was last set; the indicator is invisible either way.
                if(selectedPosition == position){
                    selectedIndicator.visibility = View.INVISIBLE
                    categoryTypeImageView.setPadding(5,5,5,5)
                    categoryTypeImageView.background = ContextCompat.getDrawable(context, R.drawable.cardorangeborder)
                } else {
                    // Unselected state
                    selectedIndicator.visibility = View.INVISIBLE
                    categoryTypeImageView.setPadding(0,0,0,0)
                    categoryTypeImageView.background = null
                }

            }catch (_:Exception){}
        }
    }

}
