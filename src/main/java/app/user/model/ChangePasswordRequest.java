/*
 * Request body for changing a password; its fields have no defaults, so any left null are dropped
 * by Gson's default settings rather than sent empty.
 */
package app.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

public final class ChangePasswordRequest extends VendorConfig {
    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("password")
    @Expose
    public String password;

    @SerializedName("password_current")
    @Expose
    public String currentPassword;

    @SerializedName("is_langauge")
    @Expose
    public String isLanguage;
}
