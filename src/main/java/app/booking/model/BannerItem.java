/*
 * Describes one banner decoded by Gson: its numeric id, the restaurant it points to, an image path
 * and a title; absent keys keep empty strings.
 */
package app.booking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class BannerItem {

    @SerializedName("banner_id")
    @Expose
    public int bannerId;

    @SerializedName("restaurant_id")
    @Expose
    public String restaurantId = "";

    @SerializedName("imagePath")
    @Expose
    public String imagePath = "";

    @SerializedName("banner_title")
    @Expose
    public String bannerTitle = "";
}
