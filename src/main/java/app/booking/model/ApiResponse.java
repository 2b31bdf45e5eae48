/*
 * Holds a Gson-decoded reply: a status code, a message and the restaurant list read from the
 * capitalized key Result.
 */
package app.booking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ApiResponse {
    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("msg")
    @Expose
    public String msg = "";

    @SerializedName("Result")
    @Expose
    public ArrayList<Restaurant> result = new ArrayList<>();

}
