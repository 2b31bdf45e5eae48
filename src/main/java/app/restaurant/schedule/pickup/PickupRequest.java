/*
 * Request body for a pickup check: restaurant id, coordinates, start time, pickup flag and
 * language flag, all sent as strings under the exact JSON keys given, including camelCase
 * isPickupOrder.
 */
package app.restaurant.schedule.pickup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

public final class PickupRequest extends VendorConfig {

    @Expose
    @SerializedName("latitude")
    public String latitude;
    @Expose
    @SerializedName("longitude")
    public String longitude;
    @Expose
    @SerializedName("isPickupOrder")
    public String isPickupOrder;
    @Expose
    @SerializedName("is_langauge")
    public String isLanguage;
    @Expose
    @SerializedName("restaurant_id")
    public String restaurantId;
    @Expose
    @SerializedName("starttime")
    public String startTime;
}
