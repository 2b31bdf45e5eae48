/*
 * Gson mapping of a checkout reply: the cart's menu items, payment modes, prescription upload
 * details and images, recurring-order fees and am/pm time windows, manual-stop surcharge status,
 * and freebie data with a master cart id. Most fields start with non-null values that survive when
 * a key is missing. orderPaymentMode, prescriptionUploadDetails, msg and code have no initialiser
 * and stay null in that case.
 */
package app.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.restaurant.menu.model.RestaurantMenuItem;
import app.restaurant.menu.model.PrescriptionUploadDetails;
import app.restaurant.menu.model.RestaurantMenu;

import java.util.ArrayList;

public final class CheckoutResponse {
    @Expose
    @SerializedName("orderPaymentMode")
    public OrderPaymentMode orderPaymentMode;
    @Expose
    @SerializedName("prescription_upload_details")
    public PrescriptionUploadDetails prescriptionUploadDetails;
    @Expose
    @SerializedName("restaurant_id")
    public String restaurantId = "";
    /**
     * Starts empty rather than null, so a reply without result still yields an empty item list.
     */
    @Expose
    @SerializedName("result")
    public ArrayList<RestaurantMenuItem> result = new ArrayList<>();
    @Expose
    @SerializedName("prescription_upload_img")
    public ArrayList<ImageInfo> prescriptionUploadImg = new ArrayList<>();
    @Expose
    @SerializedName("msg")
    public String msg;
    /**
     * The recurring-order flag and fees arrive as strings defaulting to "0", so any arithmetic on
     * them needs parsing first.
     */
    @Expose
    @SerializedName("is_recurring_order_enable")
    public String isRecurringOrderEnable = "0";
    @Expose
    @SerializedName("recurring_order_delivery_fee")
    public String recurringOrderDeliveryFee = "0";
    @Expose
    @SerializedName("recurring_order_parcel_fee")
    public String recurringOrderParcelFee = "0";
    /**
     * The four time-window strings stay empty when the reply leaves them out.
     */
    @Expose
    @SerializedName("recurr_am_frm_time")
    public String recurrAmFromTime = "";
    @Expose
    @SerializedName("recurr_am_to_time")
    public String recurrAmToTime = "";
    @Expose
    @SerializedName("recurr_pm_frm_time")
    public String recurrPmFromTime = "";
    @Expose
    @SerializedName("recurr_pm_to_time")
    public String recurrPmToTime = "";
    /**
     * Integer rather than int, so a missing code stays null instead of 0; unboxing it unchecked
     * would throw.
     */
    @Expose
    @SerializedName("code")
    public Integer code;
    @Expose
    @SerializedName("manulaStopOrderWithSurcharge")
    public RestaurantStatusInfo manualStopOrderSurcharge = new RestaurantStatusInfo();
    @Expose
    @SerializedName("is_freebie_available")
    public int isFreebieAvailable = -1;
    @Expose
    @SerializedName("masterCartId")
    public String masterCartId = "";
    @Expose
    @SerializedName("freebie_category_details")
    public ArrayList<RestaurantMenu> freebieCategoryDetails = (new ArrayList<>());
}
