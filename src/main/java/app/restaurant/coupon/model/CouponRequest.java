/*
 * Gson request body for applying a coupon. It adds user, code, price, language flag and restaurant
 * fields to the VendorConfig base, all as strings that default to empty.
 */
package app.restaurant.coupon.model;

import app.config.VendorConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CouponRequest extends VendorConfig {
    @Expose
    @SerializedName("user_id")
    public String userId = "";

    @Expose
    @SerializedName("coupon_code")
    public String couponCode = "";

    @Expose
    @SerializedName("original_price")
    public String originalPrice = "";

    /**
     * The key is sent exactly as spelled here.
     */
    @Expose
    @SerializedName("is_langauge")
    public String isLanguage = "";

    @Expose
    @SerializedName("restaurant_id")
    public String restaurantId = "";
}
