/*
 * Gson model of the reply for a single vendor, whose data is one VendorDetails object rather than
 * a list. The details nest a WorkingPlan of DayPlan entries, each with TimeSlot start and end
 * strings. They also hold a list of images and an AdditionalInfo set of boolean flags keyed by
 * section titles.
 */
package app.vendor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class VendorResponse {

    public final class AdditionalInfo {
        /**
         * Keys are the server's section titles, spaces and ampersand included, and each boolean
         * defaults to false when its title is missing.
         */
        @Expose
        @SerializedName("FAQ")
        public boolean faq;
        @Expose
        @SerializedName("Awards & Accreditations")
        public boolean awards;
        @Expose
        @SerializedName("Additional Locations")
        public boolean additionalLocations;
        @Expose
        @SerializedName("Product & Services")
        public boolean productsAndServices;
        @Expose
        @SerializedName("Business Information")
        public boolean businessInformation;
    }


    public final class WorkingPlan {
        @Expose
        @SerializedName("dayPlans")
        public ArrayList<DayPlan> dayPlans;
    }


    public final class DayPlan {
        /**
         * The annotation must match the server key letter for letter, while the Java name
         * timePeriods is free to change.
         */
        @Expose
        @SerializedName("timePeroidsWithBreaksExcluded")
        public ArrayList<TimeSlot> timePeriods;
        /**
         * Breaks are untyped, so they come back as Gson's generic maps or values.
         */
        @Expose
        @SerializedName("breaks")
        public ArrayList<Object> breaks;
        @Expose
        @SerializedName("day")
        public String day;
        @Expose
        @SerializedName("workingHours")
        public TimeSlot workingHours;
    }


    public final class TimeSlot {
        /**
         * Times are kept as raw strings, and nothing here fixes their format.
         */
        @Expose
        @SerializedName("start")
        public String start;
        @Expose
        @SerializedName("end")
        public String end;
    }


    /** A label of the vendor list, as the offers screen keeps them. */
    public final class VendorLabel {
    }

    public final class VendorImage {
        @Expose
        @SerializedName("imgSrc")
        public String imgSrc;
        /**
         * Boolean, not boolean, so an image without isPrimary stays null.
         */
        @Expose
        @SerializedName("isPrimary")
        public Boolean isPrimary;
        @Expose
        @SerializedName("id")
        public Integer id;
        @Expose
        @SerializedName("status")
        public Integer status;
    }


    public final class VendorDetails {
        @Expose
        @SerializedName("website")
        public String website;
        @Expose
        @SerializedName("images")
        public ArrayList<VendorImage> images;
        @Expose
        @SerializedName("city")
        public String city;
        @Expose
        @SerializedName("displayName")
        public String displayName;
        /**
         * Coordinates are strings here, as in the list models.
         */
        @Expose
        @SerializedName("latitude")
        public String latitude;
        @Expose
        @SerializedName("about")
        public String about;
        @Expose
        @SerializedName("mobile")
        public String mobile;
        @Expose
        @SerializedName("postcode")
        public String postcode;
        @Expose
        @SerializedName("description")
        public String description;
        @Expose
        @SerializedName("profileImage")
        public String profileImage;
        @Expose
        @SerializedName("street")
        public String street;
        /**
         * A primitive int that reads as 0 when the key is absent.
         */
        @Expose
        @SerializedName("id")
        public int id;
        @Expose
        @SerializedName("email")
        public String email;
        @Expose
        @SerializedName("longitude")
        public String longitude;
        @Expose
        @SerializedName("workingPlan")
        public WorkingPlan workingPlan;
        @Expose
        @SerializedName("additionalInfo")
        public AdditionalInfo additionalInfo;
    }


    @Expose
    @SerializedName("version")
    public String version;
    @Expose
    @SerializedName("data")
    public VendorResponse.VendorDetails data;
    @Expose
    @SerializedName("additionalData")
    public Object additionalData;
    @Expose
    @SerializedName("error")
    public Object error;
    /**
     * Declared Object, so Gson fills a JSON number with a Double, unlike the Integer statusCode of
     * ContentResponse, ItemsResponse, LocationResponse and VendorListResponse.
     */
    @Expose
    @SerializedName("statusCode")
    public Object statusCode;

}
