/*
 * Request body for one rating record, picked by a numeric rating id, with rating, description,
 * restaurant reply text and type sent as strings that default to empty.
 */
package app.order.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RatingRequest {
    @Expose
    @SerializedName("rating_id")
    public int ratingId = 0;

    @Expose
    @SerializedName("rating")
    public String rating = "";

    @Expose
    @SerializedName("description")
    public String description = "";

    @Expose
    @SerializedName("restaurant_replay_desc")
    public String restaurantReplayDesc = "";

    @Expose
    @SerializedName("type")
    public String type = "";
}
