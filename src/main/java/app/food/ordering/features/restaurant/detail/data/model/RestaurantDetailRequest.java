package app.food.ordering.features.restaurant.detail.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

/** Body of get_restaurant_detail: where the order goes, when, and for whom. */
public final class RestaurantDetailRequest extends VendorConfig {
    @SerializedName("is_pickup_order")
    @Expose
    public String isPickupOrder;

    @SerializedName("latitude")
    @Expose
    public String latitude;

    @SerializedName("longitude")
    @Expose
    public String longitude;

    @SerializedName("city_id")
    @Expose
    public String cityId;

    @SerializedName("area_id")
    @Expose
    public String areaId;

    @SerializedName("order_mode")
    @Expose
    public String orderMode;

    @SerializedName("is_langauge")
    @Expose
    public String isLanguage;

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("search_key")
    @Expose
    public String searchKey;

    @SerializedName("category_id")
    @Expose
    public String categoryId;

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("starttime")
    @Expose
    public String startTime;

    @SerializedName("delivery_type_time_slots")
    @Expose
    public String deliveryTypeTimeSlots;
}
