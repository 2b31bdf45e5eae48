/*
 * Request body for a restaurant search, filled by setting public fields and serialized by Gson
 * under snake_case keys. No field has an initializer, so each stays null until set, and Gson's
 * default settings omit null fields from the JSON. Fields inherited from VendorConfig are
 * serialized along with these.
 */
package app.booking.model;

import app.config.VendorConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SearchRequest extends VendorConfig {

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("starttime")
    @Expose
    public String startTime;

    @SerializedName("cuisine_id")
    @Expose
    public String cuisineId;

    @SerializedName("latitude")
    @Expose
    public String latitude;

    @SerializedName("longitude")
    @Expose
    public String longitude;

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("cost_range")
    @Expose
    public String costRange;

    /**
     * skip is a string; getSkip returns it as is, null when never set.
     */
    @SerializedName("skip")
    @Expose
    public String skip;

    @SerializedName("sort_type")
    @Expose
    public String sortType;

    @SerializedName("is_recurring_enabled_restaurant_only")
    @Expose
    public String isRecurringEnabledRestaurantOnly;

    @SerializedName("restaurant_ids")
    @Expose
    public String restaurantIds;

    /**
     * The key is spelled is_langauge and the field name differs, so renaming the field does not
     * change the JSON.
     */
    @SerializedName("is_langauge")
    @Expose
    public String isLanguage;

    @SerializedName("filter_type")
    @Expose
    public String filterType;

    @SerializedName("delivery_type_time_slots")
    @Expose
    public String deliveryTypeTimeSlots;

    @SerializedName("category_id")
    @Expose
    public String categoryId;

    @SerializedName("filter_value")
    @Expose
    public String filterValue;

    @SerializedName("device_id")
    @Expose
    public String deviceId;

    public final String getSkip() {
        return skip;
    }
}
