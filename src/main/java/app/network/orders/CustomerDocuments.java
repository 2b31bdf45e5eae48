/*
 * Holds two document strings read by Gson. The empty strings set in the constructor remain only
 * when a key is missing, because Gson sets the final fields by reflection.
 */
package app.network.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CustomerDocuments {

    @SerializedName("aadhar")
    @Expose
    public final String aadhar;

    @SerializedName("license")
    @Expose
    public final String license;

    public CustomerDocuments() {
        aadhar = "";
        license = "";
    }
}
