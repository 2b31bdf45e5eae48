/*
 * Holds the outcome of a location check: a validity flag, a message and a gst string. The
 * constructor throws if either string is null, but the public fields can still be reassigned
 * afterwards.
 */
package app.ride.model;

import kotlin.jvm.internal.Intrinsics;

public final class LocationVerifyResult {
    public boolean isValid;
    public String locationVerifyMessage;
    public String gst;

    public LocationVerifyResult(boolean isValid, String locationVerifyMessage, String gst) {
        Intrinsics.checkNotNullParameter(locationVerifyMessage, "locationVerifyMessage");
        Intrinsics.checkNotNullParameter(gst, "gst");
        this.isValid = isValid;
        this.locationVerifyMessage = locationVerifyMessage;
        this.gst = gst;
    }
}
