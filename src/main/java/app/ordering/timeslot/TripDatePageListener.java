/*
 * Moves the time pager inside the held view to the page whose index equals the tapped date
 * position from DateSlotAdapter; TripTimeDialog attaches it, and the date string argument goes
 * unused.
 */
package app.ordering.timeslot;

import android.view.View;

import com.welmeto.ordering.DeactivatedViewPager;

import app.ui.ids.ViewIds;
import app.dashboard.adapter.DateSlotAdapter;

public final class TripDatePageListener implements DateSlotAdapter.OnDateSelectListener {
    public final View view;

    public TripDatePageListener(View view) {
        this.view = view;
    }

    // Shows the time page that belongs to the chosen date
    @Override
    public void onDateSelected(int position, String categoryData) {
        DeactivatedViewPager viewPager = view.findViewById(ViewIds.viewpager_time_bar);
        viewPager.setCurrentItem(position);
    }
}
