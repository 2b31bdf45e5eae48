/*
 * Gson model of the reply to a coupon request: a status code, a message and one CouponInfo under
 * "Result". statusCode is a primitive int, so it reads 0 when absent, while message and result are
 * null when absent. Every CouponInfo field, amounts and percentages included, is a string that
 * defaults to empty, so callers must parse numbers themselves.
 */
package app.restaurant.coupon.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CouponResponse {
    @Expose
    @SerializedName("code")
    public int statusCode;

    @Expose
    @SerializedName("msg")
    public String message;

    @Expose
    @SerializedName("Result")
    public CouponInfo result;

    /**
     * A static nested class, so it can be created without an enclosing CouponResponse.
     */
    public static final class CouponInfo {
        @Expose
        @SerializedName("id")
        public String id = "";

        @Expose
        @SerializedName("coupon_name")
        public String couponName = "";

        @Expose
        @SerializedName("coupon_code")
        public String couponCode = "";

        @Expose
        @SerializedName("description")
        public String description = "";

        @Expose
        @SerializedName("discount_percentage")
        public String discountPercentage = "";

        @Expose
        @SerializedName("maximum_discount_amount")
        public String maximumDiscountAmount = "";

        @Expose
        @SerializedName("minimum_order_amount")
        public String minimumOrderAmount = "";

        @Expose
        @SerializedName("start_datetime")
        public String startDatetime = "";

        @Expose
        @SerializedName("end_datetime")
        public String endDatetime = "";

        @Expose
        @SerializedName("per_user_usage")
        public String perUserUsage = "";

        @Expose
        @SerializedName("status")
        public String status = "";

        @Expose
        @SerializedName("created_at")
        public String createdAt = "";

        @Expose
        @SerializedName("updated_at")
        public String updatedAt = "";

        /**
         * The flag and the amount stay text here, unlike the Integer fields that CouponDetail uses
         * for the same keys.
         */
        @Expose
        @SerializedName("is_flat_discount")
        public String isFlatDiscount = "";

        @Expose
        @SerializedName("flat_discount")
        public String flatDiscount = "";

        @Expose
        @SerializedName("promo_code_for")
        public String promoCodeFor = "";

        @Expose
        @SerializedName("admin_breakup_dis_commission")
        public String adminBreakupDisCommission = "";

        @Expose
        @SerializedName("vendor_breakup_dis_commission")
        public String vendorBreakupDisCommission = "";
    }
}
