/*
 * Holds one rental vehicle option parsed by Gson: its id, type, image, and hourly and daily rates
 * with and without a driver.
 */
package app.network.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RentalVehicle {

    /**
     * vehicleId and vehicleTypeDesc get no default, so an absent key leaves 0 or null. The other
     * strings default to empty.
     */
    @SerializedName("id")
    @Expose
    public int vehicleId;

    @SerializedName("vehicle_type")
    @Expose
    public final String vehicleType;

    @SerializedName("vehicle_type_desc")
    @Expose
    public String vehicleTypeDesc;

    /**
     * The rates are strings; parse them before comparing or multiplying.
     */
    @SerializedName("per_hour")
    @Expose
    public final String perHour;

    @SerializedName("per_day")
    @Expose
    public final String perDay;

    @SerializedName("image")
    @Expose
    public final String image;

    @SerializedName("driver_per_hour")
    @Expose
    public final String driverPerHour;

    @SerializedName("driver_per_day")
    @Expose
    public final String driverPerDay;

    public RentalVehicle() {
        vehicleType = "";
        perHour = "";
        perDay = "";
        image = "";
        driverPerHour = "";
        driverPerDay = "";
    }
}
