/*
 * Gson model of the change-password reply; ChangePasswordCallback treats code 200 as success and
 * shows email and profile_img in its dialog.
 */
package app.auth.passwordreset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ChangePasswordResponse {
    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("msg")
    @Expose
    public String message = "";

    @SerializedName("email")
    @Expose
    public String email = "";

    @SerializedName("profile_img")
    @Expose
    public String profileImage = "";
}
