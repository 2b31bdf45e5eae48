/*
 * Callbacks that report a cart item being added, removed or having an option changed, identifying
 * it by group and item position along with its menu item.
 */
package app.listener.order;

import app.restaurant.menu.model.RestaurantMenuItem;

/**
 * Callbacks for cart item events.
 */
public interface CartItemListener {
    void onItemAdded(int groupPosition, int itemPosition, RestaurantMenuItem item);
    void onItemRemoved(int groupPosition, int itemPosition, RestaurantMenuItem item);
    void onItemOptionChanged(int groupPosition, int itemPosition, int optionPosition, RestaurantMenuItem item);
}
