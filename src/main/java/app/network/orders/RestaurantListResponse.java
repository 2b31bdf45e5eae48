/*
 * Maps a reply parsed by Gson that lists Restaurant entries under the lowercase result key.
 * message and the list default to empty; statusCode has no default and reads 0.
 */
package app.network.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class RestaurantListResponse {

    @SerializedName("msg")
    @Expose
    public final String message;

    @SerializedName("code")
    @Expose
    public int statusCode;

    @SerializedName("result")
    @Expose
    public final ArrayList<Restaurant> restaurants;

    public RestaurantListResponse() {
        message = "";
        restaurants = new ArrayList<>();
    }
}
