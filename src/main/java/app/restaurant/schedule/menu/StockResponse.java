/*
 * Reply listing the StockItem entries that are out of stock, together with a code, a message, a
 * freebie-removed flag and a new user id.
 */
package app.restaurant.schedule.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.model.response.StockItem;

import java.util.ArrayList;

public final class StockResponse {
    @Expose
    @SerializedName("code")
    public Integer code;
    @Expose
    @SerializedName("is_freebie_removed")
    public int freebieRemoved;
    @Expose
    @SerializedName("itemNotStock")
    public ArrayList<StockItem> itemsNotInStock;
    @Expose
    @SerializedName("msg")
    public String message;
    @Expose
    @SerializedName("new_user_id")
    public String newUserId;
}
