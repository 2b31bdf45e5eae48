/*
 * Gson model of the membership reply, combining the user's details, the membership plans and
 * several payment settings, all of which arrive as strings. The code is a boxed Integer defaulting
 * to 0, so an explicit JSON null leaves it null and unboxing it would throw a
 * NullPointerException.
 */
package app.order.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.login.otp.UserDetails;
import app.membership.model.MembershipPlan;

import java.util.ArrayList;

public final class MembershipResponse {
    @SerializedName("code")
    @Expose
    public Integer code = 0;

    @SerializedName("msg")
    @Expose
    public String message = "";

    @SerializedName("membership_details")
    @Expose
    public ArrayList<MembershipPlan> memberships = new ArrayList();

    /**
     * Has no default, so it stays null when the reply omits user_details.
     */
    @SerializedName("user_details")
    @Expose
    public UserDetails userDetails;

    @SerializedName("is_subscription_enable")
    @Expose
    public String isSubscriptionEnable = "";

    @SerializedName("is_hide_cod_option")
    @Expose
    public String isHideCodOption = "";

    @SerializedName("is_enable_juspay")
    @Expose
    public String isEnableJuspay = "";

    @SerializedName("customer_cod_limit_amt")
    @Expose
    public String customerCodLimitAmount = "";

    @SerializedName("customer_cod_limit_order_cnt")
    @Expose
    public String customerCodLimitOrderCount = "";
}
