/*
 * Gson model reporting a code, a message and is_cod_rider_available as a boxed integer; all three
 * fields stay null when their keys are missing.
 */
package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CodRiderAvailableResponse {
    @SerializedName("code")
    @Expose
    public Integer code;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("is_cod_rider_available")
    @Expose
    public Integer isCodRiderAvailable;
}
