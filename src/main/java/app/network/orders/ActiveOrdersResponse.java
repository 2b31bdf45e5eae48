/*
 * Holds a reply parsed by Gson whose result array reuses OrdersByStatusResponse.OngoingOrder
 * entries. message and orders start non-null, so an absent key leaves them empty.
 */
package app.network.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ActiveOrdersResponse {

    @SerializedName("code")
    @Expose
    public int statusCode;

    @SerializedName("msg")
    @Expose
    public String message;

    @SerializedName("result")
    @Expose
    public ArrayList<OrdersByStatusResponse.OngoingOrder> orders;

    /**
     * statusCode gets no default here, so it reads 0 when the code key is absent.
     */
    public ActiveOrdersResponse() {
        this.message = "";
        this.orders = new ArrayList<>();
    }
}
