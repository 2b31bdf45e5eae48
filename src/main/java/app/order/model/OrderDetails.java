/*
 * Gson model for one order in order-list replies: ids, restaurant, status, money, driver details
 * and a series of stage timestamps, mostly as strings. String fields default to empty so absent
 * keys leave them non-null, while the two int flags default to 0 and preCheckOnlineStatus stays
 * null when missing. Getters return the fields unchanged, and because the fields are public, both
 * routes see the same values.
 */
package app.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class OrderDetails {
    @SerializedName("order_id")
    @Expose
    public String orderId = "";

    @SerializedName("restaurant_name")
    @Expose
    public String restaurantName = "";

    @SerializedName("restaurant_image")
    @Expose
    public String restaurantImage = "";

    /**
     * Dates and timestamps in this class are kept as raw strings; nothing here parses or checks
     * their format.
     */
    @SerializedName("order_date")
    @Expose
    public String orderDate = "";

    @SerializedName("order_status")
    @Expose
    public String orderStatus = "";

    @SerializedName("razor_pay_order_id")
    @Expose
    public String razorPayOrderId = "";

    /**
     * The amount and the driver tip stay strings, so any arithmetic needs parsing by the caller.
     */
    @SerializedName("total_amount")
    @Expose
    public String totalAmount = "";

    @SerializedName("delivery_time")
    @Expose
    public String deliveryTime = "";

    @SerializedName("confirm_date")
    @Expose
    public String confirmDate = "";

    @SerializedName("ontheway_date")
    @Expose
    public String onTheWayDate = "";

    @SerializedName("delivered_date")
    @Expose
    public String deliveredDate = "";

    @SerializedName("arrived_date")
    @Expose
    public String arrivedDate = "";

    @SerializedName("drivername")
    @Expose
    public String driverName = "";

    @SerializedName("contactno")
    @Expose
    public String contactNo = "";

    @SerializedName("driver_tip")
    @Expose
    public String driverTip = "";

    @SerializedName("driver_image")
    @Expose
    public String driverImage = "";

    @SerializedName("delivery_pickup_types")
    @Expose
    public String deliveryPickupTypes = "";

    @SerializedName("readytoserve_date")
    @Expose
    public String readyToServeDate = "";

    /**
     * Int flag, 0 when the key is absent; callers compare the number rather than a boolean.
     */
    @SerializedName("is_future")
    @Expose
    public int isFuture;

    @SerializedName("pickup_otp")
    @Expose
    public String pickupOtp = "";

    /**
     * The short JSON keys rLat and rLong map to latitude and longitude, both held as strings.
     */
    @SerializedName("rLat")
    @Expose
    public String latitude = "";

    @SerializedName("rLong")
    @Expose
    public String longitude = "";

    @SerializedName("future_delivery_date")
    @Expose
    public String futureDeliveryDate = "";

    @SerializedName("driver_assign_date")
    @Expose
    public String driverAssignDate = "";

    @SerializedName("driver_order_accept_date")
    @Expose
    public String driverOrderAcceptDate = "";

    @SerializedName("driver_reached_shop_date")
    @Expose
    public String driverReachedShopDate = "";

    /**
     * Another int flag that reads 0 when the key is absent.
     */
    @SerializedName("is_prepare_time")
    @Expose
    public int isPrepareTime;

    @SerializedName("supportCallNo")
    @Expose
    public String supportCallNo = "";

    /**
     * Unlike isFuture and isPrepareTime, this flag is a string.
     */
    @SerializedName("is_failed_order_show")
    @Expose
    public String isFailedOrderShow = "";

    public String note = "";

    /**
     * No initializer: null when the key is missing, so callers must check before iterating.
     */
    @SerializedName("preCheckOnlineStatus")
    @Expose
    public List<PaymentRetryStatus> preCheckOnlineStatus;

    /**
     * @return order id
     */
    public final String getOrderId() {
        return orderId;
    }

    /**
     * @return restaurant name
     */
    public final String getRestaurantName() {
        return restaurantName;
    }

    /**
     * @return restaurant image
     */
    public final String getRestaurantImage() {
        return restaurantImage;
    }

    /**
     * @return order status
     */
    public final String getOrderStatus() {
        return orderStatus;
    }

    /**
     * @return total amount
     */
    public final String getTotalAmount() {
        return totalAmount;
    }

    /**
     * @return contact number
     */
    public final String getContactNo() {
        return contactNo;
    }

    /**
     * @return delivery_pickup_type
     */
    public final String getDeliveryPickupTypes() {
        return deliveryPickupTypes;
    }

    /**
     * @return future order or not
     */
    public final int getIsFuture() {
        return isFuture;
    }

    /**
     * @return future delivery date
     */
    public final String getFutureDeliveryDate() {
        return futureDeliveryDate;
    }

    /**
     * @return driver accept order date
     */
    public final String getDriverOrderAcceptDate() {
        return driverOrderAcceptDate;
    }

    /**
     * @return driver reached shop date
     */
    public final String getDriverReachedShopDate() {
        return driverReachedShopDate;
    }

    /**
     * get the support number
     *
     * @return support number
     */
    public final String getSupportCallNo () {
        return supportCallNo;
    }

    /**
     * @return note
     */
    public final String isNote () {
        // Returns the note string as it is, not a boolean; empty unless Gson or code set it.
        return note;
    }

    /**
     * @return
     * get the online payment pre-check status
     */
    public final List<PaymentRetryStatus> getPreCheckOnlineStatus () {
        // Returns the list itself, which may be null.
        return preCheckOnlineStatus;
    }
}
