/*
 * Gson model of the restaurant-details reply: a numeric code and a message wrap one
 * RestaurantInfo, which carries the shop's address, pricing and rating and two per-day slot lists,
 * one for delivery and one for pickup. Nearly every value, coordinates and prices included,
 * arrives as a string, so callers must parse it themselves.
 */
package app.restaurant.schedule.details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class RestaurantDetailsResponse {
    @Expose
    @SerializedName("code")
    public int code;
    @Expose
    @SerializedName("msg")
    public String message;
    @Expose
    @SerializedName("Result")
    public RestaurantInfo result;

    /**
     * One review as the server sends it; three of its strings default to "", so a missing key
     * reads as empty instead of null.
     */
    public static final class RatingInfo {
        @Expose
        @SerializedName("created_at")
        public String createdAt;
        @Expose
        @SerializedName("description")
        public String description;
        /**
         * Primitive int, like userId below, so an absent key reads as 0.
         */
        @Expose
        @SerializedName("rating_id")
        public int ratingId;
        @Expose
        @SerializedName("rating")
        public double rating;
        /**
         * The "" default holds only when the key is absent; an explicit JSON null still overwrites
         * it with null.
         */
        @Expose
        @SerializedName("restaurant_replay_desc")
        public String restaurantReplayDesc = "";
        @Expose
        @SerializedName("updated_at")
        public String updatedAt = "";
        @Expose
        @SerializedName("user_id")
        public int userId;
        @Expose
        @SerializedName("user_name")
        public String userName = "";
    }

    /**
     * The restaurant body found under "Result"; none of its fields has a default, so each stays
     * null when its key is missing.
     */
    public static final class RestaurantInfo {
        @Expose
        @SerializedName("address")
        public String address;
        @Expose
        @SerializedName("avg_rating")
        public String avgRating;
        @Expose
        @SerializedName("delivery_charge")
        public String deliveryCharge;
        /**
         * Delivery hours, one DeliveredSlot per entry, each giving its day and its open and close
         * times as strings.
         */
        @Expose
        @SerializedName("delivered_timming")
        public ArrayList<DeliveredSlot> deliveredTimming;
        @Expose
        @SerializedName("delivery_time")
        public String deliveryTime;
        @Expose
        @SerializedName("description")
        public String description;
        @Expose
        @SerializedName("fssai_licence")
        public String fssaiLicence;
        @Expose
        @SerializedName("hour")
        public String hour;
        /**
         * Declared with Object elements, so Gson builds each element from the JSON shape itself:
         * objects become maps, arrays become lists and numbers become doubles.
         */
        @Expose
        @SerializedName("hours")
        public ArrayList<Object> hours;
        @Expose
        @SerializedName("latitude")
        public String latitude;
        @Expose
        @SerializedName("longitude")
        public String longitude;
        @Expose
        @SerializedName("minimum_order_value")
        public String minimumOrderValue;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("phone")
        public String phone;
        /**
         * Pickup hours, shaped like the delivery slots but with the id read from pickup_hours_id
         * instead of hours_id.
         */
        @Expose
        @SerializedName("pickup_timming")
        public ArrayList<PickupSlot> pickupTimming;
        @Expose
        @SerializedName("restaurant_on_off")
        public String restaurantOnOff;
        @Expose
        @SerializedName("restaurants_price_type")
        public String restaurantsPriceType;
        @Expose
        @SerializedName("two_person_price")
        public String twoPersonPrice;
        @Expose
        @SerializedName("rating")
        public RatingInfo rating;

        /**
         * The two slot classes differ only in their id field's name; hoursId and restaurantId are
         * boxed Integers, so an absent id reads as null rather than 0.
         */
        public final class DeliveredSlot {
            @Expose
            @SerializedName("close_time")
            public String closeTime;
            @Expose
            @SerializedName("created_at")
            public String createdAt;
            @Expose
            @SerializedName("day")
            public String day;
            @Expose
            @SerializedName("hours_id")
            public Integer hoursId;
            @Expose
            @SerializedName("open_time")
            public String openTime;
            @Expose
            @SerializedName("restaurant_id")
            public Integer restaurantId;
            @Expose
            @SerializedName("status")
            public String status;
        }

        public final class PickupSlot {
            @Expose
            @SerializedName("close_time")
            public String closeTime;
            @Expose
            @SerializedName("created_at")
            public String createdAt;
            @Expose
            @SerializedName("day")
            public String day;
            @Expose
            @SerializedName("open_time")
            public String openTime;
            @Expose
            @SerializedName("pickup_hours_id")
            public Integer pickupHoursId;
            @Expose
            @SerializedName("restaurant_id")
            public Integer restaurantId;
            @Expose
            @SerializedName("status")
            public String status;
        }
    }
}
