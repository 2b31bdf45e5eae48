package app.listener.order;

import app.restaurant.menu.model.MenuItem2;

/**
 * Callbacks for cart item events.
 */
public interface CartItemListener {
    /**
     * Each event passes its positions together with the item itself.
     */
    void onItemAdded(int groupPosition, int itemPosition, MenuItem2 item);
    void onItemRemoved(int groupPosition, int itemPosition, MenuItem2 item);
    void onItemOptionChanged(int groupPosition, int itemPosition, int optionPosition, MenuItem2 item);
}
