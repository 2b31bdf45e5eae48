/*
 * Gson request body naming an address for a user: three exposed string fields, empty by default,
 * written under address_id, is_langauge and user_id.
 */
package app.address.model;

import app.config.VendorConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AddressSelectRequest extends VendorConfig {
    @Expose
    @SerializedName("address_id")
    public String addressId = "";
    @Expose
    @SerializedName("is_langauge")
    public String languageFlag = "";
    @Expose
    @SerializedName("user_id")
    public String userId = "";
}
