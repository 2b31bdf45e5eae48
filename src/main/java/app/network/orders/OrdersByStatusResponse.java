/*
 * Maps a reply parsed by Gson that groups ongoing orders under string keys. Result is a JSON
 * object, and each of its values is an array of OngoingOrder. The grouping keys come from the
 * server and are not fixed here. OngoingOrder is also the element type of ActiveOrdersResponse, so
 * a change to its fields affects both replies. statusCode and the payment counter start at -1, so
 * an absent key can be told from zero.
 */
package app.network.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class OrdersByStatusResponse {

    @SerializedName("code")
    @Expose
    public int statusCode;

    @SerializedName("msg")
    @Expose
    public String message;

    /**
     * No default is set, so this map is null when Result is missing. Callers must check it for
     * null before calling get, and get itself returns null for a key the reply lacks.
     */
    @SerializedName("Result")
    @Expose
    public HashMap<String, ArrayList<OngoingOrder>> orders;

    @SerializedName("onlineInprogressPaymentCnt")
    @Expose
    public int onlineInProgressPaymentCount;

    public OrdersByStatusResponse() {
        this.statusCode = -1;
        this.message = "";
        this.onlineInProgressPaymentCount = -1;
    }

    /**
     * OngoingOrder is an inner, non-static class with no declared constructor. Every field keeps
     * its Java default, null or 0, when its key is absent.
     */
    public final class OngoingOrder {

        /**
         * This is read as an int, while OrderData reads the same otp_verified key as a string.
         */
        @SerializedName("otp_verified")
        @Expose
        public int otpVerified;

        @SerializedName("booking_type")
        @Expose
        public String bookingType;

        @SerializedName("driverid")
        @Expose
        public String driverId;

        @SerializedName("driving_type")
        @Expose
        public String drivingType;

        /**
         * The rider's longitude, and its latitude under rLat below, arrive as strings under these
         * short keys. Parse both before using them as a position.
         */
        @SerializedName("rLong")
        @Expose
        public String riderLongitude;

        @SerializedName("ride_starttime")
        @Expose
        public String rideStartTime;

        @SerializedName("vehicle_type")
        @Expose
        public String vehicleType;

        @SerializedName("restaurant_address")
        @Expose
        public String restaurantAddress;

        @SerializedName("restaurant_latitude")
        @Expose
        public String restaurantLatitude;

        @SerializedName("restaurant_longitude")
        @Expose
        public String restaurantLongitude;

        @SerializedName("restaurant_phone")
        @Expose
        public String restaurantPhone;

        @SerializedName("restaurant_primary_phone_no")
        @Expose
        public String restaurantPrimaryPhoneNo;

        /**
         * isFuture is an int flag and reads 0 when the key is absent.
         */
        @SerializedName("is_future")
        @Expose
        public int isFuture;

        @SerializedName("pickup_otp")
        @Expose
        public String pickupOtp;

        @SerializedName("no_of_bookingdays")
        @Expose
        public int noOfBookingDays;

        @SerializedName("readytoserve_date")
        @Expose
        public String readyToServeDate;

        @SerializedName("rLat")
        @Expose
        public String riderLatitude;

        @SerializedName("is_prepare_time")
        @Expose
        public int isPrepareTime;

        @SerializedName("drivername")
        @Expose
        public String driverName;

        @SerializedName("booking_date")
        @Expose
        public String bookingDate;

        @SerializedName("contactno")
        @Expose
        public String contactNo;

        @SerializedName("driver_image")
        @Expose
        public String driverImage;

        /**
         * order_type is an int here but a string in OrderData. A value that is not a whole number
         * makes Gson throw JsonSyntaxException.
         */
        @SerializedName("order_type")
        @Expose
        public int orderType;

        @SerializedName("supportCallNo")
        @Expose
        public String supportCallNumber;

        @SerializedName("arrived_date")
        @Expose
        public String arrivedDate;

        /**
         * The wildcard List<? extends Object> makes Gson read each element as a plain Object: a
         * String, Double, Boolean, LinkedTreeMap or ArrayList, depending on the JSON.
         */
        @SerializedName("preCheckOnlineStatus")
        @Expose
        public List<? extends Object> preCheckOnlineStatus;

        @SerializedName("delivered_date")
        @Expose
        public String deliveredDate;

        @SerializedName("ontheway_date")
        @Expose
        public String onTheWayDate;

        /**
         * This field is typed as Object like the matching field in OrderData, so check its runtime
         * type before casting.
         */
        @SerializedName("pickup_address")
        @Expose
        public Object pickupAddress;

        @SerializedName("future_delivery_date")
        @Expose
        public String futureDeliveryDate;

        @SerializedName("delivery_address")
        @Expose
        public String deliveryAddress;

        @SerializedName("driver_assign_date")
        @Expose
        public String driverAssignDate;

        @SerializedName("driver_order_accept_date")
        @Expose
        public String driverOrderAcceptDate;

        @SerializedName("driver_reached_shop_date")
        @Expose
        public String driverReachedShopDate;

        @SerializedName("order_date")
        @Expose
        public String orderDate;

        /**
         * This order id is stored as a string and has no default.
         */
        @SerializedName("razor_pay_order_id")
        @Expose
        public String razorPayOrderId;

        @SerializedName("total_amount")
        @Expose
        public String totalAmount;

        @SerializedName("order_id")
        @Expose
        public String orderId;

        @SerializedName("restaurant_name")
        @Expose
        public String restaurantName;

        @SerializedName("order_status")
        @Expose
        public String orderStatus;

        @SerializedName("restaurant_image")
        @Expose
        public String restaurantImage;

        @SerializedName("delivery_pickup_types")
        @Expose
        public String deliveryPickupTypes;

        @SerializedName("delivery_time")
        @Expose
        public String deliveryTime;

        @SerializedName("confirm_date")
        @Expose
        public String confirmDate;
    }

}
