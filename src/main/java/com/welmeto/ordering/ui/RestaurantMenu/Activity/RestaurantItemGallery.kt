package com.welmeto.ordering.ui.RestaurantMenu.Activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.welmeto.ordering.R
import app.ui.ids.ViewIds
import com.welmeto.ordering.ui.RestaurantMenu.Adapter.GalleryPagerAdapter
import com.welmeto.ordering.ui.RestaurantMenu.Pojo.RestaurantMenuPojo.ItemImageModel
import com.welmeto.ordering.utils.AppUtils

class RestaurantItemGallery : AppCompatActivity() {

    private var itemImages:ArrayList<ItemImageModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_item_gallery)

        AppUtils.setupScreen(this)

        val closeBtn = findViewById<ImageView>(ViewIds.galleryCloseIcon) as ImageView
        closeBtn.setOnClickListener(View.OnClickListener { view -> onCloseClick(view) })

        if(intent!=null) {
            // The caller must put the images under "imageList" as a serializable
            // ArrayList<ItemImageModel>; a missing or differently typed extra makes this cast
            // throw.
            itemImages = intent.getSerializableExtra("imageList") as ArrayList<ItemImageModel>

            val tabLayout = findViewById<TabLayout>(ViewIds.resGalleryTabDots)
            // Passing true makes the dots follow adapter changes, so setting the adapter after
            // this call still builds one dot per image.
            tabLayout.setupWithViewPager(
                (findViewById<ViewPager>(ViewIds.resGalleryViewPager)), true
            )

            val itemAdapter = GalleryPagerAdapter(applicationContext, itemImages)
            (findViewById<ViewPager>(ViewIds.resGalleryViewPager)).adapter = itemAdapter
        } else {
            finish()
        }
    }

    fun onCloseClick(view: View) {
        finish()
    }
}
