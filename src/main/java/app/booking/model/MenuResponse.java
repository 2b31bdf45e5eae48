/*
 * Gson model of a menu reply: the Result array decodes into MenuItemDetail entries, each carrying
 * ids, text, prices, flags, images and customization options. Integer fields default to -1 and
 * strings to empty when the key is absent.
 */
package app.booking.model;

import app.restaurant.menu.model.CustomizeType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MenuResponse {

    @SerializedName("Result")
    @Expose
    public ArrayList<MenuItemDetail> result = new ArrayList<>();

    /**
     * Static, so instances are created without an enclosing MenuResponse instance.
     */
    public static final class MenuItemDetail {

        @SerializedName("item_id")
        @Expose
        public Integer itemId = -1;

        @SerializedName("item_name")
        @Expose
        public String itemName = "";

        @SerializedName("item_description")
        @Expose
        public String itemDescription = "";

        @SerializedName("image")
        @Expose
        public String image = "";

        /**
         * Both mrp and price are strings, so any arithmetic on them first needs parsing.
         */
        @SerializedName("mrp")
        @Expose
        public String mrp = "";

        @SerializedName("item_type")
        @Expose
        public String itemType = "";

        @SerializedName("restaurant_menu_id")
        @Expose
        public Integer restaurantMenuId = -1;

        @SerializedName("is_available")
        @Expose
        public String isAvailable = "";

        @SerializedName("price")
        @Expose
        public String price = "";

        @SerializedName("restaurant_menu_item_id")
        @Expose
        public Integer restaurantMenuItemId = -1;

        @SerializedName("quantity")
        @Expose
        public Integer quantity = -1;

        @SerializedName("is_selling_time_slot")
        @Expose
        public Integer isSellingTimeSlot = -1;

        @SerializedName("is_alcoholic")
        @Expose
        public String isAlcoholic = "";

        /**
         * Declared with Object elements, so Gson fills it with its generic types such as maps,
         * strings or Doubles.
         */
        @SerializedName("item_images")
        @Expose
        public ArrayList<Object> itemImages = new ArrayList<>();

        @SerializedName("is_sold_out")
        @Expose
        public String isSoldOut = "";

        @SerializedName("time_slot")
        @Expose
        public String timeSlot = "";

        /**
         * Each entry decodes into CustomizeType from the menu model package.
         */
        @SerializedName("customize_type")
        @Expose
        public ArrayList<CustomizeType> customizeType = new ArrayList<>();
    }
}
