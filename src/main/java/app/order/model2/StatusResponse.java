/*
 * Gson reply model with a result code, message and status, all boxed and defaulting to 0 or empty
 * text.
 */
package app.order.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class StatusResponse {
    @Expose
    @SerializedName("code")
    public Integer code = 0;

    @Expose
    @SerializedName("msg")
    public String message = "";

    @Expose
    @SerializedName("status")
    public Integer status = 0;
}
