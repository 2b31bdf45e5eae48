/*
 * Gson envelope with a boxed code defaulting to -1, a message, and a Result status object that
 * stays null when absent.
 */
package app.address.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ResultEnvelope {
    @Expose
    @SerializedName("code")
    public Integer code = -1;
    @Expose
    @SerializedName("msg")
    public String message = "";
    @Expose
    @SerializedName("Result")
    public ResultStatus result = null;
}
