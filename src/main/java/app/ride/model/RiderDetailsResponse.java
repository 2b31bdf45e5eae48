/*
 * Holds a reply that carries a status code, a message and the list of rider records found under
 * Result, all read by Gson. The code is a boxed Integer that defaults to null, so an absent code
 * can be told apart from 0. The riders list also stays null when Result is missing, so callers
 * must check it before iterating. Equality and hashing cover code, msg and the list.
 */
package app.ride.model;

import app.ui.helpers.AppUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RiderDetailsResponse {
    @SerializedName("code")

    public Integer statusCode = null;
    @SerializedName("msg")

    public String message = "";
    @SerializedName("Result")

    public List<RiderResult> riders = null;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RiderDetailsResponse)) {
            return false;
        }
        RiderDetailsResponse riderDetailsResponse = (RiderDetailsResponse) obj;
        if (!Intrinsics.areEqual(this.statusCode, riderDetailsResponse.statusCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, riderDetailsResponse.message)) {
            return false;
        }
        // List equality compares element by element in order with RiderResult.equals, so the same
        // riders in a different order are unequal.
        if (!Intrinsics.areEqual(this.riders, riderDetailsResponse.riders)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer num = this.statusCode;
        int i = 0;
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        String str = this.message;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        List<RiderResult> list = this.riders;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils.newBuilderFromString("RiderDetailsResponse(code=");
        builder.append(this.statusCode);
        builder.append(", msg=");
        builder.append(this.message);
        builder.append(", result=");
        // A list prints through its own toString, which prints each RiderResult in turn; a null
        // list prints as null.
        builder.append(this.riders);
        builder.append(')');
        return builder.toString();
    }
}
