/*
 * Models a ride history reply: a status code, a message, and under "Result" a map from string keys
 * to lists of RideOrder. The map keys are whatever group names the server sends. Callers look
 * groups up by those names and have to handle a missing group. Each RideOrder holds one ride's
 * addresses, status and timestamps, driver and rider details, and payment retry statuses. The same
 * RideOrder type is the element of RideListResponse.
 */
package app.ride.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.order.model.PaymentRetryStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RideHistoryResponse {

    @Expose
    @SerializedName("code")
    public int statusCode;

    @Expose
    @SerializedName("msg")
    public String message = "";

    /**
     * Has no initializer, so it is null when "Result" is absent. A group sent as an empty array
     * becomes an empty list.
     */
    @Expose
    @SerializedName("Result")
    public HashMap<String, ArrayList<RideOrder>> results;

    public final class RideOrder {
        @Expose
        @SerializedName("pickup_address")
        public String pickupAddress;

        @Expose
        @SerializedName("delivery_address")
        public String deliveryAddress;

        @Expose
        @SerializedName("restaurant_name")
        public String restaurantName;

        @Expose
        @SerializedName("delivery_time")
        public String deliveryTime;

        @Expose
        @SerializedName("total_amount")
        public String totalAmount;

        @Expose
        @SerializedName("order_status")
        public String orderStatus;

        @Expose
        @SerializedName("order_id")
        public String orderId;

        @Expose
        @SerializedName("order_date")
        public String orderDate;

        /**
         * An int flag read alongside futureDeliveryDate further down. Each comes from its own key.
         */
        @Expose
        @SerializedName("is_future")
        public int isFuture;

        @Expose
        @SerializedName("restaurant_image")
        public String restaurantImage;

        @Expose
        @SerializedName("order_type")
        public int orderType;

        @Expose
        @SerializedName("confirm_date")
        public String confirmDate;

        @Expose
        @SerializedName("ontheway_date")
        public String onTheWayDate;

        @Expose
        @SerializedName("delivered_date")
        public String deliveredDate;

        @Expose
        @SerializedName("arrived_date")
        public String arrivedDate;

        /**
         * The server sends the contact, driver name and driver id keys as lowercase joined words,
         * so the annotations keep that form.
         */
        @Expose
        @SerializedName("contactno")
        public String contactNumber;

        @Expose
        @SerializedName("drivername")
        public String driverName;

        @Expose
        @SerializedName("readytoserve_date")
        public String readyToServeDate;

        @Expose
        @SerializedName("razor_pay_order_id")
        public String razorPayOrderId;

        /**
         * Typed as PaymentRetryStatus entries, and null when the key is missing.
         */
        @Expose
        @SerializedName("preCheckOnlineStatus")
        public List<PaymentRetryStatus> preCheckStatuses;

        /**
         * Rider coordinates arrive as strings under short keys and must be parsed before use as
         * numbers.
         */
        @Expose
        @SerializedName("rLat")
        public String riderLatitude;

        @Expose
        @SerializedName("rLong")
        public String riderLongitude;

        @Expose
        @SerializedName("supportCallNo")
        public String supportCallNumber;

        @Expose
        @SerializedName("driver_image")
        public String driverImage;

        @Expose
        @SerializedName("driverid")
        public String driverId;

        /**
         * Held as text, so the value is used exactly as the server sent it rather than as a
         * number.
         */
        @Expose
        @SerializedName("pickup_otp")
        public String pickupOtp;

        @Expose
        @SerializedName("driver_assign_date")
        public String driverAssignDate;

        @Expose
        @SerializedName("driver_order_accept_date")
        public String driverOrderAcceptDate;

        @Expose
        @SerializedName("driver_reached_shop_date")
        public String driverReachedShopDate;

        @Expose
        @SerializedName("ride_starttime")
        public String rideStartTime;

        /**
         * A string, not a boolean, so checks on it must compare text.
         */
        @Expose
        @SerializedName("otp_verified")
        public String otpVerified;

        @Expose
        @SerializedName("future_delivery_date")
        public String futureDeliveryDate;

        @Expose
        @SerializedName("is_prepare_time")
        public int isPrepareTime;

        @Expose
        @SerializedName("delivery_pickup_types")
        public String deliveryPickupTypes;
    }
}
