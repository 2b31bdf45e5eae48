/*
 * Gson model for a profile reply, holding a result code, a message and an email, each with a plain
 * getter.
 */
package app.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ProfileResponse {

    /**
     * The defaults, -1 and empty strings, stay in place when the reply leaves out a key.
     */
    @SerializedName("code")
    @Expose
    public Integer code = -1;

    @SerializedName("msg")
    @Expose
    public String message = "";

    @SerializedName("email")
    @Expose
    public String email = "";

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getEmail() {
        return email;
    }
}
