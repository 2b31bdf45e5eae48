package app.ordering.timeslot;

import android.view.View;

import com.welmeto.ordering.DeactivatedViewPager;

import app.ui.ids.ViewIds;
import app.dashboard.adapter.ScheduleDayAdapter;

/**
 * Connects a ScheduleDayAdapter tap to the time pager in the given view. The tapped position equals
 * the matching page index.
 */
public final class CategoryPageListener implements ScheduleDayAdapter.DateSlotListener {
    public final View view;

    public CategoryPageListener(View view) {
        this.view = view;
    }

    // Shows the time page that belongs to the chosen date
    @Override
    public void onDateSlotSelected(int position, String categoryData) {
        // The pager is looked up on every tap, so only the root view is held.
        DeactivatedViewPager viewPager = view.findViewById(ViewIds.viewpager_time_bar);
        viewPager.setCurrentItem(position);
    }
}
