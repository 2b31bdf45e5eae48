/*
 * Gson model for a ride cancellation reply holding a boxed code and a message, both null when
 * absent, with value-style equals, hashCode and toString.
 */
package app.ride.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RideCancelResponse {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public String msg;

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RideCancelResponse)) return false;
        RideCancelResponse o = (RideCancelResponse) other;
        if (!Intrinsics.areEqual(this.code, o.code)) return false;
        if (!Intrinsics.areEqual(this.msg, o.msg)) return false;
        return true;
    }

    public int hashCode() {
        Integer code = this.code;
        // Example: code 200 and msg null give 200 * 31 + 0 = 6200; both fields null give 0.
        int result = (code == null ? 0 : code.hashCode()) * 31;
        String msg = this.msg;
        result = result + (msg == null ? 0 : msg.hashCode());
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RideCancelResponse(code=").append(this.code);
        sb.append(", msg=").append(this.msg).append(')');
        return sb.toString();
    }
}
