/*
 * Gson model of a wallet history reply: a transaction list under "data", the wallet amount as text
 * and a status code. Each TransactionItem holds one entry's amounts, dates and statuses as strings
 * and its flags and ids as ints. Fields start as empty strings, an empty list or 0, so keys
 * missing from the JSON leave those defaults instead of null.
 */
package app.wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class WalletHistoryResponse {

    @Expose
    @SerializedName("data")
    public ArrayList<TransactionItem> transactions = new ArrayList<>();

    @Expose
    @SerializedName("wallet_amount")
    public String walletAmount = "";

    @Expose
    @SerializedName("code")
    public int statusCode;

    public static final class TransactionItem {

        @Expose
        @SerializedName("payment_type")
        public String paymentType = "";

        @Expose
        @SerializedName("currentbalance")
        public String currentBalance = "";

        @Expose
        @SerializedName("created_date")
        public String createdDate = "";

        @Expose
        @SerializedName("payment_status")
        public String paymentStatus = "";

        @Expose
        @SerializedName("order_status")
        public String orderStatus = "";

        /**
         * Both flags arrive as ints and stay 0 when the key is missing.
         */
        @Expose
        @SerializedName("is_enable_button")
        public int isEnableButton;

        @Expose
        @SerializedName("is_refunded")
        public int isRefunded;

        @Expose
        @SerializedName("id")
        public int id;

        @Expose
        @SerializedName("order_id")
        public int orderId;

        /**
         * The subscription and recurring ids default to 0 when the entry has none.
         */
        @Expose
        @SerializedName("customer_subscription_row_id")
        public int customerSubscriptionRowId;

        @Expose
        @SerializedName("customer_recur_id")
        public int customerRecurId;

        @Expose
        @SerializedName("transaction_id")
        public String transactionId = "";

        @Expose
        @SerializedName("amount")
        public String amount = "";

        @Expose
        @SerializedName("subscription_plan_name")
        public String subscriptionPlanName = "";

        @Expose
        @SerializedName("recurring_name")
        public String recurringName = "";
    }
}
