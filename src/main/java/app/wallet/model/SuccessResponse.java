/*
 * Gson model of a reply with a success flag as text, a message and a numeric code.
 */
package app.wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SuccessResponse {
    @Expose
    @SerializedName("is_sucess")
    public String isSuccess = "";

    @Expose
    @SerializedName("message")
    public String message = "";

    /**
     * Stays 0 when the JSON has no code key.
     */
    @Expose
    @SerializedName("code")
    public int statusCode;
}
