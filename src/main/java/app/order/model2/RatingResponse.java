/*
 * Reply model for a rating request: Gson maps a status code, message, a Result object with a
 * status string and a details list of RatingItem records. Every field starts as 0, an empty
 * string, an empty object or an empty list, so an instance built without parsing holds no nulls.
 */
package app.order.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class RatingResponse {
    @Expose
    @SerializedName("code")
    public int code = 0;

    @Expose
    @SerializedName("msg")
    public String message = "";

    /**
     * The key is the capitalized Result, unlike the lowercase keys around it; it must match the
     * JSON exactly or this stays the default object.
     */
    @Expose
    @SerializedName("Result")
    public RatingResult result = new RatingResult();

    @Expose
    @SerializedName("details")
    public ArrayList<RatingItem> details = new ArrayList<>();

    /**
     * Static nested, so it can be built without an outer response. Its numeric fields are boxed
     * Integers, so a JSON null leaves them null rather than 0.
     */
    public static final class RatingItem {
        @Expose
        @SerializedName("rating_id")
        public Integer ratingId = 0;

        @Expose
        @SerializedName("order_id")
        public Integer orderId = 0;

        @Expose
        @SerializedName("user_id")
        public Integer userId = 0;

        @Expose
        @SerializedName("restaurant_id")
        public Integer restaurantId = 0;

        @Expose
        @SerializedName("rating")
        public Integer rating = 0;

        @Expose
        @SerializedName("description")
        public String description = "";

        @Expose
        @SerializedName("restaurant_replay_desc")
        public String restaurantReplayDesc = "";

        @Expose
        @SerializedName("type")
        public String type = "";

        @Expose
        @SerializedName("created_at")
        public String createdAt = "";

        @Expose
        @SerializedName("updated_at")
        public String updatedAt = "";
    }

    public static final class RatingResult {
        @Expose
        @SerializedName("status")
        public String status = "";
    }
}
