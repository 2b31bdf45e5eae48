/*
 * Handles a tap on a cancel-reason item. It closes the bottom sheet, then either opens the page's
 * custom-reason dialog or cancels the page's current booking using the tapped reason text. The
 * tapped position indexes into reasons, so that list must be in the same order as the items shown.
 */
package app.rallenix.callback;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixRideDetailPage;

import app.order.chat.adapter.CancelListAdapter;
import app.ride.model.OrderListResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CancelReasonListener implements CancelListAdapter.CancelItemListener {
    public final BottomSheetDialog dialog;
    public final ArrayList<String> reasons;
    public final RalleNixRideDetailPage page;

    public CancelReasonListener(BottomSheetDialog bottomSheetDialog, ArrayList<String> reasons, RalleNixRideDetailPage ralleNixRideDetailPage) {
        this.dialog = bottomSheetDialog;
        this.reasons = reasons;
        this.page = ralleNixRideDetailPage;
    }

    @Override
    public void onItemClick(int position) {
        // Dismissed before branching, so the sheet closes whether the tap leads to the custom
        // dialog or to cancellation.
        this.dialog.dismiss();
        // Compares the tapped text with the localized custom-reason string. On a match no cancel
        // call is made here, and the user gets a dialog to enter their own reason instead.
        if (Intrinsics.areEqual(this.reasons.get(position), this.page.getResources().getString(R.string.custom_reason_cancel))) {
            this.page.showCancelReasonDialog(this.page);
            return;
        }
        RalleNixRideDetailPage ralleNixRideDetailPage = this.page;
        Context applicationContext = ralleNixRideDetailPage.getApplicationContext();
        // bookingInfo must already be set. Its rideId identifies the ride, and the tapped reason
        // text is sent as the cancellation reason.
        OrderListResponse.OrderItem orderItem = this.page.bookingInfo;
        ralleNixRideDetailPage.cancelBooking(applicationContext, orderItem.rideId, this.reasons.get(position));
    }
}
