/*
 * Top-level reply for a restaurant menu fetch as Gson reads it: menu sections under "Result" and
 * "freebie_data", a single RestaurantMenu under "Bravges", categories, and restaurant-wide
 * settings for tax, parcel charges, platform fees, prescriptions and recurring orders. Field
 * initializers and the instance block run in the implicit constructor Gson uses, so keys the JSON
 * omits keep those defaults instead of null.
 */
package app.restaurant.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MenuResponse {
    @SerializedName("Result")
    @Expose
    public ArrayList<RestaurantMenu> results;
    @SerializedName("Bravges")
    @Expose
    public RestaurantMenu restaurantMenu;
    @SerializedName("menu_category")
    @Expose
    public ArrayList<MenuCategory> menuCategories;
    @SerializedName("gst_percentage")
    @Expose
    public String gstPercentage = "0";
    /**
     * code, isFlatParcel and isGstAvailable have no initializer, so an absent key leaves them at
     * 0.
     */
    @SerializedName("code")
    @Expose
    public int code;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("is_verify_mobile_no")
    @Expose
    public String isVerifyMobileNo = "";
    @SerializedName("isVegOnly")
    @Expose
    public String isVegOnly;
    @SerializedName("isFreeDelivery")
    @Expose
    public String isFreeDelivery;
    @SerializedName("isFlatParcel")
    @Expose
    public int isFlatParcel;
    /**
     * An int here, while RestaurantMenuItem keeps parcel_charge as a String. A fractional value fails the
     * parse.
     */
    @SerializedName("parcel_charge")
    @Expose
    public int parcelCharge;

    @SerializedName("parcel_charge_min_order")
    @Expose
    public String parcelChargeMinOrder;

    @SerializedName("parcel_charge_min_order_is")
    @Expose
    public String parcelChargeMinOrderIs;

    @SerializedName("restaurant_on_off")
    @Expose
    public String restaurantOnOff;

    @SerializedName("is_gst_available")
    @Expose
    public int isGstAvailable;

    @SerializedName("prescription_upload_details")
    @Expose
    public PrescriptionUploadDetails prescriptionUploadDetails;

    @SerializedName("platform_fee_details")
    @Expose
    public PlatformFeeDetails platformFeeDetails;

    @SerializedName("is_recurring_order_enable")
    @Expose
    public String isRecurringOrderEnable = "0";

    @SerializedName("recurring_order_delivery_fee")
    @Expose
    public String recurringOrderDeliveryFee = "0";

    @SerializedName("recurring_order_parcel_fee")
    @Expose
    public String recurringOrderParcelFee = "0";

    @SerializedName("recurr_am_frm_time")
    @Expose
    public String recurrAmFrmTime = "";

    @SerializedName("recurr_am_to_time")
    @Expose
    public String recurrAmToTime = "";

    @SerializedName("recurr_pm_frm_time")
    @Expose
    public String recurrPmFrmTime = "";

    @SerializedName("recurr_pm_to_time")
    @Expose
    public String recurrPmToTime = "";

    /**
     * Starts at -1 so a reply without this key can be told apart from one that sends 0.
     */
    @SerializedName("is_freebie_available")
    @Expose
    public int isFreebieAvailable = -1;

    @SerializedName("freebie_data")
    @Expose
    public ArrayList<RestaurantMenu> freebieData;

    {
        // Gives the lists empty instances and the strings empty text, so callers reading a reply
        // that lacks these keys can loop or compare without a null check. A key sent as JSON null
        // still overwrites them with null.
        results = new ArrayList();
        menuCategories = new ArrayList();
        msg = "";
        isFreeDelivery = "";
        isVegOnly = "";
        parcelChargeMinOrder = "";
        parcelChargeMinOrderIs = "";
        restaurantOnOff = "";
        freebieData = new ArrayList();
    }
}
