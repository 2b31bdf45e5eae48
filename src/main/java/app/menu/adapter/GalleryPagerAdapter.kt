/*
 * Supplies the pages of a ViewPager from a list of menu item images, with one inflated gallery
 * layout for each position. instantiateItem creates each page, attaches it and returns that layout
 * as the page's key. isViewFromObject matches a view against that key, and destroyItem removes the
 * page from the container again. Images load through Glide into each page's image view.
 */
package app.menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import app.restaurant.menu.model.MenuItemImage
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.welmeto.ordering.R

class GalleryPagerAdapter(
    private val context: Context?,
    private var imageGalleryList: ArrayList<MenuItemImage>
) : PagerAdapter() {
    override fun getCount(): Int {
        return imageGalleryList.size
    }

    override fun isViewFromObject(
        view: View,
        `object`: Any
    ): Boolean {
        return view == `object`
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any { //here container is nothing but display pager
        //layout inflater is used to show the gallery item layout
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching, so the page is added to the container explicitly on the next
        // line, because the pager expects instantiateItem itself to add the page.
        val layout = inflater.inflate(R.layout.image_gallery_item, container, false) as ViewGroup
        //this will add all view and display it on the container
        container.addView(layout)
        val bannerImg = layout.findViewById<View>(R.id.galleryImage) as ImageView
        // The placeholder shows while an image loads and also when loading fails; the high
        // priority only ranks this request against other Glide loads.
        val options = RequestOptions()
            .placeholder(R.drawable.ic_place_holder)
            .error(R.drawable.ic_place_holder)
            .priority(Priority.HIGH)
        // With a null context, or a null or empty imageName, no load is started and the image view
        // keeps whatever the layout gives it.
        if (context != null) {
            if (!imageGalleryList[position].imageName.isNullOrEmpty()) {
                Glide.with(context).load(
                    imageGalleryList[position].imageName
                ).apply(options).into(bannerImg)
            }
        }
        return layout
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        container.removeView(`object` as LinearLayout)
    }
}
