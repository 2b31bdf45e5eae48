package app.ride.listeners;

import app.restaurant.menu.model.RestaurantMenuItem;

/**
 * Callback for a RestaurantMenuItem of the menu list: its count changed, or its choices to open
 */
public interface MenuItemListener {

  void onSegmentDrawn(RestaurantMenuItem menuItem2, int fromPosition, int toPosition, int segmentIndex);
  void onSegmentCleared(RestaurantMenuItem menuItem2, int fromPosition, int toPosition);
}
