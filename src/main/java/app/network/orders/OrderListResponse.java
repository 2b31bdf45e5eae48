/*
 * Maps an order-list reply parsed by Gson: a status code, a message, a total count and a Result
 * array with one OrderData entry per order. The constructor's -1 and empty defaults survive only
 * for keys the JSON leaves out, so a caller can tell a missing code or count from a real zero.
 * OrderData sets no defaults, so each absent key leaves null for strings and lists and 0 for ints.
 * Many amounts, coordinates and dates arrive as strings and must be parsed before any arithmetic.
 */
package app.network.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class OrderListResponse {

    @SerializedName("code")
    @Expose
    public final int statusCode;

    @SerializedName("msg")
    @Expose
    public final String message;

    /**
     * The key here is capital-R Result. Gson matches keys case-sensitively, so a reply that used
     * result would leave this list at its empty default.
     */
    @SerializedName("Result")
    @Expose
    public final ArrayList<OrderData> orders;

    @SerializedName("total_user_order_count")
    @Expose
    public final int totalUserOrderCount;

    /**
     * Gson calls this no-arg constructor before it fills fields. An explicit JSON null for msg or
     * Result still overwrites these defaults with null.
     */
    public OrderListResponse() {
        this.statusCode = -1;
        this.message = "";
        this.orders = new ArrayList<>();
        this.totalUserOrderCount = -1;
    }

    // region Nested Data Model
    public final class OrderData {

        /**
         * OrderData is an inner, non-static class of OrderListResponse, so code outside must
         * create it through an enclosing instance. Each field takes the JSON key named in its
         * SerializedName, not the Java field name.
         */
        @SerializedName("mobile_number")
        @Expose
        public String mobileNumber;

        /**
         * This price is held as an int, while most other money fields are strings. A JSON value
         * that is not a whole number here makes Gson throw JsonSyntaxException.
         */
        @SerializedName("item_price_after_discount")
        @Expose
        public int itemPriceAfterDiscount;

        @SerializedName("delivery_address")
        @Expose
        public String deliveryAddress;

        @SerializedName("vendor_earning")
        @Expose
        public String vendorEarning;

        /**
         * Coordinates arrive as strings and must be parsed, for example with Double.parseDouble,
         * before they are used in any calculation.
         */
        @SerializedName("delivery_latitude")
        @Expose
        public String deliveryLatitude;

        @SerializedName("total_amount")
        @Expose
        public String totalAmount;

        @SerializedName("delivery_longitude")
        @Expose
        public String deliveryLongitude;

        @SerializedName("delivery_pickup_types")
        @Expose
        public String deliveryPickupTypes;

        @SerializedName("locality")
        @Expose
        public String locality;

        @SerializedName("pickup_otp")
        @Expose
        public String pickupOtp;

        @SerializedName("area")
        @Expose
        public String area;

        @SerializedName("cancelled_desc")
        @Expose
        public String cancelledDesc;

        @SerializedName("city")
        @Expose
        public String city;

        /**
         * Flags like this one are plain ints. 0 is also what an absent key gives, so a missing key
         * cannot be told apart from a 0 sent by the server.
         */
        @SerializedName("is_same_apartment")
        @Expose
        public int isSameApartment;

        @SerializedName("zip")
        @Expose
        public String zip;

        @SerializedName("last_cancelled_charge")
        @Expose
        public int lastCancelledCharge;

        /**
         * Dates such as this one are strings, and no format is fixed here. Parse them with
         * whatever format the server sends.
         */
        @SerializedName("future_delivery_date")
        @Expose
        public String futureDeliveryDate;

        @SerializedName("last_cancelled_orderid")
        @Expose
        public int lastCancelledOrderId;

        @SerializedName("driver_tip")
        @Expose
        public int driverTip;

        /**
         * This list is null when the key is absent, because no default is set.
         */
        @SerializedName("cuisine_name")
        @Expose
        public List<String> cuisineNames;

        @SerializedName("distance_km")
        @Expose
        public String distanceKm;

        /**
         * The key string braveges_amount must stay as the server sends it, even though the field
         * name differs. Changing the string stops this value from binding.
         */
        @SerializedName("braveges_amount")
        @Expose
        public String beveragesAmount;

        /**
         * The key distance_mintue is matched exactly as written, like braveges_amount above.
         */
        @SerializedName("distance_mintue")
        @Expose
        public String distanceMinutes;

        @SerializedName("is_prescription_upload_img_only")
        @Expose
        public int isPrescriptionUploadImgOnly;

        @SerializedName("parcel_charges")
        @Expose
        public String parcelCharges;

        @SerializedName("booking_type")
        @Expose
        public String bookingType;

        /**
         * The key adress_clarification is likewise matched exactly as written.
         */
        @SerializedName("adress_clarification")
        @Expose
        public String addressClarification;

        /**
         * noOfBookingDays reads 0 when the key is absent.
         */
        @SerializedName("no_of_bookingdays")
        @Expose
        public int noOfBookingDays;

        @SerializedName("order_date")
        @Expose
        public String orderDate;

        @SerializedName("driving_type")
        @Expose
        public String drivingType;

        @SerializedName("driver_reached_shop_date")
        @Expose
        public String driverReachedShopDate;

        @SerializedName("active_rider_name")
        @Expose
        public String activeRiderName;

        @SerializedName("driver_assign_date")
        @Expose
        public String driverAssignDate;

        @SerializedName("active_rider_phone")
        @Expose
        public String activeRiderPhone;

        @SerializedName("driver_order_accept_date")
        @Expose
        public String driverOrderAcceptDate;

        @SerializedName("vehicle_type")
        @Expose
        public String vehicleType;

        @SerializedName("cancelled_date")
        @Expose
        public String cancelledDate;

        @SerializedName("booking_date")
        @Expose
        public String bookingDate;

        @SerializedName("confirm_date")
        @Expose
        public String confirmDate;

        @SerializedName("restaurant_address")
        @Expose
        public String restaurantAddress;

        @SerializedName("readytoserve_date")
        @Expose
        public String readyToServeDate;

        @SerializedName("restaurant_latitude")
        @Expose
        public String restaurantLatitude;

        @SerializedName("is_prepare_time")
        @Expose
        public int isPrepareTime;

        @SerializedName("restaurant_longitude")
        @Expose
        public String restaurantLongitude;

        @SerializedName("ontheway_date")
        @Expose
        public String onTheWayDate;

        @SerializedName("restaurant_phone")
        @Expose
        public String restaurantPhone;

        @SerializedName("delivered_date")
        @Expose
        public String deliveredDate;

        @SerializedName("restaurant_primary_phone_no")
        @Expose
        public String restaurantPrimaryPhoneNo;

        @SerializedName("arrived_date")
        @Expose
        public String arrivedDate;

        @SerializedName("chef_penalty_charge")
        @Expose
        public int chefPenaltyCharge;

        @SerializedName("rider_name")
        @Expose
        public String riderName;

        /**
         * The key admin_commision is matched exactly as written, and the value is read as an int.
         */
        @SerializedName("admin_commision")
        @Expose
        public int adminCommission;

        /**
         * driverPhoneNo uses a camelCase key, unlike its snake_case neighbours. Gson matches the
         * exact string.
         */
        @SerializedName("driverPhoneNo")
        @Expose
        public String driverPhoneNo;

        @SerializedName("discount")
        @Expose
        public String discount;

        @SerializedName("driver_delivery_type")
        @Expose
        public int driverDeliveryType;

        @SerializedName("discount_price")
        @Expose
        public String discountPrice;

        @SerializedName("is_last_delivered")
        @Expose
        public int isLastDelivered;

        @SerializedName("coupon_id")
        @Expose
        public int couponId;

        @SerializedName("isFlatRate")
        @Expose
        public int isFlatRate;

        @SerializedName("admin_coupon_discount")
        @Expose
        public String adminCouponDiscount;

        @SerializedName("is_preparation_time")
        @Expose
        public int isPreparationTime;

        @SerializedName("vendor_coupon_discount")
        @Expose
        public String vendorCouponDiscount;

        /**
         * Unlike the int is-flags nearby, this flag is read as a string, so checks on it must
         * compare text rather than numbers.
         */
        @SerializedName("isEnableAdjustment")
        @Expose
        public String isEnableAdjustment;

        @SerializedName("coupon_discount")
        @Expose
        public int couponDiscount;

        @SerializedName("isHideCustomerDetails")
        @Expose
        public int isHideCustomerDetails;

        @SerializedName("coupon_code")
        @Expose
        public String couponCode;

        /**
         * This field is typed as Object, so Gson picks the Java type from the JSON. A string gives
         * String, a number gives Double, an object gives a LinkedTreeMap and an array gives an
         * ArrayList. Check the type with instanceof before casting.
         */
        @SerializedName("pickup_address")
        @Expose
        public Object pickupAddress;

        /**
         * The key total_amout_after_coupon_discount is matched exactly as written.
         */
        @SerializedName("total_amout_after_coupon_discount")
        @Expose
        public String totalAmountAfterCouponDiscount;

        @SerializedName("notes")
        @Expose
        public String notes;

        @SerializedName("your_earning")
        @Expose
        public int yourEarning;

        @SerializedName("device_type")
        @Expose
        public String deviceType;

        /**
         * otp_verified is a string here but an int in OrdersByStatusResponse.OngoingOrder, so the
         * same key is read with different types in the two models.
         */
        @SerializedName("otp_verified")
        @Expose
        public String otpVerified;

        @SerializedName("pickup_latitude")
        @Expose
        public String pickupLatitude;

        @SerializedName("ride_starttime")
        @Expose
        public String rideStartTime;

        @SerializedName("pickup_longitude")
        @Expose
        public String pickupLongitude;

        @SerializedName("order_status")
        @Expose
        public String orderStatus;

        @SerializedName("order_id")
        @Expose
        public String orderId;

        @SerializedName("payment_method")
        @Expose
        public String paymentMethod;

        @SerializedName("gst_percentage")
        @Expose
        public String gstPercentage;

        @SerializedName("restaurant_name")
        @Expose
        public String restaurantName;

        @SerializedName("gst_total_amount")
        @Expose
        public String gstTotalAmount;

        @SerializedName("restaurant_service_fee")
        @Expose
        public String restaurantServiceFee;

        /**
         * This field is typed as Object in the same way as pickupAddress, so check its runtime
         * type before casting.
         */
        @SerializedName("assistant_shop_name")
        @Expose
        public Object assistantShopName;

        @SerializedName("restaurant_SGST")
        @Expose
        public String restaurantSgst;

        /**
         * order_type is a string here but an int in OngoingOrder.
         */
        @SerializedName("order_type")
        @Expose
        public String orderType;

        @SerializedName("restaurant_CGST")
        @Expose
        public String restaurantCgst;

        /**
         * The sign and the amount of an adjustment arrive as separate strings, and nothing here
         * combines them.
         */
        @SerializedName("adjustment_sign")
        @Expose
        public String adjustmentSign;

        @SerializedName("service_fee")
        @Expose
        public String serviceFee;

        @SerializedName("adjustment_amount")
        @Expose
        public String adjustmentAmount;

        @SerializedName("SGST")
        @Expose
        public String sgst;

        @SerializedName("adjustment_desc")
        @Expose
        public String adjustmentDesc;

        @SerializedName("CGST")
        @Expose
        public String cgst;

        /**
         * userId reads 0 when the key is absent.
         */
        @SerializedName("user_id")
        @Expose
        public int userId;

        @SerializedName("delivery_fee")
        @Expose
        public String deliveryFee;

        @SerializedName("user_name")
        @Expose
        public String userName;

        @SerializedName("platform_fee")
        @Expose
        public String platformFee;

        @SerializedName("user_image")
        @Expose
        public String userImage;

        @SerializedName("suggestion")
        @Expose
        public String suggestion;

        @SerializedName("restaurant_image")
        @Expose
        public String restaurantImage;

        @SerializedName("sub_total")
        @Expose
        public String subTotal;

        @SerializedName("user_email")
        @Expose
        public String userEmail;

        @SerializedName("final_adjust_amount")
        @Expose
        public int finalAdjustAmount;
    }
    // endregion
}
