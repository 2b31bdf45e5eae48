package app.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * API status model.
 * Includes status code, message, block status, and verification state.
 */
public final class ApiStatus {
    @SerializedName("code")
    @Expose
    public int statusCode;
    @SerializedName("msg")
    @Expose
    public String message = "";
    /**
     * Both flags stay at -1 when the response omits them, which tells an absent field apart from
     * any value sent.
     */
    @SerializedName("is_blocked")
    @Expose
    public int isBlocked = -1;
    @SerializedName("is_verify_mobile_no")
    @Expose
    public int isVerifyMobileNo = -1;
}
