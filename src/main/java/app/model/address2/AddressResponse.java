/*
 * Gson envelope for an address call: a numeric code, a message defaulting to "", and one
 * AddressModel under the capitalised key "Result".
 */
package app.model.address2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AddressResponse {
    @Expose @SerializedName("code")    public int     code;
    @Expose @SerializedName("msg")     public String  message = "";
    @Expose @SerializedName("Result")  public AddressModel result;
}
