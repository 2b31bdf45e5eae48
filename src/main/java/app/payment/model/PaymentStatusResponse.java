/*
 * Gson model for a payment status check: code and msg, plus a nested result with status messages
 * and an attempt count.
 */
package app.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PaymentStatusResponse {
    @Expose
    @SerializedName("code")
    public Integer statusCode;
    @Expose
    @SerializedName("msg")
    public String message;
    @Expose
    @SerializedName("result")
    public Result result;

    public static final class Result {
        @Expose
        @SerializedName("statusMsg")
        public String statusMessage;
        @Expose
        @SerializedName("razorpayStatusMsg")
        public String razorpayStatusMessage;
        /**
         * Boxed Integer, so a missing attemptCnt is null; unboxing it without a check throws.
         */
        @Expose
        @SerializedName("attemptCnt")
        public Integer attemptCount;
    }
}
