/*
 * Groups a zone's VehicleDetailData with a Context, a ride type string and an enabled flag; the
 * constructor sets all four and each stays publicly writable afterwards.
 */
package app.ride.model2;

import android.content.Context;

import app.ride.model.VehicleDetailData;

public final class TripRequest {
    public VehicleDetailData zone;

    public Context context;

    public String tripRideType;

    public boolean enabled;


    public TripRequest(VehicleDetailData zone, Context context, String tripRideType, boolean enabled) {
        this.zone = zone;
        this.context = context;
        this.tripRideType = tripRideType;
        this.enabled = enabled;
    }
}
