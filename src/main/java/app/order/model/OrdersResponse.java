/*
 * Gson model of an order-list reply: status code, message and the orders as OrderDetails, with
 * result defaulting to an empty list when absent.
 */
package app.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class OrdersResponse {
    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("msg")
    @Expose
    public String message = "";

    @SerializedName("result")
    @Expose
    public ArrayList<OrderDetails> result = new ArrayList<OrderDetails>();
}
