/*
 * Holds a route lookup reply as Gson parses it: a status string, a list of routes, and geocoded
 * waypoints kept as untyped objects. Each Route2 has a bounding box, an overview polyline string
 * and a list of Leg entries. Each Leg gives distance and duration as text plus an int value, along
 * with start and end addresses and coordinates. The nested types are inner classes, so each
 * instance belongs to an enclosing DirectionsResponse.
 */
package app.ride.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class DirectionsResponse {
  /**
   * Because the elements are Object, Gson fills this and the other Object lists with generic maps,
   * lists or primitives rather than typed classes.
   */
  @Expose
  @SerializedName("geocoded_waypoints")
  public ArrayList<Object> geocodedWaypoints = new ArrayList<Object>();

  /**
   * Starts as an empty list, which stays in place when the JSON has no routes key.
   */
  @Expose
  @SerializedName("routes")
  public ArrayList<Route2> routes = new ArrayList<Route2>();

  /**
   * Empty string until the reply's status text replaces it.
   */
  @Expose
  @SerializedName("status")
  public String status = "";

  public final class Bounds {
    @Expose
    @SerializedName("northeast")
    public Northeast northeast;

    @Expose
    @SerializedName("southwest")
    public Southwest southwest;
  }

  public final class Distance {
    @Expose
    @SerializedName("text")
    public String text;

    /**
     * The whole-number counterpart of text. Gson reads the two keys separately, so neither one is
     * worked out from the other.
     */
    @Expose
    @SerializedName("value")
    public int value;
  }

  public final class Duration {
    @Expose
    @SerializedName("text")
    public String text;

    @Expose
    @SerializedName("value")
    public int value;
  }

  /**
   * EndLocation, Northeast, Southwest and StartLocation share the same lat and lng shape but are
   * separate classes, one per JSON key.
   */
  public final class EndLocation {
    @Expose
    @SerializedName("lat")
    public double latitude;

    @Expose
    @SerializedName("lng")
    public double longitude;
  }

  public final class Leg {
    @Expose
    @SerializedName("distance")
    public Distance distance;

    @Expose
    @SerializedName("duration")
    public Duration duration;

    @Expose
    @SerializedName("end_address")
    public String endAddress;

    @Expose
    @SerializedName("end_location")
    public EndLocation endLocation;

    @Expose
    @SerializedName("start_address")
    public String startAddress;

    @Expose
    @SerializedName("start_location")
    public StartLocation startLocation;

    /**
     * Typed only as Object elements, so reading a step means casting the generic map Gson
     * produced.
     */
    @Expose
    @SerializedName("steps")
    public ArrayList<Object> steps;

    @Expose
    @SerializedName("traffic_speed_entry")
    public ArrayList<Object> trafficSpeedEntries;

    @Expose
    @SerializedName("via_waypoint")
    public ArrayList<Object> viaWaypoints;
  }

  public final class Northeast {
    @Expose
    @SerializedName("lat")
    public double latitude;

    @Expose
    @SerializedName("lng")
    public double longitude;
  }

  public final class OverviewPolyline {
    @Expose
    @SerializedName("points")
    public String points;
  }

  public final class Route2 {
    @Expose
    @SerializedName("bounds")
    public Bounds bounds;

    @Expose
    @SerializedName("copyrights")
    public String copyrights;

    /**
     * Has no initializer, so it is null rather than empty when a route has no legs key, unlike the
     * top-level routes list.
     */
    @Expose
    @SerializedName("legs")
    public ArrayList<Leg> legs;

    @Expose
    @SerializedName("overview_polyline")
    public OverviewPolyline overviewPolyline;

    @Expose
    @SerializedName("summary")
    public String summary;

    @Expose
    @SerializedName("warnings")
    public ArrayList<Object> warnings;

    @Expose
    @SerializedName("waypoint_order")
    public ArrayList<Object> waypointOrder;
  }

  public final class Southwest {
    @Expose
    @SerializedName("lat")
    public double latitude;

    @Expose
    @SerializedName("lng")
    public double longitude;
  }

  public final class StartLocation {
    @Expose
    @SerializedName("lat")
    public double latitude;

    @Expose
    @SerializedName("lng")
    public double longitude;
  }
}
