/*
 * Gson mapping of one review with ids, text, numeric rating, author name, the owner's reply and
 * date strings. userName, replyDescription and updatedAt start empty while description and
 * createdAt start null, so ReviewAdapter checks description for null and the reply fields for both
 * null and empty.
 */
package app.review.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ReviewModel {
   @Expose
   @SerializedName("rating_id")
   public int ratingId;
   @Expose
   @SerializedName("description")
   public String description;
   @SerializedName("user_id")
   @Expose
   public int userId;
   @SerializedName("rating")
   @Expose
   public double rating;
   @SerializedName("user_name")
   @Expose
   public String userName = "";
   @SerializedName("restaurant_replay_desc")
   @Expose
   public String replyDescription = "";
   @SerializedName("created_at")
   @Expose
   public String createdAt;
   @SerializedName("updated_at")
   @Expose
   public String updatedAt = "";
}
