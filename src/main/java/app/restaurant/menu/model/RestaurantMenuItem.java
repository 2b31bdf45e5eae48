/*
 * Models one menu item as Gson reads it from a menu reply, plus fields the app fills in itself for
 * list and cart state. The no-arg constructor and the field initializers set defaults, so keys
 * that are absent leave empty strings, empty lists or -1 rather than null. An explicit JSON null
 * still overwrites them. The getters return the fields directly, without copying or converting
 * them.
 */
package app.restaurant.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Serializable, so every reachable field type must stay Serializable.
 */
public final class RestaurantMenuItem implements Serializable {
    @SerializedName("item_id")
    @Expose
    public String itemId;
    @SerializedName("item_name")
    @Expose
    public String itemName;
    @SerializedName("item_description")
    @Expose
    public String itemDescription = "";
    @SerializedName("item_type")
    @Expose
    public String itemType;
    @SerializedName("price")
    @Expose
    public String price;
    @SerializedName("mrp")
    @Expose
    public String mrp;
    /**
     * This Float has no default, so an absent key or a JSON null leaves it null.
     */
    @SerializedName("discount_price")
    @Expose
    public Float discount_price;
    /**
     * Declared as List<Object>, so Gson fills it with generic maps, lists, strings and doubles
     * rather than typed models.
     */
    @SerializedName("customization")
    @Expose
    public List<Object> customization;
    @SerializedName("is_alcoholic")
    @Expose
    public String isAlcoholic;
    @SerializedName("is_sold_out")
    @Expose
    public String isSoldOut = "";
    /**
     * A missing key leaves 0, so an absent is_customization looks the same as a sent 0.
     */
    @SerializedName("is_customization")
    @Expose
    public int isCustomization;
    /**
     * Unlike isCustomization, this is a String, so compare text, not numbers.
     */
    @SerializedName("is_available")
    @Expose
    public String is_available;
    /**
     * Parsed as int. Quoted digits are accepted, but non-numeric or fractional values fail the
     * whole item parse.
     */
    @SerializedName("quantity")
    @Expose
    public int quantity;
    @SerializedName("time_slot")
    @Expose
    public String timeSlot = "";
    @SerializedName("discount")
    @Expose
    public String discount;
    @SerializedName("discount_percentage")
    @Expose
    public String discount_percentage;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("restaurant_id")
    @Expose
    public String restaurantId;
    /**
     * These three fields are set only in code, never from the JSON.
     */
    public boolean showMoreButton;
    public int menuOrderCount;
    public int menuOrderCountcart;

    /**
     * These fields are final, but Gson still fills them, because it sets fields by reflection. The
     * constructor's "" is only what remains when the key is absent.
     */
    @SerializedName("item_avail_start_time1")
    @Expose
    public final String item_avail_start_time1;
    @SerializedName("item_avail_end_time1")
    @Expose
    public final String item_avail_end_time1;

    /**
     * Starts as an empty list, so code can loop over it without a null check unless the reply
     * sends null.
     */
    @SerializedName("customize_type")
    @Expose
    public ArrayList<CustomizeType> customizeTypes;

    @SerializedName("item_images")
    @Expose
    public ArrayList<MenuItemImage> itemImages;

    /**
     * This list is separate from customizeTypes. Changing one does not touch the other unless the
     * same list is passed to setMenuCustomizeCart.
     */
    public ArrayList<CustomizeType> menuCustomizeCart;

    public String restaurantMenuId, menuname;

    public int isItemAvailable;
    public int menuPos;
    public int menuItemPos;
    public boolean isDescriptionUpdate;

    /**
     * Not initialized, so it is null until assigned.
     */
    public ArrayList<String> stSelectedOptions;

    /**
     * Gson calls this no-arg constructor, so these defaults hold for any missing key. An explicit
     * JSON null still replaces them. The -1 defaults let code tell an absent only_for_membership
     * or is_freebie_item from a sent 0.
     */
    public RestaurantMenuItem() {
        item_avail_start_time1 = "";
        item_avail_end_time1 = "";
        customizeTypes = new ArrayList<>();
        itemImages = new ArrayList<>();
        menuCustomizeCart = new ArrayList<>();
        restaurantMenuId = "";
        discount_percentage = "";
        order_amount = "";
        only_for_membership = -1;
        is_freebie_item = -1;
    }

    @SerializedName("order_amount")
    @Expose
    public String order_amount;

    /**
     * A missing key leaves 0, the same value as a sent 0.
     */
    @SerializedName("item_promotion_status")
    @Expose
    public int item_promotion_status;

    @SerializedName("item_promotion_status_msg")
    @Expose
    public String item_promotion_status_msg;

    @SerializedName("parcel_charge")
    @Expose
    public String parcel_charge;

    /**
     * Integer, not int, so a JSON null leaves null here, not -1.
     */
    @SerializedName("only_for_membership")
    @Expose
    public Integer only_for_membership;

    @SerializedName("is_freebie_item")
    @Expose
    public Integer is_freebie_item;

    @SerializedName("item_quantitys")
    @Expose
    public String item_quantitys;

    public int beverageItem;

    public String getImage() {
        return image;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public String getPrice() {
        return price;
    }

    public boolean isShowMoreButton() {
        return showMoreButton;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountPercentage() {
        return discount_percentage;
    }

    /**
     * May return null. Unboxing to float without a check throws NullPointerException.
     */
    public Float getDiscountPrice() {
        return discount_price;
    }

    public String getIsAvailable() {
        return is_available;
    }

    public String getIsSoldOut() {
        return isSoldOut;
    }

    public int getItemPromotionStatus() {
        return item_promotion_status;
    }

    public String getItemPromotionStatusMsg() {
        return item_promotion_status_msg;
    }

    public String getParcelCharge() {
        return parcel_charge;
    }

    public boolean isDescriptionUpdate() {
        return isDescriptionUpdate;
    }

    public void setDescriptionUpdate(boolean descriptionUpdate) {
        isDescriptionUpdate = descriptionUpdate;
    }

    /**
     * Keeps the passed list itself, not a copy.
     */
    public void setMenuCustomizeCart(ArrayList<CustomizeType> menuCustomizeCart) {
        this.menuCustomizeCart = menuCustomizeCart;
    }

    /**
     * The marker argument is ignored, so null is the value to pass.
     */
    public static final MenuItemCompanion Companion = new MenuItemCompanion(null);

    /**
     * This class has no fields or methods, and Companion is the only instance of it created here.
     */
    public static final class MenuItemCompanion {
        public MenuItemCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
