/*
 * After a time slot is chosen, reloads the restaurant data and makes the schedule view visible
 * through scheduleViewModel. The chosen date and time are not used here.
 */
package app.menu.response;

import app.ordering.timeslot.RestaurantTimeSlotDialog;

import app.state.DialogViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleRefreshListener implements RestaurantTimeSlotDialog.SelectionListener {
    public final RestaurantMenuFragment fragment;

    public ScheduleRefreshListener(RestaurantMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelected(String slotDate, String slotTime) {
        fragment.loadRestaurantData();
        DialogViewModel dialogViewModel = fragment.scheduleViewModel;
        if (dialogViewModel != null) {
            dialogViewModel.getVisible().postValue(Boolean.TRUE);
            return;
        }
        // A null scheduleViewModel raises an uninitialized-property error after the data reload
        // has already started.
        Intrinsics.throwUninitializedPropertyAccessException("restarentViewScheduleViewModel");
        throw null;
    }
}
