/*
 * Gson envelope for an address reply: a numeric code, a message, and a Result object read as
 * AddressData, which stays null when absent.
 */
package app.address.model;

import app.model.address.AddressData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ResponseEnvelope {
    @Expose
    @SerializedName("code")
    public int code = 0;
    @Expose
    @SerializedName("Result")
    public AddressData result = null;
    @Expose
    @SerializedName("msg")
    public String message = "";
}
