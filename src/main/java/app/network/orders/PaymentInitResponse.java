/*
 * Maps a payment-start reply parsed by Gson: status flags, amounts held as strings, and a nested
 * juspay_response object. That object chains from JuspayResponse to SdkPayload to PayloadDetails,
 * with PaymentLinks beside the payload. Only the string fields get empty defaults. The nested
 * object fields start null, so callers must check each level in turn: juspayResponse, then
 * sdkPayload, then payload. The nested classes are static, so they can be built without an
 * enclosing instance.
 */
package app.network.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PaymentInitResponse {

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("code")
    @Expose
    public int statusCode;

    @SerializedName("msg")
    @Expose
    public String message;

    /**
     * The Result key is capital-R here and is read as a single string.
     */
    @SerializedName("Result")
    @Expose
    public String result;

    @SerializedName("t_amount")
    @Expose
    public String tAmount;

    @SerializedName("org_price")
    @Expose
    public String orgPrice;

    /**
     * This is null when the key is absent, because the constructor does not create one.
     */
    @SerializedName("juspay_response")
    @Expose
    public JuspayResponse juspayResponse;

    /**
     * isBlocked and isVerifyMobileNo default to -1 for an absent key. isDuplicateOrder and
     * isOrderScheduledErr get no default and read 0 when absent.
     */
    @SerializedName("is_blocked")
    @Expose
    public int isBlocked;

    @SerializedName("is_verify_mobile_no")
    @Expose
    public int isVerifyMobileNo;

    @SerializedName("isDuplicateOrder")
    @Expose
    public int isDuplicateOrder;

    @SerializedName("isOrderScheduledErr")
    @Expose
    public int isOrderScheduledErr;

    public PaymentInitResponse() {
        status = "";
        message = "";
        result = "";
        tAmount = "";
        orgPrice = "";
        isBlocked = -1;
        isVerifyMobileNo = -1;
    }

    public static final class JuspayResponse {

        /**
         * This field is neither final nor defaulted, so it stays null until Gson finds
         * sdk_payload.
         */
        @SerializedName("sdk_payload")
        @Expose
        public SdkPayload sdkPayload;

        /**
         * These final strings still receive their JSON values, because Gson assigns fields by
         * reflection. The empty strings cover only missing keys.
         */
        @SerializedName("status")
        @Expose
        public final String status;

        @SerializedName("id")
        @Expose
        public final String paymentId;

        @SerializedName("order_id")
        @Expose
        public final String orderId;

        /**
         * paymentLinks is null when payment_links is absent.
         */
        @SerializedName("payment_links")
        @Expose
        public PaymentLinks paymentLinks;

        public JuspayResponse() {
            status = "";
            paymentId = "";
            orderId = "";
        }
    }

    public static final class PaymentLinks {
        /**
         * Only the web key is mapped; by default Gson ignores any other keys inside payment_links.
         */
        @SerializedName("web")
        @Expose
        public final String webUrl;

        public PaymentLinks() {
            webUrl = "";
        }
    }

    public static final class SdkPayload {

        @SerializedName("requestId")
        @Expose
        public final String requestId;

        @SerializedName("service")
        @Expose
        public final String service;

        /**
         * payload is null when the key is absent, so check it before reading PayloadDetails.
         */
        @SerializedName("payload")
        @Expose
        public PayloadDetails payload;

        public SdkPayload() {
            requestId = "";
            service = "";
        }
    }

    public static final class PayloadDetails {
        @SerializedName("clientId")
        @Expose
        public final String clientId;

        /**
         * The amount is a string, and the currency is a separate string. Convert the amount before
         * any arithmetic.
         */
        @SerializedName("amount")
        @Expose
        public final String amount;

        @SerializedName("merchantId")
        @Expose
        public final String merchantId;

        /**
         * The token and its expiry are plain strings, and nothing here parses or checks the
         * expiry.
         */
        @SerializedName("clientAuthToken")
        @Expose
        public final String clientAuthToken;

        @SerializedName("clientAuthTokenExpiry")
        @Expose
        public final String clientAuthTokenExpiry;

        @SerializedName("environment")
        @Expose
        public final String environment;

        @SerializedName("action")
        @Expose
        public final String action;

        @SerializedName("customerId")
        @Expose
        public final String customerId;

        @SerializedName("currency")
        @Expose
        public final String currency;

        @SerializedName("customerPhone")
        @Expose
        public final String customerPhone;

        @SerializedName("customerEmail")
        @Expose
        public final String customerEmail;

        @SerializedName("orderId")
        @Expose
        public final String orderId;

        public PayloadDetails() {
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
