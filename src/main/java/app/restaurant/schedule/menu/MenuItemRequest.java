/*
 * Request body for one restaurant's menu items; the restaurant id, selected menu item, beverage
 * ids and language flag all go out as JSON strings beside VendorConfig's content.
 */
package app.restaurant.schedule.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

public final class MenuItemRequest extends VendorConfig {

    @Expose
    @SerializedName("beverage_ids")
    public String beverageIds;
    @Expose
    @SerializedName("is_langauge")
    public String isLanguage;
    @Expose
    @SerializedName("menu_item")
    public String menuItem;
    @Expose
    @SerializedName("restaurant_id")
    public String restaurantId;
}
