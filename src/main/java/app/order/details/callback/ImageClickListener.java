/*
 * Passes each image tap in the adapter to the order-details screen. The tapped item's URL and the
 * ImageView captured at construction go to loadImageForItem.
 */
package app.order.details.callback;

import android.view.View;
import android.widget.ImageView;

import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;

import app.ui.order.adapter.BuddyImageAdapter;

public final class ImageClickListener implements BuddyImageAdapter.BuddyImageClickListener {
    public final ImageView imageView;

    public final ViewOrderDetails orderDetails;

    public ImageClickListener(ViewOrderDetails orderDetails, ImageView imageView) {
        this.orderDetails = orderDetails;
        this.imageView = imageView;
    }

    @Override
    public void onItemClick(View itemView, int position, String imageUrl) {
        // The clicked view and position are ignored; only the URL decides what is loaded.
        orderDetails.loadImageForItem(orderDetails, imageUrl, imageView);
    }
}
