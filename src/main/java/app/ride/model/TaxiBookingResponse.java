/*
 * Holds a booking reply that Gson reads into six fields: a status code, a driverkm list of untyped
 * entries, a message, the ride id and two integer flags. The constructor sets both flags to -1, so
 * a reply without those keys leaves -1 rather than null. code, driverkm and msg stay null when
 * absent, and rideId stays an empty string. equals, hashCode and toString cover all six fields in
 * declaration order, and equals and hashCode treat null as a value of its own.
 */
package app.ride.model;

import app.ui.helpers.AppUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TaxiBookingResponse {
    @SerializedName("code")

    public Integer statusCode = null;
    /**
     * The element type is Object, so Gson fills the list with whatever JSON values arrive, with
     * every number as a Double.
     */
    @SerializedName("driverkm")

    public List<Object> driverKm = null;
    @SerializedName("msg")

    public String message = null;
    @SerializedName("ride_id")

    public String rideId = "";
    @SerializedName("is_blocked")

    public Integer isBlocked;
    @SerializedName("is_verify_mobile_no")

    public Integer isVerifyMobileNo;

    /**
     * Both flags share one boxed -1. Integer values are immutable, so sharing the instance cannot
     * let one flag change the other.
     */
    public TaxiBookingResponse() {
        Integer num = -1;
        this.isBlocked = num;
        this.isVerifyMobileNo = num;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaxiBookingResponse)) {
            return false;
        }
        TaxiBookingResponse taxiBookingModel = (TaxiBookingResponse) obj;
        if (!Intrinsics.areEqual(this.statusCode, taxiBookingModel.statusCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.driverKm, taxiBookingModel.driverKm)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, taxiBookingModel.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rideId, taxiBookingModel.rideId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isBlocked, taxiBookingModel.isBlocked)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isVerifyMobileNo, taxiBookingModel.isVerifyMobileNo)) {
            return false;
        }
        return true;
    }

    /**
     * A default instance hashes to -32. code, driverkm and msg are null and rideId is empty, so
     * each contributes 0. Then isBlocked gives (0 + Integer.hashCode(-1)) * 31 = -31, and adding
     * isVerifyMobileNo's -1 gives -32.
     */
    @Override
    public int hashCode() {
        Integer num = this.statusCode;
        int i = 0;
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        List<Object> list = this.driverKm;
        int hashCode2 = (hashCode + (list == null ? 0 : list.hashCode())) * 31;
        String str = this.message;
        String str2 = this.rideId;
        // msg and rideId are folded in one expression, keeping the same multiply-by-31 step that
        // every other field gets.
        int hashCode3 = (((hashCode2 + (str == null ? 0 : str.hashCode())) * 31) + (str2 == null ? 0 : str2.hashCode())) * 31;
        Integer num2 = this.isBlocked;
        int intValue = (hashCode3 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.isVerifyMobileNo;
        if (num3 != null) {
            i = num3.hashCode();
        }
        return intValue + i;
    }

    @Override
    public String toString() {
        // Most labels use camel-case names, but driverkm and is_verify_mobile_no follow the JSON
        // keys instead.
        StringBuilder builder = AppUtils.newBuilderFromString("TaxiBookingResponse(code=");
        builder.append(this.statusCode);
        builder.append(", driverkm=");
        builder.append(this.driverKm);
        builder.append(", msg=");
        builder.append(this.message);
        builder.append(", rideId=");
        builder.append(this.rideId);
        builder.append(", isBlocked=");
        builder.append(this.isBlocked);
        builder.append(", is_verify_mobile_no=");
        builder.append(this.isVerifyMobileNo);
        builder.append(')');
        return builder.toString();
    }
}
