/*
 * Request body asking for one restaurant's details; the restaurant id and language flag are sent
 * as JSON strings alongside whatever VendorConfig carries.
 */
package app.restaurant.schedule.details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

public final class DetailsRequest extends VendorConfig {

    @Expose
    @SerializedName("is_langauge")
    public String isLanguage;
    @Expose
    @SerializedName("restaurant_id")
    public String restaurantId;
}
