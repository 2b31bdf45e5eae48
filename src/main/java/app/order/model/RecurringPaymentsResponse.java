/*
 * Gson model of a recurring-payments reply with status, message and a count of online in-progress
 * payments. Orders come grouped in a map from string keys to OrderDetails lists, next to a list of
 * recurring-order details.
 */
package app.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.order.recurring.RecurringOrderResponse;

import java.util.ArrayList;
import java.util.HashMap;

public final class RecurringPaymentsResponse {
    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("msg")
    @Expose
    public String message = "";

    @SerializedName("onlineInprogressPaymentCnt")
    @Expose
    public int onlineInprogressPaymentCount;

    /**
     * Keyed "Result" with a capital R; no initializer, so the map is null when the key is missing.
     */
    @SerializedName("Result")
    @Expose
    public HashMap<String, ArrayList<OrderDetails>> result;

    @SerializedName("recurring_details")
    @Expose
    public ArrayList<RecurringOrderResponse.RecurringOrderDetail> recurringDetails = new ArrayList<RecurringOrderResponse.RecurringOrderDetail>();
}
