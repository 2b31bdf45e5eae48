/*
 * Request body carrying a device's identifiers and the user id; Gson also serializes superclass
 * fields, so any exposed VendorConfig fields travel in the same JSON object. Every field starts as
 * an empty string and is sent as an empty key when left unset, while passing null to a setter
 * makes Gson drop that key under its default settings.
 */
package app.order.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

public final class DeviceInfoRequest extends VendorConfig {
    @SerializedName("userid")
    @Expose
    public String userId = "";

    @SerializedName("devicetocken")
    @Expose
    public String deviceToken = "";

    @SerializedName("devicetype")
    @Expose
    public String deviceType = "";

    @SerializedName("uniqueid")
    @Expose
    public String uniqueId = "";

    @SerializedName("type")
    @Expose
    public String type = "";

    @SerializedName("is_langauge")
    @Expose
    public String isLanguage = "";
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsLanguage(String isLanguage) {
        this.isLanguage = isLanguage;
    }
}
