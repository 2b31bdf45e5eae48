/*
 * Gson model of one coupon record, marked Serializable. Every field has a default, -1 for numbers
 * and empty text for strings. A key absent from the JSON therefore leaves a non-null value, while
 * an explicit JSON null still sets null.
 */
package app.restaurant.coupon.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CouponDetail implements Serializable {

    @Expose
    @SerializedName("id")
    public Integer id = -1;

    @Expose
    @SerializedName("restaurant_id")
    public Integer restaurantId = -1;

    @Expose
    @SerializedName("coupon_name")
    public String couponName = "";

    @Expose
    @SerializedName("coupon_code")
    public String couponCode = "";

    @Expose
    @SerializedName("description")
    public String description = "";

    /**
     * With the -1 default, an amount the server did not send can be told apart from a real zero.
     */
    @Expose
    @SerializedName("discount_percentage")
    public Integer discountPercentage = -1;

    @Expose
    @SerializedName("maximum_discount_amount")
    public Integer maximumDiscountAmount = -1;

    @Expose
    @SerializedName("minimum_order_amount")
    public Integer minimumOrderAmount = -1;

    @Expose
    @SerializedName("start_datetime")
    public String startDatetime = "";

    @Expose
    @SerializedName("end_datetime")
    public String endDatetime = "";

    @Expose
    @SerializedName("coupon_image")
    public String couponImage = "";

    /**
     * The flat-discount flag is an Integer with the same -1 default, not a boolean.
     */
    @Expose
    @SerializedName("is_flat_discount")
    public Integer isFlatDiscount = -1;

    @Expose
    @SerializedName("flat_discount")
    public Integer flatDiscount = -1;

    @Expose
    @SerializedName("status")
    public String status = "";

    @Expose
    @SerializedName("coupon_id")
    public Integer couponId = -1;

    @Expose
    @SerializedName("promo_code_type")
    public String promoCodeType = "";
}
