/*
 * Callbacks for an action on a list item, with its location, and for an action being switched on
 * or off.
 */
package app.ui.listener;

import app.ride.trip.state.RideScreen;
import app.location.LocationFragment;

public interface ItemActionListener {
    void onItemAction(LocationFragment address, RideScreen action, boolean isOutOfHomeArea);

    void onItemToggled(RideScreen action, boolean isSelected);
}
