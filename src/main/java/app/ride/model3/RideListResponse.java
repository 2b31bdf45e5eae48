/*
 * Wraps a ride list under the lowercase "result" key using RideHistoryResponse.RideOrder. It
 * starts as an empty list.
 */
package app.ride.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class RideListResponse {
    @Expose
    @SerializedName("code")
    public int statusCode;

    @Expose
    @SerializedName("msg")
    public String message = "";

    @Expose
    @SerializedName("result")
    public ArrayList<RideHistoryResponse.RideOrder> results = new ArrayList<>();
}
