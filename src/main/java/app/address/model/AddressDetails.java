/*
 * Gson model of a delivery address. Each field carries @Expose and a @SerializedName key, so a
 * Gson that honours @Expose maps it under the JSON name shown, which may differ from the Java name
 * (is_langauge maps to languageFlag). Every field is a string defaulting to empty except
 * shipingId.
 */
package app.address.model;

import app.config.VendorConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AddressDetails extends VendorConfig {
    @Expose
    @SerializedName("adress_clarification")
    public String adressClarification = "";
    @Expose
    @SerializedName("address")
    public String address = "";
    @Expose
    @SerializedName("area")
    public String area = "";
    @Expose
    @SerializedName("city")
    public String city = "";
    @Expose
    @SerializedName("is_langauge")
    public String languageFlag = "";
    /**
     * Latitude and longitude are held as strings with an empty default rather than as numbers.
     */
    @Expose
    @SerializedName("latitude")
    public String latitude = "";
    @Expose
    @SerializedName("locality")
    public String locality = "";
    @Expose
    @SerializedName("longitude")
    public String longitude = "";
    @Expose
    @SerializedName("nearby_landmark")
    public String nearbyLandmark = "";
    /**
     * The only numeric field, left at 0 when the key is absent from the JSON.
     */
    @Expose
    @SerializedName("shiping_id")
    public int shipingId = 0;
    @Expose
    @SerializedName("user_id")
    public String userId = "";
    @Expose
    @SerializedName("zip_code")
    public String zipCode = "";
}
