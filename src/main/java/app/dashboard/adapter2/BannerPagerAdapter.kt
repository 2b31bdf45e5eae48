/*
 * Shows banners as ViewPager pages. Each page inflates a banner layout, loads its image with Glide
 * and forwards touches to a BannerClickListener with the page position. Gif paths use full disk
 * caching, while other images get a placeholder, an error image and high priority. The pager's
 * page object is the inflated view itself.
 */
package app.dashboard.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import app.booking.model.BannerItem
import app.imagepicker.GestureTouchListener
import com.welmeto.ordering.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder

class BannerPagerAdapter(private val context: Context?, private val bannerlist: ArrayList<BannerItem>, private val onClickListener: BannerClickListener) : PagerAdapter() {
    public override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching and then added by hand, because PagerAdapter expects
        // instantiateItem to put the page into the container.
        val itemView: ViewGroup = LayoutInflater.from(context).inflate(R.layout.banneritem, container, false) as ViewGroup
        container.addView(itemView)
        val bannerImage: ImageView = itemView.findViewById(R.id.bannerimage)
        val requestOptions: com.bumptech.glide.request.RequestOptions = com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder)
                .priority(Priority.HIGH)
        // Without a context no image loads, but the touch listener is still set.
        if (context != null) {
            val requestBuilder: RequestBuilder<*>
            requestBuilder = if (bannerlist.get(position)!!.imagePath.toString().endsWith(".gif")) {
                val requestManager = Glide.with(context)
                // Gif banners get the default options applied to the manager before loading
                requestManager.applyDefaultRequestOptions(requestOptions)
                requestManager
                        .load(bannerlist.get(position)!!.imagePath)
                        .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
            } else {
                Glide.with(context)
                        .load(bannerlist.get(position)!!.imagePath)
                        .apply(requestOptions)
            }
            requestBuilder.into(bannerImage)
        }
        bannerImage.setOnTouchListener(object : GestureTouchListener(context) {
            // Single and double taps both report a click with the banner's restaurant id and
            // banner id.
            public override fun onSingleTap() {
                onClickListener.onBannerClick(position, bannerlist.get(position)!!.restaurantId, bannerlist.get(position)!!.bannerId.toString())
            }

            public override fun onDoubleTap2() {
                onClickListener.onBannerClick(position, bannerlist.get(position)!!.restaurantId, bannerlist.get(position)!!.bannerId.toString())
            }

            // A long press and its release are reported separately, as press and swipe.
            public override fun onLongPressed() {
                onClickListener.onBannerPress(position)
            }

            public override fun onLongPressReleased() {
                onClickListener.onBannerSwipe(position)
            }
        })
        return itemView
    }

    public override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast requires the banner layout's root to be a LinearLayout; any other root type
        // throws ClassCastException.
        container.removeView(`object` as LinearLayout)
    }

    public override fun getCount(): Int {
        return bannerlist.size
    }

    public override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view, so the test is identity with the view.
        return view == `object`
    }

    interface BannerClickListener {
        fun onBannerPress(position: Int)
        fun onBannerSwipe(position: Int)
        fun onBannerClick(position: Int, restaurantId: String?, bannerId: String?)
    }
}
