/*
 * Gson model for an error reply with code, msg and an err_status string; any absent key leaves its
 * field null.
 */
package app.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ErrorStatusResponse {
    @Expose
    @SerializedName("code")
    public Integer statusCode;
    @Expose
    @SerializedName("msg")
    public String message;
    @Expose
    @SerializedName("err_status")
    public String errorStatus;
}
