/*
 * Gson envelope for the settings request: a status code and message beside the AppSettings payload
 * and payment and wallet options.
 */
package app.settings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AppSettingsResponse {
    @Expose
    @SerializedName("msg")
    public String message = "";
    /**
     * A plain int, so a missing code reads 0 and not 200.
     */
    @Expose
    @SerializedName("code")
    public int statusCode;
    @Expose
    @SerializedName("isRazorPayAutoCaptureEnable")
    public Boolean razorPayAutoCaptureEnable = false;
    @Expose
    @SerializedName("settings")
    public AppSettings settings;
    /**
     * Integer flags default to 0 when absent, but an explicit JSON null sets them to null.
     */
    @Expose
    @SerializedName("isCustomerWalletOptionEnable")
    public Integer customerWalletOptionEnable = 0;
    @Expose
    @SerializedName("is_enable_juspay")
    public Integer enableJuspay = 0;
    @Expose
    @SerializedName("walletMaxAmount")
    public String walletMaxAmount = "";

}
