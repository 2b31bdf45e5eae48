/*
 * Callback reporting a vehicle's selected state at a list position.
 */
package app.ride.repository;

import app.ride.model.VehicleDetailData;

public interface SelectionListener {

    void select(int position, VehicleDetailData vehicle, boolean selected);
}
