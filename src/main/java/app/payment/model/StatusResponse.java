/*
 * Gson model for a status reply with code, msg, a status string and a separate payment_status
 * string; absent keys leave null.
 */
package app.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class StatusResponse {
    @Expose
    @SerializedName("code")
    public Integer statusCode;
    @Expose
    @SerializedName("msg")
    public String message;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("payment_status")
    public String paymentStatus;
}
