/*
 * Gson model of a plain status reply with a code and a message.
 */
package app.model.status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class StatusResponse {

    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("msg")
    @Expose
    public String message = "";

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
