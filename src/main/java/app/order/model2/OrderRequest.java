/*
 * Gson request body naming an order, a user and a language. The language field is written under
 * the key is_langauge, so renaming the field leaves the JSON unchanged.
 */
package app.order.model2;

import app.config.VendorConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class OrderRequest extends VendorConfig {
    @Expose
    @SerializedName("order_id")
    public String orderId = "";

    @Expose
    @SerializedName("is_langauge")
    public String language = "";

    @Expose
    @SerializedName("user_id")
    public String userId = "";
}
