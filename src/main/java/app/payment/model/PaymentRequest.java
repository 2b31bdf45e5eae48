/*
 * Holds one order's values as public String fields. Callers set them and read them back directly.
 * Nothing here validates, converts or gives defaults, so any field that is never assigned stays
 * null.
 */
package app.payment.model;

/**
 * The order being placed, gathered field by field on the payment screen; each value goes out as
 * one multipart part of place_order (or into the recurring order's JSON).
 */
public final class PaymentRequest {
    /**
     * Amounts, flags, coordinates and ids are all stored as text. Callers must format numbers
     * themselves, and nothing here checks that, for example, payableAmount agrees with totalAmount
     * and the deductions.
     */
    public String userId;
    public String transactionId;
    public String amount;
    public String remarks;
    public String subTotal;
    public String gstRate;
    public String gstAmount;
    public String restaurantId;
    public String paymentMode;
    public String beverageTotal;
    public String addressId;
    public String walletDeduction;
    public String referralDeduction;
    public String itemDetails;
    public String deviceId;
    public String offerId;
    public String offerCode;
    public String totalAmount;
    public String payableAmount;
    public String couponCode;
    public String customerName;
    public String customerContact;
    public String isPreOrder;
    public String orderType;
    public String platform;
    public String appVersion;
    public String latitude;
    public String longitude;
    public String slotStartTime;
    public String slotEndTime;
    public String changeAmount;
    public String selfDelivery;
    public String deliverySlotId;
    public String deliveryFee;
    public String cartTotal;
    public String gstPercentage;
    public String totalGstAmount;
    public String gatewayCharges;
    public String deliverySlotType;
    public String parcelFee;
    public String distanceKm;
    public String distanceMinutes;
    public String deviceType;
    public String appVersionCode;
    public String notes;
    public String originalPrice;
}
