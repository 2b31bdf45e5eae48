/*
 * Reply to an order-slot request: besides a code, a message and a status under "Result", it
 * reports stop states, deleted and out-of-stock items, low-order and surcharge messages, and a
 * forced-accept flag.
 */
package app.restaurant.schedule.slots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class OrderSlotResponse {
    @Expose
    @SerializedName("code")
    public int code;
    @Expose
    @SerializedName("msg")
    public String message;
    @Expose
    @SerializedName("StopStatus")
    public String stopStatus;
    @Expose
    @SerializedName("stopOrderMsgImagePath")
    public String stopOrderImagePath;
    @Expose
    @SerializedName("Result")
    public OrderStatus result;
    @Expose
    @SerializedName("error_item")
    public String errorItem;
    /**
     * From here on, every field except outOfStockMsg and isFreebieRemoved defaults to "" or an
     * empty list, so a reply without those keys yields empty values instead of null; an explicit
     * JSON null still overrides them.
     */
    @Expose
    @SerializedName("StopDeleteStatus")
    public String stopDeleteStatus = "";
    @Expose
    @SerializedName("error_delete_item")
    public ArrayList<String> errorDeleteItems = new ArrayList<>();
    @Expose
    @SerializedName("deleteMsg")
    public String deleteMsg = "";
    @Expose
    @SerializedName("itemOutStockErr")
    public ArrayList<String> itemOutStockErr = new ArrayList<>();
    @Expose
    @SerializedName("StopOutOfStockStatus")
    public String stopOutOfStockStatus = "";
    @Expose
    @SerializedName("outOfStockMsg")
    public String outOfStockMsg;
    /**
     * Primitive int, like code, so an absent key reads as 0.
     */
    @Expose
    @SerializedName("is_freebie_removed")
    public int isFreebieRemoved;
    @Expose
    @SerializedName("lowOrderMsg")
    public String lowOrderMsg = "";
    @Expose
    @SerializedName("surcharge")
    public String surcharge = "";
    @Expose
    @SerializedName("surcharge_msg")
    public String surchargeMsg = "";
    @Expose
    @SerializedName("is_forced_order_accept")
    public String isForcedOrderAccept = "";

    /**
     * Wraps the single "status" string found under "Result"; result itself is null when that key
     * is absent.
     */
    public static final class OrderStatus {
        @Expose
        @SerializedName("status")
        public String status;
    }
}
