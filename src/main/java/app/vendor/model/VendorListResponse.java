/*
 * Gson model of a reply listing vendor summaries with a name, images, contact details, a post code
 * and coordinates. The outer fields carry the version, the status code and untyped additionalData
 * and error.
 */
package app.vendor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class VendorListResponse {

    public final class VendorSummary {
        @Expose
        @SerializedName("primaryImg")
        public String primaryImg;
        @Expose
        @SerializedName("displayName")
        public String displayName;
        @Expose
        @SerializedName("mobile")
        public String mobile;
        @Expose
        @SerializedName("postCode")
        public String postCode;
        /**
         * A primitive int, so a summary without an id reads as 0.
         */
        @Expose
        @SerializedName("id")
        public int id;
        @Expose
        @SerializedName("email")
        public String email;
        /**
         * latitude and longitude arrive as strings and need parsing before any numeric use.
         */
        @Expose
        @SerializedName("latitude")
        public String latitude;
        @Expose
        @SerializedName("description")
        public String description;
        @Expose
        @SerializedName("profileImage")
        public String profileImage;
        @Expose
        @SerializedName("longitude")
        public String longitude;
    }


    @Expose
    @SerializedName("version")
    public String version;
    @Expose
    @SerializedName("additionalData")
    public Object additionalData;
    /**
     * Starts empty, so a missing data key leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("data")
    public ArrayList<VendorSummary> data = new ArrayList<>();
    @Expose
    @SerializedName("error")
    public Object error;
    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;

}
