/*
 * Gson model of a reply listing locations, each with an id, a post code, coordinates, an address,
 * contact details and a status.
 */
package app.vendor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class LocationResponse {

    public final class LocationItem {
        @Expose
        @SerializedName("id")
        public Integer id;
        @Expose
        @SerializedName("postCode")
        public String postCode;
        /**
         * Coordinates are kept as strings, so callers must parse them before using them as
         * numbers.
         */
        @Expose
        @SerializedName("latitude")
        public String latitude;
        @Expose
        @SerializedName("longitude")
        public String longitude;
        @Expose
        @SerializedName("address")
        public String address;
        @Expose
        @SerializedName("phone")
        public String phone;
        @Expose
        @SerializedName("email")
        public String email;
        /**
         * Integer rather than int, so an absent status stays null instead of 0.
         */
        @Expose
        @SerializedName("status")
        public Integer status;
    }


    @Expose
    @SerializedName("version")
    public String version;
    @Expose
    @SerializedName("additionalData")
    public Object additionalData;
    /**
     * Empty by default, so a reply lacking data gives an empty list, not null.
     */
    @Expose
    @SerializedName("data")
    public ArrayList<LocationItem> data = new ArrayList<>();
    @Expose
    @SerializedName("error")
    public Object error;
    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;

}
