package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Same JSON shape as SouthwestCorner; absent keys leave null, not 0.
 */
public final class Coordinate implements Serializable {
    @Expose
    @SerializedName("lat")
    public Double latitude;
    @Expose
    @SerializedName("lng")
    public Double longitude;

}
