/*
 * Gson envelope for a coupon-list reply, mapping "code", "msg" and the capitalised "Result" array
 * of coupon items. The envelope fields default to 0, empty text and an empty list. The item fields
 * have no defaults, so any key absent from the JSON leaves them null.
 */
package app.restaurant.coupon.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class CouponListResponse {

    @Expose
    @SerializedName("code")
    public Integer statusCode = 0;

    @Expose
    @SerializedName("msg")
    public String message = "";

    @Expose
    @SerializedName("Result")
    public ArrayList<CouponItem> result = new ArrayList<>();

    /**
     * A non-static inner class, so building one by hand needs an enclosing CouponListResponse
     * instance.
     */
    public final class CouponItem {
        @Expose
        @SerializedName("id")
        public Integer id;

        @Expose
        @SerializedName("restaurant_id")
        public Integer restaurantId;

        @Expose
        @SerializedName("coupon_name")
        public String couponName;

        @Expose
        @SerializedName("coupon_code")
        public String couponCode;

        @Expose
        @SerializedName("description")
        public String description;

        @Expose
        @SerializedName("discount_percentage")
        public Integer discountPercentage;

        @Expose
        @SerializedName("maximum_discount_amount")
        public Integer maximumDiscountAmount;

        @Expose
        @SerializedName("minimum_order_amount")
        public Integer minimumOrderAmount;

        @Expose
        @SerializedName("start_datetime")
        public String startDatetime;

        @Expose
        @SerializedName("end_datetime")
        public String endDatetime;

        /**
         * per_user_usage arrives as text in this model, not as a number.
         */
        @Expose
        @SerializedName("per_user_usage")
        public String perUserUsage;

        @Expose
        @SerializedName("coupon_image")
        public String couponImage;

        @Expose
        @SerializedName("is_flat_discount")
        public Integer isFlatDiscount;

        @Expose
        @SerializedName("flat_discount")
        public Integer flatDiscount;

        @Expose
        @SerializedName("status")
        public String status;

        @Expose
        @SerializedName("created_at")
        public String createdAt;

        @Expose
        @SerializedName("updated_at")
        public String updatedAt;

        /**
         * coupon_rest_id, restaurants_id and restaurants_ids are separate keys beside
         * restaurant_id; restaurantsIds is a String while the others are Integer.
         */
        @Expose
        @SerializedName("coupon_rest_id")
        public Integer couponRestId;

        @Expose
        @SerializedName("restaurants_id")
        public Integer restaurantsId;

        @Expose
        @SerializedName("coupon_id")
        public Integer couponId;

        /**
         * createddate is a separate key from created_at, and both are kept as raw strings.
         */
        @Expose
        @SerializedName("createddate")
        public String createdDate;

        @Expose
        @SerializedName("promo_code_type")
        public String promoCodeType;

        @Expose
        @SerializedName("restaurants_ids")
        public String restaurantsIds;

    }
}
