/*
 * Gson model of an item search reply: a status code, a message and a list of item id and name
 * pairs.
 */
package app.order.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ItemListResponse {
    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("message")
    @Expose
    public String message = "";

    /**
     * Initialised empty so callers can iterate when the reply has no result key; an explicit JSON
     * null still leaves it null.
     */
    @SerializedName("result")
    @Expose
    public ArrayList < ItemSearchResult > result = new ArrayList();

    public static final class ItemSearchResult {
        @SerializedName("item_id")
        @Expose
        public int itemId;

        @SerializedName("item_name")
        @Expose
        public String itemName = "";
    }
}
