/*
 * Holds the fields of a restaurant search request under Gson keys: ids, search text, location,
 * date, start time, item, time slots and display flags.
 */
package app.restaurant.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

/**
 * Gson also handles fields declared in VendorConfig when it reads or writes this object, so those
 * go into the same JSON object.
 */
public final class RestaurantSearchRequest extends VendorConfig {

    @SerializedName("restaurant_id")
    @Expose
    public String restaurantId;

    @SerializedName("restaurant_menu_id")
    @Expose
    public String restaurantMenuId;

    /**
     * userId starts empty while the other fields here start null, and Gson by default leaves null
     * fields out when writing.
     */
    @SerializedName("user_id")
    @Expose
    public String userId = "";

    @SerializedName("search_text")
    @Expose
    public String searchText;

    @SerializedName("latitude")
    @Expose
    public String latitude;

    @SerializedName("longitude")
    @Expose
    public String longitude;

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("starttime")
    @Expose
    public String startTime;

    @SerializedName("item_id")
    @Expose
    public String itemId;

    @SerializedName("delivery_type_time_slots")
    @Expose
    public String deliveryTypeTimeSlots;

    @SerializedName("is_langauge")
    @Expose
    public String isLanguage;

    @SerializedName("isDisplayCategoryImage")
    @Expose
    public String isDisplayCategoryImage;
}
