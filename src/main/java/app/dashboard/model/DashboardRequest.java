package app.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

/** Body of the dashboard call: where and how the user orders, and what they search for. */
public final class DashboardRequest extends VendorConfig {
    @SerializedName("load_type")
    @Expose
    public String loadType;

    @SerializedName("latitude")
    @Expose
    public String latitude;

    @SerializedName("longitude")
    @Expose
    public String longitude;

    @SerializedName("keyword")
    @Expose
    public String keyword;

    @SerializedName("device_id")
    @Expose
    public String deviceId;

    @SerializedName("service_type")
    @Expose
    public String serviceType;

    @SerializedName("is_langauge")
    @Expose
    public String language;

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("order_type")
    @Expose
    public String orderType;

    @SerializedName("search_text")
    @Expose
    public String searchText;

    @SerializedName("schedule_date")
    @Expose
    public String scheduleDate;

    @SerializedName("schedule_time")
    @Expose
    public String scheduleTime;

    @SerializedName("order_mode")
    @Expose
    public String orderMode;
}
