package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * points is kept as the raw string from the JSON; nothing in this class decodes it.
 */
public final class Polyline implements Serializable {
    @SerializedName("points")
    @Expose
    public String points;
}
