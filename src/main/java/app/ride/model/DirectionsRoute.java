package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// A single route of a directions response.
public final class DirectionsRoute implements Serializable {
    @Expose
    @SerializedName("summary")
    public String summary;
    // The legs that make up this route.
    @Expose
    @SerializedName("legs")
    public List<RouteLeg> legs;
    // Encoded polyline of the whole route.
    @Expose
    @SerializedName("overview_polyline")
    public Polyline overviewPolyline;

    @Expose
    @SerializedName("bounds")
    public Bounds bounds;
    @Expose
    @SerializedName("copyrights")
    public String copyrights;

    @Expose
    @SerializedName("warnings")
    public List<? extends Object> warnings;

    @Expose
    @SerializedName("waypoint_order")
    public List<? extends Object> waypointOrder;
}
