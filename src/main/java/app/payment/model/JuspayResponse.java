/*
 * Gson model of the payment init reply read by PaymentInitCallback: code and msg, plus
 * juspay_response carrying the SDK payload.
 */
package app.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class JuspayResponse {
    @Expose
    @SerializedName("code")
    public Integer statusCode;
    @Expose
    @SerializedName("msg")
    public String message;
    @Expose
    @SerializedName("juspay_response")
    public PaymentResponse.PaymentData juspayResponse;
}
