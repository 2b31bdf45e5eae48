/*
 * Serializable Gson model for a directions result: a status string, a list of DirectionsRoute
 * entries and untyped geocoded waypoints, each of them null when absent.
 */
package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class DirectionsResponse implements Serializable {
    @SerializedName("geocoded_waypoints")
    @Expose
    public List<Object> geocodedWaypoints;
    @SerializedName("routes")
    @Expose
    public List<DirectionsRoute> routes;
    @SerializedName("status")
    @Expose
    public String status;
}
