/*
 * Holds the Gson mapping of an order-list reply: a status code, a message and a list of orders.
 * Each order carries names, addresses, stage dates, charges, taxes, line items and recurring
 * schedules. Gson reads the top-level object and fills one OrderDetails per element of Result. It
 * then descends through OrderedItem, Customization, Selection and SubOption for item options, and
 * through RecurringDetails for recurrence. The types hold no logic beyond default values: most
 * text fields start empty, money and dates stay as raw text, and only SubOption adds a toString
 * and a few fields without @Expose.
 */
package app.order.model4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson builds this through its implicit no-arg constructor, so the field initializers run and a
 * reply missing msg or Result still leaves an empty string and an empty list; an explicit JSON
 * null in the reply overwrites them with null instead.
 */
public final class OrderListResponse {

    /**
     * Stays 0 when the reply has no code key, since Gson skips absent keys and a primitive keeps
     * its Java default; a non-numeric value makes Gson throw while parsing.
     */
    @Expose
    @SerializedName("code")
    public int code;

    @Expose
    @SerializedName("msg")
    public String message = "";

    /**
     * Each element is read as an OrderDetails; a missing Result key leaves the empty list, so
     * callers can loop without a null check unless the reply sends a literal null.
     */
    @Expose
    @SerializedName("Result")
    public ArrayList<OrderListResponse.OrderDetails> results = new ArrayList<>();

    /**
     * Static nested, so Gson can create it without an outer OrderListResponse instance; every
     * field is public, and the non-final ones can be changed freely after parsing.
     */
    public static final class OrderDetails {

        /**
         * The int flags here and further down stay 0 when their key is absent; what their other
         * values mean is not interpreted anywhere in this class.
         */
        @Expose
        @SerializedName("is_schedule_tab")
        public int scheduleTab;

        @Expose
        @SerializedName("order_id")
        public String orderId = "";

        @Expose
        @SerializedName("user_name")
        public String userName = "";

        @Expose
        @SerializedName("order_type")
        public String orderType = "";

        @Expose
        @SerializedName("user_image")
        public String userImage = "";

        @Expose
        @SerializedName("restaurant_image")
        public String restaurantImage = "";

        @Expose
        @SerializedName("user_email")
        public String userEmail = "";

        @Expose
        @SerializedName("mobile_number")
        public String mobileNumber = "";

        @Expose
        @SerializedName("restaurant_address")
        public String restaurantAddress = "";

        @Expose
        @SerializedName("delivery_address")
        public String deliveryAddress = "";

        @Expose
        @SerializedName("locality")
        public String locality = "";

        @Expose
        @SerializedName("area")
        public String area = "";

        @Expose
        @SerializedName("city")
        public String city = "";

        @Expose
        @SerializedName("zip")
        public String zip = "";

        @Expose
        @SerializedName("is_prepare_time")
        public int isPrepareTime;

        @Expose
        @SerializedName("future_delivery_date")
        public String futureDeliveryDate = "";

        @Expose
        @SerializedName("is_schedule_date_changed")
        public int isScheduleDateChanged;

        /**
         * Money, distance and tax amounts throughout this class are the raw text of the reply, so
         * "" means the key was absent and any arithmetic needs a parse that copes with the empty
         * string.
         */
        @Expose
        @SerializedName("driver_tip")
        public String driverTip = "";

        @Expose
        @SerializedName("distance_km")
        public String distanceKm = "";

        @Expose
        @SerializedName("distance_mintue")
        public String distanceMinute = "";

        @Expose
        @SerializedName("adress_clarification")
        public String addressClarification = "";

        /**
         * Stage dates are kept as text in whatever format the server sends; nothing here parses
         * them or checks their order.
         */
        @Expose
        @SerializedName("order_date")
        public String orderDate = "";

        @Expose
        @SerializedName("cancelled_date")
        public String cancelledDate = "";

        @Expose
        @SerializedName("confirm_date")
        public String confirmDate = "";

        @Expose
        @SerializedName("ontheway_date")
        public String onTheWayDate = "";

        @Expose
        @SerializedName("delivered_date")
        public String deliveredDate = "";

        @Expose
        @SerializedName("arrived_date")
        public String arrivedDate = "";

        @Expose
        @SerializedName("chef_penalty_charge")
        public String chefPenaltyCharge = "";

        /**
         * admin_commision, your_earning and chef_penalty_charge are separate texts; this class
         * does not derive any one of them from the others.
         */
        @Expose
        @SerializedName("admin_commision")
        public String adminCommission = "";

        @Expose
        @SerializedName("your_earning")
        public String yourEarning = "";

        @Expose
        @SerializedName("order_status")
        public String orderStatus = "";

        @Expose
        @SerializedName("payment_method")
        public String paymentMethod = "";

        @Expose
        @SerializedName("restaurant_name")
        public String restaurantName = "";

        @Expose
        @SerializedName("restaurant_service_fee")
        public String restaurantServiceFee = "";
        @Expose
        @SerializedName("restaurant_SGST")
        public String restaurantSgst = "";
        @Expose
        @SerializedName("restaurant_CGST")
        public String restaurantCgst = "";

        @Expose
        @SerializedName("service_fee")
        public String serviceFee = "";
        @Expose
        @SerializedName("SGST")
        public String sgst = "";
        @Expose
        @SerializedName("CGST")
        public String cgst = "";

        @Expose
        @SerializedName("delivery_fee")
        public String deliveryFee = "";

        @Expose
        @SerializedName("suggestion")
        public String suggestion = "";

        @Expose
        @SerializedName("sub_total")
        public String subTotal = "";

        @Expose
        @SerializedName("total_amount")
        public String totalAmount = "";

        @Expose
        @SerializedName("delivery_pickup_types")
        public String deliveryPickupTypes = "";

        @Expose
        @SerializedName("cancelled_desc")
        public String cancelledDesc = "";

        @Expose
        @SerializedName("notes")
        public String notes = "";

        @Expose
        @SerializedName("is_same_apartment")
        public String isSameApartment = "";

        @Expose
        @SerializedName("last_cancelled_charge")
        public String lastCancelledCharge = "";

        @Expose
        @SerializedName("last_cancelled_orderid")
        public String lastCancelledOrderId = "";

        @Expose
        @SerializedName("discount_price")
        public String discountPrice = "";

        @Expose
        @SerializedName("parcel_charges")
        public String parcelCharges = "";

        @Expose
        @SerializedName("coupon_discount")
        public String couponDiscount = "";

        @Expose
        @SerializedName("discount")
        public String discount = "";

        /**
         * Filled element by element from the cuisine_name array; an absent key leaves the empty
         * list in place.
         */
        @Expose
        @SerializedName("cuisine_name")
        public ArrayList<String> cuisineNames = new ArrayList<>();

        @Expose
        @SerializedName("braveges_amount")
        public String bravegesAmount = "";

        @Expose
        @SerializedName("readytoserve_date")
        public String readyToServeDate = "";

        /**
         * Each entry becomes an OrderedItem carrying its own customization tree.
         */
        @Expose
        @SerializedName("restaurant_item_details")
        public ArrayList<OrderedItem> restaurantItems = new ArrayList<>();

        @Expose
        @SerializedName("nearbyLandmark")
        public String nearbyLandmark = "";

        @Expose
        @SerializedName("driver_assign_date")
        public String driverAssignDate = "";

        @Expose
        @SerializedName("driver_order_accept_date")
        public String driverOrderAcceptDate = "";

        @Expose
        @SerializedName("driver_reached_shop_date")
        public String driverReachedShopDate = "";

        /**
         * Sign and amount arrive as separate texts, and nothing here combines them into a signed
         * value.
         */
        @Expose
        @SerializedName("adjustment_sign")
        public String adjustmentSign = "";

        @Expose
        @SerializedName("adjustment_amount")
        public String adjustmentAmount = "";
        @Expose
        @SerializedName("adjustment_desc")
        public String adjustmentDesc = "";

        @Expose
        @SerializedName("pickup_address")
        public String pickupAddress = "";

        @Expose
        @SerializedName("assistant_shop_name")
        public String assistantShopName = "";

        @Expose
        @SerializedName("driverPhoneNo")
        public String driverPhoneNo = "";

        @Expose
        @SerializedName("rider_name")
        public String riderName = "";

        /**
         * Unlike most text fields these two start as "0", so a reply without them still leaves a
         * value that parses as zero.
         */
        @Expose
        @SerializedName("gst_percentage")
        public String gstPercentage = "0";

        @Expose
        @SerializedName("gst_total_amount")
        public String gstTotalAmount = "0";

        /**
         * Final fields from here on get their empty defaults in the constructor below; Gson writes
         * final instance fields by reflection, so a value present in the reply still replaces the
         * default.
         */
        @Expose
        @SerializedName("pickup_otp")
        public final String pickupOtp;

        /**
         * final fixes only the reference assigned at construction; Gson still stores the list it
         * builds from recurring_details, and its contents stay open to change.
         */
        @Expose
        @SerializedName("recurring_details")
        public final ArrayList<RecurringDetails> recurringDetails = new ArrayList<>();

        @Expose
        @SerializedName("surcharge")
        public final String surcharge;

        @Expose
        @SerializedName("physical_challenge")
        public final String physicalChallenge;

        @Expose
        @SerializedName("platform_fee")
        public final String platformFee;

        @Expose
        @SerializedName("gst_total_amount_before_adj")
        public final String gstTotalAmountBeforeAdj;

        @Expose
        @SerializedName("gst_adjustment")
        public final String gstAdjustment;

        @Expose
        @SerializedName("total_amount_before_adj")
        public final String totalAmountBeforeAdj;

        @Expose
        @SerializedName("zone_start_time")
        public final String zoneStartTime;

        @Expose
        @SerializedName("zone_end_time")
        public final String zoneEndTime;

        // Assigned here rather than inline so the values Gson sets are not hidden by constant inlining
        public OrderDetails() {
            pickupOtp = "";
            surcharge = "";
            physicalChallenge = "";
            platformFee = "";
            gstTotalAmountBeforeAdj = "";
            gstAdjustment = "";
            totalAmountBeforeAdj = "";
            zoneStartTime = "";
            zoneEndTime = "";
        }
    }

    /**
     * One recurrence entry; recId is its only non-final field, and every text field is given "" in
     * the constructor in the same way OrderDetails assigns its finals.
     */
    public static final class RecurringDetails {
        @Expose
        @SerializedName("rec_id")
        public int recId;
        @Expose
        @SerializedName("recurr_name")
        public final String recurrName;
        /**
         * AM and PM windows each have from and to values in a plain form and a _format form, both
         * kept as text exactly as received.
         */
        @Expose
        @SerializedName("recurr_am_frm_dt")
        public final String recurrAmFromDate;
        @Expose
        @SerializedName("recurr_am_to_dt")
        public final String recurrAmToDate;
        @Expose
        @SerializedName("recurr_pm_frm_dt")
        public final String recurrPmFromDate;
        @Expose
        @SerializedName("recurr_pm_to_dt")
        public final String recurrPmToDate;
        @Expose
        @SerializedName("recurr_pm_frm_dt_format")
        public final String recurrPmFromDateFormat;
        @Expose
        @SerializedName("recurr_pm_to_dt_format")
        public final String recurrPmToDateFormat;
        @Expose
        @SerializedName("am_time")
        public final String amTime;
        @Expose
        @SerializedName("pm_time")
        public final String pmTime;

        @Expose
        @SerializedName("recurr_am_frm_dt_format")
        public final String recurrAmFromDateFormat;
        @Expose
        @SerializedName("recurr_am_to_dt_format")
        public final String recurrAmToDateFormat;

        /**
         * The original_ end values are held apart from the current AM and PM end values above, so
         * both remain available after parsing.
         */
        @Expose
        @SerializedName("original_recurr_am_to_dt")
        public final String originalRecurrAmToDate;
        @Expose
        @SerializedName("original_recurr_am_to_dt_format")
        public final String originalRecurrAmToDateFormat;
        @Expose
        @SerializedName("original_recurr_pm_to_dt")
        public final String originalRecurrPmToDate;
        @Expose
        @SerializedName("original_recurr_pm_to_dt_format")
        public final String originalRecurrPmToDateFormat;

        /**
         * Arrives as a single string rather than an array, so any split into individual days is
         * left to the caller.
         */
        @Expose
        @SerializedName("days")
        public final String days;

        public RecurringDetails() {
            recurrName = "";
            recurrAmFromDate = "";
            recurrAmToDate = "";
            recurrPmFromDate = "";
            recurrPmToDate = "";
            recurrPmFromDateFormat = "";
            recurrPmToDateFormat = "";
            amTime = "";
            pmTime = "";
            recurrAmFromDateFormat = "";
            recurrAmToDateFormat = "";
            originalRecurrAmToDate = "";
            originalRecurrAmToDateFormat = "";
            originalRecurrPmToDate = "";
            originalRecurrPmToDateFormat = "";
            days = "";
        }
    }

    /**
     * One ordered line item; quantity, amount, price and mrp are text, and customizations holds
     * the nested option tree for this item.
     */
    public static final class OrderedItem {

        @Expose
        @SerializedName("restaurant_menu_item_name")
        public String name = "";

        @Expose
        @SerializedName("quantity")
        public String quantity = "";

        @Expose
        @SerializedName("amount")
        public String amount = "";

        @Expose
        @SerializedName("item_type")
        public String itemType = "";

        @Expose
        @SerializedName("price")
        public String price = "";

        /**
         * Each element is a Customization group, which holds Selection entries, which hold
         * SubOption children.
         */
        @Expose
        @SerializedName("custmisation")
        public ArrayList<Customization> customizations = new ArrayList<>();

        @Expose
        @SerializedName("item_description")
        public String itemDescription = "";

        @Expose
        @SerializedName("image")
        public String image = "";

        @Expose
        @SerializedName("mrp")
        public String mrp = "";

        /**
         * Final, and assigned in the constructor at the end of this class rather than inline.
         */
        @Expose
        @SerializedName("discount")
        public final String discount;

        @Expose
        @SerializedName("discount_price")
        public final String discountPrice;

        @Expose
        @SerializedName("single_item_discount")
        public String singleItemDiscount = "";

        @Expose
        @SerializedName("single_item_price")
        public String singleItemPrice = "";

        @Expose
        @SerializedName("delete_desc")
        public String deleteDesc = "";

        @Expose
        @SerializedName("menu_name")
        public String menuName = "";

        /**
         * isImageUploadItem, isUploadImage and itemActiveStatus are primitive ints that stay 0
         * when their keys are absent.
         */
        @Expose
        @SerializedName("isImageUploadItem")
        public int isImageUploadItem;
        @Expose
        @SerializedName("upload_image_thumb_url")
        public String uploadImageThumbUrl = "";
        @Expose
        @SerializedName("upload_image_orginal_url")
        public String uploadImageOriginalUrl = "";
        @Expose
        @SerializedName("upload_image_name")
        public String uploadImageName = "";
            @Expose
            @SerializedName("is_upload_image")
            public int isUploadImage;

            @Expose
            @SerializedName("item_active_status")
            public int itemActiveStatus;

        /**
         * Boxed unlike the other flags: it starts at 0, but an explicit JSON null sets it to null,
         * so unboxing it without a check can throw NullPointerException.
         */
        @Expose
        @SerializedName("is_freebie_item")
        public Integer isFreebieItem = 0;

        public OrderedItem() {
            discount = "";
            discountPrice = "";
        }
    }

    /**
     * Option group for one item; customizeTypeId stays 0 when absent, and the Thai name is stored
     * as a separate field beside the default name.
     */
    public static final class Customization {

        @Expose
        @SerializedName("customize_type_id")
        public int customizeTypeId;

        @Expose
        @SerializedName("type_name")
        public String typeName = "";

        @Expose
        @SerializedName("type_name_thai")
        public String typeNameThai = "";

        @Expose
        @SerializedName("is_selection")
        public String isSelection = "";

        @Expose
        @SerializedName("is_veg_non")
        public String isVegNonVeg = "";

        /**
         * This level maps the JSON key option, while Selection maps options for its own children,
         * so each level reads its own key.
         */
        @Expose
        @SerializedName("option")
        public ArrayList<Selection> options = new ArrayList<>();
    }

    public static final class Selection {

        @Expose
        @SerializedName("menu_item_selection_id")
        public int menuItemSelectionId;

        /**
         * Read as a float, unlike the text selectionPrice of SubOption; Gson accepts a number or a
         * numeric string here and throws on an empty or other non-numeric string.
         */
        @Expose
        @SerializedName("selection_price")
        public float selectionPrice;

        @Expose
        @SerializedName("selection_name")
        public String selectionName = "";

        @Expose
        @SerializedName("selection_name_thai")
        public String selectionNameThai = "";

        @Expose
        @SerializedName("options")
        public ArrayList<SubOption> options = new ArrayList<>();
    }

    /**
     * Leaf option; being Serializable it can pass through Java object serialization, and its
     * fields are all Strings and ints, which serialize without extra work.
     */
    public static final class SubOption implements Serializable {

        @Expose
        @SerializedName("selection_id")
        public String selectionId = "";

        @Expose
        @SerializedName("selection_name")
        public String selectionName = "";

        @Expose
        @SerializedName("selection_price")
        public String selectionPrice = "";
        @Expose
        @SerializedName("is_default")
        public String isDefault = "";
        /**
         * isSelection is text while isMinSelection is an int, so the two flags need different
         * checks.
         */
        @Expose
        @SerializedName("is_selection")
        public String isSelection = "";

        @Expose
        @SerializedName("is_min_selection")
        public int isMinSelection;

        public String subCategoryName = "";
        @Expose
        @SerializedName("discount")
        public String discount = "";
        @Expose
        @SerializedName("discount_price")
        public final String discountPrice;

        public String titleName = "";
        /**
         * The three positions start at -1, so an unset value stays distinct from position 0.
         */
        public int menuItem = -1;
        public int menuItemPos = -1;
        public int menuAdapterPos = -1;

        /**
         * Sets the one final field, following the same constructor assignment used in
         * OrderDetails.
         */
        public SubOption() {
            discountPrice = "";
        }

        /**
         * Debug text labelled SubChildOption; the selected, selectedPos, isOpen, title,
         * isSelection and isVegNonVeg entries print fixed literals, while the is_selection entry
         * carries the isSelection field.
         */
        @Override
        public String toString() {
            return "SubChildOption{" +
                    "selectionId='" + selectionId + '\'' +
                    ", selectionName='" + selectionName + '\'' +
                    ", selectionPrice='" + selectionPrice + '\'' +
                    ", isDefault='" + isDefault + '\'' +
                    ", is_selection='" + isSelection + '\'' +
                    ", is_min_selection=" + isMinSelection +
                    ", subCategoryName='" + subCategoryName + '\'' +
                    ", selected=" + false +
                    ", selectedPos=" + 0 +
                    ", isOpen=" + false +
                    ", titleName='" + titleName + '\'' +
                    ", title=" + false +
                    ", menuItem=" + menuItem +
                    ", menuItemPos=" + menuItemPos +
                    ", menuAdapterPos=" + menuAdapterPos +
                    ", isSelection=" + false +
                    ", isVegNonVeg=" + false +
                    ", discount=" + discount +
                    ", discount_price=" + discountPrice +
                    '}';
        }
    }

}
