/*
 * Gson mapping of a cart reply: a status code and message, a list of ImageInfo results,
 * manual-stop surcharge status, freebie availability with its menu categories, and a master cart
 * id. Fields with initialisers keep those values when the JSON omits their key, so the lists and
 * the nested status object are non-null in that case.
 */
package app.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.restaurant.menu.model.RestaurantMenu;

import java.util.ArrayList;

public final class CartResponse {
    @Expose
    @SerializedName("code")
    public int code;
    @Expose
    @SerializedName("msg")
    public String msg;
    @Expose
    @SerializedName("result")
    public ArrayList<ImageInfo> result = new ArrayList<>();
    @Expose
    @SerializedName("manulaStopOrderWithSurcharge")
    public app.model.order.RestaurantStatusInfo manualStopOrderSurcharge = new RestaurantStatusInfo();
    /**
     * Stays -1 when the reply has no is_freebie_available key.
     */
    @Expose
    @SerializedName("is_freebie_available")
    public int isFreebieAvailable = -1;
    @Expose
    @SerializedName("freebie_category_details")
    public ArrayList<RestaurantMenu> freebieCategoryDetails = (new ArrayList<>());
    @Expose
    @SerializedName("masterCartId")
    public String masterCartId = "";
}
