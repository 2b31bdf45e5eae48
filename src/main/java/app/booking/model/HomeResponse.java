/*
 * Carries the Gson-decoded home screen reply: status code and message, restaurant, banner and
 * category lists, a nested ZoneAssistant block, and many flags. Every list and the nested object
 * start non-null, so a reply that omits those keys still yields empty collections and a default
 * ZoneAssistant rather than null. Most flags are kept as strings, so callers compare text values
 * rather than numbers. The getters hand out the same list and object instances the fields hold, so
 * changes made through them alter this response.
 */
package app.booking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class HomeResponse {

    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("msg")
    @Expose
    public String msg = "";

    /**
     * The serialized name keeps the payload spelling isOpeartingHour; changing it would stop the
     * value from being read, leaving 0.
     */
    @SerializedName("isOpeartingHour")
    @Expose
    public int isOperatingHour;

    /**
     * The record count arrives as text, not a number.
     */
    @SerializedName("total_record")
    @Expose
    public String totalRecord = "";

    @SerializedName("Result")
    @Expose
    public ArrayList<Restaurant> resultList = new ArrayList<>();

    @SerializedName("bannerData")
    @Expose
    public ArrayList<BannerItem> bannerData = new ArrayList<>();

    @SerializedName("category_list")
    @Expose
    public ArrayList<CategoryItem> categoryList = new ArrayList<>();

    @SerializedName("supportCallNo")
    @Expose
    public String supportCallNo = "";

    @SerializedName("isBusyStatus")
    @Expose
    public String isBusyStatus = "";

    @SerializedName("shortMessage")
    @Expose
    public String shortMessage = "";

    /**
     * Defaults to "0" instead of empty, so an absent key reads as the value "0".
     */
    @SerializedName("is_directory_enable")
    @Expose
    public String isDirectoryEnable = "0";

    @SerializedName("autoStopShortMessage")
    @Expose
    public String autoStopShortMessage = "";

    @SerializedName("isAutomaticBusyStatus")
    @Expose
    public String isAutomaticBusyStatus = "";

    @SerializedName("stopOrderMsgImagePath")
    @Expose
    public String stopOrderMsgImagePath = "";

    @SerializedName("isBusyStopArea")
    @Expose
    public String isBusyStopArea = "";

    @SerializedName("areaStopShortMessage")
    @Expose
    public String areaStopShortMessage = "";

    /**
     * Key getZoneWelmetoAssistant holds an object decoded into ZoneAssistant, whose own -1 and
     * empty defaults cover missing inner keys.
     */
    @SerializedName("getZoneWelmetoAssistant")
    @Expose
    public ZoneAssistant zoneAssistant = new ZoneAssistant();

    @SerializedName("is_directory_new_icon_enable")
    @Expose
    public String isDirectoryNewIconEnable = "0";

    @SerializedName("dashboard_rental_name")
    @Expose
    public String dashboardRentalName = "";

    @SerializedName("is_zone_wise_qr_code_enable")
    @Expose
    public String isZoneWiseQrCodeEnable = "";

    public final String getDashboardRentalName() {
        return dashboardRentalName;
    }

    public final ZoneAssistant getZoneAssistant() {
        return zoneAssistant;
    }

    /**
     * Returns the live list, not a copy; adding or removing items changes this response.
     */
    public final ArrayList<Restaurant> getResultList() {
        return resultList;
    }

    public final String getShortMessage() {
        return shortMessage;
    }

    public final String getAreaStopShortMessage() {
        return areaStopShortMessage;
    }

    public final ArrayList<BannerItem> getBannerData() {
        return bannerData;
    }

    public final ArrayList<CategoryItem> getCategoryList() {
        return categoryList;
    }

    public final String getIsDirectoryEnable() {
        return isDirectoryEnable;
    }

    public final String getIsDirectoryNewIconEnable() {
        return isDirectoryNewIconEnable;
    }

    public final String getStopOrderMsgImagePath() {
        return stopOrderMsgImagePath;
    }

    public final String getSupportCallNo() {
        return supportCallNo;
    }

    public final String getIsAutomaticBusyStatus() {
        return isAutomaticBusyStatus;
    }

    public final String getIsBusyStatus() {
        return isBusyStatus;
    }

    public final String getIsBusyStopArea() {
        return isBusyStopArea;
    }

    public final String getIsZoneWiseQrCodeEnable() {
        return isZoneWiseQrCodeEnable;
    }
}
