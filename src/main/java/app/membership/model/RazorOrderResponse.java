/*
 * Gson model for the reply that creates a payment order: status code and message, the row id it
 * refers to, the order id, payment status and amount as strings.
 */
package app.membership.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RazorOrderResponse {

    @Expose
    @SerializedName("code")
    public int statusCode;

    @Expose
    @SerializedName("msg")
    public String message = "";

    @Expose
    @SerializedName("row_id")
    public int rowId;

    @Expose
    @SerializedName("razor_order_id")
    public String razorOrderId = "";

    @Expose
    @SerializedName("payment_status")
    public String paymentStatus = "";

    @Expose
    @SerializedName("razor_amt")
    public String razorAmount = "";

}
