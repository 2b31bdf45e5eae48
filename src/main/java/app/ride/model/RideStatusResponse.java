/*
 * Holds a status reply that Gson reads from the keys code, Result and msg, and gives it value
 * equality and a labelled text form. The field initializers run in the implicit no-argument
 * constructor, which Gson uses to build the instance, so a missing key leaves 0 or an empty string
 * instead of null.
 */
package app.ride.model;

import app.ui.helpers.AppUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RideStatusResponse {
    @SerializedName("code")

    public int statusCode = 0;
    @SerializedName("Result")

    public String result = "";
    @SerializedName("msg")

    public String message = "";

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RideStatusResponse)) {
            return false;
        }
        RideStatusResponse rideStatusResponse = (RideStatusResponse) obj;
        if (this.statusCode != rideStatusResponse.statusCode) {
            return false;
        }
        // Intrinsics.areEqual is null-safe. An explicit JSON null in Result or msg therefore
        // equals only another null and never throws.
        if (!Intrinsics.areEqual(this.result, rideStatusResponse.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, rideStatusResponse.message)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With the defaults this returns 0: Integer.hashCode(0) is 0 and the empty string hashes
        // to 0, so ((0*31)+0)*31+0 = 0.
        int hashCode = Integer.hashCode(this.statusCode) * 31;
        String str = this.result;
        int i = 0;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.message;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        // The labels follow the JSON keys (code, result, msg), not the Java field names.
        StringBuilder builder = AppUtils.newBuilderFromString("RideStatusResponse(code=");
        builder.append(this.statusCode);
        builder.append(", result=");
        builder.append(this.result);
        builder.append(", msg=");
        return AppUtils.appendStringChar(builder, this.message, ')');
    }
}
