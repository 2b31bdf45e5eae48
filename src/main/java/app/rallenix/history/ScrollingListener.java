/*
 * Reacts to a trip time picked in TripTimeDialog by refreshing the TaxiBookingFragment's route
 * info and then scrolling its form to the bottom. The scroll is posted to the scroll view, so it
 * runs later on the UI thread, after the current work finishes.
 */
package app.rallenix.history;

import android.view.View;

import app.ordering.timeslot.TripTimeDialog;
import app.ui.binding.CarCreateTripBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollingListener implements TripTimeDialog.TripTimeSelectionListener {
    public final TaxiBookingFragment page;

    public ScrollingListener(TaxiBookingFragment page) {
        this.page = page;
    }
    /**
     * Static so that the posted lambda can call it with the captured fragment. A binding that was
     * never set throws an uninitialized-property exception instead of scrolling.
     */
    public static final void scrollDown(TaxiBookingFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CarCreateTripBinding binding = fragment.binding;
        if (binding != null) {
            // 130 = View.FOCUS_DOWN
            binding.scrollView.fullScroll(View.FOCUS_DOWN);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onTimeSelected(String formattedDate, String rawDate) {
        // Both date strings are ignored. The fragment only refreshes its route and then scrolls.
        page.updateRouteInfo();
        final TaxiBookingFragment taxiBookingFragment = page;

        CarCreateTripBinding scrollView = taxiBookingFragment.binding;
        if (scrollView != null) {
            scrollView.scrollView.post(() -> scrollDown(taxiBookingFragment));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
