/*
 * Gson model for a reply listing subscription orders; each nested entry names the order, its
 * restaurant by name, alias and id, and its status.
 */
package app.membership.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class SubscriptionOrderResponse {

    @Expose
    @SerializedName("code")
    public int statusCode;

    @Expose
    @SerializedName("msg")
    public String message;

    @Expose
    @SerializedName("result")
    public ArrayList<SubscriptionOrder> results = new ArrayList<>();

    /**
     * Only orderId has an empty default; the other strings stay null when their keys are absent.
     */
    public static final class SubscriptionOrder {

    @Expose
    @SerializedName("order_id")
    public String orderId = "";

    @Expose
    @SerializedName("restaurant_name")
    public String restaurantName;

    @Expose
    @SerializedName("alise_restaurant_name")
    public String aliasRestaurantName;

    @Expose
    @SerializedName("restaurant_id")
    public int restaurantId;

    @Expose
    @SerializedName("subscription_order_status")
    public String orderStatus;


}
}
