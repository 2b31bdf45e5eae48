/*
 * Gson mapping of a distance reply: a code and message plus the distance_km and distance_mintue
 * values, both kept as strings that stay empty when absent.
 */
package app.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DistanceResponse {
    @Expose
    @SerializedName("distance_km")
    public String distanceKm = "";
    @Expose
    @SerializedName("code")
    public Integer code;
    @Expose
    @SerializedName("distance_mintue")
    public String distanceMinutes = "";
    @Expose
    @SerializedName("msg")
    public String msg;
}
