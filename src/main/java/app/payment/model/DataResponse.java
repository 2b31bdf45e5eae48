/*
 * Gson model for a reply with code, msg, a numeric status and a data string; absent keys leave
 * these fields null.
 */
package app.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DataResponse {
    @Expose
    @SerializedName("code")
    public Integer statusCode;
    @Expose
    @SerializedName("msg")
    public String message;
    @Expose
    @SerializedName("status")
    public Integer status;
    @Expose
    @SerializedName("data")
    public String data;
}
