/*
 * Supplies a ViewPager with one page per vendor image. Each page is inflated from the gallery item
 * layout, added to the pager's container and returned as its own key. isViewFromObject therefore
 * matches a page by comparing the view with that key, and destroyItem removes that same view.
 * Images load through Glide only while a context is present.
 */
package app.details.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.welmeto.ordering.R
import app.vendor.model.VendorResponse

class GalleryPagerAdapter(private val context: Context?, imageGalleryList: ArrayList<VendorResponse.VendorImage>, onClickListener: ImageClickListener) :
    PagerAdapter() {

    private var imageList: ArrayList<VendorResponse.VendorImage> = imageGalleryList

    override fun getCount(): Int {
        return imageList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return (view == `object`)
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and added by hand on the next line, so the returned
        // layout is the page itself rather than the container.
        val layout = inflater.inflate(R.layout.galleryimageitem, container, false) as ViewGroup
        container!!.addView(layout)
        val image = layout.findViewById<View>(R.id.galleryImg) as ImageView
        // Placeholder and error use the same drawable, so a failed load looks the same as one
        // still in progress.
        val options =  RequestOptions()
            .placeholder(R.drawable.ic_place_holder)
            .error(R.drawable.ic_place_holder)
            .priority(Priority.HIGH)
        context?.let {
            // Images without a source keep the placeholder-free empty view
            if(!imageList[position].imgSrc.isNullOrEmpty()) {
                Glide.with(it)
                    .load(imageList[position].imgSrc)
                    .apply(options)
                    .into(image)
            }
        }
        return layout!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    interface ImageClickListener
}
