/*
 * Carries the prescription upload setting for a menu item, together with the ids and names it
 * applies to. The int fields read 0 and the String fields empty text when their key is absent from
 * the JSON.
 */
package app.restaurant.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PrescriptionUploadDetails {
    @SerializedName("is_prescription_upload")
    @Expose
    public int isPrescriptionUpload;
    @SerializedName("menu_id")
    @Expose
    public int menuId;
    @SerializedName("restaurant_id")
    @Expose
    public int restaurantId;
    @SerializedName("restaurant_menu_item_id")
    @Expose
    public int restaurantMenuItemId;
    @SerializedName("prescription_label")
    @Expose
    public String prescriptionLabel = "";
    @SerializedName("menu_item_name")
    @Expose
    public String menuItemName = "";
    @SerializedName("menu_name")
    @Expose
    public String menuName = "";
    @SerializedName("prescription_desc")
    @Expose
    public String prescriptionDesc = "";
}
