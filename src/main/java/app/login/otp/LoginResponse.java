/*
 * Gson target for the login reply, carrying a status code and message, user details, a block flag,
 * a QR-code message and a coupon list.
 */
package app.login.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.restaurant.coupon.model.CouponDetail;

import java.util.ArrayList;

public final class LoginResponse {

    @Expose
    @SerializedName("code")
    public int code = -1;

    @Expose
    @SerializedName("msg")
    public String msg = "";

    @Expose
    @SerializedName("user_details")
    public UserDetails userDetails;

    @Expose
    @SerializedName("is_blocked")
    public int isBlocked = -1;

    @Expose
    @SerializedName("qr_code_msg")
    public String qrCodeMsg = "";

    @Expose
    @SerializedName("coupon_details")
    public ArrayList<CouponDetail> couponDetails = new ArrayList<>();
}
