/*
 * Gson model for a vehicle availability reply: a code, a message, km and distance_in_min texts,
 * and a list of VehicleDetailData. The no-arg constructor gives every field a non-null default:
 * code 0, an empty list and empty strings. Keys absent from the JSON therefore keep these defaults
 * when Gson builds the object through that constructor. equals, hashCode and toString treat the
 * object as a value over all five fields.
 */
package app.ride.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AvailableVehicleResponse {
    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public ArrayList<VehicleDetailData> data;
    @SerializedName("msg")
    public String msg;
    @SerializedName("km")
    public String km;
    @SerializedName("distance_in_min")
    public String distanceInMin;

    public AvailableVehicleResponse() {
        ArrayList<VehicleDetailData> data = new ArrayList<>();
        Intrinsics.checkNotNullParameter(data, "data");
        this.code = 0;
        this.data = data;
        this.msg = "";
        this.km = "";
        this.distanceInMin = "";
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AvailableVehicleResponse)) return false;
        AvailableVehicleResponse o = (AvailableVehicleResponse) other;
        // Fields are compared in declaration order with null-tolerant equality. The list compares
        // element by element through the elements' own equals.
        if (!Intrinsics.areEqual(this.code, o.code)) return false;
        if (!Intrinsics.areEqual(this.data, o.data)) return false;
        if (!Intrinsics.areEqual(this.msg, o.msg)) return false;
        if (!Intrinsics.areEqual(this.km, o.km)) return false;
        if (!Intrinsics.areEqual(this.distanceInMin, o.distanceInMin)) return false;
        return true;
    }

    public int hashCode() {
        Integer code = this.code;
        // Each field's hash, or 0 for null, is added and the total multiplied by 31, except after
        // the last field. Worked for the default instance: code 0 gives 0, the empty list (hash 1)
        // gives 31, then 961, then 29791, and the final empty string adds 0, so the result is
        // 29791.
        int result = (code == null ? 0 : code.hashCode()) * 31;
        result = (result + this.data.hashCode()) * 31;
        String msg = this.msg;
        result = (result + (msg == null ? 0 : msg.hashCode())) * 31;
        String km = this.km;
        result = (result + (km == null ? 0 : km.hashCode())) * 31;
        String distanceInMin = this.distanceInMin;
        result = (result + (distanceInMin == null ? 0 : distanceInMin.hashCode()));
        return result;
    }

    public String toString() {
        // The last label is the JSON key distance_in_min rather than the field name distanceInMin.
        return "AvailableVehicleResponse(code=" + this.code
                + ", data=" + this.data
                + ", msg=" + this.msg
                + ", km=" + this.km
                + ", distance_in_min=" + this.distanceInMin
                + ')';
    }
}
