/*
 * Reply to a pickup request: code and message, a surcharge, a forced-accept flag, and a stop
 * status with an image path.
 */
package app.restaurant.schedule.pickup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PickupResponse {
    @Expose
    @SerializedName("code")
    public Integer code;
    @Expose
    @SerializedName("msg")
    public String message;
    /**
     * These two fields default to "", so an absent key never leaves them null; the other fields
     * stay null when missing.
     */
    @Expose
    @SerializedName("surcharge")
    public String surcharge = "";
    @Expose
    @SerializedName("is_forced_order_accept")
    public String isForcedOrderAccept = "";
    @Expose
    @SerializedName("StopStatus")
    public String stopStatus;
    @Expose
    @SerializedName("stopOrderMsgImagePath")
    public String stopOrderImagePath;
}
