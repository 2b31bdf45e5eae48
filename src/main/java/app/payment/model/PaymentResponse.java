/*
 * Gson models for payment replies: the top level holds status codes, flags, a card gateway item
 * and a juspay_response block. That block nests links, then an SDK payload and then the payload
 * fields, and PaymentInitCallback serializes the SDK payload part back to JSON. Primitive int
 * fields read as 0 when their key is absent, except those initialized to -1, which lets callers
 * tell a missing flag from an explicit 0.
 */
package app.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PaymentResponse {
    /**
     * Being a primitive int, a missing code reads as 0, never null, so callers cannot detect its
     * absence.
     */
    @Expose
    @SerializedName("code")
    public int statusCode;
    @Expose
    @SerializedName("msg")
    public String message;
    @Expose
    @SerializedName("Result")
    public String result;
    @Expose
    @SerializedName("Item")
    public GatewayItem item;
    @Expose
    @SerializedName("isOrderScheduledErr")
    public String orderScheduledErr;
    @Expose
    @SerializedName("isDuplicateOrder")
    public String duplicateOrder;
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("juspay_response")
    public PaymentData juspayResponse;
    @Expose
    @SerializedName("is_freebie_removed")
    public int freebieRemoved;
    /**
     * The initializer runs in the implicit constructor before Gson fills the fields, so -1
     * survives only when the key is absent.
     */
    @Expose
    @SerializedName("isInvalidPlan")
    public int invalidPlan = -1;
    @Expose
    @SerializedName("is_blocked")
    public int blocked = -1;
    @Expose
    @SerializedName("is_verify_mobile_no")
    public int verifyMobileNo = -1;

    /**
     * Gateway values from the Item key, all kept as raw strings, including the amount and the
     * URLs.
     */
    public static final class GatewayItem {
        @Expose
        @SerializedName("orderid")
        public String orderId;
        @Expose
        @SerializedName("Merchant_ID")
        public String merchantId;
        @Expose
        @SerializedName("Access_Code")
        public String accessCode;
        @Expose
        @SerializedName("Cancel_Url")
        public String cancelUrl;
        @Expose
        @SerializedName("Amount")
        public String amount;
        @Expose
        @SerializedName("GetRSA")
        public String getRsa;
        @Expose
        @SerializedName("Redirect_URL")
        public String redirectUrl;
    }

    /**
     * The constructor gives the final fields "" so an absent key yields an empty string instead of
     * null; Gson writes keys that are present into these fields reflectively.
     */
    public static final class PaymentData {
        @Expose
        @SerializedName("payment_links")
        public PaymentLinks paymentLinks;
        @Expose
        @SerializedName("sdk_payload")
        public SdkPayload sdkPayload;
        @Expose
        @SerializedName("status")
        public final String status;
        @Expose
        @SerializedName("id")
        public final String id;
        @Expose
        @SerializedName("order_id")
        public final String orderId;

        public PaymentData() {
            status = "";
            id = "";
            orderId = "";
        }
    }

    /**
     * Holds the web link from payment_links; "" when the key is absent.
     */
    public static final class PaymentLinks {
        @Expose
        @SerializedName("web")
        public final String web;

        public PaymentLinks() {
            web = "";
        }
    }

    /**
     * Serialized as a whole by PaymentInitCallback, so the SerializedName keys here and in Payload
     * are the keys HyperServices receives; renaming one changes the SDK input.
     */
    public static final class SdkPayload {
        @Expose
        @SerializedName("payload")
        public Payload payload;
        @Expose
        @SerializedName("requestId")
        public final String requestId;
        @Expose
        @SerializedName("service")
        public final String service;

        public SdkPayload() {
            requestId = "";
            service = "";
        }
    }

    /**
     * Client, order, customer and auth token values for the SDK, all as strings; each starts as ""
     * from the constructor, so absent keys are still sent as empty strings.
     */
    public static final class Payload {
        @Expose
        @SerializedName("clientId")
        public final String clientId;
        @Expose
        @SerializedName("amount")
        public final String amount;
        @Expose
        @SerializedName("merchantId")
        public final String merchantId;
        @Expose
        @SerializedName("clientAuthToken")
        public final String clientAuthToken;
        @Expose
        @SerializedName("clientAuthTokenExpiry")
        public final String clientAuthTokenExpiry;
        @Expose
        @SerializedName("environment")
        public final String environment;
        @Expose
        @SerializedName("action")
        public final String action;
        @Expose
        @SerializedName("customerId")
        public final String customerId;
        @Expose
        @SerializedName("currency")
        public final String currency;
        @Expose
        @SerializedName("customerPhone")
        public final String customerPhone;
        @Expose
        @SerializedName("customerEmail")
        public final String customerEmail;
        @Expose
        @SerializedName("orderId")
        public final String orderId;

        public Payload() {
            clientId = "";
            amount = "";
            merchantId = "";
            clientAuthToken = "";
            clientAuthTokenExpiry = "";
            environment = "";
            action = "";
            customerId = "";
            currency = "";
            customerPhone = "";
            customerEmail = "";
            orderId = "";
        }
    }
}
