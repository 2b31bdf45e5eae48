/*
 * Gson model of a notification list reply, where each notification holds ids, texts, an image name
 * and URL, target zone ids, a creation timestamp string and related restaurants.
 */
package app.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.booking.model.Restaurant;

import java.util.ArrayList;

public final class NotificationResponse {
    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("msg")
    @Expose
    public String message = "";

    @SerializedName("result")
    @Expose
    public ArrayList<Notification> result = new ArrayList();

    /**
     * As a non-static inner class, each Notification holds a reference to an enclosing
     * NotificationResponse, unlike the static nested entries in the other responses.
     */
    public final class Notification {
        @SerializedName("id")
        @Expose
        public Integer id;

        /**
         * The ids are boxed Integers, so they stay null when their keys are absent, as do all the
         * other fields here, which have no defaults.
         */
        @SerializedName("restuarant_id")
        @Expose
        public Integer restaurantId;

        @SerializedName("title")
        @Expose
        public String title;

        /**
         * The JSON key message maps to body here, separate from the response-level msg held in
         * message.
         */
        @SerializedName("message")
        @Expose
        public String body;

        @SerializedName("image_name")
        @Expose
        public String imageName;

        @SerializedName("zone_ids")
        @Expose
        public String zoneIds;

        @SerializedName("receptionist")
        @Expose
        public String receptionist;

        @SerializedName("created_at")
        @Expose
        public String createdAt;

        @SerializedName("restuarant_details")
        @Expose
        public ArrayList<Restaurant> restaurantDetails;

        @SerializedName("imageUrl")
        @Expose
        public String imageUrl;
    }
}
