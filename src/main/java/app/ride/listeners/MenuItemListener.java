/*
 * Callback a menu list uses to report an item's new count or to ask for its customization, passing
 * the item with its menu and item positions.
 */
package app.ride.listeners;

import app.restaurant.menu.model.RestaurantMenuItem;

/**
 * Callback for a RestaurantMenuItem of the menu list: its count changed, or its choices to open
 */
public interface MenuItemListener {

  void onItemCountChanged(RestaurantMenuItem menuItem, int menuPosition, int itemPosition, int count);
  void onCustomizeItem(RestaurantMenuItem menuItem, int menuPosition, int itemPosition);
}
