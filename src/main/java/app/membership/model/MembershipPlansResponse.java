/*
 * Gson model for the reply listing plans on offer: status code, message, and a list of nested plan
 * details. Each nested entry carries the offer side of a plan: zone, vendor coverage, validity,
 * price, discount and free-delivery count. It has none of the purchase, expiry and usage fields of
 * a held membership.
 */
package app.membership.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MembershipPlansResponse {

    @Expose
    @SerializedName("code")
    public int statusCode;

    @Expose
    @SerializedName("msg")
    public String message = "";

    @Expose
    @SerializedName("result")
    public ArrayList<PlanDetails> results = new ArrayList<>();

    /**
     * Static nested, so Gson can build it without an outer instance; string fields absent from the
     * JSON keep their empty defaults.
     */
    public static final class PlanDetails {

    @Expose
    @SerializedName("row_id")
    public int rowId;

    @Expose
    @SerializedName("plan_name")
    public String planName = "";

    @Expose
    @SerializedName("zone_id")
    public int zoneId;

    @Expose
    @SerializedName("zone_name")
    public String zoneName = "";

    @Expose
    @SerializedName("is_all_vendors")
    public int allVendors;

    @Expose
    @SerializedName("vendors_list")
    public ArrayList<VendorInfo> vendorsList = new ArrayList<>();

    @Expose
    @SerializedName("is_unlimited")
    public String unlimited = "";

    @Expose
    @SerializedName("plan_validity_days")
    public int validityDays;

    @Expose
    @SerializedName("amount")
    public String amount = "";

    @Expose
    @SerializedName("free_delivery_count")
    public int freeDeliveryCount;

    @Expose
    @SerializedName("termsandcondition")
    public String termsAndConditions = "";

    @Expose
    @SerializedName("discount_desc")
    public String discountDescription = "";

    @Expose
    @SerializedName("discount_amt")
    public String discountAmount = "";

    @Expose
    @SerializedName("description")
    public String description = "";


}
}
