/*
 * Holds the vendor identifier that Gson maps to and from the JSON key vendor_id.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VendorConfig {
    @SerializedName("vendor_id")
    @Expose
    public String vendorId = "40818";
}
