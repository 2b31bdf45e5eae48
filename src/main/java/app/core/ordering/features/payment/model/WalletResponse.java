/*
 * Plain Gson model: code and msg come from same-named JSON keys, with 0 and null when a key is
 * absent.
 */
package app.core.ordering.features.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of a wallet balance or deduction call: code 200 when it went through. */
public final class WalletResponse {
    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("msg")
    @Expose
    public String msg;
}
