/*
 * Shows a swipeable pager of vendor images passed in as a JSON string under the "imageData" extra.
 * onCreate parses that string into imageList and gives the list to a GalleryPagerAdapter on the
 * pager. It then sets the counter text to "1/N" and registers a GalleryPageListener built with
 * this activity. The close button finishes the activity, and all view lookups go through
 * findCachedViewById, which keeps the views it finds in viewCache.
 */
package com.welmeto.ordering.ui.tab.Page.Directory.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.details.adapter.GalleryPagerAdapter;
import app.directory.businessdetail.callback.BusinessListTypeToken;
import app.directory.businessdetail.callback.EmptyDirectoryListener;
import app.directory.businessdetail.callback.GalleryPageListener;
import app.vendor.model.VendorResponse;
import app.imagepicker.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DirectoryImageGallery extends AppCompatActivity {
    /**
     * Holds views already found by id, filled lazily by findCachedViewById; entries are only
     * meaningful after setContentView has inflated the layout.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public ArrayList<VendorResponse.VendorImage> imageList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_image_gallery);
        AppUtils.INSTANCE.initActivity(this);
        ((ImageView) findCachedViewById(ViewIds.closeGallery)).setOnClickListener(view -> onCloseClick(this, view));
        String myDataFromActivity = getIntent().getStringExtra("imageData");
        // The literal "NA" means no images; imageList then stays the empty list it started as, so
        // the pager has no pages and the counter reads "1/0".
        if (!"NA".equals(myDataFromActivity)) {
            Type type = new BusinessListTypeToken().getType();
            Object parsed = new Gson().fromJson(myDataFromActivity, type);
            // The raw cast requires the type token to deserialize to an ArrayList; any other List
            // implementation would throw ClassCastException here.
            imageList = (ArrayList) parsed;
        }
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(getApplicationContext(), imageList, new EmptyDirectoryListener());
        ((ViewPager) findCachedViewById(ViewIds.galleryViewPager)).setAdapter(adapter);
        // The counter always starts at page one; with three images it reads "1/3".
        String count = String.valueOf(imageList.size());
        ((TextView) findCachedViewById(ViewIds.galleryCount)).setText("1/" + count);
        ((ViewPager) findCachedViewById(ViewIds.galleryViewPager)).addOnPageChangeListener(new GalleryPageListener(this));
    }

    public static final void onCloseClick(DirectoryImageGallery activity, View view) {
        activity.finish();
    }

    /**
     * Finds a view by id, caching the views that were found.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        // Only non-null results are cached, so an id missing from the layout is searched again on
        // every call and yields null each time.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
