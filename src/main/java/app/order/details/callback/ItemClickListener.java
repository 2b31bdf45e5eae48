/*
 * Routes an image-adapter tap on the order-details screen to showImagesDialog, passing the tapped
 * item's image URL.
 */
package app.order.details.callback;

import android.view.View;

import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;

import app.ui.order.adapter.BuddyImageAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements BuddyImageAdapter.BuddyImageClickListener {

    public final ViewOrderDetails orderDetails;

    public ItemClickListener(ViewOrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    @Override
    public void onItemClick(View itemView, int position, String imageUrl) {
        ViewOrderDetails orderDetails = this.orderDetails;
        // A null URL throws here before any dialog opens; the clicked view and position are not
        // used.
        Intrinsics.checkNotNull(imageUrl);
        orderDetails.showImagesDialog(orderDetails, imageUrl);
    }
}
