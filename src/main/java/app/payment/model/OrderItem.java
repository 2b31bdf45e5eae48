/*
 * Gson model of one ordered item, with quantity, amount, discount, selections and flags all held
 * as strings rather than numbers.
 */
package app.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class OrderItem {
    @Expose
    @SerializedName("quantity")
    public String quantity;
    @Expose
    @SerializedName("amount")
    public String amount;
    @Expose
    @SerializedName("multiple_selection")
    public String multipleSelection;
    @Expose
    @SerializedName("item_id")
    public String itemId;
    @Expose
    @SerializedName("single_selection")
    public String singleSelection;
    @Expose
    @SerializedName("is_bravges")
    public String isBraveges;
    @Expose
    @SerializedName("discount")
    public String discount;
    /**
     * Only this field has a default: the implicit no-arg constructor runs the initializer, so a
     * reply without is_freebie_item leaves "" rather than null.
     */
    @Expose
    @SerializedName("is_freebie_item")
    public String isFreebieItem = "";
}
