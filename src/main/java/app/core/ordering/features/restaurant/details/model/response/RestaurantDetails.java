/*
 * Gson model reading restaurant_id and self_delivery as strings. self_delivery is kept as text,
 * not parsed, and either field stays null when its key is absent.
 */
package app.core.ordering.features.restaurant.details.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The restaurant an order is placed with; selfDelivery says whether it delivers by itself. */
public final class RestaurantDetails {
    @SerializedName("restaurant_id")
    @Expose
    public String restaurantId;

    @SerializedName("self_delivery")
    @Expose
    public String selfDelivery;
}
