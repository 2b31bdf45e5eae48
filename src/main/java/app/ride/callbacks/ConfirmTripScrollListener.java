/*
 * Reacts to a time picked in TripTimeDialog by refreshing the confirmation screen's schedule
 * views, then scrolling its scroll view to the bottom through the static scrollToBottom helper.
 */
package app.ride.callbacks;

import android.view.View;
import android.widget.ScrollView;

import com.welmeto.ordering.ui.GarnoDex.Activity.ConfirmTripBikeTaxi;

import app.ordering.timeslot.TripTimeDialog;
import app.ui.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmTripScrollListener implements TripTimeDialog.TripTimeSelectionListener {

  public final ConfirmTripBikeTaxi activity;

  public ConfirmTripScrollListener(ConfirmTripBikeTaxi activity) {
    this.activity = activity;
  }

  public static final void scrollToBottom(ConfirmTripBikeTaxi activity) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    ((ScrollView) activity.findViewById(ViewIds.confirmTripScrollView)).fullScroll(
        View.FOCUS_DOWN);
  }

  @Override
  public void onTimeSelected(String startTime, String endTime) {
    activity.updateScheduleViews();
    final ScrollView scrollView = activity.findViewById(
        ViewIds.confirmTripScrollView);
    final ConfirmTripBikeTaxi stableActivity = activity;
    // The scroll is queued on the UI thread, so it runs after updateScheduleViews has returned
    // rather than inside this callback.
    scrollView.post(() -> scrollToBottom(stableActivity));
  }
}
