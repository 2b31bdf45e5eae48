/*
 * Request body registering a device for a user; unlike DeviceInfoRequest, its fields start null
 * and it uses the keys user_id, devicetoken and unique_id, so the two classes produce different
 * JSON.
 */
package app.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

public final class DeviceRegisterRequest extends VendorConfig {
    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("devicetoken")
    @Expose
    public String deviceToken;

    @SerializedName("devicetype")
    @Expose
    public String deviceType;

    @SerializedName("unique_id")
    @Expose
    public String uniqueId;

    @SerializedName("is_langauge")
    @Expose
    public String isLanguage;
}
