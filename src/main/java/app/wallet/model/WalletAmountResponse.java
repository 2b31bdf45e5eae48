/*
 * Gson model of a wallet balance reply: the amount as text and a numeric status code.
 */
package app.wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class WalletAmountResponse {

    @Expose
    @SerializedName("amount")
    public String amount = "";

    @Expose
    @SerializedName("code")
    public int statusCode;
}
