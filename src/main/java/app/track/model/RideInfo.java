/*
 * Gson model of the tracking payload: the driver's name, the pickup and destination addresses, and
 * three coordinate pairs, all kept as strings.
 */
package app.track.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Tracking details of an order: the driver's name and position, the pickup and the drop point. */
public final class RideInfo {
    @SerializedName("first_name")
    @Expose
    public String firstName;

    @SerializedName("last_name")
    @Expose
    public String lastName;

    /**
     * Pickup fields map to the restaurant_* keys, and destination fields map to the delivery_*
     * keys.
     */
    @SerializedName("restaurant_address")
    @Expose
    public String pickupAddress;

    /**
     * Coordinates arrive as strings, so callers must parse them; a missing key leaves the field
     * null, which Double.parseDouble rejects with an exception.
     */
    @SerializedName("restaurant_latitude")
    @Expose
    public String pickupLatitude;

    @SerializedName("restaurant_longitude")
    @Expose
    public String pickupLongitude;

    @SerializedName("delivery_address")
    @Expose
    public String destinationAddress;

    @SerializedName("delivery_latitude")
    @Expose
    public String destinationLatitude;

    @SerializedName("delivery_longitude")
    @Expose
    public String destinationLongitude;

    @SerializedName("driver_latitude")
    @Expose
    public String driverLatitude;

    @SerializedName("driver_longitude")
    @Expose
    public String driverLongitude;
}
