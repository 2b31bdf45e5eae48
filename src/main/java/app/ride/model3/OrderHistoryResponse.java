/*
 * Models an order history reply as Gson fills it: a status code, a message, the user's total order
 * count, and a list of OrderDetails under the "Result" key. Each OrderDetails holds one order's
 * customer, store and address data, its status timestamps, and a long list of fees, taxes,
 * discounts and earnings. Money amounts and coordinates arrive as strings, while several flags and
 * ids are ints. Callers therefore parse amounts themselves before doing any arithmetic.
 */
package app.ride.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class OrderHistoryResponse {

  /**
   * A result code inside the body, separate from the HTTP status. It stays 0 when the key is
   * missing.
   */
  @Expose
  @SerializedName("code")
  public int statusCode;

  /**
   * Final, and given an empty string by the constructor. That value remains when the JSON has no
   * msg key, and Gson overwrites it when the key is present.
   */
  @Expose
  @SerializedName("msg")
  public final String message;

  /**
   * The user's overall order count as the server reports it. It is separate from the size of
   * results.
   */
  @Expose
  @SerializedName("total_user_order_count")
  public int totalUserOrderCount;

  /**
   * Starts empty and is replaced when "Result" is present. The key is capitalised here, while
   * RideListResponse reads lowercase "result".
   */
  @Expose
  @SerializedName("Result")
  public final ArrayList<OrderDetails> results = new ArrayList<>();

  public OrderHistoryResponse() {
    message = "";
  }

  /**
   * One order entry. Fields without an initializer are null for strings and lists, and 0 for ints,
   * when the server leaves a key out.
   */
  public final class OrderDetails {
    @Expose
    @SerializedName("is_prepare_time")
    public int isPrepareTime;

    @Expose
    @SerializedName("user_name")
    public String userName;

    @Expose
    @SerializedName("user_image")
    public String userImage;


    @Expose
    @SerializedName("user_email")
    public String userEmail;

    @Expose
    @SerializedName("mobile_number")
    public String mobileNumber;

    @Expose
    @SerializedName("notes")
    public String notes;

    @Expose
    @SerializedName("suggestion")
    public String suggestion;

    /**
     * Stored as an int, unlike most amounts here, so the JSON value must be a whole number for
     * parsing to succeed.
     */
    @Expose
    @SerializedName("last_cancelled_charge")
    public int lastCancelledCharge;

    @Expose
    @SerializedName("user_id")
    public int userId;

    /**
     * A string, while userId just above is an int, so the two ids cannot be compared directly.
     */
    @Expose
    @SerializedName("order_id")
    public String orderId;

    @Expose
    @SerializedName("restaurant_name")
    public String restaurantName;

    @Expose
    @SerializedName("restaurant_address")
    public String restaurantAddress;

    @Expose
    @SerializedName("restaurant_image")
    public String restaurantImage;

    @Expose
    @SerializedName("delivery_address")
    public String deliveryAddress;

    @Expose
    @SerializedName("coupon_id")
    public int couponId;

    @Expose
    @SerializedName("coupon_code")
    public String couponCode;

    @Expose
    @SerializedName("coupon_discount")
    public String couponDiscount;

    @Expose
    @SerializedName("cancelled_desc")
    public String cancelledDescription;

    /**
     * A separate key from is_prepare_time above. Each is read on its own, and neither is worked
     * out from the other.
     */
    @Expose
    @SerializedName("is_preparation_time")
    public int isPreparationTime;

    /**
     * An int like lastCancelledCharge, so a tip with a fraction in the JSON would not parse.
     */
    @Expose
    @SerializedName("driver_tip")
    public int driverTip;

    @Expose
    @SerializedName("adjustment_desc")
    public String adjustmentDescription;

    /**
     * Only the annotation string has to match the server's key spelling exactly. The Java field
     * name can change without affecting parsing.
     */
    @Expose
    @SerializedName("adress_clarification")
    public String addressClarification;

    @Expose
    @SerializedName("area")
    public String area;

    @Expose
    @SerializedName("city")
    public String city;

    @Expose
    @SerializedName("locality")
    public String locality;

    @Expose
    @SerializedName("zip")
    public String zip;

    /**
     * Null when cuisine_name is missing, and empty when the server sends an empty array.
     */
    @Expose
    @SerializedName("cuisine_name")
    public List<String> cuisineNames;

    @Expose
    @SerializedName("is_same_apartment")
    public int isSameApartment;

    @Expose
    @SerializedName("isHideCustomerDetails")
    public int isCustomerDetailsHidden;

    /**
     * The adjustment group stores the amounts before and after adjustment, the sign and the final
     * amount as separate strings. No value in this class is computed from another.
     */
    @Expose
    @SerializedName("gst_total_amount_before_adj")
    public String gstTotalAmountBeforeAdjustment;

    @Expose
    @SerializedName("gst_adjustment")
    public String gstAdjustment;

    @Expose
    @SerializedName("adjustment_amount")
    public String adjustmentAmount;

    @Expose
    @SerializedName("adjustment_sign")
    public String adjustmentSign;

    @Expose
    @SerializedName("final_adjust_amount")
    public String finalAdjustAmount;

    /**
     * A string, unlike the int flags elsewhere in this class, so checks on it must compare text.
     */
    @Expose
    @SerializedName("isEnableAdjustment")
    public String isAdjustmentEnabled;

    @Expose
    @SerializedName("order_type")
    public int orderType;

    /**
     * Pickup and delivery coordinates are strings and must be parsed to numbers before any map or
     * distance use.
     */
    @Expose
    @SerializedName("pickup_latitude")
    public String pickupLatitude;

    @Expose
    @SerializedName("pickup_longitude")
    public String pickupLongitude;

    @Expose
    @SerializedName("pickup_address")
    public String pickupAddress;

    @Expose
    @SerializedName("pickup_otp")
    public String pickupOtp;

    @Expose
    @SerializedName("order_status")
    public String orderStatus;

    /**
     * All status dates are kept as raw strings. Any formatting or ordering by time is left to the
     * caller.
     */
    @Expose
    @SerializedName("cancelled_date")
    public String cancelledDate;

    @Expose
    @SerializedName("order_date")
    public String orderDate;

    @Expose
    @SerializedName("confirm_date")
    public String confirmDate;

    @Expose
    @SerializedName("readytoserve_date")
    public String readyToServeDate;

    @Expose
    @SerializedName("ontheway_date")
    public String onTheWayDate;

    @Expose
    @SerializedName("delivered_date")
    public String deliveredDate;

    @Expose
    @SerializedName("arrived_date")
    public String arrivedDate;

    @Expose
    @SerializedName("rider_name")
    public String riderName;

    @Expose
    @SerializedName("last_cancelled_orderid")
    public int lastCancelledOrderId;

    @Expose
    @SerializedName("chef_penalty_charge")
    public String chefPenaltyCharge;

    @Expose
    @SerializedName("is_last_delivered")
    public int isLastDelivered;

    @Expose
    @SerializedName("driverPhoneNo")
    public String driverPhoneNumber;

    @Expose
    @SerializedName("delivery_latitude")
    public String deliveryLatitude;

    @Expose
    @SerializedName("delivery_longitude")
    public String deliveryLongitude;

    @Expose
    @SerializedName("driver_order_accept_date")
    public String driverOrderAcceptDate;

    @Expose
    @SerializedName("driver_reached_shop_date")
    public String driverReachedShopDate;

    @Expose
    @SerializedName("driver_assign_date")
    public String driverAssignDate;

    @Expose
    @SerializedName("future_delivery_date")
    public String futureDeliveryDate;

    @Expose
    @SerializedName("otp_verified")
    public String otpVerified;

    @Expose
    @SerializedName("delivery_pickup_types")
    public String deliveryPickupTypes;

    /**
     * The key spelling differs from the field name and has to stay as the server sends it.
     */
    @Expose
    @SerializedName("total_amout_after_coupon_discount")
    public String totalAmountAfterCouponDiscount;

    @Expose
    @SerializedName("vendor_coupon_discount")
    public String vendorCouponDiscount;

    @Expose
    @SerializedName("admin_coupon_discount")
    public String adminCouponDiscount;

    @Expose
    @SerializedName("discount_price")
    public String discountPrice;

    @Expose
    @SerializedName("discount")
    public String discount;

    /**
     * Maps the server's key onto beveragesAmount. Only the annotation string has to match the
     * JSON.
     */
    @Expose
    @SerializedName("braveges_amount")
    public String beveragesAmount;

    @Expose
    @SerializedName("gst_total_amount")
    public String gstTotalAmount;

    @Expose
    @SerializedName("item_price_after_discount")
    public String itemPriceAfterDiscount;

    @Expose
    @SerializedName("driver_delivery_type")
    public int driverDeliveryType;

    @Expose
    @SerializedName("is_prescription_upload_img_only")
    public int isPrescriptionUploadImageOnly;

    @Expose
    @SerializedName("your_earning")
    public String yourEarning;

    @Expose
    @SerializedName("vendor_earning")
    public String vendorEarning;

    @Expose
    @SerializedName("device_type")
    public String deviceType;

    @Expose
    @SerializedName("isFlatRate")
    public int isFlatRate;

    @Expose
    @SerializedName("service_fee")
    public String serviceFee;

    @Expose
    @SerializedName("parcel_charges")
    public String parcelCharges;

    /**
     * The key keeps the server's spelling, while the field uses its own name.
     */
    @Expose
    @SerializedName("admin_commision")
    public String adminCommission;

    @Expose
    @SerializedName("payment_method")
    public String paymentMethod;

    @Expose
    @SerializedName("delivery_fee")
    public String deliveryFee;

    /**
     * Gson matches keys case-sensitively, so "CGST" and "SGST" must stay uppercase. The same holds
     * for the restaurant_ keys below.
     */
    @Expose
    @SerializedName("CGST")
    public String cgst;

    @Expose
    @SerializedName("SGST")
    public String sgst;

    /**
     * The key spelling is the server's. The value is kept as text alongside distanceKm.
     */
    @Expose
    @SerializedName("distance_mintue")
    public String distanceMinutes;

    @Expose
    @SerializedName("distance_km")
    public String distanceKm;

    @Expose
    @SerializedName("platform_fee")
    public String platformFee;

    @Expose
    @SerializedName("ride_starttime")
    public String rideStartTime;

    @Expose
    @SerializedName("gst_percentage")
    public String gstPercentage;

    @Expose
    @SerializedName("restaurant_service_fee")
    public String restaurantServiceFee;

    @Expose
    @SerializedName("restaurant_CGST")
    public String restaurantCgst;

    @Expose
    @SerializedName("restaurant_SGST")
    public String restaurantSgst;

    /**
     * Subtotal, total and pre-adjustment total are kept as separate strings. This class does not
     * check them against the fee fields above.
     */
    @Expose
    @SerializedName("sub_total")
    public String subTotal;

    @Expose
    @SerializedName("total_amount")
    public String totalAmount;

    @Expose
    @SerializedName("total_amount_before_adj")
    public String totalAmountBeforeAdjustment;

    @Expose
    @SerializedName("assistant_shop_name")
    public String assistantShopName;

  }
}
