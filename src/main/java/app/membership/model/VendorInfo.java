/*
 * Gson model for one vendor covered by a plan; the validator compares restaurantId, written in
 * decimal, with a shop id.
 */
package app.membership.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class VendorInfo {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("alise_restaurant_name")
    public String aliasRestaurantName;

    @Expose
    @SerializedName("restaurant_id")
    public int restaurantId;

}
