/*
 * Gson model for the settings reply: a code, a message, the nested RalleNixSettingsModel, a
 * boolean auto-capture flag, and zone start and end times as strings. The no-arg constructor fills
 * every field with a non-null default: code -1, empty strings, false, and a settings object whose
 * seven strings are all "". equals, hashCode and toString cover all six fields, and hashCode
 * delegates to the nested model's hashCode.
 */
package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RalleNixSettingsResponse {
    @SerializedName("code")
    @Expose
    public Integer code;
    @SerializedName("msg")
    @Expose
    public final String msg;
    @SerializedName("settings")
    @Expose
    public final RalleNixSettingsModel settings;
    @SerializedName("isRazorPayAutoCaptureEnable")
    @Expose
    public final boolean isRazorPayAutoCaptureEnable;
    @SerializedName("taxi_zone_start_time")
    @Expose
    public final String taxiZoneStartTime;
    @SerializedName("taxi_zone_end_time")
    @Expose
    public final String taxiZoneEndTime;

    public RalleNixSettingsResponse() {
        // Same defaults as the no-arg RalleNixSettingsModel: mask 127 makes all seven settings "".
        RalleNixSettingsModel settings = new RalleNixSettingsModel(null, null, null, null, null, null, null, 127);
        // These checks always pass here, because the arguments are a newly built object and string
        // literals.
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter("", "taxiZoneStartTime");
        Intrinsics.checkNotNullParameter("", "taxiZoneEndTime");
        // The code starts at -1 rather than null, so a reply without a code key keeps -1.
        this.code = -1;
        this.msg = "";
        this.settings = settings;
        this.isRazorPayAutoCaptureEnable = false;
        this.taxiZoneStartTime = "";
        this.taxiZoneEndTime = "";
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RalleNixSettingsResponse)) return false;
        RalleNixSettingsResponse o = (RalleNixSettingsResponse) other;
        if (!Intrinsics.areEqual(this.code, o.code)) return false;
        if (!Intrinsics.areEqual(this.msg, o.msg)) return false;
        if (!Intrinsics.areEqual(this.settings, o.settings)) return false;
        // The primitive flag is compared directly; every other field uses null-tolerant equality.
        if (this.isRazorPayAutoCaptureEnable != o.isRazorPayAutoCaptureEnable) return false;
        if (!Intrinsics.areEqual(this.taxiZoneStartTime, o.taxiZoneStartTime)) return false;
        if (!Intrinsics.areEqual(this.taxiZoneEndTime, o.taxiZoneEndTime)) return false;
        return true;
    }

    public int hashCode() {
        Integer code = this.code;
        int result = (code == null ? 0 : code.hashCode()) * 31;
        String msg = this.msg;
        result = (result + (msg == null ? 0 : msg.hashCode())) * 31;
        // settings and the two zone times are hashed without null checks, and settings also needs
        // its own seven strings to be non-null; code and msg accept null. Worked for the default
        // instance: -1 * 31 = -31, then -961, then -29791 with settings hashing to 0, then the
        // false flag gives -923521, then -28629151, and the end time adds 0.
        result = (result + this.settings.hashCode()) * 31;
        result = (result + (this.isRazorPayAutoCaptureEnable ? 1 : 0)) * 31;
        result = (result + this.taxiZoneStartTime.hashCode()) * 31;
        result = (result + this.taxiZoneEndTime.hashCode());
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RalleNixSettingsResponse(code=").append(this.code);
        sb.append(", msg=").append(this.msg);
        sb.append(", settings=").append(this.settings);
        // The flag prints as true or false, and the nested settings print through
        // RalleNixSettingsModel.toString.
        sb.append(", isRazorPayAutoCaptureEnable=").append(this.isRazorPayAutoCaptureEnable);
        sb.append(", taxiZoneStartTime=").append(this.taxiZoneStartTime);
        sb.append(", taxiZoneEndTime=").append(this.taxiZoneEndTime).append(')');
        return sb.toString();
    }
}
