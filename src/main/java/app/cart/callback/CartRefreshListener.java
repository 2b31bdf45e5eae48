/*
 * Reacts to a chosen trip date and time by having the cart page redraw its scheduled delivery
 * text.
 */
package app.cart.callback;

import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;

import app.ordering.timeslot.TripTimeDialog;

public final class CartRefreshListener implements TripTimeDialog.TripTimeSelectionListener {
    public final ViewCartPage page;

    public CartRefreshListener(ViewCartPage page) {
        this.page = page;
    }

    @Override
    public void onTimeSelected(String date, String time) {
        // The date and time passed in are not used here.
        page.updateScheduleDeliveryText();
    }
}
