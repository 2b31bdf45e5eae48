/*
 * Gson model of one stock item, with its id and item name, as listed in OrderResponse.
 */
package app.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class StockItem {

    @SerializedName("id")
    @Expose
    public String id = "";

    @SerializedName("item_name")
    @Expose
    public String itemName = "";
}
