/*
 * Holds one image record for a menu item. Every field, the creation and update times included,
 * stays as the raw String Gson reads, and the class is Serializable.
 */
package app.restaurant.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MenuItemImage implements Serializable {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("restaurant_menu_item_id")
    @Expose
    public String restaurantMenuItemId;
    @SerializedName("image_name")
    @Expose
    public String imageName;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
}
