/*
 * Gson model of a menu item lookup reply, where each result pairs a restaurant's details with one
 * menu item and the per-item flags the server attaches, each flag a string defaulting to empty.
 */
package app.order.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.booking.model.Restaurant;

import java.util.ArrayList;

public final class MenuItemResponse {
    @SerializedName("code")
    @Expose
    public int code;

    /**
     * No default is given, so this is null when the reply omits message.
     */
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("result")
    @Expose
    public ArrayList<ItemWithRestaurant> result = new ArrayList();

    /**
     * Static nested, so Gson can create each entry without an enclosing MenuItemResponse instance.
     */
    public static final class ItemWithRestaurant {
        @SerializedName("restaurant_details")
        @Expose
        public Restaurant restaurantDetails;

        @SerializedName("item_details")
        @Expose
        public app.restaurant.menu.model.RestaurantMenuItem itemDetails;

        @SerializedName("isFlatParcel")
        @Expose
        public String isFlatParcel = "";

        @SerializedName("restaurant_menu_id")
        @Expose
        public String restaurantMenuId = "";

        @SerializedName("is_show")
        @Expose
        public String isShow = "";

        @SerializedName("is_available")
        @Expose
        public String isAvailable = "";

        @SerializedName("status")
        @Expose
        public String status = "";

        /**
         * Returns the stored Restaurant reference itself, so changes made through it show up in
         * this item.
         */
        public final Restaurant getRestaurantDetails() {
            return this.restaurantDetails;
        }

        
        public final String getStatus() {
            return this.status;
        }

    }
}
