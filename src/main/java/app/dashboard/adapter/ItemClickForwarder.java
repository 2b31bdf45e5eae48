/*
 * Turns a completion callback into a search item selection. When onComplete fires, it passes the
 * captured item to the owning SearchItemAdapter's listener, read at that moment rather than at
 * construction.
 */
package app.dashboard.adapter;

import app.ride.listeners.CompletionListener;
import app.order.model3.MenuItemResponse;

public final class ItemClickForwarder implements CompletionListener {
    public final SearchItemAdapter owner;
    public final MenuItemResponse.ItemWithRestaurant item;

    public ItemClickForwarder(SearchItemAdapter owner, MenuItemResponse.ItemWithRestaurant item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onComplete() {
        owner.listener.onItemSelected(item);
    }

}
