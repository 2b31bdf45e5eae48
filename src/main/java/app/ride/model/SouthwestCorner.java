/*
 * Gson model of the south-west corner point; the Java fields are named latitude and longitude, but
 * @SerializedName ties them to the JSON keys "lat" and "lng".
 */
package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Boxed Doubles, so a missing "lat" or "lng" stays null instead of 0.
 */
public final class SouthwestCorner implements Serializable {
    @Expose
    @SerializedName("lat")
    public Double latitude;
    @Expose
    @SerializedName("lng")
    public Double longitude;
}
