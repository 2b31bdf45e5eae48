/*
 * Serializable Gson pair of a numeric value and its display text for a duration; both fields stay
 * null when absent.
 */
package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Duration implements Serializable {
    @SerializedName("value")
    @Expose
    public Integer value;
    @SerializedName("text")
    @Expose
    public String text;
}
