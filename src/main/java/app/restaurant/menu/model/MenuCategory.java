/*
 * Holds one menu category as Gson reads it, with its Thai name, image links, commission and
 * discount fields from the server. Unlike RestaurantMenu it is not Serializable, and position is
 * unannotated client-side state.
 */
package app.restaurant.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MenuCategory {

    /**
     * The Integer fields stay null when their key is absent, so unboxing one into an int throws
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    public Integer menuId;
    @SerializedName("restaurant_id")
    @Expose
    public Integer restaurantId;
    @SerializedName("menu_name")
    @Expose
    public String menuName;
    @SerializedName("menu_name_thai")
    @Expose
    public String menuNameThai;
    @SerializedName("menu_description")
    @Expose
    public String menuDescription;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("parent_menu_id")
    @Expose
    public Integer parentMenuId;
    @SerializedName("is_child_menu")
    @Expose
    public String isChildMenu;
    @SerializedName("is_display_image")
    @Expose
    public String isDisplayImage;
    @SerializedName("admin_commission")
    @Expose
    public String adminCommission;
    @SerializedName("flat_discount")
    @Expose
    public String flatDiscount;
    /**
     * isFlatDiscount is an Integer while flatDiscount and discountPercentage are Strings, so
     * callers compare and parse them in different ways.
     */
    @SerializedName("is_flat_discount")
    @Expose
    public Integer isFlatDiscount;
    @SerializedName("discount_percentage")
    @Expose
    public String discountPercentage;
    @SerializedName("thumb_img")
    @Expose
    public String thumbImg;
    @SerializedName("original_img")
    @Expose
    public String originalImg;
    public int position;
}
