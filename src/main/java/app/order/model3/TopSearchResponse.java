/*
 * Gson model of the most searched items, where each entry gives a zone id, an item id and name,
 * and its search count.
 */
package app.order.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class TopSearchResponse {
    @SerializedName("code")
    @Expose
    public int code;

    /**
     * No default is given, so this is null when the reply omits message.
     */
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("result")
    @Expose
    public ArrayList < TopSearchItem > result = new ArrayList();

    /**
     * Static nested, so Gson can create entries without an enclosing response.
     */
    public static final class TopSearchItem {
        @SerializedName("zone_id")
        @Expose
        public int zoneId;

        @SerializedName("item_id")
        @Expose
        public int itemId;

        @SerializedName("item_name")
        @Expose
        public String itemName = "";

        @SerializedName("search_cnt")
        @Expose
        public int searchCount;
    }
}
