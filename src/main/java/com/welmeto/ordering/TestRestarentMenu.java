/*
 * Shows a menu screen whose collapsing app bar switches the status bar between a transparent
 * overlay and a light-status style. onCreate inflates the layout, makes the status bar
 * transparent, registers an offset listener on the app bar, and loads a cover image with Glide
 * into an image view. Views are looked up through findCachedView, which remembers findViewById
 * results by id.
 */
package com.welmeto.ordering;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.AppBarLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import app.ui.ids.ViewIds;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class TestRestarentMenu extends AppCompatActivity {

    /**
     * Maps a view id to the view found for it; only non-null lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns the cached view or looks it up in the content view. A missing id returns null and is
     * not cached, so a later call tries the lookup again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    public final void setWindowFlag(Activity activity, int flag, boolean on) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sets or clears only the bits in flag and leaves the others as they are; for example,
        // flags 0b0110 with flag 0b0100 turned off becomes 0b0010.
        attributes.flags = on ? attributes.flags | flag : attributes.flags & (~flag);
        window.setAttributes(attributes);
    }

    public final void setTransparentStatusBar() {
        // These layout flags let content draw under the status bar. Calling setSystemUiVisibility
        // replaces any light-status flags set while the bar was collapsed.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // FLAG_TRANSLUCENT_STATUS
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        // A transparent color, combined with the layout flags above, lets the app bar content show
        // through the status bar.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call, because the lookups search this
        // content view.
        setContentView(R.layout.activity_test_restarent_menu);
        setTransparentStatusBar();

        ((AppBarLayout) findCachedView(ViewIds.mAppBarLayout)).addOnOffsetChangedListener(
                new AppBarLayout.OnOffsetChangedListener() {
                    // Remembers whether the last collapsed state was reached, so that leaving it
                    // restores the transparent bar only once.
                    public boolean wasCollapsed;
                    // The value -1 marks the scroll range as not yet read; it is read once on the
                    // first callback and then kept.
                    public int totalScrollRange = -1;

                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        Intrinsics.checkNotNullParameter(appBarLayout, "appBarLayout");
                        if (totalScrollRange == -1) {
                            totalScrollRange = appBarLayout.getTotalScrollRange();
                        }
                        // verticalOffset runs from 0 when expanded down to minus the scroll range
                        // when collapsed. With a range of 300, an offset of -300 sums to 0, which
                        // means fully collapsed.
                        if (totalScrollRange + verticalOffset == 0) {
                            Window window = TestRestarentMenu.this.getWindow();
                            Intrinsics.checkNotNullExpressionValue(window, "getWindow()");
                            // Drawing the system bar background is required for setStatusBarColor
                            // to take effect, and clearing the translucent flag stops the system
                            // from drawing its own scrim.
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.setStatusBarColor(Color.TRANSPARENT);
                            try {
                                View decorView = window.getDecorView();
                                // The light flags ask for dark status and navigation icons. This
                                // call also replaces the layout-fullscreen flags set earlier, and
                                // any exception from it is ignored.
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                            }
                            catch (Exception unused) {
                            }
                            wasCollapsed = true;
                        } else if (wasCollapsed) {
                            wasCollapsed = false;
                            // Runs only on the first offset change after being collapsed, and puts
                            // back the transparent, full-screen layout.
                            setTransparentStatusBar();
                        }
                    }
                });

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_place_holder);
        // DATA caches the downloaded source bytes on disk rather than the transformed result, so
        // the transforms run again on each load.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        requestOptions.error(R.drawable.ic_place_holder);
        // Transforms are applied in the order given, so the second transform works on the
        // center-cropped image. The placeholder is also used as the error image.
        com.bumptech.glide.Glide.with(this).load("http://media.example/public/media/Restaurant_Icon_image/original/restaurant_icon.png")
                .transform(new CenterCrop(), new jp.wasabeef.glide.transformations.BlurTransformation(5, 3)).apply(requestOptions).into((ImageView) findCachedView(ViewIds.coverImage));
    }
}
