/*
 * Request body that adds a shipping id and a language value, under shiping_id and is_langauge, to
 * what VendorConfig carries.
 */
package app.model.address;

import app.config.VendorConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ShippingRequest extends VendorConfig {
    @Expose
    @SerializedName("shiping_id")
    public int shippingId;
    @Expose
    @SerializedName("is_langauge")
    public String language = "";
}
