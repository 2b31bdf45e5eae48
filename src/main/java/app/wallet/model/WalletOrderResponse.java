/*
 * Gson model of a wallet order reply: the wallet and order ids, a type and a message as strings,
 * plus a numeric status code. Strings stay empty when their keys are missing.
 */
package app.wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class WalletOrderResponse {
    @Expose
    @SerializedName("wallet_id")
    public String walletId = "";

    @Expose
    @SerializedName("type")
    public String type = "";

    @Expose
    @SerializedName("message")
    public String message = "";

    @Expose
    @SerializedName("order_id")
    public String orderId = "";

    @Expose
    @SerializedName("code")
    public int statusCode;
}
