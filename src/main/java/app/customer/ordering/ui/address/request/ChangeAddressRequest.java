/*
 * Request body serialized with the keys locationid, username and apptoken beside the fields
 * inherited from VendorConfig; Gson by default leaves out any field that is still null.
 */
package app.customer.ordering.ui.address.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.VendorConfig;

/** Body of the change-address call: the chosen location of the signed-in user. */
public final class ChangeAddressRequest extends VendorConfig {
    @SerializedName("locationid")
    @Expose
    public String locationid;

    @SerializedName("username")
    @Expose
    public String username;

    @SerializedName("apptoken")
    @Expose
    public String apptoken;
}
