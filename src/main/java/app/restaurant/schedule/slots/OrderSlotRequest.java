/*
 * Request body for checking an order slot on a date: restaurant, address, cart items and amount,
 * start time, and the pickup and slot-type flags, all as JSON strings beside VendorConfig's
 * content.
 */
package app.restaurant.schedule.slots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

public final class OrderSlotRequest extends VendorConfig {

    @Expose
    @SerializedName("date")
    public String date;
    @Expose
    @SerializedName("delivery_type_time_slots")
    public String deliveryTypeTimeSlots;
    @Expose
    @SerializedName("isPickupOrder")
    public String isPickupOrder;
    /**
     * itemDetails and orderItemIds are single strings, so any list of items has to be encoded into
     * text before it is assigned here.
     */
    @Expose
    @SerializedName("item_details")
    public String itemDetails;
    @Expose
    @SerializedName("is_langauge")
    public String isLanguage;
    @Expose
    @SerializedName("order_item_ids")
    public String orderItemIds;
    @Expose
    @SerializedName("address_id")
    public String addressId;
    @Expose
    @SerializedName("restaurant_id")
    public String restaurantId;
    @Expose
    @SerializedName("starttime")
    public String startTime;
    @Expose
    @SerializedName("cartorderamount")
    public String cartOrderAmount;
}
