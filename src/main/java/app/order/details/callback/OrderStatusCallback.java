/*
 * Forwards a time-slot pick to the order-details screen's schedule confirmation dialog.
 */
package app.order.details.callback;

import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;

import app.imagepicker.AppUtils;
import app.ordering.timeslot.TimeSlotDialog;

public final class OrderStatusCallback implements TimeSlotDialog.TimeSlotSelectionListener {

    public final ViewOrderDetails orderDetails;

    public OrderStatusCallback(ViewOrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    @Override
    public void onTimeSelected(String selectedDate, String selectedTime) {
        // Passes the shared AppUtils.selectedDate and selectedTime, not this method's arguments,
        // so the dialog shows whatever those statics hold when this runs.
        orderDetails.showScheduleConfirmationDialog(orderDetails, AppUtils.selectedDate, AppUtils.selectedTime);
    }

}
