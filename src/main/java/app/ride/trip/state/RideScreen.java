/*
 * Enumerates four ride screen constants. getAll returns a new array on each call, in declaration
 * order.
 */
package app.ride.trip.state;

public enum RideScreen {
    RIDE_BOOKING_FRAGMENT,
    CREATE_TRIP_FRAGMENT,
    PICKUP_ARRIVING_FRAGMENT,
    COMPLETE_RIDE_FRAGMENT;

    RideScreen() {
    }

    public static final RideScreen[] getAll() {
        return new RideScreen[]{RIDE_BOOKING_FRAGMENT, CREATE_TRIP_FRAGMENT, PICKUP_ARRIVING_FRAGMENT, COMPLETE_RIDE_FRAGMENT};
    }
}
