/*
 * Holds the reply of a location-verification call as Gson reads it: a status code, a message, an
 * address-validity flag and a nested GstDetails. The no-argument constructor supplies defaults,
 * which stay in place for any key missing from the JSON. equals, hashCode and toString give the
 * object value semantics over all four fields.
 */
package app.location.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LocationVerificationResponse {
    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public String message;
    @SerializedName("isvalidaddress")
    public Integer isValidAddress;
    @Expose
    @SerializedName("item")
    public final GstDetails item;

    public LocationVerificationResponse() {
        // A response missing these fields reads as code -1 and isvalidaddress 0.
        Integer defaultCode = -1;
        Integer defaultValidity = 0;
        GstDetails gstDetails = new GstDetails();
        Intrinsics.checkNotNullParameter(gstDetails, "item");
        this.code = defaultCode;
        this.message = "";
        this.isValidAddress = defaultValidity;
        this.item = gstDetails;
    }

    /**
     * Equality covers all four fields, with null-tolerant comparison for each.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationVerificationResponse)) {
            return false;
        }
        LocationVerificationResponse locationVerificationResponse = (LocationVerificationResponse) obj;
        if (!Intrinsics.areEqual(this.code, locationVerificationResponse.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, locationVerificationResponse.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isValidAddress, locationVerificationResponse.isValidAddress)) {
            return false;
        }
        // GstDetails does not override equals, so item is compared by reference, and two
        // separately parsed responses differ here even when their gst_percentage values match.
        if (!Intrinsics.areEqual(this.item, locationVerificationResponse.item)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31, matching equals. item is
        // dereferenced without a null check.
        Integer codeValue = this.code;
        // With the defaults, code -1 gives -31, the empty message keeps (-31+0)*31 = -961, and
        // validity 0 gives -29791, before item's hash is added.
        int result = (codeValue == null ? 0 : codeValue.hashCode()) * 31;
        String messageValue = this.message;
        result = (result + (messageValue == null ? 0 : messageValue.hashCode())) * 31;
        Integer validValue = this.isValidAddress;
        result = (result + (validValue != null ? validValue.hashCode() : 0)) * 31;
        return this.item.hashCode() + result;
    }

    @Override
    public String toString() {
        // The labels use the JSON keys msg and isvalidaddress rather than the field names.
        StringBuilder builder = new StringBuilder("LocationVerificationResponse(code=");
        builder.append(this.code);
        builder.append(", msg=");
        builder.append(this.message);
        builder.append(", isvalidaddress=");
        builder.append(this.isValidAddress);
        builder.append(", item=");
        builder.append(this.item);
        builder.append(')');
        return builder.toString();
    }
}
