/*
 * Gson request body that adds restaurant_id, empty by default, to whatever VendorConfig carries.
 */
package app.review.model;

import app.config.VendorConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RestaurantReviewRequest extends VendorConfig {
   @SerializedName("restaurant_id")
   @Expose
   public String restaurantId = "";
}
