/*
 * Gson model for a payment verification reply; its string fields have no defaults, so absent keys
 * leave them null.
 */
package app.membership.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PaymentVerifyResponse {

    @Expose
    @SerializedName("code")
    public int statusCode;

    @Expose
    @SerializedName("msg")
    public String message;

    @Expose
    @SerializedName("payment_status")
    public String paymentStatus;

    @Expose
    @SerializedName("razor_transaction_id")
    public String razorTransactionId;

}
