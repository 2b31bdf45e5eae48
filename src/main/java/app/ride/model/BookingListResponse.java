/*
 * Gson model for a booking list: a response code, a message and Booking entries. Each Booking is a
 * flat set of strings for the customer, the addresses, the vehicle, coordinates, zone, status and
 * ride id. The constructors set these strings to "" and the list to an empty ArrayList, so keys
 * absent from the JSON leave non-null values. Gson writes into the final fields by reflection
 * despite the final modifier. RideDetailCallback reads an entry's rideId to open the detail page.
 */
package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.order.model.PaymentRetryStatus;

import java.util.ArrayList;
import java.util.List;

public final class BookingListResponse {
    @SerializedName("code")
    @Expose
    public int code;
    @SerializedName("msg")
    @Expose
    public final String msg;
    @SerializedName("data")
    @Expose
    public final ArrayList<Booking> data;

    public BookingListResponse() {
        msg = "";
        data = new ArrayList<>();
    }

    public static final class Booking {
        @SerializedName("customer_id")
        @Expose
        public final String customerId;
        @SerializedName("customer_name")
        @Expose
        public final String customerName;
        @SerializedName("customer_mobile")
        @Expose
        public final String customerMobile;
        @SerializedName("booking_date")
        @Expose
        public final String bookingDate;
        @SerializedName("total_amount")
        @Expose
        public final String totalAmount;
        @SerializedName("order_status")
        @Expose
        public String orderStatus = "";
        @SerializedName("pickup_address")
        @Expose
        public final String pickupAddress;
        @SerializedName("drop_address")
        @Expose
        public final String dropAddress;
        @SerializedName("vehicle_model")
        @Expose
        public final String vehicleModel;
        @SerializedName("vehicle_number")
        @Expose
        public final String vehicleNumber;
        @SerializedName("pikup_latitude")
        @Expose
        public final String pickupLatitude;
        @SerializedName("pickup_longitude")
        @Expose
        public final String pickupLongitude;
        @SerializedName("drop_lattitude")
        @Expose
        public final String dropLatitude;
        @SerializedName("drop_longitude")
        @Expose
        public final String dropLongitude;
        @SerializedName("zone_id")
        @Expose
        public final String zoneId;
        @SerializedName("ride_id")
        @Expose
        public final String rideId;
        @SerializedName("future_delivery_date")
        @Expose
        public String futureDeliveryDate;
        @SerializedName("preCheckOnlineStatus")
        @Expose
        public List<PaymentRetryStatus> preCheckOnlineStatus;
        @SerializedName("razor_pay_order_id")
        @Expose
        public String razorPayOrderId = "";

        /**
         * Only the final strings are set here; the three non-final fields rely on their inline
         * values or stay null.
         */
        public Booking() {
            customerId = "";
            customerName = "";
            customerMobile = "";
            bookingDate = "";
            totalAmount = "";
            pickupAddress = "";
            dropAddress = "";
            vehicleModel = "";
            vehicleNumber = "";
            pickupLatitude = "";
            pickupLongitude = "";
            dropLatitude = "";
            dropLongitude = "";
            zoneId = "";
            rideId = "";
        }
    }
}
