/*
 * Gson model for an order reply, holding a result code, a message, the items out of stock and a
 * new user id, and Serializable for Java serialization.
 */
package app.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class OrderResponse implements Serializable {

    @SerializedName("code")
    @Expose
    public Integer code = -1;

    @SerializedName("msg")
    @Expose
    public String message = "";

    @SerializedName("itemNotStock")
    @Expose
    public ArrayList<StockItem> itemsNotInStock;

    @SerializedName("new_user_id")
    @Expose
    public String newUserId = "";
}
