/*
 * Gson model of one shop category option as listed in ZoneAssistant.categoryList: ids, names,
 * notes and several Integer switches. Integer fields default to -1 and strings to empty when their
 * key is missing, except uploadAttachmentName.
 */
package app.booking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ShopOptions {

    @SerializedName("cat_id")
    @Expose
    public Integer catId = -1;

    @SerializedName("category_name")
    @Expose
    public String categoryName = "";

    /**
     * Integer flags are boxed, so a JSON null sets null instead of keeping -1.
     */
    @SerializedName("isPickupLocation")
    @Expose
    public Integer isPickupLocation = -1;

    @SerializedName("isUploadAttachment")
    @Expose
    public Integer isUploadAttachment = -1;

    @SerializedName("restaurant_id")
    @Expose
    public Integer restaurantId = -1;

    @SerializedName("isDisplayItemName")
    @Expose
    public Integer isDisplayItemName = -1;

    /**
     * Unlike the Integer switches, isListedShop is a string here, while ZoneAssistant keeps a
     * same-named Integer.
     */
    @SerializedName("is_listed_shop")
    @Expose
    public String isListedShop = "";

    @SerializedName("display_item_name")
    @Expose
    public String displayItemName = "";

    @SerializedName("isSplNotes")
    @Expose
    public Integer isSplNotes = -1;

    @SerializedName("spl_notes_name")
    @Expose
    public String splNotesName = "";

    @SerializedName("isZoneCheck")
    @Expose
    public Integer isZoneCheck = -1;

    @SerializedName("is_customer_enter_shop")
    @Expose
    public Integer isCustomerEnterShop = -1;

    @SerializedName("delivery_notes")
    @Expose
    public String deliveryNotes = "";

    @SerializedName("delivery_info")
    @Expose
    public String deliveryInfo = "";

    @SerializedName("is_default_assistant_vendor")
    @Expose
    public String isDefaultAssistantVendor = "";

    /**
     * No initializer, so this stays null when the key upload_attachemnt_name is absent; the key
     * keeps that spelling.
     */
    @SerializedName("upload_attachemnt_name")
    @Expose
    public String uploadAttachmentName;
}
