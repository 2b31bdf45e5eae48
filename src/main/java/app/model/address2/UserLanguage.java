/*
 * Gson body that adds a user id and a language flag string to the fields inherited from
 * VendorConfig.
 */
package app.model.address2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

public final class UserLanguage extends VendorConfig {
    @Expose
    @SerializedName("user_id")
    public int userId;

    @Expose
    @SerializedName("is_langauge")
    public String isLanguage = "";
}
