/*
 * Gson envelope for a coupon-details reply. JSON "code" maps to statusCode, which stays -1 until
 * parsed, and the coupon list starts empty rather than null.
 */
package app.restaurant.coupon.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class CouponDetailResponse implements Serializable {

    @Expose
    @SerializedName("code")
    public Integer statusCode = -1;

    @Expose
    @SerializedName("msg")
    public String message = "";

    @Expose
    @SerializedName("coupon_details")
    public ArrayList<CouponDetail> couponDetails = new ArrayList<>();
}
