/*
 * Gson model for a transaction status reply with code, msg and a status string; each absent key
 * leaves null.
 */
package app.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TransactionStatusResponse {
    @Expose
    @SerializedName("code")
    public Integer statusCode;
    @Expose
    @SerializedName("msg")
    public String message;
    @Expose
    @SerializedName("status")
    public String status;
}
