/*
 * Builds TestRestarentMenu with no intent extras and checks the window setup it does on its own:
 * layout flags that draw content behind the status bar, a status bar colour of 0, and the
 * translucent-status flag cleared. It also checks that the cover image view starts out holding the
 * placeholder drawable.
 */
package com.welmeto.ordering;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.ids.ViewIds;

/**
 * TestRestarentMenu, which nothing in the app starts and which reads no extras, opens on its own:
 * a cover image under a transparent status bar.
 */
@RunWith(RobolectricTestRunner.class)
public class TestRestarentMenuTest {
    @Test
    public void theCoverImageLoadsUnderATransparentStatusBar() {
        TestRestarentMenu menu = Robolectric.buildActivity(TestRestarentMenu.class).setup().get();

        // The comparison is for equality, so any further system UI flag that the activity sets
        // also fails this check.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                menu.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(0, menu.getWindow().getStatusBarColor());
        // Only the translucent-status bit is masked out of the flags, so other window flags do not
        // affect this check.
        assertEquals(0, menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The blurred cover is requested with the placeholder shown until it arrives.
        ImageView cover = (ImageView) menu.findCachedView(ViewIds.coverImage);
        // getCreatedFromResId names the resource the drawable came from, so this passes only while
        // the placeholder, and not a loaded image, is set.
        assertEquals(R.drawable.ic_place_holder, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }
}
