/*
 * Gson model of the zone block nested in the home reply: assistant, shop-entry and listing flags,
 * a zone id, category lists, a default restaurant and taxi and rental switches. Integer flags
 * default to -1, strings to empty and lists to empty, except defaultRestaurantName, which stays
 * null when absent. Getters return the held instances directly, so changes through them alter this
 * object.
 */
package app.booking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ZoneAssistant {

    /**
     * Field name differs from its key isWelmetoAssistant; getIsZoneAssistant reads this value.
     */
    @SerializedName("isWelmetoAssistant")
    @Expose
    public Integer isZoneAssistant = -1;

    @SerializedName("isCustomerEnterShop")
    @Expose
    public Integer isCustomerEnterShop = -1;

    @SerializedName("isListedShop")
    @Expose
    public Integer isListedShop = -1;

    @SerializedName("zone_id")
    @Expose
    public String zoneId = "";

    /**
     * Untyped elements, decoded by Gson into generic maps, lists or primitives, unlike the typed
     * categoryList below.
     */
    @SerializedName("category_details")
    @Expose
    public ArrayList<Object> categoryDetails = new ArrayList<>();

    @SerializedName("category_list")
    @Expose
    public ArrayList<ShopOptions> categoryList = new ArrayList<>();

    @SerializedName("default_restaurant_id")
    @Expose
    public Integer defaultRestaurantId = -1;

    @SerializedName("default_restaurant_name")
    @Expose
    public String defaultRestaurantName;

    @SerializedName("isbiketaxienabled")
    @Expose
    public Integer isBikeTaxiEnabled = -1;

    /**
     * Category ids for bike and auto are strings while their enable flags are Integers.
     */
    @SerializedName("bikecat_id")
    @Expose
    public String bikeCatId = "";

    @SerializedName("isautotaxienabled")
    @Expose
    public Integer isAutoTaxiEnabled = -1;

    @SerializedName("autocat_id")
    @Expose
    public String autoCatId = "";

    @SerializedName("isrentalenabled")
    @Expose
    public Integer isRentalEnabled = -1;

    public final ArrayList<ShopOptions> getCategoryList() {
        return categoryList;
    }

    public final Integer getIsAutoTaxiEnabled() {
        return isAutoTaxiEnabled;
    }

    public final Integer getIsBikeTaxiEnabled() {
        return isBikeTaxiEnabled;
    }

    public final Integer getIsRentalEnabled() {
        return isRentalEnabled;
    }

    public final String getZoneId() {
        return zoneId;
    }

    public final Integer getIsZoneAssistant() {
        return isZoneAssistant;
    }
}
