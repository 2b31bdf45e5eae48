package app.ride.listeners;

import app.restaurant.menu.model.MenuItem2;

/**
 * Callback for a MenuItem2 segment drawn or cleared between two positions
 */
public interface RouteSegmentListener {

  void onSegmentDrawn(MenuItem2 menuItem2, int fromPosition, int toPosition, int segmentIndex);
  void onSegmentCleared(MenuItem2 menuItem2, int fromPosition, int toPosition);
}
