/*
 * Gson wrapper for an address list reply: the addresses under Result, a status code and a msg
 * string, with an empty list and empty message by default.
 */
package app.model.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AddressListResponse {
    @Expose
    @SerializedName("Result")
    public ArrayList<AddressData> addresses = new ArrayList<>();
    @Expose
    @SerializedName("code")
    public int code;
    @Expose
    @SerializedName("msg")
    public String message = "";
}
