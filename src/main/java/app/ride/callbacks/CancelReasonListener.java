/*
 * Handles a tap in the cancel-reason bottom sheet: it closes the sheet, then either opens the
 * page's free-text cancel dialog when the tapped reason equals the custom_reason_cancel string, or
 * cancels orderId at once with that reason as text.
 */
package app.ride.callbacks;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingStatusPage;

import app.order.chat.adapter.CancelListAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CancelReasonListener implements CancelListAdapter.CancelItemListener {
    public final BottomSheetDialog dialog;
    public final GarnoDexBookingStatusPage page;
    public final String orderId;
    public final ArrayList<String> reasons;

    public CancelReasonListener(BottomSheetDialog bottomSheetDialog, ArrayList<String> reasons, GarnoDexBookingStatusPage garnoDexBookingStatusPage, String orderId) {
        this.dialog = bottomSheetDialog;
        this.reasons = reasons;
        this.page = garnoDexBookingStatusPage;
        this.orderId = orderId;
    }

    @Override
    // app.order.chat.adapter.CancelListAdapter.CancelItemListener
    public void onItemClick(int position) {
        this.dialog.dismiss();
        // The custom option is recognised by its displayed text, so its entry in reasons must
        // match the string resource exactly, and position must index reasons in the adapter's
        // order.
        if (Intrinsics.areEqual(this.reasons.get(position), this.page.getResources().getString(R.string.custom_reason_cancel))) {
            this.page.showCancelOrderDialog(this.page, this.orderId);
        } else {
            this.page.cancelOrder(this.orderId, this.reasons.get(position));
        }
    }
}
