/*
 * Gson model of a restaurant list reply, holding the matching restaurants, the cuisines sent
 * alongside them, and the total record count as a string.
 */
package app.restaurant.search2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.booking.model.Restaurant;
import app.order.model3.Cuisine;

import java.util.ArrayList;

public final class RestaurantListResponse {
    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("msg")
    @Expose
    public String message = "";

    @SerializedName("total_record")
    @Expose
    public String totalRecord = "";

    /**
     * The keys Result and cusine must match the server's JSON exactly, including their case and
     * spelling.
     */
    @SerializedName("Result")
    @Expose
    public ArrayList<Restaurant> result = new ArrayList();

    @SerializedName("cusine")
    @Expose
    public ArrayList<Cuisine> cuisines = new ArrayList();
}
