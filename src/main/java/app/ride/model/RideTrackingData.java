package app.ride.model;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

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
