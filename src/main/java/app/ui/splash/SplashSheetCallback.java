/*
 * Keeps a splash-screen view in step with a bottom sheet's state: the view shows when the sheet is
 * expanded and hides when it is collapsed or hidden. On collapse, the activity also finishes if
 * its fromAfterSkip flag is set.
 */
package app.ui.splash;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welmeto.ordering.ui.SplashActivity;

import app.ui.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class SplashSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final SplashActivity splashActivity;

    public SplashSheetCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
        // Other states, such as dragging or settling, match no case and leave the view as it was.
        switch (newState) {
            case BottomSheetBehavior.STATE_EXPANDED:
                ((TextView) splashActivity.findCachedView(ViewIds.vieSplashSheetOpenClose)).setVisibility(View.VISIBLE);
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                ((TextView) splashActivity.findCachedView(ViewIds.vieSplashSheetOpenClose)).setVisibility(View.GONE);
                // The flag is read at each collapse, so its current value decides whether the
                // screen closes.
                if (splashActivity.fromAfterSkip) {
                    splashActivity.finish();
                }
                break;
            case BottomSheetBehavior.STATE_HIDDEN:
                ((TextView) splashActivity.findCachedView(ViewIds.vieSplashSheetOpenClose)).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
    }
}
