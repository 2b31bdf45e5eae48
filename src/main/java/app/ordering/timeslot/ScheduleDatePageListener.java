/*
 * Turns a date tap in a DateSlotAdapter into a page change on the time pager found in the held
 * view, using the tapped position directly as the page index; the date string argument is ignored.
 */
package app.ordering.timeslot;

import android.view.View;

import com.welmeto.ordering.DeactivatedViewPager;

import app.ui.ids.ViewIds;
import app.dashboard.adapter.DateSlotAdapter;

public final class ScheduleDatePageListener implements DateSlotAdapter.OnDateSelectListener {
    public final View view;

    public ScheduleDatePageListener(View view) {
        this.view = view;
    }

    // Shows the time page that belongs to the chosen date
    @Override
    public void onDateSelected(int position, String categoryData) {
        DeactivatedViewPager viewPager = view.findViewById(ViewIds.viewpager_time_bar);
        viewPager.setCurrentItem(position);
    }
}
