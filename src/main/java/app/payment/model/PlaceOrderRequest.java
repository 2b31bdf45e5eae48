/*
 * Request body for placing an order, built on BaseRequest and sent as JSON. Every value, including
 * amounts, tax, fees, coordinates and distances, is a string, so callers must format numbers
 * themselves. When Gson is configured to require Expose, only annotated fields are written, and by
 * default Gson leaves out fields that are null.
 */
package app.payment.model;

import app.common.BaseRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PlaceOrderRequest extends BaseRequest {
    @Expose
    @SerializedName("device_type")
    public String deviceType;
    @Expose
    @SerializedName("app_version_code")
    public String appVersionCode;
    @Expose
    @SerializedName("isFreeDelivery")
    public String isFreeDelivery;
    @Expose
    @SerializedName("coupon_discount")
    public String couponDiscount;
    @Expose
    @SerializedName("discount")
    public String discount;
    @Expose
    @SerializedName("curLatitude")
    public String curLatitude;
    @Expose
    @SerializedName("curLongitude")
    public String curLongitude;
    @Expose
    @SerializedName("distance_km")
    public String distanceKm;
    /**
     * The SerializedName key is what the server reads; change the Java name freely, but keep the
     * key text exactly as it is.
     */
    @Expose
    @SerializedName("distance_mintue")
    public String distanceMinute;
    @Expose
    @SerializedName("request_change_amount")
    public String requestChangeAmount;
    @Expose
    @SerializedName("gst_percentage")
    public String gstPercentage;
    @Expose
    @SerializedName("gst_total_amount")
    public String gstTotalAmount;
    @Expose
    @SerializedName("parcel_charges")
    public String parcelCharges;
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("transaction_id")
    public String transactionId;
    @Expose
    @SerializedName("total_amount")
    public String totalAmount;
    @Expose
    @SerializedName("suggestion")
    public String suggestion;
    @Expose
    @SerializedName("sub_total")
    public String subTotal;
    @Expose
    @SerializedName("service_fee")
    public String serviceFee;
    @Expose
    @SerializedName("restaurant_id")
    public String restaurantId;
    @Expose
    @SerializedName("payment_method")
    public String paymentMethod;
    @Expose
    @SerializedName("delivery_fee")
    public String deliveryFee;
    @Expose
    @SerializedName("braveges_amount")
    public String bravegesAmount;
    @Expose
    @SerializedName("address_id")
    public String addressId;
    /**
     * SGST and CGST are sent separately, alongside the combined gst_percentage and
     * gst_total_amount values.
     */
    @Expose
    @SerializedName("SGST")
    public String sgst;
    @Expose
    @SerializedName("CGST")
    public String cgst;
    /**
     * Item details go as one string field, not as a list, so the caller must encode them before
     * sending.
     */
    @Expose
    @SerializedName("restaurant_item_details")
    public String restaurantItemDetails;
    @Expose
    @SerializedName("is_langauge")
    public String isLanguage;
    @Expose
    @SerializedName("coupon_id")
    public String couponId;
    @Expose
    @SerializedName("coupon_redeem")
    public String couponRedeem;
    @Expose
    @SerializedName("original_price")
    public String originalPrice;
    @Expose
    @SerializedName("discount_price")
    public String discountPrice;
    @Expose
    @SerializedName("notes")
    public String notes;
    @Expose
    @SerializedName("future_delivery_date")
    public String futureDeliveryDate;
    @Expose
    @SerializedName("delivery_type")
    public String deliveryType;
    @Expose
    @SerializedName("restaurant_service_fee")
    public String restaurantServiceFee;
    @Expose
    @SerializedName("driver_tip")
    public String driverTip;
    @Expose
    @SerializedName("delivery_pickup_types")
    public String deliveryPickupTypes;
    /**
     * These two start as "" rather than null, so they are sent even when never set, while unset
     * fields above are dropped by Gson's default null handling.
     */
    @Expose
    @SerializedName("platform_fee")
    public String platformFee = "";
    @Expose
    @SerializedName("original_delivery_charge")
    public String originalDeliveryCharge = "";
}
