/*
 * Gson model of the tracking reply: a code, a message under "msg", and the RideInfo payload under
 * the capitalized key "Result".
 */
package app.track.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of track_of_driver_customer; result holds the driver and the two ends of the trip. */
public final class ApiResponse {
    /**
     * Primitive int, so a reply without "code" leaves 0.
     */
    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("msg")
    @Expose
    public String message;

    @SerializedName("Result")
    @Expose
    public RideInfo result;
}
