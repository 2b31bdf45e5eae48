/*
 * Shows a menu item's images in a swipeable pager with dot tabs. The list comes from the
 * "imageList" extra of the launching intent, and the close icon finishes the screen.
 */
package com.welmeto.ordering.ui.RestaurantMenu.Activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.welmeto.ordering.R
import app.ui.ids.ViewIds
import app.menu.adapter.GalleryPagerAdapter
import app.restaurant.menu.model.MenuItemImage
import app.imagepicker.AppUtils
class RestaurantItemGallery : AppCompatActivity() {

    /**
     * This list starts empty and is replaced by the intent's list before the adapter is built.
     */
    private var itemImages:ArrayList<MenuItemImage> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_item_gallery)

        AppUtils.setupScreen(this)

        val closeBtn = findViewById<ImageView>(ViewIds.galleryCloseIcon)
        closeBtn.setOnClickListener(View.OnClickListener { view -> onCloseClick(view) })

        if(intent!=null) {
            // The caller must put the images under "imageList" as a serializable
            // ArrayList<MenuItemImage>; a missing or differently typed extra makes this cast
            // throw.
            itemImages = intent.getSerializableExtra("imageList") as ArrayList<MenuItemImage>

            val tabLayout = findViewById<TabLayout>(ViewIds.resGalleryTabDots)
            // With autoRefresh set to true, the tabs follow the pager's adapter, so the dots
            // appear once the adapter is set below.
            tabLayout.setupWithViewPager(
                (findViewById<ViewPager>(ViewIds.resGalleryViewPager)), true
            )

            val itemAdapter = GalleryPagerAdapter(applicationContext, itemImages)
            (findViewById<ViewPager>(ViewIds.resGalleryViewPager)).adapter = itemAdapter
        } else {
            // Without an intent there are no images to show, so the screen closes right away.
            finish()
        }
    }

    fun onCloseClick(view: View) {
        finish()
    }
}
