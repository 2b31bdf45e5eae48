/*
 * Serializable Gson model for a rectangular area given by its northeast and southwest corner
 * objects; either corner stays null if its key is absent.
 */
package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Bounds implements Serializable {
    @SerializedName("northeast")
    @Expose
    public NortheastCorner northeast;
    @SerializedName("southwest")
    @Expose
    public SouthwestCorner southwest;
}
