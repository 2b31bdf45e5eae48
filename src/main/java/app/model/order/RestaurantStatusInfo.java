/*
 * Gson mapping of a restaurant's manual busy state, its messages, an image url and title, a
 * forced-accept flag and surcharge text. CartResponse and CheckoutResponse each create one as a
 * default, so this object is present even when its key is missing from a reply.
 */
package app.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RestaurantStatusInfo {
    @Expose
    @SerializedName("zoneName")
    public final String zoneName;
    @Expose
    @SerializedName("manualBusyStatus")
    public int manualBusyStatus;
    @Expose
    @SerializedName("manualBusyMsg")
    public final String manualBusyMsg;
    @Expose
    @SerializedName("restaurant_message")
    public final String restaurantMessage;
    @Expose
    @SerializedName("long_message")
    public final String longMessage;
    @Expose
    @SerializedName("is_forced_order_accept")
    public int isForcedOrderAccept;
    @Expose
    @SerializedName("image_url")
    public final String imageUrl;
    @Expose
    @SerializedName("message_title")
    public final String messageTitle;
    @Expose
    @SerializedName("surcharge")
    public final String surcharge;
    @Expose
    @SerializedName("surcharge_msg")
    public final String surchargeMsg;

    /**
     * Gson uses this no-argument constructor, so every string missing from the JSON stays "" and
     * both int fields stay 0; the strings are final, so once parsing is done, code can reassign
     * only the two int fields.
     */
    public RestaurantStatusInfo() {
        this.zoneName = "";
        this.manualBusyMsg = "";
        this.restaurantMessage = "";
        this.longMessage = "";
        this.imageUrl = "";
        this.messageTitle = "";
        this.surcharge = "";
        this.surchargeMsg = "";
    }
}
