package app.ride.model;

import com.google.android.gms.maps.model.LatLng;

import k.r.c.h_2;

/**
 * State that RideViewModel.onBookingResponse posts for a tracked ride. Fields stay public and
 * mutable after construction, so holders can replace any value later.
 */
public final class RideTrackingData {
    public boolean isRideActive;
    public LatLng startLatLng;
    public LatLng endLatLng;
    public String rideStatus;
    public LatLng riderLatLng;
    public String riderImage;
    public String rideType;
    public String riderReachedTime;
    public DirectionsResponse locationPathData;
    public String riderComeInTime;
    public String riderId;
    public String vehicleName;

    public RideTrackingData(boolean isRideActive, LatLng startLatLng, LatLng endLatLng, String rideStatus,
                            LatLng riderLatLng, String riderImage, String rideType, String riderReachedTime,
                            DirectionsResponse locationPathData, String riderComeInTime, String riderId, String vehicleName) {
        // Every reference argument is passed to h_2.e with its own name, in parameter order,
        // before any field is assigned. Only the primitive isRideActive skips it.
        h_2.e(startLatLng, "startLatLng");
        h_2.e(endLatLng, "endLatLng");
        h_2.e(rideStatus, "rideStatus");
        h_2.e(riderLatLng, "riderLatLng");
        h_2.e(riderImage, "riderImage");
        h_2.e(rideType, "rideType");
        h_2.e(riderReachedTime, "riderReachedTime");
        h_2.e(locationPathData, "locationPathData");
        h_2.e(riderComeInTime, "riderComeInTime");
        h_2.e(riderId, "riderId");
        h_2.e(vehicleName, "vehicleName");
        this.isRideActive = isRideActive;
        this.startLatLng = startLatLng;
        this.endLatLng = endLatLng;
        this.rideStatus = rideStatus;
        this.riderLatLng = riderLatLng;
        this.riderImage = riderImage;
        this.rideType = rideType;
        this.riderReachedTime = riderReachedTime;
        this.locationPathData = locationPathData;
        this.riderComeInTime = riderComeInTime;
        this.riderId = riderId;
        this.vehicleName = vehicleName;
    }
}
