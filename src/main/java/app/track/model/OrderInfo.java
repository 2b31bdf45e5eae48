/*
 * Gson request body for driver tracking: the order id and a language value as strings, plus any
 * fields VendorConfig adds.
 */
package app.track.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

/** Body of track_of_driver_customer: the order whose driver is tracked. */
public final class OrderInfo extends VendorConfig {
    @SerializedName("order_id")
    @Expose
    public String orderId;

    /**
     * Gson writes this under the exact key "is_langauge"; the Java field name plays no part.
     */
    @SerializedName("is_langauge")
    @Expose
    public String isLanguage;
}
