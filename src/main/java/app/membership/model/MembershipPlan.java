/*
 * Gson model for one membership plan the user holds, covering purchase and expiry dates, price,
 * payment and delivery counts. The membership validator reads several fields. activePlan must
 * equal 1. allVendors equal to 1 opens every shop. An unlimited value starting with "1" skips the
 * delivery count. Keys absent from the JSON keep the initializer defaults, but an explicit JSON
 * null still sets a string field to null.
 */
package app.membership.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MembershipPlan {

    @Expose
    @SerializedName("row_id")
    public int rowId;

    @Expose
    @SerializedName("row_id_pay")
    public int rowIdPay;

    @Expose
    @SerializedName("plan_name")
    public String planName = "";

    @Expose
    @SerializedName("zone_name")
    public String zoneName = "";

    @Expose
    @SerializedName("is_all_vendors")
    public int allVendors;

    /**
     * Consulted for shop coverage only when allVendors is not 1.
     */
    @Expose
    @SerializedName("vendors_list")
    public ArrayList<VendorInfo> vendorsList = new ArrayList<>();

    @Expose
    @SerializedName("vendor_ids")
    public String vendorIds = "";

    @Expose
    @SerializedName("is_active_plan")
    public int activePlan;

    @Expose
    @SerializedName("is_unlimited")
    public String unlimited = "";

    @Expose
    @SerializedName("purchase_date")
    public String purchaseDate = "";

    @Expose
    @SerializedName("purchase_date_format")
    public String purchaseDateFormat = "";

    /**
     * Parsed by the validator with the pattern yyyy-MM-dd; an empty value makes the remaining-day
     * count 0.
     */
    @Expose
    @SerializedName("expiry_date")
    public String expiryDate = "";

    @Expose
    @SerializedName("expiry_date_format")
    public String expiryDateFormat = "";

    @Expose
    @SerializedName("amount")
    public String amount = "";

    @Expose
    @SerializedName("description")
    public String description = "";

    @Expose
    @SerializedName("plan_validity_days")
    public int validityDays;

    @Expose
    @SerializedName("free_delivery_count")
    public int freeDeliveryCount;

    /**
     * Checked only when the plan is not unlimited; any value above 0 counts as deliveries left.
     */
    @Expose
    @SerializedName("remaining_count")
    public int remainingCount;

    @Expose
    @SerializedName("used_count")
    public int usedCount;

    @Expose
    @SerializedName("termsandcondition")
    public String termsAndConditions = "";

    @Expose
    @SerializedName("payment_mode")
    public String paymentMode = "";

    @Expose
    @SerializedName("payment_status")
    public String paymentStatus = "";

}
