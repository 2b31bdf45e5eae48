/*
 * Gson model of per-category order counts (bike, recurring, rental) with a result code and
 * message; counts read 0 and message null when keys are absent.
 */
package app.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class OrderCountsResponse {
    @SerializedName("result")
    @Expose
    public int result;

    @SerializedName("bikeorder_count")
    @Expose
    public int bikeOrderCount;

    @SerializedName("recurrorder_count")
    @Expose
    public int recurringOrderCount;

    @SerializedName("rentalbooking_count")
    @Expose
    public int rentalBookingCount;

    @SerializedName("msg")
    @Expose
    public String message;
}
