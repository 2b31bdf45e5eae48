package app.ride.model;

import k.r.c.h_2;

/**
 * Fields stay mutable, so a result can be changed after construction.
 */
public final class LocationVerifyResult {
    public boolean isValid;
    public String locationVerifyMessage;
    public String gst;

    public LocationVerifyResult(boolean isValid, String locationVerifyMessage, String gst) {
        h_2.e(locationVerifyMessage, "locationVerifyMessage");
        h_2.e(gst, "gst");
        this.isValid = isValid;
        this.locationVerifyMessage = locationVerifyMessage;
        this.gst = gst;
    }
}
