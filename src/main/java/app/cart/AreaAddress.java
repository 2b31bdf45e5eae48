/*
 * Plain data holder for an area-based address that Gson maps to and from JSON, each annotated
 * field bound to the key in its @SerializedName. Every field starts as an empty string, and each
 * setter rejects null through Intrinsics.checkNotNullParameter, which throws before the field is
 * written.
 */
package app.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AreaAddress {
    /**
     * areaId and subAreaId have no setter here; they change only through the public field or
     * through Gson.
     */
    @Expose
    @SerializedName("areaId")
    public  String areaId = "";
    @Expose
    @SerializedName("area")
    public   String area = "";
    @Expose
    @SerializedName("subAreaId")
    public   String subAreaId = "";

    @Expose
    @SerializedName("subArea")
    public   String subArea = "";

    @Expose
    @SerializedName("latitude")
    public   String latitude = "";

    @Expose
    @SerializedName("longitude")
    public   String longitude = "";
    @Expose
    @SerializedName("areaThai")
    public   String areaThai = "";
    @Expose
    @SerializedName("subAreaThai")
    public   String subAreaThai = "";
    @Expose
    @SerializedName("zone_id")
    public   String zone_id = "";
    public   String locality = "";
    public   String nearbyLandmark = "";

    public final void setArea(String area) {
        Intrinsics.checkNotNullParameter(area, "<set-?>");
        this.area = area;
    }

    public final void setAreaThai(String areaThai) {
        Intrinsics.checkNotNullParameter(areaThai, "<set-?>");
        this.areaThai = areaThai;
    }

    public final void setLatitude(String latitude) {
        Intrinsics.checkNotNullParameter(latitude, "<set-?>");
        this.latitude = latitude;
    }

    public final void setLocality(String locality) {
        Intrinsics.checkNotNullParameter(locality, "<set-?>");
        this.locality = locality;
    }

    public final void setLongitude(String longitude) {
        Intrinsics.checkNotNullParameter(longitude, "<set-?>");
        this.longitude = longitude;
    }

    public final void setNearbyLandmark(String nearbyLandmark) {
        Intrinsics.checkNotNullParameter(nearbyLandmark, "<set-?>");
        this.nearbyLandmark = nearbyLandmark;
    }

    public final void setSubArea(String subArea) {
        Intrinsics.checkNotNullParameter(subArea, "<set-?>");
        this.subArea = subArea;
    }

    public final void setSubAreaThai(String subAreaThai) {
        Intrinsics.checkNotNullParameter(subAreaThai, "<set-?>");
        this.subAreaThai = subAreaThai;
    }

    /**
     * The field written here is the one Gson binds to the JSON key "zone_id".
     */
    public final void setZoneId(String zone_id) {
        Intrinsics.checkNotNullParameter(zone_id, "<set-?>");
        this.zone_id = zone_id;
    }
}
