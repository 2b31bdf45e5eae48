/*
 * Gson mapping of the send order type and the delivery and pickup payment options, each a string
 * left empty when the reply omits it.
 */
package app.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class OrderPaymentMode {
    @Expose
    @SerializedName("send_order_type")
    public String sendOrderType = "";
    @Expose
    @SerializedName("delivery_payment_option")
    public String deliveryPaymentOption = "";
    @Expose
    @SerializedName("pickup_payment_option")
    public String pickupPaymentOption = "";
}
