/*
 * Gson model for app settings: a currency, a store-update value, three map keys, and Android and
 * iOS driver versions, all kept as strings. The eight-argument constructor derives each field only
 * from one bit of defaultsMask, giving "" when the bit is set. The no-arg constructor and
 * RalleNixSettingsResponse both pass 127, so all seven fields start as "". equals accepts nulls,
 * but hashCode calls hashCode on every field and so needs all seven non-null. toString prints all
 * seven.
 */
package app.ride.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RalleNixSettingsModel {
    @SerializedName("currency")
    @Expose
    public String currency;
    @SerializedName("taxi_in_app_android_play_store_update")
    @Expose
    public final String taxiInAppAndroidPlayStoreUpdate;
    @SerializedName("taxi_rider_distance_map_key")
    @Expose
    public final String taxiRiderDistanceMapKey;
    @SerializedName("taxi_rider_google_map_key")
    @Expose
    public final String taxiRiderGoogleMapKey;
    @SerializedName("taxi_rider_heremapdistkey")
    @Expose
    public final String taxiRiderHeremapdistkey;
    @SerializedName("taxi_android_driver_version")
    @Expose
    public final String taxiAndroidDriverVersion;
    @SerializedName("taxi_ios_driver_version")
    @Expose
    public final String taxiIosDriverVersion;

    /**
     * Bit 1 selects currency, 2 the store-update value, 4 the distance map key, 8 the map key,
     * 0x10 taxiRiderHeremapdistkey, 0x20 the Android version and 0x40 the iOS version. A set bit
     * gives "" and a clear bit gives null.
     */
    public RalleNixSettingsModel(String currency, String taxiInAppAndroidPlayStoreUpdate, String taxiRiderDistanceMapKey,
                                String taxiRiderGoogleMapKey, String taxiRiderHeremapdistkey,
                                String taxiAndroidDriverVersion, String taxiIosDriverVersion, int defaultsMask) {
        // Each field is "" when its mask bit is set, else null; the string arguments are not read
        String currencyValue = (defaultsMask & 1) != 0 ? "" : null;
        String playStoreUpdateValue = (defaultsMask & 2) != 0 ? "" : null;
        String distanceMapKeyValue = (defaultsMask & 4) != 0 ? "" : null;
        String googleMapKeyValue = (defaultsMask & 8) != 0 ? "" : null;
        String heremapdistkeyValue = (defaultsMask & 0x10) != 0 ? "" : null;
        String androidDriverVersionValue = (defaultsMask & 0x20) != 0 ? "" : null;
        String iosDriverVersionValue = (defaultsMask & 0x40) != 0 ? "" : null;
        // Each check throws on a null value, so construction finishes only when all seven low bits
        // of defaultsMask are set. Mask 63, which lacks 0x40, passes the first six checks and
        // throws on taxiIosDriverVersion.
        Intrinsics.checkNotNullParameter(currencyValue, "currency");
        Intrinsics.checkNotNullParameter(playStoreUpdateValue, "taxiInAppAndroidPlayStoreUpdate");
        Intrinsics.checkNotNullParameter(distanceMapKeyValue, "taxiRiderDistanceMapKey");
        Intrinsics.checkNotNullParameter(googleMapKeyValue, "taxiRiderGoogleMapKey");
        Intrinsics.checkNotNullParameter(heremapdistkeyValue, "taxiRiderHeremapdistkey");
        Intrinsics.checkNotNullParameter(androidDriverVersionValue, "taxiAndroidDriverVersion");
        Intrinsics.checkNotNullParameter(iosDriverVersionValue, "taxiIosDriverVersion");
        // Only currency can be reassigned after construction. The other six are final and change
        // only through Gson's reflective writes.
        this.currency = currencyValue;
        this.taxiInAppAndroidPlayStoreUpdate = playStoreUpdateValue;
        this.taxiRiderDistanceMapKey = distanceMapKeyValue;
        this.taxiRiderGoogleMapKey = googleMapKeyValue;
        this.taxiRiderHeremapdistkey = heremapdistkeyValue;
        this.taxiAndroidDriverVersion = androidDriverVersionValue;
        this.taxiIosDriverVersion = iosDriverVersionValue;
    }

    /**
     * 127 is 1 + 2 + 4 + 8 + 0x10 + 0x20 + 0x40, every bit the other constructor reads, so keys
     * absent from the JSON stay "" rather than null.
     */
    public RalleNixSettingsModel() {
        this(null, null, null, null, null, null, null, 127);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RalleNixSettingsModel)) return false;
        RalleNixSettingsModel o = (RalleNixSettingsModel) other;
        // Each field uses null-tolerant equality, so this works even on instances whose strings
        // Gson has set to null.
        if (!Intrinsics.areEqual(this.currency, o.currency)) return false;
        if (!Intrinsics.areEqual(this.taxiInAppAndroidPlayStoreUpdate, o.taxiInAppAndroidPlayStoreUpdate)) return false;
        if (!Intrinsics.areEqual(this.taxiRiderDistanceMapKey, o.taxiRiderDistanceMapKey)) return false;
        if (!Intrinsics.areEqual(this.taxiRiderGoogleMapKey, o.taxiRiderGoogleMapKey)) return false;
        if (!Intrinsics.areEqual(this.taxiRiderHeremapdistkey, o.taxiRiderHeremapdistkey)) return false;
        if (!Intrinsics.areEqual(this.taxiAndroidDriverVersion, o.taxiAndroidDriverVersion)) return false;
        if (!Intrinsics.areEqual(this.taxiIosDriverVersion, o.taxiIosDriverVersion)) return false;
        return true;
    }

    public int hashCode() {
        // Starts from currency and multiplies by 31 before adding each later field. For the
        // default instance every term is "".hashCode(), which is 0, so the result is 0, the value
        // RalleNixSettingsResponse.hashCode folds in.
        int result = this.currency.hashCode();
        result = result * 31 + this.taxiInAppAndroidPlayStoreUpdate.hashCode();
        result = result * 31 + this.taxiRiderDistanceMapKey.hashCode();
        result = result * 31 + this.taxiRiderGoogleMapKey.hashCode();
        result = result * 31 + this.taxiRiderHeremapdistkey.hashCode();
        result = result * 31 + this.taxiAndroidDriverVersion.hashCode();
        result = result * 31 + this.taxiIosDriverVersion.hashCode();
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Labels match the Java field names here, not the JSON keys.
        sb.append("RalleNixSettingsModel(currency=").append(this.currency);
        sb.append(", taxiInAppAndroidPlayStoreUpdate=").append(this.taxiInAppAndroidPlayStoreUpdate);
        sb.append(", taxiRiderDistanceMapKey=").append(this.taxiRiderDistanceMapKey);
        sb.append(", taxiRiderGoogleMapKey=").append(this.taxiRiderGoogleMapKey);
        sb.append(", taxiRiderHeremapdistkey=").append(this.taxiRiderHeremapdistkey);
        sb.append(", taxiAndroidDriverVersion=").append(this.taxiAndroidDriverVersion);
        sb.append(", taxiIosDriverVersion=").append(this.taxiIosDriverVersion).append(')');
        return sb.toString();
    }
}
