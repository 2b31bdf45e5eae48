/*
 * Carries the platform fee settings for a restaurant and its zone, with the fee, its type and its
 * upper and lower bounds all as Strings. Each starts as empty text, so a key absent from the JSON
 * reads as "" rather than null.
 */
package app.restaurant.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PlatformFeeDetails {
    @SerializedName("restaurant_id")
    @Expose
    public String restaurantId = "";
    @SerializedName("is_zone_platform_fee_enable")
    @Expose
    public String isZonePlatformFeeEnable = "";
    @SerializedName("is_restaurant_platform_fee_enable")
    @Expose
    public String isRestaurantPlatformFeeEnable = "";
    @SerializedName("platform_fee_type")
    @Expose
    public String platformFeeType = "";
    @SerializedName("platform_fee")
    @Expose
    public String platformFee = "";
    @SerializedName("platform_fee_max_cab")
    @Expose
    public String platformFeeMaxCab = "";
    @SerializedName("platform_fee_min_cab")
    @Expose
    public String platformFeeMinCab = "";
}
