/*
 * Request body for a restaurant search covering location, cuisine, sort, cost range, paging
 * offset, text, date, start time and category, each sent as a string. Every field defaults to an
 * empty string, so unset criteria are still sent as empty keys rather than omitted, and any
 * exposed VendorConfig fields serialize alongside them.
 */
package app.restaurant.search2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

public final class RestaurantSearchRequest extends VendorConfig {
    @SerializedName("latitude")
    @Expose
    public String latitude = "";

    @SerializedName("longitude")
    @Expose
    public String longitude = "";

    @SerializedName("cuisine_id")
    @Expose
    public String cuisineId = "";

    @SerializedName("sort_type")
    @Expose
    public String sortType = "";

    @SerializedName("cost_range")
    @Expose
    public String costRange = "";

    /**
     * Sent as a string, so callers format the numeric offset themselves.
     */
    @SerializedName("skip")
    @Expose
    public String skip = "";

    @SerializedName("is_langauge")
    @Expose
    public String isLanguage = "";

    @SerializedName("searchtext")
    @Expose
    public String searchText = "";

    @SerializedName("date")
    @Expose
    public String date = "";

    @SerializedName("starttime")
    @Expose
    public String startTime = "";

    @SerializedName("category_id")
    @Expose
    public String categoryId = "";
}
