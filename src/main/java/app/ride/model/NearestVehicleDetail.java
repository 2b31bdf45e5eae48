/*
 * Gson model for one nearby driver: username, contact number, vehicle type, driver id, and
 * latitude and longitude kept as strings. It declares no constructor, so every field is null
 * unless the JSON supplies it. equals, hashCode and toString treat the object as a value over all
 * six fields, and each of them accepts nulls throughout.
 */
package app.ride.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class NearestVehicleDetail {
    @SerializedName("username")
    public String username;
    @SerializedName("contactno")
    public String contactNo;
    @SerializedName("vehicle_type")
    public String vehicleType;
    @SerializedName("driver_id")
    public Integer driverId;
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NearestVehicleDetail)) return false;
        NearestVehicleDetail o = (NearestVehicleDetail) other;
        // Fields are compared in order with null-tolerant equality, so two instances with the same
        // fields null are equal.
        if (!Intrinsics.areEqual(this.username, o.username)) return false;
        if (!Intrinsics.areEqual(this.contactNo, o.contactNo)) return false;
        if (!Intrinsics.areEqual(this.vehicleType, o.vehicleType)) return false;
        if (!Intrinsics.areEqual(this.driverId, o.driverId)) return false;
        if (!Intrinsics.areEqual(this.latitude, o.latitude)) return false;
        if (!Intrinsics.areEqual(this.longitude, o.longitude)) return false;
        return true;
    }

    public int hashCode() {
        String username = this.username;
        // Each field's hash, or 0 for null, is added and the total multiplied by 31, except after
        // the last field. Worked with only driverId = 7 set: 0, 0, 0, then (0 + 7) * 31 = 217,
        // then 217 * 31 = 6727, and longitude adds 0, giving 6727.
        int result = (username == null ? 0 : username.hashCode()) * 31;
        String contactno = this.contactNo;
        result = (result + (contactno == null ? 0 : contactno.hashCode())) * 31;
        String vehicleType = this.vehicleType;
        result = (result + (vehicleType == null ? 0 : vehicleType.hashCode())) * 31;
        Integer driverId = this.driverId;
        result = (result + (driverId == null ? 0 : driverId.hashCode())) * 31;
        String latitude = this.latitude;
        result = (result + (latitude == null ? 0 : latitude.hashCode())) * 31;
        String longitude = this.longitude;
        result = (result + (longitude == null ? 0 : longitude.hashCode()));
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NearestVehicleDetail(username=").append(this.username);
        // This label uses the JSON key contactno, not the field name contactNo.
        sb.append(", contactno=").append(this.contactNo);
        sb.append(", vehicleType=").append(this.vehicleType);
        sb.append(", driverId=").append(this.driverId);
        sb.append(", latitude=").append(this.latitude);
        sb.append(", longitude=").append(this.longitude).append(')');
        return sb.toString();
    }
}
