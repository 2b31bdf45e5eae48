/*
 * Gson model for a reply carrying an order_id string; unlike most sibling models it reads its text
 * from the key message, not msg.
 */
package app.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class OrderIdResponse {
    @Expose
    @SerializedName("code")
    public Integer statusCode;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("order_id")
    public String orderId;
}
