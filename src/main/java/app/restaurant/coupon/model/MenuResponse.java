/*
 * Gson model of a menu reply: a status code and a list of menu items under "data", empty rather
 * than null when the key is absent. Ids and the combo flag are primitive ints that read 0 when
 * missing. Every text field, prices included, defaults to empty.
 */
package app.restaurant.coupon.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MenuResponse {
    @Expose
    @SerializedName("code")
    public int statusCode;

    @Expose
    @SerializedName("data")
    public ArrayList<MenuItem> items = new ArrayList<>();

    public static final class MenuItem {
        @Expose
        @SerializedName("restaurant_menu_item_id")
        public int menuItemId;

        @Expose
        @SerializedName("restaurant_id")
        public int restaurantId;

        @Expose
        @SerializedName("is_combo_offer")
        public int isComboOffer;

        @Expose
        @SerializedName("item_name")
        public String itemName = "";

        @Expose
        @SerializedName("item_description")
        public String itemDescription = "";

        @Expose
        @SerializedName("image")
        public String image = "";

        @Expose
        @SerializedName("price")
        public String price = "";

        /**
         * The discountPrice key is camelCase in the JSON, unlike the snake_case keys around it.
         */
        @Expose
        @SerializedName("discountPrice")
        public String discountPrice = "";

        /**
         * The whole-day flag and the selling time and date fields hold raw server strings with no
         * parsing.
         */
        @Expose
        @SerializedName("is_whole_day")
        public String isWholeDay = "";

        @Expose
        @SerializedName("selling_start_time")
        public String sellingStartTime = "";

        @Expose
        @SerializedName("selling_end_time")
        public String sellingEndTime = "";

        @Expose
        @SerializedName("selling_start_date")
        public String sellingStartDate = "";

        @Expose
        @SerializedName("selling_end_date")
        public String sellingEndDate = "";

        @Expose
        @SerializedName("restaurant_name")
        public String restaurantName = "";
    }
}
