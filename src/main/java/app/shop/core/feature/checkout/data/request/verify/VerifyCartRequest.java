/*
 * Gson request body for the cart verification call. Each public String field is written under its
 * snake_case JSON key. Whatever fields VendorConfig declares go out too, since Gson also
 * serializes superclass fields. Callers fill the fields directly, and nothing here validates them.
 */
package app.shop.core.feature.checkout.data.request.verify;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

/** Body of verify_cart: the cart's order details checked before checkout. */
public final class VerifyCartRequest extends VendorConfig {
    @SerializedName("order_type")
    @Expose
    public String orderType;

    /**
     * Coordinates are Strings, so they go out as JSON strings rather than numbers; a Gson that
     * does not serialize nulls omits any field left null.
     */
    @SerializedName("latitude")
    @Expose
    public String latitude;

    @SerializedName("longitude")
    @Expose
    public String longitude;

    @SerializedName("coupon_code")
    @Expose
    public String couponCode;

    @SerializedName("coupon_id")
    @Expose
    public String couponId;

    @SerializedName("store_id")
    @Expose
    public String storeId;

    @SerializedName("device_id")
    @Expose
    public String deviceId;

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("instructions")
    @Expose
    public String instructions;

    @SerializedName("payment_mode")
    @Expose
    public String paymentMode;

    @SerializedName("schedule_date")
    @Expose
    public String scheduleDate;

    @SerializedName("schedule_time")
    @Expose
    public String scheduleTime;

    @SerializedName("zone_id")
    @Expose
    public String zoneId;
}
