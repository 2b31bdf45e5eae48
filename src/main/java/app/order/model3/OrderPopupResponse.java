/*
 * Gson model for the popup the server sends about an order, carrying the order id and type, a
 * popup kind, a rating-view flag and a list of advertisements.
 */
package app.order.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class OrderPopupResponse {
    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("msg")
    @Expose
    public final String message;

    @SerializedName("order_type")
    @Expose
    public final String orderType;

    @SerializedName("orderid")
    @Expose
    public final String orderId;

    @SerializedName("popup_type")
    @Expose
    public final String popupType;

    @SerializedName("ads_details")
    @Expose
    public final ArrayList < Advertisement > adsDetails;

    @SerializedName("isRatingView")
    @Expose
    public final String isRatingView;

    /**
     * Gives each final field an empty default that Gson then overwrites reflectively from the
     * JSON, while code is left at 0.
     */
    public OrderPopupResponse() {
        orderType = "";
        orderId = "";
        message = "";
        popupType = "";
        isRatingView = "";
        adsDetails = new ArrayList();
    }
}
