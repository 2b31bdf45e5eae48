/*
 * Gson model for a recurring-order list response: a status code, a message and a list of
 * RecurringOrderDetail entries. Each entry carries its days, ordered items, AM and PM date ranges,
 * counts, charges and delivery address. Every field is bound to its JSON key through
 * @SerializedName, and @Expose marks it for a Gson instance built to skip unmarked fields. The
 * class only holds data and does no parsing or validation of its own.
 */
package app.order.recurring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.order.model4.OrderListResponse;

import java.util.ArrayList;

public final class RecurringOrderResponse {

    /**
     * A key missing from the JSON leaves an int field at 0, so a 0 here can mean either an absent
     * code or a real 0.
     */
    @Expose
    @SerializedName("code")
    public int statusCode;

    /**
     * message and results start as an empty string and an empty list, so a response without these
     * keys still has non-null values. An explicit JSON null still overwrites them with null.
     */
    @Expose
    @SerializedName("msg")
    public String message = "";

    @Expose
    @SerializedName("result")
    public ArrayList<RecurringOrderDetail> results = new ArrayList();


    /**
     * One recurring order. Dates come in pairs of a raw value and a _format value, and amounts,
     * fees and distances are kept as strings that callers must parse before doing arithmetic.
     */
    public final class RecurringOrderDetail {

        // Basic IDs
        @Expose
        @SerializedName("rec_id")
        public int recId;

        @Expose
        @SerializedName("restaurant_id")
        public int restaurantId;

        @Expose
        @SerializedName("days")
        public ArrayList<RecurringOrderDay> days;

        /**
         * Declared with element type Object, so Gson fills it with its generic types: maps for
         * JSON objects, doubles for numbers, and strings, booleans and lists.
         */
        @Expose
        @SerializedName("items")
        public ArrayList<Object> items;

        // Counts
        @Expose
        @SerializedName("tot_am_order_cnt")
        public int totalAmOrderCount;

        /**
         * AM and PM each have a total count and a used count in separate fields, and nothing in
         * this class relates them.
         */
        @Expose
        @SerializedName("tot_pm_order_cnt")
        public int totalPmOrderCount;

        @Expose
        @SerializedName("am_used_order_cnt")
        public int amUsedOrderCount;

        @Expose
        @SerializedName("pm_used_order_cnt")
        public int pmUsedOrderCount;

        // Items & Notes
        @Expose
        @SerializedName("restaurant_item_details")
        public ArrayList<OrderListResponse.OrderedItem> restaurantItemDetails;

        @Expose
        @SerializedName("spl_notes")
        public String specialNotes;

        // Recurr Dates
        @Expose
        @SerializedName("original_recurr_am_to_dt")
        public String originalRecurrAmToDt;

        /**
         * The original_ keys are separate from the recurr_ keys below. Both sets are stored as
         * received and the class never compares them.
         */
        @Expose
        @SerializedName("original_recurr_am_to_dt_format")
        public String originalRecurrAmToDtFormat;

        @Expose
        @SerializedName("original_recurr_pm_to_dt")
        public String originalRecurrPmToDt;

        @Expose
        @SerializedName("original_recurr_pm_to_dt_format")
        public String originalRecurrPmToDtFormat;

        @Expose
        @SerializedName("restaurant_name")
        public String restaurantName;

        @Expose
        @SerializedName("restaurant_img")
        public String restaurantImage;

        @Expose
        @SerializedName("recurr_name")
        public String recurrName;

        // AM From / To Dates
        @Expose
        @SerializedName("recurr_am_frm_dt")
        public String recurrAmFromDt;

        @Expose
        @SerializedName("recurr_am_to_dt")
        public String recurrAmToDt;

        @Expose
        @SerializedName("recurr_am_frm_dt_format")
        public String recurrAmFromDtFormat;

        @Expose
        @SerializedName("recurr_am_to_dt_format")
        public String recurrAmToDtFormat;

        // PM From / To Dates
        @Expose
        @SerializedName("recurr_pm_frm_dt")
        public String recurrPmFromDt;

        @Expose
        @SerializedName("recurr_pm_to_dt")
        public String recurrPmToDt;

        @Expose
        @SerializedName("recurr_pm_frm_dt_format")
        public String recurrPmFromDtFormat;

        @Expose
        @SerializedName("recurr_pm_to_dt_format")
        public String recurrPmToDtFormat;

        // Times
        @Expose
        @SerializedName("am_time")
        public String amTime;

        @Expose
        @SerializedName("pm_time")
        public String pmTime;

        // Payments & Price
        @Expose
        @SerializedName("payment_mode")
        public String paymentMode;

        @Expose
        @SerializedName("payment_status")
        public String paymentStatus;

        /**
         * Per-order fees and their totals are separate string fields, and no total is computed
         * from a per-order value here.
         */
        @Expose
        @SerializedName("parcel_fee")
        public String parcelFee;

        @Expose
        @SerializedName("total_parcel_fee")
        public String totalParcelFee;

        @Expose
        @SerializedName("delivery_fee")
        public String deliveryFee;

        @Expose
        @SerializedName("total_delivery_fee")
        public String totalDeliveryFee;

        @Expose
        @SerializedName("total_amt")
        public String totalAmount;

        @Expose
        @SerializedName("total_gst")
        public String totalGst;

        // Order Calculations
        @Expose
        @SerializedName("per_order_sub_total")
        public String perOrderSubTotal;

        @Expose
        @SerializedName("per_order_discount_total")
        public String perOrderDiscountTotal;

        @Expose
        @SerializedName("all_order_sub_total")
        public String allOrderSubTotal;

        @Expose
        @SerializedName("all_order_discount_total")
        public String allOrderDiscountTotal;

        // Additional
        @Expose
        @SerializedName("cuisine_name")
        public ArrayList<String> cuisineNames;

        @Expose
        @SerializedName("distance_km")
        public String distanceKm;

        /**
         * Bound to the key distance_minitue exactly as spelled. Renaming the Java field does not
         * matter, but changing the annotation string breaks the mapping to the JSON.
         */
        @Expose
        @SerializedName("distance_minitue")
        public String distanceMinutes;

        @Expose
        @SerializedName("order_type")
        public String orderType;

        @Expose
        @SerializedName("created_at_format")
        public String createdAtFormat;

        @Expose
        @SerializedName("created_dt")
        public String createdDt;

        @Expose
        @SerializedName("nearbyLandmark")
        public String nearbyLandmark;

        @Expose
        @SerializedName("delivery_address")
        public String deliveryAddress;

        @Expose
        @SerializedName("locality")
        public String locality;

        @Expose
        @SerializedName("area")
        public String area;

        @Expose
        @SerializedName("city")
        public String city;

        @Expose
        @SerializedName("zip")
        public String zip;


    }


    /**
     * One day entry of a recurring order: an int id and a days value kept as a raw string.
     */
    public final class RecurringOrderDay {
        @Expose
        @SerializedName("rec_d_id")
        public int recDId;

        @Expose
        @SerializedName("days")
        public String days;
    }


}
