/*
 * Implements GalleryPagerAdapter.ImageClickListener with an empty class body.
 */
package app.directory.businessdetail.callback;

import app.details.adapter.GalleryPagerAdapter;

public final class EmptyDirectoryListener implements GalleryPagerAdapter.ImageClickListener {
}
