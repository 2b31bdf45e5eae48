/*
 * Serializable Gson model for one leg of a route. It holds start and end addresses and points, the
 * leg's Distance and Duration, and lists of steps, via waypoints and traffic speed entries. Every
 * field is null when its key is absent from the JSON.
 */
package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * startLocation is a Coordinate while endLocation is a LegEndLocation, so the two cannot be used
 * interchangeably; steps holds untyped objects.
 */
public final class RouteLeg implements Serializable {
    @SerializedName("steps")
    @Expose
    public List<Object> steps;
    /**
     * Because their element type is unknown, the wildcard lists can be read as Object but accept
     * no added element except null.
     */
    @SerializedName("via_waypoint")
    @Expose
    public List<? extends Object> viaWaypoint;
    @SerializedName("traffic_speed_entry")
    @Expose
    public List<? extends Object> trafficSpeedEntry;
    @SerializedName("start_location")
    @Expose
    public Coordinate startLocation;
    @SerializedName("end_location")
    @Expose
    public LegEndLocation endLocation;
    @SerializedName("distance")
    @Expose
    public Distance distance;
    @SerializedName("duration")
    @Expose
    public Duration duration;
    @SerializedName("start_address")
    @Expose
    public String startAddress;
    @SerializedName("end_address")
    @Expose
    public String endAddress;
}
