/*
 * Passes prescription-image clicks from an ItemDetailAdapter to
 * RecurringOrderInfo.showImageDialog, along with the held RecurringOrderInfo instance and the
 * clicked path.
 */
package app.recurring.listener;

import app.ui.order.adapter.ItemDetailAdapter;

import com.welmeto.ordering.ui.RecurringOrderDetail.Activity.RecurringOrderInfo;

import kotlin.jvm.internal.Intrinsics;

public final class RecurringOrderInfoImageListener implements ItemDetailAdapter.OrderClickListener {
    public final RecurringOrderInfo recurringOrderInfo;

    public RecurringOrderInfoImageListener(RecurringOrderInfo info) {
        recurringOrderInfo = info;
    }

    @Override
    public void onPrescriptionClick(int position, String imagePath) {
        // A null imagePath fails this check before showImageDialog is called.
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        RecurringOrderInfo.showImageDialog(recurringOrderInfo, imagePath);
    }
}
