/*
 * Bundles a directions reply with trip minutes and kilometres as strings. direction uses
 * app.ride.model's DirectionsResponse, not this package's class.
 */
package app.ride.model3;

import app.ride.model.DirectionsResponse;

public final class RideRequestParams {
    public DirectionsResponse direction;
    public String minute;
    public String kiloMeter;

    public RideRequestParams(
            DirectionsResponse direction,
            String minute,
            String kiloMeter
    ) {
        this.direction = direction;
        this.minute = minute;
        this.kiloMeter = kiloMeter;
    }
}
