/*
 * Gson model of a leg's end point, read from the JSON keys "lat" and "lng" into public fields, and
 * Serializable so Java serialization can carry it.
 */
package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Boxed, so a missing lat or lng stays null rather than 0.0.
 */
public final class LegEndLocation implements Serializable {
    @SerializedName("lat")
    @Expose
    public Double lat;
    @SerializedName("lng")
    @Expose
    public Double lng;
}
