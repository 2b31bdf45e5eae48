/*
 * Updates the gallery's count label each time a page is selected, and ignores scroll and
 * scroll-state events.
 */
package app.directory.businessdetail.callback;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.ids.ViewIds;

import com.welmeto.ordering.ui.tab.Page.Directory.Activity.DirectoryImageGallery;

/**
 * Shows the current page number and the image count ("current/total") of the gallery.
 */
public final class GalleryPageListener implements ViewPager.OnPageChangeListener {
    /**
     * Supplies imageList for the total and the view that shows the count.
     */
    public final DirectoryImageGallery gallery;

    public GalleryPageListener(DirectoryImageGallery directoryImageGallery) {
        this.gallery = directoryImageGallery;
    }

    /**
     * The zero-based page index is shown one-based. For example, page 0 of 4 images shows "1/4".
     */
    @Override
    public void onPageSelected(int i) {
        String position = String.valueOf(i + 1);
        String total = String.valueOf(gallery.imageList.size());
        ((TextView) gallery.findCachedViewById(ViewIds.galleryCount)).setText(position + "/" + total);
    }

    /**
     * Intentionally empty; only page selection changes the label.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
