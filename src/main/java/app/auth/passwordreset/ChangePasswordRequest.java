/*
 * Request body for the change-password call, carrying the new password, mobile number and language
 * as strings under their JSON keys, and extending VendorConfig.
 */
package app.auth.passwordreset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

public final class ChangePasswordRequest extends VendorConfig {
    @SerializedName("password")
    @Expose
    public String password = "";

    @SerializedName("mobile_number")
    @Expose
    public String mobileNumber = "";

    @SerializedName("is_langauge")
    @Expose
    public String language = "";
}
