/*
 * Gson fills code and msg from the JSON keys of the same name; a missing code leaves 0 and a
 * missing msg leaves null.
 */
package app.core.ordering.features.cart.data.freebie;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the freebie check for the cart: code 200 when it went through. */
public final class FreebieResponse {
    @SerializedName("code")
    @Expose
    public int code;

    @SerializedName("msg")
    @Expose
    public String msg;
}
