/*
 * Request body for rating an order, written by Gson under snake_case keys alongside whatever
 * VendorConfig adds. It carries two rating and description pairs, a plain pair and a driver pair,
 * all sent as strings that default to empty.
 */
package app.order.model2;

import app.config.VendorConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DriverRatingRequest extends VendorConfig {
    @Expose
    @SerializedName("order_id")
    public String orderId = "";

    @Expose
    @SerializedName("rating")
    public String rating = "";

    @Expose
    @SerializedName("description")
    public String description = "";

    @Expose
    @SerializedName("user_id")
    public String userId = "";

    @Expose
    @SerializedName("rating_driver")
    public String ratingDriver = "";

    @Expose
    @SerializedName("description_driver")
    public String descriptionDriver = "";
}
