/*
 * Routes a tap on a cancellation reason in a bottom sheet to the order status screen. The sheet is
 * closed, and then the chosen reason either opens a dialog for a typed reason or cancels the order
 * at once.
 */
package app.order.callbacks;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderStatus_Activity;

import app.order.chat.adapter.CancelListAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CancelReasonListener implements CancelListAdapter.CancelItemListener {
    public final OrderStatus_Activity activity;
    public final ArrayList<String> reasonList;
    public final BottomSheetDialog dialog;
    public final String orderId;

    public CancelReasonListener(BottomSheetDialog dialog, ArrayList<String> reasons, OrderStatus_Activity activity, String orderId) {
        super();
        this.dialog = dialog;
        this.reasonList = reasons;
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onItemClick(int position) {
        dialog.dismiss();
        // The adapter position indexes into reasonList, so it must be the same list the adapter
        // shows. A row whose text equals the custom-reason string resource asks for a typed reason
        // instead of being sent.
        if (Intrinsics.areEqual(reasonList.get(position), activity.getResources().getString(R.string.custom_reason_cancel)))
            activity.showCancelReasonDialog(orderId);
        else
            activity.cancelOrder(orderId, reasonList.get(position));

    }
}
