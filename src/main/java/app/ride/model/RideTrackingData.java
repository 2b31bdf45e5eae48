/*
 * Carries everything the ride map needs for one booking update: pickup, drop and driver positions,
 * status, driver image and id, trip type, two time strings, vehicle name and the parsed route. One
 * instance is built per usable booking reply and passed on through LiveData. The fields are public
 * and non-final, so holders can change them after construction, and the constructor's null checks
 * do not guard later assignments.
 */
package app.ride.model;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class RideTrackingData {
    /**
     * Taken from the constructor's isRideActive argument.
     */
    public boolean hasLocations;
    public LatLng pickupLatLng;
    public LatLng dropLatLng;
    public String status;
    public LatLng driverLatLng;
    public String driverImage;
    public String tripType;
    public String returnTime;
    public DirectionsResponse directions;
    public String riderComeInTime;
    public String driverId;
    public String vehicleType;

    /**
     * Several arguments land in fields with different names: isRideActive becomes hasLocations,
     * riderLatLng driverLatLng, riderImage driverImage, rideType tripType, riderReachedTime
     * returnTime, locationPathData directions, riderId driverId and vehicleName vehicleType.
     */
    public RideTrackingData(boolean isRideActive, LatLng startLatLng, LatLng endLatLng, String rideStatus,
                            LatLng riderLatLng, String riderImage, String rideType, String riderReachedTime,
                            DirectionsResponse locationPathData, String riderComeInTime, String riderId, String vehicleName) {
        // Every reference argument is passed to Intrinsics.checkNotNullParameter with its own name, in parameter order,
        // before any field is assigned. Only the primitive isRideActive skips it.
        Intrinsics.checkNotNullParameter(startLatLng, "startLatLng");
        Intrinsics.checkNotNullParameter(endLatLng, "endLatLng");
        Intrinsics.checkNotNullParameter(rideStatus, "rideStatus");
        Intrinsics.checkNotNullParameter(riderLatLng, "riderLatLng");
        Intrinsics.checkNotNullParameter(riderImage, "riderImage");
        Intrinsics.checkNotNullParameter(rideType, "rideType");
        Intrinsics.checkNotNullParameter(riderReachedTime, "riderReachedTime");
        Intrinsics.checkNotNullParameter(locationPathData, "locationPathData");
        Intrinsics.checkNotNullParameter(riderComeInTime, "riderComeInTime");
        Intrinsics.checkNotNullParameter(riderId, "riderId");
        Intrinsics.checkNotNullParameter(vehicleName, "vehicleName");
        this.hasLocations = isRideActive;
        this.pickupLatLng = startLatLng;
        this.dropLatLng = endLatLng;
        this.status = rideStatus;
        this.driverLatLng = riderLatLng;
        this.driverImage = riderImage;
        this.tripType = rideType;
        this.returnTime = riderReachedTime;
        this.directions = locationPathData;
        this.riderComeInTime = riderComeInTime;
        this.driverId = riderId;
        this.vehicleType = vehicleName;
    }
}
