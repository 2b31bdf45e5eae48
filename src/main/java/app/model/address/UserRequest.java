/*
 * Request body that adds a user id and a language value, under user_id and is_langauge, to what
 * VendorConfig carries; both default to "".
 */
package app.model.address;

import app.config.VendorConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserRequest extends VendorConfig {
    @Expose
    @SerializedName("user_id")
    public String userId = "";
    @Expose
    @SerializedName("is_langauge")
    public String language = "";
}
