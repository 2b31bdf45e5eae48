/*
 * Gson fills the annotated fields from one menu section in the JSON, including its item list under
 * "menu_item_detail".
 */
package app.restaurant.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One menu section with its items. Being Serializable, RestaurantMenuItem and all it holds must stay
 * Serializable.
 */
public final class RestaurantMenu implements Serializable {
    @SerializedName("restaurant_menu_id")
    @Expose
    public String restaurantMenuId;
    @SerializedName("restaurant_id")
    @Expose
    public String restaurantId;
    @SerializedName("menu_name")
    @Expose
    public String menuName;
    @SerializedName("menu_description")
    @Expose
    public String menuDescription;
    @SerializedName("is_display_image")
    @Expose
    public String isDisplayImage;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("menu_item_detail")
    @Expose
    public ArrayList<RestaurantMenuItem> menuItemDetail;
    /**
     * menuImage starts empty, so an absent key gives "" and not null.
     */
    @SerializedName("menu_image")
    @Expose
    public String menuImage = "";
    /**
     * totalCount, isEnabled and position have no annotations and hold client-side state. isEnabled
     * starts true and reads true until code sets it false.
     */
    public int totalCount;
    public boolean isEnabled = true;
    public int position;
}
