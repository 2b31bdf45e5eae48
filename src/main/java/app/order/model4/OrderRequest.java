/*
 * Request body that names one order by order_id with an is_langauge text, added to whatever
 * VendorConfig contributes.
 */
package app.order.model4;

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
}
