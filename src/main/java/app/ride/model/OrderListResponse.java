/*
 * Gson model of an order-list reply: a status message and code, a list of orders and a total order
 * count. Each OrderItem holds one ride's people, places, times, amounts and a nested list of
 * RatingItem entries, all as strings. Gson builds each object through its no-argument constructor
 * and then overwrites only the fields whose JSON keys appear, so an absent key leaves "" or an
 * empty list. cancelledDesc is the exception: no constructor sets it, so it stays null. The
 * @Expose marks matter only when Gson is configured to skip unmarked fields.
 */
package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class OrderListResponse {

    @SerializedName("msg")
    @Expose
    public final String message;
    /**
     * statusCode and totalUserOrderCount are primitive int, so a missing key reads as 0 rather
     * than null.
     */
    @SerializedName("code")
    @Expose
    public int statusCode;
    /**
     * The key is "Result" with a capital R, and Gson matches it case-sensitively.
     */
    @SerializedName("Result")
    @Expose
    public final ArrayList<OrderItem> orders;
    @SerializedName("total_user_order_count")
    @Expose
    public int totalUserOrderCount;

    /**
     * One order row. Amounts, distances, dates and coordinates are all kept as strings, so readers
     * must parse them and handle "" for any key the reply left out.
     */
    public static final class OrderItem {
        @SerializedName("ride_id")
        @Expose
        public final String rideId;
        @SerializedName("gst_percentage")
        @Expose
        public final String gstPercentage;
        @SerializedName("gst_total_amount")
        @Expose
        public final String gstTotalAmount;
        @SerializedName("user_id")
        @Expose
        public final String userId;
        @SerializedName("user_name")
        @Expose
        public final String userName;
        @SerializedName("mobile_number")
        @Expose
        public final String mobileNumber;
        @SerializedName("future_delivery_date")
        @Expose
        public final String futureDeliveryDate;
        @SerializedName("distance_km")
        @Expose
        public final String distanceKm;
        @SerializedName("distance_mintue")
        @Expose
        public final String distanceMinute;
        @SerializedName("order_date")
        @Expose
        public final String orderDate;
        @SerializedName("driver_pickup_time")
        @Expose
        public final String driverPickupTime;
        @SerializedName("drvier_dropoff_time")
        @Expose
        public final String driverDropoffTime;
        @SerializedName("driver_order_accept_date")
        @Expose
        public final String driverOrderAcceptDate;
        @SerializedName("cancelled_date")
        @Expose
        public final String cancelledDate;
        /**
         * The only non-final field of OrderItem and the only one its constructor leaves unset, so
         * it is null whenever the key is absent.
         */
        @SerializedName("cancelled_desc")
        @Expose
        public String cancelledDesc;
        @SerializedName("ontheway_date")
        @Expose
        public final String onTheWayDate;
        @SerializedName("arrived_date")
        @Expose
        public final String arrivedDate;
        /**
         * Nested array of RatingItem objects; starts as an empty list, so an order without ratings
         * still iterates safely.
         */
        @SerializedName("ratings")
        @Expose
        public final ArrayList<RatingItem> ratings;
        @SerializedName("admin_commision")
        @Expose
        public final String adminCommission;
        @SerializedName("order_status")
        @Expose
        public final String orderStatus;
        @SerializedName("payment_method")
        @Expose
        public final String paymentMethod;
        @SerializedName("delivery_fee")
        @Expose
        public final String deliveryFee;
        @SerializedName("total_amount")
        @Expose
        public final String totalAmount;
        /**
         * The adjustment amount, its sign and its description arrive as separate strings, next to
         * the before-adjustment totals below; nothing in this model combines them.
         */
        @SerializedName("adjustment_amount")
        @Expose
        public final String adjustmentAmount;
        @SerializedName("adjustment_sign")
        @Expose
        public final String adjustmentSign;
        @SerializedName("adjustment_desc")
        @Expose
        public final String adjustmentDesc;
        @SerializedName("total_amount_before_adj")
        @Expose
        public final String totalAmountBeforeAdj;
        @SerializedName("gst_total_amount_before_adj")
        @Expose
        public final String gstTotalAmountBeforeAdj;
        @SerializedName("gst_adjustment")
        @Expose
        public final String gstAdjustment;
        @SerializedName("pickup_otp")
        @Expose
        public final String pickupOtp;
        @SerializedName("rider_profile")
        @Expose
        public final String riderProfile;

        /**
         * This key is camelCase, unlike its neighbours, and must still match the reply exactly.
         */
        @SerializedName("driverPhoneNo")
        @Expose
        public final String driverPhoneNo;
        @SerializedName("rider_name")
        @Expose
        public final String riderName;

        @SerializedName("rider_id")
        @Expose
        public final String riderId;
        @SerializedName("is_last_delivered")
        @Expose
        public final String isLastDelivered;
        @SerializedName("pickup_address")
        @Expose
        public final String pickupAddress;
        @SerializedName("drop_address")
        @Expose
        public final String dropAddress;
        @SerializedName("notes")
        @Expose
        public final String notes;
        /**
         * The four coordinates arrive as strings and are "" when absent, so a reader must check
         * for that before parsing.
         */
        @SerializedName("pickup_latitude")
        @Expose
        public final String pickupLatitude;
        @SerializedName("pickup_longitude")
        @Expose
        public final String pickupLongitude;
        @SerializedName("drop_latitude")
        @Expose
        public final String dropLatitude;
        @SerializedName("drop_longitude")
        @Expose
        public final String dropLongitude;
        @SerializedName("vehicle_number")
        @Expose
        public final String vehicleNumber;
        @SerializedName("vehicle_name")
        @Expose
        public final String vehicleName;

        @SerializedName("vehicle_model")
        @Expose
        public final String vehicleModel;

        @SerializedName("ride_type")
        @Expose
        public final String rideType;
        @SerializedName("ride_status")
        @Expose
        public final String rideStatus;

        /**
         * Assigns "" to every final string field and an empty list to ratings; Java requires each
         * final field to be assigned here, and the values are what Gson leaves in place for
         * missing keys.
         */
        public OrderItem() {
            this.riderName = "";
            this.riderId = "";
            this.driverPhoneNo = "";
            this.isLastDelivered = "";
            this.pickupAddress = "";
            this.dropAddress = "";
            this.notes = "";
            this.pickupLatitude = "";
            this.pickupLongitude = "";
            this.dropLatitude = "";
            this.dropLongitude = "";
            this.rideId = "";
            this.gstPercentage = "";
            this.gstTotalAmount = "";
            this.userId = "";
            this.userName = "";
            this.mobileNumber = "";
            this.futureDeliveryDate = "";
            this.distanceKm = "";
            this.distanceMinute = "";
            this.orderDate = "";
            this.driverPickupTime = "";
            this.driverDropoffTime = "";
            this.driverOrderAcceptDate = "";
            this.cancelledDate = "";
            this.onTheWayDate = "";
            this.arrivedDate = "";
            this.ratings = new ArrayList<>();
            this.adminCommission = "";
            this.orderStatus = "";
            this.paymentMethod = "";
            this.deliveryFee = "";
            this.totalAmount = "";
            this.pickupOtp = "";
            this.riderProfile = "";
            this.vehicleNumber = "";
            this.vehicleName = "";
            this.vehicleModel = "";
            this.rideType = "";
            this.rideStatus = "";
            this.adjustmentAmount = "";
            this.adjustmentSign = "";
            this.adjustmentDesc = "";
            this.totalAmountBeforeAdj = "";
            this.gstTotalAmountBeforeAdj = "";
            this.gstAdjustment = "";
        }
    }

    /**
     * Represents the rating data for an order.
     */
    public static final class RatingItem {

        /**
         * Same pattern as OrderItem: every field is a string and stays "" until Gson finds its
         * key.
         */
        @SerializedName("rating_id")
        @Expose
        public final String ratingId;
        @SerializedName("order_id")
        @Expose
        public final String orderId;
        @SerializedName("user_id")
        @Expose
        public final String userId;
        @SerializedName("driver_id")
        @Expose
        public final String driverId;
        /**
         * The score is a string, so numeric use needs parsing.
         */
        @SerializedName("rating")
        @Expose
        public final String rating;
        @SerializedName("description")
        @Expose
        public final String description;
        @SerializedName("restaurant_replay_desc")
        @Expose
        public final String restaurantReplayDesc;
        @SerializedName("type")
        @Expose
        public final String type;
        @SerializedName("created_at")
        @Expose
        public final String createdAt;
        @SerializedName("updated_at")
        @Expose
        public final String updatedAt;

        public RatingItem() {
            this.ratingId = "";
            this.orderId = "";
            this.userId = "";
            this.driverId = "";
            this.rating = "";
            this.description = "";
            this.restaurantReplayDesc = "";
            this.type = "";
            this.createdAt = "";
            this.updatedAt = "";
        }
    }

    /**
     * message starts as "" and orders as an empty list; statusCode and totalUserOrderCount keep
     * the int default 0.
     */
    public OrderListResponse() {
        this.message = "";
        this.orders = new ArrayList<>();
    }
}
