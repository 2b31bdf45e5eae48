package app.ride.listeners;

import app.restaurant.menu.model.RestaurantMenuItem;

/**
 * Callback for a RestaurantMenuItem segment drawn or cleared between two positions
 */
public interface RouteSegmentListener {

  void onSegmentDrawn(RestaurantMenuItem menuItem2, int fromPosition, int toPosition, int segmentIndex);
  void onSegmentCleared(RestaurantMenuItem menuItem2, int fromPosition, int toPosition);
}
